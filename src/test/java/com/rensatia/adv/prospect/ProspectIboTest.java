/*
 * Opens Contact from the prospect's More tab, checks that the IBO's e-mail address is filled in,
 * then types a name and a message and sends.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;

/** Contact (in More while gifting is on) shows the IBO's address and hands an e-mail to the IBO off. */
public class ProspectIboTest extends ProspectTestBase {

    @Test
    public void contactMyIbo() {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 4");
        app.act("click contact_ibo");
        EditText email = (EditText) app.find("ui_contact_ibo_email_address");
        assertEquals("ibo1@example.com", email.getText().toString());
        app.act("type txt_prospect_full_name Nina Park");
        app.act("type ui_contact_message_text Hello from Nina");
        app.act("click ui_contact_send_message_btn");
        // The last handed-off intent is the one from Send; it must be a SEND action carrying the
        // typed message.
        String handed = app.handedOff.get(app.handedOff.size() - 1);
        assertTrue(handed, handed.contains("android.intent.action.SEND") && handed.contains("Hello from Nina"));
    }
}

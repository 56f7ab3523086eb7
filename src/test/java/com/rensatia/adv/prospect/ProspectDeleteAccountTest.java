/*
 * Logs in as a separate prospect account and confirms account deletion from More → Legal. After a
 * four-second settle it expects the login screen, with the deletion toast recorded in the screen
 * text.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The prospect deletes the account from More → Legal and is logged out. */
public class ProspectDeleteAccountTest extends ProspectTestBase {

    @Test
    public void deleteMyAccount() {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 4");
        app.act("click rl_legal_doc");
        app.act("click ui_delete_account_button");
        assertTrue(app.describe(), app.describe().contains("Are you sure you want to delete your account?"));
        app.act("click Yes");
        app.settle(4000);
        // the stand-in deleted the prospect; the app logs out to the login screen
        assertEquals("LoginActivity", screen());
        assertTrue(app.describe(), app.describe().contains("[toast] Your account has been deleted."));
    }
}

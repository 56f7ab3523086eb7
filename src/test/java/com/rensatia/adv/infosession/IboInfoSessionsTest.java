/*
 * Opens the IBO's info-session list from tab 4 and checks that both known sessions are listed. It
 * then narrows the list by a title search, opens the remaining session and taps its phone field,
 * which must hand a tel: intent to another app.
 */
package com.rensatia.adv.infosession;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** The IBO's info-session list (More → Info sessions), its title search and a session's details. */
public class IboInfoSessionsTest extends AppTestBase {

    @Test
    public void listSearchAndDetails() {
        logIn("ibo1", "ibopass");
        app.act("tab 4");
        app.act("click info_session_link");
        String list = app.describe();
        assertTrue(list, list.contains("Austin Opportunity Night") && list.contains("Dallas Online Session"));

        app.act("click btn_search_infoSessionList");
        app.act("click btn_search_by_title");
        app.act("type et_infoSessionName_infoSessionList Dallas");
        String found = app.describe();
        assertTrue(found, found.contains("Dallas Online Session"));
        // The search filters rather than highlights: the non-matching title must be gone from the
        // screen text.
        assertFalse(found, found.contains("Austin Opportunity Night"));

        app.act("click Dallas Online Session");
        assertTrue(app.describe(), app.describe().contains("Oscar Diaz"));
        app.act("click tvphone");
        assertTrue(app.handedOff.toString(), app.handedOff.toString().contains("tel:2145550199"));
    }
}

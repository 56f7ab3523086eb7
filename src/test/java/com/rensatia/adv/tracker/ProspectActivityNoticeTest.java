/*
 * Has a prospect log in, logs out from More, logs the IBO in and checks that the dashboard tab
 * (tab 0) lists the prospect's log-in, giving the whole screen description as the failure message.
 */
package com.rensatia.adv.tracker;

import static org.junit.Assert.assertTrue;

import com.rensatia.adv.prospect.ProspectTestBase;

import org.junit.Test;

/** The prospect's log-in is written to the dashboard database, and the IBO's dashboard lists it. */
public class ProspectActivityNoticeTest extends ProspectTestBase {

    @Test
    public void theIboSeesTheProspectsLogIn() {
        reachProspectTabs("prospect3", "pros3pass");
        logOutFromMore();
        logIn("ibo1", "ibopass");
        app.act("tab 0");
        String shown = app.describe();
        assertTrue(shown, shown.contains("Nina Park - Logged in to the app"));
    }
}

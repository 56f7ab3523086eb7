/*
 * Walks a prospect's first login screen by screen, giving each step 3000 ms to settle before
 * asserting which activity is current.
 */
package com.rensatia.adv.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * A prospect's first log-in shows the licence; accepting it leads through the first-run intro
 * to the prospect's home, which shows the IBO's business profile.
 */
public class ProspectLoginTest extends AppTestBase {

    @Test
    public void acceptingTheLicenceLeadsThroughTheIntroToTheIbosProfile() {
        logIn("prospect1", "prospass");
        assertEquals("InAppLicenseActivity", screen());
        app.act("click ui_inapp_license_view_accept_btn");
        app.settle(3000);
        assertEquals("IntroVideoProspect", screen());
        app.act("click Skip");
        app.settle(3000);
        assertEquals("ProspectMainTabActivity", screen());
        // Passes only if the profile text appears in the home screen's describe output, which is
        // also printed on failure.
        assertTrue(app.describe(), app.describe().contains("Baker Home Business"));
    }
}

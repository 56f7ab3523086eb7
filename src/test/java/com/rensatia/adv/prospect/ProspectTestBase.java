/*
 * Base for prospect tests: it drives the app from launch to the prospect's main tabs by reacting
 * to whichever screen is showing. The recommendation preferences are written first, then a bounded
 * loop handles the login, licence, intro and recommendation screens. The form is filled only once,
 * and the final assertion fails the test if the tabs are never reached.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertEquals;

import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.util.common.AppPreference;

import org.robolectric.RuntimeEnvironment;

/** Reaches the prospect's main tabs from the program's start. */
public abstract class ProspectTestBase extends AppTestBase {

    /** Logs the prospect in, accepts the licence and goes through the first-run intro to the main tabs. */
    public void reachProspectTabs(String user, String password) {
        // the prospect saw the recommendations popup less than an hour ago (More → Recommendations opens them)
        AppPreference.saveData(RuntimeEnvironment.getApplication(), true, "has_seen_recommendations");
        AppPreference.saveLong(RuntimeEnvironment.getApplication(), System.currentTimeMillis(), "Last Recommendations Update Time");
        app.settle(6000);
        // sent keeps the login form from being filled twice; on later passes through LoginActivity
        // the loop only waits for the response.
        boolean sent = false;
        // The loop makes at most 30 passes and each unknown screen waits two seconds, so a stuck
        // flow ends at the assertion below instead of looping forever.
        for (int i = 0; i < 30 && !screen().equals("ProspectMainTabActivity"); i++) {
            switch (screen()) {
                case "LoginActivity":
                    // An alert on the login screen is dismissed first so the form can be reached.
                    if (app.findNow("OK") != null) {
                        app.act("click OK");
                    }
                    if (!sent) {
                        logIn(user, password);
                        sent = true;
                    } else {
                        app.settle(2000);
                    }
                    break;
                case "InAppLicenseActivity":
                    app.act("click ui_inapp_license_view_accept_btn");
                    break;
                case "IntroVideoProspect":
                    app.act("click Skip");
                    break;
                case "IntroBeginProspect":
                    app.act("click ui_activity_intro_btn_begin_prospect");
                    break;
                case "ProspectRecommendationActivity":
                    // Back closes the recommendations screen if it opens anyway, so the loop can
                    // go on to the tabs.
                    app.act("back");
                    break;
                default:
                    app.settle(2000);
            }
        }
        assertEquals("ProspectMainTabActivity", screen());
    }

    /** Logs the prospect out from More, confirming the question, back to the login screen. */
    public void logOutFromMore() {
        // Assumes the main tabs are showing, as reachProspectTabs leaves them.
        app.act("tab 4");
        app.act("click Logout");
        app.act("click Log Out");
        assertEquals("LoginActivity", screen());
    }
}

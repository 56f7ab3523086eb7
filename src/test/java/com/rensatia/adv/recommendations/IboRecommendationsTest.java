/*
 * Logs in as the IBO if needed, opens a prospect's page, waits for its recommendations and sends
 * the first one. It then checks for the confirmation and that exactly one Send button remains.
 */
package com.rensatia.adv.recommendations;

import static org.junit.Assert.assertTrue;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** On a prospect's page the IBO sends a recommendation. */
public class IboRecommendationsTest extends AppTestBase {

    /** The IBO logs in unless the app is still logged in from another test of this class. */
    private void ibo() {
        for (int i = 0; i < 20 && screen().equals("SplashScreenActivity"); i++) {
            app.settle(500);
        }
        if (screen().equals("LoginActivity")) {
            logIn("ibo1", "ibopass");
        }
    }

    @Test
    public void iboSendsARecommendation() {
        ibo();
        app.act("tab 2");
        app.act("click Paula Reyes");
        // Waits up to 20 times 500 ms for the list's first item before clicking Send.
        for (int i = 0; i < 20 && !app.describe().contains("Success Story Video"); i++) {
            app.settle(500);
        }
        app.act("click ui_recommendations_list_item_send_recommendation_bt");
        app.settle(3000);
        // Splitting on "button Send " gives two pieces for exactly one match inside the text, so
        // the count shows a single remaining button.
        String shown = app.describe();
        // the sent one (Success Story Video) loses its Send button, the Brochure keeps it
        assertTrue(shown, shown.contains("Recommendation sent") && shown.split("button Send ").length == 2);
    }
}

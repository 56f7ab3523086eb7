/*
 * Opens Recommendations from the prospect's More tab and checks that the heading and the welcome
 * video appear with no failure text.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** More → Recommendations lists the prospect's steps from get-recommendations (here the welcome video). */
public class ProspectRecommendationsTest extends ProspectTestBase {

    @Test
    public void receivedRecommendations() {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 4");
        app.act("click ui_more_recommendations_tab");
        // The list loads from the backend, so the test settles four seconds before reading the
        // screen.
        app.settle(4000);
        String shown = app.describe();
        assertTrue(shown, shown.contains("Recommended Steps") && shown.contains("Welcome video") && !shown.contains("request failed"));
    }
}

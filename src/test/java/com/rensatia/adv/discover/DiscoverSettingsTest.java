/*
 * Checks that Discover settings chosen in the UI reach the backend and show again on reopening. It
 * does this first for one prospect, from the hub, and then for all prospects, from More. The
 * per-prospect flow switches to display option two, selects the second video and deselects one
 * success story. It then reads the saved configuration and story list directly from the REST API
 * for prospect id 501 and matches them in JSON form.
 */
package com.rensatia.adv.discover;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.util.LPUtility;

import org.junit.Test;

/** The IBO configures Discover for Paula (display mode, welcome video, success stories), then for all prospects, and reads each back. */
public class DiscoverSettingsTest extends AppTestBase {

    @Test
    public void iboSetsPaulasDiscoverAndReadsItBack() throws Exception {
        logIn("ibo1", "ibopass");
        app.act("tab 2");
        app.act("click Paula Reyes");
        app.act("click invitations");
        app.act("click discoverContent");
        String settings = app.describe();
        assertTrue(settings, settings.contains("[x] Welcome") && settings.contains("[ ] Why join"));

        app.act("click ui_discover_settings_option_two");
        app.act("click Why join");
        app.act("click ui_discover_settings_success_stories_button");
        // the Park family is taken off Paula's stories
        app.act("click The Park family");
        app.act("click btn_done_successStoriesList");

        // read back: the settings screen shows the saved choice, and the backend holds it
        String back = app.describe();
        assertTrue(back, back.contains("[x] Why join") && back.contains("[ ] Welcome"));
        String ibo = LPUtility.getCurrentUserId(app.current());
        // Serializes both response bodies with Gson and joins them, so a single string can be
        // searched for fields from either response.
        String stored = new Gson().toJson(ApplicationController.getRestClient().getApiService().getDiscoverConfiguration(ibo, "501").execute().body())
                + new Gson().toJson(ApplicationController.getRestClient().getApiService().getSuccessStoriesListFromNetwork(ibo, "501").execute().body());
        assertTrue(stored, stored.contains("\"current_prospect_settings\":{\"disply_mode\":2,\"pqv_video_id\":\"42\"}")
                && stored.contains("Reyes family\",\"selected\":\"1\"") && stored.contains("Park family\",\"selected\":\"0\""));

        // for all prospects (More → Discover → Settings): reopening shows the saved choice
        app.act("tab 4");
        app.act("click Discover");
        app.act("click ui_discover_main_setting_button");
        app.act("click Why join");
        app.act("click ui_discover_settings_button");
        app.act("click OK");
        // Going back closes the settings screen, so the next click reopens it and shows what was
        // saved rather than what was still selected on screen.
        app.act("back");
        app.act("click ui_discover_main_setting_button");
        String global = app.describe();
        assertTrue(global, global.contains("Discover settings for all prospects") && global.contains("[x] Why join"));
    }
}

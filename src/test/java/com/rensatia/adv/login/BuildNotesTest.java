/*
 * Tests the login screen's build-notes flow on both paths: a successful fetch whose HTML the
 * WebView receives, and a failed fetch that shows the network message. The shared
 * BuildConfigurations instance is changed for the failing case and restored in a finally block, so
 * the original URL comes back even if the click throws.
 */
package com.rensatia.adv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;

import org.junit.Test;

/** The login screen's build-notes button shows the notes the backend gives for this app and version. */
public class BuildNotesTest extends AppTestBase {

    @Test
    public void buildNotesButtonShowsTheBackendsNotes() {
        app.find("United States");
        app.act("click ui_activity_login_build_notes_btn");
        app.settle(3000);
        assertEquals("BuildNotesActivity", screen());
        WebView page = (WebView) app.find("ui_template_webview_template");
        // Robolectric's WebView shadow keeps the data from the last loadDataWithBaseURL call, so
        // the page's HTML is checked without rendering it.
        String shown = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("Build notes") && shown.contains("dys") && shown.contains("android"));

        // Notes that cannot be fetched end the spinner with the network message.
        app.act("back");
        BuildConfigurations config = BuildConfigurations.getInstance();
        String notes = config.buildNotesURL;
        // A loopback address on port 1 makes the notes fetch fail, which leads to the message
        // asserted below.
        config.buildNotesURL = "https://127.0.0.1:1/";
        try {
            app.act("click ui_activity_login_build_notes_btn");
            app.settle(3000);
        } finally {
            config.buildNotesURL = notes;
        }
        assertTrue(app.describe(), app.describe().contains("The network request failed."));
    }
}

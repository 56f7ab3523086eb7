/*
 * Logs in as an IBO, opens Settings from tab 4 and checks that the analytics toggle starts
 * checked, that one tap saves the flipped value with a confirmation dialog, and that leaving and
 * reopening Settings shows it unchecked, read back from the backend.
 */
package com.rensatia.adv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ToggleButton;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** For the IBO, More → Settings reads the analytics push setting from the backend and saves the toggled one. */
public class IboSettingsTest extends AppTestBase {

    @Test
    public void analyticsPushToggleIsReadAndSavedByTheBackend() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
        app.act("tab 4");
        app.act("click Settings");
        app.settle(2000);
        ToggleButton toggle = (ToggleButton) app.find("analytics_notification_btn");
        assertTrue("the stand-in holds status 1 for ibo1", toggle.isChecked());
        // The tap alone sends the save; the dialog must be closed with OK before back can leave
        // the Settings screen.
        app.act("click analytics_notification_btn");
        app.settle(2000);
        assertTrue(app.describe(), app.describe().contains("The settings have been updated."));
        app.act("click OK");
        // leaving and opening Settings again reads the saved value back
        app.act("back");
        app.act("click Settings");
        app.settle(2000);
        assertFalse(((ToggleButton) app.find("analytics_notification_btn")).isChecked());
    }
}

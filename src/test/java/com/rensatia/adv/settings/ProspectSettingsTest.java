/*
 * Reaches the prospect's tabs, opens Settings from tab 4 and checks that no dialog with an OK
 * button shows. It then picks 3 in the parallel downloads chooser and checks that the button text
 * and DownloadingQueueManager's stored limit both change from 2 to 3.
 */
package com.rensatia.adv.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Button;

import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.prospect.ProspectTestBase;

import org.junit.Test;

/** For the prospect, More → Settings opens without an error and sets the number of downloads the download queue runs at once. */
public class ProspectSettingsTest extends ProspectTestBase {

    @Test
    public void parallelDownloadCountIsStored() {
        reachProspectTabs("prospect1", "prospass");
        app.act("tab 4");
        app.act("click Settings");
        app.settle(2000);
        // the backend keeps push settings for the prospect too: no error dialog
        assertNull(app.describe(), app.findNow("OK"));
        assertEquals("2", ((Button) app.find("ui_settings_parallel_downloads_count_btn")).getText().toString());
        app.act("click ui_settings_parallel_downloads_count_btn");
        // The 3 is found by its text among the choices that the previous click opened.
        app.act("click 3");
        assertEquals("3", ((Button) app.find("ui_settings_parallel_downloads_count_btn")).getText().toString());
        assertEquals(3, DownloadingQueueManager.getMaxLimit(app.current()));
    }
}

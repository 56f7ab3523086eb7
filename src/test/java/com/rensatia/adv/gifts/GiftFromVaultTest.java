package com.rensatia.adv.gifts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.rensatia.adv.downloadmodule.core.DownloadingQueueService;
import com.rensatia.adv.prospect.ProspectTestBase;
import com.rensatia.adv.service.MediaService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Job 63: a downloaded gift plays from the app's encrypted store, decrypted for the player. */
public class GiftFromVaultTest extends ProspectTestBase {

    /** Runs what the app started, as the host would, and returns the media service's intent if there is one. */
    private Intent runStartedServices() {
        Intent media = null;
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service.getComponent().getClassName().equals(DownloadingQueueService.class.getName())) {
                Robolectric.buildService(DownloadingQueueService.class, service).create().startCommand(0, 1);
            } else if (service.getComponent().getClassName().equals(MediaService.class.getName())) {
                media = service;
            }
        }
        return media;
    }

    @Test
    public void aDownloadedGiftPlaysFromTheStore() throws Exception {
        // the device: storage mounted with room to spare, storage permission granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getExternalFilesDir(null), 100000, 100000, 100000);
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 2");
        app.act("click view_audios");
        app.act("click Welcome Audio");
        app.act("click Download");
        runStartedServices();
        app.settle(5000);
        app.act("back");
        app.act("click Welcome Audio");
        assertTrue(app.describe(), app.describe().contains("Delete Download  #download_gift_button"));
        app.act("click send_gift_button");
        app.settle(3000);
        Intent media = runStartedServices();
        assertTrue(String.valueOf(media), media != null && "file".equals(media.getData().getScheme()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/standin/s3/ltd-app-bucket/gifts/audio/AUD-100.mp3")),
                Files.readAllBytes(Paths.get(media.getData().getPath())));
    }
}

/*
 * Downloads a gift as a prospect, waits for the download to finish, and checks that the gift
 * screen then offers to delete the download. Playing the gift must start MediaService with a file
 * URI. The bytes at that path must equal the source audio file, showing the stored copy was
 * decrypted for the player.
 */
package com.rensatia.adv.gifts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rensatia.adv.prospect.ProspectTestBase;
import com.rensatia.adv.service.MediaService;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;

/** A downloaded gift plays from the app's encrypted store, decrypted for the player. */
public class GiftFromVaultTest extends ProspectTestBase {

    @Test
    public void aDownloadedGiftPlaysFromTheStore() throws Exception {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 2");
        app.act("click view_audios");
        app.act("click Welcome Audio");
        app.act("click Download");
        app.settle(2500);
        app.act("back");
        app.act("click Welcome Audio");
        assertTrue(app.describe(), app.describe().contains("Delete Download  #download_gift_button"));
        app.act("click send_gift_button");
        Intent media = null;
        // Keeps the last started intent aimed at MediaService, so a later start replaces an
        // earlier one. The result stays null if none was started.
        for (Intent started : app.startedServices) {
            media = started.getComponent().getClassName().equals(MediaService.class.getName()) ? started : media;
        }
        assertTrue(String.valueOf(media), media != null && "file".equals(media.getData().getScheme()));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/standin/s3/ltd-app-bucket/gifts/audio/AUD-100.mp3")),
                Files.readAllBytes(Paths.get(media.getData().getPath())));
    }
}

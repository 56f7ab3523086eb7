/*
 * Covers the prospect's Gifts tab: the videos and audios filters each show only their own kind,
 * opening an audio shows its sender, and Listen starts the media service. Started services are
 * read from the driver's record, here through their extras and not a data URI. Two backs then
 * return from the player to the list.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** The prospect's received gifts and playing one. */
public class ProspectGiftsTest extends ProspectTestBase {

    @Test
    public void receivedGiftsAndPlayingOne() {
        reachProspectTabs("prospect3", "pros3pass");
        // 62: the Gifts tab lists the audio and the video gift ibo1 sent to prospect3, each under its kind
        app.act("tab 2");
        app.act("click view_videos");
        assertNotNull(app.find("Success Story Video"));
        // findNow checks without waiting, so the audio must already be absent while the video
        // filter is on.
        assertNull(app.findNow("Welcome Audio"));
        app.act("click view_audios");
        assertNotNull(app.find("Welcome Audio"));
        assertNull(app.findNow("Success Story Video"));
        app.act("click Welcome Audio");
        assertNotNull(app.find("Sent by Irene Baker"));
        // 63: Listen marks the gift played with the stand-in and starts the audio service on the gift's S3 address
        app.act("click send_gift_button");
        String started = "";
        for (Intent service : app.startedServices) {
            // The regex looks for the gift's audio path in the extras' text, so each line pairs
            // the short class name with getExtras().
            started += service.getComponent().getShortClassName() + " " + service.getExtras() + "\n";
        }
        assertTrue(started, started.matches("(?s).*MediaService .*gifts/audio.*"));
        // back from the player to the Gifts list, where the tab strip points its tooltips at the tabs
        app.act("back");
        app.act("back");
        // The Gifts Received heading in the description shows that the two backs ended on the
        // list.
        assertTrue(app.describe(), app.describe().contains("Gifts Received"));
    }
}

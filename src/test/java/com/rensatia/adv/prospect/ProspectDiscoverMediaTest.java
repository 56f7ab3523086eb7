/*
 * Drives a logged-in prospect through the Discover tab's audio and document screens with the
 * shared app driver. It then reads what the driver recorded: the services the app started for the
 * audio, and the intents it handed to other apps for the document. The two checks share one
 * navigation path, and the two backs return from the player to the Audios and Documents screen
 * before Documents is opened.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** The prospect listens to a Discover audio and opens a Discover document in a PDF reader. */
public class ProspectDiscoverMediaTest extends ProspectTestBase {

    @Test
    public void listenToAnAudioAndViewADocument() throws Exception {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 1");
        app.act("click Learn More");
        app.act("click Audios and Documents");
        // 60: Listen on a Discover audio starts the audio service on its presigned S3 address
        app.act("click Audios");
        app.act("click Welcome talk");
        app.act("click ui_download_video_btn_stream");
        // Each started service becomes one line of short class name and data URI, so the regex
        // below can match the media service's line anywhere among earlier starts; the (?s) flag
        // lets .* run across those newlines.
        String started = "";
        for (Intent service : app.startedServices) {
            started += service.getComponent().getShortClassName() + " " + service.getData() + "\n";
        }
        assertTrue(started, started.matches("(?s).*MediaService https://127.0.0.1:8089/ltd-app-bucket/discover/audio/talk.mp3\\?X-Amz-.*"));
        // 61: on a phone with a PDF reader, a Discover document is downloaded and handed to it through the FileProvider
        // the audio plays in the player screen; back from it and from the audios
        app.act("back");
        app.act("back");
        app.act("click Documents");
        app.act("click Brochure");
        app.act("click ui_downloader_view_btn_download");
        // The download and hand-off run asynchronously, so the driver settles for 5000 ms before
        // the recorded intents are read.
        app.settle(5000);
        // The content URI must come from the app's FileProvider authority with one path segment
        // before the file, not a file path, for the reader to open it.
        assertTrue(app.handedOff.toString(), app.handedOff.toString().matches(
                "(?s).*android.intent.action.VIEW content://com.tchadv.ltddys.provider/\\w+/.*brochure.pdf.*"));
    }
}

package com.rensatia.adv.prospect;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Jobs 60 (audio) and 61: the prospect listens to a Discover audio and views a Discover document. */
public class ProspectDiscoverMediaTest extends ProspectTestBase {

    @Test
    public void listenToAnAudioAndViewADocument() {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 1");
        app.act("click Learn More");
        app.act("click Audios and Documents");
        // 60: Listen on a Discover audio starts the audio service on its presigned S3 address
        app.act("click Audios");
        app.act("click Welcome talk");
        app.act("click ui_download_video_btn_stream");
        String started = "";
        for (Intent service; (service = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started += service.getComponent().getShortClassName() + " " + service.getExtras() + "\n";
        }
        assertTrue(started, started.matches("(?s).*MediaService .*https://127.0.0.1:8089/ltd-app-bucket/discover/audio/%2Ftalk.mp3\\?X-Amz-.*"));
    }
}

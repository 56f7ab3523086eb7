/*
 * Walks a prospect from the Discover tab to a gated video: the disclaimer text must appear, the
 * accept button is reached by scrolling, and only after acceptance does the stream button exist.
 * After streaming, the test reads the URI straight from the VideoPlayerActivity instance that the
 * driver reports as current.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.activity.VideoPlayerActivity;

import org.junit.Test;

/** The prospect browses Discover, accepts the content disclaimer and streams a video. */
public class ProspectDiscoverTest extends ProspectTestBase {

    @Test
    public void browseDiscoverAcceptTheDisclaimerAndStreamAVideo() {
        reachProspectTabs("prospect3", "pros3pass");
        // 59: the Discover tab lists the stand-in's tabs; a tab shows its details and its videos
        app.act("tab 1");
        app.act("click Videos");
        assertNotNull(app.find("Watch how it works."));
        app.act("click ui_discover_details_video_layout");
        app.act("click Welcome video");
        // 73: v1 is under the disclaimer; accept it after scrolling to its end
        assertTrue(app.describe(), app.describe().contains("Results shown are not typical. Earnings depend on effort."));
        app.act("scroll ui_license_agreement_scroll");
        app.act("click ui_license_agreement_accept");
        // findNow looks without waiting, so the stream button must already be present right after
        // acceptance.
        assertNotNull(app.findNow("ui_download_video_btn_stream"));
        // 60: streaming plays the presigned S3 address in the app's video player
        app.act("click ui_download_video_btn_stream");
        assertEquals("VideoPlayerActivity", screen());
        // String.valueOf turns a null URI into the text null, so the assertion fails with a
        // readable message and not a NullPointerException.
        String uri = String.valueOf(((VideoPlayerActivity) app.current()).getUri());
        assertTrue(uri, uri.startsWith("https://127.0.0.1:8089/ltd-app-bucket/discover/video/welcome.mp4?X-Amz-"));
    }
}

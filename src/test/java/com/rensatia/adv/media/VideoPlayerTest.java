/*
 * Opens the video step of a gifted course and checks that the player got a signed bucket URL for
 * the step and is playing with a one-minute length shown. It then pauses, hides the controls with
 * a tap on the video and exits back to the course step.
 */
package com.rensatia.adv.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.rensatia.adv.activity.VideoPlayerActivity;
import com.rensatia.adv.courses.GiftedCourseTestBase;

import org.junit.Test;

/** The prospect watches the video step of a gifted course in the app's video player and uses its controls. */
public class VideoPlayerTest extends GiftedCourseTestBase {

    @Test
    public void watchAVideoWithItsControls() {
        openGiftedCourseStep("Watch");
        app.act("click ui_course_step_details_btn");
        assertEquals("VideoPlayerActivity", screen());
        VideoPlayerActivity player = (VideoPlayerActivity) app.current();
        // X-Amz- query parameters mark an S3-style signed URL; only the start of the address is
        // fixed, since the signature varies.
        assertTrue(String.valueOf(player.getUri()), player.getUri().toString().startsWith("https://127.0.0.1:8089/ltd-app-bucket/courses/CRS-1/step2.mp4?X-Amz-"));
        // the host's player plays the video, a minute long: its length shows
        assertTrue(player.isPlaying());
        assertTrue(app.describe(), app.describe().contains("01:00  #ui_activity_media_progress_text_total"));
        // pause, tap the picture to hide the controls, then leave back to the step
        app.act("click ui_activity_media_play_pause");
        assertFalse(player.isPlaying());
        app.act("click ui_activity_media_video_view");
        assertEquals(View.GONE, player.uiControls.getVisibility());
        // The controls are shown again by hand before exit is clicked, since the tap above hid
        // them.
        player.uiControls.setVisibility(View.VISIBLE);
        app.act("click ui_activity_media_exit");
        assertEquals("ProspectMainTabActivity", screen());
        assertTrue(app.describe(), app.describe().contains("(CRS-1-S2)"));
    }
}

/*
 * Opens the audio step of a gifted course as a prospect and checks that the player screen comes up
 * already playing, with the step's title. It takes the last foreground notification of the running
 * MediaService, inflates its RemoteViews into a throwaway FrameLayout and clicks the inflated
 * play/pause view. After settling, the player must be paused and its button unselected.
 */
package com.rensatia.adv.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rensatia.adv.activity.AudioPlayerActivity;
import com.rensatia.adv.courses.GiftedCourseTestBase;
import com.rensatia.adv.service.MediaService;
import com.tchadv.ltddys.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The prospect listens to a gifted course's audio step in the background service and pauses it from its notification. */
public class AudioPlayerTest extends GiftedCourseTestBase {

    @Test
    public void listenInTheBackgroundAndPauseFromTheNotification() {
        openGiftedCourseStep("Listen");
        app.act("click ui_course_step_details_btn");
        // the foreground service the app started opens the player screen
        assertEquals("AudioPlayerActivity", screen());
        AudioPlayerActivity player = (AudioPlayerActivity) app.current();
        assertTrue(player.isPlaying());
        assertTrue(app.describe(), app.describe().contains("Listen  #ui_activity_media_title"));
        // its notification names the step; its play/pause button pauses the player
        Notification notification = shadowOf(app.services.get(MediaService.class.getName()).get()).getLastForegroundNotification();
        // apply inflates the notification's remote layout into ordinary views, so its label can be
        // read and its button clicked directly.
        View shown = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Listen", ((TextView) shown.findViewById(R.id.remote_notification_view_label)).getText().toString());
        shown.findViewById(R.id.remote_notification_view_play_pause).performClick();
        app.settle(2000);
        assertFalse(player.isPlaying());
        // The button's selected state follows playback, so pausing from the notification must
        // clear it as well.
        assertFalse(player.getBtnPlayPause().isSelected());
    }
}

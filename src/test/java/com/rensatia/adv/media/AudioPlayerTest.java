package com.rensatia.adv.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rensatia.adv.activity.AudioPlayerActivity;
import com.rensatia.adv.courses.GiftedCourseTestBase;
import com.rensatia.adv.service.MediaService;
import com.tchadv.ltddys.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Job 66: the prospect listens to a gifted course's audio step in the background service and pauses it from its notification. */
public class AudioPlayerTest extends GiftedCourseTestBase {

    @Test
    public void listenInTheBackgroundAndPauseFromTheNotification() {
        // the host's media player can play any address, a minute long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        openGiftedCourseStep("Listen");
        app.act("click ui_course_step_details_btn");
        // the host runs the foreground service the app started, which opens the player screen
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(MediaService.class.getName()));
        MediaService service = Robolectric.buildService(MediaService.class, started).create().startCommand(0, 1).get();
        app.settle(3000);
        assertEquals("AudioPlayerActivity", screen());
        AudioPlayerActivity player = (AudioPlayerActivity) app.current();
        assertTrue(player.isPlaying());
        assertTrue(app.describe(), app.describe().contains("Listen  #ui_activity_media_title"));
        // its notification names the step; its play/pause button pauses the player
        Notification notification = shadowOf(service).getLastForegroundNotification();
        View shown = notification.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("Listen", ((TextView) shown.findViewById(R.id.remote_notification_view_label)).getText().toString());
        shown.findViewById(R.id.remote_notification_view_play_pause).performClick();
        app.settle(2000);
        assertFalse(player.isPlaying());
        assertFalse(player.getBtnPlayPause().isSelected());
    }
}

/*
 * Video form of MediaPlayerActivity: plays the media URI in an ExoMedia VideoView, hides the audio
 * background, and drives the parent's play/pause button, seek bar, duration label and volume
 * toggle. Playback is reported on EventBus: pause events carry the current position, and
 * completion posts a progress event at full duration followed by a completion event. Audio focus
 * is requested in acquireAudioLock and its loss and gain are handled; finish abandons focus and
 * hands over to onExit without calling super.finish.
 */
package com.rensatia.adv.activity;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.rensatia.adv.service.MediaService;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.UtilMediaSource;
import com.tchadv.ltddys.R;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerActivity extends MediaPlayerActivity implements AudioManager
        .OnAudioFocusChangeListener {

    public VideoView emVideoView;

    public AudioManager mAudioManager;

    public boolean playbackStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so any running MediaService is stopped before the parent's
        // setup starts.
        killMediaServiceIfRunning();

        super.onCreate(savedInstanceState);
    }

    public final void killMediaServiceIfRunning() {
        if (MediaService.getInstance() != null) {
            MediaService.getInstance().stopSelf();
        }
    }

    @Override
    public void initializeUIResources() {
        super.initializeUIResources();
        emVideoView = findViewById(R.id.ui_activity_media_video_view);
    }

    @Override
    public void addOnClickListner(View.OnClickListener onClickListener) {
        // Registers this activity on the parent's controls and on the video view; the argument
        // itself is not used.
        super.addOnClickListner(this);
        emVideoView.setOnClickListener(this);
    }

    public void initPlayer() {
        emVideoView.setVisibility(View.VISIBLE);
        getmIvAudioBg().setVisibility(View.GONE);

        emVideoView.setOnPreparedListener(this);
        emVideoView.setOnCompletionListener(this);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        EventBus.getDefault().post(getProgressEvent(getDuration()));
        EventBus.getDefault().post(getCompletionEvent());
        DebugHelper.printData(" video handler: ", " VideoCompleted event");
    }


    public void setup() {
        // Only spaces are encoded; "my clip.mp4" becomes "my%20clip.mp4", other characters pass
        // through unchanged.
        emVideoView.setVideoURI(Uri.parse(getUri().toString().replace(" ", "%20")));
        getBtnPlayPause().setSelected(true);
    }

    @Override
    public void onMediaPaused() {
        // Acts only while playing, so a second call, as from onPause, posts no extra pause event.
        if (isPlaying()) {
            publishPauseEvent();
            emVideoView.pause();
            getBtnPlayPause().setSelected(false);
        }

    }

    public final void publishPauseEvent() {
        if (emVideoView != null) {
            EventBus.getDefault().post(getPauseEvent((int) emVideoView.getCurrentPosition()));
        }
    }

    public void onMediaPlay() {
        // With 30000 ms elapsed of 60000 it resumes; once elapsed reaches the duration the player
        // is rebuilt and the URI set again.
        if (getTimeElapsed() < getDuration()) {
            onPreparedMedia();
        } else {
            initMedia();
            setup();
        }
    }

    @Override
    public void onMediaPlayPaused() {
        if (emVideoView != null && emVideoView.isPlaying()) {
            onMediaPaused();
        } else {
            onMediaPlay();
        }
    }

    @Override
    public void seekTo(int i) {
        // Negative positions are clamped to 0; there is no upper bound.
        if (i < 0) {
            i = 0;
        }
        emVideoView.seekTo(i);
    }

    @Override
    public int getTimeElapsed() {
        // Position and duration are longs in milliseconds, cast to int.
        return (int) emVideoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return (int) emVideoView.getDuration();
    }


    @Override
    public void initMedia() {
        initPlayer();
        setup();
    }

    public void onPreparedMedia() {

        emVideoView.start();
        // The seek bar's max equals the duration in ms, so its progress maps directly to the
        // playback position.
        getSeekbar().setMax((int) emVideoView.getDuration());
        int len = (int) emVideoView.getDuration();
        getTotalDuration().setText(UtilMediaSource.getTimeString(len, len));
        getBtnPlayPause().setSelected(true);

        // Removing before posting keeps one pending per-second ticker even when resume calls this
        // again.
        getSeekbar().removeCallbacks(getOnEverySecond());
        getSeekbar().postDelayed(getOnEverySecond(), 1000);
        controlSeekOptions();
    }

    @Override
    public void onPrepared() {
        onPreparedMedia();
        invalidateVolume();
    }


    @Override
    public boolean isPlaying() {
        return emVideoView != null && emVideoView.isPlaying();
    }

    @Override
    public void invalidateVolume() {
        // A selected volume button means muted: volume 0, otherwise 1.
        int vol = !getBtnVolume().isSelected() ? 1 : 0;
        emVideoView.setVolume(vol);
    }

    @Override
    public void releaseMediaPlayer() {
        if (emVideoView != null) {
            emVideoView.release();
        }
    }

    @Override
    public void acquireAudioLock() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager
                .AUDIOFOCUS_GAIN);
    }

    @Override
    public void onPause() {
        // Auto-play on focus gain is switched off before pausing, so regaining focus does not
        // resume playback while the activity is in the background.
        setAutoPlayAfterFocusGain(false);
        super.onPause();

        onMediaPaused();
    }

    @Override
    public void finish() {
        // mAudioManager is set only in acquireAudioLock, which must have run before finish.
        mAudioManager.abandonAudioFocus(this);
        onExit();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            audioFocusLossTransient();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            audioFocusGain();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // The first AUDIOFOCUS_LOSS only sets playbackStarted; later ones call audioFocusLoss.
            // Other focus codes are ignored.
            if (!playbackStarted) {
                playbackStarted = true;
            } else {
                audioFocusLoss();
            }
        }
    }
}

/*
 * Drives audio playback for the media screen by using the audio player held by MediaService
 * instead of creating its own. onCreate runs the parent setup, then setupAudioPlayer either
 * finishes when no service exists or registers MEDIA and FOCUS listeners and hands this activity
 * to the service. When the intent's reuse flag is set, the buttons mirror the running playback
 * instead of a new source being loaded. Play, pause, focus and repeat changes also refresh the
 * service notification or publish state through the service.
 */
package com.rensatia.adv.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.devbrackets.android.exomedia.AudioPlayer;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.listener.ChangeEvents;
import com.rensatia.adv.service.MediaService;
import com.rensatia.adv.util.EventsListeners;
import com.rensatia.adv.util.IntentLabels;
import com.rensatia.adv.util.ListinerCategory;
import com.rensatia.adv.util.UtilMediaSource;
import com.tchadv.ltddys.R;

/**
 * Audio-only child of {@link MediaPlayerActivity}, playing through the audio
 * player held by {@link MediaService}.
 */
public class AudioPlayerActivity extends MediaPlayerActivity {
    /**
     *
     * Audio player of exoplayer framework
     */
    public AudioPlayer emAudioPlayer;
    /**
     * This boolean flag is use to denote that player source is same or not and
     * mapped to a intent in order to provide existing instance values.
     */
    public boolean useExisting;

    /**
     * Create activity view according to {@link MediaPlayerActivity} Initialize
     * audio player.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // useExisting is read in setupAudioPlayer, so getExtras must already have set it before
        // this call.
        setupAudioPlayer();
    }

    /**
     * Initialize audio player and register events receivers.
     */
    public final void setupAudioPlayer() {
        // Without a service there is no player to attach to, so the screen closes at once.
        if (MediaService.getInstance() == null) {
            super.finish();
        } else {
            // Unregistering first clears these two categories, so calling this again does not
            // leave duplicate registrations.
            unRegisterReceivers();
            registerReceivers();
            MediaService.getInstance().setAudioPlayerActivity(this);
            // When reusing a running session, the repeat button and playing state are copied from
            // the service.
            if (useExisting) {
                getBtnRepeat().setSelected(MediaService.getInstance().isLooping());
                if (MediaService.getInstance().getEmAudioPlayer().isPlaying()) {
                    // Brings the play UI in line with audio that is already playing, using the
                    // same path as a user play.
                    onMediaPlay();
                }
            }

        }
    }

    /**
     * Function to register event receivers.
     */
    public void registerReceivers() {
        EventsListeners.getInstance().registerListeners(this, ListinerCategory.MEDIA);
        EventsListeners.getInstance().registerListeners(this, ListinerCategory.FOCUS);
    }

    /**
     * Function to unregister event receivers.
     */
    public final void unRegisterReceivers() {
        EventsListeners.getInstance().unRegisterAllListener(ListinerCategory.MEDIA);
        EventsListeners.getInstance().unRegisterAllListener(ListinerCategory.FOCUS);
    }

    /**
     * Get data
     * required for audio activity
     */
	@Override
	public void getExtras() {
		super.getExtras();
        // Defaults to false, so a plain launch loads the source from getUri instead of reusing the
        // service's playback.
        useExisting = getIntent().getBooleanExtra(IntentLabels.USE_EXISTING.getKey(), false);
	}

	/**
     * Hides the video view, shows the audio background and binds the
     * service's audio player listeners.
     */
    public void initPlayer() {
        findViewById(R.id.ui_activity_media_video_view).setVisibility(View.GONE);
        getmIvAudioBg().setVisibility(View.VISIBLE);
        emAudioPlayer = MediaService.getInstance().getEmAudioPlayer();
        // The completion listener is cleared first and the service is set as the listener again at
        // the end, so completion is reported to the service rather than to this screen.
        emAudioPlayer.setOnCompletionListener(null);
        // With reuse the player is already prepared, so no prepared callback is awaited.
        if (!useExisting) {
            emAudioPlayer.setOnPreparedListener(this);
        }
        emAudioPlayer.setOnCompletionListener(MediaService.getInstance());
    }

    /**
     * Sets the data source to be played by the audio player and selects the
     * play/pause button, unless the existing playback is reused.
     */
    public void setup() {
        if (!useExisting) {
            // Spaces are encoded before parsing; for example, a uri ending in "my song.mp3"
            // becomes "my%20song.mp3". Other characters pass through unchanged.
            emAudioPlayer.setDataSource(Uri.parse(getUri().toString().replace(" ", "%20")));
            getBtnPlayPause().setSelected(true);
        }
    }

    /**
     * This method is to pause and update UI state of audio player view
     */
    @Override
    public void onMediaPaused() {
        // Does nothing when already paused, so the pause state and the notification update happen
        // only on a real pause.
        if (isPlaying()) {
            emAudioPlayer.pause();
            MediaService.getInstance().publishPauseState();
            getBtnPlayPause().setSelected(false);
            MediaService.getInstance().updateNotification(true);
        }
    }

    /**
     * This method is to play and update UI state of audio player view
     */
    public void onMediaPlay() {
        // Before the end, playback resumes from the current position. At or past the end, for
        // example 180000 of 180000 ms, the player is rebound and its source is set again.
        if (getTimeElapsed() < getDuration()) {
            onPreparedMedia();
        } else {
            initPlayer();
            setup();
        }
        MediaService.getInstance().updateNotification(false);
    }

    /**
     * Toggles between play and pause.
     */
	@Override
	public void onMediaPlayPaused() {
		// The resume state is published only on the play branch, because onMediaPaused publishes
		// the pause state itself.
		if (isPlaying()) {
            onMediaPaused();
        } else {
            onMediaPlay();
            MediaService.getInstance().publishResumeState();
        }
		MediaService.getInstance().showNotification();
	}

	/**
     * This method sets current position of audio player
     */
	@Override
	public void seekTo(int millis) {
		// Negative positions are clamped to 0, and the call is ignored while the player field is
		// still unset.
		if(millis<0){
			millis=0;
		}
		if(emAudioPlayer!=null){
			emAudioPlayer.seekTo(millis);
		}
	}

	/**
     * This method evaluates audio's elapsed time via audio player
     */
	@Override
	public int getTimeElapsed() {
		// The position is cast to int, which holds up to about 24.8 days in milliseconds.
		return (int) emAudioPlayer.getCurrentPosition();
	}

	/**
     * This method evaluates audio's duration via audio player
     */
	@Override
	public int getDuration() {
		return (int) emAudioPlayer.getDuration();
	}

	/**
     * This method re-initiate the audio player for playing and update UI state.
     */
	@Override
	public void initMedia() {
		// If the service is gone, the notification is cancelled before the screen closes.
		if (MediaService.getInstance() == null) {
            NotificationManager notificationManager = (NotificationManager) ApplicationController.getAppContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            /**
             * Remove notification
             */
            notificationManager.cancel(100);

            super.finish();
        } else {
            // initPlayer must run before setup, because setup uses the player reference that
            // initPlayer sets.
            initPlayer();
            setup();
        }
	}

	/**
     * This method handls on audio prepare for playing in audio player view
     */
	public void onPreparedMedia() {
		emAudioPlayer.start();
		getSeekbar().setMax((int) emAudioPlayer.getDuration());
        int duration = (int) emAudioPlayer.getDuration();
        getTotalDuration().setText(UtilMediaSource.getTimeString(duration, duration));
		getBtnPlayPause().setSelected(true);
		// Seekbar progress updates and the service's duration broadcast both start one second
		// after each start or resume.
		getSeekbar().postDelayed(getOnEverySecond(), 1000);
		// broadcast player state with playback time
		MediaService.getInstance().getHandler()
				.postDelayed(MediaService.getInstance().getOnDurationPublish(), 1000);
		controlSeekOptions();
	}

	/**
     * This methods handles audio on prepared for playing
     */
	@Override
	public void onPrepared() {
		// Playback starts before the volume, notification, ready event and playing state are
		// applied, so listeners see a started player.
		onPreparedMedia();
		invalidateVolume();
        MediaService.getInstance().showNotification();
		// publish player state started event.
		EventsListeners.getInstance().broadCastEvent(ListinerCategory.MEDIA, ChangeEvents.AUDIO_READY, null);
		// publish player state playing event
		MediaService.getInstance().publishResumeState();
	}

	/**
     * This method evaluates boolean to guess if player already running some
     * audio or not.
     */
	@Override
	public boolean isPlaying() {
		// Null-checked so that calls made before initPlayer report not playing.
		return emAudioPlayer != null && emAudioPlayer.isPlaying();
	}

	/**
     * This method set volume for audio player view.
     */
	@Override
	public void invalidateVolume() {
        // A selected volume button means muted: level 0 on both channels, otherwise full level 1.
        int level = getBtnVolume().isSelected() ? 0 : 1;
		emAudioPlayer.setVolume(level, level);
	}

	/**
     * Releases the audio player and stops the media service.
     */
	@Override
	public void releaseMediaPlayer() {
		// Releases the player taken from the service and then stops the service itself.
		if (emAudioPlayer != null) {
            emAudioPlayer.release();
        }
        if (MediaService.getInstance() != null) {
            MediaService.getInstance().stopSelf();
        }
	}

	/**
     * This method handles if audio/video gets end
     */
    @Override
    public void onCompletion() {
        // Clearing the flag makes the next setup call load the source again and wait for
        // preparation.
        useExisting = false;
        super.onCompletion();
        MediaService.getInstance().stopNotification();
    }

    /**
     * Releases the player session and stops the notification.
     */
    @Override
    public void releasePlayerSession() {
        super.releasePlayerSession();
        MediaService.getInstance().stopNotification();
    }

	/**
     * Wake lock is not used by this player.
     */
	@Override
	public void acquireAudioLock() {
	}

	/**
     * Handles loss of audio focus and refreshes the notification.
     */
    @Override
    public void audioFocusLoss() {
        super.audioFocusLoss();
        MediaService.getInstance().showNotification();
    }

    /**
     * Handles gain of audio focus and refreshes the notification.
     */
    @Override
    public void audioFocusGain() {
        super.audioFocusGain();
        MediaService.getInstance().showNotification();
    }

    /**
     * This method handles loss(transient) of audio focus for player base on
     * audio require foreground
     */
    @Override
    public void audioFocusLossTransient() {
        super.audioFocusLossTransient();
        MediaService.getInstance().showNotification();
    }

    @Override
    public void broadCastEvent(ListinerCategory category, ChangeEvents event, Bundle data) {
        super.broadCastEvent(category, event, data);
        // After the parent handles the event, FOCUS events go to the matching focus handler; other
        // categories get only the parent's handling.
        if (category == ListinerCategory.FOCUS) {
            if (event == ChangeEvents.LOSS_TRANSIENT) {
                audioFocusLossTransient();
            } else if (event == ChangeEvents.LOSS) {
                audioFocusLoss();
            } else if (event == ChangeEvents.GAIN) {
                audioFocusGain();
            }
        }
    }

    /**
     * This method is to trigger repeatance of audio base on callback button exhibit.
     * Updates states to mediaservice
     */
    @Override
    public void toggleRepeatState() {
        super.toggleRepeatState();
        // The looping flag is stored in the service, and setupAudioPlayer reads it back on reuse,
        // so the repeat state carries over to a new screen.
        MediaService.getInstance().setLooping(getBtnRepeat().isSelected());
    }

}

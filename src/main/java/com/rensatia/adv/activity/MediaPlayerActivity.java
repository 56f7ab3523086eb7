package com.rensatia.adv.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.common.primitives.Ints;
import com.rensatia.adv.listener.ChangeEvents;
import com.rensatia.adv.model.course.ProgressEvent;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.EventObserver;
import com.rensatia.adv.util.IntentLabels;
import com.rensatia.adv.util.ListinerCategory;
import com.rensatia.adv.util.UtilMediaSource;
import com.tchadv.ltddys.R;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public abstract class MediaPlayerActivity extends BaseActivity implements  OnPreparedListener, View.OnClickListener,
        OnCompletionListener, SeekBar.OnSeekBarChangeListener,EventObserver {

    public Uri uri;
    public String displayName;
    public int type;
    public long positionToResume;
    public boolean autoPlayAfterFocusGain=true;


    /**
     * The listener we use to update our progress every second while we are
     * playing media
     */
    public Runnable onEverySecond = new Runnable() {
        @Override
        public void run() {
            if (seekbar != null && isPlaying()) {

                // getTimeElapsed is read three times in this step, so the seekbar, the time text
                // and the published position can differ by a few milliseconds.
                invalidateSeekbar(getTimeElapsed(),
                        UtilMediaSource.getTimeString(getTimeElapsed(),getDuration()));
                int positionInMs=getTimeElapsed();
                // Only media of type 1 publishes progress events to the EventBus; other types
                // still get seekbar and time-text updates.
                if (type == 1)
                    publishProgress(positionInMs);

                // The task reschedules itself only while media is playing, so pausing, or a null
                // seekbar, stops the one-second loop. Something must post it again when playback
                // resumes.
                seekbar.postDelayed(onEverySecond, 1000);
            }
        }

        public final void publishProgress(int positionInMs) {
            ProgressEvent progressEvent=getProgressEvent(positionInMs);
            EventBus.getDefault().post(progressEvent);
            DebugHelper.printData( " video handler: ","Time in seconds: " + progressEvent.getDuration()/1000);
        }


    };

    public ProgressEvent getProgressEvent(int positionInMs) {
        ProgressEvent progressEvent=new ProgressEvent();
        progressEvent.setEventType("media_progress_event");
        progressEvent.setDuration(positionInMs);
        progressEvent.setContent(getContentObject());
        return progressEvent;
    }

    public ProgressEvent getCompletionEvent() {
        ProgressEvent progressEvent=new ProgressEvent();
        progressEvent.setEventType("media_completed_event");
        progressEvent.setContent(getContentObject());
        return progressEvent;
    }

    /**
     * Pause event as the media service sends it: duration -3 marks a pause, and the paused
     * position goes in whole seconds.
     */
    public ProgressEvent getPauseEvent(int positionInMs) {
        ProgressEvent progressEvent=new ProgressEvent();
        progressEvent.setEventType("media_pause_event");
        progressEvent.setDuration(-3);
        progressEvent.setMediaPausedDuration(positionInMs/1000);
        progressEvent.setContent(getContentObject());
        return progressEvent;
    }



    /**
     * Unlike progress and completion events, the exit event carries no content object.
     */
    public final ProgressEvent getMediaExitEvent() {
        ProgressEvent progressEvent=new ProgressEvent();
        progressEvent.setEventType("media_exit_event");
        return progressEvent;
    }

    private Serializable getContentObject() {
        // This assumes the intent has extras; if they are missing, getExtras() returns null and
        // this call throws. When the key is absent, events carry a null content.
        return  getIntent().getExtras().containsKey(IntentLabels.CONTENT_OBJECT.getKey())?getIntent().getExtras().getSerializable(IntentLabels.CONTENT_OBJECT.getKey()):null;
    }

    /**
     * The primary UI elements
     */
    public ImageButton btnPlayPause;
    public ImageButton btnRepeat;
    public ImageButton btnVolume;
    public ImageButton btnBack15;
    public ImageButton btnBack30;
    public ImageButton btnFwd30;
    public ImageButton btnFwd2;

    public ImageButton btnExit;
    public ImageView mIvAudioBg;
    public RelativeLayout uiControls;
    public TextView totalDuration;
    public TextView currentProgress;
    public SeekBar seekbar;
    public TextView header;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.ui_activity_media);

        initializeUIResources();

        addOnClickListner(this);

        acquireAudioLock();

        // The extras must be read before initMedia so that uri, type and the resume position are
        // set when the subclass builds its player. If there are no extras, finish() is called, but
        // this method still goes on to initMedia and the header update with null or zero fields.
        getExtras();
        initMedia();

        // The resume offset arrives as a long but seekTo takes an int; checkedCast throws rather
        // than wrapping if it exceeds the int range. A value of zero skips the seek, so playback
        // starts from the beginning.
        if(positionToResume!=0)
          seekTo(Ints.checkedCast(positionToResume));

        header.setText(displayName);


    }

    public abstract void acquireAudioLock();

    public void initializeUIResources() {
        btnPlayPause=findViewById(R.id.ui_activity_media_play_pause);
        btnRepeat=findViewById(R.id.ui_activity_media_repeat);
        btnVolume=findViewById(R.id.ui_activity_media_volume);
        mIvAudioBg=findViewById(R.id.ui_activity_media_iv);
        btnBack15=findViewById(R.id.ui_activity_media_back_fifteen);
        btnBack30=findViewById(R.id.ui_activity_media_back_thirty);
        btnFwd30=findViewById(R.id.ui_activity_media_fwd_thirty);
        btnFwd2=findViewById(R.id.ui_activity_media_fwd_minute);
        btnExit=findViewById(R.id.ui_activity_media_exit);

        uiControls=findViewById(R.id.ui_activity_media_controls);
        seekbar=findViewById(R.id.ui_activity_media_seekbar);
        totalDuration=findViewById(R.id.ui_activity_media_progress_text_total);
        currentProgress=findViewById(R.id.ui_activity_media_progress_text_current);
        header=findViewById(R.id.ui_activity_media_title);


    }

    public void addOnClickListner(View.OnClickListener  onClickListener) {
        btnPlayPause.setOnClickListener(onClickListener);
        btnRepeat.setOnClickListener(onClickListener);
        btnVolume.setOnClickListener(onClickListener);
        btnBack15.setOnClickListener(onClickListener);
        btnBack30.setOnClickListener(onClickListener);
        btnFwd30.setOnClickListener(onClickListener);
        btnFwd2.setOnClickListener(onClickListener);
        btnExit.setOnClickListener(onClickListener);
        seekbar.setOnSeekBarChangeListener(this);
    }

    public abstract void initMedia();

    public void getExtras() {
       if (getIntent().getExtras()!=null){
           uri=getIntent().getExtras().getParcelable(IntentLabels.MEDIA_FILE_PATH.getKey());
           displayName=getIntent().getExtras().getString(IntentLabels.MEDIA_FILE_NAME.getKey());
           type=getIntent().getExtras().getInt(IntentLabels.MEDIA_TYPE.getKey());
          positionToResume=getIntent().getExtras().containsKey(IntentLabels.MEDIA_POSITION_TO_RESUME.getKey())?getIntent().getExtras().getLong(IntentLabels.MEDIA_POSITION_TO_RESUME.getKey()):0l;
       }

       else
           finish();
    }

    /**
     * Disables any of the seek buttons if it should be necessary
     */
    public void controlSeekOptions() {
        // Forward buttons are enabled only when the jump fits in the remaining time. With 100000
        // ms left, fwd30 is enabled (100000 > 30000) but fwd2 is not (100000 <= 120000).
        int msRemaining = getDuration() - getTimeElapsed();

        //Controls the FastForward options
        btnFwd2.setEnabled(msRemaining > 2 * 60 * 1000);
        btnFwd30.setEnabled(msRemaining > 30 * 1000);
    }

    /**
     * Updates the text and progress bar for the seekbar
     */
    public final void invalidateSeekbar(int currentPosition, String timeString) {
        seekbar.setProgress(currentPosition);
        currentProgress.setText(timeString);

        controlSeekOptions();
    }

    /**
     * Handles the main onClick events for the UI
     *
     * @param v The view that was clicked
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.ui_activity_media_video_view) {
            showHideControls();
        } else if (id == R.id.ui_activity_media_play_pause) {
            onMediaPlayPaused();
            // onMediaPlayPaused is expected to toggle the selected state of btnPlayPause. This
            // line reads that state afterwards, so audio focus gain resumes playback only if the
            // user left it playing.
            autoPlayAfterFocusGain=btnPlayPause.isSelected();
        } else if (id == R.id.ui_activity_media_repeat) {
            toggleRepeatState();
        } else if (id == R.id.ui_activity_media_volume) {
            toggleVolume();
        } else if (id == R.id.ui_activity_media_back_fifteen) {
            // The back buttons are never disabled, so near the start this passes a negative time
            // to seekTo, and the subclass must clamp it.
            seekTo(getTimeElapsed() - 15 * 1000);
        } else if (id == R.id.ui_activity_media_back_thirty) {
            seekTo(getTimeElapsed() - 30 * 1000);
        } else if (id == R.id.ui_activity_media_fwd_thirty) {
            seekTo(getTimeElapsed() + 30 * 1000);
        } else if (id == R.id.ui_activity_media_fwd_minute) {
            // The button is named for a minute, but it jumps 2 * 60 * 1000 = 120000 ms, which
            // matches the two-minute check in controlSeekOptions.
            seekTo(getTimeElapsed() + 60 * 2 * 1000);
        } else if (id == R.id.ui_activity_media_exit) {
            onExit();
        }
    }

    public abstract void onMediaPlayPaused();

    /**
     * Listens for {@link #btnVolume} clicks and responds by toggling the state
     * of the volume icon and applying the new volume state
     */
    public void toggleVolume() {
        // The volume state is held in the button's selected flag, and invalidateVolume applies it.
        btnVolume.setSelected(!btnVolume.isSelected());
        invalidateVolume();
    }

    public abstract void invalidateVolume();


    public abstract boolean isPlaying();

    public abstract void onMediaPaused();

    /**
     * Listens for {@link #btnRepeat} clicks
     */
    public void toggleRepeatState() {
        // The selected state of the repeat button is the repeat setting itself; isRepeatModeOn
        // reads it back.
        btnRepeat.setSelected(!btnRepeat.isSelected());
    }

    /**
     * Listens for clicks on the video and updates the controls accordingly
     */
    public void showHideControls() {
        // Tapping alternates between VISIBLE and GONE, so the hidden controls take no layout
        // space.
        uiControls.setVisibility(uiControls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }


    /**
     * Determines if the current playing media should be restarted from the beginning upon completion
     *
     * @return <code>true</code> if the media should be restarted from the beginning upon completion
     */
public boolean isRepeatModeOn() {
    return btnRepeat.isSelected();
}

    /**
     * @return the current playback position in milliseconds
     */
    public abstract int getTimeElapsed();

    public abstract int getDuration();

    /**
     * Resets the controls once playback finishes and restarts it when repeat mode is on
     */
@Override
public void onCompletion() {
    btnPlayPause.setSelected(false);
    // The seekbar is reset to zero before deciding whether to repeat. With repeat on,
    // onMediaPlayPaused restarts playback; with repeat off, a later focus gain will not start the
    // finished media again.
    invalidateSeekbar(0, UtilMediaSource.getTimeString(0,getDuration()));
    if (isRepeatModeOn())
        onMediaPlayPaused();
    else
        autoPlayAfterFocusGain=false;
}


    /**
     * Overridden to seek the media whenever the {@link #seekbar} is changed by the user
     *
     * @param seekBar  The SeekBar who's progress has changed
     * @param progress The current progress of the SeekBar
     * @param fromUser <code>true</code> if the user was the one who changed the SeekBar rep.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags cause a seek; the programmatic setProgress calls from invalidateSeekbar
        // report fromUser as false, so they do not loop back into seekTo.
        if (fromUser)
            seekTo(progress);
    }

    /**
     * A callback to notify this OnSeekBarChangeListener instance that a user touch event has begun
     *
     * @param seekBar The SeekBar who's touch tracking has started
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //We don't need to do anything
    }

    /**
     * A callback to notify this OnSeekBarChangeListener instance that a user touch event has stopped
     *
     * @param seekBar The SeekBar who's touch tracking has ended
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //We don't need to do anything
    }

    /**
     * Seeks the current media displayed by this {@link MediaPlayerActivity} to the given time.
     * <p>NOTE: the time is in terms of milliseconds starting from zero</p>
     * @param milliSeconds The time to seek to
     */
    public abstract void seekTo(int milliSeconds);


    public abstract void releaseMediaPlayer();


    public  void onExit() {
        // The exit event is posted after release so that listeners see it once the player is
        // already paused and released.
        super.finish();
        releasePlayerSession();
        EventBus.getDefault().post(getMediaExitEvent());

    }

    @Override
    public void broadCastEvent(ListinerCategory listinerCategory,ChangeEvents changeEvents,Bundle bundle) {
        if(listinerCategory==ListinerCategory.MEDIA && changeEvents==ChangeEvents.PLAY_PAUSE){
            onMediaPlayPaused();
            // This mirrors the play/pause click in onClick so that an external play/pause event
            // keeps autoPlayAfterFocusGain in step with the button state.
            autoPlayAfterFocusGain=btnPlayPause.isSelected();
        }
    }

    public void audioFocusLoss() {
        onMediaPaused();
    }

    public void audioFocusGain() {
        // Focus gain resumes playback only when the last user or external action left the media
        // playing, and not after a non-repeating completion.
        if(autoPlayAfterFocusGain)
            onMediaPlayPaused();
    }

    public void audioFocusLossTransient() {
        onMediaPaused();
    }

    public void releasePlayerSession(){
        // The player is paused before it is released so that playback stops even if
        // releaseMediaPlayer does not stop it itself.
        onMediaPaused();
        releaseMediaPlayer();
    }

    public TextView getTotalDuration() {
        return totalDuration;
    }

    public SeekBar getSeekbar() {
        return seekbar;
    }

    public ImageView getmIvAudioBg() {
        return mIvAudioBg;
    }

    public ImageButton getBtnVolume() {
        return btnVolume;
    }

    public ImageButton getBtnRepeat() {
        return btnRepeat;
    }

    public ImageButton getBtnPlayPause() {
        return btnPlayPause;
    }

    public Uri getUri() {
        return uri;
    }

    public void setAutoPlayAfterFocusGain(boolean autoPlayAfterFocusGain) {
        this.autoPlayAfterFocusGain = autoPlayAfterFocusGain;
    }

    public Runnable getOnEverySecond() {
        return onEverySecond;
    }
}

/*
 * Runs audio playback as a foreground service and broadcasts its progress. Each start command goes
 * through init, which swaps in a fresh exomedia AudioPlayer, takes a Wi-Fi lock and audio focus,
 * copies media details from the intent extras and opens AudioPlayerActivity. startForeground then
 * shows the custom notification under id 100. A Handler reposts onDurationPublish every second
 * while playing, posting ProgressEvents on EventBus, and updateNotification starts or stops that
 * loop along with the play/pause icon. onDestroy releases the player, lock, focus, notification
 * and media listeners.
 */
package com.rensatia.adv.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.devbrackets.android.exomedia.AudioPlayer;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.google.common.primitives.Ints;
import com.rensatia.adv.activity.AudioPlayerActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.listener.ChangeEvents;
import com.rensatia.adv.model.course.ProgressEvent;
import com.rensatia.adv.receiver.MediaBroadcast;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.EventsListeners;
import com.rensatia.adv.util.IntentLabels;
import com.rensatia.adv.util.ListinerCategory;
import com.tchadv.ltddys.R;

import org.greenrobot.eventbus.EventBus;


public class MediaService extends Service implements AudioManager.OnAudioFocusChangeListener, OnCompletionListener {

    /**
     * Set in init on each start that carries an intent; onDestroy does not reset it.
     */
    public static MediaService instance;

    public AudioPlayer emAudioPlayer;
    public AudioManager mAudioManager;
    public RemoteViews contentView;
    public String displayName;
    public Uri uri;
    public NotificationManager notificationManager;
    public boolean looping;
    public String mediaSku;
    /**
     * Set true only by showNotification and false by onDestroy, and read through isIsActive.
     */
    public static boolean isActive;
    /**
     * Resume offset taken from the start intent, or 0 when the extra is absent. A zero value is
     * also skipped when the offset is relayed to the activity.
     */
    public long positionToResume;
    public int type;
    public Object content;
    public AudioPlayerActivity activity;
    private WifiManager.WifiLock wifiLock;

    /**
     * Self-rescheduling ticker. Each run posts the current position in milliseconds and reposts
     * itself one second later. The chain ends by itself on the first run that finds the player no
     * longer playing.
     */
    public Runnable onDurationPublish = new Runnable() {
        @Override
        public void run() {
            if (emAudioPlayer != null && emAudioPlayer.isPlaying()) {
                // checkedCast throws instead of wrapping if the millisecond position exceeds the
                // int range.
                int mediaDuration = Ints.checkedCast(emAudioPlayer.getCurrentPosition());
                publishProgress(mediaDuration);
                handler.postDelayed(onDurationPublish, 1000);
            }

        }
    };
    /**
     * Bound to the looper of the thread that constructs the service, so every run of
     * onDurationPublish happens on that thread.
     */
    public Handler handler = new Handler();

    public final void publishProgress(int duration) {
        ProgressEvent progressEvent = getProgressEvent(duration);
        EventBus.getDefault().post(progressEvent);
        // The log shows whole seconds by integer division; for example, 65400 ms prints 65.
        DebugHelper.printData(" audio handler: ","Time in seconds: "+duration/1000);
    }

    @NonNull
    public final ProgressEvent getProgressEvent(int duration) {
        ProgressEvent progressEvent = new ProgressEvent();
        progressEvent.setEventType("media_progress_event");
        progressEvent.setDuration(duration);
        progressEvent.setContent(content);
        return progressEvent;
    }

    public ProgressEvent getCompletionEvent() {
        ProgressEvent progressEvent = new ProgressEvent();
        progressEvent.setEventType("media_completed_event");
        progressEvent.setContent(content);
        return progressEvent;
    }

    public static MediaService getInstance() {
        return instance;
    }

    public void init(Intent intent) {
        if (intent != null) {
            instance = this;
            // A repeated start replaces the current player, so the old one is released before the
            // new one is created.
            releaseAudioPlayer();
            emAudioPlayer = new AudioPlayer(this);
            // A partial wake lock keeps the CPU running during playback while the screen is off.
            emAudioPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);
            // The Wi-Fi lock is kept in a field, so a new start or onDestroy releases it.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
            }
            wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "ProspectingWifiLog");
            wifiLock.acquire();
            //Gaining the Audio Focus
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Later focus changes arrive in onAudioFocusChange and are relayed as FOCUS events.
            mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            uri = intent.getParcelableExtra(IntentLabels.MEDIA_FILE_PATH.getKey());
            displayName = intent.getStringExtra(IntentLabels.MEDIA_FILE_NAME.getKey());
            // Optional extras fall back to null or 0, so values from a previous start never carry
            // over into this one.
            if (intent.getExtras().containsKey(IntentLabels.MEDIA_SKU.getKey())) {
                mediaSku = intent.getStringExtra(IntentLabels.MEDIA_SKU.getKey());
            } else {
                mediaSku = null;
            }
            type = intent.getExtras().getInt(IntentLabels.MEDIA_TYPE.getKey());
            if (intent.getExtras().containsKey(IntentLabels.CONTENT_OBJECT.getKey())) {
                content = intent.getExtras().getSerializable(IntentLabels.CONTENT_OBJECT.getKey());
            } else {
                content = null;
            }
            if (intent.getExtras().containsKey(IntentLabels.MEDIA_POSITION_TO_RESUME.getKey())) {
                positionToResume = intent.getExtras().getLong(IntentLabels.MEDIA_POSITION_TO_RESUME.getKey());
            } else {
                positionToResume = 0;
            }

            initContentView();
            invokeAudioPlayer();
        } else {
            stopSelf();
        }
    }

    public final void initContentView() {
        contentView = new RemoteViews(getPackageName(), R.layout.ui_remote_notification_view);
        contentView.setTextViewText(R.id.remote_notification_view_header, getString(R.string.app_name));
        contentView.setTextViewText(R.id.remote_notification_view_label, displayName);
    }

    public final void invokeAudioPlayer() {
        Intent i = new Intent(ApplicationController.getAppContext(), AudioPlayerActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra(IntentLabels.MEDIA_FILE_PATH.getKey(), uri);
        i.putExtra(IntentLabels.MEDIA_FILE_NAME.getKey(), displayName);
        i.putExtra(IntentLabels.MEDIA_TYPE.getKey(), type);
        // The activity receives a resume extra only when the resume point is nonzero.
        if (positionToResume != 0) {
            i.putExtra(IntentLabels.MEDIA_POSITION_TO_RESUME.getKey(), positionToResume);
        }
        ApplicationController.getAppContext().startActivity(i);
    }

    public Notification buildNotification() {
        Intent intent = new Intent(this, MediaBroadcast.class);
        intent.setAction("action_play_pause");
        // Tapping the play/pause button sends the action_play_pause broadcast to MediaBroadcast.
        // The pending intent is immutable because newer Android versions require a mutability
        // flag.
        PendingIntent playPauseIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE);

        // Covers calls made before a view exists, for example when a null start intent made init
        // skip initContentView.
        if (contentView == null) {
            initContentView();
        }
        contentView.setOnClickPendingIntent(R.id.remote_notification_view_play_pause, playPauseIntent);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "channel-2");
        mBuilder.setContent(contentView)
                .setSmallIcon(R.drawable.icn_notify);

        Intent launchIntent = new Intent(this, AudioPlayerActivity.class);
        launchIntent.putExtra(IntentLabels.MEDIA_FILE_PATH.getKey(), uri);
        launchIntent.putExtra(IntentLabels.MEDIA_FILE_NAME.getKey(), displayName);
        launchIntent.putExtra(IntentLabels.USE_EXISTING.getKey(), true);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with the same
        // request code, so a tap opens the track that is loaded now. USE_EXISTING is passed to the
        // activity as true.
        mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Ongoing stops the notification from being swiped away while the service runs.
        mBuilder.setOngoing(true);
        return mBuilder.build();
    }

    public void showNotification() {
        isActive =  true;

    }

    public void stopNotification() {
        if (notificationManager != null) {
            // Id 100 is shared with startForeground and updateNotification, so this removes the
            // one playback notification.
            notificationManager.cancel(100);
        }
    }

    public void updateNotification(boolean isPause) {
        // The icon and ticker are updated before the rebuild, so the new notification shows the
        // current state. Notifying under id 100 replaces the foreground notification in place.
        updateNotificationIcon(isPause);
        Notification status = buildNotification();
        if (notificationManager == null) {
            notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        notificationManager.notify(100, status);
    }

    /**
     * Needs contentView to exist already, as set by init or buildNotification. Pausing removes any
     * pending progress run.
     */
    public final void updateNotificationIcon(boolean isPause) {
        if (isPause) {
            contentView.setImageViewResource(R.id.remote_notification_view_play_pause, R.drawable.ico_play);
            handler.removeCallbacks(onDurationPublish);
        } else {
            contentView.setImageViewResource(R.id.remote_notification_view_play_pause, R.drawable.ico_pause);
            // Any pending run is removed before posting, so repeated play updates never leave two
            // chains each publishing once a second.
            handler.removeCallbacks(onDurationPublish);
            handler.postDelayed(onDurationPublish, 1000);
        }
    }

    public AudioPlayer getEmAudioPlayer() {
        return emAudioPlayer;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass result is returned unchanged, so restart behaviour follows Service's
        // default.
        int result = super.onStartCommand(intent, flags, startId);
        init(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // while running on Android 10 or higher, specify foreground service type explicitly
            startForeground(100, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            // while running on lower versions, should only pass 2 arguments to
            //   startForeground method.
            startForeground(100, buildNotification());
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors init: the player, Wi-Fi lock, notification, MEDIA listeners and audio
        // focus are each released here.
        releaseAudioPlayer();
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        stopNotification();
        unRegisterReceivers();
        uri = null;
        displayName = null;
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(this);
        }
        isActive =  false;
    }

    public final void releaseAudioPlayer() {
        if (emAudioPlayer != null) {
            emAudioPlayer.release();
        }
    }

    public final void unRegisterReceivers() {
        EventsListeners.getInstance().unRegisterAllListener(ListinerCategory.MEDIA);
    }

    public Uri getCurrentUri() {
        return uri;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only full gain, full loss and transient loss are relayed; any other focus change, such
        // as a duckable loss, is ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            EventsListeners.getInstance().broadCastEvent(ListinerCategory.FOCUS, ChangeEvents.LOSS_TRANSIENT, null);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            EventsListeners.getInstance().broadCastEvent(ListinerCategory.FOCUS, ChangeEvents.GAIN, null);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            EventsListeners.getInstance().broadCastEvent(ListinerCategory.FOCUS, ChangeEvents.LOSS, null);
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public Handler getHandler() {
        return handler;
    }

    public Runnable getOnDurationPublish() {
        return onDurationPublish;
    }

    @Override
    public void onCompletion() {
        if (activity != null) {
            activity.onCompletion();
        }
        // A final progress event carrying the full duration is posted before the completion event,
        // so subscribers see the end position first.
        EventBus.getDefault().post(getProgressEvent(Ints.checkedCast(emAudioPlayer.getDuration())));
        EventBus.getDefault().post(getCompletionEvent());
        DebugHelper.printData(" audio handler: "," AudioCompleted event");

    }

    public void setAudioPlayerActivity(AudioPlayerActivity activity) {
        this.activity = activity;
    }

    public boolean isItemBeingPlayed(String sku) {

        // Returns true only when the given SKU matches the loaded one and the player is playing. A
        // paused item, or a null loaded SKU, returns false.
        if (mediaSku == null || !mediaSku.equals(sku)) {
            return false;
        } else if (emAudioPlayer == null || !emAudioPlayer.isPlaying()) {
            return false;
        }

        return true;
    }

    @NonNull
    public final ProgressEvent getPauseEvent() {
        ProgressEvent progressEvent = new ProgressEvent();
        progressEvent.setEventType("media_pause_event");
        // Duration is set to -3 here, and to -4 in resume events. The paused position is carried
        // in its own field.
        progressEvent.setDuration(-3);
        // The cast binds before the division, so the millisecond position is narrowed to int and
        // then cut to whole seconds; for example, 90500 becomes 90.
        progressEvent.setMediaPausedDuration((int) emAudioPlayer.getCurrentPosition()/1000);
        progressEvent.setContent(content);
        return progressEvent;
    }

    @NonNull
    public final ProgressEvent getResumeEvent() {
        ProgressEvent progressEvent = new ProgressEvent();
        progressEvent.setEventType("media_resume_event");
        progressEvent.setDuration(-4);
        progressEvent.setContent(content);
        return progressEvent;
    }

    public void publishPauseState() {
        EventBus.getDefault().post(getPauseEvent());
    }

    public void publishResumeState() {
        EventBus.getDefault().post(getResumeEvent());
    }


    public static boolean isIsActive() {
        return isActive;
    }
}

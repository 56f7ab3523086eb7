// Stand-in for ExoMedia 4.x's AudioPlayer (only 5.0.0, a different API, is served), over Android's MediaPlayer.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;

public class AudioPlayer {

    private static final String TAG = "AudioPlayer";

    private final Context context;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int wakeMode = -1;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    public AudioPlayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setWakeMode(Context context, int mode) {
        wakeMode = mode;
        if (mediaPlayer != null) {
            mediaPlayer.setWakeMode(context, mode);
        }
    }

    /**
     * Stops what is playing and prepares uri in the background; the prepared listener hears when
     * it can start. A null uri only stops the player.
     */
    public void setDataSource(Uri uri) {
        MediaPlayer player = player();
        player.reset();
        prepared = false;
        if (uri == null) {
            return;
        }
        try {
            player.setDataSource(context, uri);
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "Cannot play " + uri, e);
        }
    }

    public void start() {
        // A start or seek that comes before preparation ends is dropped here, while the library's
        // ExoPlayer-backed player keeps it and acts once ready.
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void seekTo(long milliSeconds) {
        if (prepared) {
            mediaPlayer.seekTo((int) milliSeconds);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    /** Frees the player; a later setDataSource builds a new one. */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private MediaPlayer player() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());
            if (wakeMode != -1) {
                mediaPlayer.setWakeMode(context, wakeMode);
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    if (onPreparedListener != null) {
                        onPreparedListener.onPrepared();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (onCompletionListener != null) {
                        onCompletionListener.onCompletion();
                    }
                }
            });
        }
        return mediaPlayer;
    }
}

// Stand-in for ExoMedia 4.x's VideoView (only 5.0.0, a different API, is served), over android.widget.VideoView.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Playback always runs on the platform MediaPlayer here, whereas ExoMedia plays through ExoPlayer
 * on devices that support it.
 */
public class VideoView extends android.widget.VideoView {

    private MediaPlayer mediaPlayer;
    private float volume = 1f;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The MediaPlayer is kept from the prepared callback, since the volume is set on it.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                mp.setVolume(volume, volume);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
            }
        });
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            }
        });
    }

    @Override
    public void setVideoURI(Uri uri) {
        // The old player is released when a new video is opened.
        mediaPlayer = null;
        super.setVideoURI(uri);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** Takes effect at once when a video is prepared, else when the next one is. */
    public boolean setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
        return true;
    }

    /** Stops playback and frees the player. */
    public void release() {
        mediaPlayer = null;
        stopPlayback();
    }
}

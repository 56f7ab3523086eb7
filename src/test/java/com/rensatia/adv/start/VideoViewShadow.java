/*
 * Shadows VideoView so that setting a source, by URI or by a path parsed into one, builds a
 * MediaPlayer on it and prepares it in the background. The player's prepared, completion and error
 * callbacks are passed on to the listeners that ShadowVideoView keeps for the view. start, pause
 * and seekTo update both the shadow's own state and the player, while isPlaying and
 * getCurrentPosition ask the player alone. A source must be set before start, pause or seekTo,
 * which call the player directly.
 */
package com.rensatia.adv.start;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Robolectric's VideoView, made to play as Android's does: it prepares its source in a media player (the host's,
 * which plays what the start's media info tells), reports it prepared, plays on start and reports the end, or the
 * error of a source that can't be opened.
 */
@Implements(VideoView.class)
public class VideoViewShadow extends ShadowVideoView {

    @RealObject
    private VideoView view;
    /**
     * Null until the first setVideoURI, and until then isPlaying answers false and
     * getCurrentPosition 0.
     */
    private MediaPlayer player;

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        try {
            player = new MediaPlayer();
            player.setDataSource(view.getContext(), uri);
        } catch (java.io.IOException e) {
            // A file or URI that cannot be opened fails here, before any listener is set or
            // preparation begins.
            throw new IllegalStateException(e);
        }
        player.setOnPreparedListener(mp -> {
            // The shadow's duration is taken from the player before the listener runs, so a
            // listener that asks the view for its length gets the real one.
            setDuration(mp.getDuration());
            if (getOnPreparedListener() != null) {
                getOnPreparedListener().onPrepared(mp);
            }
        });
        player.setOnCompletionListener(mp -> {
            // a VideoView that left the screen has let its player go, as Android's does when its surface goes
            if (view.isAttachedToWindow() && getOnCompletionListener() != null) {
                getOnCompletionListener().onCompletion(mp);
            }
        });
        // a source that can't be opened: the player's error reaches the view's error listener
        player.setOnErrorListener((mp, what, extra) -> getOnErrorListener() != null && getOnErrorListener().onError(mp, what, extra));
        // Called last, so every listener above is in place before preparation can report.
        player.prepareAsync();
    }

    @Implementation
    @Override
    protected void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        player.start();
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        player.pause();
    }

    @Implementation
    @Override
    protected boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        player.seekTo(msec);
    }
}

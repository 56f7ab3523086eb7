package com.rensatia.adv.listener;

/**
 * An enumeration used to describe common event types.
 */
public enum ChangeEvents {
    /**
     * Event kinds shared across the app for refresh, status and audio focus changes.
     */
    REFRESH, QUICK_RECIPIENT_CACHED, STATUS, DONE, START, FAIL, HIDE, KILL, EDIT, PLAY_PAUSE, LOSS, GAIN, LOSS_TRANSIENT, AUDIO_READY
}

/*
 * A Robolectric shadow for PendingIntent. Its getActivity first lets the stock shadow create or
 * look up the pending intent, then, when FLAG_UPDATE_CURRENT is set, overwrites the stored
 * intent's extras with the caller's.
 */
package com.rensatia.adv.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Robolectric's PendingIntent, made to update as Android's does: with FLAG_UPDATE_CURRENT the pending intent that
 * is already there keeps only the new intent's extras (Robolectric's own shadow clears a copy of the old extras, so
 * they stay merged with the new ones).
 */
@Implements(PendingIntent.class)
public class PendingIntentShadow extends ShadowPendingIntent {

    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        PendingIntent pending = ShadowPendingIntent.getActivity(context, requestCode, intent, flags);
        if (pending != null && (flags & PendingIntent.FLAG_UPDATE_CURRENT) != 0) {
            // replaceExtras drops every extra the saved intent held and copies in the new ones. A
            // first call with extra a=1 and a second with b=2 leave only b=2, where merging would
            // keep both. Without the flag the saved extras stay as they were.
            shadowOf(pending).getSavedIntent().replaceExtras(intent.getExtras());
        }
        return pending;
    }
}

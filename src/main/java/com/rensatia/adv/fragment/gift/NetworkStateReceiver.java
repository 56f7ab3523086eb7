/*
 * On each connectivity broadcast that reports an active, connected network, sends up to two gift
 * analytics records saved in AppPreference: a play-duration record and a completion record. Each
 * record is passed to both DashboardNotificationsTracker and AnalyticsTracker and then set to null
 * in preferences, so it is sent once and a later broadcast finds nothing to send.
 */
package com.rensatia.adv.fragment.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.common.AppPreference;

public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Only the CONNECTED state triggers sending; a network that is still connecting, or no
            // active network, leaves the saved records for a later broadcast.
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                FirebaseGiftPlayNotificationDTO firebaseGiftPlayNotificationDTO = AppPreference.getFirebaseGiftPlayNotificationDTO(context);
                if (firebaseGiftPlayNotificationDTO != null) {
                    pushGiftDurationDataTOFirebase(context, firebaseGiftPlayNotificationDTO);
                }

                FirebaseGiftPlayNotificationDTO firebaseGiftCompleteListenDTO = AppPreference.getFirebaseGiftCompletion(context);
                if (firebaseGiftCompleteListenDTO != null) {
                    pushGiftCompletionDataToFirebase(context, firebaseGiftCompleteListenDTO);
                }
            }
        }
    }

    /**
     * Records a completion under "completed_count" for the product name, then clears the stored
     * completion record.
     */
    public final void pushGiftCompletionDataToFirebase(Context context, FirebaseGiftPlayNotificationDTO model) {
        DashboardNotificationsTracker.getInstance(context).trackGiftEvents(model.getDashboardMessage());
        AnalyticsTracker.getInstance(context).trackGiftEvents(model.getProductName(), "completed_count");
        AppPreference.saveFireBaseGiftCompleteListenDTO(context, null);
    }

    /**
     * Updates the dashboard with the record's timestamp, sends the duration and human-readable
     * time to analytics, then clears the stored play record.
     */
    public final void pushGiftDurationDataTOFirebase(Context context, FirebaseGiftPlayNotificationDTO model) {
        DashboardNotificationsTracker.getInstance(context).updateGiftPlayingDuration(model.getTimeStamp(), model.getDashboardMessage());
        AnalyticsTracker.getInstance(context).trackGiftDurationAndHumanTime(model.getProductName(),model.getHumanReadableTime(), model.getDuration());
        AppPreference.saveFirebaseGiftPlayNotificationDTO(context, null);
        AppPreference.saveFirebaseGiftPlayNotificationDTO(context, null);
    }
}

/*
 * Starts three tracker clients and passes their completion on to a single listener. It hands
 * itself to each tracker's initialize. Both onSuccess and onCancel send the same
 * firebase_clients_init_task tag to the listener, so the listener sees success and cancellation
 * the same way.
 */
package com.rensatia.adv.asynctask;

import android.content.Context;

import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.ChatMessagesTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;

public class FirebaseClientsInitializationTask implements IEventListner {

    public final IEventListner listener;

    public final Context context;

    public FirebaseClientsInitializationTask(IEventListner listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void initializeFirebase() {
        AnalyticsTracker.getInstance(context).initialize(this);
        DashboardNotificationsTracker.getInstance(context).initialize(this);
        ChatMessagesTracker.getInstance(context).initialize(this);
    }

    @Override
    public void onSuccess(String data) {
        // Each callback a tracker makes results in one forwarded call, whatever data it carries.
        listener.onSuccess("firebase_clients_init_task");
    }


    @Override
    public void onCancel() {
        listener.onSuccess("firebase_clients_init_task");
    }
}

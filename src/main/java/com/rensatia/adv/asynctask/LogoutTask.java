/*
 * Tears down the chat, dashboard notification and analytics tracker instances in doInBackground,
 * then notifies the listener with an empty string in onPostExecute. The result is always true, and
 * the listener is called without looking at it.
 */
package com.rensatia.adv.asynctask;

import android.content.Context;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.ChatMessagesTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;

public class LogoutTask extends CustomAsyncTask<Void, Void, Boolean> {

    public Context context;
    public IEventListner listener;

    public LogoutTask(Context context, IEventListner listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        ChatMessagesTracker.getInstance(context).destroyInstance();
        DashboardNotificationsTracker.getInstance(context).destroyInstance();
        AnalyticsTracker.getInstance(context).destroyInstance();
        return true;
    }

    @Override
    public void onPostExecute(Boolean result) {
        listener.onSuccess("");
    }
}

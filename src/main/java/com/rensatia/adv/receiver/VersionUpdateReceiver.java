/*
 * On receiving its broadcast, clears the stored last-subscription-time preference and deletes the
 * .ltd directory under Android/data on external storage.
 */
package com.rensatia.adv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.util.DebugHelper;

import java.io.File;

public class VersionUpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // commit writes synchronously, so the key is already removed before the directory deletion
        // starts.
        ApplicationController.getAppWidePreferences().edit().remove("key_last_subscription_time").commit();
        // Any exception from the deletion is passed to DebugHelper instead of escaping onReceive.
        try {
            DownloadPersistenceUtil.deleteDir(new File(Environment
                    .getExternalStorageDirectory().toString()
                    + "/Android/data/" + ".ltd"));
        } catch (Exception e) {
            DebugHelper.trackException(e);
        }
    }

}

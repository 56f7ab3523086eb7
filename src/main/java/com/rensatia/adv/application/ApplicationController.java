/*
 * Sets up process-wide state when the app starts and handles app-level events. onCreate fills the
 * static context, package name, preferences and REST client that the static getters hand to other
 * code. It also creates two notification channels, registers this object as a process lifecycle
 * observer and registers a connectivity receiver. checkForUpdates reads the update type, the
 * cancel time and the server version from preferences, then either launches the update screen or
 * shows an update dialog whose buttons call back into onSuccess and onCancel. On a process resume,
 * a logged-in prospect's status is read, and a status of Inactive logs the user out.
 */
package com.rensatia.adv.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import cloud.fenvomex.client.CloudMobileClientApp;

import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.activity.VersionUpdateActivity;
import com.rensatia.adv.fragment.gift.NetworkStateReceiver;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestClient;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.VersionUpdateHelper;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.tchadv.ltddys.R;

import utils.CommonValidationsUtils;

/**
 * Application class for application wide events handling
 */
public class ApplicationController extends CloudMobileClientApp implements IEventListner, LifecycleEventObserver {

    /**
     * Created with the instance so that the same receiver object can be registered in
     * registerNetworkChangeListener and unregistered in onLowMemory.
     */
    public final NetworkStateReceiver stateReceiver = new NetworkStateReceiver();

    /**
     * These static fields stay null until onCreate runs, and the getters below return whatever is
     * held at the moment they are called.
     */
    public static Context context;
    public static String packageName;
    public static SharedPreferences prefrence;
    public static RestClient restClient;

    public static SharedPreferences getAppWidePreferences() {
        return prefrence;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getCurrentPackageName() {
        return packageName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is stored, not an activity, so the static holder keeps a context
        // that lives as long as the process.
        context = getApplicationContext();
        packageName = context.getPackageName();
        // A private preferences file handed out by getAppWidePreferences; checkForUpdates writes
        // the is_force_update_available flag into it.
        prefrence = context.getSharedPreferences("app_prefers", Context.MODE_PRIVATE);
        //to resolve compile time issue for build config changes
        BuildConfigurations.getInstance();
        //Notification Channel for app notifications
        String channelId = "channel-1";
        String channelName = "App Notificiations";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        // Creating a channel again with an id that already exists does not make a duplicate, so
        // running this on every start does not pile up channels.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        // Notification Channel for Audio Call
        String audioChannelId = "channel-2";
        String audioChannelName = "Audio Notificiations";
        int audioImportance = NotificationManager.IMPORTANCE_LOW;
        // Low importance lets audio call notifications appear without making a sound.
        NotificationChannel audioChannel = new NotificationChannel(audioChannelId, audioChannelName, audioImportance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
        notificationManager.createNotificationChannel(audioChannel);
        // Observing the process lifecycle means onStateChanged gets ON_RESUME when the app as a
        // whole comes to the foreground, not once for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        initializeRestClient();
        registerNetworkChangeListener();
    }

    public final void registerNetworkChangeListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            // Any exception from registration is swallowed, so startup goes on without
            // connectivity broadcasts.
            registerReceiver(stateReceiver, intentFilter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Clears the image cache and unregisters the connectivity receiver; an exception from
        // unregistering, such as when the receiver was never registered, is ignored.
        BitmapAjaxCallback.clearCache();
        try {
            unregisterReceiver(stateReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * In this method an update_type of 1 starts the update activity when the versions differ, 2
     * shows the update dialog, and any other value does nothing.
     */
    public void checkForUpdates(Context context, boolean isFromSettings) {

        int versionUpdateType = AppPreference.getInt(context, "update_type");
        long cancelUpdateTime = AppPreference.getLong(context, "cancel_interval");
        //Getting the current version
        String currentVersion = null;
        try {
            // If the package lookup fails, currentVersion stays null and that null is passed on to
            // isVersionChange.
            currentVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugHelper.printException(e);
        }

        //getting server version
        String serverVersion = AppPreference.getValue(this, "update_version_server");

        if (versionUpdateType == 1 && VersionUpdateHelper.isVersionChange(serverVersion, currentVersion)) {
            AppPreference.removeHiddenFolders();
            getAppWidePreferences().edit().putInt("is_force_update_available", 1).commit();
            Intent versionUpdateIntent = new Intent(this, VersionUpdateActivity.class);
            versionUpdateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(versionUpdateIntent);
        } else if (versionUpdateType == 2) {
            // cancel_interval is compared with the current time in seconds. With 500 stored and a
            // clock of 600 seconds the dialog appears. When the call comes from settings, the
            // dialog appears no matter what the interval is.
            if (isFromSettings || (!isFromSettings && cancelUpdateTime <= System.currentTimeMillis() / 1000)) {
                // Passes this application as the IEventListner, whose onSuccess opens the stored
                // update link and whose onCancel calls cancelAppUpdatesInterval.
                DialogUtils.showDialogWithCallBack(context, context.getString(R.string.label_app_update_dialog_title),
                        context.getString(R.string.label_app_update_dialog_info), this, context.getString(R.string.label_app_update_dialog_update),
                        context.getString(R.string.label_app_update_dialog_ignore));
            }
        }

    }

    public final void openUpdate(String updateURL) {
        // Null, empty and the literal text null all count as having no URL; a toast is shown and
        // no activity is started.
        if (updateURL == null || updateURL.isEmpty() || "null".equals(updateURL)) {
            Toast.makeText(context, context.getString(R.string.versioning_server_not_responding),
                    Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        AppPreference.removeHiddenFolders();
        VersionUpdateHelper.cancelAppUpdatesInterval(this);
        Intent updateIntent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK is needed here, and in checkForUpdates, because startActivity is
        // called from the application rather than from an activity.
        updateIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        updateIntent.setData(Uri.parse(updateURL));
        startActivity(updateIntent);
    }

    @Override
    public void onSuccess(String data) {
        // The data argument is not used; the URL always comes from the update_url preference.
        String updateUrl = AppPreference.getValue(getAppContext(), "update_url");
        openUpdate(updateUrl);
    }

    @Override
    public void onCancel() {
        VersionUpdateHelper.cancelAppUpdatesInterval(this);

    }

    public final void initializeRestClient() {
        restClient = new RestClient();
    }

    public static RestClient getRestClient() {
        return restClient;
    }

    /**
     * Relies on initializeRestClient having run in onCreate, since restClient is null before that.
     */
    public static void updateRestClient() {
        restClient.UpdateRestClient();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Acts only on ON_RESUME, and only for a logged-in user whose user type equals prospect,
        // ignoring case.
        if (event == Lifecycle.Event.ON_RESUME && LPUtility.checkIfUserAlreadyLoggedIn(this) && !CommonValidationsUtils.isEmpty(LPUtility.getCurrentUserType(this))
                && LPUtility.getCurrentUserType(this).equalsIgnoreCase("prospect")) {
            if (!SMNetworkUtility.getIboListFromDB(this).isEmpty()) {
                String domain = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix();
                String ibo = AppPreference.getValue(this, "ibo_id");
                // The prefix is upper-cased and joined straight to the id, so a prefix of ab and
                // an id of 123 give AB123.
                String mergedWithDomain = domain.toUpperCase() + ibo;
                // The logout method is passed in as the callback that receives the status the
                // tracker reads.
                AnalyticsTracker.getInstance(this).readProspectStatusInApp(AppPreference.getValue(this, "openfire_id"), mergedWithDomain, this::logout);
            }
        }
    }

    public void logout(String status) {
        // Only the exact, case-sensitive status Inactive tears down the analytics tracker and logs
        // the user out; null or any other value does nothing.
        if (status != null && status.equals("Inactive")) {
            AnalyticsTracker.getInstance(this).destroyInstance();
            LPUtility.logOutToUser(AppPreference.getValue(context, "username"), context, false, true);
        }
    }
}

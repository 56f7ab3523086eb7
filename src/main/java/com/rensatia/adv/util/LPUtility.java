/*
 * Holds static helpers for an Android app: formatting chat timestamps, opening the dialer, maps,
 * email, meeting and browser links, reading text fields, keeping a login-history list in shared
 * preferences, and routing a user to the right home screen by the stored user type. Logout is a
 * chain: logOutToUser calls unRegisterUserFromPush, which calls logOutUserFromApp, which on
 * success calls cleanDbAndStartLoginActivity. The chain clears tables, preferences, downloads and
 * notifications, then opens the login screen. Most lookups read values that AppPreference stored
 * at login. The static violation message must be set before a logout that reports a device-limit
 * violation, because the last step copies it into the login intent.
 */
package com.rensatia.adv.util;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.activity.HelloProspectActivity;
import com.rensatia.adv.activity.IBOMainTabActivity;
import com.rensatia.adv.activity.LoginActivity;
import com.rensatia.adv.activity.ProspectMainTabActivity;
import com.rensatia.adv.activity.ProspectRecommendationActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.LogoutTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.LogoutListener;
import com.rensatia.adv.model.ibo.UserInfo;
import com.rensatia.adv.model.userhistory.UserHistoryBean;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.service.MediaService;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ProspectPersist;
import com.rensatia.adv.util.config.SNSPushManager;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class LPUtility {
    /**
     * Shared across calls: the last step of the logout chain puts this text into the login intent,
     * but only when hasDeviceLoginLimitViolated is true.
     */
    public static String deviceLoginLimitViolationMessage = "";

    public static void setDeviceLoginLimitViolationMessage(String message) {
        deviceLoginLimitViolationMessage = message;
    }

    public static String getOptOutTwilioSmsNumber(Context context) {
        return AppPreference.getValue(context, "twilio_phone");
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm" timestamp into a short label for a chat list: a clock time within
     * the first day, a weekday name within a week, or a full date after that.
     */
    public static String getChatDateFormat(String dateToConvert) {
        TimeZone timeZone = TimeZone.getDefault();
        DateFormat apiChatDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm", Locale.ENGLISH);
        apiChatDateFormat.setTimeZone(timeZone);
        DateFormat listViewDateFormat = new SimpleDateFormat(
                "MM-dd-yyyy hh:mm a",
                Locale.ENGLISH);
        listViewDateFormat.setTimeZone(timeZone);

        Calendar todaysCalender = Calendar.getInstance(timeZone);

        String dateToDisplay = null;

        Date date = null;
        // A ParseException ends the method early, so the later steps always have a non-null date.
        try {
            date = apiChatDateFormat.parse(dateToConvert);
        } catch (ParseException e) {
            DebugHelper.printException(e);
            // A timestamp in another form is shown as the server sent it.
            return dateToConvert;
        }

        Date todaysdate = todaysCalender.getTime();

        long messageDate = date != null ? date.getTime() : 0;
        long currentDate = todaysdate.getTime();

        // Whole days between the message and now
        long diff = (currentDate - messageDate)
                / 1000;
        diff = diff / 60;
        diff = diff / 60;
        diff = diff / 24;

        // A timestamp in the future gives a negative diff and also lands in this branch.
        if (diff <= 0) {
            dateToDisplay = CommonValidationsUtils.changeTimeZone(TimeZone.getDefault().getID(), timeZone.getID(),
                    apiChatDateFormat.format(date), "yyyy-MM-dd HH:mm",
                    "yyyy-MM-dd hh:mm a");

            // Keeps the last two space-separated tokens. Under the pattern "yyyy-MM-dd hh:mm a"
            // these are the clock time and the AM/PM marker, so the date part is dropped.
            String[] splitDate = dateToDisplay.split(" ");

            return splitDate[splitDate.length - 2] + " " + splitDate[splitDate.length - 1];
        } else if (diff > 0 && diff < 7) {
            TimeZone timeZoneDay = TimeZone.getDefault();
            DateFormat dayOfWeekFormat = new SimpleDateFormat(
                    "EEEE",
                    Locale.US);
            dayOfWeekFormat.setTimeZone(timeZoneDay);
            dateToDisplay = dayOfWeekFormat.format(date);
        } else if (diff >= 7) {
            dateToDisplay = listViewDateFormat.format(date);
        }
        return dateToDisplay;
    }

    public static void launchCall(Context ctx, String number) {

        try {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // and no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + number));
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app can handle the intent, the failure is only logged, so the caller gets no
            // signal.
            DebugHelper.printException(e);
        }
    }

    public static void launchMap(Context context, String address) {
        try {
            // Uri.encode escapes spaces, commas and similar characters, so a full street address
            // survives as one query value in the map search URL.
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.google.com/maps/search/?api=1&query="
                            + Uri.encode(address)));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugHelper.printException(e);
        }
    }

    public static void launchZoom(Context context, String meetingLink) {
        try {
            // Any link is passed to ACTION_VIEW, so the system picks whichever app claims that
            // URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(meetingLink));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugHelper.printException(e);
        }
    }

    public static void launchEmail(Context context, String email) {
        try {
            final Intent emailIntent = new Intent(
                    android.content.Intent.ACTION_SEND);

            // The type message/rfc822 limits the matching apps to email clients rather than every
            // app that can share text.
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                    new String[]{email});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
            ResolveInfo preferredResolveInfo = null;
            // The loop does not stop at a match, so if several activities qualify, the last one in
            // the list wins.
            for (ResolveInfo info : matches) {
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains(
                        ApplicationConstants.GMAIL_EXT)) {
                    preferredResolveInfo = info;
                }
            }
            // Naming the class makes the intent explicit and skips the app chooser. With no match,
            // the system resolves the intent or asks the user.
            if (preferredResolveInfo != null) {
                emailIntent.setClassName(
                        preferredResolveInfo.activityInfo.packageName,
                        preferredResolveInfo.activityInfo.name);
            }

            context.startActivity(emailIntent);

        } catch (ActivityNotFoundException e) {

            DebugHelper.printException(e);

            return;
        }

    }

    /**
     * Returns the part of the id before the first '@', if it contains one.
     *
     * @param prevFbId - id to check
     * @return the id without the '@' suffix
     */
    public static String checkOneUser(String prevFbId) {
        // For example, "12345@chat" splits into two parts and returns "12345". "a@" splits into
        // one part, because trailing empty strings are dropped, so it comes back unchanged.
        String[] fbids = prevFbId.split("@");
        if (fbids.length > 1) {
            for (int index = 0; index < fbids.length; index++) {
                Log.d("LPUtility", "ArrayValue [" + index + "] " + fbids[index]);
            }
            prevFbId = fbids[0];
        }
        return prevFbId;

    }

    /**
     * Returns the field's text, trimmed if requested, or null when the field is missing or the
     * text is empty. With showDialog, an empty field shows a prompt built from a string resource
     * plus the view's tag.
     */
    public static String verifyEditTextData(Context context, EditText editText,
                                            boolean trimData, boolean showDialog) {
        String data = null;
        if (editText != null) {
            data = editText.getText().toString();
            if (data != null) {
                if (trimData) {
                    data = data.trim();
                }
                // With trimData set, whitespace-only input such as "   " becomes null here.
                if (data.length() <= 0)
                    data = null;

                if (data == null && showDialog) {
                    String msg = context.getString(R.string.enter_text);

                    String charactersOnlyMessage = context
                            .getString(R.string.enter_charactors_only);

                    showDialogMessage(
                            context,
                            (trimData ? charactersOnlyMessage : msg) + " "
                                    + editText.getTag());
                }
            }
        }

        return data;
    }

    /**
     * Same checks as the four-argument overload. The extra flag only changes the result for empty
     * input.
     */
    public static String verifyEditTextData(Context context, EditText editText,
                                            boolean trimData, boolean showDialog, boolean returnObject) {
        String data = null;
        if (editText != null) {
            data = editText.getText().toString();
            if (data != null) {
                if (trimData) {
                    data = data.trim();
                }
                if (data.length() <= 0)
                    data = null;

                if (data == null && showDialog) {
                    String msg = context.getString(R.string.enter_text);

                    String charactersOnlyMessage = context
                            .getString(R.string.enter_charactors_only);

                    showDialogMessage(
                            context,
                            (trimData ? charactersOnlyMessage : msg) + " "
                                    + editText.getTag());
                }
            }
        }

        // An empty field gives null when returnObject is true and "" when it is false. Non-empty
        // text is returned either way.
        return (returnObject || data != null) ? data : "";
    }

    public static void showDialogMessage(Context ctx, String str) {
        DialogUtils.showDialogMessage(ctx, str);
    }

    public static void showToast(Context ctx, String str) {
        DialogUtils.showToast(ctx, str);
    }

    public static void showDialogMessageWithBack(DefaultTabActivity context,
                                                 String infoMessage) {
        DialogUtils.showDialogMessageWithBack(context, infoMessage);
    }

    /**
     * Uses the package's lastUpdateTime, the install or update time, as the build date. Returns
     * null if the package lookup fails.
     */
    public static String getAppBuildDate(Context context) {
        String versionBuildDate = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            Date d = new Date(packageInfo.lastUpdateTime);
            versionBuildDate = convertDateToString(d);
            // Uppercasing turns the month abbreviation and AM/PM marker to capitals, for example
            // "05-JAN-..." rather than "05-Jan-...".
            versionBuildDate = versionBuildDate.toUpperCase();
        } catch (PackageManager.NameNotFoundException e) {
            DebugHelper.printException(e);

        }

        return versionBuildDate;
    }

    public static String convertDateToString(Date date) {
        // No locale or time zone is given, so the text follows the device defaults.
        DateFormat formatDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");
        return formatDate.format(date);
    }

    public static String getEndpointARN() {
        // Returns null when no endpoint has been stored. The logout success callback writes null
        // to the same key.
        return ApplicationController.getAppWidePreferences().getString("key_sns_endpoint_arn", null);
    }

    public static void setEndpointARN(String endpointARN) {
        // commit() writes synchronously, so a following read sees the new value at once.
        ApplicationController.getAppWidePreferences().edit().putString("key_sns_endpoint_arn", endpointARN).commit();
    }

    public static boolean checkIfUserAlreadyLoggedIn(Context context) {
        return AppPreference.getSavedData(context, "logged_in");
    }
    /**
     * Stores the list as one JSON array string in the private "user_login_history" preferences
     * file.
     */
    public static void setStringArrayPref(Context context, String key,
                                          List values) {
        SharedPreferences prefs = context.getSharedPreferences(
				"user_login_history", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }
        if (!values.isEmpty()) {
            editor.putString(key, a.toString());
        } else {
            // Android treats a null string as a removal of the key, so an empty list leaves no
            // entry behind.
            editor.putString(key, null);
        }
        editor.commit();
    }

    /**
     * Always returns a list, never null. It is empty when the key is absent or the stored JSON
     * cannot be parsed, since the exception is only logged.
     */
    public static List getStringArrayPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
				"user_login_history", Activity.MODE_PRIVATE);
        String json = prefs.getString(key, null);
        ArrayList urls = new ArrayList();
        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.optString(i);
                    urls.add(url);
                }
            } catch (JSONException e) {

                DebugHelper.printException(e);
            }
        }
        return urls;
    }

    public static void saveUsernameForHistory(Context c, String username) {
		// The preferences file and the key inside it share the same name.
		List<String> arrayList = getStringArrayPref(c, "user_login_history");
        // Uses a case-sensitive equals check, so a name is added once, in first-login order, and
        // "Ana" and "ana" are kept as two entries.
        if (!arrayList.contains(username)) {
            arrayList.add(username);
            setStringArrayPref(c, "user_login_history", arrayList);
        }
    }

    public static void insertUserDataRecord(UserInfo userApiInfo,
                                            Context context, String username) {
        // First and last names come from the API response. The username comes from the caller,
        // usually what the user typed.
        UserHistoryBean bean = new UserHistoryBean();
        bean.setFirstName(userApiInfo.getFirstName());
        bean.setLastName(userApiInfo.getLastName());
        bean.setUsername(username);
        DBAdapter instance = DBAdapter.getInstance(context);
        instance.insertRecordWithoutConflict(bean);
    }

	/**
     * Launch home screen based on user type.
     */
    public static void showHome(Context context, boolean isAlreadyLoggedIn) {
        String userType = LPUtility.getCurrentUserType(context);

        // Matches user types ignoring case. For any type other than IBO or prospect, including
        // null, no screen is started, but the calling activity is still finished below.
        if (userType != null && userType.equalsIgnoreCase("IBO")) {

            openIboMainActivity(context, isAlreadyLoggedIn);

        } else if (userType != null && userType.equalsIgnoreCase("prospect")) {
            long isIntroVideoWatched = AppPreference.getLong(context, "IS_INTRO_VIDEO_WATCHED");
            // Both -1 and 0 count as "not watched", so only a positive stored flag skips the
            // first-run flow.
            if (isIntroVideoWatched != -1L
                    && isIntroVideoWatched != 0L) {
                openProspectMainActivity(context);

            } else {
                // These first-run events are logged each time this branch runs, which lasts until
                // the watched flag is saved.
                AnalyticsTracker.getInstance(context).logFirstTimeAppOpenedEvent();
                DashboardNotificationsTracker.getInstance(context).logFirstTimeAppOppenedEvent();
                if (BuildConfigurations.getInstance().isRecommendationsFeatureEnabled()) {
                    LPUtility.startActivityIfDefaultIntroVideo(context);
                } else {
                    context.startActivity(new Intent(context, HelloProspectActivity.class));
                }
            }
        }

        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void startActivityIfDefaultIntroVideo(Context context) {
        // Requires a stored "video" value, since contentEquals is called on it. Only the default
        // intro video path takes the recommendations route.
        boolean isIntroVideoIsDefaultIntroVideo = AppPreference.getValue(context, "video").contentEquals("my_intro_video/My_Intro_Video_Default.mp4");
        if (isIntroVideoIsDefaultIntroVideo) {
            // Reports the video as watched, with request id 113. The context must implement
            // ServerConnectListener, or the cast fails.
            ApplicationController.getRestClient().getApiService().updateIntroVideoWatched(AppPreference
                    .getCurrentLoggedInUser(context)).enqueue(new RestCallback(context, (ServerConnectListener) context, 113));
            // Saving 1 makes the next showHome open the prospect main screen directly.
            AppPreference.saveLong(context, 1L, "IS_INTRO_VIDEO_WATCHED");
            // Starts the main tab screen first and the recommendations screen second, so the
            // recommendations screen ends up on top and Back returns to the tabs.
            context.startActivity(new Intent(context, ProspectMainTabActivity.class));
            ProspectRecommendationActivity.setActive(true);
            Intent intent = new Intent(context, ProspectRecommendationActivity.class);
            intent.putExtra("recommendations", (Bundle) null);
            context.startActivity(intent);
            RecommendationsUtils.setRecommendationsPending(context, false);
        } else {
            context.startActivity(new Intent(context, HelloProspectActivity.class));
        }
    }

    public static void openIboMainActivity(Context context, boolean isAlreadyLoggedIn) {
        final Intent intent = new Intent(context, IBOMainTabActivity.class);
        intent.putExtra("isAlreadyLoggedIn", isAlreadyLoggedIn);
        context.startActivity(intent);
    }

    /**
     * Function to open Link in Browser
     */
    public static void openLinkInBrowser(Context mContext, String link) {
        // Unlike launchZoom, no ActivityNotFoundException is caught here, so a link with no
        // handler throws to the caller.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        mContext.startActivity(i);

    }

    /**
     * Use for moving to ProspectMain Activity
     */
    public static void openProspectMainActivity(Context context) {
        context.startActivity(new Intent(context, ProspectMainTabActivity.class));
    }

    /**
     * Function to logout to App
     */
    public static void logOutToUser(final String username, final Context context, final boolean hasDeviceLoginLimitViolated, final boolean isProspectDeleted) {

        unRegisterUserFromPush(username, context, hasDeviceLoginLimitViolated, isProspectDeleted);

    }

    public static void unRegisterUserFromPush(final String username, final Context context, final boolean hasDeviceLoginLimitViolated, final boolean isProspectDeleted) {
        SNSPushManager.getInstance();
        // When push is on, the app must first unsubscribe from the push service, and that needs a
        // network. Without one, a dialog is shown and the user stays logged in.
        if (SNSPushManager.isPushEnabled()) {
            if (!utils.CommonValidationsUtils.checkInternetConnection(context)) {
                LPUtility.showDialogMessage(context, context.getResources().getString(R.string.network_is_not_availabe));
                return;
            }

            SNSPushManager.getInstance().unSubscribeFromPush(new LogoutListener() {
                @Override
                public void onLogoutSuccessful() {
                    // Clears the stored endpoint before the rest of the logout, so a later login
                    // starts with no endpoint.
                    ApplicationController.getAppWidePreferences().edit().putString("key_sns_endpoint_arn", null).commit();
                    // Track log out event
                    FirebaseTracker.getInstance(context).logEvent("General", "Logout", "logout");

                    logOutUserFromApp(username, context, hasDeviceLoginLimitViolated, isProspectDeleted);
                }

                @Override
                public void onLogoutUnsuccessful() {
                    // On failure the user is not logged out. The error dialog is shown only when
                    // the context is an Activity that can host it.
                    if (context instanceof Activity) {
                        LPUtility.showDialogMessage(context, context.getResources().getString(R.string.general_error));
                    }
                }

            });
        } else {
            logOutUserFromApp(username, context, hasDeviceLoginLimitViolated, isProspectDeleted);
        }
    }

    public static void logOutUserFromApp(final String username,
                                         final Context context, boolean hasDeviceLoginLimitViolated, boolean isProspectDeleted) {

        try {

            // Local cleanup and the move to the login screen happen only through onSuccess. If the
            // task never reports success, the user stays on the current screen.
            LogoutTask task = new LogoutTask(context, new IEventListner() {

                @Override
                public void onSuccess(String Success) {
                    cleanDbAndStartLoginActivity(context, username, hasDeviceLoginLimitViolated, isProspectDeleted);
                }

                @Override
                public void onCancel() {
                    // Has no effect
                }
            });

            // get() makes this call wait for the task to finish. Any interruption or execution
            // failure is logged and swallowed.
            task.execute().get();
        } catch (Exception e) {
            DebugHelper.printException(e);
        }
    }

    public static void cleanDbAndStartLoginActivity(Context context,
                                                    String username, boolean hasDeviceLoginLimitViolated, boolean isProspectDeleted) {
        DBAdapter dbAdapter = DBAdapter.getInstance(context);

        // The prospect cache and the INFO_SESSION table are cleared only when a username is known.
        // The chat and gift tables below are always cleared.
        if (username != null) {
            ProspectsForIboServiceImpl prospectsForIboServiceImpl = new ProspectsForIboServiceImpl(context);
            prospectsForIboServiceImpl.clearProspectListCache();
            dbAdapter.deleteItem("delete from INFO_SESSION");
        }
        dbAdapter.deleteItem("delete from CHAT_CONVO");
        dbAdapter.deleteItem("delete from CHAT_IBO");
        dbAdapter.deleteItem("delete from CHAT_INFO");
        dbAdapter.deleteItem("delete from CHAT_MESSAGE_NEW");
        dbAdapter.deleteItem("delete from GIFTS");

        AppPreference.removeHiddenFolders();
        // Saved data is kept when the prospect was deleted
        if (!isProspectDeleted) {
            AppPreference.clearSavedData(context);
            PreferenceConnector.getEditor(context).clear().commit();
        }

        if (BuildConfigFactory.getCurrentBuildConfig()
                .isDownloadingQueueEnabled()) {
            // Stops the queue only if it is enabled, the manager exists, and something is
            // downloading or waiting. An idle queue is left alone.
            if (DownloadingQueueManager.isMangerAlive()) {
                DownloadingQueueManager dqm = DownloadingQueueManager
                        .getInstance(context);

                int downloadingCount = dqm.countCurrentDownloading();
                int waitingCount = dqm.countCurrentWaitingOrFailed();

                if ((downloadingCount > 0) || (waitingCount > 0)) {
                    dqm.stopDownloadingQueue(context);
                }
            }
        }

        // Clear application wide data from memory
        ProspectPersist.getInstance().nullifyData();
        BuildConfigFactory.getCurrentBuildConfig().destroyConfigurations();
        // Stops the media service and removes its notification, id 100, so playback does not go on
        // after logout.
        if (MediaService.getInstance() != null) {
            MediaService.getInstance().stopSelf();
            ((NotificationManager) ApplicationController.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(100);
        }

        Intent loginActiv = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this work when the context is not an Activity, such as the Application.
        // CLEAR_TASK with CLEAR_TOP drops the old back stack, so Back cannot return to the
        // logged-in screens.
        loginActiv
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Only one reason is attached, checked in this order: device-limit violation, then deleted
        // prospect, then session expiry. Session expiry applies only when the logout ran from an
        // Application context.
        if (hasDeviceLoginLimitViolated) {
            loginActiv.putExtra("device_login_limit_violated", "yes");
            loginActiv.putExtra("device_login_limit_violated_message", deviceLoginLimitViolationMessage);
        } else if (isProspectDeleted) {
            loginActiv.putExtra("prospect_deleted", "yes");
            loginActiv.putExtra("prospect_deleted_message",
                    String.format(context.getString(R.string.prospect_logout_upon_deletion), context.getString(R.string.app_name)));
        } else if (context instanceof Application) {
            loginActiv.putExtra("login_session_expires", "yes");
        }

        /** Clear all records from Download database */
        DownloadPersistenceUtil.clearAll(context);
        /** Clear all notifications */
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes all of the app's notifications, not just the media one cleared above.
        notificationManager.cancelAll();

        context.startActivity(loginActiv);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static String getCurrentUserId(Context context) {
        return AppPreference.getValue(context,
                "username");
    }

    public static String getCurrentUserType(Context context) {
        return AppPreference.getValue(context, "user_type");
    }

    /**
     * Check for internet connection is available or not.
     *
     * @param ctx
     * @return Boolean method whether connection is available or not
     */

    public static boolean isNetworkAvailable(Context ctx) {
        // Returns false when no network is active, as well as when one exists but is not
        // connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Check for register tab is visible or hide
     *
     * @param ctx
     * @return whether the register tab is visible
     */

    public static boolean isRegisterTabVisible(Context ctx) {
        String register = AppPreference.getValue(ctx,
                "register");
        // Only the exact string "1" makes the tab visible. A missing value or anything else hides
        // it.
        return ((register != null) && "1"
                .equals(register));

    }

    /**
     * Check for info session tab is visible or hide
     *
     * @param ctx
     * @return whether the info session tab is visible
     */

    public static boolean isInfoSessionTabVisible(Context ctx) {
        String infoSession = AppPreference.getValue(ctx,
                "info_session");

        // Same rule as the register tab: only "1" shows the info session tab.
        return ((infoSession != null) && "1"
                .equals(infoSession));

    }

    /**
     * Get current application version
     *
     * @param context
     * @return the version name, or an empty string if it cannot be read
     */
    public static String getVersionNumber(Context context) {
        // Returns "" when the package lookup fails, after reporting the exception.
        PackageInfo pInfo;
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();

        try {
            pInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            DebugHelper.trackException(e);
        }

        return versionName;

    }

    /**
     * Removes only plain spaces, so "+1 555 0100" becomes "+15550100", while hyphens, brackets and
     * tabs stay. Null input is returned as null.
     */
    public static String getNumbersFromString(String number) {

        String numberToDisplay = number;

        if (numberToDisplay != null) {
            numberToDisplay = numberToDisplay.replaceAll(" ", "");
        }

        return numberToDisplay;
    }

    public static boolean isBlank(String text) {

        // Whitespace-only text such as "  " counts as blank, the same as null or "".
        return text == null || text.trim().isEmpty();
    }

    public static String createAndGetInternalDirectoryPath() {

        // String.replace removes every occurrence of "files" in the base path, not only the final
        // folder name.
        String downloadPath = FileUtils.getPrivateFileBasePath().replace(
				"files", "");

        File downloadDirectory = new File(downloadPath);

        // Creates the directory, with any missing parents, only if it does not exist yet.
        if (!downloadDirectory.exists()) {

            downloadDirectory.mkdirs();
        }

        return downloadPath;
    }

    /**
     * @param context
     * @return IBO or prospect id based on user type.
     */
    public static String getIdForLoggedInUser(Context context) {
        String userType = getCurrentUserType(context);
        // Requires a stored user type, since equalsIgnoreCase is called on it. Any type other than
        // prospect reads the IBO id.
        if (userType.equalsIgnoreCase("prospect")) {
            return AppPreference.getValue(context, "prospect_id");
        } else {
            return AppPreference.getValue(context, "ibo_id");
        }
    }

    public static void loadPicture(ImageView img, String url,
                                   AQuery aQuery) {
        BitmapAjaxCallback cb = new BitmapAjaxCallback() {

            @Override
            public void callback(String url, ImageView iv, Bitmap bm,
                                     AjaxStatus status) {
                // The custom callback sets the bitmap, then swaps the background for an empty
                // drawable, so any placeholder background disappears once a result arrives.
                iv.setImageBitmap(bm);
                iv.setBackgroundResource(R.drawable.empty);
            }
        };
        // AQuery caches the image in memory and in its file cache. A target width of 0 skips
        // downsampling, and 0 means no fallback image.
        aQuery.id(img).image(url, true, true, 0, 0, cb);

    }

    public static String getIBOName(Context context) {
        // Prefers the stored full name. If it is missing or empty, first and last name are joined
        // and trimmed, so a first name "Ana" with an empty last name gives "Ana".
        String iboFullName = AppPreference.getValue(context, "full_name");
        if (iboFullName == null || iboFullName.isEmpty())
            return (AppPreference.getValue(context, "firstName") + " "
                    + AppPreference.getValue(context, "lastName")).trim();
        else return iboFullName;
    }

    /**
     * Adds a watcher to the passed {@link EditText} that turns a leading "00" into "+".
     *
     * @param editText
     */
    public static void addTextWatcherToConvertToInternationalNumber(final EditText editText) {
        // The watcher is added only when the build config enables international number checks.
        // Otherwise the field is left unchanged.
        if (BuildConfigFactory.getCurrentBuildConfig().isInternationalNumberValidationEnabled())
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A leading "00" becomes "+". For example, "0044" with the cursor at 4 becomes
                    // "+44" with the cursor at 3. The watcher fires again on setText, but the new
                    // text starts with "+", so it does not loop.
                    if (s.toString().startsWith("00")) {
                        int pos = editText.getSelectionStart();
                        String number = "+" + s.subSequence(2, s.length());
                        editText.setText(number);
                        // Two characters were replaced by one, so the cursor moves back by one to
                        // stay in the same place in the digits.
                        editText.setSelection(pos - 1);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
    }

    public static String removeHyphensFromNumber(String number) {
        // For example, "555-0100" becomes "5550100".
        return number.replaceAll("-", "");
    }

    public static String removeHyphensFromUserName(String username) {
        // Text recognised as an email is kept unchanged. Anything else is treated as a phone
        // number and loses its hyphens.
        return CommonValidationsUtils.isEmail(username) ? username
                : removeHyphensFromNumber(username);
    }

    public static boolean isUserIBO(Context context) {
        String userType = getCurrentUserType(context);
        // Matches "IBO" ignoring case. A null user type gives false.
        return (userType != null && userType.equalsIgnoreCase("IBO"));
    }

    public static boolean areKeysFetched() {

        // Returns true only when every one of the nine stored configuration values is present. The
        // checks short-circuit, so the first missing one returns false.
        return AppPreference.getValue(ApplicationController.getAppContext(), "gcm_sender_id") != null
                && AppPreference.getValue(ApplicationController.getAppContext(), "fcm_web_key") != null
                && AppPreference.getValue(ApplicationController.getAppContext(), "fcm_api_key") != null
                && AppPreference.getValue(ApplicationController.getAppContext(), "firebase_app_project_id") != null
                && AppPreference.getValue(ApplicationController.getAppContext(), "firebase_app_id") != null
                && AppPreference.getValue(ApplicationController.getAppContext(), "firebase_app_name") != null
                && AppPreference.getValue(ApplicationController.getAppContext(), "platform_application_arn") != null
                && AppPreference.getValue(ApplicationController.getAppContext(), "s3_access_key") != null
                && AppPreference.getValue(ApplicationController.getAppContext(), "s3_secret_key") != null;
    }
}

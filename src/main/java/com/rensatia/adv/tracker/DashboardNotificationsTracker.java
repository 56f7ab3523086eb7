/*
 * Records user activity as notification entries in a remote realtime database and reads them back
 * for a dashboard. Each sendPush overload builds a NotificationModel and turns it into a map with
 * DashboardFirebaseObjectBuilder. It then reads the member map under "Prospects/<prospect_id>/",
 * stores those members in the local DB, and writes the entry under "Notifications/<member
 * id>/<key>" for each member that SMNetworkUtility.getIboListFromDB returns. When asked to, it
 * also posts a push request to the server. One shared instance holds the client, context and ids;
 * initialize authenticates the client with a stored token. Entries from the last 30 days are
 * posted as a List<NotificationModel> on the default EventBus.
 */
package com.rensatia.adv.tracker;

import android.content.Context;
import android.util.Log;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.database.bean.beanimpl.IBOChatBeanImpl;
import com.rensatia.adv.listener.DisclaimerStatusListener;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.analytics.NotificationModel;
import com.rensatia.adv.model.authibo.AuthenticateIBOData;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.util.AnalyticsConstants;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.SingleLiveEvent;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import firebase.mobile.client.FirebaseClient;
import firebase.mobile.client.listener.DataListener;
import firebase.mobile.client.listener.InitializationListener;
import firebase.mobile.client.model.FirebaseQuery;
import firebase.mobile.client.model.Snapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public final class DashboardNotificationsTracker {
    /**
     * Shared object handed out by getInstance; initialize assigns a fresh object to it, and
     * destroyInstance sets it to null so the next getInstance call builds a new one.
     */
    public static DashboardNotificationsTracker instance;
    /**
     * Created lazily by getNotificationsAppInstance and replaced in initialize by the
     * token-bearing client from withJwtToken. Most methods reassign it from
     * getNotificationsAppInstance before use, so they work even if it was never created.
     */
    public FirebaseClient notificationsClient;
    public Context context;
    /**
     * Receives the result of the last-30-days query. It converts every child of the snapshot into
     * a model and posts the list even when the snapshot is empty, so subscribers then get an empty
     * list.
     */
    public DataListener notificationsListener = new DataListener() {
        @Override
        public void onDataRetrieved(Snapshot snapshot) {
            Object result = snapshot.getValue();
            List<NotificationModel> notificationList = new ArrayList<>();
            if (result != null) {
                // The value is treated as a map keyed by millisecond timestamp strings, each
                // holding a map of fields; any other shape fails this cast.
                HashMap<String, HashMap<String, Object>> notificationDATA = (HashMap) result;
                for (String key : notificationDATA.keySet()) {
                    NotificationModel model = getNotificationModelObject(notificationDATA, key);
                    notificationList.add(model);
                }
            }
            // The list order follows the HashMap key set, not time, so subscribers must sort it if
            // they need order.
            EventBus.getDefault().post(notificationList);
        }

        @Override
        public void onError(String err) {

        }

        // Key parsing runs before the time_stamp check, so a key that is not a decimal long throws
        // NumberFormatException even when the entry has its own time stamp. For example, key
        // "1000" with no "time_stamp" field gives time stamp 1000.
        private NotificationModel getNotificationModelObject(HashMap<String, HashMap<String, Object>> notificationDATA, String key) {
            HashMap<String, Object> notificationData = notificationDATA.get(key);
            long keyTime = Long.parseLong(key);
            NotificationModel model = new NotificationModel();
            model.setMessage((String) notificationData.get("message"));
            model.setType((String) notificationData.get("type"));
            model.setProspectId((String) notificationData.get("prospect_id"));
            model.setProspectName((String) notificationData.get("prospect_name"));
            if (notificationData.containsKey("time_stamp")) {
                // Stored whole numbers come back as Long, and this cast relies on that.
                model.setTimeStamp((Long) notificationData.get("time_stamp"));
            } else {
                model.setTimeStamp(keyTime);
            }
            if (notificationData.containsKey("sub_type")) {
                // When sub_type is absent, the model keeps its default value.
                model.setSubType((Long) notificationData.get("sub_type"));
            }
            if (notificationData.containsKey("role")) {
                model.setUserType((String) notificationData.get("role"));
            } else {
                // Entries with no stored role are treated as written by a prospect.
                model.setUserType(ApplicationConstants.UserRole.prospect.name());
            }
            return model;
        }
    };
    /**
     * Handles the result of the push POST sent in logOnFireBaseAndSendPush.
     */
    public IEventListner listener = new IEventListner() {
        @Override
        public void onSuccess(String callResponse) {
            handlePushCallResponse(callResponse);
        }

        @Override
        public void onCancel() {
            DebugHelper.printData("FIREBASE_TRACKER", "Exception Occurred: Push not sent");
        }
    };
    /**
     * Root node for dashboard entries; every board path is built as "Notifications/<member
     * id>/<key>".
     */
    public String notificationsBoardURL;
    public String loggedInUserName;
    public String prospectId;
    public String iboId;
    /**
     * Refreshed from the local DB on each logNotificationOnFirebase call and cleared in
     * destroyInstance.
     */
    public List iboList;
    public DashboardFirebaseObjectBuilder firebaseDataFactory;
    /**
     * The build's prefix in upper case. It is prepended to ibo_id here and to every member key in
     * addIBOListToDB, so both forms of id match.
     */
    public String prefix;

    /**
     * Reads the ids and name from preferences once. Later preference changes are not seen by this
     * object until a new one is constructed.
     */
    public DashboardNotificationsTracker(Context context) {
        this.context = context;
        prefix = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase();
        // For example, prefix "AB" and ibo_id "12" give iboId "AB12", which names this user's own
        // board node.
        iboId = (prefix + AppPreference.getValue(this.context, "ibo_id")).toUpperCase();
        prospectId = AppPreference.getValue(this.context, "openfire_id");
        if (prospectId != null) {
            prospectId = prospectId.toUpperCase();
        }
        notificationsBoardURL = "Notifications";
        // The name is only loaded when a user type is stored; otherwise it stays null and is
        // passed to the builder that way.
        if (AppPreference.getValue(this.context, "user_type", null) != null) {
            loggedInUserName = AppPreference.getLoggedInUserName(this.context);
        }
        // Builds the data factory now, so it captures the prospect id and name as they are at
        // construction time.
        getFirebaseDataFactory();
    }

    /**
     * Expects an outer JSON object whose "response" field is a string holding nested JSON. Only
     * status true is logged; parse failures are tracked and not rethrown. For example,
     * {"response":"{\"status\":true}"} logs "Message Sent".
     */
    public final void handlePushCallResponse(String callResponse) {
        JSONObject object = null;
        try {
            object = new JSONObject(callResponse);
            if (object.has("response")) {
                object = new JSONObject(object.getString("response"));
                if(object.has("status") && object.getBoolean("status")){
                    Log.d("FIREBASE_TRACKER","Message Sent");
                }
            }
        } catch (JSONException e) {
            DebugHelper.trackException("FIREBASE_TRACKER", e);
        }
    }

    /**
     * Built once, with the "user_role" preference or the prospect role when none is stored. A role
     * saved after this first call does not change the builder.
     */
    public final DashboardFirebaseObjectBuilder getFirebaseDataFactory() {
        if (firebaseDataFactory == null)
            if (AppPreference.getValue(context, "user_role") == null) {
                firebaseDataFactory = new DashboardFirebaseObjectBuilder(prospectId, loggedInUserName, ApplicationConstants.UserRole.prospect.name());
            } else {
                firebaseDataFactory = new DashboardFirebaseObjectBuilder(prospectId, loggedInUserName, AppPreference.getValue(context, "user_role"));
            }

        return firebaseDataFactory;
    }

    /**
     * Creates the instance only on the first call. Each call swaps in the given context, but the
     * ids and name cached at construction stay as they were.
     */
    public static DashboardNotificationsTracker getInstance(Context context) {
        if (instance == null) {
            instance = new DashboardNotificationsTracker(context);
        }
        instance.context = context;
        return instance;
    }

    /**
     * Authenticates the client under a market-specific app name with the saved dashboard token.
     * The caller's listener gets onCancel on failure, and onSuccess only through notifyController.
     */
    public void initialize(final IEventListner listner) {
        instance = new DashboardNotificationsTracker(context);
        String token = AppPreference.getValue(context, "firebase_auth_token_dashboard");
        // getNotificationsAppInstance may first create and initialize the base client; the
        // token-bearing client then replaces the field.
        notificationsClient = getNotificationsAppInstance().withJwtToken(token);

        // For example, market code "XX" gives the app name "notifications_app_prospectingXX"; with
        // no market stored, the name ends in an empty string.
        notificationsClient.initializeAndAuthenticate("notifications_app_prospecting" + getMarketCode(), new InitializationListener() {
            @Override
            public String onInitializationSuccessful(String callResponse) {
                notifyController(callResponse, listner);
                return null;
            }

            @Override
            public String onInitializationFailed(Exception e) {
                listner.onCancel();
                return null;
            }
        });

    }

    /**
     * Saves the dashboard flag, then reports success only if the chat and usereport flags are
     * already saved too. The listener therefore hears success only from a call made after all
     * three flags are stored.
     */
    public final void notifyController(String callResponse, IEventListner listner) {
        AppPreference.saveData(context, true, "firebase_dashboard_initialized");
        if (AppPreference.getSavedData(context, "firebase_chat_initialized")
                && AppPreference.getSavedData(context, "firebase_dashboard_initialized")
                && AppPreference.getSavedData(context, "firebase_usereport_initialized"))
            listner.onSuccess(callResponse);
    }

    /**
     * Synchronized, so concurrent first callers share one client. It is configured from the
     * build's dashboard keys and initialized under the same app name that initialize
     * authenticates.
     */
    public final synchronized FirebaseClient getNotificationsAppInstance() {
        if (notificationsClient == null) {
            this.notificationsClient = new FirebaseClient(context, "notifications_app_prospecting" + getMarketCode())
                    .withApiKey(BuildConfigFactory.getCurrentBuildConfig().getDashboardApiKey())
                    .withApplicationId(BuildConfigFactory.getCurrentBuildConfig().getDashboardAppId())
                    .withDatabaseUrl(BuildConfigFactory.getCurrentBuildConfig().getDashboardDatabaseUrl());
            notificationsClient.initialize("notifications_app_prospecting" + getMarketCode());
        }
        return notificationsClient;
    }


    /**
     * destroyListeners runs first: it needs a client to remove the observer, and it leaves the
     * field set so logoutUser has a client to call. Clearing the static field afterwards makes the
     * next getInstance build from scratch.
     */
    public synchronized void destroyInstance() {
        destroyListeners();
        notificationsClient.logoutUser();
        if (iboList != null) {
            iboList.clear();
        }
        notificationsListener = null;
        iboList = null;
        context = null;
        notificationsClient = null;
        instance = null;
    }

    /**
     * Defaults to true when no user type is stored, so every track method that checks it sends
     * nothing until a type is known.
     */
    public final boolean isUserIBO() {
        boolean result = true;
        if (LPUtility.getCurrentUserType(context) != null) {
            result = LPUtility.getCurrentUserType(context).equalsIgnoreCase("IBO");
        }
        return result;
    }

    /**
     * The current time in milliseconds becomes the entry key and is returned, so a caller can
     * later rewrite the same entry by passing that key back.
     */
    public final String sendPush(String message, String type, Long sub_type, String course_sku, boolean isToBeSent) {
        String mill = System.currentTimeMillis() + "";

        NotificationModel model = new NotificationModel();
        model.setMessage(message);
        model.setType(type);
        model.setSubType(sub_type);
        model.setCourseSku(course_sku);

        Map valuesMap = getFirebaseDataFactory().getFirebaseObject(model, AppPreference.getValue(context, "user_role"));
        addSharedIBODataInDB(message, valuesMap, isToBeSent, mill);
        return mill;
    }

    public final String sendPush(String message, String type, Long sub_type, String course_sku, String step_sku, boolean isToBeSent) {
        String mill = System.currentTimeMillis() + "";

        NotificationModel model = new NotificationModel();
        model.setMessage(message);
        model.setType(type);
        model.setSubType(sub_type);
        model.setCourseSku(course_sku);
        model.setStepSku(step_sku);

        Map valuesMap = getFirebaseDataFactory().getFirebaseObject(model, AppPreference.getValue(context, "user_role"));
        addSharedIBODataInDB(message, valuesMap, isToBeSent, mill);
        return mill;
    }

    /**
     * Uses the caller's key, so each board entry at that key is overwritten in place rather than
     * added. The update methods rely on this to refresh a duration.
     */
    public final String sendPush(String message, String type, Long sub_type, String course_sku, String step_sku,Long duration, boolean isToBeSent, String key) {

        NotificationModel model = new NotificationModel();
        model.setMessage(message);
        model.setType(type);
        model.setSubType(sub_type);
        model.setCourseSku(course_sku);
        model.setStepSku(step_sku);
        model.setDuration(duration);

        Map valuesMap = getFirebaseDataFactory().getFirebaseObject(model, AppPreference.getValue(context, "user_role"));
        addSharedIBODataInDB(message, valuesMap, isToBeSent, key);
        return key;
    }

    public final String sendPush(String message, String type, boolean isToBeSent) {
        String mill = System.currentTimeMillis() + "";

        NotificationModel model = new NotificationModel();
        model.setMessage(message);
        model.setType(type);

        Map valuesMap = getFirebaseDataFactory().getFirebaseObject(model, AppPreference.getValue(context, "user_role"));
        addSharedIBODataInDB(message, valuesMap, isToBeSent, mill);
        return mill;
    }

    /**
     * This path always goes through the completion variant of addSharedIBODataInDB, which only
     * writes board entries. onCompletion receives true after the writes are issued, or false if
     * the prospect read fails.
     */
    public final void sendPush(String message, String type, boolean isToBeSent, SingleLiveEvent onCompletion) {
        String mill = System.currentTimeMillis() + "";

        NotificationModel model = new NotificationModel();
        model.setMessage(message);
        model.setType(type);

        Map valuesMap = getFirebaseDataFactory().getFirebaseObject(model, AppPreference.getValue(context, "user_role"));
        addSharedIBODataInDB(message, valuesMap, isToBeSent, mill, onCompletion);
    }

    public final String sendPush(String message, String type, boolean isToBeSent, String key) {
        NotificationModel model = new NotificationModel();
        model.setMessage(message);
        model.setType(type);

        Map valuesMap = getFirebaseDataFactory().getFirebaseObject(model, AppPreference.getValue(context, "user_role"));
        addSharedIBODataInDB(message, valuesMap, isToBeSent, key);
        return key;
    }

    /**
     * Reads the prospect's member map first, so the local DB is refreshed before entries are
     * spread to members. If the read fails, nothing is written and no push is sent.
     */
    public final void addSharedIBODataInDB(final String chat_message, final Map valuesMap, final boolean isToBeSent, final String key) {
        // Uses the "prospect_id" preference, while the prospectId field comes from "openfire_id".
        String refUrl = "Prospects" + "/" + AppPreference.getValue(context, "prospect_id") + "/";
        notificationsClient = getNotificationsAppInstance();
        notificationsClient.readData(refUrl, new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot) {
                addIBOListToDB(snapshot);
                if (isToBeSent) {
                    logOnFireBaseAndSendPush(chat_message, valuesMap, key);
                } else {
                    logNotificationOnFirebase(valuesMap, key);
                }
            }

            @Override
            public void onError(String err) {
            }
        });
    }

    public final void addSharedIBODataInDB(final String chat_message, final Map valuesMap, final boolean isToBeSent, final String key, final SingleLiveEvent onCompletion) {
        String refUrl = "Prospects" + "/" + AppPreference.getValue(context, "prospect_id") + "/";
        notificationsClient = getNotificationsAppInstance();
        notificationsClient.readData(refUrl, new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot) {
                addIBOListToDB(snapshot);
                logNotificationOnFirebase(valuesMap, key, onCompletion);
            }

            @Override
            public void onError(String err) {
                onCompletion.postValue(false);
            }
        });
    }

    /**
     * Expects a map of member key to display name. For example, key "12" with prefix "AB" is
     * stored as member id "AB12". All members go to the DB in one insertRecordList call, and an
     * empty snapshot inserts nothing.
     */
    public final void addIBOListToDB(Snapshot snapshot) {
        if (snapshot != null && snapshot.getValue() != null) {
            Object result = snapshot.getValue();
            if (result != null) {
                HashMap<String, String> prospectList = (HashMap) result;
                List<IBOChatBeanImpl> tempList = new ArrayList();

                for (String key : prospectList.keySet()) {
                    String userName = prospectList.get(key);
                    IBOChatBeanImpl impl = new IBOChatBeanImpl();
                    impl.setMemberId(prefix + key);
                    impl.setUserName(userName);
                    tempList.add(impl);
                }

                DBAdapter.getInstance(context).insertRecordList(tempList);
            }

        }
    }

    /**
     * Writes the board entries before the push request goes out. The sender's name is prefixed
     * unless the message already contains it, so "<name>" plus "opened course" becomes "<name>
     * opened course".
     */
    public final void logOnFireBaseAndSendPush(String chat_message, final Map valuesMap, String key) {
        logNotificationOnFirebase(valuesMap, key);

        if (!chat_message.contains(loggedInUserName)) {
            chat_message = loggedInUserName + " " + chat_message;
        }

        final String prospectId = AppPreference.getValue(context, "prospect_id");

        String url = BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer() + Constants.SERVICE_BASE_NAME.getValue() + Constants.SET_PUSH_NOTIFICATION_FOR_PROSPECT.getValue();
        List dataValPair = new ArrayList<>();
        dataValPair.add(new BasicNameValuePair("prospect_id", prospectId));
        dataValPair.add(new BasicNameValuePair("message", chat_message));
        dataValPair.add(new BasicNameValuePair("text", prospectId));

        // When the built map has a step_sku entry, the push is sent as type 9 with the course sku
        // as content id.
        if (valuesMap.containsKey("step_sku")) {
            dataValPair.add(new BasicNameValuePair("ntype", "9"));
            dataValPair.add(new BasicNameValuePair("content_id", (String) valuesMap.get("course_sku")));
        }
        // The server reply reaches handlePushCallResponse through the listener field.
        SMNetworkUtility.performPost(url, dataValPair, listener);
    }

    /**
     * Writes one entry per stored member with a non-null id, under the upper-cased id. The same
     * map object is reused, and its time_stamp is reset for each write.
     */
    public final void logNotificationOnFirebase(Map valuesMap, String key) {
        iboList = SMNetworkUtility.getIboListFromDB(context);

        if (iboList != null) {
            for (IBOChatBeanImpl iboChatBean : (List<IBOChatBeanImpl>) iboList) {
                if (iboChatBean.getMemberId() != null) {
                    String url = notificationsBoardURL + "/" + iboChatBean.getMemberId().toUpperCase() + "/" + key;
                    logNotificationEvent(url, valuesMap);
                }
            }
        }
    }

    public final void logNotificationOnFirebase(Map valuesMap, String key, SingleLiveEvent onCompletion) {
        iboList = SMNetworkUtility.getIboListFromDB(context);
        if (iboList != null) {
            for (IBOChatBeanImpl iboChatBean : (List<IBOChatBeanImpl>) iboList) {
                if (iboChatBean.getMemberId() != null) {
                    String url = notificationsBoardURL + "/" + iboChatBean.getMemberId().toUpperCase() + "/" + key;
                    logNotificationEvent(url, valuesMap);
                }
            }
        }
        // Posted once all write calls have been issued, including when no members were found.
        onCompletion.postValue(true);
    }

    /**
     * Adds the server timestamp to the caller's map before writing. The node priority is set to
     * server time just before the write, so board nodes order by write time.
     */
    public void logNotificationEvent(String refUrl, Map valuesMap) {
        notificationsClient = getNotificationsAppInstance();
        valuesMap.put("time_stamp", notificationsClient.getServerTimestamp());
        setPriorityForCurrentNode(refUrl);
        notificationsClient.writeData(refUrl, valuesMap);
    }

    /*
    * Push Caller methods starts
    * */

    public void logAppOpenedEvent() {
        // The first call only saves "0" and sends nothing. Every later call, while the status is
        // "0", sends an app-opened push.
        String userLoginRequestStatus = AppPreference.getValue(context, "user_login_push_status");
        if (userLoginRequestStatus != null && "0".equals(userLoginRequestStatus)) {
            sendPush(context.getString(R.string.push_opened) + " " + context.getString(R.string.app_name), AnalyticsConstants.CATEGORY_APP_OPENED, true);
        } else {
            AppPreference.saveValue(context, "0", "user_login_push_status");
        }
    }


    public void logAccountDeletedEvent(SingleLiveEvent onCompletion) {
        sendPush(context.getString(R.string.push_account_deleted) + " " + context.getString(R.string.app_name), AnalyticsConstants.CATEGORY_ACCOUNT_DELETED, false, onCompletion);
    }

    public void logFirstTimeAppOppenedEvent() {
        sendPush(context.getString(R.string.push_opened_dys_first_time), AnalyticsConstants.FIRST_TIME_APP_OPENED, true);
    }

    public void trackLoginEvent() {
        // The login push is sent only once the intro-video value is above zero.
        long introVideoWatched = AppPreference.getLong(context, "IS_INTRO_VIDEO_WATCHED");
        if (introVideoWatched > 0)
            sendPush(context.getString(R.string.push_logged_in_to_dys), AnalyticsConstants.CATEGORY_LOGIN, true);
    }

    public void trackWelcomeVideoEvent(String title) {
        if (!isUserIBO()) {
            sendPush(context.getString(R.string.push_opened_welcome_video), AnalyticsConstants.CATEGORY_WELCOME_VIDEO, true);
        }
    }

    /**
     * Returns the entry key so the caller can later pass it to updateGiftPlayingDuration; IBO
     * users get null.
     */
    public String trackGiftEvents(String title) {
        if (!isUserIBO()) {
            return sendPush(title, AnalyticsConstants.CATEGORY_GIFTS_TAB, true);
        }
        return null;
    }

    public String updateGiftPlayingDuration(String key, String title) {
        if (!isUserIBO()) {
            // Passing false rewrites the existing entry without sending another push.
            return sendPush(title, AnalyticsConstants.CATEGORY_GIFTS_TAB, false, key);
        }
        return null;
    }

    public void trackDiscoverTabEvent(String tabName) {
        if (!isUserIBO()) {
            sendPush(context.getString(R.string.push_opened) + " " + tabName + " " + context.getString(R.string.push_tab), AnalyticsConstants.CATEGORY_DISCOVER_TAB, true);
        }
    }

    public void trackInfoSessionEvent() {
        if (!isUserIBO()) {
            sendPush(context.getString(R.string.push_viewed_info_sessions), AnalyticsConstants.CATEGORY_INFO_SESSION_TAB, true);
        }
    }

    public void trackSuccessStoryOpenEvent(String storyId) {
        if (!isUserIBO()) {
            sendPush(BuildConfigFactory.getCurrentBuildConfig().getSuccessStoriesStrings().getPushOpenedSuccessStoryMsg(), AnalyticsConstants.CATEGORY_SUCCESS_STORIES, true);
        }
    }

    public void trackSuccessStoryContentEvent(String storyId, String type, String title) {
        if (!isUserIBO()) {
            sendPush(BuildConfigFactory.getCurrentBuildConfig().getSuccessStoriesStrings().getPushOpenedSuccessStoryMsg() + " " + title, AnalyticsConstants.CATEGORY_SUCCESS_STORIES, true);
        }
    }

    /**
     * Course events use these sub types: 1 course opened, 2 step opened, 3 video played, 4 audio
     * listened, 5 document viewed, 6 step completed and 7 course completed.
     */
    public void trackCourseOpenedEvent(String course_sku) {
        if (!isUserIBO()) {
            sendPush(context.getString(R.string.push_opened_course), "Courses", 1L, course_sku, true);
        }
    }

    public void trackCourseCompletedEvent(String course_sku) {
        if (!isUserIBO()) {
            sendPush(context.getString(R.string.push_completed_course), "Courses", 7L, course_sku, "", true);
        }
    }

    public void trackCourseStepOpenedEvent(String course_sku, String step_Sku) {
        if (!isUserIBO()) {
            sendPush(context.getString(R.string.push_opened_course_step), "Courses", 2L, course_sku, step_Sku, true);
        }
    }

    public void trackCourseStepCompletedEvent(String course_sku, String step_Sku) {
        if (!isUserIBO()) {
            sendPush(context.getString(R.string.push_completed_course_step), "Courses", 6L, course_sku, step_Sku, true);
        }
    }

    /**
     * Type 1 is audio and type 2 is video. Any other type, or an IBO user, returns null and sends
     * nothing.
     */
    public String trackCourseStepPlayEvent(String course_sku, String step_Sku, int type) {
        if (!isUserIBO()) {
            // audio
            if (type == 1) {
                return sendPush(context.getString(R.string.push_listened_course_audio), "Courses", 4L, course_sku, step_Sku, true);
            } else if (type == 2) { // video
                return sendPush(context.getString(R.string.push_played_course_video), "Courses", 3L, course_sku, step_Sku, true);
            }
        }
        return null;
    }

    /**
     * The stored duration is whole seconds, while the message text uses the full value. For
     * example, 90500 becomes 90. The given key rewrites the entry made by
     * trackCourseStepPlayEvent.
     */
    public void updateCourseStepPlayEvent(String key, String course_sku, String step_sku, Long duration, int type) {
        Long tempDuration = duration / 1000;
        if (!isUserIBO()) {
            if (type == 1) {
                sendPush(context.getString(R.string.push_listened_course_audio) + " - duration: " + DateTimeUtils.convertTimeToHumanReadableDuration(duration), "Courses", 4L, course_sku, step_sku, tempDuration, false, key);
            } else if (type == 2) {
                sendPush(context.getString(R.string.push_played_course_video) + " - duration: " + DateTimeUtils.convertTimeToHumanReadableDuration(duration), "Courses", 3L, course_sku, step_sku, tempDuration, false, key);
            }
        }
    }

    public void trackCourseStepViewEvent(String course_sku, String step_sku) {
        if (!isUserIBO()) {
            sendPush(context.getString(R.string.push_viewed_course_document), "Courses", 5L, course_sku, step_sku, true);
        }
    }


    /*
    * Push Caller methods ends
    * */

    public final void setPriorityForCurrentNode(String currentNodePath) {
        // Using server time as the priority keeps node ordering independent of the device clock.
        notificationsClient = getNotificationsAppInstance();
        notificationsClient.setServerTimeAsPriority(currentNodePath);
    }

    /**
     * Keys are millisecond strings, so ordering by key and starting at the time 30 days ago keeps
     * only recent entries. Results arrive in notificationsListener.
     */
    public void getNotificationListForLastMonth() {
        notificationsClient = getNotificationsAppInstance();
        notificationsClient.buildQueryOrderByKey(new FirebaseQuery(null, null, com.rensatia.adv.util.DateTimeUtils.getLast30DaysTimeInMilis(), null), notificationsBoardURL + "/" + iboId + "/",notificationsListener);
    }

    /**
     * Removes the observer on the same path the last-month query watches. It always returns true.
     */
    public synchronized boolean removeAllNoticationEventListeners() {
        notificationsClient = getNotificationsAppInstance();
        notificationsClient.removeValueObserver(notificationsBoardURL + "/" + iboId + "/");
        return true;
    }

    public final synchronized void destroyListeners() {
        removeAllNoticationEventListeners();
    }


    /**
     * An existing value reports true. An absent value reports true and stores the server time only
     * when isChecked is set; otherwise no callback is made. A read error reports false.
     */
    public void updateDisclaimerStatus(final boolean isChecked, final DisclaimerStatusListener listener) {
        notificationsClient = getNotificationsAppInstance();
        final String path = "VideoDisclaimer" + "/" + LPUtility.getIdForLoggedInUser(context);
        notificationsClient.readData(path, new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot) {
                if (snapshot != null && snapshot.getValue() != null) {
                    listener.onDisclaimerStatusUpdated(true);
                } else if (isChecked) {
                    listener.onDisclaimerStatusUpdated(true);
                    notificationsClient.writeData(path, notificationsClient.getServerTimestamp());
                }
            }

            @Override
            public void onError(String err) {
                listener.onDisclaimerStatusUpdated(false);
            }
        });

    }

    /**
     * Writes the name only when the node has no value, so an existing name is never replaced. The
     * last name is appended after a space when present.
     */
    public void updateProspectIBOList(final String prospectId, final String iboMemberId, final AuthenticateIBOData authenticateIBOData) {
        final String path = "Prospects" + "/" + prospectId + "/" + iboMemberId;
        notificationsClient = getNotificationsAppInstance();
        notificationsClient.readData(path, new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot) {
                if (snapshot != null && snapshot.getValue() == null) {
                    if (authenticateIBOData.getLastName() != null) {
                        notificationsClient.writeData(path, authenticateIBOData.getFirstName() + " " + authenticateIBOData.getLastName());
                    } else {
                        notificationsClient.writeData(path, authenticateIBOData.getFirstName());
                    }
                }
            }

            @Override
            public void onError(String err) {
            }
        });
    }

    /**
     * Reads from the application context with an empty default, so the app name can be built
     * before a market is chosen.
     */
    public final String getMarketCode() {
        return AppPreference.getValue(ApplicationController.getAppContext(), "current_selected_market_code", "");
    }

    public void logChatMessageToNotificationBoard(String prospectId, String message) {
        // Writes straight to the given user's board under the current milliseconds, with no member
        // lookup and no push.
        String path = "Notifications" + "/" + prospectId.toUpperCase() + "/" + System.currentTimeMillis();
        NotificationModel model = new NotificationModel();
        model.setMessage(message);
        model.setType(AnalyticsConstants.CATEGORY_CHAT);
        logNotificationEvent(path, getFirebaseDataFactory().getFirebaseObject(model, AppPreference.getValue(context, "user_role"))); ;
    }
}

/*
 * Runs push registration as a chain of callbacks on one shared instance. subscribeForPush stores
 * the user id and starts a key fetch that reports back through onSuccess or onCancel; onSuccess
 * builds the static client from saved preference values and creates an endpoint, onEndpointCreated
 * stores the ARN and sends the user data, and onAttributesUpdated notifies the caller. Logout
 * sends user data with an empty member id, first creating an endpoint when no client exists.
 * Whether listener or logoutListener is set decides which caller a completion reaches, and
 * subscriptionInProgress and isRecreatingClient steer which step runs next.
 */
package com.rensatia.adv.util.config;

import android.content.Context;

import cloud.fenvomex.client.CloudMobileClient;
import cloud.fenvomex.client.CloudMobileClientApp;
import cloud.fenvomex.client.listener.EndpointCreationListener;
import cloud.fenvomex.client.listener.UpdateAttributesListener;
import cloud.fenvomex.client.utils.Utils;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.LogoutListener;
import com.rensatia.adv.listener.PushSubscribeListener;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.S3KeysUtil;
import com.rensatia.adv.util.common.AppPreference;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * <b>This is</b> a singleton class where we will have the methods for:-
 * <ul>
 * <li>1. Subscribing our app for push.</li>
 * <li>2. Unsubscribing push for the current user.</li>
 * <li>3. Updating the custom user data on the server for the current user.</li>
 * </ul>
 * <p>
 * The S3 keys are fetched first through {@link S3KeysUtil}; once they are available the
 * {@link CloudMobileClient} creates an endpoint and then the custom user data
 * (built by {@link CustomUserDataUtils#getUserData(String)}) is attached to it.
 * The flag subscriptionInProgress prevents starting a second subscription while one is running.
 */
public class SNSPushManager implements EndpointCreationListener, UpdateAttributesListener, IEventListner {
    /**
     * Created once by initializeClient and never replaced; null until the first initialization.
     */
    public static CloudMobileClient client;
    public static SNSPushManager instance;
    public String userId;
    public PushSubscribeListener listener;
    /**
     * Set just before createEndpoint and cleared in onAttributesUpdated or onError; onSuccess and
     * refreshPushSubscription do nothing while it is true.
     */
    public boolean subscriptionInProgress = false;
    /**
     * Marks an endpoint created only so that logout can proceed; onEndpointCreated then skips
     * storing the ARN.
     */
    public boolean isRecreatingClient;
    public LogoutListener logoutListener;


    public static synchronized SNSPushManager getInstance() {
        if (null == instance) {
            instance = new SNSPushManager();
        }
        return instance;
    }

    /**
     * Each credential is read from preferences only when the client is first built, so later
     * preference changes do not reach an existing client.
     */
    public static void initializeClient() {
        if (client == null) {
            client = new CloudMobileClient(ApplicationController.getAppContext(), false)
                    .setAccessKey(getSavedString("s3_access_key"))
                    .setSecretKey(getSavedString("s3_secret_key"))
                    .setApplicationArn(getSavedString("platform_application_arn"))
                    .setSenderId(getSavedString("gcm_sender_id"))
                    .setFcmProjectId(getSavedString("firebase_app_project_id"))
                    .setFcmApplicationId(getSavedString("firebase_app_id"))
                    .setFirebaseAppName(getSavedString("firebase_app_name"))
                    .setFcmApiKey(getSavedString("fcm_api_key"))
                    .setFcmWebKey(getSavedString("fcm_web_key"));
            client.initialize();
        }
    }

    public static String getSavedString(String key) {
        Context context = ApplicationController.getAppContext();
        return AppPreference.getValue(context, key);
    }

    /**
     * The listener is kept for completion, cancel and error callbacks; this two-argument form is
     * the only one that sets it.
     */
    public void subscribeForPush(String userId, PushSubscribeListener listener) {
        this.userId = userId;
        this.listener = listener;
        new S3KeysUtil(ApplicationController.getAppContext(), this).getS3KeysFromFile();
    }

    public void subscribeForPush(String userId) {
        this.userId = userId;
        new S3KeysUtil(ApplicationController.getAppContext(), this).getS3KeysFromFile();
    }

    @Override
    public void onSuccess(String result) {
        if (!subscriptionInProgress) {
            subscribeForPushAfterKeysAreFetched();
        }
    }

    @Override
    public void onCancel() {
        // A cancelled key fetch is still reported to the subscriber as success.
        if (null != listener) {
            listener.onPushSubscribedSuccessfully();
        }
    }

    public final void subscribeForPushAfterKeysAreFetched() {
        initializeClient();
        if (client != null) {
            subscriptionInProgress = true;
            String data = CustomUserDataUtils.getUserData(userId);
            client.createEndpoint(data, this);
        }
    }

    /**
     * Clearing listener makes onAttributesUpdated take the logout branch.
     */
    public void unSubscribeFromPush(LogoutListener logoutListener) {
        listener = null;
        this.logoutListener = logoutListener;
        if (client != null) {
            String data = CustomUserDataUtils.getUserData("");
            client.setCustomData(data, this);
        } else {
            recreateClientForLogout();
        }
    }

    public final void recreateClientForLogout() {
        initializeClient();
        // The flag is set before createEndpoint so the resulting callback sees it.
        isRecreatingClient = true;
        if (client != null) {
            String data = CustomUserDataUtils.getUserData("");
            client.createEndpoint(data, this);
        }
    }

    /**
     * Push counts as enabled as soon as an endpoint ARN has been stored.
     */
    public static boolean isPushEnabled() {
        return null != LPUtility.getEndpointARN();
    }

    @Override
    public void onAttributesUpdated() {
        if (null != listener) {
            listener.onPushSubscribedSuccessfully();
        } else if (null != logoutListener) {
            logoutListener.onLogoutSuccessful();
            logoutListener = null;
        }
        // Records the completion time in milliseconds, with commit writing synchronously.
        ApplicationController.getAppWidePreferences().edit().putLong("key_last_subscription_time", Calendar.getInstance().getTimeInMillis()).commit();
        subscriptionInProgress = false;
    }

    @Override
    public void onError(String exception) {
        // Resetting the flag keeps the next endpoint creation from being treated as a logout.
        isRecreatingClient = false;
        if (null != logoutListener) {
            logoutListener.onLogoutUnsuccessful();
            logoutListener = null;
        }
        if (null != listener) {
            // Subscription errors are reported as success to the subscriber, on the main thread (errors come from
            // the token's worker thread).
            new android.os.Handler(android.os.Looper.getMainLooper()).post(listener::onPushSubscribedSuccessfully);
        }
        subscriptionInProgress = false;
    }

    @Override
    public void onEndpointCreated(String endpointArn) {
        if (isRecreatingClient) {
            isRecreatingClient = false;
            // Now that a client exists, this sends the empty-member data and finishes the logout.
            unSubscribeFromPush(logoutListener);
        } else {
            LPUtility.setEndpointARN(endpointArn);
            String data = CustomUserDataUtils.getUserData(userId);
            client.setCustomData(data, this);
        }
    }

    /**
     * A valid token only refreshes the user data; a failed check sets the force-refresh flag and
     * runs a full subscription using the alias as the user id.
     */
    public void refreshPushSubscription(final String alias) {
        if (client == null) {
            initializeClient();
        }
        if (!subscriptionInProgress) {
            client.checkTheValidityOfFcmToken(new JSONObjectRequestListener() {
                @Override
                public void onResponse(JSONObject response) {
                    updateCustomUserData(alias);
                }

                @Override
                public void onError(ANError anError) {
                    Utils.setIsForceRefreshRequiredFlag(CloudMobileClientApp.getContext(), true);
                    subscribeForPush(alias);
                }
            });
        }
    }

    public void updateCustomUserData(String ibo) {
        // With both listeners cleared, completion notifies no one and only records the time.
        listener = null;
        logoutListener = null;
        String data = CustomUserDataUtils.getUserData(ibo);
        initializeClient();
        client.setCustomData(data, instance);
    }
}

/*
 * Fetches the FCM device token through a named FirebaseApp whose settings come from
 * ClientPreference. generateDeviceToken looks the app up by its stored name, builds it from the
 * stored settings if the lookup fails, and then requests the token. When the request completes, a
 * new thread saves a successful token under TOKEN and passes it to the listener; otherwise it
 * passes null. Listeners therefore run off the main thread.
 */
package cloud.fenvomex.client.utils

import android.content.Context

import cloud.fenvomex.client.config.Attributes
import cloud.fenvomex.client.config.Keys
import cloud.fenvomex.client.listener.CompletionListener
import cloud.fenvomex.client.prefs.ClientPreference

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging

internal object FCMUtility {

    @JvmStatic
    fun generateDeviceToken(context: Context?, listener: CompletionListener) {
        val fcmName = ClientPreference.getInstance().getString(context, Keys.FCM_APP_NAME.key)
        var app: FirebaseApp
        try {
            // getInstance throws IllegalStateException when no app has this name, which triggers
            // initialization and a second lookup. If initialization also fails, the second lookup
            // throws to the caller.
            app = FirebaseApp.getInstance(fcmName)
        } catch (ex: IllegalStateException) {
            initializeFirebaseApp(context)
            app = FirebaseApp.getInstance(fcmName)
        }
        val firebaseMessaging = app.get(FirebaseMessaging::class.java)
        firebaseMessaging.token.addOnCompleteListener { task ->
            // Token is stored and reported from a background thread
            Thread {
                // On failure or a null result, the listener gets null and the stored token stays
                // as it was.
                if (task.isSuccessful && task.result != null) {
                    val token = task.result
                    // GenerateEndpointArn.canRefreshToken checks for this saved token.
                    ClientPreference.getInstance().putString(context, Attributes.TOKEN.key, token)
                    listener.onCompleted(token)
                } else {
                    listener.onCompleted(null)
                }
            }.start()
        }
    }

    fun initializeFirebaseApp(context: Context?, app_name: String?, api_key: String?, app_id: String?, project_id: String?, sender_id: String?) {
        // The API key and app id are asserted non-null, so missing values throw
        // NullPointerException here, while the project and sender ids may be null.
        val options = FirebaseOptions.Builder()
                .setApiKey(api_key!!)
                .setApplicationId(app_id!!)
                .setProjectId(project_id)
                .setGcmSenderId(sender_id)
                .build()
        try {
            // Firebase throws IllegalStateException when the name is already initialized, so
            // repeated calls leave the existing app in place.
            FirebaseApp.initializeApp(context!!, options, app_name!!)
        } catch (ignore: IllegalStateException) {
        }
    }

    @JvmStatic
    fun initializeFirebaseApp(context: Context?) {
        // All five settings come from preferences and are passed to the overload above.
        val fcmName: String = ClientPreference.getInstance().getString(context, Keys.FCM_APP_NAME.key)
        val apiKey: String = ClientPreference.getInstance().getString(context, Keys.FCM_API_KEY.key)
        val appId: String = ClientPreference.getInstance().getString(context,Keys.FCM_APPLICATION_ID.key)
        val projectId: String = ClientPreference.getInstance().getString(context, Keys.FCM_PROJECT_ID.key)
        val senderId: String = ClientPreference.getInstance().getString(context, Keys.SENDER_ID.key)
        initializeFirebaseApp(context, fcmName, apiKey, appId, projectId, senderId)
    }
}

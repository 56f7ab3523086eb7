/*
 * Firebase messaging service that reacts to a new token by setting a forced-refresh flag and, when
 * a project id is also stored, starting endpoint ARN generation. Incoming messages have their data
 * payload copied into a Bundle and passed to an overridable two-argument hook, which here only
 * logs.
 */
package cloud.fenvomex.client.service;

import android.os.Bundle;
import android.util.Log;

import cloud.fenvomex.client.CloudMobileClientApp;
import cloud.fenvomex.client.async.GenerateEndpointArn;
import cloud.fenvomex.client.config.Keys;
import cloud.fenvomex.client.prefs.ClientPreference;
import cloud.fenvomex.client.utils.Utils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class CPSGcmListenerService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        // Nothing happens unless an FCM app name has been stored.
        String fcmAppName = ClientPreference.getInstance().getString(CloudMobileClientApp.getContext(), Keys.FCM_APP_NAME.getKey());
        if (fcmAppName != null) {// check if fcm app to register is configured
            // The flag is set before the project id check, so it is recorded even when no
            // generation starts now.
            Utils.setIsForceRefreshRequiredFlag(CloudMobileClientApp.getContext(), true);
            if (ClientPreference.getInstance().getString(CloudMobileClientApp.getContext(), Keys.FCM_PROJECT_ID.getKey()) != null) {
                new GenerateEndpointArn(CloudMobileClientApp.getContext(), null, true).trigger();
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Subclasses can override the (String, Bundle) variant to handle payloads; the log line
        // below runs after that hook returns.
        onMessageReceived(remoteMessage.getFrom(), getBundleFromRemoteMessage(remoteMessage));
        Log.d("CPS", "PUSH RECEIVED");
    }

    public void onMessageReceived(String from, Bundle data) {
        Log.d("CPS", "PUSH RECEIVED");
    }

    /**
     * Copies only the data map, not notification fields; an empty data map gives an empty Bundle.
     */
    public final Bundle getBundleFromRemoteMessage(final RemoteMessage remoteMessage) {
        Bundle dataBundle = new Bundle();
        for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
            dataBundle.putString(entry.getKey(), entry.getValue());
        }
        return dataBundle;
    }
}

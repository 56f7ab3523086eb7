package cloud.fenvomex.client;

import android.content.Context;

import cloud.fenvomex.client.async.GenerateEndpointArn;
import cloud.fenvomex.client.async.UpdateCustomAttributes;
import cloud.fenvomex.client.config.Attributes;
import cloud.fenvomex.client.config.Keys;
import cloud.fenvomex.client.listener.EndpointCreationListener;
import cloud.fenvomex.client.listener.UpdateAttributesListener;
import cloud.fenvomex.client.prefs.ClientPreference;
import cloud.fenvomex.client.utils.FCMUtility;
import cloud.fenvomex.client.utils.Utils;

import com.amazonaws.regions.Regions;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

/**
 * Builder-style client configuration. The setters only fill fields. Nothing is persisted until
 * initialize() runs, so a setter called after initialize() does not reach the stored preferences.
 */
public class CloudMobileClient {
    public Context context;

    public String applicationArn;
    public String senderId;
    public String accessKey;
    public String secretKey;
    public String scope;
    public String region;
    public String protocol;
    public String fcmApiKey;
    public String fcmWebKey;
    public String fcmApplicationId;
    public String fcmProjectId;
    public String fcmAppName;
    public String providerId;
    public String identityPoolId;
    public String userAlias;
    public String accountId;

    public boolean isCognitoEnabled;

    /**
     * Together these give a request to FB_TOKEN_BASE_URL + token with the header "Authorization:
     * key=<fcmWebKey>". For example, token "abc" gives ".../iid/info/abc".
     */
    public final String FB_TOKEN_BASE_URL = "https://iid.googleapis.com/iid/info/";
    public final String FB_TOKEN_AUTHORIZATION = "Authorization";
    public final String FB_TOKEN_KEY = "key=";

    /**
     * The stored Cognito flag is written at once, but the other settings wait for initialize().
     */
    public CloudMobileClient(final Context context,
                             final boolean isCognitoEnabled) {

        // Must run before resetFCMKeys(), which reads this.context. In the other order the
        // removals would get a null context.
        this.init(context);
        // Clears FCM values left from an earlier configuration on every construction. They come
        // back only if initialize() stores them again.
        this.resetFCMKeys();

        this.isCognitoEnabled = isCognitoEnabled;
        ClientPreference.getInstance().putBoolean(context,
                Keys.IS_COGNITO_ENABLED.getKey(), isCognitoEnabled);
    }

    public final void resetFCMKeys() {
        ClientPreference.getInstance().remove(context,
                Keys.FCM_API_KEY.getKey());

        ClientPreference.getInstance().remove(context,
                Keys.FCM_WEB_KEY.getKey());

        ClientPreference.getInstance().remove(context,
                Keys.FCM_APPLICATION_ID.getKey());

        ClientPreference.getInstance().remove(context,
                Keys.FCM_PROJECT_ID.getKey());

        ClientPreference.getInstance().remove(context,
                Keys.FCM_APP_NAME.getKey());
    }

    /**
     * Initialize the context and default settings.
     *
     * @param context Context instance.
     */
    public final void init(final Context context) {
        this.context = context;
        // Defaults with no setter in this class. Change them by assigning the public fields before
        // initialize().
        this.scope = "FCM";
        this.region = Regions.US_EAST_1.toString();
    }

    /**
     * Set your AWS Access Key.
     * Access Key: user identity for accessing various AWS resources used.
     *
     * @param accessKey AWS Access Key
     * @return CloudMobileClient instance
     */
    public CloudMobileClient setAccessKey(final String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    /**
     * Set your SNS Platform ARN.
     * Application Arn: Unique Amazon resource name (ARN) used by AWS SNS
     * Configuration
     *
     * @param applicationArn Amazon Resource Name
     * @return CloudMobileClient instance
     */
    public CloudMobileClient setApplicationArn(final String applicationArn) {
        this.applicationArn = applicationArn;
        return this;
    }

    /**
     * Set your FCM Sender ID value.
     * Sender ID: sender ID value used for initial registration of
     * Device Token.
     *
     * @param senderId FCM Sender ID.
     * @return CloudMobileClient instance
     */
    public CloudMobileClient setSenderId(final String senderId) {
        this.senderId = senderId;
        return this;
    }

    /**
     * Set your AWS Secret Key.
     * Secret Key: is key used for authentication along with Access Key for AWS
     * resources.
     *
     * @param secretKey AWS Secret Key
     * @return CloudMobileClient instance
     */
    public CloudMobileClient setSecretKey(final String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    /**
     * Set your FCM Server Key.
     *
     * @param fcmApiKey FCM API Key.
     * @return CloudMobileClient instance
     */
    public CloudMobileClient setFcmApiKey(final String fcmApiKey) {
        this.fcmApiKey = fcmApiKey;
        return this;
    }

    /**
     * Set your FCM Web Key.
     * FCM Web Key: key used to authorize the token validity check.
     *
     * @param fcmWebKey FCM Web Key.
     * @return CloudMobileClient instance
     */
    public CloudMobileClient setFcmWebKey(final String fcmWebKey) {
        this.fcmWebKey = fcmWebKey;
        return this;
    }

    /**
     * Set your FCM Application ID Value.
     *
     * @param fcmApplicationId FCM Application ID.
     * @return CloudMobileClient instance
     */
    public CloudMobileClient setFcmApplicationId(final String fcmApplicationId) {
        this.fcmApplicationId = fcmApplicationId;
        return this;
    }

    /**
     * Set your FCM Project id.
     *
     * @param fcmProjectId FCM Project ID.
     * @return CloudMobileClient instance
     */
    public CloudMobileClient setFcmProjectId(final String fcmProjectId) {
        this.fcmProjectId = fcmProjectId;
        return this;
    }

    /**
     * Set your FCM App name.
     * Used to determine which app to use to get token
     *
     * @param fcmAppName Firebase App name.
     * @return CloudMobileClient instance
     */
    public CloudMobileClient setFirebaseAppName(final String fcmAppName) {
        this.fcmAppName = fcmAppName;
        return this;
    }

    /**
     * Initialize the Cloud Mobile Client towards SNS with the given set of
     * configuration.
     */
    public void initialize() {
        // Put AWS Access Key.
        ClientPreference.getInstance().putString(context,
                Keys.ACCESS_KEY.getKey(), accessKey);
        // Put AWS Secret Key.
        ClientPreference.getInstance().putString(context,
                Keys.SECRET_KEY.getKey(), secretKey);
        // Put AWS SNS Application Arn.
        ClientPreference.getInstance().putString(context,
                Keys.APPLICATION_ARN.getKey(), applicationArn);
        // Put FCM Sender ID.
        ClientPreference.getInstance().putString(context,
                Keys.SENDER_ID.getKey(), senderId);
        // Put Scope of Platform.
        ClientPreference.getInstance().putString(context, Keys.SCOPE.getKey(),
                scope);
        // Put Region value.
        ClientPreference.getInstance().putString(context, Keys.REGION.getKey(),
                region);
        // Put Protocol value.
        ClientPreference.getInstance().putString(context,
                Keys.PROTOCOL.getKey(), protocol);
        // Put FCM API Key.
        ClientPreference.getInstance().putString(context,
                Keys.FCM_API_KEY.getKey(), fcmApiKey);
        // Put FCM Web Key.
        ClientPreference.getInstance().putString(context,
                Keys.FCM_WEB_KEY.getKey(), fcmWebKey);
        // Put FCM Application ID.
        ClientPreference.getInstance().putString(context,
                Keys.FCM_APPLICATION_ID.getKey(), fcmApplicationId);
        // Put FCM Project ID
        ClientPreference.getInstance().putString(context,
                Keys.FCM_PROJECT_ID.getKey(), fcmProjectId);
        // Put Firebase App name
        ClientPreference.getInstance().putString(context,
                Keys.FCM_APP_NAME.getKey(), fcmAppName);

        // Cognito values are written only when enabled. Otherwise any values stored earlier stay
        // untouched. These four fields have no setter here and must be assigned directly before
        // this call.
        if (isCognitoEnabled) {
            // Put Provider Id.
            ClientPreference.getInstance().putString(context,
                    Keys.PROVIDER_ID.getKey(), providerId);
            // Put Cognito Identity Pool Id.
            ClientPreference.getInstance().putString(context,
                    Keys.AMAZON_COGNITO_IDENTITY_POOL_ID.getKey(),
                    identityPoolId);
            ClientPreference.getInstance().putString(context,
                    Keys.USER_ALIAS.getKey(), userAlias);
            ClientPreference.getInstance().putString(context,
                    Keys.ACCOUNT_ID.getKey(), accountId);
        }
        // Initialize Firebase instance.
        FCMUtility.initializeFirebaseApp(context);
    }

    /**
     * Initiate the request to create Endpoint ARN.
     *
     * @param customUserData Identifier to relate this device to other devices.
     * @param listener       Listener that could inform user when the process is
     *                       complete.
     */
    public void createEndpoint(final String customUserData,
                               final EndpointCreationListener listener) {
        // Put Custom Data.
        ClientPreference.getInstance().putString(context,
                Attributes.CUSTOM_USER_DATA.getKey(), customUserData);

        // Custom data is stored first, and the task is triggered afterwards. The force-refresh
        // flag is evaluated now, at call time, not when the task runs.
        new GenerateEndpointArn(context, listener,
                Utils.isForceRefreshRequired(context)).trigger();
    }

    /**
     * Update endpoint with customData
     *
     * @param customData Identifier to relate this device to other devices.
     * @param listener   Listener that could inform user when the process is
     *                   complete.
     */
    public void setCustomData(final String customData,
                              final UpdateAttributesListener listener) {
        // Runs asynchronously. The listener hears back once the background update finishes, and
        // this method returns before that.
        new UpdateCustomAttributes(context, customData, listener).execute();
    }

    /**
     * To check the validity of the generated token towards Firebase Messaging
     * instance.
     *
     * @param listener Listener to watch the update of the status.
     */
    public void checkTheValidityOfFcmToken(
            final JSONObjectRequestListener listener) {
        // The token is read from preferences. The web key below comes from this instance's field,
        // not from preferences, so it must be set on this object.
        final String token = ClientPreference.getInstance()
                .getString(context, Attributes.TOKEN.getKey());

        // With no stored token, no request is sent and the listener is never called.
        if (null != token) {
            AndroidNetworking.get(FB_TOKEN_BASE_URL + token)
                    .addHeaders(FB_TOKEN_AUTHORIZATION,
                            FB_TOKEN_KEY + fcmWebKey)
                    .setPriority(Priority.HIGH).build()
                    .getAsJSONObject(listener);
        }
    }
}

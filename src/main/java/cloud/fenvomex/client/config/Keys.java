/*
 * Every key is its constant's name in lower case; for example, FCM_API_KEY gives "fcm_api_key",
 * read through getKey. Changing a string moves where that value is stored, so values saved under
 * the old string are no longer found.
 */
package cloud.fenvomex.client.config;

/**
 * Names under which the client keeps its settings and results in ClientPreference.
 */
public enum Keys {
    ACCESS_KEY("access_key"),
    SECRET_KEY("secret_key"),
    APPLICATION_ARN("application_arn"),
    ENDPOINT_ARN("endpoint_arn"),
    SENDER_ID("sender_id"),
    SCOPE("scope"),
    REGION("region"),
    PROTOCOL("protocol"),
    FCM_API_KEY("fcm_api_key"),
    FCM_WEB_KEY("fcm_web_key"),
    FCM_APPLICATION_ID("fcm_application_id"),
    FCM_PROJECT_ID("fcm_project_id"),
    FCM_APP_NAME("fcm_app_name"),
    IS_COGNITO_ENABLED("is_cognito_enabled"),
    PROVIDER_ID("provider_id"),
    AMAZON_COGNITO_IDENTITY_POOL_ID("amazon_cognito_identity_pool_id"),
    USER_ALIAS("user_alias"),
    ACCOUNT_ID("account_id"),
    IDENTITY_ID("identity_id"),
    OPENID_TOKEN("openid_token");

    /**
     * The stored string, never null, since every constant passes a literal.
     */
    private final String key;

    Keys(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

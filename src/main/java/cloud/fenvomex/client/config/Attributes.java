/*
 * Each constant stores its string once. Use getKey, not name(), because the strings differ from
 * the constant names; for example, TOKEN gives "Token".
 */
package cloud.fenvomex.client.config;

/**
 * SNS endpoint attribute names; each is also the preference key its last value is kept under.
 */
public enum Attributes {
    TOKEN("Token"),
    CUSTOM_USER_DATA("CustomUserData"),
    IS_FORCE_REFRESH_REQUIRED("is_force_refresh_required");

    private final String key;

    Attributes(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

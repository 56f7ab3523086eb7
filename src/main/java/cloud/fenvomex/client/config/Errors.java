/*
 * getKey returns the full message sentence rather than a short key; for example, NETWORK_ERROR
 * gives the text about the internet connection.
 */
package cloud.fenvomex.client.config;

/**
 * Error messages handed to the client's listeners.
 */
public enum Errors {
    NETWORK_ERROR("Network error, please check your internet connection"),
    Illegal_Argument_ERROR("Illegal argument, check the push client configuration");

    private final String key;

    Errors(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

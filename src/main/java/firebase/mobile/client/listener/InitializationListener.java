/*
 * Reports setup success with the app name, or failure with its exception.
 */
package firebase.mobile.client.listener;

public interface InitializationListener {
    String onInitializationSuccessful(String initializationName);
    String onInitializationFailed(Exception exception);
}

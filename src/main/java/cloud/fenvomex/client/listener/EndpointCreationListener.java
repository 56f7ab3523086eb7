/*
 * Callback pair that reports either a created endpoint ARN or an error message.
 */
package cloud.fenvomex.client.listener;

public interface EndpointCreationListener {
    void onEndpointCreated(String endpointArn);

    void onError(String message);
}

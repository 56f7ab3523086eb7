package cloud.fenvomex.client.listener;

/**
 * The callback receives the operation's result (a device token or an endpoint ARN), which is null
 * when the operation failed.
 */
public interface CompletionListener {

    void onCompleted(String result);

}

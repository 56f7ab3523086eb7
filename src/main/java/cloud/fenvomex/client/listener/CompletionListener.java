package cloud.fenvomex.client.listener;

/**
 * The callback receives an error message, which is null when the operation succeeded.
 */
public interface CompletionListener {

    void onCompleted(String errorMessage);

}

/*
 * Callback pair that reports either that attributes were updated or an error message.
 */
package cloud.fenvomex.client.listener;

public interface UpdateAttributesListener {
    void onAttributesUpdated();

    void onError(String message);
}

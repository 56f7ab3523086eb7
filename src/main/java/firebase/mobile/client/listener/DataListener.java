/*
 * Receives a Snapshot of a location's data, or an error message.
 */
package firebase.mobile.client.listener;

import firebase.mobile.client.model.Snapshot;

public interface DataListener {
    void onDataRetrieved(Snapshot dataSnapshot);
    void onError(String error);
}

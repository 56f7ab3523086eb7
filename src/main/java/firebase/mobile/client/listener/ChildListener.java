/*
 * Callbacks for changes among the children of one database location, each with a Snapshot and,
 * where given, the preceding sibling's key.
 */
package firebase.mobile.client.listener;

import firebase.mobile.client.model.Snapshot;

public interface ChildListener {
    void onChildAdded(Snapshot dataSnapshot, String previousChildKey);
    void onChildChanged(Snapshot dataSnapshot, String previousChildKey);
    void onChildRemoved(Snapshot dataSnapshot);
    void onChildMoved(Snapshot dataSnapshot, String previousChildKey);
    void onCancelled(String error);
}

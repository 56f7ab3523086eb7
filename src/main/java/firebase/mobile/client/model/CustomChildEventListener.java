/*
 * Adapts the database's child-event callbacks to a ChildListener by turning each DataSnapshot into
 * a Snapshot and each DatabaseError into its message text, so callers never handle database
 * library types.
 */
package firebase.mobile.client.model;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

import firebase.mobile.client.listener.ChildListener;

public class CustomChildEventListener implements ChildEventListener {
    public ChildListener listener;

    /**
     * The listener must be non-null, since every callback calls it without a check.
     */
    public CustomChildEventListener(ChildListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
        listener.onChildAdded(new Snapshot(dataSnapshot), s);
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
        listener.onChildChanged(new Snapshot(dataSnapshot), s);
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
        listener.onChildRemoved(new Snapshot(dataSnapshot));
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String s) {
        listener.onChildMoved(new Snapshot(dataSnapshot), s);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // Only the message text reaches the listener; the error's code and details are dropped.
        listener.onCancelled(error.getMessage());
    }
}

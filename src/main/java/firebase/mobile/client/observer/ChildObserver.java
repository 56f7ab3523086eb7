/*
 * Wraps a ChildListener in a CustomChildEventListener once, at construction, and keeps it with its
 * database location. addObserver and removeObserver then register and unregister that one
 * identical listener object, which matters because removal only matches the instance that was
 * added.
 */
package firebase.mobile.client.observer;

import com.google.firebase.database.DatabaseReference;

import firebase.mobile.client.listener.ChildListener;
import firebase.mobile.client.model.CustomChildEventListener;

/**
 * Keeps one child event listener on a database location so that it can be attached and later
 * detached again.
 */
public class ChildObserver {
    public DatabaseReference databaseReference;
    public CustomChildEventListener childEventListener;

    public ChildObserver(DatabaseReference databaseReference, ChildListener listener) {
        this.databaseReference = databaseReference;
        this.childEventListener = new CustomChildEventListener(listener);
    }

    public void addObserver() {
        databaseReference.addChildEventListener(childEventListener);
    }

    public void removeObserver() {
        databaseReference.removeEventListener(childEventListener);
    }
}

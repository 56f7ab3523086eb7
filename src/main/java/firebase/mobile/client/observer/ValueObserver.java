/*
 * Adapts a DataListener to the database's ValueEventListener: each data change is wrapped in a
 * Snapshot and passed to onDataRetrieved, and a cancellation passes only the error's message to
 * onError. One of the two constructors decides whether the listener watches a location or a query,
 * and the other field stays null. addObserver goes with the location constructor and
 * addObserverWithQuery with the query one. removeObserver detaches the stored listener from
 * whichever of the two was set.
 */
package firebase.mobile.client.observer;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import firebase.mobile.client.listener.DataListener;
import firebase.mobile.client.model.Snapshot;

/**
 * Keeps one value event listener on a database location, or on a query, so that it can be
 * attached and later detached again. Every value change reaches the DataListener as a Snapshot.
 */
public class ValueObserver {
    public DatabaseReference databaseReference;
    public Query query;
    public ValueEventListener valueEventListener;

    public ValueObserver(DatabaseReference databaseReference, final DataListener listener) {
        this.databaseReference = databaseReference;
        this.valueEventListener = createValueEventListener(listener);
    }

    public ValueObserver(Query query, final DataListener listener) {
        this.query = query;
        this.valueEventListener = createValueEventListener(listener);
    }

    /**
     * Builds a new anonymous listener on every call. The constructors keep the one they build, and
     * only that stored instance can later be detached.
     */
    public final ValueEventListener createValueEventListener(final DataListener listener) {
        return new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                listener.onDataRetrieved(new Snapshot(dataSnapshot));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                listener.onError(error.getMessage());
            }
        };
    }

    public void addObserver() {
        databaseReference.addValueEventListener(valueEventListener);
    }

    public void addObserverWithQuery() {
        query.addValueEventListener(valueEventListener);
    }

    /**
     * Detaches the listener from whichever of the location or the query it was built with.
     */
    public void removeObserver() {
        if (databaseReference != null) {
            databaseReference.removeEventListener(valueEventListener);
        } else if (query != null) {
            query.removeEventListener(valueEventListener);
        }
    }
}

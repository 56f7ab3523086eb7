// Stand-in for the Firebase Realtime Database client's query, which no registry serves: a location of the in-memory tree, optionally ordered by key, bounded and limited.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String startAt;
    private final String endAt;
    private final Integer limitToFirst;
    private final Integer limitToLast;

    Query(FirebaseDatabase database, List<String> path, String startAt, String endAt, Integer limitToFirst, Integer limitToLast) {
        this.database = database;
        this.path = path;
        this.startAt = startAt;
        this.endAt = endAt;
        this.limitToFirst = limitToFirst;
        this.limitToLast = limitToLast;
    }

    /** Children are always kept in key order here, so this only returns the same query. */
    public Query orderByKey() {
        return new Query(database, path, startAt, endAt, limitToFirst, limitToLast);
    }

    public Query startAt(String key) {
        if (startAt != null) {
            throw new IllegalArgumentException("Can't call startAt() or equalTo() multiple times");
        }
        return new Query(database, path, key, endAt, limitToFirst, limitToLast);
    }

    public Query endAt(String key) {
        if (endAt != null) {
            throw new IllegalArgumentException("Can't call endAt() or equalTo() multiple times");
        }
        return new Query(database, path, startAt, key, limitToFirst, limitToLast);
    }

    public Query limitToFirst(int limit) {
        checkLimit(limit);
        return new Query(database, path, startAt, endAt, limit, null);
    }

    public Query limitToLast(int limit) {
        checkLimit(limit);
        return new Query(database, path, startAt, endAt, null, limit);
    }

    private void checkLimit(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        if (limitToFirst != null || limitToLast != null) {
            throw new IllegalArgumentException("Can't call limit on a query with previously set limit!");
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addRegistration(new FirebaseDatabase.Registration(this, listener, null, false));
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addRegistration(new FirebaseDatabase.Registration(this, listener, null, true));
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addRegistration(new FirebaseDatabase.Registration(this, null, listener, false));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeRegistrations(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeRegistrations(path, listener);
    }

    String getKeyOfPath() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** A copy of the node at this location, less the children outside the bounds and limit. */
    FirebaseDatabase.Node view(FirebaseDatabase.Node node) {
        FirebaseDatabase.Node view = node.copy();
        if (startAt == null && endAt == null && limitToFirst == null && limitToLast == null) {
            return view;
        }
        view.value = null;
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, FirebaseDatabase.Node> entry : node.children.entrySet()) {
            String key = entry.getKey();
            // Bounds always compare keys here; in the real client a query without orderByKey
            // compares them against priorities instead.
            if ((startAt == null || FirebaseDatabase.KEY_ORDER.compare(key, startAt) >= 0)
                    && (endAt == null || FirebaseDatabase.KEY_ORDER.compare(key, endAt) <= 0)) {
                keys.add(key);
            }
        }
        if (limitToFirst != null && keys.size() > limitToFirst) {
            keys = keys.subList(0, limitToFirst);
        }
        if (limitToLast != null && keys.size() > limitToLast) {
            keys = keys.subList(keys.size() - limitToLast, keys.size());
        }
        view.children.keySet().retainAll(keys);
        return view;
    }
}

// Stand-in for the Firebase Realtime Database client's snapshot, which no registry serves: a copy of one node of the in-memory tree.
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;
    private final FirebaseDatabase.Node node;

    DataSnapshot(String key, FirebaseDatabase.Node node) {
        this.key = key;
        this.node = node;
    }

    public String getKey() {
        return key;
    }

    /** A String, Long, Double or Boolean for a leaf, a Map of the children's values, or null. */
    public Object getValue() {
        // Children always come back as a Map here; the real client returns a List when the keys
        // look like array indexes.
        return node.toValue();
    }

    public Object getPriority() {
        return node.priority;
    }

    public boolean hasChildren() {
        return !node.children.isEmpty();
    }

    public long getChildrenCount() {
        return node.children.size();
    }
}

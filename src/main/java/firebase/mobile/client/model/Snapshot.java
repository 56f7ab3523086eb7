/*
 * Copies the key, value, priority and child facts out of a database DataSnapshot into public
 * fields once, at construction, so listeners read them without the library type.
 */
package firebase.mobile.client.model;

import com.google.firebase.database.DataSnapshot;

public class Snapshot {
    public String key;
    public Object value, priority;
    /**
     * True when the location has at least one child; childCount holds how many.
     */
    public boolean children;
    public long childCount;

    public Snapshot(DataSnapshot dataSnapshot) {
        this.key = dataSnapshot.getKey();
        this.value = dataSnapshot.getValue();
        this.priority = dataSnapshot.getPriority();
        this.children = dataSnapshot.hasChildren();
        this.childCount = dataSnapshot.getChildrenCount();
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public boolean hasChildren() {
        return this.children;
    }

    @Override
    public String toString() {
        // Lists every field, for logging.
        return "Snapshot{" +
                "key='" + key + '\'' +
                ", value=" + value +
                ", priority=" + priority +
                ", children=" + children +
                ", childCount=" + childCount +
                '}';
    }
}

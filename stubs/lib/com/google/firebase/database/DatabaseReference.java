// Stand-in for the Firebase Realtime Database client's reference, which no registry serves: a location of the in-memory tree that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, null, null);
    }

    public String getKey() {
        return getKeyOfPath();
    }

    /** A new child under a key made here, so the key is known before anything is written. */
    public DatabaseReference push() {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(database.nextPushId());
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    public Task<Void> setValue(Object value) {
        database.write(path, value, false, null);
        // The task is already complete here; the real client completes it only once the server has
        // accepted the write.
        return Tasks.forResult(null);
    }

    public Task<Void> setValue(Object value, Object priority) {
        database.write(path, value, true, priority);
        return Tasks.forResult(null);
    }

    public Task<Void> setPriority(Object priority) {
        database.writePriority(path, priority);
        return Tasks.forResult(null);
    }
}

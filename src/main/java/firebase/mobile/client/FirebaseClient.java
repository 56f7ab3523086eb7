package firebase.mobile.client;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import firebase.mobile.client.listener.ChildListener;
import firebase.mobile.client.listener.DataListener;
import firebase.mobile.client.listener.InitializationListener;
import firebase.mobile.client.model.FirebaseQuery;
import firebase.mobile.client.model.Snapshot;
import firebase.mobile.client.observer.ChildObserver;
import firebase.mobile.client.observer.ValueObserver;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the settings used to build one named FirebaseApp and tracks the observers it attaches. The
 * setters only take effect on the next initialize call, and only if no app with that name exists
 * yet.
 */
public class FirebaseClient {
    public String appName;
    public String projectId;
    public String databaseUrl;
    public String apiKey;
    public String applicationId;
    public String jwtToken;
    public final Context context;
    /**
     * Raw maps keyed by path: childObserverMap holds ChildObserver values and valueObserverMap
     * holds ValueObserver values. The removal methods cast on that basis, so a value of any other
     * type fails there.
     */
    public Map childObserverMap, valueObserverMap;
    /**
     * Key under which query observers are stored. Only one query observer is tracked at a time,
     * because adding another replaces and detaches the previous one.
     */
    public String rootObserverKey = "root_observer_key";

    /**
     * Public constructor for the FirebaseClient
     * A newly minted FirebaseClient is not useful and has to be initialized/configured
     *
     * @param appName Name of the Firebase app
     */
    public FirebaseClient(Context context, String appName) {
        this.context = context;
        this.appName = appName;

        // Initialize the map
        childObserverMap = new HashMap<>();
        valueObserverMap = new HashMap<>();
    }

    /**
     * Method to get a reference to the current FirebaseApp
     *
     * @return Reference to the current FirebaseApp
     */
    public final FirebaseApp getCurrentFirebaseApp() {
        // Throws IllegalStateException until initialize has created an app under appName, so every
        // database and auth call depends on initialize having run first.
        return FirebaseApp.getInstance(appName);
    }

    /**
     * Configures the Firebase API Key
     *
     * @param apiKey New API Key to be set or overwritten
     * @return FirebaseClient object reference
     */
    public FirebaseClient withApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /**
     * Configures the Firebase Application ID
     *
     * @param applicationId New Application ID to be set or overwritten
     * @return FirebaseClient object reference
     */
    public FirebaseClient withApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    /**
     * Configures the Firebase Database URL
     *
     * @param databaseUrl New Database URL to be set or overwritten
     * @return FirebaseClient object reference
     */
    public FirebaseClient withDatabaseUrl(String databaseUrl) {
        this.databaseUrl = databaseUrl;
        return this;
    }

    /**
     * Configures the Firebase Custom JWT token
     *
     * @param jwtToken New JWT Token to be set or overwritten
     * @return FirebaseClient object reference
     */
    public FirebaseClient withJwtToken(String jwtToken) {
        this.jwtToken = jwtToken;
        return this;
    }

    /**
     * Method to initialize and authenticate Firebase
     *
     * @param appName Name of the Firebase app
     * @param listener InitializationListener instance to listen for callbacks relating
     *                 to the initialization status
     */
    public synchronized void initializeAndAuthenticate(final String appName, final InitializationListener listener) {
        // Initialize the firebase app
        initialize(appName);

        // Authenticate the firebase app
        if(!isNullOrEmpty(jwtToken)) {
            // With a null or empty jwtToken the app is only initialized, and success is reported
            // without signing in.
            FirebaseAuth auth = FirebaseAuth.getInstance(getCurrentFirebaseApp());

            auth.signInWithCustomToken(jwtToken)
                    .addOnCompleteListener(new OnCompleteListener() {
                        @Override
                        public void onComplete(Task task) {
                            // The callback runs asynchronously after this synchronized method has
                            // returned, so the lock does not cover sign-in completion.
                            if (!task.isSuccessful()) {
                                // Execute the callback with exception
                                listener.onInitializationFailed(task.getException());
                            } else {
                                // Execute the callback with the app name
                                listener.onInitializationSuccessful(appName);
                            }
                        }
                    });
        }
        else {
            // Execute the callback with the app name
            listener.onInitializationSuccessful(appName);
        }
    }

    /**
     * Method to initialize Firebase
     *
     * @param appName Name of the Firebase app
     */
    public void initialize(final String appName) {
        // Check if an app with the same name,
        // to prevent accidentally overriding the app,
        // if our client instance is meant for multiple
        // apps with the same database instance
        FirebaseApp app = null;

        // getInstance throws IllegalStateException when no app has that name. Swallowing it leaves
        // app null, which selects the create branch.
        try {
            app = FirebaseApp.getInstance(appName);
        }
        catch (IllegalStateException exception) {}

        // An existing app is reused as is, so later changes to apiKey, databaseUrl and the other
        // settings are ignored for that name.
        if (app == null) {
            FirebaseOptions options = null;

            // The project id is only set when it is non-null. The other settings are passed
            // unchecked.
            if(projectId == null) {
                options = new FirebaseOptions.Builder()
                        .setApiKey(apiKey)
                        .setApplicationId(applicationId)
                        .setDatabaseUrl(databaseUrl)
                        .build();
            }
            else {
                options = new FirebaseOptions.Builder()
                        .setApiKey(apiKey)
                        .setApplicationId(applicationId)
                        .setDatabaseUrl(databaseUrl)
                        .setProjectId(projectId)
                        .build();
            }

            // Initialize the app
            FirebaseApp.initializeApp(context, options, appName);
        }

        // Configure or override the data with the passed local variables
        this.appName = appName;
    }

    /**
     * Method to write data to the Firebase Database
     *
     * @param path Location of Data
     * @param data Data to write
     */
    public void writeData(String path, Object data) {
        // A null value is rejected here rather than written, so this method cannot be used to
        // delete a node.
        if(data != null) {
            if(isNullOrEmpty(path)) {
                throw new IllegalArgumentException("Path cannot be null!");
            }

            getDatabaseReference(path)
                    .setValue(data);
        }
        else {
            throw new IllegalArgumentException("Data passed to be written cannot be null!");
        }
    }

    /**
     * Utility method to check if a string is null or empty
     *
     * @param string String to be used for test
     * @return true : If null or empty, otherwise false
     */
    public final boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Method to write data to the Firebase Database by
     * allowing it to generate the unique autoId itself and
     * simultaneously set the given priority on the data
     *
     * @param path Location of Data
     * @param data Data to write
     * @param priority Priority to set
     * @return The unique autoId generated by firebase for this write
     */
    public String writeDataByAutoIdAndSetPriority(String path, Object data, Object priority) {
        if(data != null) {
            if(priority != null) {
                if(isNullOrEmpty(path)) {
                    throw new IllegalArgumentException("Path cannot be null!");
                }

                // push() creates a child under a generated key, and getKey returns that key
                // locally before the write reaches the server.
                DatabaseReference reference = getDatabaseReference(path).push();

                reference.setValue(data, priority);

                return reference.getKey();
            }
            else {
                throw new IllegalArgumentException("Priority value cannot be null!");
            }
        }
        else {
            throw new IllegalArgumentException("Data passed to be written cannot be null!");
        }
    }

    /**
     * Method to write Server time as the Priority
     *
     * @param path Location of priority
     */
    public void setServerTimeAsPriority(String path) {
        if(isNullOrEmpty(path)) {
            throw new IllegalArgumentException("Path cannot be null!");
        }

        // The priority is a server-side placeholder, so the actual timestamp is filled in by the
        // server.
        getDatabaseReference(path)
                .setPriority(ServerValue.TIMESTAMP);
    }

    /**
     * Method to attach a child observer
     *
     * @param path Location of path
     * @param listener Listener to notify
     */
    public void addChildObserver(String path, ChildListener listener) {
        if(isNullOrEmpty(path)) {
            throw new IllegalArgumentException("Path cannot be null!");
        }

        if(listener != null) {
            DatabaseReference databaseReference = getDatabaseReference(path);

            ChildObserver childObserver = new ChildObserver(databaseReference, listener);
            // The observer is attached before it is stored. Storing it then detaches any previous
            // observer on the same path, so each path keeps at most one live observer.
            childObserver.addObserver();

            addChildObserver(path, childObserver);
        }
        else {
            throw new IllegalArgumentException("Listener cannot be null!");
        }
    }

    /**
     * Method to add a Child Observer to the list
     *
     * @param path Location of path
     * @param childObserver Child Observer to be added to the list
     */
    public final void addChildObserver(String path, ChildObserver childObserver) {
        // Remove if it's already attached
        removeChildObserverFromList(path);

        // Attach the new listener
        childObserverMap.put(path, childObserver);
    }

    /**
     * Method to remove a Child Observer
     *
     * @param path Location of path
     */
    public void removeChildObserver(String path) {
        if(isNullOrEmpty(path)) {
            throw new IllegalArgumentException("Path cannot be null!");
        }

        // Throws on an empty path before the map is checked. An unknown path is ignored.
        if(childObserverMap != null && !childObserverMap.isEmpty()) {
            // Remove from the list and remove the observer
            removeChildObserverFromList(path);
        }
    }

    /**
     * Method to remove a Child Observer from the list
     *
     * @param path Location of path
     */
    public final void removeChildObserverFromList(String path) {
        if(isNullOrEmpty(path)) {
            throw new IllegalArgumentException("Path cannot be null!");
        }

        // The entry is removed from the map before the observer is detached, so the map no longer
        // holds it even if detaching throws.
        if(childObserverMap.containsKey(path)) {
            // Get it from the list
            ChildObserver childObserver = (ChildObserver) childObserverMap.remove(path);

            // Remove from the list and remove the observer
            childObserver.removeObserver();
        }
    }

    /**
     * Method to add a Value Observer
     *
     * @param path Location of path
     * @param listener Listener to notify
     */
    public void addValueObserver(String path, DataListener listener) {
        if(isNullOrEmpty(path)) {
            throw new IllegalArgumentException("Path cannot be null!");
        }

        if(listener != null) {
            DatabaseReference databaseReference = getDatabaseReference(path);

            ValueObserver valueObserver = new ValueObserver(databaseReference, listener);
            // Same ordering as for child observers: the new observer is attached first, then
            // stored, which detaches the old one.
            valueObserver.addObserver();

            addValueObserver(path, valueObserver);
        }
        else {
            throw new IllegalArgumentException("Listener cannot be null!");
        }
    }

    /**
     * Method to add a Value Observer to the list
     *
     * @param path Location of path
     * @param valueObserver Value Observer to be added to the list
     */
    public final void addValueObserver(String path, ValueObserver valueObserver) {
        // Remove if it's already attached
        removeValueObserverFromList(path);

        // Attach the new listener
        valueObserverMap.put(path, valueObserver);
    }

    /**
     * Method to remove a Value Observer from the list
     *
     * @param path Location of path
     */
    public final void removeValueObserverFromList(String path) {
        if(isNullOrEmpty(path)) {
            throw new IllegalArgumentException("Path cannot be null!");
        }

        if(valueObserverMap.containsKey(path)) {
            // Get it from the list
            ValueObserver valueObserver = (ValueObserver) valueObserverMap.remove(path);

            // Remove from the list and remove the observer
            valueObserver.removeObserver();
        }
    }

    /**
     * Method to remove a Value Observer
     *
     * @param path Location of path
     */
    public void removeValueObserver(String path) {
        if(isNullOrEmpty(path)) {
            throw new IllegalArgumentException("Path cannot be null!");
        }

        if(valueObserverMap != null && !valueObserverMap.isEmpty()) {
            // Remove from the list and remove the observer
            removeValueObserverFromList(path);
        }
    }

    /**
     * Method to remove all Observers
     *
     */
    public void removeAllObservers() {
        // Remove all the child observers
        if(childObserverMap != null && !childObserverMap.isEmpty()) {
            for(ChildObserver childObserver: (Collection<ChildObserver>) childObserverMap.values()) {
                childObserver.removeObserver();
            }

            // Empty the map
            childObserverMap.clear();
        }

        // Remove all the value observers
        if(valueObserverMap != null && !valueObserverMap.isEmpty()) {
            for(ValueObserver valueObserver: (Collection<ValueObserver>) valueObserverMap.values()) {
                valueObserver.removeObserver();
            }

            // Empty the map
            valueObserverMap.clear();
        }
    }

    /**
     * Method to read data from the Firebase Database
     * Single Event Listener
     *
     * @param path Location of Data
     * @param listener Listener to be used to notify the state
     */
    public void readData(String path, final DataListener listener) {
        if(isNullOrEmpty(path)) {
            throw new IllegalArgumentException("Path cannot be null!");
        }

        if(listener != null) {
            getDatabaseReference(path)
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // A NullPointerException thrown by the listener or by the Snapshot
                            // wrapper is printed and dropped, so the caller receives no error
                            // callback for it.
                            try {
                                listener.onDataRetrieved(new Snapshot(dataSnapshot));
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // onCancelled reports only the error message, not the error code.
                            listener.onError(databaseError.getMessage());
                        }
                    });
        }
        else {
            throw new IllegalArgumentException("Listener cannot be null!");
        }
    }

    /**
     * Utility method to get the reference to the
     * current Firebase Database Instance
     *
     * @param path Location of Data
     * @return Reference to the Firebase Database
     */
    public DatabaseReference getDatabaseReference(String path) {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance(getCurrentFirebaseApp());

        // A null path yields the database root. The public methods above reject null before
        // reaching this point.
        if(path == null) {
            return firebaseDatabase.getReference();
        }
        else {
            return firebaseDatabase.getReference(path);
        }
    }

    /**
     * Utility method to get the server timestamp
     *
     * @return ServerValue.TIMESTAMP
     */
    public Object getServerTimestamp() {
        return ServerValue.TIMESTAMP;
    }

    /**
     * Utility method to log out the current user
     */
    public void logoutUser() {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance(getCurrentFirebaseApp());
        firebaseAuth.signOut();
    }

    /**
     * Method to add a value listener by queries
     *
     * @param firebaseQuery Query parameters
     * @param path Location of Data
     * @param listener Listener to notify
     */
    public void buildQueryOrderByKey(FirebaseQuery firebaseQuery, String path, DataListener listener) {
        // No null or empty check on path is made here, so a null path queries from the root.
        if(listener != null) {
            Query query = buildQueryParamsForOrderByKey(firebaseQuery, path);

            ValueObserver valueObserver = new ValueObserver(query, listener);
            valueObserver.addObserverWithQuery();

            // Stored under the shared root key, so it replaces and detaches any earlier query
            // observer, whatever its path.
            addValueObserver(rootObserverKey, valueObserver);
        }
        else {
            throw new IllegalArgumentException("Listener cannot be null!");
        }
    }

    /**
     * Method to build complex filter queries
     *
     * @param firebaseQuery Query parameters
     * @param path Location of Data
     * @return Query Query object
     */
    public final Query buildQueryParamsForOrderByKey(FirebaseQuery firebaseQuery, String path) {
        // The keys are compared as strings. For example, startAt 5 becomes "5", which orders after
        // "10" lexicographically.
        Query query = getDatabaseReference(path).orderByKey();

        if(firebaseQuery.getStartAt() != null) {
            query = query.startAt(firebaseQuery.getStartAt().toString());
        }

        if(firebaseQuery.getEndAt() != null) {
            query = query.endAt(firebaseQuery.getEndAt().toString());
        }

        // Both limits can be applied together. Whether the database accepts that combination is
        // decided at query time.
        if(firebaseQuery.getLimitToFirst() != null) {
            query = query.limitToFirst(firebaseQuery.getLimitToFirst());
        }

        if(firebaseQuery.getLimitToLast() != null) {
            query = query.limitToLast(firebaseQuery.getLimitToLast());
        }

        return query;
    }
}

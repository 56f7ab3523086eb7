// Stand-in for Firebase Crashlytics, whose reporting service cannot be had here: it keeps the reports in the log.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {

    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** What was reported since the process started: log lines and exceptions, oldest first. */
    public final List<Object> reports = new ArrayList<>();
    public String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        reports.add(message);
        Log.i(TAG, message);
    }

    /**
     * The exception goes only to memory and logcat here; the real client queues it and uploads it
     * as a non-fatal report.
     */
    public synchronized void recordException(Throwable throwable) {
        reports.add(throwable);
        Log.w(TAG, "non-fatal exception for user " + userId, throwable);
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}

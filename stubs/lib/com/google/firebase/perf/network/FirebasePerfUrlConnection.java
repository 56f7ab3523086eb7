// Stand-in for Firebase Performance Monitoring's URLConnection wrapper, which no registry serves: the connection is handed back as it is, untraced.
package com.google.firebase.perf.network;

import java.io.IOException;

public final class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        // The Firebase library's instrument returns a wrapper that records timing for an
        // HttpURLConnection, not the same object.
        return connection;
    }
}

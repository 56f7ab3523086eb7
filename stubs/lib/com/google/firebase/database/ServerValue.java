// Stand-in for the Firebase Realtime Database client's server values, which no registry serves: the placeholder becomes the current time when written.
package com.google.firebase.database;

import java.util.Collections;
import java.util.Map;

public class ServerValue {

    public static final Map<String, String> TIMESTAMP = Collections.singletonMap(".sv", "timestamp");
}

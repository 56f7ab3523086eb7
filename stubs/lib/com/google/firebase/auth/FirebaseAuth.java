// Stand-in for the Firebase Authentication client, which no registry serves: custom-token sign-in per FirebaseApp, checked locally.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseAuth {

    /** A signed JWT: header, payload and signature, each base64url text, joined by dots. */
    private static final Pattern CUSTOM_TOKEN = Pattern.compile("[A-Za-z0-9_-]+=*\\.[A-Za-z0-9_-]+=*\\.[A-Za-z0-9_-]+=*");
    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();

    private String customToken;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = INSTANCES.get(app.getName());
        if (auth == null) {
            auth = new FirebaseAuth();
            INSTANCES.put(app.getName(), auth);
        }
        return auth;
    }

    /**
     * Succeeds for a token of the form the backend issues and fails for any other; listeners of
     * the returned task hear back on the main thread.
     */
    public synchronized Task<Void> signInWithCustomToken(String token) {
        // Only the shape of the token is checked here; the real client sends it to the Firebase
        // Authentication backend, which verifies its signature and expiry, and hands back an
        // AuthResult.
        if (token == null || !CUSTOM_TOKEN.matcher(token).matches()) {
            return Tasks.forException(new FirebaseException("The custom token format is incorrect. Please check the documentation."));
        }
        customToken = token;
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        customToken = null;
    }
}

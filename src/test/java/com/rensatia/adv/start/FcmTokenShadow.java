/*
 * A Robolectric shadow for FirebaseMessaging whose getToken returns a task that has already
 * completed with the current token.
 */
package com.rensatia.adv.start;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the FCM registration token: Google Play services, which hand the token out, are not there under
 * Robolectric, so FirebaseMessaging.getToken answers with a set token and the app's push code runs on from it.
 */
@Implements(FirebaseMessaging.class)
public class FcmTokenShadow {

    /** The token FCM hands out now; a test sets another one to rotate it. */
    public static String token = "fcm-stand-in-token";

    @Implementation
    protected Task<String> getToken() {
        // Reads the static token on every call, so a new value shows up at the next getToken.
        // Tasks.forResult gives a task that is already successful.
        return Tasks.forResult(token);
    }
}

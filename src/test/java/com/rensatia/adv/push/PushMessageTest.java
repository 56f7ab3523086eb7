package com.rensatia.adv.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;
import com.rensatia.adv.listener.PushListener;
import com.rensatia.adv.start.AppTestBase;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 18: a push message received after the IBO's log-in shows a notification that opens the right screen; job 78:
 * a garbled one is reported as an exception.
 */
public class PushMessageTest extends AppTestBase {

    @Test
    public void eachNtypeBuildsANotificationOpeningItsScreen() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
        PushListener listener = Robolectric.buildService(PushListener.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String[] extras = {"", "ALERT", "GIFT", "MORE", "MORE", "DISCOVER", "ANALYTICS", "INVITATION",
                "RECOMMENDATIONS", "ANALYTICS", "ANALYTICS", "PROSPECT-SCORE", "TICKETS", "DASHBOARD", "DASHBOARD"};
        for (int ntype = 1; ntype <= 14; ntype++) {
            manager.cancelAll();
            listener.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                    .addData("body", "{\"ntype\":\"" + ntype + "\",\"alert\":\"Alert " + ntype
                            + "\",\"android_text\":\"text/plain\",\"content_id\":\"c1\"}").build());
            assertEquals("ntype " + ntype, 1, shadowOf(manager).size());
            Notification shown = shadowOf(manager).getAllNotifications().get(0);
            Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals("ntype " + ntype, "IBOMainTabActivity", opens.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertEquals(ntype, opens.getIntExtra("type", 0));
            assertTrue("ntype " + ntype, opens.hasExtra(extras[ntype]));
        }
        // job 78: a push whose body is not JSON is reported to Crashlytics as a non-fatal exception
        int reported = FirebaseCrashlytics.getInstance().reports.size();
        listener.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("body", "garbled").build());
        assertTrue(FirebaseCrashlytics.getInstance().reports.get(reported) instanceof JSONException);
    }
}

package com.rensatia.adv.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rensatia.adv.start.AppTestBase;

import org.json.JSONException;
import org.junit.Test;

/**
 * Job 18: a push message received after the IBO's log-in shows a notification that opens the right screen; job 78:
 * a garbled one is reported as an exception.
 */
public class PushMessageTest extends AppTestBase {

    @Test
    public void eachNtypeBuildsANotificationOpeningItsScreen() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
        String[] extras = {"", "ALERT", "GIFT", "MORE", "MORE", "DISCOVER", "ANALYTICS", "INVITATION",
                "RECOMMENDATIONS", "ANALYTICS", "ANALYTICS", "PROSPECT-SCORE", "TICKETS", "DASHBOARD", "DASHBOARD"};
        for (int ntype = 1; ntype <= 14; ntype++) {
            app.push("{\"ntype\":\"" + ntype + "\",\"alert\":\"Alert " + ntype + "\",\"android_text\":\"text/plain\",\"content_id\":\"c1\"}");
            Intent opens = shadowOf(app.notification.contentIntent).getSavedIntent();
            assertEquals("ntype " + ntype, "IBOMainTabActivity", opens.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertEquals(ntype, opens.getIntExtra("type", 0));
            assertTrue("ntype " + ntype, opens.hasExtra(extras[ntype]));
            // as on Android, the notifications' shared pending intent keeps only the last push's extras
            assertTrue("ntype " + ntype, extras[ntype - 1].equals(extras[ntype]) || !opens.hasExtra(extras[ntype - 1]));
        }
        // job 78: a push whose body is not JSON is reported to Crashlytics as a non-fatal exception
        int reported = FirebaseCrashlytics.getInstance().reports.size();
        app.push("garbled");
        assertTrue(FirebaseCrashlytics.getInstance().reports.get(reported) instanceof JSONException);
    }
}

/*
 * Feeds push payloads through the driver and inspects the notification it records. For each ntype
 * from 1 to 14, the content intent must open IBOMainTabActivity with the type and the extra that
 * matches it, and must not carry the previous ntype's extra. A body that cannot be parsed must
 * reach Crashlytics as a JSONException.
 */
package com.rensatia.adv.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rensatia.adv.start.AppTestBase;

import org.json.JSONException;
import org.junit.Test;

/**
 * A push message received after the IBO's log-in shows a notification that opens the right screen; and
 * a garbled one is reported as an exception.
 */
public class PushMessageTest extends AppTestBase {

    @Test
    public void eachNtypeBuildsANotificationOpeningItsScreen() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
        // extras is indexed by ntype, so ntype 2 expects GIFT and ntypes 3 and 4 both expect MORE;
        // index 0 holds an empty key that only serves as the previous entry for ntype 1.
        String[] extras = {"", "ALERT", "GIFT", "MORE", "MORE", "DISCOVER", "ANALYTICS", "INVITATION",
                "RECOMMENDATIONS", "ANALYTICS", "ANALYTICS", "PROSPECT-SCORE", "TICKETS", "DASHBOARD", "DASHBOARD"};
        PendingIntent first = null;
        for (int ntype = 1; ntype <= 14; ntype++) {
            app.push("{\"ntype\":\"" + ntype + "\",\"alert\":\"Alert " + ntype + "\",\"android_text\":\"text/plain\",\"content_id\":\"c1\"}");
            Intent opens = shadowOf(app.notification.contentIntent).getSavedIntent();
            // The class name is cut to the text after its last dot, so a short name with a leading
            // dot and a full name compare alike.
            assertEquals("ntype " + ntype, "IBOMainTabActivity", opens.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            assertEquals(ntype, opens.getIntExtra("type", 0));
            // Where two neighbouring ntypes share a key, as 3 and 4 do with MORE, the next check
            // skips testing the previous key for absence.
            assertTrue("ntype " + ntype, opens.hasExtra(extras[ntype]));
            // each push's pending intent holds its own extras only
            assertTrue("ntype " + ntype, extras[ntype - 1].equals(extras[ntype]) || !opens.hasExtra(extras[ntype - 1]));
            // first keeps only ntype 1's pending intent for the check after the loop.
            first = first == null ? app.notification.contentIntent : first;
        }
        // the later pushes leave the first notification opening its own screen
        assertEquals(1, shadowOf(first).getSavedIntent().getIntExtra("type", 0));
        assertTrue(shadowOf(first).getSavedIntent().hasExtra("ALERT"));
        // a push whose body is not JSON is reported to Crashlytics as a non-fatal exception
        int reported = FirebaseCrashlytics.getInstance().reports.size();
        // The report count taken before this push indexes the first new report, so older reports
        // cannot satisfy the check.
        app.push("garbled");
        assertTrue(FirebaseCrashlytics.getInstance().reports.get(reported) instanceof JSONException);
    }
}

/*
 * Logs in as ibo1 through the shared logIn helper, then checks the resulting screen, its text, and
 * the values the app saved in its preferences.
 */
package com.rensatia.adv.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.util.common.AppPreference;

import org.junit.Test;

/** The IBO logs in and reaches the IBO home with its tabs; the Firebase clients start with it. */
public class IboLoginTest extends AppTestBase {

    @Test
    public void iboLogInReachesTheIboHomeWithItsTabs() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
        // The describe output is the failure message, so a failed check prints what the screen
        // showed.
        assertTrue(app.describe(), app.describe().contains("Prospects"));
        // the chat, dashboard and usage-report clients signed in with the tokens of the Firebase-token API
        assertNotNull(AppPreference.getValue(app.current(), "firebase_auth_token_chat"));
        // Each client must have saved a true firebase_<client>_initialized flag. The client name
        // is the failure message, so a failure names the client that never started.
        for (String client : new String[] {"chat", "dashboard", "usereport"}) {
            assertTrue(client, AppPreference.getSavedData(app.current(), "firebase_" + client + "_initialized"));
        }
    }
}

/*
 * Logs a prospect in as far as the licence screen, declines it and expects the login screen. It
 * then picks the earlier login from the history screen, matched by its visible text, and checks
 * that the username field is filled with it.
 */
package com.rensatia.adv.licence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.rensatia.adv.start.AppTestBase;
import com.tchadv.ltddys.R;

import org.junit.Test;

/** Declining the licence logs the prospect out to the login screen, whose history then offers that login. */
public class LicenceDeclineTest extends AppTestBase {

    @Test
    public void declineLogsOutAndTheHistoryFillsTheLoginForm() {
        logIn("prospect1", "prospass");
        assertEquals("InAppLicenseActivity", screen());
        app.act("click ui_inapp_license_view_decline_btn");
        assertEquals("LoginActivity", screen());

        app.act("click ui_activity_login_btn_history");
        assertEquals("UserHistoryActivity", screen());
        assertTrue(app.describe(), app.describe().contains("Username prospect1"));
        app.act("click Username prospect1");
        assertEquals("LoginActivity", screen());
        assertEquals("prospect1", ((EditText) app.current().findViewById(R.id.ui_activity_login_username)).getText().toString());
    }
}

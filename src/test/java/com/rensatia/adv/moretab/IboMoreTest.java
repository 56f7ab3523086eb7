/*
 * Runs one long IBO session in order. The version check runs on the login screen before logging
 * in, then come the More tab's Feedback, Legal and Logout entries. BackendStandIn.latestVersion is
 * a static field the test sets to offer an update. closeDialog clears each message dialog so the
 * screen underneath can be used again.
 */
package com.rensatia.adv.moretab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.util.LPUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BackendStandIn;

/**
 * In one IBO session: the version check from the login screen's update button, then
 * More → Feedback, More → Legal and More → Logout.
 */
public class IboMoreTest extends AppTestBase {

    @Test
    public void iboChecksVersionSendsFeedbackReadsLegalPagesAndLogsOut() {
        // The stand-in's version data (1.0.0, not forced) is no newer than the app's version.
        app.act("click ui_activity_login_update_btn");
        app.settle(2000);
        assertEquals("Your app is up to date.", ShadowToast.getTextOfLatestToast());
        // A newer version (set for this test only) offers the optional update, which hands its address to the browser.
        BackendStandIn.latestVersion = "1.0.1";
        app.act("click ui_activity_login_update_btn");
        assertTrue(app.describe(), app.describe().contains("A new version of the app is available."));
        app.act("click Update");
        // Cleared right after the update click and before the assertion, so the static value does
        // not carry into the rest of this test or into later ones.
        BackendStandIn.latestVersion = null;
        assertEquals("intent handed to another app: android.intent.action.VIEW https://127.0.0.1:8089/register-app", app.handedOff.get(0));

        logIn("ibo1", "ibopass");
        // The screen is polled up to 10 times with a one-second settle each, about 10 s at most,
        // before the screen name is asserted.
        for (int i = 0; i < 10 && !"IBOMainTabActivity".equals(screen()); i++) {
            app.settle(1000);
        }
        assertEquals("IBOMainTabActivity", screen());
        app.act("tab 4");

        // Empty feedback is refused, written feedback is stored by the backend.
        app.act("click Feedback");
        app.act("click ui_feedback_send_btn");
        assertTrue(app.describe(), app.describe().contains("Please enter your feedback."));
        // The refusal shows in a dialog that must be dismissed before text can be typed.
        closeDialog();
        app.act("type ui_feedback_text The app works well");
        app.act("click ui_feedback_send_btn");
        app.settle(2000);
        assertTrue(app.describe(), app.describe().contains("Thank you for your feedback"));
        closeDialog();
        app.act("back");

        // The legal tabs open their pages in the in-app web view.
        app.act("click Legal");
        assertTrue(app.describe(), app.describe().contains("Privacy Policy"));
        app.act("click License Agreement");
        app.find("ui_template_webview_template");
        assertTrue(app.describe(), app.describe().contains("legal/license-agreement/ibo (200 legal license agreement ibo)"));
        app.act("back");
        // Two backs leave the web view and then the Legal screen, returning to More for Logout.
        app.act("back");

        // Logging out clears the session and shows the login screen.
        app.act("click Logout");
        app.act("click Log Out");
        assertEquals(app.describe(), "LoginActivity", screen());
        assertNull(LPUtility.getCurrentUserType(app.current()));
    }

    /**
     * Dismisses the most recent dialog only if it is still showing; a null or already closed
     * dialog is skipped, and a short settle follows either way.
     */
    private void closeDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        app.settle(500);
    }
}

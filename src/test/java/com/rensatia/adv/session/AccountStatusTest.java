/*
 * Reaches the prospect tabs, changes state behind the app, then simulates a return to it by
 * pausing and resuming the top activity, after which the screen shows the app's response. An
 * Inactive status written to the analytics database sends the prospect to the login screen. A
 * device id cleared to null leaves the prospect on the tabs.
 */
package com.rensatia.adv.session;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.rensatia.adv.prospect.ProspectTestBase;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

/**
 * A prospect whom the IBO has made inactive is logged out when the app comes back to the front; a device
 * without an id on record reports itself then.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the log-out comes last: the session lives in static fields
public class AccountStatusTest extends ProspectTestBase {

    private void comeBackToTheApp() {
        // Pauses and resumes the topmost activity in the driver's stack, then settles four seconds
        // for the work the resume starts.
        app.stack.get(app.stack.size() - 1).pause().resume();
        app.settle(4000);
    }

    @Test
    public void anInactiveProspectIsLoggedOutOnResume() {
        reachProspectTabs("prospect3", "pros3pass");
        // The status row names the prospect by its openfire_id and the IBO by its ibo_id, prefixed
        // with the build's OpenFire prefix in upper case, all read from the saved preferences.
        Context context = RuntimeEnvironment.getApplication();
        // what the IBO's app writes to the analytics database when it deletes the prospect
        AnalyticsTracker.getInstance(context).writeProspectStatus("Inactive", AppPreference.getValue(context, "openfire_id"),
                BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase() + AppPreference.getValue(context, "ibo_id"));
        comeBackToTheApp();
        assertEquals("LoginActivity", screen());
    }

    @Test
    public void aDeviceWithoutAnIdOnRecordReportsItselfAndStays() {
        reachProspectTabs("prospect3", "pros3pass");
        // as after an update from a version that kept no device id: the resume reports the device to the backend
        AppPreference.saveAppPreferenceValue(RuntimeEnvironment.getApplication(), null, "PREF_UNIQUE_ID");
        // The id is saved as null, not removed, before the resume.
        comeBackToTheApp();
        assertEquals("ProspectMainTabActivity", screen());
    }
}

/*
 * Logs in as an IBO, opens tab 1 and plants an expired access token in the preferences, then
 * toggles the profile edit button twice and checks that no network error shows, the button reads
 * Edit again and the stored token has been replaced. It then plants a revoked refresh token as
 * well and repeats the two clicks, which must end on the login screen. The second half relies on
 * the first having left the profile tab open.
 */
package com.rensatia.adv.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.Button;

import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.util.common.AppPreference;

import org.junit.Test;

/**
 * A call the backend refuses with 401 gets a fresh token through the refresh token and goes through;
 * when the refresh token is refused too, the user is logged out.
 */
public class TokenRefreshTest extends AppTestBase {

    @Test
    public void expiredTokenIsRefreshedAndAFailedRefreshLogsOut() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
        app.act("tab 1");
        // saveValue takes the value before the key, as the getValue read below shows: the access
        // token becomes one the backend refuses.
        AppPreference.saveValue(app.current(), "expired-token", "access_token");
        app.act("click ibo_profile_info_update_btn");
        app.act("click ibo_profile_info_update_btn");
        app.settle(3000);
        assertFalse(app.describe(), app.describe().contains("network request failed"));
        assertEquals("Edit", ((Button) app.find("ibo_profile_info_update_btn")).getText().toString());
        assertNotEquals("expired-token", AppPreference.getValue(app.current(), "access_token"));

        AppPreference.saveValue(app.current(), "expired-token", "access_token");
        AppPreference.saveValue(app.current(), "revoked-token", "refresh_token");
        app.act("click ibo_profile_info_update_btn");
        app.act("click ibo_profile_info_update_btn");
        // The longer wait covers the refused call, the refused refresh and the move to the login
        // screen.
        app.settle(4000);
        assertEquals(app.describe(), "LoginActivity", screen());
    }
}

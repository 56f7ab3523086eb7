/*
 * Two login-screen tests, each of which first waits for the market list. A login with a wrong
 * password is enough to store the selected market's code and base URL in AppPreference and to make
 * the current build config use that base URL for server calls. The register and forgot-password
 * links each show a dialog whose OK hands a VIEW intent to the browser, so exactly two hand-offs
 * are expected, in click order.
 */
package com.rensatia.adv.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;

import org.junit.Test;

/** The market list of the login screen, and its register / forgot-password links. */
public class LoginScreenTest extends AppTestBase {

    @Test
    public void theMarketFromTheStandInsListGivesTheBaseUrlOfTheNextCalls() {
        app.act("wait 3000");
        assertTrue(app.describe(), app.describe().contains("United States"));
        // The password is wrong on purpose: the market settings must be saved even though the
        // credentials are refused.
        logIn("ibo1", "wrong");
        assertEquals("US", AppPreference.getValue(app.current(), "current_selected_market_code"));
        assertEquals("https://127.0.0.1:8089/", AppPreference.getValue(app.current(), "market_base_url"));
        assertEquals("https://127.0.0.1:8089/", BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer());
        assertTrue(app.describe(), app.describe().contains("Invalid username or password"));
    }

    @Test
    public void registerAndForgotPasswordHandTheirPagesToTheBrowser() {
        app.act("wait 3000");
        app.act("click register_here");
        app.act("click OK");
        app.act("click forgetPassword");
        app.act("click OK");
        assertEquals(app.handedOff.toString(), 2, app.handedOff.size());
        assertTrue(app.handedOff.get(0), app.handedOff.get(0).contains("android.intent.action.VIEW https://127.0.0.1:8089/users/first-sign-in"));
        assertTrue(app.handedOff.get(1), app.handedOff.get(1).contains("android.intent.action.VIEW https://127.0.0.1:8089/users/forgot-password"));
    }
}

/*
 * Checks that, with the backend's tab settings for this prospect, More offers Register and hides
 * the info session link. It also checks that Register hands a VIEW intent for the registration
 * site to the browser.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The backend's tab settings for prospect3 show Register (not Info Sessions) in More; it opens the registration site. */
public class ProspectRegisterTest extends ProspectTestBase {

    @Test
    public void registerFromTheBackendsTabSettingsOpensTheRegistrationSite() {
        reachProspectTabs("prospect3", "pros3pass");
        // 55: the stand-in gives prospect3 register=1, info_session=0
        app.act("tab 4");
        assertNotNull(app.find("register"));
        // findNow returns null at once when the view is absent, without waiting for it to appear.
        assertNull(app.findNow("info_session_link"));
        // 58: the register screen hands the registration address to the browser
        app.act("click register");
        app.act("click rl_register_viaamway");
        String handed = app.handedOff.get(app.handedOff.size() - 1);
        assertTrue(handed, handed.contains("android.intent.action.VIEW https://127.0.0.1:8089/register"));
    }
}

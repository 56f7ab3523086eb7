/*
 * Runs under Robolectric to check two things. First, the application's package name and string
 * resources resolve, including a formatted string that embeds its argument. Second, the build
 * configuration singleton has loaded both its flavor and build-type properties and reports the
 * expected server base URL, which the markets URL must also start with.
 */
package com.rensatia.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.tchadv.ltddys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void readsTheAppsOwnStringsThroughItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.tchadv.ltddys", app.getPackageName());
        assertEquals("LTD DYS", app.getString(R.string.app_name));
        // Only checks that the argument appears in the formatted text, so rewording the resource
        // does not break the test.
        assertTrue(app.getString(R.string.quick_add_prospect_invalid_email, "a@b").contains("a@b"));
    }

    @Test
    public void settingsLoadFromBothPropertiesFilesAndPointAtTheStandIn() {
        BuildConfigurations config = BuildConfigurations.getInstance();
        assertNotNull(config.buildFlavorProperties);
        assertNotNull(config.builtTypeProperties);
        assertEquals("https://127.0.0.1:8089/", config.geturlCloudMlmServer());
        assertTrue(config.getMarketsBaseUrl().startsWith("https://127.0.0.1:8089/"));
    }
}

package com.rensatia.adv;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tchadv.ltddys.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {

    @Test
    public void readsTheAppsOwnStringThroughItsResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.tchadv.ltddys", app.getPackageName());
        assertEquals("LTD DYS", app.getString(R.string.app_name));
    }
}

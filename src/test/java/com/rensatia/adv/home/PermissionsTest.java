/*
 * Logs an IBO in and, on the home activity, reads the last permission request that Robolectric
 * recorded. Only the notification permission is expected, with request code 0, and the app's
 * folder under external storage must already be a directory without a storage permission being
 * requested.
 */
package com.rensatia.adv.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The home screen asks for the notification permission; the app's storage folder is there without asking. */
public class PermissionsTest extends AppTestBase {

    @Test
    public void homeAsksForNotificationsAndHasItsFolder() {
        logIn("ibo1", "ibopass");
        Activity home = app.current();
        assertEquals("IBOMainTabActivity", screen());
        // getLastRequestedPermission gives only the most recent request, so an earlier request
        // made by this screen would not be seen here.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(0, asked.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS}, asked.requestedPermissions);
        assertTrue(new File(Environment.getExternalStorageDirectory() + "/Android/data/" + home.getPackageName()).isDirectory());
    }
}

/*
 * Two checks on the screen the base class leaves. With no action taken the app rests on
 * LoginActivity, and a refused login keeps it there with the server's message in the description.
 */
package com.rensatia.adv.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Launch and route, and the log-in's refusal of a wrong password. */
public class LaunchTest extends AppTestBase {

    @Test
    public void splashLeadsToTheLoginScreen() {
        assertEquals("LoginActivity", screen());
        assertTrue(app.describe(), app.describe().contains("ui_activity_login_username"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        logIn("ibo1", "wrong");
        assertEquals("LoginActivity", screen());
        assertTrue(app.describe(), app.describe().contains("Invalid username or password"));
    }
}

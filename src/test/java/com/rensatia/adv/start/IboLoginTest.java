package com.rensatia.adv.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 3: the IBO logs in and reaches the IBO home with its tabs. */
public class IboLoginTest extends AppTestBase {

    @Test
    public void iboLogInReachesTheIboHomeWithItsTabs() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
        assertTrue(app.describe(), app.describe().contains("Prospects"));
    }
}

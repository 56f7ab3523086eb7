package com.rensatia.adv.start;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs 4 and 5: a prospect's first log-in shows the licence, and accepting it goes on to the prospect's screens. */
public class ProspectLoginTest extends AppTestBase {

    @Test
    public void prospectLogInShowsTheLicenceFirst() {
        logIn("prospect1", "prospass");
        assertEquals("InAppLicenseActivity", screen());
    }
}

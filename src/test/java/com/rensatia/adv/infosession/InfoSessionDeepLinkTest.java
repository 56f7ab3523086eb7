/*
 * A logged-in prospect receives an info-session deep link whose path carries one session id; the
 * tabs activity must then show that session and not the other. Opening the session and tapping its
 * Zoom and map fields must each hand a VIEW intent to another app. The map query is built from the
 * session's city, state and country.
 */
package com.rensatia.adv.infosession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.prospect.ProspectTestBase;

import org.junit.Test;

/**
 * A deep link into info sessions opens, for the logged-in prospect, the sessions named in its path; then
 * a session's Zoom and map links.
 */
public class InfoSessionDeepLinkTest extends ProspectTestBase {

    @Test
    public void deepLinkOpensTheLinkedSessions() {
        // prospect1 (Paula) has the info sessions switched on
        reachProspectTabs("prospect1", "prospass");
        // a browser hands the link over to the activity that the manifest names for it
        app.act("link ltddys://infosession/702");
        // A short settle lets the linked screen load before its name is read.
        app.settle(500);
        assertEquals("ProspectMainTabActivity", screen());
        String sessions = app.describe();
        assertTrue(sessions, sessions.contains("Dallas Online Session"));
        assertFalse(sessions, sessions.contains("Austin Opportunity Night"));
        // the session's details join it on Zoom and show it on the map
        app.act("click Dallas Online Session");
        app.act("click tvzoomlink");
        app.act("click tvmaplocation");
        String handed = app.handedOff.toString();
        assertTrue(handed, handed.contains("VIEW https://127.0.0.1:8089/zoom/702")
                && handed.contains("VIEW https://www.google.com/maps/search/?api=1&query=%2CDallas%2CTexas%2CUS"));
    }
}

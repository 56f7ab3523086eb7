/*
 * Checks the check-in flavour in which the prospect scans a location's code for an event. A code
 * from another event's location is rejected with an alert, and a code from the event's own
 * location shows the scanned hall and removes the scan button. The scan helper clicks the scan
 * button and then feeds the code, so each scan starts from the event details.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;

import org.junit.Test;

/** The prospect scans a location's QR code at an event and is checked in there. */
public class ProspectEventScanTest extends ProspectTestBase {

    /** Scans the code as the camera would read it; the scanner hands it back to the event details. */
    private void scan(String code) {
        app.act("click qr_code_scan");
        app.act("scan " + code);
    }

    @Test
    public void scannedLocationChecksTheProspectIn() {
        reachProspectTabs("prospect3", "pros3pass");
        // the flavour where the prospect scans the location's code instead of showing an own code
        BuildConfigurations.getInstance().isQrCodeFeatureEnabled = false;
        app.act("tab 4");
        app.act("click events");
        app.act("click Summer Expo");

        scan("SPRING-MAIN-HALL");
        assertTrue(app.describe(), app.describe().contains("This QR code is not a valid location for this event."));
        // The alert must be dismissed before the next scan can reach the scan button.
        app.act("click OK");

        scan("EXPO-HALL-A");
        String details = app.describe();
        assertTrue(details, details.contains("Hall A  #scanned_location_tv"));
        // findNow checks without waiting, so the scan button must already be gone once the
        // location is shown.
        assertNull(app.findNow("qr_code_scan"));
    }
}

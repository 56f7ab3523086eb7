package com.rensatia.adv.prospect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 70 and 71: the prospect's event tickets (More → Events) and an event's details. */
public class ProspectEventsTest extends ProspectTestBase {

    @Test
    public void myEventTicketsAndAnEventsDetails() {
        reachProspectTabs("prospect3", "pros3pass");
        // 70: the events the stand-in's S3 lists, with prospect3's ticket for the Spring Rally
        app.act("tab 4");
        app.act("click events");
        assertNotNull(app.find("Spring Rally"));
        app.act("click Spring Rally");
        // 71: the details show the ticket from the stand-in's S3 (product, SKU) and the member card
        String details = app.describe();
        assertTrue(details, details.contains("Spring Rally Ticket  #product_name") && details.contains("SKU: TIX-EVT1")
                && details.contains("ID: 503  #member_id") && details.contains("Main Hall"));
    }
}

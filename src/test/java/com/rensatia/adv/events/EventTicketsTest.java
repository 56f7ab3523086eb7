package com.rensatia.adv.events;

import static org.junit.Assert.assertTrue;

import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;

import org.junit.Test;

/** The IBO reads the event report (More), then assigns and recalls a ticket for Paula Reyes. */
public class EventTicketsTest extends AppTestBase {

    @Test
    public void iboReadsEventReportThenAssignsAndRecallsATicket() {
        logIn("ibo1", "ibopass");
        app.act("tab 4");

        // The Spring Rally report lists the prospect who holds its ticket.
        app.act("click events_reporting");
        app.act("click Spring Rally");
        String report = app.describe();
        assertTrue(report, report.contains("Spring Rally  #textViewHeader") && report.contains("Nina Park"));

        // A report whose listing the storage refuses ends its spinner and shows no prospects.
        app.act("back");
        BuildConfigurations config = BuildConfigurations.getInstance();
        String bucket = config.prospectEventsBucket;
        config.prospectEventsBucket = "no-such-bucket";
        try {
            app.act("click Spring Rally");
            app.settle(1000);
        } finally {
            config.prospectEventsBucket = bucket;
        }
        String refused = app.describe();
        assertTrue(refused, refused.contains("#no_prospect") && !refused.contains("Fetching prospects"));

        // From Paula's hub a Spring Rally ticket is assigned, then recalled.
        app.act("tab 2");
        app.act("click Paula Reyes");
        app.act("click tickets_layout");
        app.act("click Spring Rally");
        assertTrue(app.describe(), app.describe().contains("Assign the ticket Spring Rally to Paula"));
        app.act("click Yes");
        assertTrue(app.describe(), app.describe().contains("Ticket assigned"));
        app.act("click OK");
        app.act("click recall_tickets_layout");
        app.act("click Spring Rally");
        app.act("click Yes");
        assertTrue(app.describe(), app.describe().contains("Ticket unassigned"));
    }
}

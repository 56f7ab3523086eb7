/*
 * Walks the IBO's share flow in three rounds within one session: share the first listed prospect
 * with ibo2 and confirm, read the report, then open the share screen again and delete Oscar Diaz
 * with a long press. Each round returns to the More tab with back presses, so a missing back would
 * make the next click look on the wrong screen.
 */
package com.rensatia.adv.sharing;

import static org.junit.Assert.assertTrue;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** The IBO shares a prospect with another IBO (More, Share Prospects), reads the report, and un-shares. */
public class ShareProspectsTest extends AppTestBase {

    @Test
    public void iboSharesProspectAndSeesItInTheReport() {
        logIn("ibo1", "ibopass");
        app.act("tab 4");

        // Nina Park is shared with ibo2 (Oscar Diaz), whom the backend validates as a downline IBO.
        app.act("click share_prospects");
        app.act("click checkBox1");
        app.act("click shareButton");
        // the IBO page's hint comes as a toast of its own view
        assertTrue(app.describe(), app.describe().contains("[toast] Tap Share to share the selected prospects."));
        // ibo2 is typed as the IBO's id; the add button then shows him by name.
        app.act("type ui_add_ibos_edittext ibo2");
        app.act("click ui_add_ibos_btn");
        assertTrue(app.describe(), app.describe().contains("Oscar Diaz"));
        app.act("click shareButton2");
        assertTrue(app.describe(), app.describe().contains("The prospects have been shared."));
        app.act("click OK");
        app.act("back");

        // The report lists the shared prospect with the IBO it went to.
        app.act("click share_prospects_report");
        String report = app.describe();
        assertTrue(report, report.contains("Nina Park") && report.contains("Oscar Diaz"));
        app.act("back");

        // A long press on the IBO un-shares the prospects with him; the report no longer lists him.
        app.act("click share_prospects");
        app.act("click checkBox1");
        app.act("click shareButton");
        // The long press on the IBO's row offers Delete; the two backs return to the More tab
        // before the report opens again.
        app.act("longclick Oscar Diaz");
        app.act("click Delete");
        app.act("back");
        app.act("back");
        app.act("click share_prospects_report");
        assertTrue(app.describe(), !app.describe().contains("Oscar Diaz"));
    }
}

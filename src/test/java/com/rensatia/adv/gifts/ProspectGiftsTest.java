/*
 * As the IBO, opens a prospect's gift section from the hub and sends Welcome Audio. The send first
 * warns that the prospect is not yet invited, and after confirming, the server count of copies
 * must drop from 3 to 2. The test then backs out to the given-gifts entry, checks the gift is
 * listed there, and resends it.
 */
package com.rensatia.adv.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** From Marco Lee's hub the IBO opens his gifts, sends one, sees it given and resends it. */
public class ProspectGiftsTest extends GiftTestBase {

    @Test
    public void iboSendsAGiftFromTheHubThenResendsIt() throws Exception {
        logIn("ibo1", "ibopass");
        app.act("tab 2");
        app.act("click Marco Lee");

        // The hub offers sending gifts and the gifts given.
        app.act("click gift");
        assertTrue(app.describe(), app.describe().contains("Send Gifts\n") && app.describe().contains("Gifts Given"));

        // From the hub, the IBO's 3 copies of Welcome Audio go down to 2.
        app.act("click sendGifts");
        app.act("click Welcome Audio");
        app.act("click ui_audios_detail_send_gift_button");
        assertTrue(app.describe(), app.describe().contains("Marco Lee has not been invited to the app yet."));
        app.act("click OK");
        assertTrue(app.describe(), app.describe().contains("The gift has been sent."));
        assertEquals(2, left("AUD-100"));
        app.act("click OK");
        // Presses back at most three times, stopping as soon as givenGifts is on screen. If it is
        // still absent, the click that follows fails.
        for (int i = 0; i < 3 && app.findNow("givenGifts") == null; i++) {
            app.act("back");
        }

        // The gift is listed as given to Marco and resent.
        app.act("click givenGifts");
        String given = app.describe();
        assertTrue(given, given.contains("Gifts given to Marco Lee") && given.contains("Welcome Audio"));
        app.act("click ui_gift_resend");
        app.act("click OK");
        assertTrue(app.describe(), app.describe().contains("The gift has been sent."));
    }
}

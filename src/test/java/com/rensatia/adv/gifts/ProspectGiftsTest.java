package com.rensatia.adv.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;
import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** Jobs 44, 45 and 47: from Marco Lee's hub the IBO opens his gifts, sends one, sees it given and resends it. */
public class ProspectGiftsTest extends AppTestBase {

    /** A prospect row answers through its list's item click, as a tap on it would. */
    private void pick(String name) {
        ListView list = (ListView) app.find("section_list_view");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (app.findIn(list.getChildAt(i), name) != null) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
            }
        }
        app.settle(3000);
    }

    private int left(String sku) throws Exception {
        for (GiftQuantityDataReturnValue item : ApplicationController.getRestClient().getApiService()
                .getSendGiftListFromNetwork("ibo1", "0").execute().body().getData().getD().getReturnValue()) {
            if (item.getSku().equals(sku)) {
                return item.getQuantity();
            }
        }
        return -1;
    }

    @Test
    public void iboSendsAGiftFromTheHubThenResendsIt() throws Exception {
        logIn("ibo1", "ibopass");
        app.act("tab 2");
        pick("Marco Lee");

        // Job 44: the hub offers sending gifts and the gifts given.
        app.act("click gift");
        assertTrue(app.describe(), app.describe().contains("Send Gifts\n") && app.describe().contains("Gifts Given"));

        // Job 45 (from the hub): the IBO's 3 copies of Welcome Audio go down to 2.
        app.act("click sendGifts");
        app.act("click Welcome Audio");
        app.act("click ui_audios_detail_send_gift_button");
        assertTrue(app.describe(), app.describe().contains("Marco Lee has not been invited to the app yet."));
        app.act("click OK");
        assertTrue(app.describe(), app.describe().contains("The gift has been sent."));
        assertEquals(2, left("AUD-100"));
        app.act("click OK");
        for (int i = 0; i < 3 && app.findNow("givenGifts") == null; i++) {
            app.act("back");
        }

        // Job 47: the gift is listed as given to Marco and resent.
        app.act("click givenGifts");
        String given = app.describe();
        assertTrue(given, given.contains("Gifts given to Marco Lee") && given.contains("Welcome Audio"));
        app.act("click ui_gift_resend");
        app.act("click OK");
        assertTrue(app.describe(), app.describe().contains("The gift has been sent."));
    }
}

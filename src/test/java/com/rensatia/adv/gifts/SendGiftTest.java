package com.rensatia.adv.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;
import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** Job 45: from the Send Gifts tab the IBO sends an audio gift to a prospect picked from the list. */
public class SendGiftTest extends AppTestBase {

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
    public void iboSendsAGiftFromTheSendGiftsTab() throws Exception {
        logIn("ibo1", "ibopass");
        app.act("tab 3");

        // Job 45: Welcome Audio goes to Paula Reyes; the IBO's 3 copies go down to 2.
        app.act("click Welcome Audio");
        app.act("click ui_audios_detail_send_gift_button");
        pick("Paula Reyes");
        assertTrue(app.describe(), app.describe().contains("Paula Reyes has not been invited to the app yet."));
        app.act("click OK");
        assertTrue(app.describe(), app.describe().contains("The gift has been sent."));
        assertEquals(2, left("AUD-100"));
    }
}

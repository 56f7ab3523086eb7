/*
 * Asks the REST API for ibo1's send-gift list and returns the quantity of the item whose SKU
 * matches. It returns -1 when no item matches, so tests can check the copies left after a send.
 */
package com.rensatia.adv.gifts;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;
import com.rensatia.adv.start.AppTestBase;

/** What the gift tests share: the IBO's copies left of a gift. */
public abstract class GiftTestBase extends AppTestBase {

    public int left(String sku) throws Exception {
        for (GiftQuantityDataReturnValue item : ApplicationController.getRestClient().getApiService()
                .getSendGiftListFromNetwork("ibo1", "0").execute().body().getData().getD().getReturnValue()) {
            if (item.getSku().equals(sku)) {
                return item.getQuantity();
            }
        }
        return -1;
    }
}

/*
 * Callback that asks for a GiftHolder to be sent again.
 */
package com.rensatia.adv.listener;

import com.rensatia.adv.model.gift.recivegifts.GiftHolder;

public interface ResendWebgift {

    void resendWebGift(GiftHolder resendGift);
}

/*
 * Holds the gift lists for sending and resending in one instance that is created lazily, so
 * activities can share the data. Callers fetch the instance with getInstance, store lists with the
 * setters and read them back later.
 */
package com.rensatia.adv.util.common;

import com.rensatia.adv.model.gift.giftquantity.GiftQuantityDataReturnValue;

import java.util.List;

/**
 * This class is used to persist
 * Send Gifts related
 * data in between the activites.
 *
 */
public final class SendGiftsPresist {

    public List giftSend;
    public List giftResend;


    public static SendGiftsPresist instance;

    public List getGiftResend() {
        return giftResend;
    }

    public void setGiftResend(List giftResend) {
        this.giftResend = giftResend;
    }

    public static SendGiftsPresist getInstance() {
        if (instance == null) instance = new SendGiftsPresist();
        return instance;
    }

    public List<GiftQuantityDataReturnValue> getGiftSend() {
        return giftSend;
    }

    public void setGiftSend(List giftSend) {
        this.giftSend = giftSend;
    }

    /**
     * Resets giftSend only. giftResend and the shared instance keep their values, so a later
     * getGiftResend still returns the earlier list.
     */
    public void clear() {
        this.giftSend = null;
    }
}

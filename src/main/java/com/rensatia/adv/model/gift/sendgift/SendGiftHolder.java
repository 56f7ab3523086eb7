/*
 * Plain mutable carrier pairing a list of gift entries with the sender and receiver member records
 * and an integer version. Every getter returns the stored reference as it is, so callers share the
 * same list object.
 */
package com.rensatia.adv.model.gift.sendgift;

import com.rensatia.adv.model.gift.giftgvn.GiftMemberInfo;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;

import java.util.List;

public class SendGiftHolder {

    private List<GiftHolder> gifts;
    private GiftMemberInfo sender;
    private GiftMemberInfo receiver;
    /**
     * This is a primitive, so it reads 0 until setVersion is called, never null.
     */
    private int version;

    public List<GiftHolder> getGifts() {
        return gifts;
    }

    public void setGifts(List<GiftHolder> gifts) {
        this.gifts = gifts;
    }

    public GiftMemberInfo getSender() {
        return sender;
    }

    public void setSender(GiftMemberInfo sender) {
        this.sender = sender;
    }

    public GiftMemberInfo getReceiver() {
        return receiver;
    }

    public void setReceiver(GiftMemberInfo receiver) {
        this.receiver = receiver;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

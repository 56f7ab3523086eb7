/*
 * Gson fills data and its nested sms list from the reply.
 */
package com.rensatia.adv.model.gift;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * The "response" object of sending gifts; data.sms holds text messages to send to the prospect,
 * if any.
 */
public class SendGiftsBaseResponse extends BaseResponseHolder {

    private SendGiftsData data;

    /**
     * Returns the same value as isStatus(), for callers that use the get- form.
     */
    public boolean getStatus() {
        return isStatus();
    }

    public SendGiftsData getData() {
        return data;
    }

    public static class SendGiftsData {

        /**
         * sms is null when the reply has no sms key, and it is empty when the reply sends an empty
         * array.
         */
        private List<String> sms;

        public List<String> getSms() {
            return sms;
        }
    }
}

/*
 * Gson model whose only key, response, maps to a SendGiftsBaseResponse; @Expose lets a Gson
 * instance that serializes only exposed fields still include it.
 */
package com.rensatia.adv.model.gift;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendGiftsResponse {

    @SerializedName("response")
    @Expose
    private SendGiftsBaseResponse response;

    /**
     * @return The response
     */
    public SendGiftsBaseResponse getResponse() {
        return response;
    }

    /**
     * @param response The response
     */
    public void setResponse(SendGiftsBaseResponse response) {
        this.response = response;
    }
}

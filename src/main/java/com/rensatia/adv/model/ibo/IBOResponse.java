/*
 * Gson fills data from the "data" key. It stays null when the key is absent, and toString adds the
 * base status and message.
 */
package com.rensatia.adv.model.ibo;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of the IBO list services.
 */
public class IBOResponse extends BaseResponseHolder {

    private IBOData data;

    public IBOData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "IBOResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
    }
}

/*
 * Outer wrapper that holds one PushResponse under the field name "response".
 */
package com.rensatia.adv.model.push;

public class PushMessageHolder {

    private PushResponse response;

    public PushResponse getResponse() {
        return response;
    }

    public void setResponse(PushResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "PushMessageHolder [response=" + response + "]";
    }

}

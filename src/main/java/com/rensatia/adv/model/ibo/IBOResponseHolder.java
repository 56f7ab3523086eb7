/*
 * Top-level wrapper holding an IBOResponse in its response field, with toString delegating to the
 * nested response.
 */
package com.rensatia.adv.model.ibo;

public class IBOResponseHolder {

    private IBOResponse response;

    public IBOResponse getResponse() {
        return response;
    }

    public void setResponse(IBOResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "IBOResponseHolder [response=" + response + "]";
    }

}

/*
 * Outer wrapper that holds one ProspectVisibilityResponse under the field name "response", with a
 * getter and setter.
 */
package com.rensatia.adv.model.prospecttabvisibility;

public class ProspectVisibilityResponseHolder {

    private ProspectVisibilityResponse response;

    public ProspectVisibilityResponse getResponse() {
        return response;
    }

    public void setResponse(ProspectVisibilityResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ProspectVisibilityResponseHolder [response=" + response + "]";
    }

}

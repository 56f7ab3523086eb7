/*
 * Outer wrapper whose only field, "response", holds a ProspectTabsVisibilityResponse; the response
 * stays null until it is set.
 */
package com.rensatia.adv.model.prospecttabvisibility;

public class ProspectTabsVisibilityResponseHolder {

    private ProspectTabsVisibilityResponse response;

    public ProspectTabsVisibilityResponse getResponse() {
        return response;
    }

    public void setResponse(ProspectTabsVisibilityResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ProspectTabsVisibilityResponseHolder [response=" + response + "]";
    }

}

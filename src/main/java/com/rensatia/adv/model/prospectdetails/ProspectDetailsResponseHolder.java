/*
 * Outer wrapper whose only field is response, holding a ProspectDetailsResponse, so a reply nested
 * under one outer object can be mapped onto it.
 */
package com.rensatia.adv.model.prospectdetails;

public class ProspectDetailsResponseHolder {

    private ProspectDetailsResponse response;

    public ProspectDetailsResponse getResponse() {
        return response;
    }

    public void setResponse(ProspectDetailsResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ProspectDetailsResponseHolder [response=" + response + "]";
    }
}

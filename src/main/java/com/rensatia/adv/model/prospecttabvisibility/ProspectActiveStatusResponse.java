/*
 * Outer wrapper whose single "response" field holds a ProspectActiveStatus; toString prints the
 * nested object.
 */
package com.rensatia.adv.model.prospecttabvisibility;

public class ProspectActiveStatusResponse {

    private ProspectActiveStatus response;

    public ProspectActiveStatus getResponse() {
        return response;
    }

    public void setResponse(ProspectActiveStatus response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ProspectActiveStatusResponse [response=" + response + "]";
    }

}

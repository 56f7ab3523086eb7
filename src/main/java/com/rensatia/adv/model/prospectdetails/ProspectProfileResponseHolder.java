/*
 * Outer wrapper whose single response field holds a ProspectProfileResponse, the same shape
 * ProspectDetailsResponseHolder uses for the details reply.
 */
package com.rensatia.adv.model.prospectdetails;

public class ProspectProfileResponseHolder {

    private ProspectProfileResponse response;

    public ProspectProfileResponse getResponse() {
        return response;
    }

    public void setResponse(ProspectProfileResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ProspectProfileResponseHolder{" +
                "response=" + response +
                '}';
    }
}

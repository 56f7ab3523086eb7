/*
 * Wraps one ProspectListResponse under the field name "response", which holds the nested object
 * when the JSON is parsed by field name.
 */
package com.rensatia.adv.model.prospectslistmodels;

public class ProspectListResponseHolder {

    private ProspectListResponse response;

    /**
     * Stores the given reference as is; null is accepted.
     */
    public ProspectListResponseHolder(ProspectListResponse response) {
        this.response = response;
    }

    public ProspectListResponse getResponse() {
        return response;
    }

    public void setResponse(ProspectListResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ProspectListResponseHolder [response=" + response + "]";
    }

}

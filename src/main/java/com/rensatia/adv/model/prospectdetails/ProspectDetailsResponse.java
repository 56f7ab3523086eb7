/*
 * Adds a ProspectDetailsData payload to the status and message inherited from BaseResponseHolder,
 * and toString prints all three through the inherited isStatus and getMessage getters.
 */
package com.rensatia.adv.model.prospectdetails;

import com.rensatia.adv.model.BaseResponseHolder;

public class ProspectDetailsResponse extends BaseResponseHolder{

    private ProspectDetailsData data;

    public ProspectDetailsData getData() {
        return data;
    }

    public void setData(ProspectDetailsData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ProspectDetailsResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
    }
}

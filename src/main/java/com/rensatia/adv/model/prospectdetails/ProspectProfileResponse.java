/*
 * Pairs a ProspectProfileData payload with the status fields of BaseResponseHolder; toString
 * prints only data, not the inherited status or message.
 */
package com.rensatia.adv.model.prospectdetails;

import com.rensatia.adv.model.BaseResponseHolder;

public class ProspectProfileResponse extends BaseResponseHolder {

    private ProspectProfileData data;

    public ProspectProfileData getData() {
        return data;
    }

    public void setData(ProspectProfileData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ProspectProfileResponse{" +
                "data=" + data +
                '}';
    }
}

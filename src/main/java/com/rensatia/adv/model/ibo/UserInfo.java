/*
 * Owner record that extends BaseInfo with an openfire_id value mapped by Gson.
 */
package com.rensatia.adv.model.ibo;

import com.google.gson.annotations.SerializedName;

public class UserInfo extends BaseInfo {

    @SerializedName("openfire_id")
    private String openfireId;


    public String getOpenfireId() {
        return openfireId;
    }

    public void setOpenfireId(String openfireId) {
        this.openfireId = openfireId;
    }


    @Override
    public String toString() {
        // The output is labelled IBO, not UserInfo, and the names come from inherited getters.
        return "IBO [first_name=" + getFirstName() + ", last_name=" + getLastName() +
                ", openfire_id=" + openfireId + "]";
    }
}

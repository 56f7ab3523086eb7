/*
 * Gson fills the member id and openfire id here and the names in BaseInfo from the same JSON
 * object, because it also reads superclass fields. Nothing here can change them, and toString
 * reads the names through the base getters.
 */
package com.rensatia.adv.model.ibo;

import com.google.gson.annotations.SerializedName;

/**
 * An IBO (or group member) entry: names from BaseInfo plus the member id and the openfire id used
 * for chat.
 */
public class IBO extends BaseInfo {

    @SerializedName("member_id")
    private String memberId;

    @SerializedName("openfire_id")
    private String openfireId;

    public String getMemberId() {
        return memberId;
    }

    public String getOpenfireId() {
        return openfireId;
    }

    @Override
    public String toString() {
        return "IBO [member_id=" + memberId + ", first_name=" + getFirstName() + ", last_name=" + getLastName()
                + ", openfire_id=" + openfireId + "]";
    }
}

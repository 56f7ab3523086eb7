/*
 * IBO list payload with two lists of IBO, ibos and member_id, and an owner list of UserInfo. The
 * toString output keeps the JSON key names.
 */
package com.rensatia.adv.model.ibo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IBOData {

    private List<IBO> ibos;
    @SerializedName("member_id")
    private List<IBO> memberId;
    private List<UserInfo> owner;

    /**
     * The accessors use uppercase IBOs while the field is ibos. Gson reads the field directly, so
     * the JSON key stays ibos.
     */
    public List<IBO> getIBOs() {
        return ibos;
    }

    public void setIBOs(List<IBO> ibos) {
        this.ibos = ibos;
    }

    public List<UserInfo> getOwner() {
        return owner;
    }

    public void setOwner(List<UserInfo> owner) {
        this.owner = owner;
    }

    public List<IBO> getMemberId() {
        return memberId;
    }

    public void setMemberId(List<IBO> memberId) {
        this.memberId = memberId;
    }

    @Override
    public String toString() {
        return "IBOData [ibos=" + ibos + ",owner=" + owner + ",member_id=" + memberId + "]";
    }

}

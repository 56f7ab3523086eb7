/*
 * Group member record that extends IBO with a cgid and an is_ibo flag kept as a String. Its
 * toString mixes these with inherited member, openfire and name values read through the IBO
 * getters.
 */
package com.rensatia.adv.model.groupchat;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.ibo.IBO;

public class GroupMember extends IBO {

    private String cgid;
    /**
     * This is a String, not a boolean, so callers compare text instead of testing it directly.
     */
    @SerializedName("is_ibo")
    private String isIbo;


    @Override
    public String toString() {
        return "GroupMember [cgid=" + cgid + ", member_id=" + getMemberId() +
                ", is_ibo=" + isIbo + ", openfire_id=" + getOpenfireId() +
                ", first_name=" + getFirstName() + ", last_name=" + getLastName() + "]";
    }

    public String getCgid() {
        return cgid;
    }

    public void setCgid(String cgid) {
        this.cgid = cgid;
    }

    public String getIsIbo() {
        return isIbo;
    }

    public void setIsIbo(String isIbo) {
        this.isIbo = isIbo;
    }


}

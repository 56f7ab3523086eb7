/*
 * Group detail payload holding a list of groups plus two member lists, member_ibos and
 * member_prospect, both typed as IBO. The separate JSON keys keep IBO members and prospects apart
 * even though they share a type. No toString is defined, so Object's default applies.
 */
package com.rensatia.adv.model.groupchat.groupdetail;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.ibo.IBO;

import java.util.List;

public class GroupDetailResponse {

    private List<GroupDetail> group;
    @SerializedName("member_ibos")
    private List<IBO> memberIbos;
    @SerializedName("member_prospect")
    private List<IBO> memberProspect;


    public List<GroupDetail> getGroup() {
        return group;
    }

    public void setGroup(List<GroupDetail> group) {
        this.group = group;
    }

    public List<IBO> getMemberIbos() {
        return memberIbos;
    }

    public void setMemberIbos(List<IBO> memberIbos) {
        this.memberIbos = memberIbos;
    }

    public List<IBO> getMemberProspect() {
        return memberProspect;
    }

    public void setMemberProspect(List<IBO> memberProspect) {
        this.memberProspect = memberProspect;
    }


}

/*
 * Wrapper holding a GroupDetailData under the response key. The same-named groupchat class holds a
 * GroupMemberResponse instead.
 */
package com.rensatia.adv.model.groupchat.groupdetail;

public class GroupDetailResponseHolder {

    private GroupDetailData response;

    public GroupDetailData getResponse() {
        return response;
    }

    public void setResponse(GroupDetailData response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "GroupDetailResponseHolder [response=" + response + "]";
    }

}

/*
 * Payload with three lists: prospect and member_id entries parsed as ChatBuddy, and owner entries
 * parsed as UserInfo. Gson leaves a list null when its key is absent, so callers should check
 * before iterating.
 */
package com.rensatia.adv.model.groupchat;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.ibo.UserInfo;

import java.util.List;

public class ChatBuddyResponseData {

    private List<ChatBuddy> prospect;
    /**
     * Despite its name, this holds ChatBuddy objects, read from the JSON key member_id.
     */
    @SerializedName("member_id")
    private List<ChatBuddy> memberId;
    private List<UserInfo> owner;


    public List<ChatBuddy> getProspect() {
        return prospect;
    }

    public void setProspect(List<ChatBuddy> prospect) {
        this.prospect = prospect;
    }

    public List<ChatBuddy> getMemberId() {
        return memberId;
    }

    public void setMemberId(List<ChatBuddy> memberId) {
        this.memberId = memberId;
    }

    public List<UserInfo> getOwner() {
        return owner;
    }

    public void setOwner(List<UserInfo> owner) {
        this.owner = owner;
    }


    @Override
    public String toString() {
        return "ChatBuddyResponseData [prospect=" + prospect + ", member_id=" + memberId +
                ", owner=" + owner + "]";
    }

}

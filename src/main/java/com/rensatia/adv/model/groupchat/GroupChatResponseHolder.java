/*
 * Top-level wrapper holding a GroupChatResponse under the response key. Its toString delegates to
 * the nested object's own toString.
 */
package com.rensatia.adv.model.groupchat;

public class GroupChatResponseHolder {

    private GroupChatResponse response;

    public GroupChatResponse getResponse() {
        return response;
    }

    public void setResponse(GroupChatResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "GroupChatResponseHolder [response=" + response + "]";
    }

}

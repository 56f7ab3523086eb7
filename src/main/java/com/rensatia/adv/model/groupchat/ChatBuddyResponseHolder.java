/*
 * Outer wrapper whose single field holds the ChatBuddyResponse envelope, matching a JSON object
 * nested under a response key.
 */
package com.rensatia.adv.model.groupchat;

public class ChatBuddyResponseHolder {
    private ChatBuddyResponse response;

    public ChatBuddyResponse getResponse() {
        return response;
    }

    public void setResponse(ChatBuddyResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ChatBuddyResponseHolder [response=" + response + "]";
    }
}

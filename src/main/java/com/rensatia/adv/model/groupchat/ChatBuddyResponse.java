/*
 * Response envelope that adds a chat-buddy data payload to the status and message inherited from
 * BaseResponseHolder, and shows all three in toString.
 */
package com.rensatia.adv.model.groupchat;

import com.rensatia.adv.model.BaseResponseHolder;

public class ChatBuddyResponse extends BaseResponseHolder {

    private ChatBuddyResponseData data;

    public ChatBuddyResponseData getData() {
        return data;
    }

    public void setData(ChatBuddyResponseData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChatBuddyResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
    }
}

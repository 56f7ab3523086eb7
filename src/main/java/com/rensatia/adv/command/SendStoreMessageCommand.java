/*
 * Holds a message map and a chat id and, on execute, pushes that message to that chat through the
 * ChatMessagesTracker obtained when the command is built.
 */
package com.rensatia.adv.command;

import android.content.Context;

import com.rensatia.adv.tracker.ChatMessagesTracker;

import java.util.Map;

public class SendStoreMessageCommand implements Command {

    public ChatMessagesTracker chatMessagesTracker;
    public Map pMessage;
    public String chatId;

    public SendStoreMessageCommand(Map pMessage, String chatId, Context context) {
        this.pMessage = pMessage;
        this.chatId = chatId;
        chatMessagesTracker = ChatMessagesTracker.getInstance(context);
    }

    @Override
    public void execute() {
        chatMessagesTracker.pushChatMessage(pMessage, chatId);
    }
}

/*
 * Captures a chat partner's id and name and the logged-in user's id and name, then on execute asks
 * the shared ChatMessagesTracker, fetched once at construction, to subscribe to that chat for the
 * given activity. Building the command subscribes nothing by itself.
 */
package com.rensatia.adv.command;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.tracker.ChatMessagesTracker;

public class ChatSubscribeCommand implements Command {

    public ChatMessagesTracker chatMessagesTracker;
    public String pChatWith;
    public String pChatWithName;
    public String loggedInUserId;
    public String loggedInUserName;
    public DefaultTabActivity context;

    public ChatSubscribeCommand(DefaultTabActivity context, String pChatWith, String pChatWithName, String loggedInUserId, String loggedInUserName) {
        this.context = context;
        this.pChatWith = pChatWith;
        this.pChatWithName = pChatWithName;
        this.loggedInUserId = loggedInUserId;
        this.loggedInUserName = loggedInUserName;
        chatMessagesTracker = ChatMessagesTracker.getInstance(context);

    }

    @Override
    public void execute() {
        chatMessagesTracker.subscribeChat(pChatWith, pChatWithName, loggedInUserId, loggedInUserName, context);
    }
}

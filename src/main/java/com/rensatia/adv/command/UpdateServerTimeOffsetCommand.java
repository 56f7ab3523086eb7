/*
 * Asks the ChatMessagesTracker, obtained at construction, to refresh its server time offset each
 * time execute runs.
 */
package com.rensatia.adv.command;

import android.content.Context;

import com.rensatia.adv.tracker.ChatMessagesTracker;

public class UpdateServerTimeOffsetCommand implements Command {

    public ChatMessagesTracker chatMessagesTracker;

    public UpdateServerTimeOffsetCommand(Context context) {
        chatMessagesTracker = ChatMessagesTracker.getInstance(context);
    }

    @Override
    public void execute() {
        chatMessagesTracker.updateServerTimeOffset();
    }
}

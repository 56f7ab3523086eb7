/*
 * Sends one message each way between a prospect and the IBO. The prospect, once past login, sends
 * from the group chat in tab 3, then logs out. The IBO logs in, finds the message with its sender
 * in the chat section of tab 4, and replies in the same conversation, where the reply must show as
 * a message row.
 */
package com.rensatia.adv.chat;

import static org.junit.Assert.assertTrue;

import com.rensatia.adv.prospect.ProspectTestBase;

import org.junit.Test;

/** The prospect writes to the IBO from the Chat tab; the IBO reads it in More → Chat and answers. */
public class ChatTest extends ProspectTestBase {

    @Test
    public void aMessageTheProspectSendsReachesTheIbo() {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 3");
        app.act("click ui_chat_dashboard_btn_group_chat");
        app.act("click Irene Baker");
        app.act("type ircedit Hello from Nina");
        app.act("click btnSend");
        assertTrue(app.describe(), app.describe().contains("Hello from Nina  #txtMessage"));

        logOutFromMore();
        logIn("ibo1", "ibopass");
        app.act("tab 4");
        app.act("click chat_section");
        String shown = app.describe();
        assertTrue(shown, shown.contains("Nina Park  #txtFrom") && shown.contains("Hello from Nina  #txtMessage"));
        // the IBO opens the conversation from the dashboard and answers
        app.act("click Nina Park");
        app.act("type ircedit Hello Nina");
        app.act("click btnSend");
        assertTrue(app.describe(), app.describe().contains("Hello Nina  #txtMessage"));
    }
}

/*
 * Renders chat messages as bubbles. A message gets the incoming layout when it has a sender that
 * differs, ignoring case, from the logged-in user id; every other message gets the outgoing
 * layout, including one with no sender. Both branches show the text, a minute-precision time
 * passed through LPUtility.getChatDateFormat, and a "name:" label. The message list is shared with
 * the caller and read on each call, and tapping any row hides the activity's soft keyboard.
 */
package com.rensatia.adv.util.chatutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.model.chat.ChatMessage;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatAdapter extends BaseAdapter {

    /**
     * Minute-precision text made with this pattern is the input that LPUtility.getChatDateFormat
     * receives.
     */
    public DateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public DefaultTabActivity localContext;
    /**
     * Compared case-insensitively with each message's sender to choose between the incoming and
     * outgoing layouts.
     */
    public String currentLoggedInUserId;
    /**
     * Shown as the outgoing label only when the build config's chat user label is
     * "name_of_prospect_or_ibo".
     */
    public String currentLoggedInUserName;
    public LayoutInflater inflate;
    /**
     * Elements must be ChatMessage. CopyOnWriteArrayList lets other threads add messages while the
     * adapter reads from it.
     */
    public CopyOnWriteArrayList chatMessageList;

    public ChatAdapter(DefaultTabActivity context, CopyOnWriteArrayList chatMessageList, String currLoggedInUserId, String currLoggedInUserName) {

        this.localContext = context;
        this.chatMessageList = chatMessageList;
        this.currentLoggedInUserId = currLoggedInUserId;
        this.currentLoggedInUserName = currLoggedInUserName;
        this.inflate = (LayoutInflater) localContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return chatMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        if (null != chatMessageList && null != chatMessageList.get(position) &&
                null != ((ChatMessage) chatMessageList.get(position)).getSender() &&
                !((ChatMessage) chatMessageList.get(position)).getSender().equalsIgnoreCase(this.currentLoggedInUserId)) {

            v = inflate.inflate(R.layout.ui_incoming_chat, null);
            final TextView message = v.findViewById(R.id.txtMessage);
            final TextView from = v.findViewById((R.id.txtFrom));
            final TextView date = v.findViewById((R.id.txtDate));
            message.setText(((ChatMessage) chatMessageList.get(position)).getText());
            // As in the outgoing branch, the date is left blank when the timestamp is null.
            if (null != ((ChatMessage) chatMessageList.get(position)).getTimestampLong()) {
                String sentDate = writeFormat.format(new Timestamp(((ChatMessage) chatMessageList.get(position)).getTimestampLong()));

                String chatDateFormat = LPUtility.getChatDateFormat(sentDate);
                date.setText(chatDateFormat);
            }
            if (null != chatMessageList) {
                // The incoming label comes from the message's own chat user name, so a name X
                // shows as "X:".
                from.setText(((ChatMessage) chatMessageList.get(position)).getChatUserName() + ":");
            }
        } else {
            v = inflate.inflate(R.layout.ui_outgoing_chat, null);
            final TextView message = v.findViewById(R.id.txtMessage);
            final TextView from = v.findViewById((R.id.txtFrom));
            final TextView date = v.findViewById((R.id.txtDate));
            message.setText(((ChatMessage) chatMessageList.get(position)).getText());

            if (null != ((ChatMessage) chatMessageList.get(position)).getTimestampLong()) {
                String sentDate = writeFormat.format(new Timestamp(((ChatMessage) chatMessageList.get(position)).getTimestampLong()));
                String chatDateFormat = LPUtility.getChatDateFormat(sentDate);
                date.setText(chatDateFormat);
            }

            String outgoingMsgFrom = "";
            // The configured label is either the value "name_of_prospect_or_ibo", which means the
            // logged-in user's name is used, or text shown as it is; for example, a label "Me"
            // gives "Me:".
            if (BuildConfigFactory.getCurrentBuildConfig().getCurrentChatUserLabel().equalsIgnoreCase("name_of_prospect_or_ibo")) {
                outgoingMsgFrom = currentLoggedInUserName;
            } else {
                outgoingMsgFrom = BuildConfigFactory.getCurrentBuildConfig().getCurrentChatUserLabel();
            }

            from.setText(outgoingMsgFrom + ":");
        }

        // The listener covers the whole row, so tapping the chat history closes the keyboard.
        // HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) localContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(localContext.getWindow().getDecorView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });


        return v;
    }
}

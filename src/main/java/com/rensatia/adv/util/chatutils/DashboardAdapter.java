/*
 * Renders one summary row per conversation, showing its text, the sender's name and a formatted
 * send time. Row views are recycled through a HolderView kept as each view's tag, so findViewById
 * runs only when a row is first inflated.
 */
package com.rensatia.adv.util.chatutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.model.chat.ChatMessage;
import com.rensatia.adv.util.LPUtility;
import com.tchadv.ltddys.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class DashboardAdapter extends BaseAdapter {


    public DateFormat writeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public DefaultTabActivity localContext;
    /**
     * Elements must be ChatMessage; the list is the caller's own and is read on each call.
     */
    public List chatMessageList;

    public DashboardAdapter(DefaultTabActivity context, List chatMessageList) {
        this.localContext = context;
        this.chatMessageList = chatMessageList;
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
        HolderView holder = null;
        // A null convertView means no recycled row is available. The layout is then inflated and
        // its three text views are cached in a holder stored as the view's tag. A recycled row
        // takes its holder back from the tag.
        if (null == convertView) {
            LayoutInflater inflate = (LayoutInflater) localContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflate.inflate(R.layout.ui_conversation_row, null);
            holder = new HolderView();
            holder.message = convertView.findViewById(R.id.txtMessage);
            holder.from = convertView.findViewById((R.id.txtFrom));
            holder.date = convertView.findViewById((R.id.txtDate));
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        holder.message.setText(((ChatMessage) chatMessageList.get(position)).getText());
        holder.from.setText(((ChatMessage) chatMessageList.get(position)).getChatUserName());

        // A zero timestamp is treated like a missing one and leaves the date view unchanged.
        // Otherwise the epoch milliseconds are formatted to minute text and passed through
        // LPUtility.getChatDateFormat.
        if (null != ((ChatMessage) chatMessageList.get(position)).getTimestampLong() &&
                0 != (((ChatMessage) chatMessageList.get(position)).getTimestampLong()).longValue()) {
            long time = (((ChatMessage) chatMessageList.get(position)).getTimestampLong()).longValue();
            Timestamp stamp = new Timestamp(time);
            String sentDate = writeFormat.format(stamp);
            String chatDateFormat = LPUtility.getChatDateFormat(sentDate);
            holder.date.setText(chatDateFormat);

        }
        return convertView;

    }

    /**
     * Holds the three text views of one inflated row and is stored as that row's tag.
     */
    public static class HolderView {
        public TextView message, from, date;
    }
}

/*
 * Turns a list of MyChatBuddiesBeanImpl entries into list rows. An entry whose getIsHeader()
 * equals 1 is drawn as a section title, and every other entry is drawn as a buddy row with a name
 * and a subtitle. The adapter keeps a reference to the caller's list rather than a copy, so
 * changes to it show once the owning view refreshes.
 */
package com.rensatia.adv.util.chatutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatia.adv.database.bean.beanimpl.MyChatBuddiesBeanImpl;
import com.tchadv.ltddys.R;

import java.util.List;

import utils.CommonValidationsUtils;

public class BuddyListAdapter extends BaseAdapter {

    public Context localContext;
    /**
     * Raw list whose elements must all be MyChatBuddiesBeanImpl, because getView casts each one
     * without checking.
     */
    public List list;


    public BuddyListAdapter(Context context, List buddyList) {
        this.localContext = context;
        this.list = buddyList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflate = (LayoutInflater) localContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = null;
        if (((MyChatBuddiesBeanImpl) list.get(position)).getIsHeader() == 1) {

            v = inflate.inflate(R.layout.ui_buddy_header, null);
            final TextView title = v.findViewById(R.id.ui_buddy_header_title);

            title.setText(((MyChatBuddiesBeanImpl) list.get(position)).getHeaderText());
        } else {
            v = inflate.inflate(R.layout.ui_buddy_row_for_prospect, null);
            final TextView name = v.findViewById(R.id.ui_buddy_row_for_prospect_name);
            final TextView type = v.findViewById(R.id.ui_buddy_row_for_prospect_subtitle);
            name.setText(((MyChatBuddiesBeanImpl) list.get(position)).getName());
                        if (!CommonValidationsUtils.isEmpty(((MyChatBuddiesBeanImpl) list.get(position)).getType())) {
            type.setText(((MyChatBuddiesBeanImpl) list.get(position)).getType());
                        }
        }
        return v;
    }
}

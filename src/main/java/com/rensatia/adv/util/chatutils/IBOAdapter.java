/*
 * Feeds a ListView from a caller-owned raw list whose elements getView casts to IBO. It inflates
 * ui_buddy_row_for_prospect only when no view is handed in for reuse and rebinds the name on every
 * call. The list is held by reference, so a change to it shows once the caller notifies the
 * adapter.
 */
package com.rensatia.adv.util.chatutils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rensatia.adv.model.ibo.IBO;
import com.tchadv.ltddys.R;

import java.util.List;

/**
 * Adapter for the IBOs a prospect can chat with, one buddy row per IBO showing the full name.
 * Rows are recycled, and the list order is the caller's, so positions index the caller's list.
 */
public class IBOAdapter extends BaseAdapter {

    public Context localContext;
    /**
     * Raw list holding IBO elements. Any other element type fails the cast in getView.
     */
    public List list;

    public IBOAdapter(Context context, List iboList) {
        this.localContext = context;
        this.list = iboList;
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
        // The id is the position, so ids shift when items are inserted, removed or moved.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Passing the parent with attachToRoot false gives the row the list's layout params
            // without adding it to the list. The ListView adds the row itself.
            v = LayoutInflater.from(localContext).inflate(R.layout.ui_buddy_row_for_prospect, parent, false);
        }
        IBO ibo = (IBO) list.get(position);
        final TextView name = v.findViewById(R.id.ui_buddy_row_for_prospect_name);
        final TextView type = v.findViewById(R.id.ui_buddy_row_for_prospect_subtitle);
        // String concatenation turns a null first or last name into the text null.
        name.setText(ibo.getFirstName() + " " + ibo.getLastName());
        // The IBO list carries no role text, so the subtitle line is not shown.
        type.setVisibility(View.GONE);
        return v;
    }
}

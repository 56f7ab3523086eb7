/*
 * Looks up a contact row's name text and check box once, when the holder is made, so an adapter
 * can reuse them without searching the row again.
 */
package com.rensatia.adv.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tchadv.ltddys.R;

/**
 * Row holder for a phone book contact: the contact's name and its selection check box. The row
 * uses the same ids as the prospect list row.
 */
public class PhoneBookContactListViewHolder extends BaseViewHolder {

    public TextView header;
    public CheckBox checkBox;

    public PhoneBookContactListViewHolder(View view) {
        initComponents(view);
    }

    /**
     * Public, so calling it again with another view rebinds both fields; a missing id leaves that
     * field null.
     */
    public void initComponents(View view) {
        header = view.findViewById(R.id.ui_ibo_prospect_list_row_header);
        checkBox = view.findViewById(R.id.checkBox1);
    }

    public TextView getHeader() {
        return header;
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }
}

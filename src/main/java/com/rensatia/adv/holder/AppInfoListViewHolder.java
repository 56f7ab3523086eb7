/*
 * Holds the single title view of an app-info row, found at construction, and replaces its text
 * with the given string on each updateUI call.
 */
package com.rensatia.adv.holder;

import android.view.View;
import android.widget.TextView;

import com.tchadv.ltddys.R;

public class AppInfoListViewHolder extends BaseViewHolder {
	
	public TextView title;
	
	public AppInfoListViewHolder(View row) {
		initComponents(row);
	}
	
	public void initComponents(View row) {
		title = row.findViewById(R.id.ui_row_appinfo_title);
	}
	
	public void updateUI(String actionTitle) {
		title.setText(actionTitle);
	}
	

}

package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rensatia.adv.holder.LoginHistoryViewHolder;
import com.rensatia.adv.model.userhistory.UserHistoryBean;
import com.tchadv.ltddys.R;

import java.util.List;

/**
 * This adapter is used to show the user login history.
 * 
 */
public class LoginHistoryAdapter extends AppBaseAdapter {
	
	// Stores the user login history
	public List userList;

	/**
	 * This constructor initializes the list.
	 * @param context The context of the activity
	 * @param data List of login history
	 */
	public LoginHistoryAdapter(final Context context, final List data) {
		// The data is held both in the base adapter's list and in userList, and getView reads only
		// userList.
		initData(context);
		this.getmAllData().addAll(data);
		userList = data;
	}
	
	@Override
	public View getView(final int pos,final View convertView,
								 final ViewGroup parent) {
		View row = convertView;
		LoginHistoryViewHolder holder = null;
		if (null == row) {
			row = getInflater().inflate(R.layout.ui_user_login_history_list,
					parent, false);
			holder = new LoginHistoryViewHolder(row, getmContext());
			row.setTag(holder);
		} else {
			holder = (LoginHistoryViewHolder) row.getTag();
		}
		// A recycled row is fully refreshed by the holder from the bean at this position.
		holder.updateUI((UserHistoryBean) userList.get(pos));
		return row;
	}
}

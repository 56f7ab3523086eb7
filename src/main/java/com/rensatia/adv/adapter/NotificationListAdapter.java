package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rensatia.adv.holder.NotificationListViewHolder;
import com.rensatia.adv.model.SectionListItem;
import com.tchadv.ltddys.R;

import java.util.List;

/**
 * This class is used to show the notification list.
 * 
 */
public class NotificationListAdapter extends BaseArrayAdapter {
	
	// Stores the notification items
	public List items;
	public Context context;
	
	/**
	 * This constructor initializes the adapter data
	 */
	public NotificationListAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		initData(context);
		this.context = context;
		items = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = convertView;
		NotificationListViewHolder notificationListViewHolder = null;
		
		if (null == itemView) {
			// Inflated with a null parent, so layout parameters from the row's root are not
			// applied.
			itemView = getInflater().inflate(R.layout.ui_notification_row,null);
			notificationListViewHolder = new NotificationListViewHolder(itemView, context);
			itemView.setTag(notificationListViewHolder);
		} else {
			notificationListViewHolder = ((NotificationListViewHolder) itemView.getTag());
		}
		
		// The last row shows the no-notification text
		if(position == getCount()-1) {	
			notificationListViewHolder.showNoNotificationText();
		}else {
			notificationListViewHolder.hideNoNotificationText();
			//Adjust the icon according to the model
			notificationListViewHolder.adjustIcon(((SectionListItem)getItem(position)));
		}
		
		return itemView;
	}
}

/*
 * Binds info session beans into the plain info session row, reusing a view holder kept in each
 * row's tag and leaving all field binding to the holder's updateUI.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rensatia.adv.holder.MyInfoSessionViewHolder;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.tchadv.ltddys.R;

import java.util.List;

public class MyInfoSessionAdapter extends BaseArrayAdapter {
	
	public List infoSessionResponseData;
		
	public MyInfoSessionAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		initData(context);
		this.infoSessionResponseData = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyInfoSessionViewHolder myInfoSessionViewHolder;
		
		if(convertView == null) {
			
			convertView = getInflater().inflate(R.layout.ui_info_session_row,parent,false);
			myInfoSessionViewHolder = new MyInfoSessionViewHolder(convertView,getmContext());
			convertView.setTag(myInfoSessionViewHolder);
		}else {
			myInfoSessionViewHolder = ((MyInfoSessionViewHolder) convertView.getTag());
		}
		
		// Every call rebinds the row for the bean at this position, so a recycled row never keeps
		// the previous bean's content.
		myInfoSessionViewHolder.updateUI((InfoSessionBeanImpl)getItem(position));
		
		return convertView;
	}
		
}

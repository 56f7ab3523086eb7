/*
 * Lists info sessions in either a plain row layout or a checkbox row layout, chosen by the
 * resource id passed to the constructor. getView binds each bean and makes the adapter the row's
 * click listener. onClick reads the bean back from the row and passes it to handleClick, which
 * either opens the details fragment or toggles the selection. Selection is stored on each bean and
 * counted in selectCounter, which shows or hides the optional done button. The filter narrows the
 * displayed list by name, while originalInfoSessionList keeps the full data.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.fragment.moretab.infosession.SessionInfoDetailsFragment;
import com.rensatia.adv.holder.InfoSessionViewHolder;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import utils.CommonValidationsUtils;

public class InfoSessionAdapter extends BaseArrayAdapter implements Filterable,View.OnClickListener{
			
	/**
	 * Created lazily by getFilter and then reused, so all filtering goes through one instance.
	 */
	public InfoSessionFilter filter;
	/**
	 * Both start as the same list object; publishResults later points the filtered reference
	 * either at a new list of matches or back at the original.
	 */
	public List originalInfoSessionList,filteredInfoSessionList;
	public int rowResourceId;
	public TemplatesViewFields templatesViewFields;
	public String tabId;
	public boolean onlyPreview;
	public Button doneButton;
	/**
	 * Counts only selections made through setCheckBoxState; beans that arrive already checked are
	 * not counted.
	 */
	public int selectCounter;
	
	public InfoSessionAdapter(Context context, int resource,
			List objects,TemplatesViewFields templatesViewFields,String tabId, boolean onlyPreview) {
		super(context, resource, objects);
		initData(context);
		this.originalInfoSessionList = objects;
		this.filteredInfoSessionList = objects;
		this.rowResourceId = resource;
		this.templatesViewFields = templatesViewFields;
		this.tabId = tabId;
		this.onlyPreview = onlyPreview;		
	}
	
	public InfoSessionAdapter(Context context, int resource,
			List objects,TemplatesViewFields templatesViewFields,String tabId,boolean onlyPreview,Button doneButton) {
		this(context,resource,objects,templatesViewFields,tabId,onlyPreview);
		this.doneButton = doneButton;
	}
	
	@Override
	public int getCount() {
		return filteredInfoSessionList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InfoSessionViewHolder infoSessionViewHolder;
		
		if(convertView == null) {
			
			// Any resource id other than the plain row layout falls through to the checkbox
			// layout, and the holder is told which layout it wraps.
			if(rowResourceId == R.layout.ui_info_session_row) {
				convertView =  getInflater().inflate(R.layout.ui_info_session_row,parent,false);
			}else {
				convertView = getInflater().inflate(R.layout.ui_info_session_row_checkbox,parent,false);			
			}
			infoSessionViewHolder = new InfoSessionViewHolder(convertView,rowResourceId==R.layout.ui_info_session_row);
			convertView.setTag(infoSessionViewHolder);
		}else {
			infoSessionViewHolder = (InfoSessionViewHolder) convertView.getTag();
		}
		
		// The position indexes the filtered list, matching getCount, so rows follow the current
		// filter.
		InfoSessionBeanImpl infoSessionBeanImpl = (InfoSessionBeanImpl) filteredInfoSessionList.get(position);
		
		// Check state and background are set from the bean on every bind, because a recycled row
		// still shows the previous bean's state.
		setInfoSessionRowAsChecked(convertView,infoSessionViewHolder,infoSessionBeanImpl);		
		
		setStartDate(infoSessionViewHolder, infoSessionBeanImpl);
		setEndDate(infoSessionViewHolder, infoSessionBeanImpl);
		setStateAndCountry(infoSessionViewHolder, infoSessionBeanImpl);
		
		// The bean goes under a keyed tag, separate from the default tag that holds the view
		// holder, so onClick can recover it while the holder stays in place.
		convertView.setTag(convertView.getId(), infoSessionBeanImpl);
		convertView.setOnClickListener(this);
		
		return convertView;
	}
		
	/*
	 * Handle the Click on each Info Session:
	 * opens the details fragment, or toggles the row's selection in checkbox mode.
	 */
	public final void handleClick(View view, InfoSessionBeanImpl infoSessionBeanImpl){
		
		// A non-null templatesViewFields always opens details under the fixed tab key, whatever
		// the layout. Otherwise the plain layout opens details under tabId, while the checkbox
		// layout toggles the selection even when onlyPreview is set.
		if (templatesViewFields != null) {
			((DefaultTabActivity) getmContext()).pushFragments("tab_ibo_prospect_identifier", SessionInfoDetailsFragment.newInstance(infoSessionBeanImpl), true, true);
		} else {
			if(rowResourceId == R.layout.ui_info_session_row_checkbox || onlyPreview) {				
				if(rowResourceId == R.layout.ui_info_session_row && onlyPreview){
					((DefaultTabActivity) getmContext()).pushFragments(tabId, SessionInfoDetailsFragment.newInstance(infoSessionBeanImpl), true, true);
				}else{
					CheckBox checkBox = view.findViewById(R.id.checkBox1);
					setCheckBoxState(view, checkBox, infoSessionBeanImpl);
				}
			}else {
				((DefaultTabActivity) getmContext()).pushFragments(tabId, SessionInfoDetailsFragment.newInstance(infoSessionBeanImpl), true, true);
			}
		}
	}
	
	public final void setInfoSessionRowAsChecked(View convertView,InfoSessionViewHolder infoSessionViewHolder,InfoSessionBeanImpl infoSessionBeanImpl){
		
		// Only the checkbox layout shows selection; plain rows are left untouched.
		if(rowResourceId == R.layout.ui_info_session_row_checkbox) {
			
			if(infoSessionBeanImpl.isChecked()) {					
				infoSessionViewHolder.getCheckBox().setChecked(true);					
				convertView.setBackgroundResource(R.color.gray);
			}else {
				infoSessionViewHolder.getCheckBox().setChecked(false);
				convertView.setBackgroundResource(R.color.white);
			}
			
		}		
	}
	
	public final void setStartDate(InfoSessionViewHolder infoSessionViewHolder, InfoSessionBeanImpl infoSessionBeanImpl) {
		
		// An empty start date leaves the text view as it is instead of formatting it.
		if(!CommonValidationsUtils.isEmpty(infoSessionBeanImpl.getStartDate())) {
			infoSessionViewHolder.getStartDate().setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateForInfoSession(infoSessionBeanImpl.getStartDate()));
		}
	}
	
	public final void setEndDate(InfoSessionViewHolder infoSessionViewHolder, InfoSessionBeanImpl infoSessionBeanImpl) {
		if(!CommonValidationsUtils.isEmpty(infoSessionBeanImpl.getEndDate())) {
			infoSessionViewHolder.getEndDate().setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateForInfoSession(infoSessionBeanImpl.getEndDate()));
		}
	}
	
	public final void setStateAndCountry(InfoSessionViewHolder infoSessionViewHolder, InfoSessionBeanImpl infoSessionBeanImpl) {
		
		// Builds "state, city, country" with "N/A," for each empty part, then trims it to 25
		// characters in the checkbox layout and 35 in the plain one. For example, state "Texas",
		// an empty city and country "USA" give "Texas, N/A,USA" before trimming.
		if(rowResourceId == R.layout.ui_info_session_row_checkbox) {
			
			infoSessionViewHolder.getHeader().setText(infoSessionBeanImpl.getName());			
			infoSessionViewHolder.getInfo().setText(
					com.rensatia.adv.util.validation.CommonValidationsUtils.trimString(					
					(CommonValidationsUtils.isEmpty(infoSessionBeanImpl.getState())?"N/A,":infoSessionBeanImpl.getState() +", ")
					+ (CommonValidationsUtils.isEmpty(infoSessionBeanImpl.getCity())?"N/A,":infoSessionBeanImpl.getCity() +", ")					
					+ (CommonValidationsUtils.isEmpty(infoSessionBeanImpl.getCountry())?"N/A,":infoSessionBeanImpl.getCountry())					
					,25, false));
			
		}else {

			infoSessionViewHolder.getHeader().setText(infoSessionBeanImpl.getName());			
			infoSessionViewHolder.getInfo().setText(
					com.rensatia.adv.util.validation.CommonValidationsUtils.trimString(					
					(CommonValidationsUtils.isEmpty(infoSessionBeanImpl.getState())?"N/A,":infoSessionBeanImpl.getState() +", ")
					+ (CommonValidationsUtils.isEmpty(infoSessionBeanImpl.getCity())?"N/A,":infoSessionBeanImpl.getCity() +", ")					
					+ (CommonValidationsUtils.isEmpty(infoSessionBeanImpl.getCountry())?"N/A,":infoSessionBeanImpl.getCountry())					
					,35, false));
			
		}
	}
	
	public final void setCheckBoxState(View view,CheckBox checkBox,InfoSessionBeanImpl infoSessionBeanImpl) {
		
		// The bean's flag, not the checkbox, decides the direction, so the flag, the counter and
		// the display change together.
		if(infoSessionBeanImpl.isChecked()) {
			
			checkBox.setChecked(false);
			
			view.setBackgroundResource(R.color.white);
			infoSessionBeanImpl.setChecked(false);
			
			// The counter is decremented before the test; at zero or below, a visible done button
			// is hidden and the counter is set back to 0. So deselecting the only selected row
			// hides the button.
			if(--this.selectCounter <=0 && doneButton!=null) {
				if(doneButton!=null && doneButton.getVisibility() == View.VISIBLE) {
					doneButton.setVisibility(View.GONE);
					this.selectCounter=0;
				}
			}
		}else {
			
			checkBox.setChecked(true);		
			view.setBackgroundResource(R.color.gray);
			infoSessionBeanImpl.setChecked(true);
			this.selectCounter++;
			
			// Only a GONE button is made visible, so the first selection, which takes the counter
			// from 0 to 1, shows it.
			if(doneButton!=null && doneButton.getVisibility() == View.GONE) {
				doneButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public Filter getFilter() {
		if(filter == null)
			filter = new InfoSessionFilter();
		return filter;
	}
	
	/**
	 * Refills the current filtered list in place from the original; notifyDataSetChanged is not
	 * called here.
	 */
	public void resetData() {
        // When both refer to the same list it already holds the original data
        if (filteredInfoSessionList != originalInfoSessionList) {
            filteredInfoSessionList.clear();
            filteredInfoSessionList.addAll(originalInfoSessionList);
        }
    }
	
	public List getFilteredList(){
		return filteredInfoSessionList;
	}
	
	@Override
	public void onClick(View view) {		
		// Reads back the bean that getView stored under the row's id key.
		InfoSessionBeanImpl infoSessionBeanImpl = (InfoSessionBeanImpl) view.getTag(view.getId());	
		handleClick(view, infoSessionBeanImpl);
	}

	public class InfoSessionFilter extends Filter{
		
		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			// Runs on the Filter worker thread. A session matches when the constraint is a
			// case-insensitive substring of its name, so "open" matches "Open House".
			FilterResults filterResults = new FilterResults();
            
            if(constraint != null && constraint.length() != 0) {
                
                ArrayList<InfoSessionBeanImpl> tempList = new ArrayList<InfoSessionBeanImpl>();
                
                for(int i = 0; i< originalInfoSessionList.size(); i++ ) {
                	InfoSessionBeanImpl infoSession = (InfoSessionBeanImpl) originalInfoSessionList.get(i);
                    if(infoSession.getName().toLowerCase().contains(constraint.toString().toLowerCase())){
                        tempList.add((InfoSessionBeanImpl) originalInfoSessionList.get(i));
                    }
                }
                
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            }else {
            	// A null or empty constraint returns the original list object itself, so after
            	// publishing, both references point to the same list again.
            	filterResults.values = originalInfoSessionList;
            	filterResults.count = originalInfoSessionList.size();
            }
            
            return filterResults;
		}

		@Override
		public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; swapping the reference and notifying makes getCount and
            // getView read the new results.
            filteredInfoSessionList = (ArrayList<InfoSessionBeanImpl>) results.values;
            notifyDataSetChanged();
		}		
	}
}

/*
 * Shows phone book contacts, each with a checkbox, and lets the user select up to 20 of them as
 * prospects. Rows make the adapter their click listener. onClick shows an already-exists dialog
 * for disabled contacts; for any other contact it toggles the selection through
 * populateSelectedContactsList and checkIfProspectsMoreThanCount. Selected contacts are kept in
 * selectedContactList, and each contact's checked flag restores its checkbox on rebind. ItemFilter
 * narrows filteredContactList by name, and getItem and getCount read that filtered list.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.holder.PhoneBookContactListViewHolder;
import com.rensatia.adv.model.contacts.PhoneBookContactHolder;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.AppDebuger;

public class PhoneBookContactListAdapter extends BaseArrayAdapter 
																implements View.OnClickListener {
	
	public List<PhoneBookContactHolder> filteredContactList, originalContactList;
	/**
	 * Holds the chosen contacts apart from the filtered list, so selections made under one filter
	 * are kept when the filter changes.
	 */
	public List<PhoneBookContactHolder> selectedContactList = new ArrayList<PhoneBookContactHolder>();
	/**
	 * This is the instance of the Filter class. This is used to filter the
	 * phonebook contact list
	 */
	public ItemFilter mFilter = new ItemFilter();
	
	public TemplatesViewFields templatesViewFeilds;
	public final AppDebuger appDebuger = AppDebuger.init();
	
	/**
	 * Tested against the limit of 20 before each selection; incremented on each add and
	 * decremented on each deselect.
	 */
	public int selectedCountactsCount;
	
	public PhoneBookContactListAdapter(Context context, int resource,
			List<PhoneBookContactHolder> objects) {
		super(context, resource, objects);
		initData(context);
		originalContactList=objects;
		filteredContactList=objects;
		
		// A null input becomes two separate empty lists, so size and iteration calls on them still
		// work.
		if(filteredContactList ==null){
			filteredContactList = new ArrayList<PhoneBookContactHolder>();
		}
		if(originalContactList==null){
			originalContactList = new ArrayList<PhoneBookContactHolder>();
		}
		
		setTemplatesViewFeilds(templatesViewFeilds);
	}
	
	public void resetList() {
		// Points the filtered reference back at the original list; no change notification is sent
		// here.
		filteredContactList=originalContactList;

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneBookContactListViewHolder phoneBookContactListViewholder;
		if (null == convertView) {
			convertView = getInflater().inflate(R.layout.ui_list_of_phonebook_contacts, parent,false);
			phoneBookContactListViewholder = new PhoneBookContactListViewHolder(convertView);
			convertView.setTag(phoneBookContactListViewholder);
		} else {
			phoneBookContactListViewholder = (PhoneBookContactListViewHolder) convertView.getTag();
		}
		// getItem reads the filtered list, so the position refers to the current filter results.
		final PhoneBookContactHolder contactHolder= getItem(position);
		
		// Keeps the checkbox from taking focus. Its checked state is restored from the contact,
		// because the row may be recycled.
		phoneBookContactListViewholder.getCheckBox().setFocusable(false);
		phoneBookContactListViewholder.getCheckBox().setChecked(contactHolder.isChecked());
		
		phoneBookContactListViewholder.getHeader().setText(
				CommonValidationsUtils.trimString(contactHolder.getContactName(), 25, false));
		
		/*Disable the checkbox if contact is already shared as prospect*/
		setCheckboxState(phoneBookContactListViewholder, contactHolder);
		
		// The contact goes under a keyed tag, next to the view holder in the default tag; onClick
		// reads both.
		convertView.setTag(convertView.getId(), contactHolder);
			convertView.setOnClickListener(this);
		return convertView;
	}

	public final void setCheckboxState(PhoneBookContactListViewHolder holder,PhoneBookContactHolder contactHolder) {
		// The checkbox is re-enabled for a selectable contact, so a recycled row that showed a
		// disabled contact does not stay disabled.
		if(contactHolder.isDisable()) {
			holder.getCheckBox().setEnabled(false);
		} else {
			holder.getCheckBox().setEnabled(true);
		}		
	}
	
	/**
	 * Toggles the selection of a contact and updates the selected contacts list
	 * @param phoneBookContactListViewHolder
	 * @param phoneBookContactHolder
	 */
	public final void populateSelectedContactsList(PhoneBookContactListViewHolder phoneBookContactListViewHolder, final PhoneBookContactHolder phoneBookContactHolder) {
		// The checkbox state decides the direction. On deselect, the entry in selectedContactList
		// is found by matching contact id, then removed.
		if(phoneBookContactListViewHolder.getCheckBox().isChecked()) {
			
			phoneBookContactListViewHolder.getCheckBox().setChecked(false);
			phoneBookContactHolder.setChecked(false);
			selectedCountactsCount--;
			PhoneBookContactHolder selectedMatch=null;
			for(PhoneBookContactHolder holder:selectedContactList){
				if(holder.getContactId().equals(phoneBookContactHolder.getContactId())){
					selectedMatch=holder;
					break;
				}
			}
			
			if(selectedMatch!=null&&!selectedContactList.isEmpty()){
				selectedContactList.remove(selectedMatch);
			}
		}else {
			checkIfProspectsMoreThanCount(phoneBookContactListViewHolder, phoneBookContactHolder);
		}
	}
	
	/**
	 * Selects the contact unless the selection limit is reached or its mobile number is invalid
	 * @param phoneBookContactListViewHolder
	 * @param phoneBookContactHolder
	 */
	public final void checkIfProspectsMoreThanCount(PhoneBookContactListViewHolder phoneBookContactListViewHolder, PhoneBookContactHolder phoneBookContactHolder) {
		
		// The limit is checked before the number. With 19 selected, one more is accepted and the
		// count becomes 20; the next attempt only shows the limit message.
		if(selectedCountactsCount<20) {
			
			// An empty mobile number is accepted. Only a non-empty number that fails
			// isValidPhoneNumber is refused, with a toast naming it, and the contact stays
			// unchecked.
			if(!utils.CommonValidationsUtils.isEmpty(phoneBookContactHolder.getMobileNumber()) && 
					!CommonValidationsUtils.isValidPhoneNumber(phoneBookContactHolder.getMobileNumber())) {
				
				String errorMsg = phoneBookContactHolder.getMobileNumber() +" "+ getmContext().getString(R.string.is_invalid);
				LPUtility.showToast(getmContext().getApplicationContext(), errorMsg);
				
			}else {
				phoneBookContactListViewHolder.getCheckBox().setChecked(true);
				phoneBookContactHolder.setChecked(true);
				selectedCountactsCount++;
				selectedContactList.add(phoneBookContactHolder);
			}						
			
		}else {
			
			// The COUNT placeholder in the message is replaced with the same limit of 20.
			String errorMsg=getmContext().getApplicationContext().getString(R.string.phone_book_add_prospect_error).replaceAll("COUNT", "20");
			LPUtility.showToast(getmContext().getApplicationContext(), errorMsg);
		}
		
	}

	/**
	 * Shows a dialog telling that the contact already exists as a prospect
	 */
	public final void showProspectAlreadyExistsDialog() {
		CustomCommonMessageUtils customCommonMessageUtils = new CustomCommonMessageUtils(getmContext());
		customCommonMessageUtils.okBtnDialog(ApplicationConstants.DialogMessages.PROSPECT_EXIST.getValue(), (DefaultTabActivity)this.getmContext());
	}

	@Override
	public  PhoneBookContactHolder getItem(int position) {
		if(filteredContactList==null){
			return null;
		}
		return filteredContactList.get(position);
	}

	@Override
	public int getCount() {
		if(filteredContactList==null){
			return 0;
		}
		return filteredContactList.size();
	}

	public List<PhoneBookContactHolder> getSelectedPhoneBookContacts() {
		return selectedContactList;
	}
	
	public List<PhoneBookContactHolder> getPhoneBookContactHolders(){
		return filteredContactList;
	}

	public void setTemplatesViewFeilds(TemplatesViewFields templatesViewFeilds) {
		this.templatesViewFeilds = templatesViewFeilds;
	}

	@Override
	public Filter getFilter() {
		if (mFilter == null)
			mFilter = new ItemFilter();
		return mFilter;
	}
	
	public class ItemFilter extends Filter {

		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();

			// Only an empty constraint returns the full list. Otherwise a contact matches when the
			// constraint is a case-insensitive substring of its name, so "an" matches "Anna".
			String constraintStr = constraint.toString();
			List<PhoneBookContactHolder> filterList = new ArrayList<PhoneBookContactHolder>();

			if (!constraintStr.isEmpty()) {
				for (PhoneBookContactHolder phoneBookContactHolder : originalContactList) {
					String contactName = phoneBookContactHolder.getContactName();

					if (contactName.toLowerCase().contains(constraintStr.toLowerCase())) {
						filterList.add(phoneBookContactHolder);
					}
				}
				filterResults.values = filterList;
				filterResults.count = filterList.size();
				return filterResults;
			} else {
				// The original list object itself is returned, so after publishing, the filtered
				// and original references are the same list again.
				filterResults.values = originalContactList;
				filterResults.count = originalContactList.size();
				return filterResults;
			}

		}

		@Override
		public void publishResults(CharSequence constraint,FilterResults results) {
			// Runs on the UI thread, swapping the list that getItem and getCount read and then
			// refreshing the rows.
			filteredContactList = (List<PhoneBookContactHolder>) results.values;
			notifyDataSetChanged();
		}

	}

	/**
	 * Handles a click on a phone book contact row
	 */
	@Override
	public void onClick(View view) {
		// The contact comes from the keyed tag and the view holder from the default tag, both set
		// in getView.
		PhoneBookContactHolder phoneBookContactHolder = (PhoneBookContactHolder) view.getTag(view.getId());
		PhoneBookContactListViewHolder phoneBookContactListViewHolder = (PhoneBookContactListViewHolder) view.getTag();
		if(!phoneBookContactHolder.isDisable()) {
			populateSelectedContactsList(phoneBookContactListViewHolder, phoneBookContactHolder);			
		}else {
			showProspectAlreadyExistsDialog();
		}		
	}
}

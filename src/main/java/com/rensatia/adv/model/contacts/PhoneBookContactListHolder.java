/*
 * Collects phone book contact holders in a list that starts empty and grows by one entry per add
 * call. The whole list can also be swapped through the setter.
 */
package com.rensatia.adv.model.contacts;

import java.util.ArrayList;
import java.util.List;

public class PhoneBookContactListHolder {

	private List<PhoneBookContactHolder> bookContactHolderList = new ArrayList<PhoneBookContactHolder>();

	/**
	 * Appends through the getter, so after setBookContactHolderList it adds to the caller's own
	 * list object. Repeated and null entries are kept as given.
	 */
	public void addPhoneBookContactHolder(PhoneBookContactHolder bookContactHolder) {
		getBookContactHolderList().add(bookContactHolder);
	}
	
	public List<PhoneBookContactHolder> getBookContactHolderList() {
		return bookContactHolderList;
	}

	public void setBookContactHolderList(List<PhoneBookContactHolder> bookContactHolderList) {
		this.bookContactHolderList = bookContactHolderList;
	}

	@Override
	public String toString() {
		return "PhoneBookContactListHolder [bookContactHolderList=" + bookContactHolderList + "]";
	}
}

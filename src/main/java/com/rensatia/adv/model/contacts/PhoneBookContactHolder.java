/*
 * Plain mutable bean: every contact field is a string, set one by one, and stays null if never
 * set, while both flags start false. After the fields are filled, the only state the list changes
 * is checked, through setChecked.
 */
package com.rensatia.adv.model.contacts;

/**
 * One contact read from the device's phone book, with the last postal address found for it and
 * whether it is ticked in the list. disable marks a contact that cannot be picked; nothing sets it
 * yet, so every contact can be picked.
 */
public class PhoneBookContactHolder {

	private String contactId;
	private String contactName;
	private String mobileNumber;
	private String email;
	/**
	 * address, city, state, zip and country each hold one part of a single address, and a later
	 * set replaces that part alone.
	 */
	private String address;
	private String city;
	private String state;
	private String zip;
	private String country;
	/**
	 * checked starts false, so a new contact shows unticked until setChecked(true) is called.
	 */
	private boolean checked;
	private boolean disable;

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * With no setter, disable stays false on every instance, so this getter always returns false.
	 */
	public boolean isDisable() {
		return disable;
	}

	/**
	 * Lists every field, with null ones printed as "null", and includes both flags, so a logged
	 * contact shows exactly what was read.
	 */
	@Override
	public String toString() {
		return "PhoneBookContactHolder [contactId=" + contactId + ", contactName=" + contactName + ", mobileNumber="
				+ mobileNumber + ", email=" + email + ", address=" + address + ", city=" + city + ", state=" + state
				+ ", zip=" + zip + ", country=" + country + ", checked=" + checked + ", disable=" + disable + "]";
	}
}

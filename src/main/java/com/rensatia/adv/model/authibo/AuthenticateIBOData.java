/*
 * Holds one member's check result, filled by Gson from the reply's snake_case keys or built
 * directly for a shared-list entry. exists, checked and lastTimeShared have no SerializedName, so
 * they map to keys of the same name. When a key is absent, the ints default to 0 and the booleans
 * to false. Only checked changes after construction, through setChecked.
 */
package com.rensatia.adv.model.authibo;

import com.google.gson.annotations.SerializedName;

/**
 * One checked member of the authenticate-members reply. exists, b_profile and is_upline are 0 or
 * 1; a member can be shared with only when all three are 1. checked is the selection on screen.
 */
public class AuthenticateIBOData {

	@SerializedName("member_id")
	private String memberId;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("last_name")
	private String lastName;

	private int exists;

	@SerializedName("b_profile")
	private int bProfile;

	@SerializedName("is_upline")
	private int isUpline;

	private boolean checked;

	/**
	 * Whether the member was among those shared with the last time (entries built from the
	 * shared-IBO list rather than from this reply).
	 */
	private boolean lastTimeShared;

	/**
	 * Left for Gson, which creates the object this way and then fills the fields.
	 */
	public AuthenticateIBOData() {
	}

	/**
	 * An entry of the shared-IBO list: the whole name goes into firstName and lastName stays null.
	 */
	public AuthenticateIBOData(String memberId, String name, boolean lastTimeShared, boolean checked) {
		// exists, bProfile and isUpline keep their default 0 in entries built here.
		this.memberId = memberId;
		this.firstName = name;
		this.lastTimeShared = lastTimeShared;
		this.checked = checked;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public int getExists() {
		return exists;
	}

	public int getBProfile() {
		return bProfile;
	}

	public int getIsUpline() {
		return isUpline;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public String toString() {
		return "AuthenticateIBOData [member_id=" + memberId + ", first_name=" + firstName + ", last_name=" + lastName
				+ ", exists=" + exists + ", b_profile=" + bProfile + ", is_upline=" + isUpline + ", checked=" + checked
				+ ", lastTimeShared=" + lastTimeShared + "]";
	}
}

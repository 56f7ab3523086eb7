/*
 * Gson maps the three snake_case keys onto the fields. memberId has no setter, so it keeps the
 * value from the reply, while the two names can be replaced afterwards. toString labels the fields
 * with their JSON key names.
 */
package com.rensatia.adv.model.gift.giftgvn;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Sender or receiver of a gift.
 */
public class GiftMemberInfo implements Serializable {

	@SerializedName("member_id")
	private String memberId;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("last_name")
	private String lastName;

	public String getMemberId() {
		return memberId;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	@Override
	public String toString() {
		return "GiftMemberInfo [member_id=" + memberId + ", first_name=" + firstName + ", last_name=" + lastName + "]";
	}
}

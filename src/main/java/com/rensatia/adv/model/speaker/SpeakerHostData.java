/*
 * Models one speaker or host entry read from JSON, where the same person may arrive under member
 * keys or under host keys. The id and name getters prefer the member fields and fall back to the
 * host fields. compare builds on those getters to sort entries by name. The checked flag is plain
 * state, set and read through its accessors.
 */
package com.rensatia.adv.model.speaker;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class SpeakerHostData implements Comparator<SpeakerHostData> {
	private String hostName;
	@SerializedName(value = "host_member_id")
	private String hostMemberId;
	private String eventId;
	@SerializedName(value = "member_id")
	private String memberId;
	@SerializedName(value = "first_name")
	private String firstName;
	@SerializedName(value = "last_name")
	private String lastName;
	@SerializedName(value = "host_first_name")
	private String hostFirstName;
	@SerializedName(value = "host_last_name")
	private String hostLastName;

	private boolean checked;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostMemberId() {
		return hostMemberId;
	}

	public void setHostMemberId(String hostMemberId) {
		this.hostMemberId = hostMemberId;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	/**
	 * Returns memberId when set, otherwise hostMemberId; the result is null only when both are.
	 */
	public String getMemberId() {
		return memberId != null ? memberId : hostMemberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getFirstName() {
		return firstName != null ? firstName : hostFirstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName != null ? lastName : hostLastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int compare(SpeakerHostData s1, SpeakerHostData s2) {
		// The branch is chosen by s1 alone. When s1 has no host name, the two "first last" strings
		// are compared ignoring case; otherwise the host names are. Example: "ann lee" against
		// "Bob Ray" gives a negative result, so ann sorts first.
		return s1.getHostName() == null ? ((s1.getFirstName() + " " + s1.getLastName()).compareToIgnoreCase((s2.getFirstName() + " " + s2.getLastName())))
				: s1.getHostName().compareToIgnoreCase(s2.getHostName());
	}
}

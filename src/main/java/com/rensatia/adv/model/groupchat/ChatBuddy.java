/*
 * Chat contact record that Gson fills from JSON, with four fields mapped from snake_case keys,
 * plus two boolean flags for IBO status and selection.
 */
package com.rensatia.adv.model.groupchat;

import com.google.gson.annotations.SerializedName;

public class ChatBuddy {

	private String pid;
	@SerializedName("first_name")
	private String firstName;
	@SerializedName("last_name")
	private String lastName;
	@SerializedName("openfire_id")
	private String openfireId;
	private String type;
	@SerializedName("ibo_id")
	private String iboId;

	private boolean isIBO;
	private boolean isSelected;

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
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

	public String getOpenfireId() {
		return openfireId;
	}

	public void setOpenfireId(String openfireId) {
		this.openfireId = openfireId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIboId() {
		return iboId;
	}

	public void setIboId(String iboId) {
		this.iboId = iboId;
	}

	/**
	 * The result is derived rather than stored: it is true only when iboId is non-empty and pid is
	 * null, so the value given to setIBO is ignored here. Example: iboId "" gives false, and iboId
	 * "7" with pid "3" also gives false.
	 */
	public boolean isIBO() {
		return (iboId != null && !iboId.isEmpty()) && pid == null;
	}

	public void setIBO(boolean isIBO) {
		this.isIBO = isIBO;
	}

	@Override
	public String toString() {
		// This prints the isIBO field, not the result of isIBO(), so the two can differ.
		return "ChatBuddy [pid=" + pid + ", first_name=" + firstName + ", last_name=" + lastName + ", openfire_id=" + openfireId + ", type=" + type + ", ibo_id=" + iboId + ", isIBO=" + isIBO + ", isSelected=" + isSelected + "]";
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}


}

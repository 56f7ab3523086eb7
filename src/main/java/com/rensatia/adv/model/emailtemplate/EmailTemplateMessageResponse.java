/*
 * Gson model that reads the JSON key user_info into an EmailTemplate; toString uses that JSON key
 * name rather than the field name.
 */
package com.rensatia.adv.model.emailtemplate;

import com.google.gson.annotations.SerializedName;

public class EmailTemplateMessageResponse {
	@SerializedName("user_info")
	private EmailTemplate userInfo;

	/**
	 * @return the userInfo
	 */
	public EmailTemplate getUserInfo() {
		return userInfo;
	}

	/**
	 * @param userInfo
	 *            the userInfo to set
	 */
	public void setUserInfo(EmailTemplate userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public String toString() {
		return "EmailTemplateMessageResponse [user_info=" + userInfo + "]";
	}

}

/*
 * Gson-mapped entry in a prospect login reply that adds user_info to what LoginResponseData holds.
 * ProspectLoginResponse reads the user info, config and profile from this entry.
 */
package com.rensatia.adv.model.loginusermodel.prospectloginresponse;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.loginusermodel.LoginResponseData;

public class ProspectLoginResponseData extends LoginResponseData {

	@SerializedName("user_info")
	private ProspectUserInfo user_info;

	public ProspectLoginResponseData(ProspectUserInfo user_info) {
		this.user_info = user_info;
	}

	public ProspectUserInfo getUserInfo() {
		return user_info;
	}

	public void setUserInfo(ProspectUserInfo user_info) {
		this.user_info = user_info;
	}

	@Override
	public String toString() {
		// The config comes from the superclass getter.
		return "ProspectLoginResponseData [user_info=" + user_info
				+ ", config=" + super.getConfig() + "]";
	}
}

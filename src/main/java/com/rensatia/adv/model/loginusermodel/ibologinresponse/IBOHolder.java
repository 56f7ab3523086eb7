/*
 * Carries the user_info object of a login response, while config and the business profile come
 * from LoginResponseData. toString prints all three.
 */
package com.rensatia.adv.model.loginusermodel.ibologinresponse;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.loginusermodel.LoginResponseData;

public class IBOHolder extends LoginResponseData {

	@SerializedName("user_info")
	private IBOInfo userInfo;

	
	public IBOHolder() {
		
	}

	public IBOInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(IBOInfo userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public String toString() {
		return "IBOHolder{" +
				"userInfo=" + userInfo +
				", config=" + getConfig() +
				", iboBusinessProfile=" + getIboProfile() +
				'}';
	}
}

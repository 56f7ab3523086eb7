/*
 * Holds the config and the business profile from a login response. Gson fills iboBusinessProfile
 * from the JSON key ibo_business_profile, while config matches by its field name. The profile's
 * accessors are named getIboProfile and setIboProfile.
 */
package com.rensatia.adv.model.loginusermodel;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.iboprofileinfo.IboBusinessProfile;
import com.rensatia.adv.model.loginusermodel.ibologinresponse.Config;

public class LoginResponseData {

	public Config getConfig() {
		return config;
	}

	public void setConfig(Config config) {
		this.config = config;
	}

	private Config config;
	
	public IboBusinessProfile getIboProfile() {
		return iboBusinessProfile;
	}

	public void setIboProfile(IboBusinessProfile iboBusinessProfile) {
		this.iboBusinessProfile = iboBusinessProfile;
	}

	@SerializedName("ibo_business_profile")
	private IboBusinessProfile iboBusinessProfile;
}

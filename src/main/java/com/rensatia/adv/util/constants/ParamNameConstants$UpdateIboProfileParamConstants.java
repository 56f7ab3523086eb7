package com.rensatia.adv.util.constants;

public enum ParamNameConstants$UpdateIboProfileParamConstants {

	/**
	 * Values are request field names and can differ from the constant names, e.g. PICTURE goes out
	 * as "profile_picture_s3_url" and RETIAL_WEBSITE as "retail_website"; renaming a constant
	 * leaves the key sent unchanged.
	 */
	IBO_ID("ibo_id"), FULL_NAME("full_name"), LOCATION("location"), 
	PHONE_NO("phone"), BUSINESS_NAME("business_name"), SLOGAN("slogan"),
	RETIAL_WEBSITE("retail_website"), SHORT_BIO("short_bio"), ABOUT("about"),
	FIRST_NAME("first_name"), LAST_NAME("last_name"), 
	SECONDARY_FIRST_NAME("secondary_first_name"),
	SECONDARY_LAST_NAME("secondary_last_name"), PRIMARY_EMAIL("primary_email"), 
	BUSINESS_STATE("business_state"), PICTURE("profile_picture_s3_url"),
	PERSONAL_RETAIL_WEBSITE( "personal_retail_website");
	private String value;

	private ParamNameConstants$UpdateIboProfileParamConstants(String value) {
		setValue(value);
	}

	public String getValue() {
		return this.value;
	}

	private void setValue(String value) {
		this.value = value;
	}

}

/*
 * Holds the configuration block of a login response. Gson fills each field from the snake_case
 * JSON key in its @SerializedName annotation, and plain getters and setters read it back.
 * IBOResponse.saveIboConfigs copies most string values and displayMod into app preferences right
 * after login. isEnabledProspect, the opt-out fields and the two registration URLs are not copied
 * there and live only on this object.
 */
package com.rensatia.adv.model.loginusermodel.ibologinresponse;

import com.google.gson.annotations.SerializedName;

public class Config {

	/**
	 * The annotation strings are what must match the server's JSON. Renaming a Java field is
	 * harmless, but changing an annotation string makes Gson leave that field at its default.
	 */
	@SerializedName("s3_bucket")
	private String s3Bucket;

	@SerializedName("s3_access_key")
	private String s3AccessKey;

	@SerializedName("s3_secret_key")
	private String s3SecretKey;

	@SerializedName("intro_video_source_folder")
	private String introVideoSourceFolder;

	/**
	 * An int, so a missing key leaves 0, and saveIboConfigs then stores the text "0".
	 */
	@SerializedName("display_mod")
	private int displayMod;

	@SerializedName("openfire_domain")
	private String openfireDomain;

	/**
	 * Kept as a String, so saveIboConfigs stores it without conversion. Gson reads a numeric JSON
	 * value here as its text.
	 */
	@SerializedName("openfire_port")
	private String openfirePort;

	@SerializedName("openfire_host")
	private String openfireHost;

	/**
	 * An int rather than a boolean like optOutAvailability, so a missing key leaves 0.
	 */
	@SerializedName("is_enabled_prospect")
	private int isEnabledProspect;

	@SerializedName("twilio_phone")
	private String twilioPhone;

	@SerializedName("twilio_keyword")
	private String twilioKeyword;

	@SerializedName("prospect_app_download_link")
	private String prospectAppDownloadLink;

	/**
	 * A JSON boolean that stays false when the key is absent.
	 */
	@SerializedName("opt_out_availability")
	private boolean optOutAvailability;

	@SerializedName("opt_out_url")
	private String optOutUrl;


	@SerializedName("prospect_registration_url")
	private String prospectRegistrationUrl;

	@SerializedName("prospect_amway_registration_url")
	private String prospectAmwayRegistrationUrl;


	public String getS3Bucket() {
		return s3Bucket;
	}

	public void setS3Bucket(String s3Bucket) {
		this.s3Bucket = s3Bucket;
	}

	public String getS3AccessKey() {
		return s3AccessKey;
	}

	public void setS3AccessKey(String s3AccessKey) {
		this.s3AccessKey = s3AccessKey;
	}

	public String getS3SecretKey() {
		return s3SecretKey;
	}

	public void setS3SecretKey(String s3SecretKey) {
		this.s3SecretKey = s3SecretKey;
	}

	public String getIntroVideoSourceFolder() {
		return introVideoSourceFolder;
	}

	public void setIntroVideoSourceFolder(String introVideoSourceFolder) {
		this.introVideoSourceFolder = introVideoSourceFolder;
	}

	public String getOpenfireDomain() {
		return openfireDomain;
	}

	public void setOpenfireDomain(String openfireDomain) {
		this.openfireDomain = openfireDomain;
	}

	public String getOpenfirePort() {
		return openfirePort;
	}

	public void setOpenfirePort(String openfirePort) {
		this.openfirePort = openfirePort;
	}

	public String getOpenfireHost() {
		return openfireHost;
	}

	public void setOpenfireHost(String openfireHost) {
		this.openfireHost = openfireHost;
	}

	public int getDisplayMod() {
		return displayMod;
	}

	public void setDisplayMod(int displayMod) {
		this.displayMod = displayMod;
	}

	public int getIsEnabledProspect() {
		return isEnabledProspect;
	}

	public void setIsEnabledProspect(int isEnabledProspect) {
		this.isEnabledProspect = isEnabledProspect;
	}


	public String getTwilioPhone() {
		return twilioPhone;
	}

	public void setTwilioPhone(String twilioPhone) {
		this.twilioPhone = twilioPhone;
	}

	public 	String getTwilioKeyword() {
		return twilioKeyword;
	}

	public void setTwilioKeyword(String twilioKeyword) {
		this.twilioKeyword = twilioKeyword;
	}

	public String getProspectAppDownloadLink() {
		return prospectAppDownloadLink;
	}

	public void setProspectAppDownloadLink(String prospectAppDownloadLink) {
		this.prospectAppDownloadLink = prospectAppDownloadLink;
	}

	public boolean isOptOutAvailability() {
		return optOutAvailability;
	}

	public void setOptOutAvailability(boolean optOutAvailability) {
		this.optOutAvailability = optOutAvailability;
	}

	public String getOptOutUrl() {
		return optOutUrl;
	}

	public void setOptOutUrl(String optOutUrl) {
		this.optOutUrl = optOutUrl;
	}

	public String getProspectRegistrationUrl() {
		return prospectRegistrationUrl;
	}

	public void setProspectRegistrationUrl(String prospectRegistrationUrl) {
		this.prospectRegistrationUrl = prospectRegistrationUrl;
	}

	public String getProspectAmwayRegistrationUrl() {
		return prospectAmwayRegistrationUrl;
	}

	public void setProspectAmwayRegistrationUrl(String prospectAmwayRegistrationUrl) {
		this.prospectAmwayRegistrationUrl = prospectAmwayRegistrationUrl;
	}

	@Override
	public String toString() {
		// Prints every field as held, including both s3 keys. It labels optOutAvailability as
		// OPT_OUT_URL_AVAILABILITY rather than by its field name, so search logs for that label.
		return "Config{" +
				"s3Bucket='" + s3Bucket + '\'' +
				", s3AccessKey='" + s3AccessKey + '\'' +
				", s3SecretKey='" + s3SecretKey + '\'' +
				", introVideoSourceFolder='" + introVideoSourceFolder + '\'' +
				", displayMod=" + displayMod +
				", openfireDomain='" + openfireDomain + '\'' +
				", openfirePort='" + openfirePort + '\'' +
				", openfireHost='" + openfireHost + '\'' +
				", isEnabledProspect=" + isEnabledProspect +
				", twilioPhone='" + twilioPhone + '\'' +
				", twilioKeyword='" + twilioKeyword + '\'' +
				", prospectAppDownloadLink='" + prospectAppDownloadLink + '\'' +
				", OPT_OUT_URL_AVAILABILITY=" + optOutAvailability +
				", optOutUrl='" + optOutUrl + '\'' +
				", prospectRegistrationUrl='" + prospectRegistrationUrl + '\'' +
				", prospectAmwayRegistrationUrl='" + prospectAmwayRegistrationUrl + '\'' +
				'}';
	}
}

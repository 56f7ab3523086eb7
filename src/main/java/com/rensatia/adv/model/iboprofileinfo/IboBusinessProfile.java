/*
 * Gson fills every field from a reply, and afterwards only the fields with setters can change, so
 * the values without setters go back exactly as they came. Any field is null when the reply leaves
 * its key out, and nothing here checks or trims a value.
 */
package com.rensatia.adv.model.iboprofileinfo;

import com.google.gson.annotations.SerializedName;

/**
 * An IBO's business profile as the server returns it in the login and profile replies, and as
 * the profile screen sends it back. The keys match the update request fields of
 * ParamNameConstants.UpdateIboProfileParamConstants; mail is the account e-mail, used when no
 * primary e-mail is set.
 */
public class IboBusinessProfile {

	/**
	 * id has no annotation, so it maps to the "id" key. It is a separate value from iboId, which
	 * maps to "ibo_id".
	 */
	private String id;

	@SerializedName("ibo_id")
	private String iboId;

	/**
	 * fullName is stored on its own: setting firstName or lastName does not rebuild it, and
	 * setting it does not split it into the parts.
	 */
	@SerializedName("full_name")
	private String fullName;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("last_name")
	private String lastName;

	/**
	 * The secondary pair is set and read apart from the primary pair, and neither falls back to
	 * the other when null.
	 */
	@SerializedName("secondary_first_name")
	private String secondaryFirstName;

	@SerializedName("secondary_last_name")
	private String secondaryLastName;

	@SerializedName("primary_email")
	private String primaryEmail;

	/**
	 * mail has no setter, so it keeps the value the server sent even after primaryEmail is changed
	 * or cleared.
	 */
	private String mail;

	private String phone;

	private String location;

	@SerializedName("business_name")
	private String businessName;

	@SerializedName("business_state")
	private String businessState;

	/**
	 * slogan can be read but not set, so it keeps the value from the reply.
	 */
	private String slogan;

	/**
	 * retail_website and personal_retail_website are separate keys with separate setters, and
	 * neither value is derived from the other.
	 */
	@SerializedName("retail_website")
	private String retailWebsite;

	@SerializedName("personal_retail_website")
	private String personalRetailWebsite;

	/**
	 * short_bio and about are two independent texts, each with its own setter, and neither is cut
	 * to fit the other.
	 */
	@SerializedName("short_bio")
	private String shortBio;

	private String about;

	/**
	 * picture can be replaced through its setter, while video, which has no setter, keeps the
	 * value from the reply.
	 */
	private String picture;

	private String video;

	/**
	 * introVideoDestinationUrl has a getter only, so it stays as the reply gave it.
	 */
	@SerializedName("intro_video_destination_url")
	private String introVideoDestinationUrl;

	public String getId() {
		return id;
	}

	public String getIboId() {
		return iboId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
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

	public String getSecondaryFirstName() {
		return secondaryFirstName;
	}

	public void setSecondaryFirstName(String secondaryFirstName) {
		this.secondaryFirstName = secondaryFirstName;
	}

	public String getSecondaryLastName() {
		return secondaryLastName;
	}

	public void setSecondaryLastName(String secondaryLastName) {
		this.secondaryLastName = secondaryLastName;
	}

	public String getPrimaryEmail() {
		return primaryEmail;
	}

	public void setPrimaryEmail(String primaryEmail) {
		this.primaryEmail = primaryEmail;
	}

	public String getMail() {
		return mail;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public String getBusinessState() {
		return businessState;
	}

	public void setBusinessState(String businessState) {
		this.businessState = businessState;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getRetailWebsite() {
		return retailWebsite;
	}

	public void setRetailWebsite(String retailWebsite) {
		this.retailWebsite = retailWebsite;
	}

	public String getPersonalRetailWebsite() {
		return personalRetailWebsite;
	}

	public void setPersonalRetailWebsite(String personalRetailWebsite) {
		this.personalRetailWebsite = personalRetailWebsite;
	}

	public String getShortBio() {
		return shortBio;
	}

	public void setShortBio(String shortBio) {
		this.shortBio = shortBio;
	}

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getVideo() {
		return video;
	}

	public String getIntroVideoDestinationUrl() {
		return introVideoDestinationUrl;
	}

	/**
	 * Names every field by its JSON key, so a logged profile can be compared line by line with the
	 * raw reply.
	 */
	@Override
	public String toString() {
		return "IboBusinessProfile [id=" + id + ", ibo_id=" + iboId + ", full_name=" + fullName
				+ ", first_name=" + firstName + ", last_name=" + lastName
				+ ", secondary_first_name=" + secondaryFirstName + ", secondary_last_name=" + secondaryLastName
				+ ", primary_email=" + primaryEmail + ", mail=" + mail + ", phone=" + phone + ", location=" + location
				+ ", business_name=" + businessName + ", business_state=" + businessState + ", slogan=" + slogan
				+ ", retail_website=" + retailWebsite + ", personal_retail_website=" + personalRetailWebsite
				+ ", short_bio=" + shortBio + ", about=" + about + ", picture=" + picture + ", video=" + video
				+ ", intro_video_destination_url=" + introVideoDestinationUrl + "]";
	}
}

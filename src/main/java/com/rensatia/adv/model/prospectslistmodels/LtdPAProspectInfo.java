/*
 * Holds one prospect record and moves it between three forms: JSON decoded by Gson through the
 * @SerializedName keys, rows of the PROSPECT_INFO SQLite table, and ContentValues for writes to
 * that table. Reading a row takes two calls in order: Gen_columnIndices resolves every column name
 * to a cursor index once, storing each in an int array slotted by the GEN_ID_* constants, and
 * Gen_populate(Cursor, int[]) then copies each present, non-null column into its field.
 * setProspectInfoDataFromCursor is a second read path that copies one row in a single pass without
 * those checks. Gen_getValues builds the write side from the same GEN_FIELD_* names, and helpers
 * derive display names, login user names and form validity from the stored fields.
 */
package com.rensatia.adv.model.prospectslistmodels;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;

import java.io.Serializable;
import java.util.List;

/**
 * ImplementationBase drives persistence through the four Gen_* overrides below: table name,
 * ContentValues for writes, column-index lookup and population from a cursor or from
 * ContentValues. Serializable lets whole instances be passed as Java-serialized objects.
 */
public class LtdPAProspectInfo extends ImplementationBase implements Serializable {

	/**
	 * Kept fixed so Java serialization accepts instances written before compatible field
	 * additions; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Starting value in both user-name helpers when the email is null; getProspectUserName also
	 * compares against it to decide whether a divider is needed.
	 */
	private static final String EMPTY_STRING = "";
	/**
	 * Placed between email and cell number by getProspectUserName, giving "E or C" for email E and
	 * cell C.
	 */
	private static final String DIVIDER_STRING = " or ";

	/**
	 * Each GEN_ID_* is a slot in the int array built by Gen_columnIndices, so the values must be
	 * unique and run from 0 to GEN_COUNT - 1. Their order does not have to match the column order
	 * in GEN_CREATE, because each index is looked up by column name; SCORE_STATUS and
	 * PROSPECT_SCORE, for instance, appear in the opposite order there. Adding a column means a
	 * new slot, a larger GEN_COUNT, and matching edits to GEN_CREATE, the GEN_FIELD_* names,
	 * Gen_getValues, Gen_columnIndices and the populate methods.
	 */
	private static final int GEN_ID_PID = 0;
	private static final int GEN_ID_FIRSTNAME = 1;
	private static final int GEN_ID_LASTNAME = 2;
	private static final int GEN_ID_PEMAIL = 3;
	/**
	 * Public, unlike most of the slots, so code outside this class can read the password slot of
	 * an index array returned by Gen_columnIndices.
	 */
	public static final int GEN_ID_PASSWORD = 4;
	private static final int GEN_ID_PHONE = 5;
	private static final int GEN_ID_CELLNO = 6;
	private static final int GEN_ID_ADDRESS = 7;
	private static final int GEN_ID_CITY = 8;
	private static final int GEN_ID_STATE = 9;
	private static final int GEN_ID_ZIPCODE = 10;
	private static final int GEN_ID_COUNTRY = 11;
	private static final int GEN_ID_NOTES = 12;
	private static final int GEN_ID_PROSPECTPICURL = 13;
	private static final int GEN_ID_CREATED = 14;
	private static final int GEN_ID_CHANGED = 15;
	private static final int GEN_ID_SECONDARYFIRSTNAME = 16;
	private static final int GEN_ID_SECONDARYLASTNAME = 17;
	private static final int GEN_ID_INTROVIDEOWATCHED = 18;
	/**
	 * Public, like the IBO_ID slot after it, so other classes can pick these slots out of the
	 * index array.
	 */
	public static final int GEN_ID_STATUS = 19;
	public static final int GEN_ID_IBO_ID= 20;
	private static final int GEN_ID_OPF_ID = 21;
	private static final int GEN_ID_TOTAL_LOG_IN = 22;
	private static final int GEN_ID_LAST_LOGGED_ON = 23;
	private static final int GEN_ID_IBO_FIRST_NAME = 24;
	private static final int GEN_ID_IBO_LAST_NAME = 25;
	private static final int GEN_ID_PROSPECT_LANGUAGE = 26;
	private static final int GEN_ID_LAST_INVITATION_TIME = 27;
	private static final int GEN_ID_GIFT_SENT = 28;
	private static final int GEN_ID_GIFT_PLAYED = 29;
	private static final int GEN_ID_RANK = 30;
	private static final int GEN_ID_IVITE_RECOMMENDATION = 31;
	private static final int GEN_ID_CONVERSION_PROBABILITY = 32;
	private static final int GEN_ID_AGE = 33;
	private static final int GEN_ID_AMWAY_ID = 34;
	private static final int GEN_ID_ANNIVERSARY_DATE = 35;
	private static final int GEN_ID_BIRTH_DATE = 36;
	private static final int GEN_ID_CHILDREN = 37;
	private static final int GEN_ID_FAVOURITE_PRODUCT_CATEGORY = 38;
	private static final int GEN_ID_PARTNER_FIRST_NAME = 39;
	private static final int GEN_ID_PARTNER_LAST_NAME = 40;
	private static final int GEN_ID_GENDER = 41;
	private static final int GEN_ID_MARITAL_STATUS = 42;
	private static final int GEN_ID_ROLE = 43;
	private static final int GEN_ID_PRICING_METHOD = 44;
	private static final int GEN_ID_ORDER_METHOD = 45;
	private static final int GEN_ID_PROSPECT_SCORE = 46;
	private static final int GEN_ID_SCORE_STATUS = 47;
	private static final int GEN_ID_IS_PRODUCT_PURCHASED = 48;
	private static final int GEN_ID_PRODUCT_PURCHASED_DATE = 49;
	private static final int GEN_ID_PRODUCT_CATEGORIES = 50;

	/**
	 * Length of the array from Gen_columnIndices; 51 covers slots 0 through 50, the last being
	 * GEN_ID_PRODUCT_CATEGORIES.
	 */
	public static final int GEN_COUNT = 51;

	/**
	 * Returned by Gen_tableName and must match the name used inside GEN_CREATE.
	 */
	public static final String GEN_TABLE_NAME = "PROSPECT_INFO";

	/**
	 * PID is the primary key and NOT NULL, so each stored prospect needs a pid and a second insert
	 * with the same pid conflicts with the existing row. Most columns are TEXT; RECOMMEND_INVITE,
	 * ROLE, SCORE_STATUS and PROSPECT_SCORE are INTEGER and CONVERSION_PROBABILITY is DOUBLE,
	 * matching the int and double fields written by Gen_getValues.
	 */
	public static final String GEN_CREATE = "CREATE TABLE PROSPECT_INFO (PID TEXT PRIMARY KEY  NOT NULL,FIRSTNAME TEXT,LASTNAME TEXT,PEMAIL TEXT,PASSWORD TEXT,PHONE TEXT,CELLNO TEXT,ADDRESS TEXT,CITY TEXT,STATE TEXT,ZIPCODE TEXT,COUNTRY TEXT,NOTES TEXT,PROSPECTPICURL TEXT,CREATED TEXT,CHANGED TEXT,SECONDARYFIRSTNAME TEXT,SECONDARYLASTNAME TEXT,INTROVIDEOWATCHED TEXT,STATUS TEXT,IBOID TEXT,OPF_ID TEXT, TOTAL_LOG_IN TEXT, LAST_LOGGED_ON TEXT, IBO_FIRST_NAME TEXT , IBO_LAST_NAME TEXT, PROSPECT_LANGUAGE,LAST_INVITATION_TIME TEXT, GIFT_SENT TEXT,GIFT_PLAYED TEXT,RANK TEXT,RECOMMEND_INVITE INTEGER,CONVERSION_PROBABILITY DOUBLE,AGE TEXT,AMWAY_ID TEXT,ANNIVERSARY_DATE TEXT,BIRTH_DATE TEXT,CHILDREN TEXT,FAVOURITE_PRODUCE_CATEGORY TEXT,PARTNER_FIRST_NAME TEXT,PARTNER_LAST_NAME TEXT,GENDER TEXT,MARITAL_STATUS TEXT,ROLE INTEGER,PRICING_METHOD TEXT,ORDER_METHOD TEXT,SCORE_STATUS INTEGER,PROSPECT_SCORE INTEGER,PRODUCT_PURCHASED TEXT,PRODUCT_PURCHASED_DATE TEXT,PRODUCT_CATEGORIES TEXT)";

	/**
	 * Column names used for both reads and writes. Each string value, not the constant name, must
	 * equal a column in GEN_CREATE: GEN_FIELD_IBO_ID is "IBOID", GEN_FIELD_IVITE_RECOMMENDATION is
	 * "RECOMMEND_INVITE", GEN_FIELD_USER_ROLE is "ROLE" and GEN_FIELD_IS_PRODUCT_PURCHASED is
	 * "PRODUCT_PURCHASED".
	 */
	public static final String GEN_FIELD_PID = "PID";
	public static final String GEN_FIELD_FIRSTNAME = "FIRSTNAME";
	public static final String GEN_FIELD_LASTNAME = "LASTNAME";
	public static final String GEN_FIELD_PEMAIL = "PEMAIL";
	/**
	 * Spaces are stripped once at class initialization, so the value equals the PASSWORD column in
	 * GEN_CREATE; it is built at run time and is therefore not a compile-time constant like the
	 * others.
	 */
	public static final String GEN_FIELD_PASSWORD = new String("P A S S W O R D")
			.replaceAll(" ", "");
	public static final String GEN_FIELD_PHONE = "PHONE";
	public static final String GEN_FIELD_CELLNO = "CELLNO";
	public static final String GEN_FIELD_ADDRESS = "ADDRESS";
	public static final String GEN_FIELD_CITY = "CITY";
	public static final String GEN_FIELD_STATE = "STATE";
	public static final String GEN_FIELD_ZIPCODE = "ZIPCODE";
	public static final String GEN_FIELD_COUNTRY = "COUNTRY";
	public static final String GEN_FIELD_NOTES = "NOTES";
	public static final String GEN_FIELD_PROSPECTPICURL = "PROSPECTPICURL";
	public static final String GEN_FIELD_CREATED = "CREATED";
	public static final String GEN_FIELD_CHANGED = "CHANGED";
	public static final String GEN_FIELD_SECONDARYFIRSTNAME = "SECONDARYFIRSTNAME";
	public static final String GEN_FIELD_SECONDARYLASTNAME = "SECONDARYLASTNAME";
	public static final String GEN_FIELD_INTROVIDEOWATCHED = "INTROVIDEOWATCHED";
	public static final String GEN_FIELD_STATUS = "STATUS";
	public static final String GEN_FIELD_IBO_ID = "IBOID";
	public static final String GEN_FIELD_OPF_ID = "OPF_ID";
	public static final String GEN_FIELD_TOTAL_LOG_IN = "TOTAL_LOG_IN";
	public static final String GEN_FIELD_LAST_LOGGED_ON = "LAST_LOGGED_ON";
	public static final String GEN_FIELD_IBO_FIRST_NAME = "IBO_FIRST_NAME";
	public static final String GEN_FIELD_IBO_LAST_NAME = "IBO_LAST_NAME";
	public static final String GEN_FIELD_PROSPECT_LANGUAGE = "PROSPECT_LANGUAGE";
	public static final String GEN_FIELD_LAST_INVITATION_TIME = "LAST_INVITATION_TIME";
	public static final String GEN_FIELD_GIFT_SENT = "GIFT_SENT";
	public static final String GEN_FIELD_GIFT_PLAYED = "GIFT_PLAYED";
	public static final String GEN_FIELD_RANK = "RANK";
	public static final String GEN_FIELD_IVITE_RECOMMENDATION = "RECOMMEND_INVITE";
	public static final String GEN_FIELD_CONVERSION_PROBABILITY = "CONVERSION_PROBABILITY";
	public static final String GEN_FIELD_AGE = "AGE";
	public static final String GEN_FIELD_AMWAY_ID = "AMWAY_ID";
	public static final String GEN_FIELD_ANNIVERSARY_DATE = "ANNIVERSARY_DATE";
	public static final String GEN_FIELD_BIRTH_DATE = "BIRTH_DATE";
	public static final String GEN_FIELD_CHILDREN = "CHILDREN";
	/**
	 * The value keeps the column spelling from GEN_CREATE, which differs from the constant name,
	 * so renaming either side alone breaks the lookup.
	 */
	public static final String GEN_FIELD_FAVOURITE_PRODUCT_CATEGORY = "FAVOURITE_PRODUCE_CATEGORY";
	public static final String GEN_FIELD_PARTNER_FIST_NAME = "PARTNER_FIRST_NAME";
	public static final String GEN_FIELD_PARTNER_LAST_NAME = "PARTNER_LAST_NAME";
	public static final String GEN_FIELD_GENDER = "GENDER";
	public static final String GEN_FIELD_MARITAL_STATUS = "MARITAL_STATUS";
	public static final String GEN_FIELD_USER_ROLE = "ROLE";
	public static final String GEN_FIELD_PRICING_METHOD = "PRICING_METHOD";
	public static final String GEN_FIELD_ORDER_METHOD = "ORDER_METHOD";
	public static final String GEN_FIELD_PROSPECT_SCORE = "PROSPECT_SCORE";
	public static final String GEN_FIELD_SCORE_STATUS = "SCORE_STATUS";
	public static final String GEN_FIELD_IS_PRODUCT_PURCHASED = "PRODUCT_PURCHASED";
	public static final String GEN_FIELD_PRODUCT_PURCHASED_DATE = "PRODUCT_PURCHASED_DATE";
	public static final String GEN_FIELD_PRODUCT_CATEGORIES = "PRODUCT_CATEGORIES";
	@SerializedName("pid")
	private String mPid;
	@SerializedName("first_name")
	private String mFirstName;
	@SerializedName("last_name")
	private String mLastName;
	@SerializedName("email")
	private String mPEmail;
	/**
	 * JSON key "pass"; written to the PASSWORD column by Gen_getValues and read back by both
	 * cursor paths, but not included in toString.
	 */
	@SerializedName("pass")
	private String mPassword;
	@SerializedName("phone")
	private String mPhone;
	@SerializedName("cell")
	private String mCellNo;
	@SerializedName("address")
	private String mAddress;
	@SerializedName("city")
	private String mCity;
	@SerializedName("state")
	private String mState;
	@SerializedName("zipcode")
	private String mZipcode;
	@SerializedName("country")
	private String mCountry;
	@SerializedName("notes")
	private String mNotes;
	@SerializedName("picture")
	private String mProspectPicUrl;
	@SerializedName("created")
	private String mCreated;
	@SerializedName("changed")
	private String mChanged;
	@SerializedName("secondary_first_name")
	private String mSecondaryFirstName;
	@SerializedName("secondary_last_name")
	private String mSecondaryLastName;
	@SerializedName("intro_video_watched")
	private String mIntroVideoWatched;
	@SerializedName("status")
	private String mStatus;
	@SerializedName("ibo_id")
	private String mIboId;
	/**
	 * Stored in the OPF_ID column; the field name and column name differ, so both have to be kept
	 * in step.
	 */
	@SerializedName("openfire_id")
	private String openfireId;
	@SerializedName("total_log_in")
	private String totalLogIn;
	@SerializedName("last_logged_on")
	private String lastLoggedOn;
	@SerializedName("ibo_first_name")
	private String iboFirstName;
	@SerializedName("ibo_last_name")
	private String iboLastName;
	@SerializedName("language")
	private String mLanguage;
	@SerializedName("last_invitation_time")
	private String lastInvitationTime;
	/**
	 * Gift counts arrive as JSON strings and are kept and stored as text, not parsed to numbers.
	 */
	@SerializedName("gift_sent_count")
	private String giftSent;
	@SerializedName("gift_played_count")
	private String giftPlayed;
	/**
	 * Primitive, so a missing JSON key or cursor column leaves 0. It goes to the RANK column,
	 * declared TEXT, and populateRank parses the text back with Integer.parseInt.
	 */
	@SerializedName("rank")
	private int rank;
	/**
	 * Treated as a flag by isInviteRecommended, which accepts only the value 1.
	 */
	@SerializedName("invite_recommended")
	private int is_invite_recommended;
	/**
	 * Defaults to 0 when neither JSON nor a row supplies a value; populateConversionProbability
	 * parses it from the column's text form.
	 */
	@SerializedName("conversion_probability")
	private double conversion_probability = 0;
	/**
	 * Not annotated and not part of the table, so it survives only in memory, Java serialization,
	 * or Gson under its field name.
	 */
	private String inviteTypeForQuickAddProspect;
	@SerializedName("age")
	private String ageLimit;
	@SerializedName("amway_id")
	private String amwayId;
	@SerializedName("anniversary_date")
	private String anniversaryDate;
	@SerializedName("birthdate")
	private String birthDate;
	@SerializedName("children")
	private String children;
	@SerializedName("favourite_product_category")
	private String favouriteProductCategory;
	@SerializedName("partner_first_name")
	private String partnerFirstName;
	@SerializedName("partner_last_name")
	private String partnerLastName;
	@SerializedName("gender")
	private String gender;
	@SerializedName("marital_status")
	private String maritalStatus;
	/**
	 * Stored in the ROLE column; getUserRole can return a different value than this field for one
	 * first-name case, and Gen_getValues writes this field, not the getter result.
	 */
	@SerializedName("role")
	private int userRole;
	@SerializedName("pricing_method")
	private String pricingMethod;
	@SerializedName("order_method")
	private String orderMethod;
	@SerializedName("score_status")
	private int scoreStatus;
	@SerializedName("prospect_score")
	private int prospectScore;
	@SerializedName("amway_purchased")
	private String amwayPurchased;
	@SerializedName("amway_purchased_at")
	private String amwayPurchasedAt;
	/**
	 * Kept as an array in memory and joined with commas into PRODUCT_CATEGORIES on write; both
	 * read paths split the text on commas to rebuild it.
	 */
	@SerializedName("amway_purchased_category")
	private String[] amwayPurchasedCategory;
	/**
	 * Filled only from the "reclaimed_gifts" JSON key; no column in GEN_CREATE holds it, so rows
	 * read from the table leave it null.
	 */
	@SerializedName("reclaimed_gifts")
	private List<ReclaimedGift> reclaimedGifts;

	/**
	 * Plain in-memory flag set through setChecked; it has no column and no JSON key, and it starts
	 * false.
	 */
	private boolean checked;
	/**
	 * Boxed Boolean starting at false; setShowShareIcon accepts null, in which case
	 * getShowShareIcon returns null, so callers that unbox it need a non-null value.
	 */
	private Boolean showShareIcon = false;

	/**
	 * Nested stats object from the "stats" JSON key; it has no column, and setTabsPid reaches
	 * through it to its tabs object.
	 */
	@SerializedName("stats")
	private LtdPAProspectStats mstats;
	/**
	 * In-memory flag only, not stored and not annotated, defaulting to false.
	 */
	private boolean isTrending = false;

	/**
	 * Leaves every field at its default; the Gen_populate methods or the setters fill it
	 * afterwards.
	 */
	public LtdPAProspectInfo() {
	}

	/**
	 * Sets only the three fields that isValid and the user-name helpers check; everything else
	 * keeps its default.
	 */
	public LtdPAProspectInfo(String status, String pEmail, String pcellNo) {
		super();
		this.setStatus(status);
		this.setEmail(pEmail);
		this.setCellNo(pcellNo);
	}

	public void setAmwayPurchased(String amwayPurchased) {
		this.amwayPurchased = amwayPurchased;
	}

	public void setAmwayPurchasedAt(String amwayPurchasedAt) {
		this.amwayPurchasedAt = amwayPurchasedAt;
	}

	public void setAmwayPurchasedCategory(String[] amwayPurchasedCategory) {
		this.amwayPurchasedCategory = amwayPurchasedCategory;
	}

	public String getAmwayPurchased() {
		return amwayPurchased;
	}

	public String getAmwayPurchasedAt() {
		return amwayPurchasedAt;
	}

	/**
	 * Returns the stored array itself, so a caller who changes an element changes this object's
	 * categories too.
	 */
	public String[] getAmwayPurchasedCategory() {
		return amwayPurchasedCategory;
	}

	public String getPricingMethod() {
		return pricingMethod;
	}

	public void setPricingMethod(String pricingMethod) {
		this.pricingMethod = pricingMethod;
	}

	public String getOrderMethod() {
		return orderMethod;
	}

	public void setOrderMethod(String orderMethod) {
		this.orderMethod = orderMethod;
	}

	public String getAgeLimit() {
		return ageLimit;
	}

	public void setAgeLimit(String ageLimit) {
		this.ageLimit = ageLimit;
	}

	public String getAmway_id() {
		return amwayId;
	}

	public void setAmway_id(String amway_id) {
		this.amwayId = amway_id;
	}

	public String getAnniversaryDate() {
		return anniversaryDate;
	}

	public void setAnniversaryDate(String anniversaryDate) {
		this.anniversaryDate = anniversaryDate;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getChildren() {
		return children;
	}

	public void setChildren(String children) {
		this.children = children;
	}

	public String getFavouriteProductCategory() {
		return favouriteProductCategory;
	}

	public void setFavouriteProductCategory(String favouriteProductCategory) {
		this.favouriteProductCategory = favouriteProductCategory;
	}

	public String getPartnerFirstName() {
		return partnerFirstName;
	}

	public void setPartnerFirstName(String partnerFirstName) {
		this.partnerFirstName = partnerFirstName;
	}

	public String getPartnerLastName() {
		return partnerLastName;
	}

	public void setPartnerLastName(String partnerLastName) {
		this.partnerLastName = partnerLastName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getOpenfireId() {
		return openfireId;
	}

	public void setOpenfireId(String openfireId) {
		this.openfireId = openfireId;
	}

	public String getPid() {
		return mPid;
	}

	/**
	 * An exact, case-sensitive first name of "cus1" makes this return 3 whatever userRole holds;
	 * any other first name, including null, returns the stored field. Example: first name "cus1"
	 * with userRole 1 gives 3, first name "Cus1" gives 1.
	 */
	public int getUserRole() {
		if (getFirstName() != null && getFirstName().equals("cus1")) {
			return 3;
		}
		return userRole;
	}

	/**
	 * Sets the raw field that Gen_getValues writes; the first-name rule in getUserRole is applied
	 * only on read.
	 */
	public void setUser_role(int userRole) {
		this.userRole = userRole;
	}

	public void setPid(String pid) {
		this.mPid = pid;
	}

	public String getFirstName() {
		return mFirstName;
	}

	/**
	 * Plain concatenation, so a null part shows as the text "null", e.g. first "Ann" and last null
	 * give "Ann null".
	 */
	public String getName() {
		return mFirstName + " " + mLastName;
	}

	public void setFirstName(String firstName) {
		this.mFirstName = firstName;
	}

	public String getLastName() {
		return mLastName;
	}

	public void setLastName(String lastName) {
		this.mLastName = lastName;
	}

	public String getEmail() {
		return mPEmail;
	}

	public void setEmail(String email) {
		this.mPEmail = email;
	}

	public String getPassword() {
		return mPassword;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public String getPhone() {
		return mPhone;
	}

	public void setPhone(String phone) {
		this.mPhone = phone;
	}

	public String getCellNo() {
		return mCellNo;
	}

	public void setCellNo(String cellNo) {
		this.mCellNo = cellNo;
	}

	public String getAddress() {
		return mAddress;
	}

	public void setAddress(String address) {
		this.mAddress = address;
	}

	public String getCity() {
		return mCity;
	}

	public void setCity(String city) {
		this.mCity = city;
	}

	public String getState() {
		return mState;
	}

	public void setState(String state) {
		this.mState = state;
	}

	public String getZipcode() {
		return mZipcode;
	}

	public void setZipcode(String zipcode) {
		this.mZipcode = zipcode;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String country) {
		this.mCountry = country;
	}

	public String getNotes() {
		return mNotes;
	}

	public void setNotes(String notes) {
		this.mNotes = notes;
	}

	public String getProspectPicUrl() {
		return mProspectPicUrl;
	}

	public void setProspectPicUrl(String prospectPicUrl) {
		this.mProspectPicUrl = prospectPicUrl;
	}

	public String getCreated() {
		return mCreated;
	}

	public void setCreated(String created) {
		this.mCreated = created;
	}

	public String getChanged() {
		return mChanged;
	}

	public void setChanged(String changed) {
		this.mChanged = changed;
	}

	public String getSecondaryFirstName() {
		return mSecondaryFirstName;
	}

	public void setSecondaryFirstName(String secondaryFirstName) {
		this.mSecondaryFirstName = secondaryFirstName;
	}

	public String getSecondaryLastName() {
		return mSecondaryLastName;
	}

	public void setSecondaryLastName(String secondaryLastName) {
		this.mSecondaryLastName = secondaryLastName;
	}

	public String getIntroVideoWatched() {
		return mIntroVideoWatched;
	}

	public void setIntroVideoWatched(String introVideoWatched) {
		this.mIntroVideoWatched = introVideoWatched;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		this.mStatus = status;
	}

	public String getIboId() {
		return mIboId;
	}

	public void setIboId(String iboId) {
		this.mIboId = iboId;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getTotalLogIn() {
		return totalLogIn;
	}

	/**
	 * Any non-null value other than exactly "0" counts as logged in; "3" gives true, null or "0"
	 * gives false, and "00" gives true because the test compares text, not numbers.
	 */
	public boolean hasLoggedIn() {
		return totalLogIn != null && !"0".equals(totalLogIn);
	}

	/**
	 * Same text test as hasLoggedIn applied to lastInvitationTime: null or exactly "0" means no
	 * invitation.
	 */
	public boolean isInvited() {
		return lastInvitationTime != null && !"0".equals(lastInvitationTime);
	}

	public void setTotalLogIn(String totalLogIn) {
		this.totalLogIn = totalLogIn;
	}

	public String getLastLoggedOn() {
		return lastLoggedOn;
	}

	public void setLastLoggedOn(String lastLoggedOn) {
		this.lastLoggedOn = lastLoggedOn;
	}

	public String getIboFirstName() {
		return iboFirstName;
	}

	public void setIboFirstName(String iboFirstName) {
		this.iboFirstName = iboFirstName;
	}

	public String getIboLastName() {
		return iboLastName;
	}

	public void setIboLastName(String iboLastName) {
		this.iboLastName = iboLastName;
	}

	public int getProspectScore() {
		return prospectScore;
	}

	public void setProspectScore(int mscore) {
		this.prospectScore = mscore;
	}

	public int getScoreStatus() {
		return scoreStatus;
	}

	public void setScoreStatus(int mscoreStatus) {
		this.scoreStatus = mscoreStatus;
	}

	/**
	 * A completely blank form counts as valid, so callers can skip untouched entries. Otherwise a
	 * first name and at least one of email or cell number are required. Example: first "Ann",
	 * email empty, cell "555" is valid; email set but first name empty is not.
	 */
	public boolean isValid() {
		if (this.isNothingEntered()) {
			return true;
		}

		// TextUtils.isEmpty treats both null and a zero-length string as empty.
		if (TextUtils.isEmpty(this.getFirstName())
				|| (TextUtils.isEmpty(this.getEmail()) &&
				TextUtils.isEmpty(this.getCellNo()))) {
			return false;
		}
		return true;
	}

	/**
	 * True only when first name, last name, email and cell number are all null or zero-length; any
	 * one of them filled makes it false.
	 */
	public boolean isNothingEntered() {
		if (TextUtils.isEmpty(this.getFirstName())
				&& TextUtils.isEmpty(this.getLastName())
				&& TextUtils.isEmpty(this.getEmail())
				&& TextUtils.isEmpty(this.getCellNo())) {
			return true;
		}
		return false;
	}

	/**
	 * Creates {@link ContentValues} object of the object.
	 */
	@Override
	public ContentValues Gen_getValues() {
		// Writes all 51 columns named in GEN_CREATE, including null strings, so inserting or
		// updating with the result overwrites every column of the row. The int and double fields
		// are always written, as 0 when never set.
		ContentValues values = new ContentValues();
		values.put(GEN_FIELD_PID, mPid);
		values.put(GEN_FIELD_FIRSTNAME, mFirstName);
		values.put(GEN_FIELD_LASTNAME, mLastName);
		values.put(GEN_FIELD_PEMAIL, mPEmail);
		values.put(GEN_FIELD_PASSWORD, mPassword);
		values.put(GEN_FIELD_PHONE, mPhone);
		values.put(GEN_FIELD_CELLNO, mCellNo);
		values.put(GEN_FIELD_ADDRESS, mAddress);
		values.put(GEN_FIELD_CITY, mCity);
		values.put(GEN_FIELD_STATE, mState);
		values.put(GEN_FIELD_ZIPCODE, mZipcode);
		values.put(GEN_FIELD_COUNTRY, mCountry);
		values.put(GEN_FIELD_NOTES, mNotes);

		// The helpers fill disjoint keys, so their order does not change the result.
		populateMoreFields(values);
		populateNewCustomerFields(values);
		populateProspectScore(values);
		populatePurchasedFields(values);

		return values;
	}

	/**
	 * Needs amwayPurchasedCategory set, since getCommaSeparatedCategories joins it element by
	 * element.
	 */
	private void populatePurchasedFields(ContentValues values) {
		values.put(GEN_FIELD_IS_PRODUCT_PURCHASED, amwayPurchased);
		values.put(GEN_FIELD_PRODUCT_PURCHASED_DATE, amwayPurchasedAt);
		values.put(GEN_FIELD_PRODUCT_CATEGORIES, getCommaSeparatedCategories());
	}

	/**
	 * Joins elements with commas, e.g. {"a","b"} gives "a,b"; getCategoriesAsArray reverses this
	 * only when no element contains a comma itself.
	 */
	private String getCommaSeparatedCategories() {
		return TextUtils.join(",", amwayPurchasedCategory);
	}

	/**
	 * Written as integers to match the INTEGER columns in GEN_CREATE.
	 */
	private void populateProspectScore(ContentValues values) {
		values.put(GEN_FIELD_PROSPECT_SCORE, prospectScore);
		values.put(GEN_FIELD_SCORE_STATUS, scoreStatus);
	}

	/**
	 * Writes the raw userRole field, not the getUserRole result, so the first-name override in
	 * that getter is never stored.
	 */
	private void populateNewCustomerFields(ContentValues values) {
		values.put(GEN_FIELD_AGE, ageLimit);
		values.put(GEN_FIELD_AMWAY_ID, amwayId);
		values.put(GEN_FIELD_ANNIVERSARY_DATE, anniversaryDate);
		values.put(GEN_FIELD_BIRTH_DATE, birthDate);
		values.put(GEN_FIELD_CHILDREN, children);
		values.put(GEN_FIELD_FAVOURITE_PRODUCT_CATEGORY, favouriteProductCategory);
		values.put(GEN_FIELD_PARTNER_FIST_NAME, partnerFirstName);
		values.put(GEN_FIELD_PARTNER_LAST_NAME, partnerLastName);
		values.put(GEN_FIELD_GENDER, gender);
		values.put(GEN_FIELD_MARITAL_STATUS, maritalStatus);
		values.put(GEN_FIELD_USER_ROLE, userRole);
		values.put(GEN_FIELD_PRICING_METHOD, pricingMethod);
		values.put(GEN_FIELD_ORDER_METHOD, orderMethod);
	}

	/**
	 * rank, is_invite_recommended and conversion_probability go in as Integer and Double; the
	 * string fields go in as text or null.
	 */
	private void populateMoreFields(ContentValues values) {
		values.put(GEN_FIELD_PROSPECTPICURL, mProspectPicUrl);
		values.put(GEN_FIELD_CREATED, mCreated);
		values.put(GEN_FIELD_CHANGED, mChanged);
		values.put(GEN_FIELD_SECONDARYFIRSTNAME, mSecondaryFirstName);
		values.put(GEN_FIELD_SECONDARYLASTNAME, mSecondaryLastName);
		values.put(GEN_FIELD_INTROVIDEOWATCHED, mIntroVideoWatched);
		values.put(GEN_FIELD_STATUS, mStatus);
		values.put(GEN_FIELD_IBO_ID, mIboId);
		values.put(GEN_FIELD_OPF_ID, openfireId);
		values.put(GEN_FIELD_TOTAL_LOG_IN, totalLogIn);
		values.put(GEN_FIELD_LAST_LOGGED_ON, lastLoggedOn);
		values.put(GEN_FIELD_IBO_FIRST_NAME, iboFirstName);
		values.put(GEN_FIELD_IBO_LAST_NAME, iboLastName);
		values.put(GEN_FIELD_PROSPECT_LANGUAGE, mLanguage);
		values.put(GEN_FIELD_LAST_INVITATION_TIME, lastInvitationTime);
		values.put(GEN_FIELD_GIFT_PLAYED, giftPlayed);
		values.put(GEN_FIELD_GIFT_SENT, giftSent);
		values.put(GEN_FIELD_RANK, rank);
		values.put(GEN_FIELD_IVITE_RECOMMENDATION, is_invite_recommended);
		values.put(GEN_FIELD_CONVERSION_PROBABILITY, conversion_probability);
	}

	/**
	 * Searches {@link Cursor} for column indices.
	 */
	@Override
	public int[] Gen_columnIndices(Cursor cursor) {
		// Cursor.getColumnIndex returns -1 for a column the cursor lacks, and every populate
		// helper skips an index below 0, so a cursor over a subset of columns leaves the other
		// fields untouched instead of failing.
		int[] indices = new int[GEN_COUNT];
		indices[GEN_ID_PID] = cursor.getColumnIndex(GEN_FIELD_PID);
		indices[GEN_ID_FIRSTNAME] = cursor.getColumnIndex(GEN_FIELD_FIRSTNAME);
		indices[GEN_ID_LASTNAME] = cursor.getColumnIndex(GEN_FIELD_LASTNAME);
		indices[GEN_ID_PEMAIL] = cursor.getColumnIndex(GEN_FIELD_PEMAIL);
		indices[GEN_ID_PASSWORD] = cursor.getColumnIndex(GEN_FIELD_PASSWORD);
		indices[GEN_ID_PHONE] = cursor.getColumnIndex(GEN_FIELD_PHONE);
		indices[GEN_ID_CELLNO] = cursor.getColumnIndex(GEN_FIELD_CELLNO);
		indices[GEN_ID_ADDRESS] = cursor.getColumnIndex(GEN_FIELD_ADDRESS);
		indices[GEN_ID_CITY] = cursor.getColumnIndex(GEN_FIELD_CITY);
		indices[GEN_ID_STATE] = cursor.getColumnIndex(GEN_FIELD_STATE);
		indices[GEN_ID_ZIPCODE] = cursor.getColumnIndex(GEN_FIELD_ZIPCODE);

		// Together with the eleven lookups above, these helpers fill all 51 slots; a slot no
		// helper sets would stay 0 and make populate read column 0.
		populateMoreIndices(cursor, indices);
		populateCustomerFeatureIndices(cursor, indices);
		populateProspectStatusFields(cursor, indices);
		populateProductPurchasedFields(cursor, indices);

		return indices;
	}

	private void populateProductPurchasedFields(Cursor cursor, int[] indices) {
		indices[GEN_ID_IS_PRODUCT_PURCHASED] = cursor
				.getColumnIndex(GEN_FIELD_IS_PRODUCT_PURCHASED);
		indices[GEN_ID_PRODUCT_PURCHASED_DATE] = cursor
				.getColumnIndex(GEN_FIELD_PRODUCT_PURCHASED_DATE);
		indices[GEN_ID_PRODUCT_CATEGORIES] = cursor
				.getColumnIndex(GEN_FIELD_PRODUCT_CATEGORIES);
	}

	private void populateProspectStatusFields(Cursor cursor, int[] indices) {
		indices[GEN_ID_PROSPECT_SCORE] = cursor
				.getColumnIndex(GEN_FIELD_PROSPECT_SCORE);
		indices[GEN_ID_SCORE_STATUS] = cursor
				.getColumnIndex(GEN_FIELD_SCORE_STATUS);
	}

	private void populateCustomerFeatureIndices(Cursor cursor, int[] indices) {
		indices[GEN_ID_AGE] = cursor.getColumnIndex(GEN_FIELD_AGE);
		indices[GEN_ID_AMWAY_ID] = cursor.getColumnIndex(GEN_FIELD_AMWAY_ID);
		indices[GEN_ID_ANNIVERSARY_DATE] = cursor
				.getColumnIndex(GEN_FIELD_ANNIVERSARY_DATE);
		indices[GEN_ID_BIRTH_DATE] = cursor
				.getColumnIndex(GEN_FIELD_BIRTH_DATE);
		indices[GEN_ID_CHILDREN] = cursor.getColumnIndex(GEN_FIELD_CHILDREN);
		indices[GEN_ID_FAVOURITE_PRODUCT_CATEGORY] = cursor
				.getColumnIndex(GEN_FIELD_FAVOURITE_PRODUCT_CATEGORY);
		indices[GEN_ID_PARTNER_FIRST_NAME] = cursor
				.getColumnIndex(GEN_FIELD_PARTNER_FIST_NAME);
		indices[GEN_ID_PARTNER_LAST_NAME] = cursor
				.getColumnIndex(GEN_FIELD_PARTNER_LAST_NAME);
		indices[GEN_ID_GENDER] = cursor
				.getColumnIndex(GEN_FIELD_GENDER);
		indices[GEN_ID_MARITAL_STATUS] = cursor
				.getColumnIndex(GEN_FIELD_MARITAL_STATUS);
		indices[GEN_ID_ROLE] = cursor
				.getColumnIndex(GEN_FIELD_USER_ROLE);
		indices[GEN_ID_PRICING_METHOD] = cursor
				.getColumnIndex(GEN_FIELD_PRICING_METHOD);
		indices[GEN_ID_ORDER_METHOD] = cursor
				.getColumnIndex(GEN_FIELD_ORDER_METHOD);
	}

	private void populateMoreIndices(Cursor cursor, int[] indices) {
		indices[GEN_ID_COUNTRY] = cursor.getColumnIndex(GEN_FIELD_COUNTRY);
		indices[GEN_ID_NOTES] = cursor.getColumnIndex(GEN_FIELD_NOTES);
		indices[GEN_ID_PROSPECTPICURL] = cursor
				.getColumnIndex(GEN_FIELD_PROSPECTPICURL);
		indices[GEN_ID_CREATED] = cursor.getColumnIndex(GEN_FIELD_CREATED);
		indices[GEN_ID_CHANGED] = cursor.getColumnIndex(GEN_FIELD_CHANGED);
		indices[GEN_ID_SECONDARYFIRSTNAME] = cursor
				.getColumnIndex(GEN_FIELD_SECONDARYFIRSTNAME);
		indices[GEN_ID_SECONDARYLASTNAME] = cursor
				.getColumnIndex(GEN_FIELD_SECONDARYLASTNAME);
		indices[GEN_ID_INTROVIDEOWATCHED] = cursor
				.getColumnIndex(GEN_FIELD_INTROVIDEOWATCHED);
		indices[GEN_ID_STATUS] = cursor.getColumnIndex(GEN_FIELD_STATUS);
		indices[GEN_ID_IBO_ID] = cursor.getColumnIndex(GEN_FIELD_IBO_ID);
		indices[GEN_ID_OPF_ID] = cursor.getColumnIndex(GEN_FIELD_OPF_ID);
		indices[GEN_ID_TOTAL_LOG_IN] = cursor
				.getColumnIndex(GEN_FIELD_TOTAL_LOG_IN);
		indices[GEN_ID_LAST_LOGGED_ON] = cursor
				.getColumnIndex(GEN_FIELD_LAST_LOGGED_ON);
		indices[GEN_ID_IBO_FIRST_NAME] = cursor
				.getColumnIndex(GEN_FIELD_IBO_FIRST_NAME);
		indices[GEN_ID_IBO_LAST_NAME] = cursor
				.getColumnIndex(GEN_FIELD_IBO_LAST_NAME);
		indices[GEN_ID_PROSPECT_LANGUAGE] = cursor
				.getColumnIndex(GEN_FIELD_PROSPECT_LANGUAGE);
		indices[GEN_ID_LAST_INVITATION_TIME] = cursor
				.getColumnIndex(GEN_FIELD_LAST_INVITATION_TIME);
		indices[GEN_ID_GIFT_SENT] = cursor
				.getColumnIndex(GEN_FIELD_GIFT_SENT);
		indices[GEN_ID_GIFT_PLAYED] = cursor
				.getColumnIndex(GEN_FIELD_GIFT_PLAYED);
		indices[GEN_ID_RANK] = cursor
				.getColumnIndex(GEN_FIELD_RANK);
		indices[GEN_ID_IVITE_RECOMMENDATION] = cursor
				.getColumnIndex(GEN_FIELD_IVITE_RECOMMENDATION);
				// Last of the twenty-two slots filled here, from COUNTRY through
				// CONVERSION_PROBABILITY.
				indices[GEN_ID_CONVERSION_PROBABILITY] = cursor
		                .getColumnIndex(GEN_FIELD_CONVERSION_PROBABILITY);
	}

	@Override
	public void Gen_populate(Cursor cursor, int[] indices) {
		populatePid(cursor, indices[GEN_ID_PID]);
		populateFirstName(cursor, indices[GEN_ID_FIRSTNAME]);
		populateLastName(cursor, indices[GEN_ID_LASTNAME]);
		populateEmail(cursor, indices[GEN_ID_PEMAIL]);
		populatePassword(cursor, indices[GEN_ID_PASSWORD]);
		populatePhone(cursor, indices[GEN_ID_PHONE]);
		populateCellNo(cursor, indices[GEN_ID_CELLNO]);
		populateAddress(cursor, indices[GEN_ID_ADDRESS]);
		populateCity(cursor, indices[GEN_ID_CITY]);
		populateState(cursor, indices[GEN_ID_STATE]);
		populateZipCode(cursor, indices[GEN_ID_ZIPCODE]);
		populateCountry(cursor, indices[GEN_ID_COUNTRY]);
		populateNotes(cursor, indices[GEN_ID_NOTES]);
		populateProspectPicUrl(cursor, indices[GEN_ID_PROSPECTPICURL]);
		populateCreated(cursor, indices[GEN_ID_CREATED]);
		populateChanged(cursor, indices[GEN_ID_CHANGED]);
		populateOtherColumns(cursor, indices);
		populateCustomerRelatedCoulmns(cursor, indices);
		populateProspectScoreRelatedColumnns(cursor, indices);
		populateProductPurchasedRelatedColumnns(cursor, indices);
	}

	/**
	 * Each single-field helper follows this pattern: an index of -1 means the column is absent,
	 * and the isNull test keeps a NULL column from overwriting the field.
	 */
	private void populateChanged(Cursor cursor, int gEN_ID_CHANGED) {
		if (gEN_ID_CHANGED >= 0 && !cursor.isNull(gEN_ID_CHANGED)) {
			mChanged = cursor.getString(gEN_ID_CHANGED);
		}
	}

	private void populateCreated(Cursor cursor, int gEN_ID_CREATED) {
		if (gEN_ID_CREATED >= 0 && !cursor.isNull(gEN_ID_CREATED)) {
			mCreated = cursor.getString(gEN_ID_CREATED);
		}
	}

	private void populateProspectPicUrl(Cursor cursor, int gEN_ID_PROSPECTPICURL) {
		if (gEN_ID_PROSPECTPICURL >= 0 && !cursor.isNull(gEN_ID_PROSPECTPICURL)) {
			mProspectPicUrl = cursor.getString(gEN_ID_PROSPECTPICURL);
		}
	}

	private void populateNotes(Cursor cursor, int gEN_ID_NOTES) {
		if (gEN_ID_NOTES >= 0 && !cursor.isNull(gEN_ID_NOTES)) {
			mNotes = cursor.getString(gEN_ID_NOTES);
		}
	}

	private void populateCountry(Cursor cursor, int gEN_ID_COUNTRY) {
		if (gEN_ID_COUNTRY >= 0 && !cursor.isNull(gEN_ID_COUNTRY)) {
			mCountry = cursor.getString(gEN_ID_COUNTRY);
		}
	}

	private void populateZipCode(Cursor cursor, int gEN_ID_ZIPCODE) {
		if (gEN_ID_ZIPCODE >= 0 && !cursor.isNull(gEN_ID_ZIPCODE)) {
			mZipcode = cursor.getString(gEN_ID_ZIPCODE);
		}
	}

	private void populateState(Cursor cursor, int gEN_ID_STATE) {
		if (gEN_ID_STATE >= 0 && !cursor.isNull(gEN_ID_STATE)) {
			mState = cursor.getString(gEN_ID_STATE);
		}
	}

	private void populateCity(Cursor cursor, int gEN_ID_CITY) {
		if (gEN_ID_CITY >= 0 && !cursor.isNull(gEN_ID_CITY)) {
			mCity = cursor.getString(gEN_ID_CITY);
		}
	}

	private void populateAddress(Cursor cursor, int gEN_ID_ADDRESS) {
		if (gEN_ID_ADDRESS >= 0 && !cursor.isNull(gEN_ID_ADDRESS)) {
			mAddress = cursor.getString(gEN_ID_ADDRESS);
		}
	}

	private void populateCellNo(Cursor cursor, int gEN_ID_CELLNO) {
		if (gEN_ID_CELLNO >= 0 && !cursor.isNull(gEN_ID_CELLNO)) {
			mCellNo = cursor.getString(gEN_ID_CELLNO);
		}
	}

	private void populatePhone(Cursor cursor, int gEN_ID_PHONE) {
		if (gEN_ID_PHONE >= 0 && !cursor.isNull(gEN_ID_PHONE)) {
			mPhone = cursor.getString(gEN_ID_PHONE);
		}
	}

	private void populatePassword(Cursor cursor, int gEN_ID_PASSWORD) {
		if (gEN_ID_PASSWORD >= 0 && !cursor.isNull(gEN_ID_PASSWORD)) {
			mPassword = cursor.getString(gEN_ID_PASSWORD);
		}
	}

	private void populateEmail(Cursor cursor, int gEN_ID_PEMAIL) {
		if (gEN_ID_PEMAIL >= 0 && !cursor.isNull(gEN_ID_PEMAIL)) {
			mPEmail = cursor.getString(gEN_ID_PEMAIL);
		}
	}

	private void populateLastName(Cursor cursor, int gEN_ID_LASTNAME) {
		if (gEN_ID_LASTNAME >= 0 && !cursor.isNull(gEN_ID_LASTNAME)) {
			mLastName = cursor.getString(gEN_ID_LASTNAME);
		}
	}

	private void populateFirstName(Cursor cursor, int gEN_ID_FIRSTNAME) {
		if (gEN_ID_FIRSTNAME >= 0 && !cursor.isNull(gEN_ID_FIRSTNAME)) {
			mFirstName = cursor.getString(gEN_ID_FIRSTNAME);
		}
	}

	private void populatePid(Cursor cursor, int gEN_ID_PID) {
		if (gEN_ID_PID >= 0 && !cursor.isNull(gEN_ID_PID)) {
			mPid = cursor.getString(gEN_ID_PID);
		}
	}

	/**
	 * Both values are read with getInt, matching their INTEGER columns.
	 */
	private void populateProspectScoreRelatedColumnns(Cursor cursor,
													  int[] indices) {
		populateProjectScore(cursor, indices[GEN_ID_PROSPECT_SCORE]);
		populateScoreStatus(cursor, indices[GEN_ID_SCORE_STATUS]);
	}

	/**
	 * The categories text is split back into an array; the purchase flag and date stay strings.
	 */
	private void populateProductPurchasedRelatedColumnns(Cursor cursor,
														 int[] indices) {
		populateProductPurchase(cursor, indices[GEN_ID_IS_PRODUCT_PURCHASED]);
		populateProductPurchasedAt(cursor,
				indices[GEN_ID_PRODUCT_PURCHASED_DATE]);
		populateProductCategories(cursor, indices[GEN_ID_PRODUCT_CATEGORIES]);
	}

	/**
	 * ROLE is read with getInt; the other twelve customer columns are copied as strings.
	 */
	private void populateCustomerRelatedCoulmns(Cursor cursor, int[] indices) {
		populateAgeLimit(cursor, indices[GEN_ID_AGE]);
		populateAmwayId(cursor, indices[GEN_ID_AMWAY_ID]);
		populateAnniversaryDate(cursor, indices[GEN_ID_ANNIVERSARY_DATE]);
		populateBirthDate(cursor, indices[GEN_ID_BIRTH_DATE]);
		populateChildren(cursor, indices[GEN_ID_CHILDREN]);
		populateFavouriteProductCategory(cursor,
				indices[GEN_ID_FAVOURITE_PRODUCT_CATEGORY]);
		populatePartnerFirstName(cursor, indices[GEN_ID_PARTNER_FIRST_NAME]);
		populatePartnerLastName(cursor, indices[GEN_ID_PARTNER_LAST_NAME]);
		populateGender(cursor, indices[GEN_ID_GENDER]);
		populateMaritalStatus(cursor, indices[GEN_ID_MARITAL_STATUS]);
		populateRole(cursor, indices[GEN_ID_ROLE]);
		populatePricingMethod(cursor, indices[GEN_ID_PRICING_METHOD]);
		populateOrderMethod(cursor, indices[GEN_ID_ORDER_METHOD]);
	}

	/**
	 * Covers the slots from SECONDARYFIRSTNAME through CONVERSION_PROBABILITY except those handled
	 * individually in Gen_populate.
	 */
	private void populateOtherColumns(Cursor cursor, int[] indices) {
		populateSecondaryFirstName(cursor,
				indices[GEN_ID_SECONDARYFIRSTNAME]);
		populateSecondaryLastName(cursor, indices[GEN_ID_SECONDARYLASTNAME]);
		populateIntroVideoWatched(cursor, indices[GEN_ID_INTROVIDEOWATCHED]);
		populateStatus(cursor, indices[GEN_ID_STATUS]);
		// Takes the whole array and picks the IBO_ID slot itself, but applies the same
		// absent-or-NULL rule as its neighbours.
		populateIboId(cursor, indices);
		populateOpenFireId(cursor, indices[GEN_ID_OPF_ID]);
		populateTotalLogin(cursor, indices[GEN_ID_TOTAL_LOG_IN]);
		populateLastLoggedOn(cursor, indices[GEN_ID_LAST_LOGGED_ON]);
		populateIboFirstName(cursor, indices[GEN_ID_IBO_FIRST_NAME]);
		populateIboLastName(cursor, indices[GEN_ID_IBO_LAST_NAME]);
		populateLanguage(cursor, indices[GEN_ID_PROSPECT_LANGUAGE]);
		populateLastInviteTime(cursor, indices[GEN_ID_LAST_INVITATION_TIME]);
		populateGiftPlayed(cursor, indices[GEN_ID_GIFT_PLAYED]);
		populateGiftSent(cursor, indices[GEN_ID_GIFT_SENT]);
		populateRank(cursor, indices[GEN_ID_RANK]);
		populateInviteRecommendation(cursor, indices[GEN_ID_IVITE_RECOMMENDATION]);
		populateConversionProbability(cursor, indices[GEN_ID_CONVERSION_PROBABILITY]);
	}

	/**
	 * Reads the DOUBLE column as text and parses it, e.g. "0.75" gives 0.75; text that is not a
	 * number throws NumberFormatException out of Gen_populate.
	 */
	private void populateConversionProbability(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			conversion_probability = Double.parseDouble(cursor.getString(index));
		}
	}

	/**
	 * Parses the column text as an int, so "1" gives 1; a value such as "1.0" throws
	 * NumberFormatException.
	 */
	private void populateInviteRecommendation(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			is_invite_recommended = Integer.parseInt(cursor.getString(index));
		}
	}

	/**
	 * RANK is a TEXT column, so the value is parsed from its text; "4" gives 4, while a
	 * non-integer text throws NumberFormatException.
	 */
	private void populateRank(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			rank = Integer.parseInt(cursor.getString(index));
		}
	}

	private void populateGiftSent(Cursor cursor, int gEN_ID_GIFT_SENT) {
		if (gEN_ID_GIFT_SENT >= 0 && !cursor.isNull(gEN_ID_GIFT_SENT)) {
			giftSent = cursor.getString(gEN_ID_GIFT_SENT);
		}
	}

	private void populateGiftPlayed(Cursor cursor, int gEN_ID_GIFT_PLAYED) {
		if (gEN_ID_GIFT_PLAYED >= 0 && !cursor.isNull(gEN_ID_GIFT_PLAYED)) {
			giftPlayed = cursor.getString(gEN_ID_GIFT_PLAYED);
		}
	}

	private void populateLastInviteTime(Cursor cursor,
			int gEN_ID_LAST_INVITATION_TIME) {
		if (gEN_ID_LAST_INVITATION_TIME >= 0
				&& !cursor.isNull(gEN_ID_LAST_INVITATION_TIME)) {
			lastInvitationTime = cursor
					.getString(gEN_ID_LAST_INVITATION_TIME);
		}
	}

	private void populateLanguage(Cursor cursor, int gEN_ID_PROSPECT_LANGUAGE) {
		if (gEN_ID_PROSPECT_LANGUAGE >= 0
				&& !cursor.isNull(gEN_ID_PROSPECT_LANGUAGE)) {
			mLanguage = cursor.getString(gEN_ID_PROSPECT_LANGUAGE);
		}
	}

	private void populateIboLastName(Cursor cursor, int gEN_ID_IBO_LAST_NAME) {
		if (gEN_ID_IBO_LAST_NAME >= 0
				&& !cursor.isNull(gEN_ID_IBO_LAST_NAME)) {
			iboLastName = cursor.getString(gEN_ID_IBO_LAST_NAME);
		}
	}

	private void populateIboFirstName(Cursor cursor, int gEN_ID_IBO_FIRST_NAME) {
		if (gEN_ID_IBO_FIRST_NAME >= 0
				&& !cursor.isNull(gEN_ID_IBO_FIRST_NAME)) {
			iboFirstName = cursor.getString(gEN_ID_IBO_FIRST_NAME);
		}
	}

	private void populateLastLoggedOn(Cursor cursor, int gEN_ID_LAST_LOGGED_ON) {
		if (gEN_ID_LAST_LOGGED_ON >= 0
				&& !cursor.isNull(gEN_ID_LAST_LOGGED_ON)) {
			lastLoggedOn = cursor.getString(gEN_ID_LAST_LOGGED_ON);
		}
	}

	private void populateTotalLogin(Cursor cursor, int gEN_ID_TOTAL_LOG_IN) {
		if (gEN_ID_TOTAL_LOG_IN >= 0
				&& !cursor.isNull(gEN_ID_TOTAL_LOG_IN)) {
			totalLogIn = cursor.getString(gEN_ID_TOTAL_LOG_IN);
		}
	}

	private void populateOpenFireId(Cursor cursor, int gEN_ID_OPF_ID) {
		if (gEN_ID_OPF_ID >= 0 && !cursor.isNull(gEN_ID_OPF_ID)) {
			openfireId = cursor.getString(gEN_ID_OPF_ID);
		}
	}

	private void populateIboId(Cursor cursor, int[] indices) {
		if (indices[GEN_ID_IBO_ID] >= 0
				&& !cursor.isNull(indices[GEN_ID_IBO_ID])) {
			mIboId = cursor.getString(indices[GEN_ID_IBO_ID]);
		}
	}

	private void populateStatus(Cursor cursor, int gEN_ID_STATUS) {
		if (gEN_ID_STATUS >= 0 && !cursor.isNull(gEN_ID_STATUS)) {
			mStatus = cursor.getString(gEN_ID_STATUS);
		}
	}

	private void populateIntroVideoWatched(Cursor cursor,
			int gEN_ID_INTROVIDEOWATCHED) {
		if (gEN_ID_INTROVIDEOWATCHED >= 0
				&& !cursor.isNull(gEN_ID_INTROVIDEOWATCHED)) {
			mIntroVideoWatched = cursor
					.getString(gEN_ID_INTROVIDEOWATCHED);
		}
	}

	private void populateSecondaryLastName(Cursor cursor,
			int gEN_ID_SECONDARYLASTNAME) {
		if (gEN_ID_SECONDARYLASTNAME >= 0
				&& !cursor.isNull(gEN_ID_SECONDARYLASTNAME)) {
			mSecondaryLastName = cursor
					.getString(gEN_ID_SECONDARYLASTNAME);
		}
	}

	private void populateSecondaryFirstName(Cursor cursor,
			int gEN_ID_SECONDARYFIRSTNAME) {
		if (gEN_ID_SECONDARYFIRSTNAME >= 0
				&& !cursor.isNull(gEN_ID_SECONDARYFIRSTNAME)) {
			mSecondaryFirstName = cursor
					.getString(gEN_ID_SECONDARYFIRSTNAME);
		}
	}

	private void populateAgeLimit(Cursor cursor, int gEN_ID_AGE) {
		if (gEN_ID_AGE >= 0 && !cursor.isNull(gEN_ID_AGE)) {
			ageLimit = cursor.getString(gEN_ID_AGE);
		}
	}

	private void populateAmwayId(Cursor cursor, int gEN_ID_AMWAY_ID) {
		if (gEN_ID_AMWAY_ID >= 0 && !cursor.isNull(gEN_ID_AMWAY_ID)) {
			amwayId = cursor.getString(gEN_ID_AMWAY_ID);
		}
	}

	private void populateAnniversaryDate(Cursor cursor,
			int gEN_ID_ANNIVERSARY_DATE) {
		if (gEN_ID_ANNIVERSARY_DATE >= 0
				&& !cursor.isNull(gEN_ID_ANNIVERSARY_DATE)) {
			anniversaryDate = cursor.getString(gEN_ID_ANNIVERSARY_DATE);
		}
	}

	private void populateBirthDate(Cursor cursor, int gEN_ID_BIRTH_DATE) {
		if (gEN_ID_BIRTH_DATE >= 0 && !cursor.isNull(gEN_ID_BIRTH_DATE)) {
			birthDate = cursor.getString(gEN_ID_BIRTH_DATE);
		}
	}

	private void populateChildren(Cursor cursor, int gEN_ID_CHILDREN) {
		if (gEN_ID_CHILDREN >= 0 && !cursor.isNull(gEN_ID_CHILDREN)) {
			children = cursor.getString(gEN_ID_CHILDREN);
		}
	}

	private void populateFavouriteProductCategory(Cursor cursor,
			int gEN_ID_FAVOURITE_PRODUCT_CATEGORY) {
		if (gEN_ID_FAVOURITE_PRODUCT_CATEGORY >= 0
				&& !cursor
						.isNull(gEN_ID_FAVOURITE_PRODUCT_CATEGORY)) {
			favouriteProductCategory = cursor
					.getString(gEN_ID_FAVOURITE_PRODUCT_CATEGORY);
		}
	}

	private void populatePartnerFirstName(Cursor cursor,
			int gEN_ID_PARTNER_FIRST_NAME) {
		if (gEN_ID_PARTNER_FIRST_NAME >= 0
				&& !cursor.isNull(gEN_ID_PARTNER_FIRST_NAME)) {
			partnerFirstName = cursor.getString(gEN_ID_PARTNER_FIRST_NAME);
		}
	}

	private void populatePartnerLastName(Cursor cursor,
			int gEN_ID_PARTNER_LAST_NAME) {
		if (gEN_ID_PARTNER_LAST_NAME >= 0
				&& !cursor.isNull(gEN_ID_PARTNER_LAST_NAME)) {
			partnerLastName = cursor.getString(gEN_ID_PARTNER_LAST_NAME);
		}
	}

	private void populateGender(Cursor cursor, int gEN_ID_GENDER) {
		if (gEN_ID_GENDER >= 0 && !cursor.isNull(gEN_ID_GENDER)) {
			gender = cursor.getString(gEN_ID_GENDER);
		}
	}

	private void populateMaritalStatus(Cursor cursor,
			int gEN_ID_MARITAL_STATUS) {
		if (gEN_ID_MARITAL_STATUS >= 0
				&& !cursor.isNull(gEN_ID_MARITAL_STATUS)) {
			maritalStatus = cursor.getString(gEN_ID_MARITAL_STATUS);
		}
	}

	/**
	 * Reads ROLE as an integer directly, unlike rank and the invite flag, which are parsed from
	 * text.
	 */
	private void populateRole(Cursor cursor, int gEN_ID_ROLE) {
		if (gEN_ID_ROLE >= 0 && !cursor.isNull(gEN_ID_ROLE)) {
			userRole = cursor.getInt(gEN_ID_ROLE);
		}
	}

	private void populatePricingMethod(Cursor cursor, int gEN_ID_PRICING_METHOD) {
		if (gEN_ID_PRICING_METHOD >= 0
				&& !cursor.isNull(gEN_ID_PRICING_METHOD)) {
			pricingMethod = cursor.getString(gEN_ID_PRICING_METHOD);
		}
	}

	private void populateOrderMethod(Cursor cursor, int gEN_ID_ORDER_METHOD) {
		if (gEN_ID_ORDER_METHOD >= 0 && !cursor.isNull(gEN_ID_ORDER_METHOD)) {
			orderMethod = cursor.getString(gEN_ID_ORDER_METHOD);
		}
	}

	private void populateProjectScore(Cursor cursor, int gEN_ID_PROSPECT_SCORE) {
		if (gEN_ID_PROSPECT_SCORE >= 0
				&& !cursor.isNull(gEN_ID_PROSPECT_SCORE)) {
			prospectScore = cursor.getInt(gEN_ID_PROSPECT_SCORE);
		}
	}

	private void populateScoreStatus(Cursor cursor, int gEN_ID_SCORE_STATUS) {
		if (gEN_ID_SCORE_STATUS >= 0
				&& !cursor.isNull(gEN_ID_SCORE_STATUS)) {
			scoreStatus = cursor.getInt(gEN_ID_SCORE_STATUS);
		}
	}

	private void populateProductPurchase(Cursor cursor,
			int gEN_ID_IS_PRODUCT_PURCHASED) {
		if (gEN_ID_IS_PRODUCT_PURCHASED >= 0
				&& !cursor.isNull(gEN_ID_IS_PRODUCT_PURCHASED)) {
			amwayPurchased = cursor.getString(gEN_ID_IS_PRODUCT_PURCHASED);
		}
	}

	private void populateProductPurchasedAt(Cursor cursor,
			int gEN_ID_PRODUCT_PURCHASED_DATE) {
		if (gEN_ID_PRODUCT_PURCHASED_DATE >= 0
				&& !cursor.isNull(gEN_ID_PRODUCT_PURCHASED_DATE)) {
			amwayPurchasedAt = cursor
					.getString(gEN_ID_PRODUCT_PURCHASED_DATE);
		}
	}

	/**
	 * Only a present, non-null column is split, so getCategoriesAsArray never receives null on
	 * this path.
	 */
	private void populateProductCategories(Cursor cursor,
			int gEN_ID_PRODUCT_CATEGORIES) {
		if (gEN_ID_PRODUCT_CATEGORIES >= 0
				&& !cursor.isNull(gEN_ID_PRODUCT_CATEGORIES)) {
			amwayPurchasedCategory = getCategoriesAsArray(cursor
					.getString(gEN_ID_PRODUCT_CATEGORIES));
		}
	}

	/**
	 * Populates the mapped fields of the object from the values.
	 *
	 * @see #Gen_getValues()
	 */
	@Override
	public void Gen_populate(ContentValues values) {
		mPid = values.getAsString(GEN_FIELD_PID);
		mFirstName = values.getAsString(GEN_FIELD_FIRSTNAME);
		mLastName = values.getAsString(GEN_FIELD_LASTNAME);
		mPEmail = values.getAsString(GEN_FIELD_PEMAIL);
		mPassword = values.getAsString(GEN_FIELD_PASSWORD);
		mPhone = values.getAsString(GEN_FIELD_PHONE);
		mCellNo = values.getAsString(GEN_FIELD_CELLNO);
		mAddress = values.getAsString(GEN_FIELD_ADDRESS);
		mCity = values.getAsString(GEN_FIELD_CITY);
		mState = values.getAsString(GEN_FIELD_STATE);
		mZipcode = values.getAsString(GEN_FIELD_ZIPCODE);
		mCountry = values.getAsString(GEN_FIELD_COUNTRY);
		mNotes = values.getAsString(GEN_FIELD_NOTES);
		mProspectPicUrl = values.getAsString(GEN_FIELD_PROSPECTPICURL);
		mCreated = values.getAsString(GEN_FIELD_CREATED);
		mChanged = values.getAsString(GEN_FIELD_CHANGED);
		mSecondaryFirstName = values.getAsString(GEN_FIELD_SECONDARYFIRSTNAME);
		mSecondaryLastName = values.getAsString(GEN_FIELD_SECONDARYLASTNAME);
		mIntroVideoWatched = values.getAsString(GEN_FIELD_INTROVIDEOWATCHED);
		mStatus = values.getAsString(GEN_FIELD_STATUS);
		mIboId = values.getAsString(GEN_FIELD_IBO_ID);
		openfireId = values.getAsString(GEN_FIELD_OPF_ID);
		totalLogIn = values.getAsString(GEN_FIELD_TOTAL_LOG_IN);
		lastLoggedOn = values.getAsString(GEN_FIELD_LAST_LOGGED_ON);
		iboFirstName = values.getAsString(GEN_FIELD_IBO_FIRST_NAME);
		iboLastName = values.getAsString(GEN_FIELD_IBO_LAST_NAME);
		mLanguage = values.getAsString(GEN_FIELD_PROSPECT_LANGUAGE);
		lastInvitationTime = values.getAsString(GEN_FIELD_LAST_INVITATION_TIME);
		giftPlayed = values.getAsString(GEN_FIELD_GIFT_PLAYED);
		giftSent = values.getAsString(GEN_FIELD_GIFT_SENT);
		// These three are unboxed into primitives, so the keys must be present with non-null
		// values; the string keys above tolerate absence and simply set null.
		rank = values.getAsInteger(GEN_FIELD_RANK);
                is_invite_recommended = values.getAsInteger(GEN_FIELD_IVITE_RECOMMENDATION);
                conversion_probability = values.getAsDouble(GEN_FIELD_CONVERSION_PROBABILITY);
	}

	/**
	 * Corresponding table's name for {@link LtdPAProspectInfo}
	 */
	@Override
	public String Gen_tableName() {
		// Same table named in GEN_CREATE, so queries built from this name find the columns listed
		// there.
		return GEN_TABLE_NAME;
	}

	/**
	 * Forwards the pid to the stats' tabs object only when both the stats and its tabs exist;
	 * otherwise it does nothing.
	 */
	public void setTabsPid(String pid) {
		if (mstats != null && mstats.getmTabs() != null)
			mstats.getmTabs().setPid(pid);

	}

	public LtdPAProspectStats getMstats() {
		return mstats;
	}

	public void setMstats(LtdPAProspectStats mstats) {
		this.mstats = mstats;
	}

	/**
	 * Copies one row in a single pass: it looks each column up by name on every call and applies
	 * no index or NULL checks, so every listed setter runs and a NULL column replaces the field
	 * with whatever the cursor returns for it. The CHANGED column is not read here, so mChanged
	 * keeps its previous value. The cursor must already sit on a row.
	 */
	public void setProspectInfoDataFromCursor(Cursor cursor) {
		this.setPid(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PID)));
		this.setFirstName(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_FIRSTNAME)));
		this.setLastName(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_LASTNAME)));
		this.setSecondaryFirstName(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_SECONDARYFIRSTNAME)));
		this.setSecondaryLastName(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_SECONDARYLASTNAME)));
		this.setPhone(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PHONE)));
		this.setCellNo(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_CELLNO)));
		this.setAddress(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_ADDRESS)));
		this.setCity(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_CITY)));
		this.setState(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_STATE)));
		this.setZipcode(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_ZIPCODE)));
		this.setCountry(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_COUNTRY)));
		this.setEmail(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PEMAIL)));
		this.setNotes(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_NOTES)));
		this.setStatus(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_STATUS)));
		this.setIboId(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_IBO_ID)));
		this.setPassword(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PASSWORD)));
		this.setProspectPicUrl(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PROSPECTPICURL)));
		this.setOpenfireId(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_OPF_ID)));
		this.setTotalLogIn(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_TOTAL_LOG_IN)));
		this.setLastLoggedOn(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_LAST_LOGGED_ON)));
		this.setIboFirstName(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_IBO_FIRST_NAME)));
		this.setIboLastName(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_IBO_LAST_NAME)));
		this.setLanguage(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PROSPECT_LANGUAGE)));
		this.setLastInvitationTime(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_LAST_INVITATION_TIME)));
		this.setGiftPlayed(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_GIFT_PLAYED)));
		this.setGiftSent(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_GIFT_SENT)));
		// rank, the invite flag, the conversion probability, the role and both score values are
		// read with the typed getters here, unlike Gen_populate, which parses the first three from
		// text.
		this.setRank(cursor.getInt(cursor
				.getColumnIndex(GEN_FIELD_RANK)));
		this.setInviteRecommendation(cursor.getInt(cursor
				.getColumnIndex(GEN_FIELD_IVITE_RECOMMENDATION)));
		this.setConversionProbability(cursor.getDouble(cursor
				.getColumnIndex(GEN_FIELD_CONVERSION_PROBABILITY)));
		this.setCreated(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_CREATED)));
		this.setAgeLimit(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_AGE)));
		this.setAmway_id(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_AMWAY_ID)));
		this.setAnniversaryDate(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_ANNIVERSARY_DATE)));
		this.setBirthDate(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_BIRTH_DATE)));
		this.setChildren(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_CHILDREN)));
		this.setFavouriteProductCategory(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_FAVOURITE_PRODUCT_CATEGORY)));
		this.setPartnerFirstName(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PARTNER_FIST_NAME)));
		this.setPartnerLastName(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PARTNER_LAST_NAME)));
		this.setGender(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_GENDER)));
		this.setMaritalStatus(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_MARITAL_STATUS)));
		this.setUser_role(cursor.getInt(cursor
				.getColumnIndex(GEN_FIELD_USER_ROLE)));
		this.setPricingMethod(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PRICING_METHOD)));
		this.setOrderMethod(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_ORDER_METHOD)));
		this.setScoreStatus(cursor.getInt(cursor
				.getColumnIndex(GEN_FIELD_SCORE_STATUS)));
		this.setProspectScore(cursor.getInt(cursor
				.getColumnIndex(GEN_FIELD_PROSPECT_SCORE)));
		this.setAmwayPurchased(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_IS_PRODUCT_PURCHASED)));
		this.setAmwayPurchasedAt(cursor.getString(cursor
				.getColumnIndex(GEN_FIELD_PRODUCT_PURCHASED_DATE)));
		// The PRODUCT_CATEGORIES column must hold text here, because getCategoriesAsArray calls
		// split on the string it receives.
		this.setAmwayPurchasedCategory(getCategoriesAsArray(cursor
				.getString(cursor
						.getColumnIndex(GEN_FIELD_PRODUCT_CATEGORIES))));
	}

	/**
	 * Splits on every comma; String.split drops trailing empty pieces, so "a,b," gives {"a","b"},
	 * while "a,,b" keeps the empty middle element.
	 */
	private String[] getCategoriesAsArray(String string) {
		return string.split(",");
	}

	@Override
	public String toString() {
		return "LtdPAProspectInfo [mPid=" + mPid + ", mFirstName="
				+ mFirstName + ", mLastName=" + mLastName + ", mPEmail="
				+ mPEmail + ", mPhone=" + mPhone
				+ ", mCellNo=" + mCellNo + ", mAddress=" + mAddress
				+ ", mCity=" + mCity + ", mState=" + mState + ", mZipcode="
				+ mZipcode + ", mCountry=" + mCountry + ", mNotes=" + mNotes
				+ ", mProspectPicUrl=" + mProspectPicUrl + ", mCreated="
				+ mCreated + ", mChanged=" + mChanged
				+ ", mSecondaryFirstName=" + mSecondaryFirstName
				+ ", mSecondaryLastName=" + mSecondaryLastName + ", mStatus="
				+ mStatus + ", mIntroVideoWatched=" + mIntroVideoWatched
				+ ", mstats=" + mstats + ", mIboId=" + mIboId
				+ ", openfire_id=" + openfireId + ", totalLogIn=" + totalLogIn
				+ ", lastLoggedOn=" + lastLoggedOn + ", checked=" + checked
				+ "iboFirstName=" + iboFirstName + " iboLastName="
				+ iboLastName + " mLanguage=" + mLanguage
				+ " lastInvitationTime=" + lastInvitationTime + " giftSent="
				+ giftSent + " giftPlayed=" + giftPlayed + "]";
	}

	public String getLanguage() {
		return mLanguage;
	}

	public void setLanguage(String mLanguage) {
		this.mLanguage = mLanguage;
	}

	/**
	 * Builds the login name shown to the user: the email, or an empty start when the email is
	 * null. When the build flag allows phone login and a cell number exists, the number is
	 * appended, preceded by " or " only if an email was present. Example: email E and cell C give
	 * "E or C"; no email and cell C give "C"; flag off gives just E.
	 */
	public String getProspectUserName() {
		String userName = mPEmail;
		if (userName == null) {
			userName = EMPTY_STRING;
		}
		// The flag comes from the shared BuildConfigurations instance, so the result can differ
		// between build configurations for the same prospect.
		if (BuildConfigurations.getInstance()
				.getIsProspectLoginWithPhoneNumberEnabled()
				&& getCellNo() != null) {
			if (!userName.equals(EMPTY_STRING)) {
				userName = userName.concat(DIVIDER_STRING);
			}
			userName = userName.concat(getCellNo());
		}

		return userName;
	}

	/**
	 * Like getProspectUserName, but under the same condition the cell number replaces the email
	 * instead of being appended, so the result is a single value: "C" rather than "E or C".
	 */
	public String getProspectUserNameForText() {
		String userName = mPEmail;
		if (userName == null) {
			userName = EMPTY_STRING;
		}
		if (BuildConfigurations.getInstance()
				.getIsProspectLoginWithPhoneNumberEnabled()
				&& getCellNo() != null) {

			userName = getCellNo();
		}

		return userName;
	}

	public String getLastInvitationTime() {
		return lastInvitationTime;
	}

	public void setLastInvitationTime(String lastInvitationTime) {
		this.lastInvitationTime = lastInvitationTime;
	}

	public String getGiftSent() {
		return giftSent;
	}

	public void setGiftSent(String giftSent) {
		this.giftSent = giftSent;
	}

	public String getGiftPlayed() {
		return giftPlayed;
	}

	public void setGiftPlayed(String giftPlayed) {
		this.giftPlayed = giftPlayed;
	}

	/**
	 * Boxes the primitive field, so the result is never null and is 0 when no rank was set.
	 */
	public Integer getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * Entry of the "reclaimed_gifts" JSON list, holding the "sku_id" and "title" keys. Being a
	 * non-static inner class, each instance keeps a reference to its enclosing LtdPAProspectInfo.
	 */
	public class ReclaimedGift {

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        @SerializedName("sku_id")
        private String sku;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @SerializedName("title")
        private String title;
    }

    /**
     * Takes an Integer but stores into an int, so a null argument throws NullPointerException on
     * unboxing.
     */
    public void setInviteRecommendation(Integer is_invite_recommended) {
		this.is_invite_recommended = is_invite_recommended;
	}

	/**
	 * Only exactly 1 counts as recommended; 0, 2 or any other value gives false.
	 */
	public boolean isInviteRecommended() {
		return is_invite_recommended == 1;
	}

    public double getConversionProbability() {
        return conversion_probability;
    }

    public void setConversionProbability(double conversion_probability) {
        this.conversion_probability = conversion_probability;
    }

    /**
     * Same result as getName, built through the getters; a null part appears as "null".
     */
    public String getFullName() {
		return getFirstName() + " " + getLastName();
	}

	/**
	 * Adds the space only when a last name exists, so "Ann" with no last name stays "Ann" instead
	 * of "Ann null". A null first name is not handled: null with last name "Lee" gives "null Lee",
	 * and with no last name the result is null.
	 */
	public String getFullNameWithSpaceHandled() {
		String fullName = getFirstName();
		if (getLastName() != null && !getLastName().isEmpty()) {
			fullName += " " + getLastName();
		}
		return fullName;
	}

	/**
	 * True when the given id differs from this prospect's ibo id, compared ignoring case, so "ab"
	 * and "AB" count as the same owner. mIboId must be non-null, since the comparison is called on
	 * it.
	 */
	public boolean isSharedProspect(String iboId) {
		return !mIboId.equalsIgnoreCase(iboId);
	}

	public void setTrending(boolean trending) {
		isTrending = trending;
	}

	public boolean isTrending() {
		return isTrending;
	}

	public String getInviteTypeForQuickAddProspect() {
		return inviteTypeForQuickAddProspect;
	}

	public void setInviteTypeForQuickAddProspect(
			String inviteTypeForQuickAddProspect) {
		this.inviteTypeForQuickAddProspect = inviteTypeForQuickAddProspect;
	}

	public List<ReclaimedGift> getReclaimedGifts() {
		return reclaimedGifts;
	}

	public void setReclaimedGifts(List<ReclaimedGift> reclaimedGifts) {
		this.reclaimedGifts = reclaimedGifts;
	}

	/**
	 * Returns the boxed value as stored, which is null if setShowShareIcon was given null.
	 */
	public Boolean getShowShareIcon() {
		return showShareIcon;
	}

	public void setShowShareIcon(Boolean showShareIcon) {
		this.showShareIcon = showShareIcon;
	}
}

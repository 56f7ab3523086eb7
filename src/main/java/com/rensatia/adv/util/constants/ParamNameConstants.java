/*
 * Groups request strings as enums. Each constant carries the string to send through getValue, or
 * through getValues for LoginIboParamConstant. Each string is set once in the constructor through
 * a private setter and never changed afterwards. Several groups send strings that differ from
 * their constant names, so callers must send the accessor's value and not name().
 */
package com.rensatia.adv.util.constants;

/**
 * Holds the ParamName constant groups as nested members.
 */
public final class ParamNameConstants {

    private ParamNameConstants() {
    }

    /**
     * Two invite kinds for quick-add prospects: one by text and one by email.
     */
    public enum InviteTypeForQuickAddProspects {
    	/**
    	 * Each value equals its constant name, so name() and getValue() are interchangeable today.
    	 */
    	invite_via_text("invite_via_text"), invite_via_email("invite_via_email");
    	/**
    	 * Written only by the private setter, which only the constructor calls.
    	 */
    	private String value;

    	private InviteTypeForQuickAddProspects(String value) {
    		setValue(value);
    	}

    	public String getValue() {
    		return this.value;
    	}

    	private void setValue(String value) {
    		this.value = value;
    	}
    }

    /**
     * The accessor in this group is getValues, unlike getValue in the other groups.
     */
    public enum LoginIboParamConstant {
    	/**
    	 * Values are request parameter names; UNIQUE_TOKEN is sent as "token", not as its constant
    	 * name.
    	 */
    	USER_NAME("username"), PASSWORD("password"), EMAIL("email"), CLIENT_ID(
    			"client_id"), CLIENT_SECRET("client_secret"), CLIENT_SCOPE(
    			"client_scope"), UNIQUE_TOKEN("token");

    	private String values;

    	private LoginIboParamConstant(String value) {
    		setValues(value);
    	}

    	public String getValues() {
    		return this.values;
    	}

    	private void setValues(String values) {
    		this.values = values;
    	}

    }

    /**
     * Parameter names for setting an invitation time for a prospect.
     */
    public enum SetInvitationTimeParamConstant {
    	/**
    	 * TYPE is sent as "tmp_type", so renaming the constant does not change the wire name.
    	 */
    	PROSPECT_ID("prospect_id"), TIME("time"), TYPE("tmp_type"),INVITE_TYPE("invite_type") ;

    	/**
    	 * Fixed per constant, as in the other groups.
    	 */
    	private String value;

    	private SetInvitationTimeParamConstant(String value) {
    		setValue(value);
    	}

    	public String getValue() {
    		return this.value;
    	}

    	private void setValue(String value) {
    		this.value = value;
    	}
    }

    /**
     * SHARING_IBO names the single sharing IBO, beside the two id-list fields.
     */
    public enum ShareProspectsParamConstant {
    	/**
    	 * Parameter names for a share request; the ids fields hold lists of identifiers.
    	 */
    	PROSPECT_IDS("prospect_ids"), IBO_IDS("ibo_ids"), SHARING_IBO(
    			"sharing_ibo");

    	private String value;

    	private ShareProspectsParamConstant(String value) {
    		setValue(value);
    	}

    	public String getValue() {
    		return this.value;
    	}

    	private void setValue(String value) {
    		this.value = value;
    	}
    }

    public enum UpdateIboProfileParamConstants {

    	/**
    	 * Values are request field names and can differ from the constant names, e.g. PICTURE goes out
    	 * as "profile_picture_s3_url" and RETIAL_WEBSITE as "retail_website"; renaming a constant
    	 * leaves the key sent unchanged.
    	 */
    	IBO_ID("ibo_id"), FULL_NAME("full_name"), LOCATION("location"), 
    	PHONE_NO("phone"), BUSINESS_NAME("business_name"), SLOGAN("slogan"),
    	RETIAL_WEBSITE("retail_website"), SHORT_BIO("short_bio"), ABOUT("about"),
    	/**
    	 * FIRST_NAME and LAST_NAME are separate keys from FULL_NAME, and nothing here derives one
    	 * from the other.
    	 */
    	FIRST_NAME("first_name"), LAST_NAME("last_name"), 
    	/**
    	 * The SECONDARY_ name fields are their own keys, apart from the primary name pair.
    	 */
    	SECONDARY_FIRST_NAME("secondary_first_name"),
    	SECONDARY_LAST_NAME("secondary_last_name"), PRIMARY_EMAIL("primary_email"), 
    	BUSINESS_STATE("business_state"), PICTURE("profile_picture_s3_url"),
    	/**
    	 * PERSONAL_RETAIL_WEBSITE and RETIAL_WEBSITE are separate fields, sent as
    	 * personal_retail_website and retail_website.
    	 */
    	PERSONAL_RETAIL_WEBSITE( "personal_retail_website");
    	private String value;

    	private UpdateIboProfileParamConstants(String value) {
    		setValue(value);
    	}

    	public String getValue() {
    		return this.value;
    	}

    	private void setValue(String value) {
    		this.value = value;
    	}

    }
}

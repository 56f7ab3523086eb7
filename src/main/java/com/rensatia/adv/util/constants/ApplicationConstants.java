/*
 * Holds the app's constants. Several enums store an Android string resource id per constant and
 * turn it into display text on demand through the shared getString helper, which reads resources
 * from the application context. The other enums carry fixed integer or string codes for sort
 * options, tabs, on/off flags, tenant ids and keys, read back through getValue. Constructors only
 * store ids, so the application context from ApplicationController must be available when getValue
 * or getValues is called, not when an enum loads.
 */
package com.rensatia.adv.util.constants;

import com.rensatia.adv.application.ApplicationController;
import com.tchadv.ltddys.R;

public abstract class ApplicationConstants {

    /**
     * Extensions are listed in lower case with no leading dot.
     */
    public static final String[] SUPPORTED_FILES = {"mp4", "avi", "flv", "mkv", "3gp", "webm"};

    /**
     * replaceAll treats " " as a regex matching a single space, so every space is removed and the
     * letters end up joined together; this runs once, when the class is initialized.
     */
    public static final String PASSWORD_PLACEHOLDER = new String("P A S S W O R D").replaceAll(" ", "");

    /**
     * Typed as CharSequence so it can be passed straight to String.contains.
     */
    public static final CharSequence GMAIL_EXT = "gmail";

	/**
	 * Each constant stores only a resource id; the text is looked up again on every getValues
	 * call, so it follows whatever resource configuration is active at that moment.
	 */
	public static enum DisclosureConstants
    {
		DISCLOSURE(R.string.disclosure), 
		/**
		 * The trailing comma before the semicolon is legal Java and lets new constants be appended
		 * after DISCLAIMER.
		 */
		DISCLAIMER(R.string.disclaimer),;
        private int values;

        private DisclosureConstants(int values)
        {
			this.values = values;
        }

        public String getValues()
        {
			return getString(values);
        }
    }

	public static enum InfoSessionSearchConstants
    {
		ZIP_CODE(R.string.zip_code), CITY_STATE(R.string.city_state), HOST(R.string.host), SPEAKER(
                R.string.speaker), ALL(R.string.all),;
        private int values;

        private InfoSessionSearchConstants(int values)
        {
			this.values = values;
        }

        public String getValues()
        {
			return getString(values);
        }
    }

	/**
	 * Validation messages, resolved from resources on each getValues call rather than cached.
	 */
	public static enum ProfileFragmentValidationConstants
    {
		PHONE_VALIDATION(R.string.phone_validation),MOBILE_VALIDATION(R.string.mobile_validation), FIRST_NAME_MISSING(
                R.string.first_name_missing), INVALID_EMAIL(R.string.enter_valid_email), LAST_NAME_MISSING(R.string.last_name_missing), MOBILE_NUMBER_OR_EMAIL_MISSING(
                R.string.mobile_and_email_required_prospect_profile), IS_PURCHASED_MISSING(
                R.string.is_purchased_required), PURCHASED_DATE_MISSING(R.string.purchased_at_required), PURCHASED_CATEGORIES_MISSING(
                R.string.purchased_categories_required),;
        private int values;

        private ProfileFragmentValidationConstants(int values)
        {
			this.values = values;
        }

        public String getValues()
        {
			return getString(values);
        }
    }

    /**
     * Each value string matches its constant's name, e.g. LTD carries "LTD". getValue returns the
     * stored field, not name(), so renaming a constant would not change the string it returns.
     */
    public static enum TenantId {
	    LTD("LTD"),
        VG("VG"),
        TG("TG"),
        URA("URA");
        private String value;

        TenantId(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

	/**
	 * The stored values equal the ordinals, from 0 for SORT_BY_NAME through 9 for
	 * SORT_BY_CUSTOMER; give a new option the next number so that every existing option keeps its
	 * code.
	 */
	public static enum ProspectListSortoptions
    {
		SORT_BY_NAME(0), SORT_BY_STATUS(1), SORT_BY_SHARED(2), SORT_BY_LAST_NAME(
                3), SORT_BY_MOST_RECENTLY_ADDED(4), SORT_BY_LOGGED_IN(5), SORT_BY_PLAYED_VIDEO(
                6), SORT_BY_RANK(7),SORT_BY_PROSPECT(8),SORT_BY_CUSTOMER(9);

        private int value;

        /**
         * Assignment goes through the private setter, and nothing outside the enum can change the
         * value after construction.
         */
        private ProspectListSortoptions(int value)
        {
            setValue(value);
        }

        public int getValue()
        {
			return this.value;
        }

        private void setValue(int value)
        {
            this.value = value;
        }

    }

    /**
     * Unlike the other sort enums, the value here is final; the codes 0 to 3 follow declaration
     * order.
     */
    public static enum GiftsSortOptions {
        SORT_ALPHABETICALLY(0),
        SORT_BY_GIFT_DATE(1),
        SORT_BY_QUANTITY(2),
        SORT_BY_RELEASE_DATE(3);

        private final int value;

        GiftsSortOptions(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }


	/**
	 * SORT_BY_MOST_RECENTLY_ADDED is 0 here but 4 in ProspectListSortoptions, so numbers from the
	 * two sort enums are not interchangeable.
	 */
	public enum ShareProspectListSortOptions
    {
		SORT_BY_MOST_RECENTLY_ADDED(0), SORT_ALPHABETICALLY_ATOZ(1),SORT_ALPHABETICALLY_ZTOA(2),SORT_MOST_RECENTLY_SHARED(3);

        private int value;

        private ShareProspectListSortOptions(int value)
        {
            setValue(value);
        }

        public int getValue()
        {
			return this.value;
        }

        private void setValue(int value)
        {
            this.value = value;
        }

    }

    /**
     * Plain string keys; unlike the resource-backed enums, they do not depend on the application
     * context.
     */
    public static String RELEASE_DATE = "releaseDate";

    public static String GIFTED_DATE = "giftedDate";
    /**
     * Shared by every resource-backed enum: it resolves the id through the application-wide
     * context's Resources, which throws Resources.NotFoundException for an unknown id. A null
     * context from getAppContext() ends in a NullPointerException.
     */
    public static String getString(int id) {
		return ApplicationController.getAppContext().getResources().getString(id);
	}
	
	/**
	 * Progress, confirmation and error texts for dialogs, each resolved from resources on every
	 * getValue call.
	 */
	public static enum DialogMessages {
		NO_INTERNET(R.string.no_internet_), EXIT_HEADER(R.string.exit_header), EXIT_APP(
				R.string.exit_app), SAVE_BEFORE_BACK(R.string.save_before_back), YES(
				R.string.yes), NO(R.string.no), CONNECTINGSERVICE(
				R.string.connecting_service), LOGOUT_HEADER(R.string.logout_header), LOGOUT_MESSGAE(
				R.string.logout_message), DELETE_PROSPECT_HEADER(R.string.delete_prospect_header), DELETE_PROSPECT_MSG(
				R.string.delete_prospect_msg), CONFIRM_DELETE_HEADER(R.string.confirm_delete_header), CONFIRM_DELETE_MSG(
				R.string.confirm_delete_msg), LOADING_PHOTO(R.string.loading_photo), LOADING(
				R.string.loading_), SAVING(R.string.saving), CREATING(
				R.string.creating), UPDATING(R.string.updating_), UPLOADING(R.string.uploading_), PROSPECT_EXIST(
				R.string.prospect_exist), DOWNLOAD(R.string.downloading), 
				UPLOAD_INTRO_VIDEO(R.string.upload_intro_video), UPLOAD_PHOTO_VIDEO(R.string.upload_photo_video), UNABLE_UPLOAD_VIDEO(R.string.unable_upload_video), LOADING_IMAGE(R.string.loading_image),
				RETRIEVING_PROSPECTS(R.string.retrieving_prospects),
				RETRIEVING_TEMPLATE(R.string.retrieving_template),
				UPDATING_TEMPLATE(R.string.updating_template),
				NAVIGATION_HEADER(R.string.navigation_header),
				NAVIGATIO_APP(R.string.navigation_app),
				RETRIEVING_SPEAKERS(R.string.retrieving_speakers),
				RETRIEVING_INFO_SESSIONS(R.string.retrieving_info_sessions),
				RETRIEVING_INVITED_SESSIONS(R.string.retrieving_invited_sessions),
				RETRIEVING_PROSPECT_STATUS(R.string.retrieving_prospect_status),
				INFO_SESSION_JOINED(R.string.info_session_joined),
				UPDATING_SHARE_GROUP(R.string.updating_share_group),CREATE_SHARE_GROUP(R.string.create_share_group_),
				RETRIEVING_DISCOVER_DETAILS(R.string.retrieving_discover_details),
                LOADING_PROSPECTS(R.string.loading_prospects),
                JOINING_SESSION(R.string.joining_session),
                SELECT_PROSPECT(R.string.select_prospect),
                LOGGING_INVITATION_TIME(R.string.logging_invitation_time),
                RETRIEVING_GIFTS(R.string.Retrieving_gifts),
                SENDING_GIFT(R.string.sending_gift),
                RETRIEVING_STATISTICS(R.string.retrieving_statistics),
                CHECKING_GIFTS(R.string.checking_gifts),
                GET_SPEAKERS(R.string.get_speakers),
                GET_HOSTS(R.string.get_hosts),
                NETWORK_REQUEST_FAILURE(R.string.network_request_failure),
                SAVING_SETTINGS(R.string.saving_settings),
				STORIES_SETTING_UPDATED_SUCCESS(R.string.stories_settings_updated_success),
				STORIES_SETTING_UPDATED_FAILURE(R.string.stories_setting_update_failure),
				CHAT_DASHBOARD_NETWORK_CONNECTIVITY_ERROR(R.string.chat_dashboard_network_connectivity_error),
                RETRIEVING_COURSES(R.string.Retrieving_courses),
                RETRIEVING_COURSE_DETAIL(R.string.Retrieving_course_detail),
                SENDING_COURSE(R.string.send_course_progress_dialog_msg),
                RESENDING_WEBGIFT(R.string.resending_webgift),
		/**
		 * This lone semicolon ends the constant list, so new constants must be inserted before it.
		 */
		; // Add whose messages that you need

        private int value;

        private DialogMessages(int value) {
            setValue(value);
        }

        public String getValue() {
            return ApplicationConstants.getString(this.value);
        }

        private void setValue(int value) {
            this.value = value;
        }
    }
	
	/**
	 * Single-constant enum whose text comes from R.string.no_internet, a different resource from
	 * the one behind DialogMessages.NO_INTERNET (R.string.no_internet_).
	 */
	public static enum contants{
		NO_INTERNET_CONNECTION(R.string.no_internet);
		private int value;

        private contants(int value) {
            setValue(value);
        }
		
		public String getValue() {
            return ApplicationConstants.getString(this.value);
        }
		private void setValue(int value) {
            this.value = value;
        }
	}
	
	public static enum SharedConstants{ 
		SHARED_PROSPECTS(R.string.shared_prospects),MY_PROSPECTS(R.string.my_prospects),IN_ACTIVE(R.string.in_active_);
		private int value;
		
		 private SharedConstants(int value) {
	            setValue(value);
	        }
		 
		 public String getValue() {
	            return ApplicationConstants.getString(this.value);
	        }
		 
		 private void setValue(int value) {
	            this.value = value;
	        }
		
	}
	
	public static enum templates{
		INVITATION_EMAIL(R.string.invitation_email),DISCOVER_EMAIL(R.string.discover_email_enum),INFO_SESSION_EMAIL(R.string.info_session_email_enum),REGISTER_EMAIL(R.string.register_with_ltd_email);
		private int value;

        private templates(int value) {
            setValue(value);
        }
		
		public String getValue() {
            return ApplicationConstants.getString(this.value);
        }
		private void setValue(int value) {
            this.value = value;
        }
	}
	
	public static enum StatesConstants{
		ACTIVE(R.string.active_),INACTIVE(R.string.inactive),CUSTOMER(R.string.customer);
		private int value;
		
		 private StatesConstants(int value) {
	            setValue(value);
	        }
		 
		 public String getValue() {
	            return ApplicationConstants.getString(this.value);
	        }
		 
		 private void setValue(int value) {
	            this.value = value;
	        }
	}

    /**
     * The constant names are lower case, so name() returns "prospect" or "customer", while
     * getValue returns the resource text, which may differ from those names.
     */
    public static enum UserRole{
        prospect(R.string.prospect_enum_value),
        customer(R.string.customer_enum_value);
        private int value;

        private UserRole(int value) {
            setValue(value);
        }

        public String getValue() {
            return ApplicationConstants.getString(this.value);
        }

        private void setValue(int value) {
            this.value = value;
        }
    }
	
	/**
	 * Values are boxed Integer objects: OFF is 0 and ON is 1, the same as their ordinals.
	 */
	public static enum OnOFFStatusConstants{
		OFF(0),ON(1);
		private Integer value;
		
		 private OnOFFStatusConstants(Integer value) {
	            setValue(value);
	        }	
		 public Integer getValue() {
	            return this.value;
	        }
		 
		 private void setValue(Integer value) {
	            this.value = value;
	        }
		
	}
	/**
	 * Integer codes: IBO is 0 and PROSPECT is 1, the same as their ordinals.
	 */
	public static enum MoreTabConstants{
		IBO(0),PROSPECT(1);
		private Integer value;
		
		 private MoreTabConstants(Integer value) {
	            setValue(value);
	        }	
		 public Integer getValue() {
	            return this.value;
	        }
		 
		 private void setValue(Integer value) {
	            this.value = value;
	        }
		
	}

	/**
	 * String keys with mixed capitalization: "Videos", "Documents" and "Audios" start upper case
	 * while the rest are lower or camel case, so each literal must be kept exactly as written.
	 * DOCUMENT maps to the plural "Documents".
	 */
	public static enum DiscoverTabConstants {
		TAB_ID("tab_id"), DISCOVER_DETAILS("discover_details"), CHILD_TABS("child_tabs"), TAB_DATA(
				"data"), VIDEOS("Videos"), DOCUMENT("Documents"), TITLE("title"), AUDIOS(
				"Audios"), IS_ACCESSED_BY_RECOMMENDATION(
				"isAccessByRecommendation");
		private String value;

        private DiscoverTabConstants(String value) {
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

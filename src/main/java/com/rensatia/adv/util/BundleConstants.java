/*
 * Groups string keys and small int codes by screen, each as an enum whose constants carry one
 * value set in the constructor and read back through getValue. Many enums repeat the same strings,
 * such as "tab_id", "prospect_id" and "ltd_pa_prospect_info", so a Bundle written with one enum's
 * key can be read with another's, and changing a string in one enum breaks that pairing. No enum
 * offers a lookup from a string to a constant, so callers compare getValue results themselves.
 */
package com.rensatia.adv.util;

/**
 * Holds the Bundle constant groups as nested members.
 */
public final class BundleConstants {

    /**
     * The private constructor leaves the outer class as a namespace for the nested enums only.
     */
    private BundleConstants() {
    }

    /**
     * Bundle keys for the analytics screen. PROS_NAME and PROS_EMAIL use the bare keys "name" and
     * "email".
     */
    public enum AnalyticsFragmentConstant {
        /**
         * Values are the literal Bundle keys, and getValue returns them unchanged; for example,
         * FIRE_ID.getValue() gives "fire_id".
         */
        FIRE_ID("fire_id"),
        IBO_ID("ibo_id"),
        COURSE_DETAIL_ANALYTICS_KEY("course_detail_analytics"),
        COURSE_DETAIL_CONTENT_ID("course_detail_content_id"),
        /**
         * "name" is also the key of TemplatesViewFragmentConstant.NAME, so both read the same
         * entry when one Bundle carries both.
         */
        PROS_NAME("name"),
        PROS_EMAIL("email")
        ;


        /**
         * Set once in the constructor and never changed afterwards, though the field is not
         * declared final.
         */
        private String value;

        AnalyticsFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle keys for the chat board screen; TAB_ID is the shared "tab_id" key.
     */
    public enum ChatBoardFragmentConstant {
        TAB_ID("tab_id"),
        /**
         * "my_chat_buddies" appears nowhere else in this class, while TAB_ID equals the key in the
         * other tab-based enums.
         */
        MY_CHAT_BUDDIES("my_chat_buddies"),
        ;


        private String value;

        ChatBoardFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle keys for the chat dashboard; it holds only the shared "tab_id" key.
     */
    public enum ChatDashboardFragmentConstant {
        /**
         * Same string as ChatBoardFragmentConstant.TAB_ID, so either enum can read a Bundle the
         * other filled.
         */
        TAB_ID("tab_id"),
        ;


        private String value;

        ChatDashboardFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Played states are stored as the strings "0", "1" and "2", not as ints.
     */
    public enum ContentPlayedStateConstants {
        /**
         * PLAYED is "0", COMPLETED "1" and UNPLAYED "2", so unplayed has the highest string, and
         * sorting by value does not put it first.
         */
        CONTENT_PLAYED_STATE_PLAYED("0"),
        CONTENT_PLAYED_STATE_COMPLETED("1"),
        UNPLAYED_STATE("2"),
        ;


        private String value;

        ContentPlayedStateConstants(String val) {
            this.value = val;
        }

        /**
         * Compare the returned string with equals; comparing it against an int value does not
         * match.
         */
        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle keys for course step details. Readers must use the same string keys.
     */
    public enum CourseStepDetailsFragmentConstant {
        /**
         * Only TAB_ID and PROSPECT_ID repeat keys from other enums, and "course_details_value"
         * appears nowhere else in this class.
         */
        TAB_ID("tab_id"),
        PROSPECT_ID("prospect_id"),
        COURSE_DETAILS_VALUE("course_details_value");


        private String value;

        CourseStepDetailsFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle keys passed when opening discover attachments, including the main tab id.
     */
    public enum DiscoverAttachmentsParamConstant {
        HEADER_STRING("header_string"),
        DISCOVER_DETAIL_DATA("discover_detail_data"),
        /**
         * "main_tab_id" differs from "tab_id", so a reader using another enum's TAB_ID key does
         * not find this value.
         */
        MAIN_TAB_ID("main_tab_id"),
        ;


        private String value;

        DiscoverAttachmentsParamConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key for discover attachment settings; it holds only "prospect_id".
     */
    public enum DiscoverAttachmentsSettingsConstant {
        /**
         * Same string as PROSPECT_ID in the gift and success story enums, so one Bundle entry
         * serves them all.
         */
        PROSPECT_ID("prospect_id");


        private String value;

        DiscoverAttachmentsSettingsConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Gift home keys. HAS_PROSPECT_LOGGED_IN maps to the shorter key "has_loggedin".
     */
    public enum GiftHomeFragmentConstant {
        PROSPECT_ID("prospect_id"),
        /**
         * The constant name and the key differ, so search for "has_loggedin" rather than the name
         * when tracing who reads this flag.
         */
        HAS_PROSPECT_LOGGED_IN("has_loggedin");


        private String value;

        GiftHomeFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Keys for received gift details. These strings match the gift send details keys.
     */
    public enum GiftReceivedDetailsFragmentConstant {
        PROSPECT_ID("prospect_id"),
        GIFT_QUANTITY_DATA_RETURN_VALUE("gift_quantity_data_return_value");


        private String value;

        /**
         * Each constant calls this constructor once, when the enum class is first initialised, so
         * the values are fixed for the life of the process.
         */
        GiftReceivedDetailsFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Keys for sent gift details. These strings match the received details keys.
     */
    public enum GiftSendDetailsFragmentConstant {
        PROSPECT_ID("prospect_id"),
        GIFT_QUANTITY_DATA_RETURN_VALUE("gift_quantity_data_return_value");


        private String value;

        GiftSendDetailsFragmentConstant(String val) {
            this.value = val;
        }

        /**
         * Returns the stored key. Changing a string here without the same change in
         * GiftReceivedDetailsFragmentConstant would stop the two screens sharing entries.
         */
        public String getValue() {
            return value;
        }


    }

    /**
     * Gift send home keys. The strings match those of the gift home screen.
     */
    public enum GiftSendHomeFragmentConstant {
        PROSPECT_ID("prospect_id"),
        /**
         * A change to "has_loggedin" must also be made in GiftHomeFragmentConstant and
         * GiftsGivenFragmentConstant, or a flag written by one screen is not found by another.
         */
        HAS_PROSPECT_LOGGED_IN("has_loggedin");


        private String value;

        GiftSendHomeFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Gifts given keys. The strings match those of the gift home screen.
     */
    public enum GiftsGivenFragmentConstant {
        /**
         * PROSPECT_ID here equals the key in the gift, attachment and success story enums.
         */
        PROSPECT_ID("prospect_id"),
        HAS_PROSPECT_LOGGED_IN("has_loggedin");


        private String value;

        GiftsGivenFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key for the IBO list; it holds only the shared "tab_id" key.
     */
    public enum IBOListFragmentConstant {
        TAB_ID("tab_id"),
        ;


        private String value;

        IBOListFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key that tells the IBO prospect view whether it opens editable.
     */
    public enum IboProspectViewConstant {
        /**
         * Spelled "is_editable_mode", unlike the "is_edit_mode" of
         * ProspectProfileFragmentConstant, so the two flags are separate Bundle entries.
         */
        IS_EDITABLE_MODE("is_editable_mode"),
        ;


        private String value;

        IboProspectViewConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Keys for the info session invitation flow. The prospect info key is shared with other screens.
     */
    public enum InfoSessionForInvitationConstant {
        /**
         * Same key as in InvitationFragmentConstant, ProspectFragmentConstant,
         * ShareProspectsToIBOsFragmentConstant and TemplatesViewFragmentConstant.
         */
        LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info"),
        /**
         * "info_session_search_constants" appears only in this enum within the class.
         */
        INFO_SESSION_SEARCH_CONSTANTS("info_session_search_constants");


        private String value;

        InfoSessionForInvitationConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Info session list keys. N_ID and TAB_ID are also used by my info sessions.
     */
    public enum InfoSessionListFragmentConstant {
        TAB_ID("tab_id"),
        N_ID("n_id"),
        /**
         * "templates_view_fields" is the only key here that MyInfoSessionFragmentConstant does not
         * repeat.
         */
        TEMPLATES_VIEW_FIELDS("templates_view_fields"),
        ;


        private String value;

        InfoSessionListFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key for invitations; its string is shared with the prospect screens.
     */
    public enum InvitationFragmentConstant {
        /**
         * Changing this string would break the match with the four other enums that carry
         * "ltd_pa_prospect_info".
         */
        LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info");


        private String value;

        InvitationFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * More tabs keys. The two SHOULD_LAUNCH flags open the chat or event screen directly.
     */
    public enum MoreTabsConstant {
        MORE_TABS_BUNDLE_CONSTANTS("more_tabs_bundle_constants"),
        /**
         * The two launch flags are separate keys, so a Bundle may set either, both or neither;
         * nothing in this class decides which takes precedence.
         */
        SHOULD_LAUNCH_CHAT_SCREEN("should_launch_chat_screen"),
        SHOULD_LAUNCH_EVENT_SCREEN("should_launch_event_screen"),
        ;


        private String value;

        MoreTabsConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * My info session keys. These strings match those of the info session list.
     */
    public enum MyInfoSessionFragmentConstant {
        TAB_ID("tab_id"),
        /**
         * Spelled exactly as in InfoSessionListFragmentConstant, so either enum reads the same
         * entry.
         */
        N_ID("n_id"),
        ;


        private String value;

        MyInfoSessionFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key for a new chat; it holds only the shared "tab_id" key.
     */
    public enum NewChatFragmentConstant {
        TAB_ID("tab_id"),
        ;


        private String value;

        NewChatFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key for the prospect screen; it holds only "ltd_pa_prospect_info".
     */
    public enum ProspectFragmentConstant {
        LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info");


        private String value;

        ProspectFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Prospect list keys. The two PARENT_FRAGMENT_ strings end in "detail", not "details".
     * PROSPECT_LIST elsewhere is "prospects_list".
     */
    public enum ProspectListFragmentConstant {
        TAB_ID("tab_id"),
        IS_CHAT("is_chat"),
        /**
         * GIFT_DATA and COURSE_DATA are separate from the payload keys of the gift and course
         * enums, which are "gift_quantity_data_return_value" and "course_details_value".
         */
        GIFT_DATA("gift_data"),
        PARENT_FRAGMENT("parent_fragment"),
        PARENT_FRAGMENT_GIFT_DETAILS("parent_fragment_gift_detail"),
        PARENT_FRAGMENT_COURSE_DETAILS("parent_fragment_course_detail"),
        COURSE_DATA("course_data");

        private String value;

        ProspectListFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key for the prospect profile; "is_edit_mode" differs from "is_editable_mode".
     */
    public enum ProspectProfileFragmentConstant {

        IS_EDIT_MODE("is_edit_mode"),
        ;


        private String value;

        ProspectProfileFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle keys that carry a prospect's id and profile picture URL.
     */
    public enum ProspectProfilePhotoConstant {
        /**
         * "p_id" is not "prospect_id", so a Bundle written with another enum's PROSPECT_ID is not
         * read through this key.
         */
        P_ID("p_id"),
        P_PROFILE_PIC_URL("p_profile_pic_url"),
        ;


        private String value;

        ProspectProfilePhotoConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Prospect scoring codes run from 0 to 3. The getter returns the plain int code.
     */
    public enum ProspectScoringConstant {
        /**
         * The codes run without gaps from 0, so ordinal() happens to equal getValue(); code that
         * relies on ordinal would break if a constant were inserted.
         */
        NO_DIAMOND(0),
        SHOW_DIAMOND(1),
        CONVERTED_TO_IBO(2),
        LEAD_CUSTOMER(3)
        ;


        private int value;

        ProspectScoringConstant(int val) {
            this.value = val;
        }

        /**
         * Returns the int code; for example, CONVERTED_TO_IBO.getValue() is 2.
         */
        public int getValue() {
            return value;
        }


    }

    /**
     * Content type codes: audio 0, video 1, document 3. Code 2 is never used.
     */
    public enum RecommendationContentConstants {
        /**
         * Because the codes skip 2, DOCUMENT has ordinal 2 but value 3, so convert with getValue
         * rather than ordinal.
         */
        AUDIO(0),
        VIDEO(1),
        DOCUMENT(3),
        ;


        private int value;

        RecommendationContentConstants(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }


    }

    /**
     * Bundle key for sending multiple gifts; it holds only "prospect_id".
     */
    public enum SendGiftMultipleFragmentConstant {
        /**
         * Same key as GiftHomeFragmentConstant.PROSPECT_ID.
         */
        PROSPECT_ID("prospect_id");


        private String value;

        SendGiftMultipleFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key for info session details; the value is an info session bean.
     */
    public enum SessionInfoDetailsFragmentConstant {
        /**
         * The ",;" after the constant is a trailing comma followed by the semicolon and adds no
         * further constant.
         */
        INFO_SESSION_BEAN("info_session_bean"),;


        private String value;

        SessionInfoDetailsFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key for settings; it holds only the shared "tab_id" key.
     */
    public enum SettingsFragmentConstant {
        TAB_ID("tab_id"),
        ;


        private String value;

        SettingsFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Keys for sharing prospects to IBOs. PROSPECT_LIST maps to the plural key "prospects_list".
     */
    public enum ShareProspectsToIBOsFragmentConstant {
        LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info"),
        /**
         * "tab" is not "tab_id", so it does not share an entry with the TAB_ID keys elsewhere.
         */
        TAB("tab"),
        IS_GROUP("is_group"),
        PROSPECT_LIST("prospects_list");


        private String value;

        ShareProspectsToIBOsFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Keys for a list of success stories, filtered by prospect, by selected option and by pqvideos id.
     */
    public enum SuccessStoriesSpecificListFragmentConstant {
        /**
         * "prospect_id" matches the gift and attachment enums, while "selected_option" and
         * "pqvideos_id" appear only here.
         */
        PROSPECT_ID("prospect_id"),
        SELECTED_OPTION("selected_option"),
        PQVIDEOS_ID("pqvideos_id"),
        ;


        private String value;

        SuccessStoriesSpecificListFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Keys for the template web view: the page URL and whether the user is an IBO.
     */
    public enum TemplateWebviewConstant {
        P_URL("p_url"),
        /**
         * "is_ibo_user" appears only here, so no other enum reads this entry.
         */
        IS_IBO_USER("is_ibo_user"),
        ;


        private String value;

        TemplateWebviewConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Bundle key for templates; it holds only the shared "tab_id" key.
     */
    public enum TemplatesFragmentConstant {
        TAB_ID("tab_id"),
        ;


        private String value;

        TemplatesFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }

    /**
     * Keys for the template view. Their strings include a prospect email and password, so those values
     * travel inside the Bundle.
     */
    public enum TemplatesViewFragmentConstant {
        LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info"),
        IBO_TEMPLATES("ibo_templates"),
        PROSPECT_EMAIL("prospect_email"),
        PROSPECT_PASSWORD("prospect_password"),
        WEBSITE("website"),
        PROSPECT_ID("prospect_id"),
        /**
         * "name" is the same key as AnalyticsFragmentConstant.PROS_NAME.
         */
        NAME("name"),
        ;


        private String value;

        TemplatesViewFragmentConstant(String val) {
            this.value = val;
        }

        public String getValue() {
            return value;
        }


    }
}

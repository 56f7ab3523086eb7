package com.rensatia.adv.util;

/**
 * Prospect list keys. The two PARENT_FRAGMENT_ strings end in "detail", not "details".
 * PROSPECT_LIST elsewhere is "prospects_list".
 */
public enum BundleConstants$ProspectListFragmentConstant {
    TAB_ID("tab_id"),
    IS_CHAT("is_chat"),
    GIFT_DATA("gift_data"),
    PARENT_FRAGMENT("parent_fragment"),
    PARENT_FRAGMENT_GIFT_DETAILS("parent_fragment_gift_detail"),
    PARENT_FRAGMENT_COURSE_DETAILS("parent_fragment_course_detail"),
    COURSE_DATA("course_data");

    private String value;

    BundleConstants$ProspectListFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

package com.rensatia.adv.util;

/**
 * Bundle keys for course step details. Readers must use the same string keys.
 */
public enum BundleConstants$CourseStepDetailsFragmentConstant {
    TAB_ID("tab_id"),
    PROSPECT_ID("prospect_id"),
    COURSE_DETAILS_VALUE("course_details_value");


    private String value;

    BundleConstants$CourseStepDetailsFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

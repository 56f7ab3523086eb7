package com.rensatia.adv.util;

/**
 * Bundle keys for the analytics screen. PROS_NAME and PROS_EMAIL use the bare keys "name" and
 * "email".
 */
public enum BundleConstants$AnalyticsFragmentConstant {
    FIRE_ID("fire_id"),
    IBO_ID("ibo_id"),
    COURSE_DETAIL_ANALYTICS_KEY("course_detail_analytics"),
    COURSE_DETAIL_CONTENT_ID("course_detail_content_id"),
    PROS_NAME("name"),
    PROS_EMAIL("email")
    ;


    private String value;

    BundleConstants$AnalyticsFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

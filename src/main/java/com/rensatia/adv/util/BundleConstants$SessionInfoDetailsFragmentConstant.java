package com.rensatia.adv.util;

/**
 * Bundle key for info session details; the value is an info session bean.
 */
public enum BundleConstants$SessionInfoDetailsFragmentConstant {
    INFO_SESSION_BEAN("info_session_bean"),;


    private String value;

    BundleConstants$SessionInfoDetailsFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

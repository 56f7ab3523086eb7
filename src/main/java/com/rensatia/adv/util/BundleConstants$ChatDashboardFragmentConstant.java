package com.rensatia.adv.util;

/**
 * Bundle keys for the chat dashboard; it holds only the shared "tab_id" key.
 */
public enum BundleConstants$ChatDashboardFragmentConstant {
    TAB_ID("tab_id"),
    ;


    private String value;

    BundleConstants$ChatDashboardFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

package com.rensatia.adv.util;

/**
 * Bundle key for settings; it holds only the shared "tab_id" key.
 */
public enum BundleConstants$SettingsFragmentConstant {
    TAB_ID("tab_id"),
    ;


    private String value;

    BundleConstants$SettingsFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

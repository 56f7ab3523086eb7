package com.rensatia.adv.util;

/**
 * Bundle key for a new chat; it holds only the shared "tab_id" key.
 */
public enum BundleConstants$NewChatFragmentConstant {
    TAB_ID("tab_id"),
    ;


    private String value;

    BundleConstants$NewChatFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

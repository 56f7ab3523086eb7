package com.rensatia.adv.util;

/**
 * Bundle key for the IBO list; it holds only the shared "tab_id" key.
 */
public enum BundleConstants$IBOListFragmentConstant {
    TAB_ID("tab_id"),
    ;


    private String value;

    BundleConstants$IBOListFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

package com.rensatia.adv.util;

/**
 * Bundle key for templates; it holds only the shared "tab_id" key.
 */
public enum BundleConstants$TemplatesFragmentConstant {
    TAB_ID("tab_id"),
    ;


    private String value;

    BundleConstants$TemplatesFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

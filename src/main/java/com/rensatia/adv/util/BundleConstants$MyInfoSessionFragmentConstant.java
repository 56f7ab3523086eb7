package com.rensatia.adv.util;

/**
 * My info session keys. These strings match those of the info session list.
 */
public enum BundleConstants$MyInfoSessionFragmentConstant {
    TAB_ID("tab_id"),
    N_ID("n_id"),
    ;


    private String value;

    BundleConstants$MyInfoSessionFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

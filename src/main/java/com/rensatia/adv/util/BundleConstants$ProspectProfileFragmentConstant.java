package com.rensatia.adv.util;

/**
 * Bundle key for the prospect profile; "is_edit_mode" differs from "is_editable_mode".
 */
public enum BundleConstants$ProspectProfileFragmentConstant {

    IS_EDIT_MODE("is_edit_mode"),
    ;


    private String value;

    BundleConstants$ProspectProfileFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

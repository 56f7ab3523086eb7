package com.rensatia.adv.util;

/**
 * Bundle key that tells the IBO prospect view whether it opens editable.
 */
public enum BundleConstants$IboProspectViewConstant {
    IS_EDITABLE_MODE("is_editable_mode"),
    ;


    private String value;

    BundleConstants$IboProspectViewConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

package com.rensatia.adv.util;

/**
 * Gift home keys. HAS_PROSPECT_LOGGED_IN maps to the shorter key "has_loggedin".
 */
public enum BundleConstants$GiftHomeFragmentConstant {
    PROSPECT_ID("prospect_id"),
    HAS_PROSPECT_LOGGED_IN("has_loggedin");


    private String value;

    BundleConstants$GiftHomeFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

package com.rensatia.adv.util;

/**
 * Gifts given keys. The strings match those of the gift home screen.
 */
public enum BundleConstants$GiftsGivenFragmentConstant {
    PROSPECT_ID("prospect_id"),
    HAS_PROSPECT_LOGGED_IN("has_loggedin");


    private String value;

    BundleConstants$GiftsGivenFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

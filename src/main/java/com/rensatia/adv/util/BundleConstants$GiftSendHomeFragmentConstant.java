package com.rensatia.adv.util;

/**
 * Gift send home keys. The strings match those of the gift home screen.
 */
public enum BundleConstants$GiftSendHomeFragmentConstant {
    PROSPECT_ID("prospect_id"),
    HAS_PROSPECT_LOGGED_IN("has_loggedin");


    private String value;

    BundleConstants$GiftSendHomeFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

package com.rensatia.adv.util;

/**
 * Bundle key for sending multiple gifts; it holds only "prospect_id".
 */
public enum BundleConstants$SendGiftMultipleFragmentConstant {
    PROSPECT_ID("prospect_id");


    private String value;

    BundleConstants$SendGiftMultipleFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

package com.rensatia.adv.util;

/**
 * Keys for received gift details. These strings match the gift send details keys.
 */
public enum BundleConstants$GiftReceivedDetailsFragmentConstant {
    PROSPECT_ID("prospect_id"),
    GIFT_QUANTITY_DATA_RETURN_VALUE("gift_quantity_data_return_value");


    private String value;

    BundleConstants$GiftReceivedDetailsFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

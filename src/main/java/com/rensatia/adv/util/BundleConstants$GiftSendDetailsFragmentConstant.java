package com.rensatia.adv.util;

/**
 * Keys for sent gift details. These strings match the received details keys.
 */
public enum BundleConstants$GiftSendDetailsFragmentConstant {
    PROSPECT_ID("prospect_id"),
    GIFT_QUANTITY_DATA_RETURN_VALUE("gift_quantity_data_return_value");


    private String value;

    BundleConstants$GiftSendDetailsFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

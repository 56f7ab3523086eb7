package com.rensatia.adv.util;

/**
 * Bundle key for discover attachment settings; it holds only "prospect_id".
 */
public enum BundleConstants$DiscoverAttachmentsSettingsConstant {
    PROSPECT_ID("prospect_id");


    private String value;

    BundleConstants$DiscoverAttachmentsSettingsConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

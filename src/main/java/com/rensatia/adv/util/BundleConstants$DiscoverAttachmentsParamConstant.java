package com.rensatia.adv.util;

/**
 * Bundle keys passed when opening discover attachments, including the main tab id.
 */
public enum BundleConstants$DiscoverAttachmentsParamConstant {
    HEADER_STRING("header_string"),
    DISCOVER_DETAIL_DATA("discover_detail_data"),
    MAIN_TAB_ID("main_tab_id"),
    ;


    private String value;

    BundleConstants$DiscoverAttachmentsParamConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

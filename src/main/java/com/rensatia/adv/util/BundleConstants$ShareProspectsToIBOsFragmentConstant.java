package com.rensatia.adv.util;

/**
 * Keys for sharing prospects to IBOs. PROSPECT_LIST maps to the plural key "prospects_list".
 */
public enum BundleConstants$ShareProspectsToIBOsFragmentConstant {
    LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info"),
    TAB("tab"),
    IS_GROUP("is_group"),
    PROSPECT_LIST("prospects_list");


    private String value;

    BundleConstants$ShareProspectsToIBOsFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

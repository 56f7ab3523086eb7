package com.rensatia.adv.util;

/**
 * Bundle key for the prospect screen; it holds only "ltd_pa_prospect_info".
 */
public enum BundleConstants$ProspectFragmentConstant {
    LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info");


    private String value;

    BundleConstants$ProspectFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

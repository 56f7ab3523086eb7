package com.rensatia.adv.util;

/**
 * Bundle key for invitations; its string is shared with the prospect screens.
 */
public enum BundleConstants$InvitationFragmentConstant {
    LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info");


    private String value;

    BundleConstants$InvitationFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

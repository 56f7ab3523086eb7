package com.rensatia.adv.util;

/**
 * Keys for the info session invitation flow. The prospect info key is shared with other screens.
 */
public enum BundleConstants$InfoSessionForInvitationConstant {
    LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info"),
    INFO_SESSION_SEARCH_CONSTANTS("info_session_search_constants");


    private String value;

    BundleConstants$InfoSessionForInvitationConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

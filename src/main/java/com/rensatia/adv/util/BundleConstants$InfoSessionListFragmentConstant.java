package com.rensatia.adv.util;

/**
 * Info session list keys. N_ID and TAB_ID are also used by my info sessions.
 */
public enum BundleConstants$InfoSessionListFragmentConstant {
    TAB_ID("tab_id"),
    N_ID("n_id"),
    TEMPLATES_VIEW_FIELDS("templates_view_fields"),
    ;


    private String value;

    BundleConstants$InfoSessionListFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

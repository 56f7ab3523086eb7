package com.rensatia.adv.util;

/**
 * Keys for a list of success stories, filtered by prospect, by selected option and by pqvideos id.
 */
public enum BundleConstants$SuccessStoriesSpecificListFragmentConstant {
    PROSPECT_ID("prospect_id"),
    SELECTED_OPTION("selected_option"),
    PQVIDEOS_ID("pqvideos_id"),
    ;


    private String value;

    BundleConstants$SuccessStoriesSpecificListFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

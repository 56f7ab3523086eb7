package com.rensatia.adv.util;

/**
 * Keys for the template view. Their strings include a prospect email and password, so those values
 * travel inside the Bundle.
 */
public enum BundleConstants$TemplatesViewFragmentConstant {
    LTD_PA_PROSPECT_INFO("ltd_pa_prospect_info"),
    IBO_TEMPLATES("ibo_templates"),
    PROSPECT_EMAIL("prospect_email"),
    PROSPECT_PASSWORD("prospect_password"),
    WEBSITE("website"),
    PROSPECT_ID("prospect_id"),
    NAME("name"),
    ;


    private String value;

    BundleConstants$TemplatesViewFragmentConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

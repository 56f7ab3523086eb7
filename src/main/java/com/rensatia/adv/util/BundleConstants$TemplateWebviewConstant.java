package com.rensatia.adv.util;

/**
 * Keys for the template web view: the page URL and whether the user is an IBO.
 */
public enum BundleConstants$TemplateWebviewConstant {
    P_URL("p_url"),
    IS_IBO_USER("is_ibo_user"),
    ;


    private String value;

    BundleConstants$TemplateWebviewConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

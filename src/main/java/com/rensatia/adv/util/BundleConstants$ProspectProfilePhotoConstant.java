package com.rensatia.adv.util;

/**
 * Bundle keys that carry a prospect's id and profile picture URL.
 */
public enum BundleConstants$ProspectProfilePhotoConstant {
    P_ID("p_id"),
    P_PROFILE_PIC_URL("p_profile_pic_url"),
    ;


    private String value;

    BundleConstants$ProspectProfilePhotoConstant(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

package com.rensatia.adv.util;

/**
 * Prospect scoring codes run from 0 to 3. The getter returns the plain int code.
 */
public enum BundleConstants$ProspectScoringConstant {
    NO_DIAMOND(0),
    SHOW_DIAMOND(1),
    CONVERTED_TO_IBO(2),
    LEAD_CUSTOMER(3)
    ;


    private int value;

    BundleConstants$ProspectScoringConstant(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }


}

package com.rensatia.adv.util;

/**
 * Played states are stored as the strings "0", "1" and "2", not as ints.
 */
public enum BundleConstants$ContentPlayedStateConstants {
    CONTENT_PLAYED_STATE_PLAYED("0"),
    CONTENT_PLAYED_STATE_COMPLETED("1"),
    UNPLAYED_STATE("2"),
    ;


    private String value;

    BundleConstants$ContentPlayedStateConstants(String val) {
        this.value = val;
    }

    public String getValue() {
        return value;
    }


}

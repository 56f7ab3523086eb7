package com.rensatia.adv.util;

/**
 * Content type codes: audio 0, video 1, document 3. Code 2 is never used.
 */
public enum BundleConstants$RecommendationContentConstants {
    AUDIO(0),
    VIDEO(1),
    DOCUMENT(3),
    ;


    private int value;

    BundleConstants$RecommendationContentConstants(int val) {
        this.value = val;
    }

    public int getValue() {
        return value;
    }


}

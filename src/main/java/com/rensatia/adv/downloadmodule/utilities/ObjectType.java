package com.rensatia.adv.downloadmodule.utilities;

public enum ObjectType {
    VIDEO(0), AUDIO(1), PHOTO(2), DOCUMENT(3), PLAYLIST(4), PHOTO_CATEGORY(5), DOWNLOAD_QUEUE(6),
    GIFT_AUDIO(7), GIFT_PROSPECT_AUDIO(8), AUDIO_BUNDLE(9), FAVORITES(10), SHARING(11), GIFT_VIDEO(12), GIFT_PROSPECT_VIDES(13),
    SSO_LINKS(14), WEBCAST(15), GIFT_BUNDLE(16), TICKET(17), CURRENTLY_PLAYING(18), IMAGE_DOWNLOADING_COMPLETED(19), IMAGE_ACTION_FAILED(20),
    /**
     * GIFT_PROSPECT_STEP reuses value 23, so value() does not uniquely identify a constant.
     * get(id) indexes by ordinal rather than value, and an out-of-range id throws
     * ArrayIndexOutOfBoundsException.
     */
    COURSE(21), STEP(22),GIFT_PROSPECT_COURSE(23),GIFT_PROSPECT_STEP(23);


    /**
     * To get What type of object download from the enum types
     *
     * @param id ordinal of the enum constant
     * @return the enum constant at that position
     */
    public static ObjectType get(int id) {
        return ObjectType.values()[id];
    }

    /**
     * To get the enum value
     *
     * @return the value associated with this constant
     */
    public int value() {
        return value;
    }

    // Associate the value with each enum constant
    ObjectType(int value) {
        this.value = value;
    }
    private int value;
}

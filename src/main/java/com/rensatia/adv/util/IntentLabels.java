package com.rensatia.adv.util;

/**
 * The Enum IntentLabels contain the Intent key for the values or objects to be
 * passed when transferring from one activity or fragment to another.
 */
public enum IntentLabels {
    /**
     * Each constant's string is the actual extra key; renaming a constant is harmless, but
     * changing its string breaks readers of existing intents.
     */
    QUICK_MESSAGE_BODY("quickMessageBody"),
    ALLOW_LOGIN("allowlogin"),

    BUNDLE_KEY_MESSAGE_DELETED("MessageToBeDeleted"),

    MEDIA_FILE_PATH("path"),
    MEDIA_FILE_TYPE("type"),
    MEDIA_FILE_NAME("displayName"),
    USE_EXISTING("useExisting"),

    MEDIA_POSITION_TO_RESUME("mediaPositionToResume"),
    CONTENT_OBJECT("contentObject"),
    MEDIA_TYPE("mediaType"),
    MEDIA_SKU("mediaSku");


    private String value;

    IntentLabels(String value) {
        this.value = value;
    }

    public String getKey() {
        return value;
    }
}

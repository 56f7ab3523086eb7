/*
 * Names the stages of a queued download and the text shown for each; get turns a stored number
 * back into a stage by its position in the declaration.
 */
package com.rensatia.adv.downloadmodule.utilities;

/**
 * The states of a queued download. The *_REQUEST states are asked for by the screens and carried
 * out by DownloadingQueueService, which then moves the item on to the state named after them.
 */
public enum DownloadingStatus {
    WAITING("Waiting"),
    DOWNLOAD_REQUEST("Download requested"),
    DOWNLOADING("Downloading"),
    PAUSED_REQUEST("Pausing"),
    PAUSED("Paused"),
    DELETE_REQUEST("Deleting"),
    DELETED("Deleted"),
    COMPLETED("Completed"),
    FAILED("Failed");

    DownloadingStatus(String message) {
        this.message = message;
    }

    private String message;

    /**
     * Maps an ordinal to a status, as DownloadRequest stores it; an out-of-range value throws.
     */
    public static DownloadingStatus get(int status) {
        // The index is the declaration position, so get(3) gives PAUSED_REQUEST, and moving or
        // inserting a constant changes what every stored number means.
        return DownloadingStatus.values()[status];
    }

    /**
     * @return the text shown for this status in the download lists
     */
    public String message() {
        return message;
    }
}

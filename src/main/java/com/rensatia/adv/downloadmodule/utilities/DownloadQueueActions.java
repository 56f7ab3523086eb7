/*
 * Actions for the download queue; get maps an integer to a constant by declaration order, e.g. 2
 * gives STOP_DQ.
 */
package com.rensatia.adv.downloadmodule.utilities;

public enum DownloadQueueActions {
    START_DOWNLOAD,
    UPDATE_DQ,
    STOP_DQ,
    PAUSE_ITEM,
    DELETE_ITEM,
    REMOVE_ITEM,
    START_DOWNLOAD_FROM_PAUSE;

    public static DownloadQueueActions get(int action) {
        return DownloadQueueActions.values()[action];
    }
}

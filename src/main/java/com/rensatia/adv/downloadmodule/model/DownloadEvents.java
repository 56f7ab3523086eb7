/*
 * Pairs an event label with the download item it concerns; the two static strings are the labels
 * for a finished and a failed download.
 */
package com.rensatia.adv.downloadmodule.model;

public class DownloadEvents {

    public static String downloadCompleted = "Download Completed";
    public static String downloadFailed = "Download Failed";
    public String Event;
    public CommonDownloadDTO commonDownloadDTO;

    public CommonDownloadDTO getCommonDownloadDTO() {
        return commonDownloadDTO;
    }

    public void setCommonDownloadDTO(CommonDownloadDTO commonDownloadDTO) {
        this.commonDownloadDTO = commonDownloadDTO;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String event) {
        Event = event;
    }
}

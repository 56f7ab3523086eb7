/*
 * Mutable holder of one pending gift notification, with a plain getter and setter for each of its
 * five values and no checks on any of them.
 */
package com.rensatia.adv.fragment.gift;

/**
 * A gift play or completion that could not be logged while offline, kept in preferences as JSON
 * until NetworkStateReceiver sends it. timeStamp holds the notification key of the logged play,
 * duration the seconds played.
 */
public class FirebaseGiftPlayNotificationDTO {

    private String productName;
    private String dashboardMessage;
    /**
     * Defaults to 0 until set, so an unset duration and a play of zero seconds look the same.
     */
    private long duration;
    private String humanReadableTime;
    /**
     * Kept as text, so the key is stored and compared as given and never parsed as a time.
     */
    private String timeStamp;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDashboardMessage() {
        return dashboardMessage;
    }

    public void setDashboardMessage(String dashboardMessage) {
        this.dashboardMessage = dashboardMessage;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getHumanReadableTime() {
        return humanReadableTime;
    }

    public void setHumanReadableTime(String humanReadableTime) {
        this.humanReadableTime = humanReadableTime;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}

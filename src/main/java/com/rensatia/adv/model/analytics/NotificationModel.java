/*
 * Notification about a prospect, holding a message, type, prospect id and name, a timestamp, a
 * subtype, an optional course and step sku, a duration and a user type. It also serves as a
 * Comparator that puts later timestamps first. The constructor sets the subtype and duration to 0
 * and leaves both skus null. The timestamp and user type stay null until set.
 */
package com.rensatia.adv.model.analytics;

import java.sql.Timestamp;
import java.util.Comparator;

public class NotificationModel implements Comparator<NotificationModel> {

    private String message;
    private String type;
    private String prospectId;
    private String prospectName;
    private Long timeStamp;
    private Long subType;
    private String courseSku;
    private String stepSku;
    private Long duration;

    /**
     * Gives getSubType and getDuration non-null values from the start; the timestamp has no
     * default.
     */
    public NotificationModel() {
        this.subType = 0L;
        this.courseSku = null;
        this.stepSku = null;
        this.duration = 0L;
    }

    public final String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public final String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public final String getProspectId() {
        return prospectId;
    }

    public void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    public final String getProspectName() {
        return prospectName;
    }

    public void setProspectName(String prospectName) {
        this.prospectName = prospectName;
    }

    public void setTimeStamp (Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getTimeStampLong () {
        return this.timeStamp;
    }

    /**
     * Both timestamps are unboxed to long, so both must be set before sorting. For example, l1 =
     * 1000 and l2 = 2000 make t1 earlier, so the result is 1 and the second notification sorts
     * ahead.
     */
    @Override
    public int compare(NotificationModel prospect1, NotificationModel prospect2) {
        boolean result;

        // Returns -1 when the first is later, 1 when it is earlier, and 0 when the times are
        // equal.
        int res = -1;
        try {
            long l1 = prospect1.getTimeStampLong();
            long l2 = prospect2.getTimeStampLong();
            Timestamp t1 = new Timestamp(l1);
            Timestamp t2 = new Timestamp(l2);
            result = t1.before(t2);
            if(result){
                res = 1;
            } else if (l1 == l2) {
                res = 0;
            }
        } catch (NumberFormatException ignored) {
        }
        return res;
    }

    /**
     * Includes the message, type, prospect id and name, timestamp and subtype; the skus, duration
     * and user type are left out of the text.
     */
    @Override
    public String toString() {
        return "NotificationModel{" +
                "message='" + message + '\'' +
                ", type='" + type + '\'' +
                ", prospectId='" + prospectId + '\'' +
                ", prospectName='" + prospectName + '\'' +
                ", timeStamp=" + timeStamp +
                ", subType=" + subType +
                '}';
    }

    public Long getSubType() {
        return subType;
    }

    public void setSubType(Long subType) {
        this.subType = subType;
    }

    public String getCourseSku() {
        return courseSku;
    }

    public void setCourseSku(String courseSku) {
        this.courseSku = courseSku;
    }

    public String getStepSku() {
        return stepSku;
    }

    public void setStepSku(String stepSku) {
        this.stepSku = stepSku;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    /**
     * Not set by the constructor, so it is null until setUserType is called.
     */
    private String userType;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserType() {
        return userType;
    }

}

/*
 * Analytics for one step of a course: title, type, completed, opened and played counts, a raw and
 * a display maximum duration, and a last opened time. AnalyticsCourseInfo treats a step as done
 * when its completed count is above zero. The last opened time is kept as a long and formatted on
 * each read with the same pattern as AnalyticsInfoObj.
 */
package com.rensatia.adv.model.analytics;

import com.rensatia.adv.util.DateTimeUtils;

import java.io.Serializable;

public class CourseStepAnalytics implements Serializable {

    private String title;
    /**
     * Primitive longs default to 0, so a step with no values set reads as not completed, never
     * opened and never played.
     */
    private long completedCount;
    private long openedCount;
    private long playedCount;
    private long lastTimeOpened;

    public long getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(long maxDuration) {
        this.maxDuration = maxDuration;
    }

    private long maxDuration;

    /**
     * The display string is stored separately from maxDuration and is not derived from it here, so
     * callers must set both.
     */
    public String getMaxDurationToShow() {
        return maxDurationToShow;
    }

    public void setMaxDurationToShow(String maxDurationToShow) {
        this.maxDurationToShow = maxDurationToShow;
    }

    private String maxDurationToShow;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(long completedCount) {
        this.completedCount = completedCount;
    }

    public long getOpenedCount() {
        return openedCount;
    }

    public void setOpenedCount(long openedCount) {
        this.openedCount = openedCount;
    }

    public long getPlayedCount() {
        return playedCount;
    }

    public void setPlayedCount(long playedCount) {
        this.playedCount = playedCount;
    }

    /**
     * Returns only the formatted text; the raw long is not exposed by any getter.
     */
    public String getLastTimeOpened() {
        return DateTimeUtils.convertTimeToDate(lastTimeOpened, dateFormat);
    }

    public void setLastTimeOpened(long lastTimeOpened) {
        this.lastTimeOpened = lastTimeOpened;
    }

    private String dateFormat = "MM-dd-yyyy hh:mm a";

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private String type;

}

/*
 * Course-level analytics entry that adds a list of step records, a stored total step count and an
 * sku to the fields it inherits. Progress and completion are derived from the step list. A step
 * counts as completed when its completed count is above zero. That count is divided by the stored
 * total for a percentage string, or compared with the list size for a completed flag.
 */
package com.rensatia.adv.model.analytics;

import android.content.Context;

import com.tchadv.ltddys.R;

import java.util.List;

public class AnalyticsCourseInfo extends AnalyticsInfoObj {

    private String sku;

    /**
     * Counts steps, not completions: steps with completed counts 3, 0 and 1 give 2. A null step
     * list gives 0.
     */
    public Long getCompletedStepsCount() {
        Long count = 0L;
        if(null != courseSteps) {
            for (CourseStepAnalytics courseStepAnalytics : courseSteps) {
                if(courseStepAnalytics.getCompletedCount() > 0L) {
                    count++;
                }
            }
        }
        return count;
    }

    public Long getTotalStepsCount() {
        return totalStepsCount;
    }

    public void setTotalStepsCount(Long totalStepsCount) {
        this.totalStepsCount = totalStepsCount;
    }

    private Long totalStepsCount;

    public List<CourseStepAnalytics> getCourseSteps() {
        return courseSteps;
    }

    public void setCourseSteps(List<CourseStepAnalytics> courseSteps) {
        this.courseSteps = courseSteps;
    }

    private List<CourseStepAnalytics> courseSteps;

    /**
     * Sets every inherited field to zero, an empty duration or a fixed name, so its getters return
     * non-null values.
     */
    public AnalyticsCourseInfo (Long totalStepsCount, List<CourseStepAnalytics> courseSteps) {
        this.totalStepsCount = totalStepsCount;
        this.courseSteps = courseSteps;
        setCount(0L);
        setLastPlayed(0L);
        setPlayed(0L);
        setOpened(0L);
        setDuration("");
        setName("Course1");
        setCompleted(0L);
        setLastTime(0L);
        setFirstTime(0L);

    }

    public AnalyticsCourseInfo () {
    }

    public String getProgress (Context context) {

        // Divides by the stored totalStepsCount, not by the list size, and unboxes it, so it must
        // be set first. With 2 of 8 steps completed this gives 25.0, shown as "25% " followed by
        // the localized complete text.
        Double progress = (double) getCompletedStepsCount() / (double) totalStepsCount * 100;
        return Math.round(progress) + "% " + context.getString(R.string.complete);
    }

    public boolean getCompletionStatus() {
        if(null == courseSteps) {
            return false;
        }

        // Uses the list size, not totalStepsCount, so an empty but non-null list reports complete.
        return getCompletedStepsCount() >= (long) courseSteps.size();
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}

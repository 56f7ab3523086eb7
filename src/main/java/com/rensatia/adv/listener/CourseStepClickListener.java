/*
 * Callbacks for a course step, with separate ones for the step and for its icon.
 */
package com.rensatia.adv.listener;

import com.rensatia.adv.model.course.CourseStep;

public interface CourseStepClickListener {

    void onCourseStepClick(CourseStep courseStep);

    void onCourseIconClick(CourseStep step);

}

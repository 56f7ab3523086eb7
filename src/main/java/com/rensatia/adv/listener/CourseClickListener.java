/*
 * Callback that receives the Course a user chose.
 */
package com.rensatia.adv.listener;

import com.rensatia.adv.model.course.Course;

public interface CourseClickListener {

	void onCourseClicked(Course course);

}

/*
 * Wraps the course detail data that Gson reads from the JSON key response.
 */
package com.rensatia.adv.model.course;

public class CourseDetailResponseHolder {
	
	private CourseDetailDataHolder response;

	public CourseDetailDataHolder getResponse() {
		return response;
	}

	@Override
	public String toString() {
		return "CoursesResponseHolder [response=" + response + "]";
	}
}

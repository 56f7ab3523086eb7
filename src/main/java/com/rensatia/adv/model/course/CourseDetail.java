package com.rensatia.adv.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * It's used for listing the course details as well as the steps of a course.
 * Each step of the course corresponds to {@link CourseStep} Object.
 * {@link CourseStep} has its own drill-down details such as {@link StepMedia} object.
 */

public class CourseDetail extends AbstractCourse implements Serializable {

	@SerializedName("content_item_type_name")
	private String contentTypeName;

	@SerializedName("steps")
	private List<CourseStep> courseSteps;

	public String getContentTypeName() {
		return contentTypeName;
	}

	public List<CourseStep> getCourseSteps() {
		return courseSteps;
	}

	public void setCourseSteps(List<CourseStep> courseSteps) {
		this.courseSteps = courseSteps;
	}

	/**
	 * Copies this course's skuId into every step so each step knows its parent course; does
	 * nothing when steps is null, and must run after skuId is set.
	 */
	public void setCourseSkuOnSteps() {
		if(courseSteps != null) {
			for(CourseStep courseStep : courseSteps) {
				courseStep.setCourseSkuId(skuId);
			}
		}
	}

}

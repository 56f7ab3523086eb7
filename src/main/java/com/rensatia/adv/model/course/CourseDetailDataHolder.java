/*
 * Gson fills courseDetailData from the "data" key through the annotation, since the field name
 * differs from the key. status and message come from BaseResponseHolder through its getters.
 */
package com.rensatia.adv.model.course;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of a course's detail; the course sits in data.
 */
public class CourseDetailDataHolder extends BaseResponseHolder {

	@SerializedName("data")
	private CourseDetail courseDetailData;

	public CourseDetail getCourseDetailData() {
		return courseDetailData;
	}

	@Override
	public String toString() {
		return "CourseDetailDataHolder [status=" + isStatus() + ", message=" + getMessage() + ", data=" + courseDetailData + "]";
	}
}

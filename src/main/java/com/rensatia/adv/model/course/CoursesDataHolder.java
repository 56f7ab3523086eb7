/*
 * Gson fills data from the "data" key by its field name. Serializable lets the whole reply be
 * passed on as one object, and toString adds the base status and message.
 */
package com.rensatia.adv.model.course;

import com.rensatia.adv.model.BaseResponseHolder;

import java.io.Serializable;

/**
 * The "response" object of the course lists; the page of courses sits in data.
 */
public class CoursesDataHolder extends BaseResponseHolder implements Serializable {

	private CoursesData data;

	public CoursesData getData() {
		return data;
	}

	@Override
	public String toString() {
		return "CoursesDataHolder [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

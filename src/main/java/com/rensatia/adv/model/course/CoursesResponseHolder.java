package com.rensatia.adv.model.course;

import java.io.Serializable;

//Responsible for handling the inner response which carries the actual data to be displayed.
public class CoursesResponseHolder implements Serializable {

	/**
	 * Wraps the inner data object; Gson fills response and no setter exists.
	 */
	private CoursesDataHolder response;

	public CoursesDataHolder getResponse() {
		return response;
	}

	@Override
	public String toString() {
		return "CoursesResponseHolder [response=" + response + "]";
	}
}

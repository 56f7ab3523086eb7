/*
 * Wraps a base response that Gson reads from the JSON key response. toString prints it inside a
 * labelled bracket form.
 */
package com.rensatia.adv.model.course;

import com.rensatia.adv.model.BaseResponseHolder;

public class SendCourseResponseHolder {
	
	private BaseResponseHolder response;

	public BaseResponseHolder getResponse() {
		return response;
	}

	@Override
	public String toString() {
		return "SendCourseResponseHolder [response=" + response + "]";
	}
}

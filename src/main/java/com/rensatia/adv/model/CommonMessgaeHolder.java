/*
 * Holds one BaseResponseHolder in the field response, with a getter, a setter and a toString that
 * prints it.
 */
package com.rensatia.adv.model;

public class CommonMessgaeHolder {
	
	private BaseResponseHolder response;

	public BaseResponseHolder getResponse() {
		return response;
	}

	public void setResponse(BaseResponseHolder response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "CommonMessgaeHolder{" +
				"response=" + response +
				'}';
	}
}

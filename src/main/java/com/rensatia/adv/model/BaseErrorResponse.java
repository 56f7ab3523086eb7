/*
 * Gson model that reads the error details from the JSON object under the key "response".
 */
package com.rensatia.adv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseErrorResponse {
	
	@Expose
	@SerializedName("response")
	private ErrorResponse response;

	public ErrorResponse getResponse() {
		return response;
	}
}

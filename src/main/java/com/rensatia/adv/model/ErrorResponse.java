/*
 * Gson model reading status, message and key from JSON keys of the same names. The fields are
 * boxed types, so a key missing from the JSON leaves its getter returning null.
 */
package com.rensatia.adv.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
	
	@Expose
	@SerializedName("status")
	private Boolean status;
	
	@Expose
	@SerializedName("message")
	private String message;
	
	@Expose
	@SerializedName("key")
	private Integer key;

	public Boolean getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Integer getKey() {
		return key;
	}
	
}

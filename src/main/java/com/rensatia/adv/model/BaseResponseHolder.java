/*
 * Holds the status flag and message shared by the reply types; status is false and message null
 * until set, so a reply without these keys reports status false.
 */
package com.rensatia.adv.model;

/**
 * The status and message every "response" object of the server carries; subclasses add their
 * data.
 */
public class BaseResponseHolder {

	private boolean status;
	private String message;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return "BaseResponseHolder [status=" + status + ", message=" + message + "]";
	}
}

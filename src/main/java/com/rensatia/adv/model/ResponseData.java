/*
 * Adds no fields; toString reads the base's private status and message through its getters.
 */
package com.rensatia.adv.model;

/**
 * Plain status/message reply, e.g. of marking a gift as played.
 */
public class ResponseData extends BaseResponseHolder {

	@Override
	public String toString() {
		return "ResponseData [status=" + isStatus() + ", message=" + getMessage() + "]";
	}
}

/*
 * Wraps one ShareProspectResponse in the field response; toString uses the response's own
 * toString, or prints null if none is set.
 */
package com.rensatia.adv.model;

public class ShareProspectResponseHolder {
	
	private ShareProspectResponse response;

	public ShareProspectResponse getResponse() {
		return response;
	}

	public void setResponse(ShareProspectResponse response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "ShareProspectResponseHolder [response=" + response + "]";
	}
	
}

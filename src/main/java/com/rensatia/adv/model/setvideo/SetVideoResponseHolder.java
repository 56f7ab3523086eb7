/*
 * Wraps one SetVideoResponse in a response field, the outer shape a reply is read into; toString
 * nests its text.
 */
package com.rensatia.adv.model.setvideo;

public class SetVideoResponseHolder {
	private SetVideoResponse response;

	public SetVideoResponse getResponse() {
		return response;
	}

	public void setResponse(SetVideoResponse response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "SetVideoResponseHolder [response=" + response + "]";
	}

}

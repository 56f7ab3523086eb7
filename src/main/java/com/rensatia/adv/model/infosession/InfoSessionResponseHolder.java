/*
 * Wraps a single InfoSessionResponse under the field name response, with accessors and a toString
 * that prints it.
 */
package com.rensatia.adv.model.infosession;

public class InfoSessionResponseHolder {
	
	private InfoSessionResponse response;

	public InfoSessionResponse getResponse() {
		return response;
	}

	public void setResponse(InfoSessionResponse response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "InfoSessionResponseHolder [response=" + response + "]";
	}

}

/*
 * Serializable wrapper that holds a single DiscoverResponse, with a getter, a setter and a
 * toString that prints it.
 */
package com.rensatia.adv.model.discover.discoverdetails;

import java.io.Serializable;

public class DiscoverResponseHolder implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private DiscoverResponse response;

	public DiscoverResponse getResponse() {
		return response;
	}

	public void setResponse(DiscoverResponse response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "DiscoverResponseHolder [response=" + response + "]";
	}

}

/*
 * Outer object Gson fills from the reply's top level; response is null if the key is missing, so
 * it must be checked before reading status.
 */
package com.rensatia.adv.model.authibo;

/**
 * Wraps an AuthenticateIBOResponse under the "response" key.
 */
public class AuthenticateIBOResponseHolder {

	private AuthenticateIBOResponse response;

	public AuthenticateIBOResponse getResponse() {
		return response;
	}

	public void setResponse(AuthenticateIBOResponse response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "AuthenticateIBOResponseHolder [response=" + response + "]";
	}
}

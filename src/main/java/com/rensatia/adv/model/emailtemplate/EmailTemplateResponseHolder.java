/*
 * Outermost wrapper of an email template reply: parsed data is reached through response, then its
 * message, then that message's user info.
 */
package com.rensatia.adv.model.emailtemplate;

public class EmailTemplateResponseHolder {
	private EmailTemplateResponse response;

	/**
	 * @return the response
	 */
	public EmailTemplateResponse getResponse() {
		return response;
	}

	/**
	 * @param response
	 *            the response to set
	 */
	public void setResponse(EmailTemplateResponse response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "EmailTemplateResponseHolder [response=" + response + "]";
	}

}

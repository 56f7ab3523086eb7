/*
 * Holds the status flag and nested message of an email template reply. getStatus returns isStatus,
 * so both accessors give the same nullable Boolean.
 */
package com.rensatia.adv.model.emailtemplate;

public class EmailTemplateResponse {
	/**
	 * A boxed Boolean that stays null until set, so unboxing it in a condition before then throws
	 * NullPointerException.
	 */
	private Boolean status;
	private EmailTemplateMessageResponse message;

	/**
	 * @return the message
	 */
	public EmailTemplateMessageResponse getMessage() {
		return message;
	}

	/**
	 * @param message
	 *            the message to set
	 */
	public void setMessage(EmailTemplateMessageResponse message) {
		this.message = message;
	}

	public Boolean getStatus() {
		return isStatus();
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public Boolean isStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "EmailTemplateResponse [status=" + status + ", message="
				+ message + "]";
	}

}

/*
 * Joined-sessions reply body with a status flag and a message. Here the message is an object
 * wrapping the session list rather than a string.
 */
package com.rensatia.adv.model.myinfosession;

public class JoinedSessionsResponse {

    private boolean status;
    private JoinedSessionsMessageHolder message;

    public boolean isStatus() {
	return status;
    }

    public void setStatus(boolean status) {
	this.status = status;
    }

    public JoinedSessionsMessageHolder getMessage() {
	return message;
    }

    public void setMessage(JoinedSessionsMessageHolder message) {
	this.message = message;
    }

    @Override
    public String toString() {
	return "JoinedSessionsResponse [status=" + status + ", message="
		+ message + "]";
    }

}

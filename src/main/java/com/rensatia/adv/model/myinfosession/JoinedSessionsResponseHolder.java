/*
 * Outermost wrapper of the joined-sessions reply; the sessions are reached through response, then
 * message, then the joined-sessions list.
 */
package com.rensatia.adv.model.myinfosession;

public class JoinedSessionsResponseHolder {

    private JoinedSessionsResponse response;

    public JoinedSessionsResponse getResponse() {
	return response;
    }

    public void setResponse(JoinedSessionsResponse response) {
	this.response = response;
    }

    @Override
    public String toString() {
	return "JoinedSessionsResponseHolder [response=" + response + "]";
    }

}

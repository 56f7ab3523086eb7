/*
 * Gson mapping of the joined_sessions array; it is the message part of JoinedSessionsResponse. The
 * list is null when the key is missing.
 */
package com.rensatia.adv.model.myinfosession;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JoinedSessionsMessageHolder {

    @SerializedName("joined_sessions")
    private List<JoinedSessionsHolder> joinedSessions;

    public List<JoinedSessionsHolder> getJoinedSessions() {
	return joinedSessions;
    }

    public void setJoinedSessions(List<JoinedSessionsHolder> joinedSessions) {
	this.joinedSessions = joinedSessions;
    }

    @Override
    public String toString() {
	return "JoinedSessionsMessageHolder [joined_sessions=" + joinedSessions
		+ "]";
    }

}

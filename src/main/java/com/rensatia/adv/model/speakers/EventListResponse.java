/*
 * Reply model that wraps one EventDetailData object beside the inherited status and message, and
 * toString prints all three.
 */
package com.rensatia.adv.model.speakers;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of an event's detail: the event and its speakers.
 */
public class EventListResponse extends BaseResponseHolder {

	private EventDetailData data;

	public EventDetailData getData() {
		return data;
	}

	@Override
	public String toString() {
		return "EventListResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

/*
 * Wraps one EventListResponse in a response field, the outer shape a reply is read into; toString
 * nests its text.
 */
package com.rensatia.adv.model.speakers;

public class EventDetailsResponseHolder {
	private EventListResponse response;

	public EventListResponse getResponse() {
		return response;
	}

	public void setResponse(EventListResponse response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "EventDetailsResponseHolder{" + "response=" + response + '}';
	}
}

/*
 * Wraps one SpeakerHostListResponse in a response field, the outer shape a reply is read into; it
 * defines no toString.
 */
package com.rensatia.adv.model.speakerlist;

import com.rensatia.adv.model.speaker.SpeakerHostListResponse;

public class SpeakerHostListResponseHolder {
	
	private SpeakerHostListResponse response;

	public SpeakerHostListResponse getResponse() {
		return response;
	}

	public void setResponse(SpeakerHostListResponse response) {
		this.response = response;
	}
	
	
}

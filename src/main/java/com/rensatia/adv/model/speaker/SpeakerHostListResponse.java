/*
 * Reply model holding a list of SpeakerHostData. Unlike most replies here it also has a setter, so
 * callers can replace the list after parsing.
 */
package com.rensatia.adv.model.speaker;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * The "response" object of the hosts and speakers lists.
 */
public class SpeakerHostListResponse extends BaseResponseHolder {

	private List<SpeakerHostData> data;

	public List<SpeakerHostData> getData() {
		return data;
	}

	public void setData(List<SpeakerHostData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "SpeakerHostListResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

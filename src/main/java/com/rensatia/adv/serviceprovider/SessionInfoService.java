/*
 * Declares saving one event's detail data and reading session lists filtered by ids, speaker,
 * host, or city and state, plus speakers.
 */
package com.rensatia.adv.serviceprovider;

import com.rensatia.adv.model.speakers.EventDetailData;

import java.util.List;

public interface SessionInfoService {
	void insertInfoSessionDetails(EventDetailData eventDetailData);

	List getInfoSessionList(String nids);

	List getInfoSessionListBasedOnSpeaker(String speakerId);

	List getInfoSessionListBasedOnHost(String hostMemberId);

	List getInfoSessionListBasedOnCityOrState(String city, String state);

	List getSpeakersList(String nid);

}

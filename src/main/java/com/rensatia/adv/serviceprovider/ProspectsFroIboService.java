/*
 * Declares ways of grouping an LtdPAProspectInfo into a SectionListItem, one method for each
 * ordering, so callers choose a method to match the selected sort. It also declares storage of the
 * prospect list: reading it, bulk inserting it, updating one prospect's status and clearing a
 * cache.
 */
package com.rensatia.adv.serviceprovider;

import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.List;
import java.util.Map;

public interface ProspectsFroIboService {

	SectionListItem getSectionListOnTheBaseOfAlphabets(
			LtdPAProspectInfo ltdPAProspectInfo);

	SectionListItem getSectionListOnTheBaseOfAlphabetsLastName(
			LtdPAProspectInfo ltdPAProspectInfo);

	SectionListItem getSectionListOnTheBaseOfPlayedVideo(
			LtdPAProspectInfo ltdPAProspectInfo);

	SectionListItem getSectionListOnTheBaseOfProspect(
			LtdPAProspectInfo ltdPAProspectInfo);

	SectionListItem getSectionListOnTheBaseOfShared(
			LtdPAProspectInfo ltdPAProspectInfo);

	SectionListItem getSectionListOnTheBaseOfRank(
			LtdPAProspectInfo ltdPAProspectInfo);

	SectionListItem getSectionListOnTheBaseOfCustomer(
			LtdPAProspectInfo ltdPAProspectInfo);

	SectionListItem getSectionListOnTheBaseOfLoggedIn(
			LtdPAProspectInfo ltdPAProspectInfo);

	List getListOfProspects();

	void insertListOfProspect(List listOfProspects);

	void updateProspectStatus(LtdPAProspectInfo ltdPAProspectInfo);

	/**
	 * Unlike the other groupings, this one also receives a String-to-String map along with the
	 * prospect info.
	 */
	SectionListItem getSectionListOnTheBaseOfStatus(
			LtdPAProspectInfo ltdPAProspectInfo,
			Map<String, String> statusMapValue);

	SectionListItem getSectionListOnTheBaseOfMostRecentlyAddedProspects(
			LtdPAProspectInfo ltdPAProspectInfo);

	void clearProspectListCache();
}

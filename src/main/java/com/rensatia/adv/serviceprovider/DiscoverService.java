/*
 * Declares saving and reading the discover tab list and per-tab detail records, which
 * DiscoverServiceImpl keeps in the local database.
 */
package com.rensatia.adv.serviceprovider;

import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;

import java.util.List;

public interface DiscoverService {

	void insertDiscoveryList(List discoverListData);

	List getDiscoveryListFromDb();

	void insertDiscoverTabDetails(DiscoverDetailsData discoverDetailsData);

	DiscoverDetailsData getDiscoverDetailsData(String tabId);
}

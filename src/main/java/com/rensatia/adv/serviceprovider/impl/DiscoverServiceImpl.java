/*
 * Saves and rebuilds the discover tab tree and per-tab detail records in the local database.
 * insertDiscoveryList writes each tab and its children, tagging each child with its parent's tab
 * id. getDiscoveryListFromDb reads rows whose MAIN_TAB_ID is -1 as the top level and reattaches
 * children through that link. insertDiscoverTabDetails saves a detail record and replaces its
 * videos, documents, weblinks and attributes in child tables keyed by DISCOVER_DETAILS_ID;
 * getDiscoverDetailsData reads them back through the four setDiscover helpers. Every id put into
 * SQL here goes through toSqlNumber first.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;

import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverAttributes;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDocuments;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverVideos;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverWeblinks;
import com.rensatia.adv.model.discover.discoverlist.DiscoverListData;
import com.rensatia.adv.serviceprovider.DiscoverService;

import java.util.ArrayList;
import java.util.List;

public class DiscoverServiceImpl extends BaseService implements
		DiscoverService {

	/**
	 * Set once in the constructor; all reads and writes in this class go through getdBAdapter().
	 */
	public DBAdapter dBAdapter;

	public DiscoverServiceImpl(Context baseFragmentActivity) {
		super(baseFragmentActivity);
		setdBAdapter(DBAdapter.getInstance(baseFragmentActivity));
	}

	/**
	 * Children are visited only when getHasChild() is positive. Before its insert, each child gets
	 * the parent's tab id as its main tab id, and that is the column the read side queries.
	 */
	@Override
	public void insertDiscoveryList(List discoverListDatas) {
		if (discoverListDatas != null && !discoverListDatas.isEmpty()) {
			for (Object object : discoverListDatas) {
				// Every element must be a DiscoverListData, or the cast throws ClassCastException.
				DiscoverListData discoverListData = (DiscoverListData) object;
				getdBAdapter().insertRecordWithoutConflict(discoverListData);
				if (discoverListData.getHasChild() > 0) {
					for (DiscoverListData subTab : discoverListData
							.getChildTabs()) {
						subTab.setMainTabId(discoverListData.getTabId());
						getdBAdapter().insertRecordWithoutConflict(subTab);
					}
				}
			}
		}

	}

	@Override
	public List getDiscoveryListFromDb() {
		List discoveryListToDisplay = new ArrayList();
		// Runs one query for the top level plus one more for each parent whose has-child flag is
		// positive, and both levels are ordered by POSITION.
		String query = "select * from DISCOVER_MAIN where MAIN_TAB_ID = -1 ORDER BY POSITION";
		
		List mainTabList = getdBAdapter().getData(
				DiscoverListData.class.getName(), query);
		if(mainTabList!=null && !mainTabList.isEmpty()){
			for (Object obj : mainTabList) {
				DiscoverListData discoverListData = (DiscoverListData) obj;
				if (discoverListData.getHasChild() > 0) {
					query = "select * from DISCOVER_MAIN where MAIN_TAB_ID = "
							+ toSqlNumber(String.valueOf(discoverListData.getTabId()))
							+ " ORDER BY POSITION";
					List subTblist = getdBAdapter().getData(
							DiscoverListData.class.getName(), query);
					if (subTblist != null && !subTblist.isEmpty()) {
						// The child list is replaced only when the query finds rows. Otherwise
						// childTabs is left as the adapter built it.
						discoverListData.setChildTabs(new ArrayList<>());
						for (Object subTab : subTblist) {
							DiscoverListData subTabListData = (DiscoverListData) subTab;
							discoverListData.getChildTabs().add(subTabListData);
						}					
					}
				}
				discoveryListToDisplay.add(discoverListData);
			}
		}
		return discoveryListToDisplay;
	}

	/**
	 * The detail row is inserted first. For each section whose has-flag is positive, the earlier
	 * child rows for this tab id are deleted before the new ones go in, so a repeat call replaces
	 * rather than duplicates them. A section whose flag is zero keeps any rows stored earlier.
	 */
	@Override
	public void insertDiscoverTabDetails(DiscoverDetailsData discoverDetailsData) {

		/*
		 * Insert main records into table
		 */
		getdBAdapter().insertRecord(discoverDetailsData);

		/*
		 * check if videos has data, insert video data
		 */
		if (discoverDetailsData.getHasVideos() > 0) {
			// String.valueOf turns the tab id into text for toSqlNumber. A tab id that does not
			// parse as a long turns into NULL, so the delete matches no row.
			getdBAdapter().deleteItem(
					"delete from DISCOVER_VIDEOS where DISCOVER_DETAILS_ID="
							+ toSqlNumber(String.valueOf(discoverDetailsData.getTabId())));
			// Each child is stamped with the parent's tab id, which is the DISCOVER_DETAILS_ID the
			// read helpers query by.
			for (DiscoverVideos discoverVideos : discoverDetailsData
					.getDiscoverVideos()) {
				discoverVideos.setDiscoverDetailsId(discoverDetailsData
						.getTabId());
				getdBAdapter().insertRecord(discoverVideos);
			}
		}

		/*
		 * check if document data is present, insert documents data
		 */
		if (discoverDetailsData.getHasDocuments() > 0) {
			getdBAdapter().deleteItem(
					"delete from DISCOVER_DOCUMENT where DISCOVER_DETAILS_ID="
							+ toSqlNumber(String.valueOf(discoverDetailsData.getTabId())));
			for (DiscoverDocuments discoverDocuments : discoverDetailsData
					.getDiscoverDocuments()) {
				discoverDocuments.setDiscoverDetailsId(discoverDetailsData
						.getTabId());
				getdBAdapter().insertRecord(discoverDocuments);
			}
		}

		/*
		 * if weblink data is present, insert weblinks data
		 */
		if (discoverDetailsData.getHasWeblink() > 0) {
			getdBAdapter().deleteItem(
					"delete from DISCOVER_WEBLINK where DISCOVER_DETAILS_ID="
							+ toSqlNumber(String.valueOf(discoverDetailsData.getTabId())));
			for (DiscoverWeblinks discoverWeblinks : discoverDetailsData
					.getDiscoverWeblinks()) {
				discoverWeblinks.setDiscoverDetailsId(discoverDetailsData
						.getTabId());
				getdBAdapter().insertRecord(discoverWeblinks);
			}
		}

		/*
		 * if attributes data is present, insert attributes data
		 */
		if (discoverDetailsData.getHasAttributes() > 0) {
			getdBAdapter().deleteItem(
					"delete from DISCOVER_ATTRIBUTES where DISCOVER_DETAILS_ID="
							+ toSqlNumber(String.valueOf(discoverDetailsData.getTabId())));
			for (DiscoverAttributes attributes : discoverDetailsData
					.getDiscoverAttributes()) {
				attributes.setDiscoverDetailsId(discoverDetailsData.getTabId());
				if (attributes.getAttValue() != null
						&& !attributes.getAttValue().isEmpty()) {
					// The value's text form has its double quotes and square brackets removed; for
					// example, text ["red","blue"] becomes red,blue. A null or empty value leaves
					// the comma-separated field unset.
					String commaSpeartedvalues = attributes.getAttValue()
							.toString().replace("\"", "").replace("[", "")
							.replace("]", "");
					attributes.setCommaSeperatedValues(commaSpeartedvalues);
				}
				getdBAdapter().insertRecord(attributes);
			}
		}
	}

	@Override
	public DiscoverDetailsData getDiscoverDetailsData(String tabId) {
		// A tabId that is not numeric turns into NULL, and TAB_ID = NULL matches no row under SQL
		// rules.
		String query = " select * from DISCOVER_DETAIL where TAB_ID = "
				+ toSqlNumber(tabId);
		DiscoverDetailsData discoverDetailsData = (DiscoverDetailsData) getdBAdapter()
				.getObject(DiscoverDetailsData.class.getName(), query);
		// Children are attached only when a detail row is found. Each helper checks its own
		// has-flag, so a zero flag skips that table even if rows exist there.
		if (discoverDetailsData != null) {
			discoverDetailsData = setDiscoverVideos(tabId,
					discoverDetailsData);
			discoverDetailsData = setDiscoverDocuments(tabId,
					discoverDetailsData);
			discoverDetailsData = setDiscoverWeblinks(tabId,
					discoverDetailsData);
			discoverDetailsData = setDiscoverAttributes(tabId,
					discoverDetailsData);
		}
		return discoverDetailsData;
	}

	/**
	 * Changes the given object in place and returns that same object. The attribute list is
	 * replaced with a fresh list only when the query returns rows.
	 */
	public final DiscoverDetailsData setDiscoverAttributes(String tabId,
			DiscoverDetailsData discoverDetailsData) {
		if (discoverDetailsData.getHasAttributes() > 0) {
			String query = " select * from DISCOVER_ATTRIBUTES where DISCOVER_DETAILS_ID = "
					+ toSqlNumber(tabId);
			List attributesList = getdBAdapter()
					.getData(DiscoverAttributes.class.getName(), query);
			if (attributesList != null && !attributesList.isEmpty()) {
				discoverDetailsData.setDiscoverAttributes(new ArrayList<>());
				for (Object obj : attributesList) {
					DiscoverAttributes attributes = (DiscoverAttributes) obj;
					discoverDetailsData.getDiscoverAttributes().add(attributes);
				}
			}
		}
		return discoverDetailsData;
	}

	/**
	 * Same pattern as setDiscoverAttributes, applied to DISCOVER_DOCUMENT.
	 */
	public final DiscoverDetailsData setDiscoverDocuments(String tabId,
			DiscoverDetailsData discoverDetailsData) {
		if (discoverDetailsData.getHasDocuments() > 0) {
			String query = " select * from DISCOVER_DOCUMENT where DISCOVER_DETAILS_ID = "
					+ toSqlNumber(tabId);
			List documentList = getdBAdapter().getData(
					DiscoverDocuments.class.getName(), query);
			if (documentList != null && !documentList.isEmpty()) {
				discoverDetailsData.setDiscoverDocuments(new ArrayList<>());
				for (Object obj : documentList) {
					DiscoverDocuments documents = (DiscoverDocuments) obj;
					discoverDetailsData.getDiscoverDocuments().add(documents);
				}
			}
		}
		return discoverDetailsData;
	}

	/**
	 * Same pattern as setDiscoverAttributes, applied to DISCOVER_WEBLINK.
	 */
	public final DiscoverDetailsData setDiscoverWeblinks(String tabId,
			DiscoverDetailsData discoverDetailsData) {
		if (discoverDetailsData.getHasWeblink() > 0) {
			String query = " select * from DISCOVER_WEBLINK where DISCOVER_DETAILS_ID = "
					+ toSqlNumber(tabId);
			List weblinkListData = getdBAdapter().getData(
					DiscoverWeblinks.class.getName(), query);
			if (weblinkListData != null && !weblinkListData.isEmpty()) {
				discoverDetailsData.setDiscoverWeblinks(new ArrayList<>());
				for (Object obj : weblinkListData) {
					DiscoverWeblinks weblinks = (DiscoverWeblinks) obj;
					discoverDetailsData.getDiscoverWeblinks().add(weblinks);
				}
			}
		}
		return discoverDetailsData;
	}

	/**
	 * Same pattern as setDiscoverAttributes, applied to DISCOVER_VIDEOS.
	 */
	public final DiscoverDetailsData setDiscoverVideos(String tabId,
			DiscoverDetailsData discoverDetailsData) {
		if (discoverDetailsData.getHasVideos() > 0) {
			String query = " select * from DISCOVER_VIDEOS where DISCOVER_DETAILS_ID = "
					+ toSqlNumber(tabId);
			List videoList = getdBAdapter().getData(
					DiscoverVideos.class.getName(), query);
			if (videoList != null && !videoList.isEmpty()) {
				discoverDetailsData.setDiscoverVideos(new ArrayList<>());
				for (Object obj : videoList) {
					DiscoverVideos videos = (DiscoverVideos) obj;
					discoverDetailsData.getDiscoverVideos().add(videos);
				}
			}
		}
		return discoverDetailsData;
	}

	public DBAdapter getdBAdapter() {
		return dBAdapter;
	}

	public void setdBAdapter(DBAdapter dBAdapter) {
		this.dBAdapter = dBAdapter;
	}

	/**
	 * Reduces a value to a plain integer literal for SQL. For example, " 42 " gives 42 and "007"
	 * gives 7, while null, "abc", "4.5" or a number beyond the long range gives the text NULL.
	 */
	private static String toSqlNumber(String value) {
		if (value == null) {
			return "NULL";
		}
		try {
			return String.valueOf(Long.parseLong(value.trim()));
		} catch (NumberFormatException e) {
			return "NULL";
		}
	}
}

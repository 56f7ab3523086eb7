/*
 * Gson fills data with one DiscoverListData per tab, keeping the reply's order. The list is null,
 * not empty, when the key is missing.
 */
package com.rensatia.adv.model.discover.discoverlist;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * The "response" object of the discover tab list.
 */
public class DiscoverListResponse extends BaseResponseHolder {

	private List<DiscoverListData> data;

	public List<DiscoverListData> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "DiscoverListResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

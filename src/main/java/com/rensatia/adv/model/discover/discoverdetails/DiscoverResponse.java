/*
 * Gson fills data from the "data" key. The fixed serialVersionUID keeps a serialized copy readable
 * after the class changes, as long as its fields stay compatible.
 */
package com.rensatia.adv.model.discover.discoverdetails;

import com.rensatia.adv.model.BaseResponseHolder;

import java.io.Serializable;

/**
 * The "response" object of one discover tab's details.
 */
public class DiscoverResponse extends BaseResponseHolder implements Serializable {

	private static final long serialVersionUID = 1L;

	private DiscoverDetailsData data;

	public DiscoverDetailsData getData() {
		return data;
	}

	@Override
	public String toString() {
		return "DiscoverResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

/*
 * Reply model for the prospect list and add-prospect calls, carrying an int key and one DataHolder
 * on top of the inherited status and message.
 */
package com.rensatia.adv.model.prospectslistmodels;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of the prospect list and add-prospect services; key tells partial results
 * of adding several prospects apart.
 */
public class ProspectListResponse extends BaseResponseHolder {

	/**
	 * A primitive, so a reply without a key reads as 0.
	 */
	private int key;

	private DataHolder data;

	public int getKey() {
		return key;
	}

	public DataHolder getData() {
		return data;
	}

	@Override
	public String toString() {
		return "ProspectListResponse [status=" + isStatus() + ", message=" + getMessage() + ", key=" + key
				+ ", data=" + data + "]";
	}
}

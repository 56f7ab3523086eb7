/*
 * Reply model that adds one MembersDataHolder, read through getData, to the inherited status and
 * message; it defines no toString.
 */
package com.rensatia.adv.model.selectmembers;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of the member list.
 */
public class MembersResponse extends BaseResponseHolder {

	private MembersDataHolder data;

	public MembersDataHolder getData() {
		return data;
	}
}

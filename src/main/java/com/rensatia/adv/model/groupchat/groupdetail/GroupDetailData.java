/*
 * Gson fills data from the "data" key, and status and message come from the base class.
 */
package com.rensatia.adv.model.groupchat.groupdetail;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of a group's detail.
 */
public class GroupDetailData extends BaseResponseHolder {

	private GroupDetailResponse data;

	public GroupDetailResponse getData() {
		return data;
	}
}

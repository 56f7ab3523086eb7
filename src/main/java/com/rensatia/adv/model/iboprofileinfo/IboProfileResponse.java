/*
 * Gson fills data with the reply's array of profiles. The profile sits at index 0, so a null or
 * empty list must be checked before get(0), which would otherwise throw.
 */
package com.rensatia.adv.model.iboprofileinfo;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * The "response" object of the business profile services: the profile is the first entry of data.
 */
public class IboProfileResponse extends BaseResponseHolder {

	private List<IboBusinessProfile> data;

	public List<IboBusinessProfile> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "IboProfileResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

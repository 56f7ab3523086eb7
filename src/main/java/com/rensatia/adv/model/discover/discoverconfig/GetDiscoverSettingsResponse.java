/*
 * Gson fills data from the "data" key. data is null when the reply carries no such key, so it must
 * be checked before use, and toString adds the base status and message.
 */
package com.rensatia.adv.model.discover.discoverconfig;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of the discover display settings.
 */
public class GetDiscoverSettingsResponse extends BaseResponseHolder {

	private GetDiscoverSettingData data;

	public GetDiscoverSettingData getData() {
		return data;
	}

	@Override
	public String toString() {
		return "GetDiscoverSettingsResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

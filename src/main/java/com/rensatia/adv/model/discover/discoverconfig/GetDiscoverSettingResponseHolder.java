/*
 * Wraps one GetDiscoverSettingsResponse so that Gson can map a JSON object with a response key
 * onto it; callers unwrap it through getResponse.
 */
package com.rensatia.adv.model.discover.discoverconfig;

public class GetDiscoverSettingResponseHolder {
	private GetDiscoverSettingsResponse response;

	public GetDiscoverSettingsResponse getResponse() {
		return response;
	}

	public void setResponse(GetDiscoverSettingsResponse response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "DiscoverSettingResponseHolder [response=" + response + "]";
	}

}

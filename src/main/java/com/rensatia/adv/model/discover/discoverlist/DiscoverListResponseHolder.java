/*
 * Holds a single DiscoverListResponse in its response field and passes it through unchanged via
 * getter, setter and toString.
 */
package com.rensatia.adv.model.discover.discoverlist;

public class DiscoverListResponseHolder {
private DiscoverListResponse response;

public DiscoverListResponse getResponse() {
	return response;
}

public void setResponse(DiscoverListResponse response) {
	this.response = response;
}

@Override
public String toString() {
	return "DiscoverListResponseHolder [response=" + response + "]";
}


}

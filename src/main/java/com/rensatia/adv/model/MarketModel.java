/*
 * Read-only market entry filled from JSON by Gson through the SerializedName keys; with no
 * setters, the fields change only by reflection and are null when a key is missing.
 */
package com.rensatia.adv.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the markets list. The keys are capitalised like ShowDropDown in MarketResponse;
 * an empty market code stands for "no market selected".
 */
public class MarketModel {

	@SerializedName("MarketName")
	private String marketName;

	@SerializedName("MarketCode")
	private String marketCode;

	/**
	 * Server root of the market, without the trailing slash.
	 */
	@SerializedName("MarketBaseURL")
	private String marketBaseURL;

	public String getMarketName() {
		return marketName;
	}

	public String getMarketCode() {
		return marketCode;
	}

	public String getMarketBaseURL() {
		return marketBaseURL;
	}

	@Override
	public String toString() {
		return "MarketModel [marketName=" + marketName + ", marketCode=" + marketCode + ", marketBaseURL=" + marketBaseURL + "]";
	}
}

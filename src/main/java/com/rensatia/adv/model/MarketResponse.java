/*
 * Gson model holding the list of markets and a flag that decides whether a market drop-down is
 * shown.
 */
package com.rensatia.adv.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MarketResponse {
	
	@SerializedName("markets")
	private List<MarketModel> marketModels = new ArrayList<>();

	@SerializedName("ShowDropDown")
	private String showDropDown;

	public List<MarketModel> getMarketModels() {
		return marketModels;
	}

	public void setMarketModels(List<MarketModel> marketModels) {
		this.marketModels = marketModels;
	}

	/**
	 * parseBoolean gives true only for "true" in any letter case; null, "1" or "yes" all give
	 * false.
	 */
	public boolean getShowDropDown() {
		return Boolean.parseBoolean(showDropDown);
	}

	public void setShowDropDown(String showDropDown) {
		this.showDropDown = showDropDown;
	}
}

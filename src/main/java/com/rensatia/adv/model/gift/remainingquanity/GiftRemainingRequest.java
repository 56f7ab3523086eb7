/*
 * A caller sets memberId and the SKU list, and Gson writes them under member_id and sku_ids.
 */
package com.rensatia.adv.model.gift.remainingquanity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON body of get-gifts-remaining-quantity: the sending member and the SKUs to check.
 */
public class GiftRemainingRequest {

	@SerializedName("member_id")
	private String memberId;

	@SerializedName("sku_ids")
	private List<String> skuIds;

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	/**
	 * Returns the list it was given, not a copy, so a change to that list also changes the
	 * request.
	 */
	public List<String> getSkuIds() {
		return skuIds;
	}

	public void setSkuIds(List<String> skuIds) {
		this.skuIds = skuIds;
	}
}

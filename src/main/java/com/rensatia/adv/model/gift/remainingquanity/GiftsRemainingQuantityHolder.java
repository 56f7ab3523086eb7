/*
 * Gson fills data with one entry per element of the reply's array, in order. The entries carry
 * only a count, so pairing each one with its SKU depends on that order.
 */
package com.rensatia.adv.model.gift.remainingquanity;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * Reply of get-gifts-remaining-quantity: status and message, and one entry per SKU asked for.
 */
public class GiftsRemainingQuantityHolder extends BaseResponseHolder {

	private List<GiftsRemainingQuantityData> data;

	public List<GiftsRemainingQuantityData> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "GiftsRemainingQuantityHolder [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

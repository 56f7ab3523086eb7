/*
 * Gson fills data from the "data" key. setData lets a caller replace or clear it after parsing,
 * and toString adds the base status and message for logging.
 */
package com.rensatia.adv.model.gift.giftquantity;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * Reply of the send-gift list: status and message, and the gifts under data.d.returnValue.
 */
public class GiftQuantityHolder extends BaseResponseHolder {

	private GiftQuantityDataHolder data;

	public GiftQuantityDataHolder getData() {
		return data;
	}

	public void setData(GiftQuantityDataHolder data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GiftQuantityHolder [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

/*
 * Gson fills data from the "data" key, and data stays null when the reply has no such key. The
 * setter lets a caller replace it after parsing.
 */
package com.rensatia.adv.model.gift.recivegifts;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * Reply of get-received-gifts: status and message, and the receiver with their gifts under data.
 */
public class GiftReceiverHolder extends BaseResponseHolder {

	private GiftReceiverDataHolder data;

	public GiftReceiverDataHolder getData() {
		return data;
	}

	public void setData(GiftReceiverDataHolder data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "GiftReceiverHolder [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

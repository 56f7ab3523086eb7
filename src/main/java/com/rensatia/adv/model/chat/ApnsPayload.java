/*
 * The APNS message must already be serialized to a string; this object only places it under its
 * key.
 */
package com.rensatia.adv.model.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Production APNS payload: the APNS message as a JSON string under the "APNS" key.
 */
public class ApnsPayload {

	@SerializedName("APNS")
	private String aPNS;

	public void setAPNS(String apns) {
		this.aPNS = apns;
	}
}

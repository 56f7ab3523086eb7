/*
 * Same shape as ApnsPayload but under the sandbox key; there is only a setter, so the field is
 * written and never read here.
 */
package com.rensatia.adv.model.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Sandbox APNS payload: the APNS message as a JSON string under the "APNS_SANDBOX" key.
 */
public class ApnsSandboxPayload {

	@SerializedName("APNS_SANDBOX")
	private String aPNSSANDBOX;

	public void setAPNSSANDBOX(String apnsSandbox) {
		this.aPNSSANDBOX = apnsSandbox;
	}
}

/*
 * Carries a chat push request out as JSON: a caller fills it through the setters, and Gson writes
 * each field under its snake_case key. There are no getters, since Gson reads the fields directly.
 * Each payload is held as a string, so its JSON goes out escaped inside one string value rather
 * than nested as an object.
 */
package com.rensatia.adv.model.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the chat push relay: the platform payloads, each already a JSON string, and
 * the member and app they go to.
 */
public class ChatModel {

	@SerializedName("member_id")
	private String memberId;

	@SerializedName("app_name")
	private String appName;

	@SerializedName("app_type")
	private String appType;

	@SerializedName("gcm_payload")
	private String gcmPayload;

	@SerializedName("apns_payload")
	private String apnsPayload;

	@SerializedName("apns_sandbox_payload")
	private String apnsSandboxPayload;

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public void setGcmPayload(String gcmPayload) {
		this.gcmPayload = gcmPayload;
	}

	public void setApnsPayload(String apnsPayload) {
		this.apnsPayload = apnsPayload;
	}

	public void setApnsSandboxPayload(String apnsSandboxPayload) {
		this.apnsSandboxPayload = apnsSandboxPayload;
	}
}

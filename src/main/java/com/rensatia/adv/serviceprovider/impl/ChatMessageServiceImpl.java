/*
 * Sends a chat push notification by building payloads for each platform, wrapping them in a
 * ChatModel and posting it as JSON. sendChatMessage calls createGcmPayload and createApnsObject
 * and serializes each with the shared Gson. It nests the APNS JSON string inside both a production
 * wrapper and a sandbox wrapper. It then posts the whole model, with an API key header read from
 * preferences, to the notification endpoint through SMNetworkUtility.performJsonPost, passing on
 * the caller's IEventListner.
 */
package com.rensatia.adv.serviceprovider.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.chat.APNS;
import com.rensatia.adv.model.chat.ApnsPayload;
import com.rensatia.adv.model.chat.ApnsSandboxPayload;
import com.rensatia.adv.model.chat.Aps;
import com.rensatia.adv.model.chat.Body;
import com.rensatia.adv.model.chat.ChatModel;
import com.rensatia.adv.model.chat.Data;
import com.rensatia.adv.model.chat.GCM;
import com.rensatia.adv.model.chat.GcmPayload;
import com.rensatia.adv.model.chat.Text;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.serviceprovider.ChatMessageService;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.CustomUserDataUtils;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat Message Service implementation
 */
public class ChatMessageServiceImpl implements ChatMessageService {

	public static final Gson gson = new GsonBuilder().disableHtmlEscaping()
			.create();

	@Override
	public void sendChatMessage(String toMemberId, String messageToSend,
			String chatId, String messageId, IEventListner iEventListner) {

		GcmPayload gcm = createGcmPayload(messageToSend, messageId);

		// Each payload is stored as a JSON string inside another object, so the final request body
		// holds JSON nested as escaped string values.
		String gcmPayload = gson.toJson(gcm);
		String apnsObjectInString = gson.toJson(createApnsObject(
				messageToSend, messageId));

		ApnsPayload apnsPayloadObject = new ApnsPayload();
		// The same serialized APNS string goes into both wrappers, so production and sandbox
		// receive identical content.
		apnsPayloadObject.setAPNS(apnsObjectInString);
		ApnsSandboxPayload apnsSandboxPayloadObject = new ApnsSandboxPayload();
		apnsSandboxPayloadObject.setAPNSSANDBOX(apnsObjectInString);

		String apnsPayload = gson.toJson(apnsPayloadObject);
		String apnsSandboxPayload = gson.toJson(apnsSandboxPayloadObject);

		ChatModel chatModel = new ChatModel();
		chatModel.setApnsPayload(apnsPayload);
		chatModel.setApnsSandboxPayload(apnsSandboxPayload);
		chatModel.setGcmPayload(gcmPayload);
		chatModel.setMemberId(toMemberId);
		chatModel.setAppName(CustomUserDataUtils.getAppName());
		chatModel.setAppType("Prospecting");
		String json = gson.toJson(chatModel);

		// headers
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Content-Type", "application/json");
		// The key is read from app preferences on each send rather than stored on the service.
		headers.put(
				"x-api-key",
				AppPreference.getValue(ApplicationController.getAppContext(),
						 "api_key_notification"));
		String url = BuildConfigFactory.getCurrentBuildConfig()
				.getUrlCloudMlmServer2() + Constants.CHAT_PUSH_NOTIFICATION.getValue();
		SMNetworkUtility.performJsonPost(url, json, headers, iEventListner);
	}

	/**
	 * Text and Body carry the same alert, Increment badge, type 1 and message id. After Gson
	 * serializes the GCM object, the text entry under data is copied to the key gcm.data.body and
	 * then removed, so the data object ends with body and gcm.data.body but no text. If parsing
	 * throws, the plain Gson output is used unchanged.
	 */
	public final GcmPayload createGcmPayload(String alert, String messageId) {

		Text textObject = new Text();
		textObject.setAlert(alert);
		textObject.setBadge("Increment");
		textObject.setNtype(1);
		textObject.setActualText(messageId);

		Body bodyObject = new Body();
		bodyObject.setAlert(alert);
		bodyObject.setBadge("Increment");
		bodyObject.setNtype(1);
		bodyObject.setActualText(messageId);

		Data dataObject = new Data();
		dataObject.setBody(bodyObject);
		dataObject.setText(textObject);

		// Create GCM object and associate the data object with GCM object
		GCM gcmObject = new GCM();
		gcmObject.setData(dataObject);

		String gcmJson = gson.toJson(gcmObject);
		try {
			JSONObject gcm = new JSONObject(gcmJson);
			if (gcm.has("data")) {
				JSONObject dat = gcm.getJSONObject("data");
				if (dat.has("text")) {
					dat.put("gcm.data.body", gcm.getJSONObject("data")
							.getJSONObject("text"));
					gcm.getJSONObject("data").remove("text");

					gcmJson = gcm.toString();
				}
			}
		} catch (JSONException e) {
			DebugHelper.printException(e);
		}

		GcmPayload gcm = new GcmPayload();
		gcm.setGCM(gcmJson);

		return gcm;
	}

	/**
	 * The badge here is the number 1, while the GCM payload uses the string Increment. The message
	 * id travels as the actual text.
	 */
	public final APNS createApnsObject(String alert, String messageId) {

		// PLATFORM SPECIFIC DATA: APS
		// create APNS object
		Aps apsObject = new Aps();
		apsObject.setAlert(alert);
		apsObject.setBadge(1);

		APNS apnsObject = new APNS();
		apnsObject.setAps(apsObject);
		apnsObject.setActualText(messageId);
        apnsObject.setNtype(1);

		return apnsObject;
	}

}

/*
 * Holds login-time configuration that Gson fills from one JSON object, matching each key to the
 * name in the field's SerializedName annotation. The values cover push messaging, identity pools,
 * platform application ARNs, Firebase and Twilio settings, store and opt-out URLs, and invite
 * texts, some in a separate English variant. The @field: target places each annotation on the
 * backing field, which is where Gson reads it. Every property is nullable and has a default, so a
 * consumer must null-check any value it uses, since any key can be absent.
 */
package com.rensatia.adv.model.push

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor. Gson can therefore build the object through it, and a key missing from the JSON
 * leaves that property at its default: null, or false for isOptOutViaCellUrlEnabled. The
 * discover_tab_redirection_mapping object is parsed into a Map of string keys to string values.
 */
data class PushKeysForLogin(
    @field:SerializedName("gcm_sender_id") var gcmSenderId: String? = null,
    @field:SerializedName("provider_name") var providerName: String? = null,
    @field:SerializedName("provider_name_prospect") var providerNameProspect: String? = null,
    @field:SerializedName("identity_pool_id") var identityPoolId: String? = null,
    @field:SerializedName("identity_pool_id_prospect") var identityPoolIdProspect: String? = null,
    @field:SerializedName("amazon_account_id") var amazonAccountId: String? = null,
    @field:SerializedName("platform_application_arn_gcm") var platformApplicationArnGcm: String? = null,
    @field:SerializedName("platform_application_arn_iOS") var platformApplicationArnIOS: String? = null,
    @field:SerializedName("platform_application_arn_debug_iOS") var platformApplicationArnDebugIOS: String? = null,
    @field:SerializedName("api_key_notification") var apiKeyNotification: String? = null,
    @field:SerializedName("store_url") var storeUrl: String? = null,
    @field:SerializedName("rest_api_key_parse") var restApiKeyParse: String? = null,
    @field:SerializedName("api_key_firebase_tokens") var apiKeyFirebaseTokens: String? = null,
    @field:SerializedName("twilio_account_sid") var twilioAccountSid: String? = null,
    @field:SerializedName("twilio_auth_token") var twilioAuthToken: String? = null,
    @field:SerializedName("register_invite_text") val registerInviteText: String? = null,
    @field:SerializedName("firebase_app_name") var firebaseAppName: String? = null,
    @field:SerializedName("fcm_api_key") var fcmApiKey: String? = null,
    @field:SerializedName("fcm_web_key") var fcmWebKey: String? = null,
    @field:SerializedName("google_analytics_shut_down_time") var googleAnalyticsShutDownTime: String? = null,
    @field:SerializedName("invite_to_website_mail_body_android") var inviteToRetailWebsiteEmailBody: String? = null,
    @field:SerializedName("invite_to_website_sms_text_android") var inviteToRetailWebsiteSMSText: String? = null,
    @field:SerializedName("invite_to_register_text_android") var inviteToRegisterSMSText: String? = null,
    @field:SerializedName("invite_to_register_text_android_en") val inviteToRegisterSMSTextEng: String? = null,
    @field:SerializedName("invite_to_discover_more_text_android") var inviteToDiscoverSMSText: String? = null,
    @field:SerializedName("invite_to_discover_more_text_android_en") val inviteToDiscoverSMSTextEng: String? = null,
    @field:SerializedName("firebase_app_id") var firebaseAppId: String? = null,
    @field:SerializedName("firebase_app_project_id") var firebaseAppProjectId: String? = null,
    @field:SerializedName("prospect_optout_via_cell_url") var optOutViaCellUrl: String? = null,
    @field:SerializedName("is_opt_out_via_cell_url_enabled") var isOptOutViaCellUrlEnabled: Boolean? = false,
    @field:SerializedName("discover_tab_redirection_mapping") var discoverTabRedirectionMapping: Map<String, String>? = null,

    )

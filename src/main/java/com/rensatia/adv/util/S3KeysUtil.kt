/*
 * Fetches a key file from S3 storage and copies its values into app preferences. getS3KeysFromFile
 * gets a pre-signed URL for the build-configured file name in the service's bucket. It then issues
 * a GET through SMNetworkUtility with this object as the callback. onSuccess parses the JSON into
 * PushKeysForLogin, writes each field under its own preference key and reports S3_KEYS_FETCH_KEY
 * to the optional listener, while onCancel is simply passed on. Two stored values depend on
 * whether the current user type is IBO, and several groups are written only when a
 * build-configuration flag is on.
 */
package com.rensatia.adv.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.rensatia.adv.listener.IEventListner
import com.rensatia.adv.model.push.PushKeysForLogin
import com.rensatia.adv.network.SMNetworkUtility
import com.rensatia.adv.serviceprovider.S3Services
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl
import com.rensatia.adv.util.common.AppPreference
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory

class S3KeysUtil(val context: Context, val listener: IEventListner?) :IEventListner{

    /**
     * Results arrive through onSuccess or onCancel rather than through the return value, which is
     * always Unit.
     */
    fun getS3KeysFromFile(): Unit? {
        val fileName = BuildConfigFactory.getCurrentBuildConfig().getS3KeysFileName()
        val s3Services: S3Services = S3ServicesImpl(context)
        val preSignedUrl = s3Services.getS3PreSignedUrl(s3Services.s3BucketName, fileName)
        SMNetworkUtility.performGet(preSignedUrl, this)
        return Unit
    }

    /**
     * Picks the IBO provider name for IBO users and the prospect variant for every other user
     * type, including a missing one. The user type is read from LPUtility at call time.
     */
    fun getProviderName(pushKeysForLogin: PushKeysForLogin): String? {
        val userType = LPUtility.getCurrentUserType(context)
        return if (isValidIBOUser(userType)) {
            pushKeysForLogin.providerName
        } else {
            pushKeysForLogin.providerNameProspect
        }
    }
    /**
     * Same rule as getProviderName: IBO users get identityPoolId, and any other or missing user
     * type gets identityPoolIdProspect.
     */
    fun getIdentityPoolId(pushKeysForLogin: PushKeysForLogin): String? {
        val userType = LPUtility.getCurrentUserType(context)
        return if (isValidIBOUser(userType)) {
            pushKeysForLogin.identityPoolId
        } else {
            pushKeysForLogin.identityPoolIdProspect
        }
    }
    /**
     * Null or empty types give false. Otherwise the match ignores case, so "ibo" and "IBO" both
     * pass while "IBO1" does not.
     */
    fun isValidIBOUser(userType: String?): Boolean {
        return if (userType == null || userType.isEmpty()) {
            false
        } else {
            userType.equals("IBO", ignoreCase = true)
        }
    }

    /**
     * The listener is notified even when parsing fails, because saveS3KeysToPreferences logs a
     * JsonSyntaxException instead of rethrowing it.
     */
    override fun onSuccess(response: String) {
        saveS3KeysToPreferences(response)
        listener?.onSuccess(S3_KEYS_FETCH_KEY)
    }

    override fun onCancel() {
        listener?.onCancel()
    }

    /**
     * A null response is ignored. Malformed JSON is caught in fromJson before any value is
     * written, so the keys stored earlier stay as they were.
     */
    fun saveS3KeysToPreferences(response: String?) {
        if (response != null) {
            val gson = Gson()
            try {
                val pushKeysForLogin: PushKeysForLogin = gson.fromJson(response,
                    object : TypeToken<PushKeysForLogin?>() {}.type)
                // Fields in this first group are passed to AppPreference without a null check, so
                // every successful parse rewrites these keys.
                AppPreference.saveValue(context, pushKeysForLogin.storeUrl,
                    "prospect_app_download_direct_link")
                AppPreference.saveValue(context, pushKeysForLogin.gcmSenderId, "gcm_sender_id")
                // Provider name and identity pool id are each stored under a single key, chosen
                // for the user type at parse time. A later change of user type takes a new parse
                // before these values switch.
                AppPreference.saveValue(context, getProviderName(pushKeysForLogin),
                    "provider_name")
                AppPreference.saveValue(context, getIdentityPoolId(pushKeysForLogin),
                    "identity_pool_id")
                AppPreference.saveValue(context, pushKeysForLogin.amazonAccountId, "account_id")
                AppPreference.saveValue(context, pushKeysForLogin.platformApplicationArnGcm,
                    "platform_application_arn")
                AppPreference.saveValue(context, pushKeysForLogin.apiKeyNotification,
                    "api_key_notification")
                AppPreference.saveValue(context, pushKeysForLogin.apiKeyFirebaseTokens,
                    "api_key_firebase_tokens")
                AppPreference.saveValue(context, pushKeysForLogin.twilioAccountSid,
                    "twilio_account_sid")
                AppPreference.saveValue(context, pushKeysForLogin.twilioAuthToken,
                    "twilio_auth_token")
                AppPreference.saveValue(context, pushKeysForLogin.registerInviteText,
                    "register_invite_text")
                AppPreference.saveValue(context, pushKeysForLogin.fcmApiKey,
                    "fcm_api_key")
                AppPreference.saveValue(context, pushKeysForLogin.fcmWebKey,
                    "fcm_web_key")
                AppPreference.saveValue(
                    context,
                    pushKeysForLogin.firebaseAppName,
                    "firebase_app_name"
                )
                AppPreference.saveValue(context, pushKeysForLogin.firebaseAppId,
                    "firebase_app_id")
                AppPreference.saveValue(context, pushKeysForLogin.firebaseAppProjectId,
                    "firebase_app_project_id")
                // From here on, most fields are written only when present, so a file that lacks
                // one leaves the previously saved value in place.
                if (pushKeysForLogin.googleAnalyticsShutDownTime != null) {
                    AppPreference.saveValue(
                        context, pushKeysForLogin.googleAnalyticsShutDownTime,
                        "google_analytics_shut_down_time"
                    )
                }
                // Retail website invite texts are stored only when the build enables that feature;
                // otherwise these keys are not touched.
                if (BuildConfigFactory.getCurrentBuildConfig().isRetailPersonalWebsiteEnabled) {
                    if (pushKeysForLogin.inviteToRetailWebsiteEmailBody != null) {
                        AppPreference.saveValue(
                            context, pushKeysForLogin.inviteToRetailWebsiteEmailBody,
                            "invite_to_website_mail_body_android"
                        )
                    }
                    if (pushKeysForLogin.inviteToRetailWebsiteSMSText != null) {
                        AppPreference.saveValue(
                            context, pushKeysForLogin.inviteToRetailWebsiteSMSText,
                            "invite_to_website_sms_text_android"
                        )
                    }
                }
                // The localized and English register invite texts are saved independently, each
                // only if present.
                if (BuildConfigFactory.getCurrentBuildConfig().isInviteToRegisterViaTextEnabled) {
                    if (pushKeysForLogin.inviteToRegisterSMSText != null) {
                        AppPreference.saveValue(
                            context, pushKeysForLogin.inviteToRegisterSMSText,
                            "invite_to_register_text_android"
                        )
                    }
                    if (pushKeysForLogin.inviteToRegisterSMSTextEng != null) {
                        AppPreference.saveValue(
                            context, pushKeysForLogin.inviteToRegisterSMSTextEng,
                            "invite_to_register_text_android_en"
                        )
                    }
                }
                // Discover invites follow the same pattern, under their own build flag.
                if (BuildConfigFactory.getCurrentBuildConfig().isInviteToDiscoverViaTextEnabled) {
                    if (pushKeysForLogin.inviteToDiscoverSMSText != null) {
                        AppPreference.saveValue(
                            context, pushKeysForLogin.inviteToDiscoverSMSText,
                            "invite_to_discover_text_android"
                        )
                    }
                    if (pushKeysForLogin.inviteToDiscoverSMSTextEng != null) {
                        AppPreference.saveValue(
                            context, pushKeysForLogin.inviteToDiscoverSMSTextEng,
                            "invite_to_discover_text_android_en"
                        )
                    }
                }
                if (pushKeysForLogin.optOutViaCellUrl != null) {
                    AppPreference.saveValue(
                        context, pushKeysForLogin.optOutViaCellUrl, "opt_out_via_cell_short_url"
                    )
                }
                // Stored through the boolean preference call rather than saveValue, and written
                // only when the field is present.
                if (pushKeysForLogin.isOptOutViaCellUrlEnabled != null) {
                    AppPreference.saveAppPreferenceBoolean(
                        context, pushKeysForLogin.isOptOutViaCellUrlEnabled!!, "is_opt_out_via_cell_url_enabled"
                    )
                }
                if(pushKeysForLogin.discoverTabRedirectionMapping != null) {
                    AppPreference.saveValue(context,
                        "discover_tab_redirection_mappings",
                        pushKeysForLogin.discoverTabRedirectionMapping
                    )
                }
            } catch (e: JsonSyntaxException) {
                DebugHelper.printException(e)
            }
        }
    }

    companion object {
        /**
         * Passed to the listener's onSuccess in place of the raw response, as the identifier of
         * this fetch.
         */
        const val S3_KEYS_FETCH_KEY = "s3_keys_fetch"
    }
}

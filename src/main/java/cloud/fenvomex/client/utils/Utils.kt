/*
 * Registers and updates this device's push endpoint through AWSUtility, using values kept in
 * ClientPreference, and manages a stored force-refresh flag. createEndpoint(context, listener)
 * gets an FCM token, reads the application ARN and region, and creates the endpoint if needed. It
 * then sets the token attribute on the endpoint and clears the flag when an ARN comes back. Custom
 * user data is written to the endpoint first and only then stored locally.
 */
package cloud.fenvomex.client.utils

import android.content.Context

import cloud.fenvomex.client.config.Attributes
import cloud.fenvomex.client.config.Keys
import cloud.fenvomex.client.listener.CompletionListener
import cloud.fenvomex.client.prefs.ClientPreference

internal object Utils {

    /**
     * The custom data is saved locally after the remote update; if the update returns null, the
     * value is not stored and an IOException is thrown.
     */
    fun updateCustomUserDataAttributes(context: Context?, endpointArn: String?, customUserData: String?) : String {
        // The map holds a single entry, so only the custom-data attribute is sent.
        val updateCustomUserDataAttributes: MutableMap<String, String?> = HashMap()
        updateCustomUserDataAttributes[Attributes.CUSTOM_USER_DATA.key] = customUserData
        // The local copy is written only after a non-null remote result, so stored data reflects
        // confirmed updates.
        val result = AWSUtility.setEndpointAttributes(context, endpointArn, updateCustomUserDataAttributes)
            ?: throw java.io.IOException("Endpoint attributes update failed")
        ClientPreference.getInstance().putString(context, Attributes.CUSTOM_USER_DATA.key, customUserData)
        return result
    }

    @JvmStatic
    @Throws(java.io.IOException::class)
    fun updateCustomUserDataAttributes(context: Context, customUserData: String) : String {
        // The target endpoint is the ARN saved by an earlier registration.
        val endpointArn: String = ClientPreference.getInstance().getString(context, Keys.ENDPOINT_ARN.key)
        return updateCustomUserDataAttributes(context, endpointArn, customUserData)
    }

    fun createEndpoint(context: Context?, token: String?, app_arn: String?, region: String?): String? {
        // The token attribute is sent so that an existing endpoint also carries the current token.
        val createEndpointAttributes: MutableMap<String, String?> = HashMap()
        createEndpointAttributes[Attributes.TOKEN.key] = token
        val endpointARN = AWSUtility.createEndpointARNIfNeeded(context, app_arn, token, region)
        // The return value is whatever setEndpointAttributes returns for that ARN, which may be
        // null.
        return AWSUtility.setEndpointAttributes(context, endpointARN, createEndpointAttributes)
    }

    @JvmStatic
    fun createEndpoint(context: Context, listener: CompletionListener?) {
        // This callback runs on FCMUtility's worker thread, so the AWS calls below run off the
        // main thread.
        FCMUtility.generateDeviceToken(context, object : CompletionListener {
            override fun onCompleted(token: String?) {
                // Without a token the listener gets null and no endpoint calls are made.
                if (token == null) {
                    listener?.onCompleted(null)
                    return
                }
                val app_arn: String = ClientPreference.getInstance().getString(context, Keys.APPLICATION_ARN.key)
                val region: String = ClientPreference.getInstance().getString(context, Keys.REGION.key)
                val arn = createEndpoint(context, token, app_arn, region)
                // The flag is cleared only on success, so a failed attempt still forces a refresh
                // on the next trigger.
                if (arn != null) {
                    setIsForceRefreshRequiredFlag(context, false)
                }
                listener?.onCompleted(arn)
            }
        })
    }

    @JvmStatic
    fun setIsForceRefreshRequiredFlag(context: Context?, is_forced: Boolean) {
        // canRefreshToken reads this stored value in later runs.
        ClientPreference.getInstance().putBoolean(context, Attributes.IS_FORCE_REFRESH_REQUIRED.key, is_forced)
    }

    @JvmStatic
    fun isForceRefreshRequired(context: Context?): Boolean {
        return ClientPreference.getInstance().getBoolean(context, Attributes.IS_FORCE_REFRESH_REQUIRED.key)
    }

}

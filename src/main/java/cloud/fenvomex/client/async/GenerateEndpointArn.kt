/*
 * Produces a push endpoint ARN in the background and reports it to an optional listener. trigger
 * decides what to do: when the device is online and a refresh is due, it runs the task, first
 * fetching a credentials provider if that feature is enabled and none exists. Otherwise it reports
 * the stored ARN, or a network error if there is none. doInBackground hands off to
 * Utils.createEndpoint and turns exceptions into error keys.
 */
package cloud.fenvomex.client.async

import android.content.Context
import android.os.AsyncTask

import cloud.fenvomex.client.config.Attributes
import cloud.fenvomex.client.config.Errors
import cloud.fenvomex.client.config.Keys
import cloud.fenvomex.client.listener.CompletionListener
import cloud.fenvomex.client.listener.CredentialsProviderListener
import cloud.fenvomex.client.listener.EndpointCreationListener
import cloud.fenvomex.client.prefs.ClientPreference
import cloud.fenvomex.client.utils.AWSUtility
import cloud.fenvomex.client.utils.NetworkUtility
import cloud.fenvomex.client.utils.Utils

import com.amazonaws.AmazonClientException

import java.io.IOException

class GenerateEndpointArn(@JvmField val context: Context,
                          @JvmField val listener: EndpointCreationListener?,
                          @JvmField val isForced: Boolean) : AsyncTask<Void?, Void?, Void?>(), CredentialsProviderListener {

    override fun doInBackground(vararg p0: Void?): Void? {
        try {
            // This call returns once the token request is registered, and the ARN arrives later
            // through this callback on another thread.
            Utils.createEndpoint(context, object : CompletionListener {
                override fun onCompleted(endpointArn: String?) {
                    if (listener != null) {
                        if (endpointArn != null) {
                            listener.onEndpointCreated(endpointArn)
                        } else {
                            // A failed token or endpoint call reaches the listener as onError with
                            // no error key.
                            listener.onError(null)
                        }
                    }
                }
            })
        } catch (e: AmazonClientException) {
            if (listener != null) {
                listener.onError(Errors.NETWORK_ERROR.key)
            }
        } catch (e: IOException) {
            if (listener != null) {
                listener.onError(Errors.NETWORK_ERROR.key)
            }
        } catch (e: java.lang.Exception) {
            // Any other exception is reported with the illegal-argument key.
            listener?.onError(Errors.Illegal_Argument_ERROR.key)
        }
        return null
    }

    fun trigger() {
        // The saved ARN is read up front but is only used when no refresh runs.
        val endpointArn = ClientPreference.getInstance().getString(context, Keys.ENDPOINT_ARN.key)
        if (canRefreshToken()) {
            executeAfterGettingProvider()
        } else if (listener != null) {
            // When there is no refresh and no saved ARN, the listener gets a network error.
            if (endpointArn == null) {
                listener.onError(Errors.NETWORK_ERROR.key)
            } else {
                listener.onEndpointCreated(endpointArn)
            }
        }
    }

    /**
     * Example: online, token saved, not forced, flag false gives false, so trigger returns the
     * cached ARN.
     */
    fun canRefreshToken(): Boolean {
        return NetworkUtility.isOnline(context) &&
                (ClientPreference.getInstance().getString(context, Attributes.TOKEN.key) == null || isForced || Utils.isForceRefreshRequired(context))
    }

    fun executeAfterGettingProvider() {
        // This instance is the callback, so a successful provider fetch continues in
        // onCredentailsProviderCreationSuccessful.
        if (ClientPreference.getInstance().getBoolean(context, Keys.IS_COGNITO_ENABLED.key) && AWSUtility.getCredentialsProvider() == null) {
            GetCredentialsProvider(context, this).execute()
        } else {
            executeAsyncTask()
        }
    }

    override fun onCredentailsProviderCreationSuccessful() {
        executeAsyncTask()
    }

    fun executeAsyncTask() {
        // An AsyncTask may be executed only once, so each instance supports a single background
        // run.
        this.execute()
    }

}

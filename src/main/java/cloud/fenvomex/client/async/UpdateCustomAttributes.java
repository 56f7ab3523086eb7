/*
 * Sends a custom-data update for the existing endpoint off the main thread and reports the outcome
 * to a listener. doInBackground checks connectivity, calls Utils.updateCustomUserDataAttributes,
 * and turns being offline or a caught failure into the NETWORK_ERROR key. A null result means
 * success. onPostExecute then calls one listener method on the main thread.
 */
package cloud.fenvomex.client.async;

import android.content.Context;
import android.os.AsyncTask;

import cloud.fenvomex.client.config.Errors;
import cloud.fenvomex.client.listener.UpdateAttributesListener;
import cloud.fenvomex.client.utils.NetworkUtility;
import cloud.fenvomex.client.utils.Utils;

import com.amazonaws.AmazonClientException;

import java.io.IOException;

/**
 * Update the existing endpoint with custom attributes.
 */
public class UpdateCustomAttributes extends AsyncTask<Void, Void, String> {

    public Context context;
    public UpdateAttributesListener listener;
    public String data;

    /**
     * Default Constructor.
     *
     * @param context  Context instance.
     * @param data     Updating data.
     * @param listener Listener instance.
     */
    public UpdateCustomAttributes(final Context context,
                                  final String data,
                                  final UpdateAttributesListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... params) {

        // Stays null only when the update returns without throwing.
        String error = null;

        if (NetworkUtility.isOnline(context)) {
            try {
                Utils.updateCustomUserDataAttributes(context, data);
            } catch (final AmazonClientException exception) {
                error = Errors.NETWORK_ERROR.getKey();
            } catch (final IOException e) {
                error = Errors.NETWORK_ERROR.getKey();
            }
        } else {
            // Being offline skips the call but reports the same key as a failed request, so the
            // listener cannot tell the two apart.
            error = Errors.NETWORK_ERROR.getKey();
        }

        return error;
    }

    @Override
    public void onPostExecute(final String error) {
        super.onPostExecute(error);
        if (null == error) {
            // Call listener.
            listener.onAttributesUpdated();
        } else {
            // Call listener with error.
            listener.onError(error);
        }
    }
}

package cloud.fenvomex.client.async;

import android.content.Context;
import android.os.AsyncTask;

import cloud.fenvomex.client.listener.CredentialsProviderListener;
import cloud.fenvomex.client.utils.CognitoIdentityUtility;

/**
 * Create a credential provider for cognito identity against the given
 * configuration.
 */
public class GetCredentialsProvider extends AsyncTask<Void, Void, Void> {

    /**
     * Kept only so it can be passed to the utility in doInBackground().
     */
    public Context context;
    public final CredentialsProviderListener listener;

    /**
     * Default Constructor.
     *
     * @param context  Context instance.
     * @param listener Listener instance.
     */
    public GetCredentialsProvider(final Context context,
                                  final CredentialsProviderListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs on a background thread. No result is produced, and nothing is caught here.
     */
    @Override
    public Void doInBackground(Void... params) {

        // Create a credentials provider.
        CognitoIdentityUtility.createCredentialsProvider(context);

        return null;
    }

    /**
     * Runs on the main thread and always reports success. No failure is reported to the listener.
     */
    @Override
    public void onPostExecute(final Void object) {
        super.onPostExecute(object);
        listener.onCredentailsProviderCreationSuccessful();
    }
}

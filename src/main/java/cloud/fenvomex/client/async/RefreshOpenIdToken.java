package cloud.fenvomex.client.async;

import android.content.Context;
import android.os.AsyncTask;

import cloud.fenvomex.client.utils.CognitoIdentityUtility;

/**
 * Refresh the identity ID via enhanced method to get refreshed identity Id.
 */
public class RefreshOpenIdToken extends AsyncTask<Void, Void, Void> {

    public Context context;

    /**
     * Default Constructor.
     *
     * @param context Context instance.
     */
    public RefreshOpenIdToken(final Context context) {
        this.context = context;
    }

    /**
     * Identity ID is fetched with the flag set to true. The result is discarded and no caller is
     * notified.
     */
    @Override
    public Void doInBackground(Void... params) {
        CognitoIdentityUtility.getIdentityIdFromServer(context, true);
        return null;
    }
}

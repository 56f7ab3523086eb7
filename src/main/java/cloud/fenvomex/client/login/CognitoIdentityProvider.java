package cloud.fenvomex.client.login;

import android.content.Context;

import cloud.fenvomex.client.async.RefreshOpenIdToken;
import cloud.fenvomex.client.config.Keys;
import cloud.fenvomex.client.prefs.ClientPreference;

import com.amazonaws.auth.AWSAbstractCognitoDeveloperIdentityProvider;
import com.amazonaws.regions.Regions;

/**
 * A developer-authenticated identity provider that reads its identity id and OpenID token from
 * stored client preferences.
 */
public class CognitoIdentityProvider extends AWSAbstractCognitoDeveloperIdentityProvider {
    public final Context context;

    public CognitoIdentityProvider(String accountId, String identityPoolId, Regions region, Context context) {
        super(accountId, identityPoolId, region);
        this.context = context;
    }

    @Override
    public String refresh() {
        // Clears the cached token so the stored values are reread.
        setToken(null);
        RefreshOpenIdToken refreshOpenIdToken = new RefreshOpenIdToken(context);
        // Run in this thread: refresh() is called from a background task, and waiting for a second
        // task on the same serial executor would never return.
        refreshOpenIdToken.doInBackground();
        // These reads follow the refresh, so they return the values it stored.
        String identityId = ClientPreference.getInstance().getString(context, Keys.IDENTITY_ID.getKey());
        String token = ClientPreference.getInstance().getString(context, Keys.OPENID_TOKEN.getKey());
        update(identityId, token);
        return token;
    }

    @Override
    public String getProviderName() {
        // The developer provider name is the one stored as the provider id, the key of the login
        // map.
        return ClientPreference.getInstance().getString(context, Keys.PROVIDER_ID.getKey());
    }

    @Override
    public String getIdentityId() {
        String identityId = ClientPreference.getInstance().getString(context, Keys.IDENTITY_ID.getKey());
        // The in-memory id takes priority, and the stored id is used only while no id has been
        // set.
        return this.identityId == null ? identityId : this.identityId;
    }
}

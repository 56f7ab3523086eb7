/*
 * Obtains a Cognito identity for a developer-authenticated user in two stages.
 * getIdentityIdFromServer signs a developer-identity token request with the stored basic keys and
 * stores the returned identity id and OpenID token in preferences. Unless told to skip, it then
 * calls createCredentialsProvider, which builds a caching Cognito credentials provider around
 * CognitoIdentityProvider, refreshes it and publishes it to AWSUtility. Both methods return null
 * on success and an AmazonClientException's message on failure.
 */
package cloud.fenvomex.client.utils;

import android.content.Context;

import cloud.fenvomex.client.cognitomodel.GetOpenIdTokenForDeveloperIdentityRequest;
import cloud.fenvomex.client.cognitomodel.GetOpenIdTokenForDeveloperIdentityResult;
import cloud.fenvomex.client.config.Keys;
import cloud.fenvomex.client.login.AndroidCognitoIdentityClient;
import cloud.fenvomex.client.login.CognitoIdentityProvider;
import cloud.fenvomex.client.prefs.ClientPreference;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.util.HashMap;

public abstract class CognitoIdentityUtility {
    /**
     * Synchronized on the class, so concurrent callers run the request and the preference writes
     * one at a time.
     */
    public synchronized static String getIdentityIdFromServer(final Context context, boolean skipCredentialsProviderCreation) {
        // Anonymous provider whose getCredentials returns AWSUtility's cached basic credentials;
        // refresh does nothing, so changed keys are not reloaded through it.
        AWSCredentialsProvider credentialsProvider = new AWSCredentialsProvider() {
            @Override
            public AWSCredentials getCredentials() {
                return AWSUtility.getCredentials(context);
            }

            @Override
            public void refresh() {
            }
        };

        AndroidCognitoIdentityClient cognitoClient;
        GetOpenIdTokenForDeveloperIdentityResult result;

        try {
            cognitoClient = new AndroidCognitoIdentityClient(credentialsProvider); // Client should run in a non-UI thread
            GetOpenIdTokenForDeveloperIdentityRequest request = new GetOpenIdTokenForDeveloperIdentityRequest();
            request.setIdentityPoolId(ClientPreference.getInstance()
                    .getString(context, Keys.AMAZON_COGNITO_IDENTITY_POOL_ID.getKey()));
            HashMap<String, String> map = new HashMap<>();
            // The logins map has a single entry: the stored provider id as key and the stored user
            // alias as value.
            map.put(ClientPreference.getInstance().getString(context, Keys.PROVIDER_ID.getKey()), ClientPreference.getInstance().getString(context, Keys.USER_ALIAS.getKey()));
            request.setLogins(map);
            // Any AmazonClientException here jumps to the catch before anything is stored.
            result = cognitoClient.getOpenIdTokenForDeveloperIdentity(request);
            ClientPreference.getInstance().putString(context, Keys.IDENTITY_ID.getKey(),
                    result.getIdentityId()); // identityId
            ClientPreference.getInstance().putString(context, Keys.OPENID_TOKEN.getKey(),
                    result.getToken()); //open id token
            // When skipping, control falls through to return null after the identity id and token
            // are stored.
            if (!skipCredentialsProviderCreation) {
                return createCredentialsProvider(context);
            }
        } catch (AmazonClientException ex) {
            // AmazonClientException also covers service errors; other runtime exceptions are not
            // caught and propagate.
            return ex.getMessage();
        }
        return null;
    }

    public static String createCredentialsProvider(Context context) {
        try {
            // A null or unknown region name makes valueOf throw, which is not an
            // AmazonClientException and so escapes this method.
            Regions regions = Regions.valueOf(ClientPreference.getInstance()
                    .getString(context, Keys.REGION.getKey()));

            // The developer provider reads its provider name, and its identity id until one is
            // set, from the preferences written by getIdentityIdFromServer.
            final CognitoIdentityProvider developerProvider = new CognitoIdentityProvider
                    (ClientPreference.getInstance().getString(context, Keys.ACCOUNT_ID.getKey()),
                            ClientPreference.getInstance().getString(context, Keys.AMAZON_COGNITO_IDENTITY_POOL_ID.getKey()),
                            regions,
                            context);

            // Initialize the credentials provider
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    context,
                    developerProvider,
                    regions
            );

            // Same single-entry logins map as the token request, keyed by the stored provider id.
            HashMap<String, String> map = new HashMap<>();
            map.put(ClientPreference.getInstance().getString(context, Keys.PROVIDER_ID.getKey()), ClientPreference.getInstance().getString(context, Keys.USER_ALIAS.getKey()));

            credentialsProvider.setLogins(map);
            // refresh fetches credentials now, so a failure surfaces here and the provider below
            // is not published.
            credentialsProvider.refresh();
            // Reached only after a successful refresh; AWSUtility's SNS client uses this provider
            // only if the client is built after this point.
            AWSUtility.setCredentialsProvider(credentialsProvider);
        } catch (AmazonClientException ex) {
            return ex.getMessage();
        }
        return null;
    }
}

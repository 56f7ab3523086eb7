/*
 * Keeps process-wide AWS state in static fields: basic credentials built from stored access and
 * secret keys, a lazily built SNS client, and a Cognito credentials provider supplied from
 * outside. The SNS client is built once, with the Cognito provider when the stored Cognito flag is
 * true and with the basic credentials otherwise, so whichever mode holds at first use stays in
 * force. createEndpointARNIfNeeded points that client at a region and endpoint, then reuses a
 * stored endpoint ARN or registers a new SNS platform endpoint and stores its ARN.
 * setEndpointAttributes updates an existing endpoint and marks it enabled.
 */
package cloud.fenvomex.client.utils;

import android.content.Context;

import cloud.fenvomex.client.config.Attributes;
import cloud.fenvomex.client.config.Keys;
import cloud.fenvomex.client.prefs.ClientPreference;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.CreatePlatformEndpointResult;
import com.amazonaws.services.sns.model.SetEndpointAttributesRequest;

import java.util.Map;

public abstract class AWSUtility {
    public static AWSCredentials awsCredentials;
    public static AmazonSNSClient pushClient;
    /**
     * Must be set through setCredentialsProvider before the SNS client is first built in Cognito
     * mode, or the client is passed a null provider.
     */
    public static CognitoCachingCredentialsProvider credentialsProvider;

    public static ClientConfiguration getClientConfiguration() {
        ClientConfiguration clientConfiguration = new ClientConfiguration();
        // Both timeouts are in milliseconds: 15 * 1000 = 15000, giving 15 seconds to connect and
        // 15 seconds of socket inactivity.
        clientConfiguration.setConnectionTimeout(15 * 1000); // 15 seconds
        clientConfiguration.setSocketTimeout(15 * 1000);// 15 seconds
        return clientConfiguration;
    }

    public static AWSCredentials getCredentials(Context context) {
        // Built once from the stored keys; later changes to those preferences are not picked up
        // while awsCredentials stays non-null.
        if (awsCredentials == null) {
            awsCredentials = new BasicAWSCredentials(ClientPreference.getInstance().
                    getString(context, Keys.ACCESS_KEY.getKey())
                    , ClientPreference.getInstance().getString(context, Keys.SECRET_KEY.getKey()));
        }
        return awsCredentials;
    }

    /**
     * Returns the cached SNS client, creating it with Cognito or basic credentials on first use.
     */
    public static AmazonSNSClient getAmazonSNSClient(Context context) {
        if (pushClient == null) {
            if (ClientPreference.getInstance().getBoolean(context, Keys.IS_COGNITO_ENABLED.getKey())) {
                pushClient = new AmazonSNSClient(credentialsProvider, getClientConfiguration());
            } else {
                pushClient = new AmazonSNSClient(getCredentials(context), getClientConfiguration());
            }
        }
        return pushClient;
    }

    public static String createEndpointARNIfNeeded(Context context, String applicationArn, String token, String region) {
        String endpointArn = ClientPreference.getInstance().getString(context,
                Keys.ENDPOINT_ARN.getKey());
        // The region string must match a Regions constant name such as "US_EAST_1"; enum valueOf
        // throws on a null or unknown name before any request is made.
        getAmazonSNSClient(context).setRegion(Region.getRegion(Regions.valueOf(region)));
        // setEndpoint runs after setRegion, so the build-config endpoint replaces the one
        // setRegion chose.
        getAmazonSNSClient(context).setEndpoint(com.rensatia.adv.util.config.buildconfig.BuildConfigFactory.getCurrentBuildConfig().awsEndpoint);
        // A stored ARN is returned without contacting SNS; only its absence leads to creation.
        if (endpointArn == null) {
            endpointArn = AWSUtility.createEndpoint(context, applicationArn, token);
        }
        return endpointArn;
    }

    public static String createEndpoint(Context context, String applicationArn, String token) {
        String endpointArn = null;
        String customData;
        // A null or empty application ARN skips the request and returns null, leaving any stored
        // ARN untouched.
        if (applicationArn != null && !applicationArn.isEmpty()) {
            CreatePlatformEndpointRequest cpeReq = new CreatePlatformEndpointRequest();
            cpeReq.setToken(token);
            cpeReq.setPlatformApplicationArn(applicationArn);
            customData = ClientPreference.getInstance().getString(context, Attributes.CUSTOM_USER_DATA.getKey());
            // The custom data is read from preferences under the attribute's own key name and is
            // added even when that read returns null.
            cpeReq.addAttributesEntry(Attributes.CUSTOM_USER_DATA.getKey(), customData);
            CreatePlatformEndpointResult result = getAmazonSNSClient(context).createPlatformEndpoint(cpeReq);
            endpointArn = result.getEndpointArn();
            // Storing the ARN makes later createEndpointARNIfNeeded calls reuse it instead of
            // creating another endpoint.
            ClientPreference.getInstance().putString(context, Keys.ENDPOINT_ARN.getKey(),
                    endpointArn);
        }

        return endpointArn;
    }

    /**
     * Returns the ARN it updated, or null when the ARN is null or empty and nothing is sent.
     */
    public static String setEndpointAttributes(Context context, String endpointArn, Map attributes) {
        if (endpointArn != null && !endpointArn.isEmpty()) {
            SetEndpointAttributesRequest sAttrReq = new SetEndpointAttributesRequest();
            sAttrReq.setEndpointArn(endpointArn);
            // The caller's map is changed in place: "Enabled" is set to "true", overwriting any
            // value it already held.
            attributes.put("Enabled", "true");
            sAttrReq.setAttributes(attributes);
            getAmazonSNSClient(context).setEndpointAttributes(sAttrReq);
            return endpointArn;
        }
        return null;
    }

    /**
     * Replacing the provider does not change an SNS client that has already been built.
     */
    public static void setCredentialsProvider(CognitoCachingCredentialsProvider provider) {
        credentialsProvider = provider;
    }

    public static CognitoCachingCredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }
}

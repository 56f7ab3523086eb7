/*
 * Follows the device's SNS endpoint through the IBO's session: after login, after a token rotation
 * delivered to the push listener, after the network drops and returns, and after a
 * package-replaced broadcast. Each stage reads the endpoint ARN saved in ClientPreference and
 * fetches that endpoint's attributes from SNS, so the checks are on what SNS holds.
 * FcmTokenShadow.token is set before each trigger so that the re-registration picks up the new
 * token.
 */
package com.rensatia.adv.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.listener.PushListener;
import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.start.FcmTokenShadow;
import com.rensatia.adv.util.common.AppPreference;

import cloud.fenvomex.client.config.Keys;
import cloud.fenvomex.client.prefs.ClientPreference;
import cloud.fenvomex.client.utils.AWSUtility;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.Map;

/**
 * The IBO's log-in reads the keys file from S3 and registers the device's FCM token as an SNS endpoint;
 * a new FCM token re-creates the endpoint, and so does a network change; after an app
 * update the subscription time and the hidden folder are cleared.
 */
public class PushRegistrationTest extends AppTestBase {

    @Test
    public void loginCreatesTheEndpointWithTheUsersData() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
        assertEquals("from the keys file", "100000000001", AppPreference.getValue(app.current(), "gcm_sender_id"));
        String arn = ClientPreference.getInstance().getString(app.current(), Keys.ENDPOINT_ARN.getKey());
        Map<String, String> endpoint = endpoint(arn);
        assertEquals("fcm-stand-in-token", endpoint.get("Token"));
        assertTrue(endpoint.toString(), endpoint.get("CustomUserData").contains("\"member_id\":\"LTD-USibo1\""));
        // A positive last subscription time shows that the registration was recorded; the update
        // at the end must remove the key entirely.
        assertTrue(ApplicationController.getAppWidePreferences().getLong("key_last_subscription_time", 0) > 0);

        // FCM rotates the token
        FcmTokenShadow.token = "rotated-token";
        // The listener is built through Robolectric's service lifecycle and called directly, as
        // FCM would call it on rotation; the settle gives the endpoint time to be made again.
        Robolectric.buildService(PushListener.class).create().get().onNewToken("rotated-token");
        app.settle(3000);
        // The ARN is read again because making the endpoint anew can store a different one.
        String rotated = ClientPreference.getInstance().getString(app.current(), Keys.ENDPOINT_ARN.getKey());
        assertEquals("rotated-token", endpoint(rotated).get("Token"));

        // the network changes; the endpoint is made again with the device's token of the moment
        FcmTokenShadow.token = "token-after-network-change";
        app.act("network off");
        app.act("network on");
        String remade = ClientPreference.getInstance().getString(app.current(), Keys.ENDPOINT_ARN.getKey());
        assertEquals("token-after-network-change", endpoint(remade).get("Token"));

        // the app was updated
        File hidden = new File(Environment.getExternalStorageDirectory(), "Android/data/.ltd");
        // mkdirs must succeed, so the folder exists before the broadcast, and its absence
        // afterwards shows that the update removed it along with its children.
        assertTrue(new File(hidden, "media").mkdirs());
        // setPackage limits the broadcast to this app's receivers, as the platform does for
        // ACTION_MY_PACKAGE_REPLACED.
        app.current().sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.current().getPackageName()));
        app.settle(500);
        assertFalse(ApplicationController.getAppWidePreferences().contains("key_last_subscription_time"));
        assertFalse(hidden.exists());
    }

    /**
     * Fails early on a missing ARN, then asks SNS for that endpoint's attributes, such as Token
     * and CustomUserData.
     */
    private Map<String, String> endpoint(String arn) {
        assertNotNull(arn);
        return AWSUtility.getAmazonSNSClient(app.current())
                .getEndpointAttributes(new GetEndpointAttributesRequest().withEndpointArn(arn)).getAttributes();
    }
}

package com.rensatia.adv.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.util.common.AppPreference;

import cloud.fenvomex.client.config.Keys;
import cloud.fenvomex.client.prefs.ClientPreference;
import cloud.fenvomex.client.utils.AWSUtility;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Job 17: the IBO's log-in reads the keys file from S3 and registers the device's FCM token as an SNS endpoint. */
@Config(shadows = FcmTokenShadow.class, instrumentedPackages = "com.google.firebase.messaging")
public class PushRegistrationTest extends AppTestBase {

    @Test
    public void loginCreatesTheEndpointWithTheUsersData() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
        assertEquals("from the keys file", "100000000001", AppPreference.getValue(app.current(), "gcm_sender_id"));
        String arn = ClientPreference.getInstance().getString(app.current(), Keys.ENDPOINT_ARN.getKey());
        assertNotNull(arn);
        Map<String, String> endpoint = AWSUtility.getAmazonSNSClient(app.current())
                .getEndpointAttributes(new GetEndpointAttributesRequest().withEndpointArn(arn)).getAttributes();
        assertEquals(FcmTokenShadow.TOKEN, endpoint.get("Token"));
        assertTrue(endpoint.toString(), endpoint.get("CustomUserData").contains("Android"));
        assertTrue(ApplicationController.getAppWidePreferences().getLong("key_last_subscription_time", 0) > 0);
    }
}

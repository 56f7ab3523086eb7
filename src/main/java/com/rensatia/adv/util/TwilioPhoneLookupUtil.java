/*
 * Checks a phone number against the Twilio Lookup service and reports the result to a listener.
 * checkValidPhoneNumberOnTwilioLookup builds the lookup URL and a Basic authorization header from
 * the account SID and auth token stored in AppPreference. It then starts a GET with this object as
 * the callback, and onSuccess reports true while onCancel reports false.
 */
package com.rensatia.adv.util;

import android.util.Base64;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.TwilioPhoneLookUpListener;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.util.common.AppPreference;

import java.util.HashMap;
import java.util.Map;

public class TwilioPhoneLookupUtil implements IEventListner {
    public TwilioPhoneLookUpListener listener;

    public TwilioPhoneLookupUtil(TwilioPhoneLookUpListener listener) {
        this.listener = listener;
    }

    public void checkValidPhoneNumberOnTwilioLookup(String phoneNumbertoBeChecked) {
        String url = "https://lookups.twilio.com/v1/PhoneNumbers/" + phoneNumbertoBeChecked;
        String auth;
        String twilioAccountSid = AppPreference.getValue(ApplicationController.getAppContext(), "twilio_account_sid");
        String twilioAuthToken = AppPreference.getValue(ApplicationController.getAppContext(), "twilio_auth_token");
        auth = twilioAccountSid + ":" + twilioAuthToken;
        // HTTP basic auth header value
        String encodedAuth = Base64.encodeToString(auth.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT inserts line breaks that would split the header value, so they are
        // stripped.
        encodedAuth = encodedAuth.replace("\n", "");

        Map<String, String> map = new HashMap<>();
        map.put("Authorization", "Basic " + encodedAuth);
        SMNetworkUtility.performGet(url, map, this);
    }

    @Override
    public void onSuccess(String data) {
        // Any successful response counts as valid; the body is not read.
        listener.onValidation(true);
    }

    @Override
    public void onCancel() {
        listener.onValidation(false);
    }
}

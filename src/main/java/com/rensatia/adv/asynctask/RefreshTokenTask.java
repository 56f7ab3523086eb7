/*
 * Refreshes the OAuth token and then sends a GET request with it. doInBackground asks OAuthUtils
 * for a new token only when there is an internet connection and returns null otherwise.
 * onPostExecute logs the user out when the token is an empty string. Otherwise it puts an
 * Authorization header built from the token into the header map and performs the GET, and
 * responses go to the listener.
 */
package com.rensatia.adv.asynctask;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.OAuthUtils;
import com.rensatia.adv.util.common.AppPreference;

import java.util.Map;

import utils.CommonValidationsUtils;

public class RefreshTokenTask extends CustomAsyncTask<Void, Void, String> {
    public IEventListner listener;
    public Map headers;
    public String url;

    public RefreshTokenTask(String url, Map headers, IEventListner listener) {
        this.url = url;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public String doInBackground(Void... unusedParams) {
        String refreshToken = null;
        if (CommonValidationsUtils.checkInternetConnection(ApplicationController.getAppContext())) {
            refreshToken = OAuthUtils.updateRefreshToken(ApplicationController.getAppContext());
        }
        return refreshToken;
    }

    @Override
    public void onPostExecute(String token) {

        if (token != null && token.isEmpty()) {
            cancelRequestAndLogout();
        } else {
            // headers is the caller's map and is changed in place; put replaces any Authorization
            // entry already there.
            headers.put("Authorization", OAuthUtils.getTokenForGetCall(token));
            SMNetworkUtility.performGetWtihAuthorization(url, headers, listener, false);
        }
    }

    /**
     * Static so it can be called without a task instance; it logs out the user saved under the
     * username preference.
     */
    public static void cancelRequestAndLogout() {
        LPUtility.logOutToUser(AppPreference.getValue(ApplicationController.getAppContext(), "username"), ApplicationController.getAppContext(), false, false);

    }
}

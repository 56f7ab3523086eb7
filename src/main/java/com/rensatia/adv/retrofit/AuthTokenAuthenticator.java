/*
 * Supplies OkHttp's response authenticator. When a request is challenged, it asks OAuthUtils to
 * refresh the token. It then either logs the user out or retries the original request with the
 * stored access_token as a Bearer header.
 */
package com.rensatia.adv.retrofit;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.OAuthUtils;
import com.rensatia.adv.util.common.AppPreference;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 * this class is responsible to get new access token if current one is expired
 */
public class AuthTokenAuthenticator implements Authenticator {
    @Override
    public Request authenticate(Route route, Response response) {
        String refreshTokenResponse = OAuthUtils.updateRefreshToken(ApplicationController.getAppContext());

        // A non-null empty refresh result ends the session: the user is logged out, and returning
        // null tells OkHttp to stop retrying. A null result falls through to the retry below.
        if (refreshTokenResponse != null && refreshTokenResponse.equals("")) {
            LPUtility.logOutToUser(AppPreference.getValue(ApplicationController.getAppContext(), "username"),
                    ApplicationController.getAppContext(),
                    false,
                    false);
            return null;
        }
        return response.request().newBuilder().header("Authorization", "Bearer " + AppPreference.getValue(ApplicationController.getAppContext(), "access_token")).build();
    }
}

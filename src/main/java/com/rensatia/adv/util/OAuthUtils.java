/*
 * Refreshes an OAuth2 access token. updateRefreshToken reads the stored refresh token, sends it
 * with the build config's client id and secret as a form-encoded POST through the Firebase
 * Performance-wrapped HTTP client, and parses the JSON reply. handleResponse branches on
 * response.status. A true status leads to saveUpdatedToken, which stores the new access and
 * refresh tokens. Any other status goes to handleInvalidCodeCase, which maps the error key to ""
 * or null. getTokenForGetCall builds an authorization value from the stored token type and a given
 * token.
 */
package com.rensatia.adv.util;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ParamNameConstants.LoginIboParamConstant;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OAuth2 Utility to update refresh token
 * 
 */
public abstract class OAuthUtils {

	/**
	 * Returns the new access token, "" when a caught exception occurs or the body stream is null,
	 * or null when the server answers with key 498. The narrower exceptions must be caught before
	 * IOException, because they extend it. IOException is only printed, while the others are
	 * tracked.
	 */
	public static String updateRefreshToken(Context context) {

		String newToken = "";
		HttpPost httppost = null;

		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			NetworkUtil.setRequestTimeout(httpClient);
			// The value sent is whatever is stored under "refresh_token". On success,
			// saveUpdatedToken replaces it with the rotated token, so the next call sends the new
			// one.
			String refreshToken = AppPreference.getValue(context, "refresh_token");
			httppost = buildHttpPostObject(BuildConfigFactory.getCurrentBuildConfig().getReBuildOAuthURL(), refreshToken);

			HttpResponse response = FirebasePerfHttpClient.execute(httpClient, httppost);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			if (is != null) {
				// The whole body is read as UTF-8. A body that is not JSON throws JSONException,
				// which is caught below, leaving the result "".
				String result = IOUtils.toString(is, "UTF-8");
				JSONObject responseJSON = new JSONObject(result);
				newToken = handleResponse(context,newToken, responseJSON);
			}
		} catch (UnsupportedEncodingException e) {
			DebugHelper.trackException(e);
		} catch (ClientProtocolException e) {
			DebugHelper.trackException(e);
		} catch (IOException e) {
			DebugHelper.printException(e);
		} catch (JSONException e) {
			DebugHelper.trackException(e);
		}
		return newToken;
	}

	/**
	 * newToken is returned unchanged when the reply has no "response" member. getBoolean throws
	 * JSONException if "status" is missing. Example: {"response":{"status":false,"key":498}} goes
	 * to handleInvalidResponse and yields null.
	 */
	public static String handleResponse(Context context,String newToken,JSONObject responseJSON) throws JSONException {
		if (responseJSON != null && responseJSON.has("response")) {
			JSONObject res = responseJSON.getJSONObject("response");
			if (res != null && res.getBoolean("status")) {
				newToken = handleValidResponse(context,newToken, res);
			} else {
				newToken = handleInvalidResponse(responseJSON);
			}
		}
		return newToken;
	}

	/**
	 * Reads response.key. getInt throws JSONException if the key is missing or not numeric.
	 */
	public static String handleInvalidResponse(JSONObject responseJSON) throws JSONException {
		JSONObject resjson = responseJSON.getJSONObject("response");
		final int key = resjson.getInt("key");
		return handleInvalidCodeCase(key);
	}

	/**
	 * Receives the inner "response" object, so the path read is response.data.users. getJSONObject
	 * throws if "data" is absent.
	 */
	public static String handleValidResponse(Context context, String newToken,JSONObject responseJSON) throws JSONException {
		JSONObject dataJSON = responseJSON.getJSONObject("data");
		if (dataJSON != null && dataJSON.has("users")) {
			JSONObject usersJSON = dataJSON.getJSONObject("users");
			if (usersJSON != null) {
				newToken = saveUpdatedToken(context, usersJSON);
			}
		}
		return newToken;
	}

	/**
	 * @param context
	 *            Application context
	 * @param usersJSON
	 *            Contains new Token and Refresh Token
	 * @return New access token
	 * @throws JSONException
	 */
	public static String saveUpdatedToken(Context context, JSONObject usersJSON) throws JSONException {
		String newToken;
		// Both tokens are read before anything is saved. If "refresh_token" is missing, getString
		// throws and neither value is stored, so the old pair stays consistent.
		newToken = usersJSON.getString("access_token");
		String refresh_token = usersJSON.getString("refresh_token");
		AppPreference.saveValue(context, newToken, "access_token");
		AppPreference.saveValue(context, refresh_token, "refresh_token");
		return newToken;
	}

	/**
	 * @param updateTokenURL
	 *            Update Token API Url
	 * @param refreshToken
	 *            Refresh Token
	 * @return HttpPost Return HttpPost object by user url and Refreh Token
	 *         string
	 * @throws UnsupportedEncodingException
	 */
	public static HttpPost buildHttpPostObject(String updateTokenURL, String refreshToken) throws UnsupportedEncodingException {
		// The client id and secret parameter names come from LoginIboParamConstant, and their
		// values come from the current build config. All three fields are URL-encoded as UTF-8.
		HttpPost httppost = new HttpPost(updateTokenURL);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair(LoginIboParamConstant.CLIENT_ID.getValues(), BuildConfigFactory.getCurrentBuildConfig().getOuthClientKey()));
		nameValuePairs.add(new BasicNameValuePair(LoginIboParamConstant.CLIENT_SECRET.getValues(),BuildConfigFactory.getCurrentBuildConfig().getOuthSecretKey()));
		nameValuePairs.add(new BasicNameValuePair("refresh_token", refreshToken));
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "utf-8");
		httppost.setEntity(entity);
		return httppost;
	}

	/**
	 * @param accessToken
	 *            Token from Preference
	 * @return Append with Token type and token
	 */
	public static String getTokenForGetCall(String accessToken) {
		String token_type = AppPreference.getValue(ApplicationController.getAppContext(), "token_type");
		// Example: with token type "Bearer" and token "abc", this returns "Bearer abc". A null or
		// empty stored type falls back to the lowercase prefix, giving "bearer abc".
		return token_type != null && !token_type.isEmpty() ? token_type + " " + accessToken : "bearer "+ accessToken ;
	}
	
	/**
	 * @param key Key received
	 * @return token Response
	 */
	public static String handleInvalidCodeCase(final int key) {
		String newToken;
		// Only 498 maps to null. -1 and every other key give "", the same value used for transport
		// failures.
		switch (key) {
			case -1:
				newToken = "";
				break;
			case 498:
				newToken = null;
				break;
			default:
				newToken = "";
				break;
		}
		return newToken;
	}
}

/*
 * Static helpers that send HTTP requests for the app, check connectivity, and keep a local table
 * of chat members. Form POSTs go through performPostNetwork, whose response is tested by
 * isTokenExpiry; on a token error the callers get a new token from OAuthUtils, swap it into the
 * parameter list with removeOldAccessToken and retry once with isFirstAttempt false. The
 * asynchronous variants run the request in a CustomAsyncTask and report to the listener's
 * onSuccess or onCancel. GET and JSON POST use HttpsURLConnection and return a body only for HTTP
 * 200. getShortUrl and getShortURLFromOwly share the static shortUrl field.
 */
package com.rensatia.adv.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.confiz.customasynctask.CustomAsyncTask;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.RefreshTokenTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.database.bean.beanimpl.IBOChatBeanImpl;
import com.rensatia.adv.downloadmodule.utilities.DialogUtils;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.IInviteViaTextListener;
import com.rensatia.adv.model.ibo.IBO;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.OAuthUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SMNetworkUtility {

	/**
	 * This Method checks for network availability via mobile,wifi,wimax.
	 * 
	 * @param context
	 * @return true, if network present else false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isNetworkPresent = false;
		// Any single network in the CONNECTED state is enough to return true; the loop does not
		// stop early, but the result is the same.
		if (connectivityManager != null) {
			NetworkInfo[] allNetworkInfo = connectivityManager
					.getAllNetworkInfo();
			if (allNetworkInfo != null) {
				for (int counter = 0; counter < allNetworkInfo.length; counter++) {
					if (allNetworkInfo[counter].getState() == NetworkInfo.State.CONNECTED)
						isNetworkPresent = true;
				}
			}
		}
		// WiMAX is queried on its own only when the scan above found nothing connected.
		if (!isNetworkPresent && connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
			if (networkInfo != null && networkInfo.isConnected())
				isNetworkPresent = true;
		}
		return isNetworkPresent;
	}

	/**
	 * get the version details of application.
	 */
	public static JSONObject getAppVersionUpdate() {
		JSONObject returnObject = null;
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		String accesstoken = AppPreference.getValue(
				ApplicationController.getAppContext(), "access_token");
		// The stored token is sent only when it is non-empty, so a first run without a token still
		// posts app_name and platform.
		if (accesstoken != null && !accesstoken.isEmpty())
			postParams.add(new BasicNameValuePair("access_token",
					accesstoken));
		postParams.add(new BasicNameValuePair("app_name",
				"dys"));
		postParams.add(new BasicNameValuePair("platform",
				"android"));
		String serviceURL = BuildConfigFactory.getCurrentBuildConfig()
				.getversionUpdateBaseUrl();
		// The first attempt is made with isFirstAttempt true, so performPostNetwork returns the
		// raw body even when it reports a token error, letting isTokenExpiry below see it.
		String returnString = performPostNetwork(serviceURL, postParams, true);
		boolean isExpiredInvalidOrMismatch = isTokenExpiry(returnString);
		if (isExpiredInvalidOrMismatch) {
			String accessTokenString = OAuthUtils
					.updateRefreshToken(ApplicationController.getAppContext());
			// Only an empty refreshed token logs the user out; a null token is not caught here and
			// goes on to the retry.
			if (accessTokenString != null && accessTokenString.isEmpty()) {
				LPUtility.logOutToUser(AppPreference.getValue(
						ApplicationController.getAppContext(),
						"username"), ApplicationController
						.getAppContext(), false, false);
				return null;
			}
			// The old token pair is removed before the new one is added, so the retry carries one
			// access_token value, not two.
			removeOldAccessToken(postParams);
			postParams.add(new BasicNameValuePair("access_token",
					accessTokenString));
			// On the retry a response that still reports a token error comes back as null from
			// performPostNetwork, so at most one refresh is tried per call.
			returnString = performPostNetwork(serviceURL, postParams, false);
			if (returnString == null)
				return null;
		} else if (returnString == null && !isExpiredInvalidOrMismatch)
			return null;
		try {
			// A body that is not valid JSON is logged and the method returns null.
			returnObject = new JSONObject(returnString);
		} catch (JSONException ex) {
			DebugHelper.printException(ex);
		}
		return returnObject;
	}

	/**
	 * Removes the first access_token pair in the caller's list, in place; later pairs with the
	 * same name stay.
	 */
	public static void removeOldAccessToken(List<NameValuePair> postParams) {
		// Uses to delete OLD Access Token
		for (NameValuePair nameValuePair : postParams) {
			if (nameValuePair.getName().equals("access_token")) {
				postParams.remove(nameValuePair);
				// Stopping right after the removal matters: going on with the for-each iterator
				// after changing the list would throw ConcurrentModificationException.
				break;
			}
		}
	}

	/**
	 * This method perform the post network with given parameters.
	 * 
	 * @param serviceURL
	 * @param postParams
	 * @param isFirstAttempt
	 */
	public static String performPostNetwork(String serviceURL,
			List<NameValuePair> postParams, boolean isFirstAttempt) {
		String returnString = null;
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		// A new client is created and given a timeout on each call, so no connection state is
		// shared between requests.
		NetworkUtil.setRequestTimeout(defaultHttpClient);
		HttpPost httpPost = new HttpPost(serviceURL);

		try {
			// Parameters are sent as an application/x-www-form-urlencoded body in UTF-8.
			httpPost.setEntity(new UrlEncodedFormEntity(postParams, "utf-8"));
			HttpResponse executeReponse = FirebasePerfHttpClient.execute(defaultHttpClient, httpPost);
			returnString = EntityUtils.toString(executeReponse.getEntity(),
					"UTF-8");
			// On a retry a token error is turned into null, so callers treat "token still bad
			// after refresh" like a failed request.
			if (!isFirstAttempt) {
				boolean isExpiredInvalidOrMismatch = isTokenExpiry(returnString);
				if (isExpiredInvalidOrMismatch
						|| (returnString == null && !isExpiredInvalidOrMismatch)) {
					return null;
				}
			}

		} catch (ClientProtocolException clientEx) {
			// Protocol and I/O failures are not rethrown; they collapse into a null result, the
			// same value callers check for a network failure.
			returnString = null;
		} catch (IOException ioEx) {
			returnString = null;
		}
		return returnString;
	}

	/**
	 * This Method performs the post network with given url and data and reads
	 * its response.
	 * 
	 * @param serviceURL
	 * @param json
	 * @param requestProperties
	 */
	public static String performPostNetwork(String serviceURL, String json,
			Map<String, String> requestProperties) {
		String returnString = null;
		HttpsURLConnection connection = null;
		try {
			URL obj = new URL(serviceURL);
			connection = (HttpsURLConnection) 
					FirebasePerfUrlConnection.instrument(obj.openConnection());

			// add reuqest header
			connection.setRequestMethod("POST");

			// requestProperties is iterated without a null check, so callers must pass a map, even
			// an empty one.
			for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
				connection.setRequestProperty(entry.getKey(), entry.getValue());
			}

			// Send post request
			connection.setDoOutput(true);
			OutputStream wr = connection.getOutputStream();
			// The JSON text is written as UTF-8 bytes; the content type, if any, comes only from
			// requestProperties.
			wr.write(json.getBytes("UTF-8"));
			wr.flush();
			wr.close();

			int responseCode = connection.getResponseCode();

			// Any status other than 200 yields null, including other 2xx codes, and the error body
			// is not read.
			if (responseCode == HttpsURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				String inputLine;
				StringBuffer response = new StringBuffer();

				// readLine drops line breaks, so a multi-line body is joined into one line; this
				// is harmless for JSON.
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();
				returnString = response.toString();
			} else {
				returnString = null;
			}
		} catch (IOException e) {
			returnString = null;
		}
		return returnString;
	}

	/**
	 * This method perform the post with given url and posting parameters.
	 * 
	 * @param serviceURL
	 * @param postParams
	 * @param listener
	 */
	public static void performPost(final String serviceURL,
			final List<NameValuePair> postParams, final IEventListner listener) {
		// Takes care of the token itself: the caller's list receives the stored access_token, and
		// a token error leads to one refresh and one retry before the listener is told.
		new CustomAsyncTask<Void, Void, String>() {

			@Override
			public String doInBackground(Void... params) {
				// The token is added to the caller's own list, so passing the same list twice
				// gives it more than one access_token pair on the first attempt.
				postParams.add(new BasicNameValuePair("access_token",
						AppPreference.getValue(
								ApplicationController.getAppContext(),
								"access_token")));
				return getResponseString();
			}

			public final String getResponseString() {
				String returnString = performPostNetwork(serviceURL,
						postParams, true);
				boolean isExpiredInvalidOrMismatch = isTokenExpiry(returnString);
				if (isExpiredInvalidOrMismatch) {
					String accessTokenString = OAuthUtils
							.updateRefreshToken(ApplicationController
									.getAppContext());
					// On a token error the refreshed token replaces the old one and the request is
					// retried; the first body is passed through only to be returned unchanged when
					// the refresh is empty.
					returnString = getResponse(returnString, accessTokenString);

				} else if (returnString == null && !isExpiredInvalidOrMismatch) {
					// A plain network failure cancels the task, so onPostExecute does not run, and
					// notifies the listener on the UI thread.
					this.cancel(true);
					new Handler(Looper.getMainLooper()).post(listener::onCancel);
				}
				return returnString;
			}

			public final String getResponse(String returnString,
					String accessTokenString) {
				// An empty refreshed token cancels the task and logs the user out; the listener is
				// not called on this path.
				if (accessTokenString != null && accessTokenString.isEmpty()) {
					this.cancel(true);
					LPUtility
							.logOutToUser(
									AppPreference
											.getValue(
													ApplicationController
															.getAppContext(),
													"username"),
									ApplicationController.getAppContext(),
									false, false);

				} else {
					removeOldAccessToken(postParams);
					postParams.add(new BasicNameValuePair(
							"access_token", accessTokenString));
					returnString = performPostNetwork(serviceURL, postParams,
							false);
					if (returnString == null) {
						this.cancel(true);
						// A failed retry, or one that still reports a token error, is posted to
						// onCancel on the main looper because this runs on the background thread.
						new Handler(Looper.getMainLooper()).post(listener::onCancel);
					}
				}
				return returnString;
			}

			@Override
			public void onPostExecute(String returnString) {
				super.onPostExecute(returnString);
				// Null here, for example when cancellation did not stop this callback, still
				// reaches the listener as onCancel.
				if (returnString != null) {

					listener.onSuccess(returnString);

				} else {

					listener.onCancel();
				}
			}
		}.execute();
	}

	/**
	 * This method perform the post with given url and posting parameters.
	 * 
	 * @param serviceURL
	 * @param postParams
	 * @param listener
	 */
	public static void performPost(final String serviceURL,
			final List<NameValuePair> postParams,
			final IInviteViaTextListener listener, final String type) {
		// Same flow as the IEventListner version above, except that success also hands back the
		// caller's type string.
		new CustomAsyncTask<Void, Void, String>() {

			@Override
			public String doInBackground(Void... params) {
				postParams.add(new BasicNameValuePair("access_token",
						AppPreference.getValue(
								ApplicationController.getAppContext(),
								"access_token")));
				return getResponseString();
			}

			public final String getResponseString() {
				String returnString = performPostNetwork(serviceURL,
						postParams, true);
				boolean isExpiredInvalidOrMismatch = isTokenExpiry(returnString);
				if (isExpiredInvalidOrMismatch) {
					String accessTokenString = OAuthUtils
							.updateRefreshToken(ApplicationController
									.getAppContext());
					returnString = getResponse(returnString, accessTokenString);

				} else if (returnString == null && !isExpiredInvalidOrMismatch) {
					this.cancel(true);
					new Handler(Looper.getMainLooper()).post(listener::onCancel);
				}
				return returnString;
			}

			public final String getResponse(String returnString,
					String accessTokenString) {
				if (accessTokenString != null && accessTokenString.isEmpty()) {
					this.cancel(true);
					LPUtility
							.logOutToUser(
									AppPreference
											.getValue(
													ApplicationController
															.getAppContext(),
													"username"),
									ApplicationController.getAppContext(),
									false, false);

				} else {
					removeOldAccessToken(postParams);
					postParams.add(new BasicNameValuePair(
							"access_token", accessTokenString));
					returnString = performPostNetwork(serviceURL, postParams,
							false);
					if (returnString == null) {
						this.cancel(true);
						new Handler(Looper.getMainLooper()).post(listener::onCancel);
					}
				}
				return returnString;
			}

			@Override
			public void onPostExecute(String returnString) {
				super.onPostExecute(returnString);
				if (returnString != null) {

					// The type given to performPost is returned unchanged, so one listener can
					// tell its requests apart.
					listener.onSuccess(returnString, type);

				} else {

					listener.onCancel();
				}
			}
		}.execute();
	}

	/**
	 * this method perform the get network with given url.
	 * 
	 * @param serviceURL
	 * @param listner
	 */
	public static void performGet(final String serviceURL,
			final IEventListner listner) {
		// A null map is accepted here because performGetNetwork checks for it before setting
		// headers.
		performGet(serviceURL, null, listner);
	}

	public static void performGet(final String serviceURL,
			final Map<String, String> requestProperties,
			final IEventListner listener) {
		// No token check is made on the response; any non-null body, even one that reports a token
		// error, goes to onSuccess.
		new CustomAsyncTask<Void, Void, String>() {

			@Override
			public String doInBackground(Void... params) {
				return performGetNetwork(serviceURL, requestProperties);
			}

			@Override
			public void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					listener.onSuccess(result);
				} else {
					listener.onCancel();
				}
			}
		}.execute();
	}

	/**
	 * this method perform the get network with given url and
	 * request properties.
	 * 
	 * @param serviceURL
	 * @param requestProperties
	 * @param listener
	 */
	public static void performGetWtihAuthorization(final String serviceURL,
			final Map<String, String> requestProperties,
			final IEventListner listener, final boolean isFirstAttempt) {
		new CustomAsyncTask<Void, Void, String>() {

			@Override
			public String doInBackground(Void... params) {
				return performGetNetwork(serviceURL, requestProperties);
			}

			@Override
			public void onPostExecute(final String result) {
				super.onPostExecute(result);
				// A body counts as success only when it is non-null and does not report a token
				// error.
				if (result != null && !isTokenExpiry(result))
					listener.onSuccess(result);
				else {
					// A token error on the first attempt is passed to RefreshTokenTask with the
					// same URL, headers and listener; a null body is not a token error, so it goes
					// to onCancel, as does any error on a later attempt.
					if (isFirstAttempt && isTokenExpiry(result)) {
						new RefreshTokenTask(serviceURL, requestProperties,
								listener).execute();
					} else
						listener.onCancel();
				}
			}
		}.execute();
	}

	/**
	 * This Method performs the get network with given url and with request
	 * properties.
	 * 
	 * @param serviceURL
	 * @param requestProperties
	 */
	public static String performGetNetwork(String serviceURL,
			Map<String, String> requestProperties) {
		String returnString = null;
		HttpsURLConnection connection = null;
		try {
			URL obj = new URL(serviceURL);
			// The cast requires an https URL; an http URL would make it throw ClassCastException,
			// which the IOException handler below does not catch.
			connection = (HttpsURLConnection)
					FirebasePerfUrlConnection.instrument(obj.openConnection());
			// add reuqest header
			connection.setRequestMethod("GET");

			if (requestProperties != null)
				for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
					connection.setRequestProperty(entry.getKey(),
							entry.getValue());
				}

			// No request body is sent for GET.
			connection.setDoOutput(false);

			int responseCode = connection.getResponseCode();

			// As with the JSON POST, only 200 returns a body; every other status and any
			// IOException give null.
			if (responseCode == HttpsURLConnection.HTTP_OK) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						connection.getInputStream()));
				String inputLine;
				StringBuilder response = new StringBuilder();

				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}
				in.close();
				returnString = response.toString();
			} else {
				returnString = null;
			}
		} catch (IOException e) {
			returnString = null;
		}
		return returnString;
	}

	public static void performJsonPost(final String serviceURL,
			final String json, final Map<String, String> requestProperties,
			final IEventListner listener) {
		// Sends the JSON on a background task; unlike performPost, no token is added and no
		// refresh is tried.
		new CustomAsyncTask<Void, Void, String>() {

			@Override
			public String doInBackground(Void... params) {
				return performPostNetwork(serviceURL, json, requestProperties);
			}

			@Override
			public void onPostExecute(String result) {
				super.onPostExecute(result);
				if (result != null) {
					listener.onSuccess(result);

				} else {
					listener.onCancel();
				}
			}
		}.execute();

	}

	public static void persistIBOListInDb(List<IBO> iboList, Context context) {
		// All existing rows are deleted before the insert, so the table ends up holding just this
		// list.
		DBAdapter.getInstance(context).deleteItem("delete from CHAT_IBO");

		List<IBOChatBeanImpl> chatIBObeanImpl = new ArrayList<IBOChatBeanImpl>(
				iboList.size());
		for (IBO iboImpl : iboList) {
			IBOChatBeanImpl bean = new IBOChatBeanImpl();
			bean.setMemberId(iboImpl.getOpenfireId());
			String fName = iboImpl.getFirstName();
			String lName = iboImpl.getLastName();
			// String concatenation turns a null first or last name into the text "null"; for
			// example, "Ana" and null give "Ana null".
			bean.setUserName(fName + " " + lName);
			chatIBObeanImpl.add(bean);
		}
		// The rows are written in one call after the whole list has been built.
		DBAdapter.getInstance(context).insertRecordList(chatIBObeanImpl);
	}

	public static List<IBOChatBeanImpl> getIboListFromDB(Context context) {
		// Reads back every row of the table written by persistIBOListInDb.
		List<ImplementationBase> data = DBAdapter.getInstance(context).getData(
				IBOChatBeanImpl.class.getName(), "select * from CHAT_IBO");
		List<IBOChatBeanImpl> beanImplList = new ArrayList<IBOChatBeanImpl>();
		// No rows, or a null result from getData, gives an empty list and never null.
		if (data != null && !data.isEmpty()) {
			for (ImplementationBase implementationBase : data) {
				beanImplList.add((IBOChatBeanImpl) implementationBase);
			}
		}
		return beanImplList;
	}

	/**
	 * Checks whether the response reports an expired, invalid or mismatched
	 * access token.
	 */
	public static boolean isTokenExpiry(String response) {
		// Only a JSON object shaped {"response":{"status":false,"key":N}} counts; for example key
		// 401 gives true and key 500 gives false.
		if (response != null) {
			try {
				JSONObject jsonResponse = new JSONObject(response);
				if (jsonResponse.has("response")) {
					JSONObject resultJObject = jsonResponse
							.getJSONObject("response");
					if (resultJObject != null) {
						boolean status = resultJObject
								.getBoolean("status");
						if (!status) {
							int codeValue = resultJObject.getInt("key");
							if (codeValue == 499
									|| isTokenExpiredInvalidOrMismatch(codeValue)
									|| codeValue == 400) {
								return true;
							}
						}

					}
				}
			} catch (JSONException ex) {
				// A body that is not JSON, such as an HTML error page, is treated as not a token
				// error.
				return false;
			}
		}
		return false;
	}

	/**
	 * Shared by every call to getShortUrl; the worker thread writes it and the caller reads it
	 * after join.
	 */
	public static String shortUrl;

	public static String getShortUrl(final Context context,
			final String longUrl) {
		// The request runs on a new thread, but join blocks the caller until it finishes, so the
		// method is synchronous for its caller.
		Thread thread = new Thread() {
			@Override
			public void run() {
				shortUrl = getShortURLFromOwly(context, longUrl);
			}
		};
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			// If the wait is interrupted, the method returns whatever shortUrl holds at that
			// moment, which may be an earlier call's value.
			DebugHelper.printException(e);
		}
		return shortUrl;
	}

	public static String getShortURLFromOwly(Context context, String longUrl) {
		String shortURL = "";
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			// The long URL is URL-encoded into the query string; for example "a b&c" becomes
			// "a+b%26c".
			URI uri = new URI(BuildConfigFactory.getCurrentBuildConfig().urlShortenerUrl + "?format=json&url="
					+ URLEncoder.encode(longUrl, "UTF-8"));
			HttpGet get = new HttpGet();
			get.setURI(uri);
			HttpResponse httpResponse = FirebasePerfHttpClient.execute(client, get);
			// The status code is read but not checked; any body, including an error page, is
			// parsed as JSON below.
			httpResponse.getStatusLine().getStatusCode();
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					httpResponse.getEntity().getContent()));

			String line;
			StringBuffer result = new StringBuffer("");
			while ((line = rd.readLine()) != null) {
				result.append(line);
			}
			rd.close();// close buffered reader stream
			JSONObject object = new JSONObject(result.toString());
			// getString throws when "shorturl" is missing, so a response without it lands in the
			// catch block and returns the empty string.
			if (object.getString("shorturl") != null)
				shortURL = object.getString("shorturl");
			return shortURL;
		} catch (Exception e) {
			// runs on the shortening thread: the toast is shown from the main thread
			new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> DialogUtils.showToast(context,
					context.getString(R.string.network_request_failure)));
			DebugHelper.printException(e);
			// Every failure returns "", never null, so callers of getShortUrl can check for an
			// empty string.
			return "";
		}

	}

	/**
	 * Token-error keys for isTokenExpiry besides 499 and 400: 419, 498 and 401 give true, all
	 * other keys give false.
	 */
	public static boolean isTokenExpiredInvalidOrMismatch(int key) {
		return key == 419
				|| key == 498
				|| key == 401;
	}
}

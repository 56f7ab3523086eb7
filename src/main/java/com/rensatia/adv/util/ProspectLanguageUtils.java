/*
 * Looks up a prospect's language. getProspectLanguage posts the prospect id to the language
 * service, and the given listener receives the reply. parseLanguageResponse turns that reply text
 * into the first language in its data array, or null. getLanguage returns the locale stored under
 * "custom_locale_for_call".
 */
package com.rensatia.adv.util;

import android.content.Context;

import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.GetServiceUrlUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provide API Call and prase the response and give supported prospect language.
 * <p/>
 *
 */
public abstract class ProspectLanguageUtils {

	public static String getLanguage(Context context) {

		return AppPreference.getValue(context, "custom_locale_for_call");
	}
	
	
	public static void getProspectLanguage(Context context, IEventListner listener, String prospectId) {

		// The endpoint is resolved by the GET_PROSPECT_LANGUAGE constant using the default call
		// type.
		String url = GetServiceUrlUtil.getInstance(context).getUrl(Constants.GET_PROSPECT_LANGUAGE, GetServiceUrlUtil.DEFAULT_CALL);
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("prospect_id", prospectId));
		
		SMNetworkUtility.performPost(url, nameValuePairs, listener);

	}

	public static String parseLanguageResponse(Context context, String responseText) {

		String language = null;
		
		try {
			JSONObject o = new JSONObject(responseText);
			if(o.has("response")){
				// The "response" member is fetched as a string and parsed again, so it works
				// whether it arrives as a nested object or as JSON text.
				JSONObject responseObj = new JSONObject(o.getString("response"));
				
				// The message is read before the status check. A missing "message" throws
				// JSONException, which is caught, and null is returned.
				String message = responseObj.getString("message");
				// A missing or false status shows the server message in a dialog and returns null.
				if(!responseObj.has("status") || !responseObj.getBoolean("status")){
					
					DialogUtils.showDialogMessage(context, message);
					return language;
				}
				
				JSONArray arr = responseObj.getJSONArray("data");
				if(arr!=null && arr.length()>0){
					// Example: data ["fr","en"] gives "fr". An empty array falls through and
					// returns null.
					language = arr.getString(0);
					return language;
				}
			}
		} catch (JSONException e) {
			DebugHelper.trackException(e);
		}
		return language; 
		
	}



}

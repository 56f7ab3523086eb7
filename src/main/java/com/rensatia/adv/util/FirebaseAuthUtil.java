/*
 * Fetches Firebase auth tokens and then starts Firebase client setup. getAuthTokens sends a GET to
 * the configured token URL, with the saved user id, the optional market code and an API key
 * header. The response comes back to onSuccess, which saves three tokens to preferences. It then
 * starts the initialization task with this object passed in. When that task reports back, or the
 * request is cancelled, the outer listener receives "firebase_auth_tokens_fetch".
 */
package com.rensatia.adv.util;

import android.content.Context;

import com.google.gson.Gson;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.FirebaseClientsInitializationTask;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.FirebaseAuthTokenResponse;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuthUtil implements IEventListner {


    public IEventListner listener;
    public Context context;

    public FirebaseAuthUtil(Context context, IEventListner listener){
        this.context = context;
        this.listener = listener;
    }


    public void getAuthTokens(){

        String occId = AppPreference.getValue(context, "openfire_id");

        String JWT_TOKEN_API_URL = BuildConfigFactory.getCurrentBuildConfig().getFirebaseTokenApiUrl();
        // The URL is the base, then the id, then "?marketCode=X" only when a code X is saved.
        String url = JWT_TOKEN_API_URL + occId + getMarketCodeParam();

        String api_key = BuildConfigFactory.getCurrentBuildConfig().getFirebaseTokenApiKey();

        Map<String,String> httpheaders = new HashMap<>();
        httpheaders.put("x-api-key",api_key);

        // This object is the callback, so the response body arrives in onSuccess.
        SMNetworkUtility.performGet(url,httpheaders,this);
    }

    public final String getMarketCodeParam(){
        String marketCode = "";
            // An empty saved code yields an empty string, which leaves the URL without a query.
            if(!getLastSelectedMarketName().equals(""))
                marketCode = "?marketCode=" + getLastSelectedMarketName();

        return marketCode;
    }

    public static String getLastSelectedMarketName(){
        return AppPreference.getValue(ApplicationController.getAppContext(), "current_selected_market_code", "");
    }

    public final void saveTokensToPreferences(String jsonResponse){
        if(jsonResponse!=null) {
            // Parsing expects a JSON body with the three token fields, and a null body saves
            // nothing.
            FirebaseAuthTokenResponse response = new Gson().fromJson(jsonResponse, FirebaseAuthTokenResponse.class);
            AppPreference.saveValue(context, response.getChatJwtToken(), "firebase_auth_token_chat");
            AppPreference.saveValue(context, response.getDashboardJWTToken(),"firebase_auth_token_dashboard");
            AppPreference.saveValue(context, response.getUseReportJWTToken(),"firebase_auth_token_use_report");

        }
    }

    @Override
    public void onSuccess(String object) {
        // onSuccess serves two callers. The init task reports with this fixed string, and any
        // other string is treated as the token response body.
        if(object.equalsIgnoreCase("firebase_clients_init_task")){
            listener.onSuccess("firebase_auth_tokens_fetch");
        }else {
            saveTokensToPreferences(object);
            // Tokens are saved before the task is created, and this object is passed to it.
            FirebaseClientsInitializationTask task = new FirebaseClientsInitializationTask(this, context);
            task.initializeFirebase();
        }

    }

    @Override
    public void onCancel() {
        // Cancellation reports the same string as success, so the caller can't tell the two apart.
        listener.onSuccess("firebase_auth_tokens_fetch");
    }
}

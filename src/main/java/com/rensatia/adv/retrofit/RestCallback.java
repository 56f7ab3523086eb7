/*
 * Adapts Retrofit callbacks to a ServerConnectListener and adds a single token-refresh retry per
 * callback instance. onResponse sorts each reply into success, error-body failure or token expiry.
 * The first expiry runs updateRefreshToken on a background task and re-enqueues a clone of the
 * call with this same callback. A second expiry logs the user out. Transport failures go straight
 * to the listener's onFailure. The requestCode given at construction is sent back with every
 * success and failure, so one listener can tell requests apart.
 */
package com.rensatia.adv.retrofit;

import android.content.Context;

import com.confiz.customasynctask.CustomAsyncTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.BaseErrorResponse;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.OAuthUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestCallback<T> implements Callback<T> {
    public ServerConnectListener listener;
    public Call call;
    public  Context context;
    /**
     * Cleared on the first expiry. Because the retry reuses this same instance, a second expiry
     * reaches logout instead of refreshing again.
     */
    public boolean isFirstTime=true;
    public int requestCode;
    /**
     * When true, onResponse returns before any listener call, so the caller hears nothing for that
     * reply.
     */
    public boolean isCanceled;

    public final boolean isCancelled() {
        return isCanceled;
    }
    /**
     * Constructor Accepting the listener
     * @param connectListener
     */
    public RestCallback(Context ctx,ServerConnectListener connectListener) {
        this.listener = connectListener;
        this.context = ctx;

    }

    public RestCallback(Context ctx,ServerConnectListener connectListener, int code) {
        this.listener = connectListener;
        requestCode = code;
        this.context = ctx;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A Retrofit Call can be executed only once, so a fresh clone is kept here for
        // retryRequest to enqueue.
        this.call=call.clone();
        if (isCancelled()) {
            return;
        }
        boolean isTokenExpiry = false;
        // A body is checked for the expiry marker. No body with an error status is reported
        // through handleErrorResponse and leaves isTokenExpiry false. An empty body on a
        // successful status counts as expiry.
        if (response.body() != null) {
            isTokenExpiry = SMNetworkUtility.isTokenExpiry(response.body().toString());
        }else if (!response.isSuccessful()) {
            handleErrorResponse(response);
        }else{
            isTokenExpiry = true;
        }
        if(isTokenExpiry && isFirstTime){
            isFirstTime = false;
            refreshTokenCall();
        } else if(isTokenExpiry && !isFirstTime){
            logoutFromApp();
        }else if (response.isSuccessful()) {
            listener.onSuccess(response.body(), requestCode);
        }

    }
    @Override
    public void onFailure(Call call, Throwable t) {
        ServerResponse serverResponse = new ServerResponse();
        serverResponse.setRequestCode(requestCode);
        serverResponse.setMessage(t.getMessage());
        listener.onFailure(serverResponse, requestCode);
    }
    public final void logoutFromApp() {
        LPUtility.logOutToUser(AppPreference.getValue(ApplicationController.getAppContext(), "username"),
                ApplicationController.getAppContext(),
                false,
                false
        );
    }

    public final void handleErrorResponse(Response response) {
        // With no error body, the listener gets no callback at all for this reply.
        if (response.errorBody() != null) {
            try {
                // string() consumes the error stream, so the body can be read only once. When the
                // parsed JSON lacks the nested message, the generic string resource is used
                // instead.
                BaseErrorResponse errorResponse = new Gson().fromJson(response.errorBody().string(), BaseErrorResponse.class);
                ServerResponse serverResponse = new ServerResponse();
                if (errorResponse != null && errorResponse.getResponse() != null && errorResponse.getResponse().getMessage() != null) {
                    serverResponse.setMessage(errorResponse.getResponse().getMessage());
                } else {
                    serverResponse.setMessage(context.getString(R.string.general_error));
                }
                listener.onFailure(serverResponse, requestCode);
            } catch(JsonSyntaxException | IOException | IllegalStateException ex){
                DebugHelper.trackException(ex);
                ServerResponse serverResponse = new ServerResponse();
                serverResponse.setMessage(context.getString(R.string.general_error));
                listener.onFailure(serverResponse, requestCode);
            }
        }
    }
    public final void refreshTokenCall() {

        CustomAsyncTask<Void, Void, String> customAsyncTask = new CustomAsyncTask<Void, Void, String>() {

            @Override
            public String doInBackground(Void... params) {
                return OAuthUtils.updateRefreshToken(context);
            }

            @Override
            public void onPostExecute(String resultValue) {
                // Runs once the background refresh finishes. A null token still leads to a retry.
                retryRequest(resultValue);
            }
        };
        customAsyncTask.execute();

    }

    public final void retryRequest(String accessToken) {
        Request newRequest;
        Request oldRequest = call.request();
        if (accessToken != null) {
            newRequest= call.request().newBuilder().header("access_token",accessToken).method(oldRequest.method(), oldRequest.body())
                    .build();
        }
        // Re-enqueues the stored clone with this callback, so the retried reply passes through
        // onResponse again with isFirstTime already false.
        call.enqueue(this);

    }

}

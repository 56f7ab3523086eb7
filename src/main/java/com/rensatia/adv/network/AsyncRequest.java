/*
 * Runs one RoboSpice request: it POSTs the RequestDTO to a URL built from its service URL and
 * type, then parses the reply with Gson into the DTO's response class. loadDataFromNetwork chooses
 * a form-encoded or JSON-body post by request mode. When the first attempt yields null and the
 * device is online, it refreshes the OAuth token, writes it into the DTO and retries once with
 * refresh disabled, so a second expiry logs the user out. The DTO's parameters and payload are
 * changed in place across these steps.
 */
package com.rensatia.adv.network;

import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.octo.android.robospice.request.SpiceRequest;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.network.request.RequestDTO;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.OAuthUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.GetServiceUrlUtil;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import utils.AppDebuger;
import utils.CommonValidationsUtils;

public class AsyncRequest extends SpiceRequest {

    public RequestDTO requestDTO;

    public GetServiceUrlUtil getServiceUrlUtil;

    public AppDebuger appDebuger;

    public Class responseClass;

    public DBAdapter dataBaseAdapter;

    public String tag = "AsyncRequest";


    /**
     * initAsyncRequest must fill the DTO and helpers before any network method runs, since those
     * methods read them directly. The policy allows two RoboSpice retries.
     */
    public AsyncRequest(RequestDTO requestDTO) {
        super(requestDTO.getResponseClass());
        initAsyncRequest(requestDTO);
        setRetryPolicy(new CustomRetryPolicy(2));
    }


    public final void initAsyncRequest(RequestDTO requestDTO) {
        setResponseClass(requestDTO.getResponseClass());
        setRequestDTO(requestDTO);
        setGetServiceUrlUtil(GetServiceUrlUtil.getInstance(requestDTO.getContext(), requestDTO.getType()));
        setDataBaseAdapter(DBAdapter.getInstance(requestDTO.getContext()));
        setAppDebuger(AppDebuger.init());
    }

    /**
     * Removes the first access_token pair and appends one with the given value, so [user=a,
     * access_token=old] becomes [user=a, access_token=new]; with no existing pair it only appends.
     * The break matters because continuing a for-each after removing from its own list generally
     * throws ConcurrentModificationException. A null token is still added.
     */
    public final boolean replaceAccessToken(String token) {

        for (NameValuePair p : getRequestDTO().getNameValuePairs()) {
            if (p.getName().equals("access_token")) {
                getRequestDTO().getNameValuePairs().remove(p);
                break;
            }
        }
        getRequestDTO().getNameValuePairs().add(new BasicNameValuePair("access_token", token));
        return true;
    }

    @Override
    public Object loadDataFromNetwork() {


        Object service = null;
        Log.d(tag, "Request mode " + getRequestDTO().getRequestMode());
        // Modes other than these two leave service null.
        switch (getRequestDTO().getRequestMode()) {
            case ONLINE:

                service = executeNetworkCall();
                // Null here means an I/O failure, a reply that parsed to null, or an expired
                // token, which the first attempt reports by returning null instead of logging out.
                if (service == null) {

                    if (CommonValidationsUtils.checkInternetConnection(ApplicationController.getAppContext())) {

                        String newAccessToken = OAuthUtils.updateRefreshToken(requestDTO.getContext());

                        // An empty new token means the refresh was refused, so the session
                        // ends. A null token is passed on to replaceAccessToken unchanged.
                        if (newAccessToken != null && newAccessToken.isEmpty()) {
                            cancelRequestAndLogout();
                            break;

                        }

                        replaceAccessToken(newAccessToken);
                        // Calls the one-argument overload directly, so the stored token is not
                        // appended again; false makes a second expiry log out instead of looping.
                        service = executeNetworkCall(false);
                    } else {
                        cancel();
                    }
                }
                break;
            case ONLINE_JSON_PAYLOAD:
                service = executeNetworkCallJsonPayload(true);
                if (service == null) {

                    if (CommonValidationsUtils.checkInternetConnection(ApplicationController.getAppContext())) {

                        // Read before refreshing so updatePayload can find the old token text in
                        // the JSON payload and swap in the new one.
                        String oldAccessToken = AppPreference.getValue(ApplicationController.getAppContext(), "access_token");

                        String newAccessToken = OAuthUtils.updateRefreshToken(requestDTO.getContext());

                        if (newAccessToken != null && newAccessToken.isEmpty()) {
                            cancelRequestAndLogout();
                            break;
                        }
                        // A null refreshed token leaves the payload unchanged, yet the retry still
                        // runs.
                        if (newAccessToken != null) {
                            getRequestDTO().updatePayload(oldAccessToken, newAccessToken);
                        }
                        service = executeNetworkCallJsonPayload(false);
                    } else {
                        cancel();
                    }
                }
                break;

        }
        return service;
    }


    public final Object executeNetworkCall() {
        // Adds the stored token on every call; replaceAccessToken later removes one such pair
        // before adding the refreshed token.
        getRequestDTO().getNameValuePairs().add(new BasicNameValuePair("access_token", AppPreference.getValue(getRequestDTO().getContext(), "access_token")));
        // Passing true lets an expired-token reply return null so loadDataFromNetwork can refresh
        // and retry.
        return executeNetworkCall(true);
    }

    /**
     * Any IOException, such as a failed connection or unreadable body, is logged and leaves the
     * result null. Timeouts come from NetworkUtil.
     */
    public final Object executeNetworkCall(boolean isRefreshTokenEnabled) {
        Gson gson = new Gson();
        Object service = null;
        InputStream content;
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            String url = getGetServiceUrlUtil().getUrl(getRequestDTO().getServiceUrl(), getRequestDTO().getType());
            Log.d(tag, url);
            HttpPost httpPost = new HttpPost(url);
            httpPost.setEntity(getRequestDTO().getUrlEncodedFormEntity());
            NetworkUtil.setRequestTimeout(httpClient);
            HttpResponse response = FirebasePerfHttpClient.execute(httpClient, httpPost);
            content = response.getEntity().getContent();
            service = getJSONFromInputStream(isRefreshTokenEnabled, content, gson);

        } catch (IOException e) {
            DebugHelper.printException(e);
        }

        return service;
    }

    /**
     * Reads the whole body as UTF-8, and null content gives null. An expired-token reply always
     * yields null. Any other body goes to Gson, so an empty body gives null, and malformed JSON
     * throws Gson's unchecked JsonSyntaxException past the callers' IOException handlers.
     */
    public final Object getJSONFromInputStream(boolean isRefreshTokenEnabled, InputStream content, Gson gson) throws IOException {
        Object service = null;
        if (content != null) {
            String resposne = IOUtils.toString(content, "UTF-8");


            if (SMNetworkUtility.isTokenExpiry(resposne)) {

                // An expired token on the retry call ends the session; on the first call the caller refreshes it.
                if (!isRefreshTokenEnabled) {
                    cancelRequestAndLogout();

                }

            } else {


                if (resposne == null && !SMNetworkUtility.isTokenExpiry(resposne)) {
                    cancel();
                } else {
                    service = gson.fromJson(resposne, getResponseClass());
                }
            }

        }
        return service;
    }

    /**
     * A malformed URL is logged and returns null, and a failure opening the connection cancels the
     * request. Any I/O error while sending or reading, including an HTTP error status that makes
     * getInputStream throw, is logged and returns null.
     */
    public final Object executeNetworkCallJsonPayload(boolean isRefrestTokenEnabled) {
        Gson gson = new Gson();
        Object service = null;
        HttpURLConnection connection = null;

        InputStream stream = null;

        URL url = null;
        String urlString = getGetServiceUrlUtil().getUrl(getRequestDTO().getServiceUrl(), getRequestDTO().getType());
        try {
            url = new URL(urlString);

        } catch (MalformedURLException e) {
            DebugHelper.printException(e);

        }
        if (url != null) {
            try {
                connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                // 1000 * 60 is 60000 ms, one minute each for connecting and for reading.
                connection.setConnectTimeout(1000 * 60);
                connection.setReadTimeout(1000 * 60);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");

            } catch (IOException e) {
                cancel();
            }
        }
        if (connection != null) {
            try {
                // The payload must be written before getInputStream, which sends the request and
                // waits for the reply.
                writePayload(connection);
                stream = connection.getInputStream();
                service = getJSONFromInputStream(isRefrestTokenEnabled, stream, gson);
                connection.disconnect();
            } catch (IOException e) {
                DebugHelper.printException(e);

            }
        }

        return service;
    }

    /**
     * Logs out the user stored under "username" through LPUtility with both flags false. It does
     * not call cancel, so callers return the result they hold, which is null on each path here.
     */
    public final void cancelRequestAndLogout() {
        LPUtility.logOutToUser(AppPreference.getValue(ApplicationController.getAppContext(), "username"), ApplicationController.getAppContext(), false, false);

    }

    /**
     * The writer uses the platform default charset. Closing it flushes the buffered text to the
     * connection before the reply is read.
     */
    public final void writePayload(HttpURLConnection connection) throws IOException {
        OutputStream stream;
        stream = connection.getOutputStream();
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(stream));
        bufferedWriter.write(getRequestDTO().getPayload());
        bufferedWriter.close();
        stream.close();
    }


    public RequestDTO getRequestDTO() {
        return requestDTO;
    }

    public void setRequestDTO(RequestDTO requestDTO) {
        this.requestDTO = requestDTO;
    }

    public GetServiceUrlUtil getGetServiceUrlUtil() {
        return getServiceUrlUtil;
    }

    public void setGetServiceUrlUtil(GetServiceUrlUtil getServiceUrlUtil) {
        this.getServiceUrlUtil = getServiceUrlUtil;
    }

    public void setAppDebuger(AppDebuger appDebuger) {
        this.appDebuger = appDebuger;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    public void setDataBaseAdapter(DBAdapter dataBaseAdapter) {
        this.dataBaseAdapter = dataBaseAdapter;
    }
}

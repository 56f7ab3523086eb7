/*
 * Holds everything one network request needs: a context, a service URL constant, a request mode,
 * ordered form parameters, the class to parse the response into, an int type, a payload string and
 * a SQL query buffer. All fields are public and mutable, so setters and direct field access are
 * interchangeable. Parameters gathered through addParam become a request body only when
 * getUrlEncodedFormEntity is called.
 */
package com.rensatia.adv.network.request;

import android.content.Context;

import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.constants.RequestModeConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class RequestDTO {

    public Context context;
    public Constants serviceUrl;
    public RequestModeConstant requestMode;
    public List<NameValuePair> nameValuePairs = new ArrayList<>();
    public Class responseClass;
    public int type;
    public String payload;
    public StringBuilder sqlQuery = new StringBuilder();

    public void addParam(String key, String value) {
        nameValuePairs.add(new BasicNameValuePair(key, value));
    }

    /**
     * Builds a fresh UTF-8 form body from the pairs in insertion order on each call, so pairs (a,
     * "x y") and (b, "1") give a=x+y&b=1.
     */
    public UrlEncodedFormEntity getUrlEncodedFormEntity() throws UnsupportedEncodingException {
        return new UrlEncodedFormEntity(nameValuePairs, "utf-8");
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Constants getServiceUrl() {
        return serviceUrl;
    }

    public void setServiceUrl(Constants serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public RequestModeConstant getRequestMode() {
        return requestMode;
    }

    public void setRequestMode(RequestModeConstant requestMode) {
        this.requestMode = requestMode;
    }

    public List<NameValuePair> getNameValuePairs() {
        return nameValuePairs;
    }

    public Class getResponseClass() {
        return responseClass;
    }

    public void setResponseClass(Class responseClass) {
        this.responseClass = responseClass;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPayload() {
        return payload;
    }

    /**
     * Replaces every literal occurrence of key with replaceKey, so payload "id=ID" with ("ID",
     * "42") becomes "id=42". A null payload throws NullPointerException.
     */
    public void updatePayload(String key, String replaceKey) {
        payload = payload.replace(key, replaceKey);
    }
}

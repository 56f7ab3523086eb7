/*
 * Checks that HostSelectionInterceptor takes the scheme, host and port from the base URL saved
 * under "market_base_url" while keeping the request's path and query, and that it sends the URL as
 * it is when nothing is saved. sentUrl builds an OkHttpClient whose second interceptor answers
 * every call with an empty 200 and never calls proceed. Nothing reaches the network, and the
 * response's request carries the URL as the first interceptor passed it on.
 */
package com.rensatia.adv.util.interceptors;

import static org.junit.Assert.assertEquals;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.util.common.AppPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HostSelectionInterceptorTest {

    /** Sends a request through the interceptor and returns the URL that would have gone out. */
    public static HttpUrl sentUrl(String url) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HostSelectionInterceptor())
                .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create("", null)).build())
                .build();
        return client.newCall(new Request.Builder().url(url).build()).execute().request().url();
    }

    @Test
    public void chosenMarketReplacesSchemeHostAndPortButKeepsPathAndQuery() throws Exception {
        AppPreference.saveValue(ApplicationController.getAppContext(), "http://market.example:8443/", "market_base_url");
        assertEquals("http://market.example:8443/webservice/get-prospects?ibo_id=7",
                sentUrl("https://127.0.0.1:8089/webservice/get-prospects?ibo_id=7").toString());
    }

    @Test
    public void withoutAChosenMarketTheRequestIsUntouched() throws Exception {
        // Nothing is saved in this test: Robolectric gives each test a fresh application and
        // preferences, so the base URL saved by the other test is not seen here.
        assertEquals("https://127.0.0.1:8089/webservice/get-prospects",
                sentUrl("https://127.0.0.1:8089/webservice/get-prospects").toString());
    }
}

/*
 * Reads the saved market URL on every request, not once, so a change of market applies from the
 * next call without rebuilding the client.
 */
package com.rensatia.adv.util.interceptors;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.util.common.AppPreference;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the chosen market's server: when a market base URL is saved (pref
 * market_base_url, written by LoginActivity.updateCmlmBaseUrlInConfigs), its scheme, host and
 * port replace those of the request, so an ApiService built before the market was chosen still
 * reaches the market's server. The request path and query are kept.
 */
public class HostSelectionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String marketBaseUrl = AppPreference.getValue(ApplicationController.getAppContext(), "market_base_url");
        // An absent or malformed value leaves the request as it was built, because HttpUrl.parse
        // returns null for a malformed URL.
        HttpUrl marketUrl = marketBaseUrl != null ? HttpUrl.parse(marketBaseUrl) : null;
        if (marketUrl != null) {
            // Only the scheme, host and port change. A path in the saved URL is dropped and the
            // request keeps its own path. The port comes from the market URL, where HttpUrl fills
            // in the scheme's default, such as 443 for https, so the request's own port is
            // replaced too.
            HttpUrl newUrl = request.url().newBuilder()
                    .scheme(marketUrl.scheme())
                    .host(marketUrl.host())
                    .port(marketUrl.port())
                    .build();
            request = request.newBuilder().url(newUrl).build();
        }
        return chain.proceed(request);
    }
}

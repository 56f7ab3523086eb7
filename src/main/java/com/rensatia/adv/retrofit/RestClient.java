/*
 * Builds the OkHttp client and the Retrofit ApiService that sits on top of it. initRestClient
 * assembles a Gson converter, three application interceptors and AuthTokenAuthenticator, then
 * points Retrofit at the base URL from the current build config. The constructor and
 * UpdateRestClient both call it, so each call replaces client and apiService with new objects.
 */
package com.rensatia.adv.retrofit;

import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.interceptors.HostSelectionInterceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/*
    Class is used to provide specific implementation of retrofit
 */
public class RestClient {

    public OkHttpClient client;
    public ApiService apiService;
    public String customEndPoint;


    public RestClient(){
        customEndPoint = "https://sddd";
        initRestClient();
    }
        /**
         * Rebuilds the client and service from scratch and rereads the build-config base URL. An
         * ApiService obtained before this call keeps using the old client.
         */
        public void UpdateRestClient(){

            initRestClient();
        }
    public final void initRestClient() {

        // Dates are parsed and written in ISO-8601 form with milliseconds and a quoted literal Z,
        // so no time zone offset is read from the text.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
                .create();
        // Bodies are logged only when the installed app is flagged debuggable; otherwise the
        // logger records nothing.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
// set your desired log level
        logging.setLevel((ApplicationController.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        final HostSelectionInterceptor hostSelectionInterceptor = new HostSelectionInterceptor();
        // Application interceptors run in the order they are added. The logger therefore sees each
        // request before host selection runs and before the Authorization header is attached
        // below.
        client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .addInterceptor(hostSelectionInterceptor)
                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .addInterceptor(
                        new Interceptor() {
                            @Override
                            public Response intercept(Interceptor.Chain chain) throws IOException {
                                Request original = chain.request();

                                // Request customization: add request headers
                                if (AppPreference.getValue(ApplicationController.getAppContext(), "access_token") != null) {
                                    // The token is read from preferences on every request, so a
                                    // token saved by the authenticator's refresh is used by the
                                    // next call. With no stored token, the request goes out
                                    // unchanged.
                                    original = original.newBuilder()
                                            .header("Authorization", "Bearer " + AppPreference.getValue(ApplicationController.getAppContext(), "access_token"))
                                            .method(original.method(), original.body())
                                            .build();
                                }
                                return chain.proceed(original);

                            }
                        }
                )
                .authenticator(new AuthTokenAuthenticator())
                .build();
        // Retrofit resolves ApiService paths against the build-config base URL and sends them
        // through the client built above, so every call gets its interceptors, timeouts and
        // authenticator.
        apiService = new Retrofit.Builder()
                .baseUrl(BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build()
                .create(ApiService.class);

    }

    public ApiService getApiService(){

        return apiService;
    }


}

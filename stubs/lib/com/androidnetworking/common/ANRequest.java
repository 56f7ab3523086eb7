// Stand-in for Fast Android Networking's request, which no registry serves: sent with OkHttp, answered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Request request;

    ANRequest(Request request) {
        this.request = request;
    }

    /**
     * Sends the request; a 2xx answer whose body is a JSON object goes to onResponse, anything
     * else to onError.
     */
    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(listener, new ANError("connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        // Unlike the library, whose ANError keeps the status as its error code and
                        // the body as its error body, this stub folds both into the message.
                        deliverError(listener, new ANError("responseFromServerError " + response.code() + ": " + body, null));
                        return;
                    }
                    final JSONObject json = new JSONObject(body);
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(json);
                        }
                    });
                } catch (IOException | JSONException e) {
                    deliverError(listener, new ANError("parseError", e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final JSONObjectRequestListener listener, final ANError error) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    public static class GetRequestBuilder {

        private final Request.Builder builder;

        public GetRequestBuilder(String url) {
            builder = new Request.Builder().url(url).get();
        }

        public GetRequestBuilder addHeaders(String key, String value) {
            builder.addHeader(key, value);
            return this;
        }

        /** Every request is sent at once, so the priority does not reorder anything. */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(builder.build());
        }
    }
}

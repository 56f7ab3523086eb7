// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking), which no registry serves: requests over OkHttp, results on the main thread.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}

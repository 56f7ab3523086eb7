/*
 * Stateless static helpers. getConnectivityStatus reads the active network through
 * ConnectivityManager, and getConnectivityStatusString turns that code into text.
 * showServerNotResponding shows a dialog built from a string resource, setRequestTimeout applies
 * one timeout to an Apache HTTP client, and getAwsInstance builds a new S3 client on each call.
 */
package com.rensatia.adv.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazonaws.services.s3.AmazonS3;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.DialogUtils;
import com.tchadv.ltddys.R;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Connection state, the common "request failed" message, timeouts for the raw HTTP client and
 * the S3 client built from the keys saved at login.
 */
public final class NetworkUtil {

    /**
     * Codes returned by getConnectivityStatus; getConnectivityStatusString maps each one back to
     * text.
     */
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * Same limits as the Retrofit client in RestClient: 100 seconds to connect and to read.
     */
    public static final int REQUEST_TIMEOUT_MILLIS = 100 * 1000;

    private NetworkUtil() {
    }

    /**
     * Returns TYPE_WIFI or TYPE_MOBILE for a connected network of that kind, any other connected
     * network counts as mobile, and TYPE_NOT_CONNECTED when nothing is connected.
     */
    public static int getConnectivityStatus(Context context) {
        // A null context yields TYPE_NOT_CONNECTED instead of failing when the system service is
        // looked up.
        if (context == null) {
            return TYPE_NOT_CONNECTED;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, so the null
            // check comes first. A network that exists but is not connected also falls through to
            // TYPE_NOT_CONNECTED.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return TYPE_WIFI;
                }
                return TYPE_MOBILE;
            }
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * The connection state as sent with feedback.
     */
    public static String getConnectivityStatusString(Context context) {
        // Example: on Wi-Fi the code is 1, so the first branch returns "Wifi enabled"; a null
        // context gives 0 and reaches the last line.
        int status = getConnectivityStatus(context);
        if (status == TYPE_WIFI) {
            return "Wifi enabled";
        } else if (status == TYPE_MOBILE) {
            return "Mobile data enabled";
        }
        return "Not connected to Internet";
    }

    /**
     * Shown when a request failed or its answer could not be used; a null context shows nothing.
     */
    public static void showServerNotResponding(Context context) {
        if (context != null) {
            DialogUtils.showDialogMessage(context, context.getString(R.string.network_request_failure));
        }
    }

    public static void setRequestTimeout(DefaultHttpClient httpClient) {
        // Both limits go into the client's shared HttpParams, so they apply to every later request
        // it runs. The connection timeout bounds the connect, and the SO timeout bounds each wait
        // for data, 100 * 1000 = 100000 ms each.
        HttpParams params = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, REQUEST_TIMEOUT_MILLIS);
        HttpConnectionParams.setSoTimeout(params, REQUEST_TIMEOUT_MILLIS);
    }

    /**
     * An S3 client signed with the access and secret keys saved from the login response.
     */
    public static AmazonS3 getAwsInstance(Context context) {
        // A new S3ServicesImpl and client are built on every call, so callers that want one client
        // should keep the returned instance.
        return new S3ServicesImpl(context).getS3Client();
    }
}

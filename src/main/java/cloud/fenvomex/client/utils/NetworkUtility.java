/*
 * One static connectivity check; the abstract class has only static members and is never
 * instantiated here.
 */
package cloud.fenvomex.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtility {

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When no ConnectivityManager is available, the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, gives false.
        return networkInfo != null && networkInfo.isConnected();
    }
}

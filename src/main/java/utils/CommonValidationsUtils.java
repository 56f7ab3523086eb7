/*
 * Static checks for an empty string and for an active network, both returning boxed Booleans.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

abstract public class CommonValidationsUtils {

    public static Boolean isEmpty(String str) {
        // Null and the zero-length string count as empty; a whitespace-only string does not.
        if (str == null || str.equals(""))
            return true;
        return false;
    }

    public static Boolean checkInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only checks that some active network exists, not whether it is fully connected.
        if (networkInfo != null) {
            return true;
        }
        return false;
    }
}

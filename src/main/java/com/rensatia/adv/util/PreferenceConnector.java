/*
 * Stores and reads string values in one private SharedPreferences file named
 * "GENERAL_PREFERENCES", getting a fresh editor for each write.
 */
package com.rensatia.adv.util;

import android.content.Context;
import android.content.SharedPreferences;

/*
 * PreferenceConnector helps simplify reading/writing persistent data.
 */

public abstract class PreferenceConnector {

    public static void writeString(Context context, String key, String value) {
        // commit writes synchronously, blocking the calling thread until the value is persisted.
        getEditor(context).putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        // Returns defValue when the key has never been written.
        return getPreferences(context).getString(key, defValue);
    }

    public static SharedPreferences getPreferences(Context context) {
        return context
            .getSharedPreferences("GENERAL_PREFERENCES", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }
}

/*
 * Gives one process-wide wrapper around a private SharedPreferences file named after the app
 * package with a "_CMC" suffix, opened lazily by whichever read or write first passes a Context.
 * Writes use commit, so a later read in the same process sees the new value.
 */
package cloud.fenvomex.client.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ClientPreference {
    public SharedPreferences sharedPreferences;
    /**
     * Shared instance created by getInstance; it holds no open file until a Context-taking method
     * is called.
     */
    public static ClientPreference prefs;

    /**
     * Only the first Context passed matters, since every caller checks for null before calling
     * this.
     */
    public final void initPreference(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName()
                + "_CMC", Context.MODE_PRIVATE);
    }

    public static ClientPreference getInstance() {
        if (prefs == null) {
            prefs = new ClientPreference();
        }
        return prefs;
    }

    public void putString(Context context, String key, String value) {
        if (sharedPreferences == null) {
            initPreference(context);
        }

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.putString(key, value);
            // commit writes synchronously before returning, so callers block on disk I/O.
            editor.commit();
        }
    }

    public String getString(Context context, String key) {
        if (sharedPreferences == null) {
            initPreference(context);
        }
        // A missing key yields null.
        return sharedPreferences.getString(key, null);
    }

    public void putBoolean(Context context, String key, boolean value) {
        if (sharedPreferences == null) {
            initPreference(context);
        }

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void remove(Context context, String key) {
        if (sharedPreferences == null) {
            initPreference(context);
        }

        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }

    public boolean getBoolean(Context context, String key) {
        if (sharedPreferences == null) {
            initPreference(context);
        }
        // A missing key reads as false.
        return sharedPreferences.getBoolean(key, false);
    }
}

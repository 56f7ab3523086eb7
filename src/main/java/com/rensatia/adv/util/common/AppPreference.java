/*
 * Static wrapper over four named SharedPreferences files: user data, app-wide data, and two
 * Firebase gift log files. Each accessor opens its file from the given Context the first time it
 * is needed, then reads or writes one key. Maps, disclaimers, gift DTOs and prospect lists are
 * stored as Gson JSON strings. Most writes remove the key and then commit synchronously, but the
 * map write uses apply. Helpers at the end derive the logged-in user's name and id from stored
 * keys, keep media play positions keyed by SKU, and delete files under the app data directory.
 */
package com.rensatia.adv.util.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.gift.FirebaseGiftPlayNotificationDTO;
import com.rensatia.adv.model.disclaimer.Disclaimer;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.config.Constants;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class AppPreference {

    /**
     * Handle for the "user_data" file. It stays null until initPrefrence runs, which each
     * user-data accessor triggers when needed.
     */
    public static SharedPreferences usrPrefrence;

    /**
     * Handle for "global_app_user_data", kept in a separate file so clearSavedData leaves it
     * intact.
     */
    public static SharedPreferences appWidePreference;

    /**
     * Handle for "firebase_gift_duration_log". Both gift DTOs, duration and completion, are
     * written to and read from this file under separate keys.
     */
    public static SharedPreferences firebaseGiftDurationLogsPreference;

    public static SharedPreferences firebaseGiftCompletionLogsPreference;

    /** Inits the prefrence. */
    public static void initPrefrence(Context context) {
        // MODE_PRIVATE limits the file to this app. Android returns the same SharedPreferences
        // instance for the same name, so opening it again does no harm.
        usrPrefrence = context.getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public static void initAppPreference(Context context) {
        appWidePreference = context.getSharedPreferences("global_app_user_data", Context.MODE_PRIVATE);
    }

    public static void initFirebaseGiftDurationLogsPreference(Context context) {
        firebaseGiftDurationLogsPreference = context.getSharedPreferences("firebase_gift_duration_log", Context.MODE_PRIVATE);
    }

    public static void initFirebaseGiftCompletionLogsPreference(Context context) {
        firebaseGiftCompletionLogsPreference = context.getSharedPreferences("firebase_gift_completion_log", Context.MODE_PRIVATE);
    }

    /**
     * Save num
     *
     * @param context the context
     * @param val     the val
     * @param key     the key
     */
    public static void saveNum(Context context, long val, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        if (usrPrefrence != null) {
            SharedPreferences.Editor editor = usrPrefrence.edit();
            // On commit the editor applies removals before puts, so the key ends up holding val
            // even though remove runs first.
            editor.remove(key);
            editor.putLong(key, val);
            // commit writes to disk synchronously on the calling thread; its success result is
            // ignored here.
            editor.commit();
        }
    }

    public static void saveInt(Context context, int val, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        if (usrPrefrence != null) {
            SharedPreferences.Editor editor = usrPrefrence.edit();
            editor.remove(key);
            editor.putInt(key, val);
            editor.commit();
        }
    }

    public static void saveLong(Context context, long val, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        if (usrPrefrence != null) {
            SharedPreferences.Editor editor = usrPrefrence.edit();
            editor.remove(key);
            editor.putLong(key, val);
            editor.commit();
        }
    }

    /**
     * Returns -1 when the key is absent, so a stored -1 cannot be told apart from no value.
     */
    public static int getInt(Context context, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        return usrPrefrence.getInt(key, -1);
    }

    /**
     * Returns -1 when the key is absent, just as getInt does.
     */
    public static long getLong(Context context, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        return usrPrefrence.getLong(key, -1);
    }


    /**
     * Save value.
     *
     * @param context the context
     * @param val     the val
     * @param key     the key
     */
    public static void saveValue(Context context, String val, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        SharedPreferences.Editor editor = usrPrefrence.edit();
        editor.remove(key);
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * Save value.
     *
     * @param context the context
     * @param key     the key
     * @param val     the val
     */
    public static void saveValue(Context context, String key, Map val) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        if (usrPrefrence != null) {
            SharedPreferences.Editor editor = usrPrefrence.edit();
            editor.remove(key);
            Gson gson = new Gson();
            String json = gson.toJson(val);
            editor.putString(key, json);
            editor.apply();
        }
    }

    /**
     * Gets the map value, or the given map if none is saved.
     *
     * @param context the context
     * @param key     the key
     */
    public static Map getMapValue(Context context, String key, Map map) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        Gson gson = new Gson();
        String json = usrPrefrence.getString(key, null);
        // The TypeToken fixes the result as Map<String, String>. When no JSON is saved, the
        // caller's map is returned unchanged, so passing null returns null.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        if (json != null) {
            map = gson.fromJson(json, type);
        }
        return map;
    }

    /**
     * Writes to the app-wide file, which clearSavedData does not touch.
     */
    public static void saveAppPreferenceValue(Context context, String val, String key) {
        if (appWidePreference == null) {
            initAppPreference(context);
        }
        SharedPreferences.Editor editor = appWidePreference.edit();
        editor.remove(key);
        editor.putString(key, val);
        editor.commit();
    }

    public static String getAppPreferenceValue(Context context, String key, String defaultValue) {
        if (appWidePreference == null) {
            initAppPreference(context);
        }
        return appWidePreference.getString(key, defaultValue);
    }

    public static void saveAppPreferenceBoolean(Context context, boolean val, String key) {
        if (appWidePreference == null) {
            initAppPreference(context);
        }
        SharedPreferences.Editor editor = appWidePreference.edit();
        editor.remove(key);
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * Returns defaultValue when the key was never written.
     */
    public static boolean getAppPreferenceBoolean(Context context, String key, boolean defaultValue) {
        if (appWidePreference == null) {
            initAppPreference(context);
        }
        return appWidePreference.getBoolean(key, defaultValue);
    }

    /**
     * Gets the value.
     *
     * @param context the context
     * @param key     the key
     * @return the value
     */
    public static String getValue(Context context, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        // Returns null when the key is absent; the name and id helpers below build on this.
        return usrPrefrence.getString(key, null);
    }

    /**
     * Gets the value .
     *
     * @param context the context
     * @param key     the key
     * @return the value
     */
    public static String getValueFromGiftDuration(Context context, String key) {
        if (firebaseGiftDurationLogsPreference == null) {
            initFirebaseGiftDurationLogsPreference(context);
        }
        // Reads the gift duration file, which also holds the completion key.
        return firebaseGiftDurationLogsPreference.getString(key, null);
    }

    /**
     * Gets the value.
     *
     * @param context      the context
     * @param key          the key
     * @param defaultValue the default value
     * @return the value
     */
    public static String getValue(Context context, String key, String defaultValue) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        return usrPrefrence.getString(key, defaultValue);
    }

    /**
     * Save data.
     *
     * @param context the context
     * @param val     the val
     * @param key     the key
     */
    public static void saveData(Context context, boolean val, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        if (usrPrefrence != null) {
            SharedPreferences.Editor editor = usrPrefrence.edit();
            editor.remove(key);
            editor.putBoolean(key, val);
            editor.commit();
        }
    }

    /**
     * Gets the saved data.
     *
     * @param context the context
     * @param key     the key
     * @return the saved data
     */
    public static boolean getSavedData(Context context, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        if (usrPrefrence != null) {
            return usrPrefrence.getBoolean(key, false);
        }
        return false;
    }

    /**
     * Sets the data.
     *
     * @param context the context
     * @param val     the val
     * @param key     the key
     */
    public static void setData(Context context, boolean val, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        if (usrPrefrence != null) {
            SharedPreferences.Editor editor = usrPrefrence.edit();
            editor.remove(key);
            editor.putBoolean(key, val);
            editor.commit();
        }
    }

    /**
     * Gets the data.
     *
     * @param context the context
     * @param key     the key
     * @return the data
     */
    public static boolean getData(Context context, String key) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        if (usrPrefrence != null) {
            return usrPrefrence.getBoolean(key, true);
        }
        return true;
    }

    /**
     * Clear saved data.
     *
     * @param context the context
     * @return always false
     */
    public static boolean clearSavedData(Context context) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        if (usrPrefrence != null) {
            SharedPreferences.Editor editor = usrPrefrence.edit();
            editor.clear();
            editor.commit();
        }
        return false;
    }

    /*
     * Removes all the hidden folders.
     */
    public static void removeHiddenFolders() {
        // Files directly inside the app data directory are deleted first, then those under the
        // thumbnail path below it.
        String dataDir = ApplicationController.getAppContext().getApplicationInfo().dataDir;
        removeFiles(dataDir);
        String pathToThumb = ApplicationController.getAppContext().getApplicationInfo().dataDir
                + File.separator + Constants.PATH_TO_THUMBNAIL.getValue();
        removeFiles(pathToThumb);
    }

    /*
     * Removes the files from the Hidden Folders.
     */
    public static void removeFiles(String path) {
        // Deletes regular files directly inside path without descending into subdirectories, then
        // calls delete on path itself; File.delete on a directory succeeds only when the directory
        // is empty. A directory with no entries is left in place, because the length check skips
        // the whole block.
        File f = new File(path);
        if (f.isDirectory() && f.exists()) {
            File[] deleteFiles = f.listFiles();
            if (deleteFiles.length > 0) {
                for (File deleteFile : deleteFiles) {
                    if (deleteFile.isFile()) {
                        deleteFile.delete();
                    }
                }
                f.delete();
            }
        }
    }

    /**
     * Joins "firstName" and "lastName" with a space and trims the result, so values X and Y give
     * "X Y".
     */
    public static String getIBOUserName(Context context) {
        StringBuilder ibo = new StringBuilder();
        ibo.append(AppPreference.getValue(context, "firstName") + " ");
        ibo.append(AppPreference.getValue(context, "lastName"));
        return ibo.toString().trim();
    }

    /**
     * The prospect version of getIBOUserName, reading the snake_case keys "first_name" and
     * "last_name".
     */
    public static String getProspectUserName(Context context) {
        StringBuilder prospect = new StringBuilder();
        prospect.append(AppPreference.getValue(context, "first_name") + " ");
        prospect.append(AppPreference.getValue(context, "last_name"));
        return prospect.toString().trim();
    }

    /**
     * Returns null when no "user_type" is stored. "IBO" in any letter case selects the IBO name
     * keys, and any other type selects the prospect keys.
     */
    public static String getLoggedInUserName(Context context) {
        if (AppPreference.getValue(context, "user_type") == null) {
            return null;
        }
        String currLoggedInUser = null;
        if (AppPreference.getValue(context, "user_type").equalsIgnoreCase("IBO")) {
            currLoggedInUser = getIBOUserName(context);
        } else {
            currLoggedInUser = getProspectUserName(context);
        }
        return currLoggedInUser;
    }


    /**
     * Reads "prospect_id" when LPUtility.getCurrentUserType gives "prospect" in any letter case,
     * and "ibo_id" otherwise. The result is null if the chosen key is unset.
     */
    public static String getCurrentLoggedInUser(Context context) {
        String userId;
        if (LPUtility.getCurrentUserType(context).equalsIgnoreCase("prospect")) {
            userId = AppPreference.getValue(context, "prospect_id");
        } else {
            userId = AppPreference.getValue(context, "ibo_id");
        }

        return userId;
    }

    /**
     * Stores the play position in the user-data file with the SKU itself as the key, so
     * clearSavedData also removes saved positions.
     */
    public static void saveMediaPlayDurationWithId(int milliseconds, String mediaSku) {
        AppPreference.saveInt(ApplicationController.getAppContext(), milliseconds, mediaSku);
    }

    /**
     * Returns -1 when nothing is saved for the SKU.
     */
    public static int getMediaPlayDurationWithSkuOrDefault(String mediaSku) {
        return AppPreference.getInt(ApplicationController.getAppContext(), mediaSku);
    }

    /**
     * Gson returns null for a null JSON string, so this is null until a DTO has been saved.
     */
    public static FirebaseGiftPlayNotificationDTO getFirebaseGiftPlayNotificationDTO(Context context) {
        Gson gson = new Gson();
        String json = getValueFromGiftDuration(context, "firebase_gift_duration_log");
        return gson.fromJson(json, FirebaseGiftPlayNotificationDTO.class);
    }

    public static FirebaseGiftPlayNotificationDTO getFirebaseGiftCompletion(Context context) {
        Gson gson = new Gson();
        String json = getValueFromGiftDuration(context, "firebase_gift_completion_log");
        return gson.fromJson(json, FirebaseGiftPlayNotificationDTO.class);
    }

    /**
     * Overwrites the single key, so only the latest DTO is kept.
     */
    public static void saveFirebaseGiftPlayNotificationDTO(Context context, FirebaseGiftPlayNotificationDTO firebaseGiftPlayNotificationDTO) {
        if (firebaseGiftDurationLogsPreference == null) {
            initFirebaseGiftDurationLogsPreference(context);
        }
        SharedPreferences.Editor editor = firebaseGiftDurationLogsPreference.edit();
        Gson gson = new Gson();
        String json = gson.toJson(firebaseGiftPlayNotificationDTO);
        editor.putString("firebase_gift_duration_log", json);
        editor.commit();
    }

    /**
     * Stored in the duration log file under the completion key, which is where
     * getFirebaseGiftCompletion reads it.
     */
    public static void saveFireBaseGiftCompleteListenDTO(Context context, FirebaseGiftPlayNotificationDTO firebaseGiftPlayNotificationDTO) {
        if (firebaseGiftDurationLogsPreference == null) {
            initFirebaseGiftDurationLogsPreference(context);
        }
        SharedPreferences.Editor editor = firebaseGiftDurationLogsPreference.edit();
        Gson gson = new Gson();
        String json = gson.toJson(firebaseGiftPlayNotificationDTO);
        editor.putString("firebase_gift_completion_log", json);
        editor.commit();
    }

    /**
     * The disclaimer lives in the user-data file, so clearSavedData removes it.
     */
    public static void saveDisclaimerObject(Context context, Disclaimer obj) {
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        SharedPreferences.Editor editor = usrPrefrence.edit();
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        editor.putString("disclaimer", json);
        editor.commit();
    }

    public static Disclaimer getDisclaimer(Context context) {
        Gson gson = new Gson();
        String json = getValue(context, "disclaimer");
        return gson.fromJson(json, Disclaimer.class);
    }


    /**
     * Saves the whole list as one JSON string under "quick_prospect_list", replacing any earlier
     * list.
     */
    public static void saveProspectList(Context context, List<LtdPAProspectInfo> list){
        if (usrPrefrence == null) {
            initPrefrence(context);
        }
        SharedPreferences.Editor editor = usrPrefrence.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("quick_prospect_list",json);
        editor.commit();
    }
    public static List<LtdPAProspectInfo> getProspectList(){
        if (usrPrefrence == null) {
            initPrefrence(ApplicationController.getAppContext());
        }
        Gson gson = new Gson();
        String json = getValue(ApplicationController.getAppContext(), "quick_prospect_list");
        // The TypeToken keeps the element type, so Gson builds LtdPAProspectInfo objects. Null is
        // returned when no list has been saved.
        Type type = new TypeToken<List<LtdPAProspectInfo>>(){}.getType();
        List<LtdPAProspectInfo> list  = gson.fromJson(json,type);
        return list;
    }
}

/*
 * Returns one random UUID string per installation. It is read from app preferences or generated
 * and saved on first use, then kept in a static field for later calls.
 */
package com.rensatia.adv.util.common;

import android.content.Context;

import java.util.UUID;

public abstract class UUIDGenerator {
    public static String uniqueID = null;

    /**
     * Synchronized so that two first calls cannot each generate and save a different UUID. After
     * the first call, the cached field is returned without reading preferences.
     */
    public synchronized static String getUniqueID(Context context) {
        if (uniqueID == null) {
            uniqueID = AppPreference.getAppPreferenceValue(context, "PREF_UNIQUE_ID", null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                AppPreference.saveAppPreferenceValue(context, uniqueID, "PREF_UNIQUE_ID");
            }
        }
        return uniqueID;
    }

    /**
     * Checks the stored preference, not the cached field, so this stays false until getUniqueID
     * has saved a value.
     */
    public static boolean isUUIDSaved(Context context) {
        if ((AppPreference.getAppPreferenceValue(context, "PREF_UNIQUE_ID", null)) != null)
            return true;
        return false;
    }
}

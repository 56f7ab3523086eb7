/*
 * Stores download state in the private SharedPreferences file "dq_preferences" as two Gson JSON
 * strings: item DTOs under "AllDownloadDtosKey" and queued requests under "QueuedDownloadDtosKey".
 * Each change reads the whole list, edits it in memory and writes the whole list back, matching
 * entries by key ignoring case. Whichever method runs first creates the preferences handle, and
 * the read-modify-write methods are synchronized on the class. The class also keeps integer limits
 * and deletes directory trees.
 */
package com.rensatia.adv.downloadmodule.utilities;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class DownloadPersistenceUtil {

    /**
     * Filled lazily; the methods below call initPref first while it is still null.
     */
    public static SharedPreferences pref;

    public static void initPref(Context context) {
        pref = context.getSharedPreferences("dq_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized void saveValue(Context context, String value, String key) {
        if (pref == null) {
            initPref(context);
        }
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks until the value is stored; its boolean result is
        // not checked.
        editor.commit();
    }

    public static synchronized String getValue(Context context, String key) {
        if (pref == null) {
            initPref(context);
        }
        return pref.getString(key, null);
    }

    public static List<CommonDownloadDTO> getAllDTOsFromPersistence(Context context) {
        String allDTOsString = getValue(context, "AllDownloadDtosKey");
        List<CommonDownloadDTO> allDTOs;

        // A missing or empty stored value gives a new empty list; otherwise the JSON array is
        // parsed back into DTO objects.
        if (allDTOsString == null || allDTOsString.isEmpty()) {
            return new ArrayList<>();
        } else {
            TypeToken<List<CommonDownloadDTO>> listType = new TypeToken<List<CommonDownloadDTO>>() {
            };
            allDTOs = new Gson().fromJson(allDTOsString, listType.getType());
        }

        return allDTOs;
    }

    /**
     * Upsert: replaces the first stored DTO whose key matches ignoring case, or else appends it;
     * either way the whole list is rewritten.
     */
    public static synchronized void persistDTO(Context context, CommonDownloadDTO downloadDTO) {
        List<CommonDownloadDTO> allDTOs = getAllDTOsFromPersistence(context);

        if (allDTOs == null) {
            allDTOs = new ArrayList<>();
        }

        int index = -1;
        for (int i = 0; i < allDTOs.size(); i++) {
            CommonDownloadDTO DTO = allDTOs.get(i);
            if (DTO.getKey().equalsIgnoreCase(downloadDTO.getKey())) {
                index = i;
                break;
            }
        }

        if (index > -1) {
            allDTOs.set(index, downloadDTO);
            persistDownloadDTOs(context, allDTOs);
            return;
        }

        allDTOs.add(downloadDTO);
        persistDownloadDTOs(context, allDTOs);
    }

    /**
     * Returns the saved flag of the first key match, or false when no stored item has that key.
     */
    public static boolean isSaved(Context context, String itemID) {
        List<CommonDownloadDTO> allDTOs = getAllDTOsFromPersistence(context);

        for (CommonDownloadDTO commonDownloadDTO : allDTOs) {
            if (commonDownloadDTO.getKey().equalsIgnoreCase(itemID)) {
                return commonDownloadDTO.isSaved();
            }
        }

        return false;
    }

    /**
     * Returns a fresh copy parsed from storage, or null if the key is absent; changes to it are
     * not stored until persistDTO is called.
     */
    public static CommonDownloadDTO getDTOFromPersistance(Context context, String key) {
        List<CommonDownloadDTO> allDTOs = getAllDTOsFromPersistence(context);

        for (CommonDownloadDTO commonDownloadDTO : allDTOs) {
            if (commonDownloadDTO.getKey().equalsIgnoreCase(key)) {
                return commonDownloadDTO;
            }
        }

        return null;
    }

    public static void persistDownloadDTOs(Context context, List<CommonDownloadDTO> allDTOs) {
        saveValue(context, new Gson().toJson(allDTOs), "AllDownloadDtosKey");
    }

    public static List<DownloadRequest> getQueuedDownloadRequests(Context context) {
        String downloadRequestsString = getValue(context, "QueuedDownloadDtosKey");
        List<DownloadRequest> downloadRequests;

        if (downloadRequestsString == null || downloadRequestsString.isEmpty()) {
            return new ArrayList<>();
        } else {
            TypeToken<List<DownloadRequest>> listType = new TypeToken<List<DownloadRequest>>() {
            };
            downloadRequests = new Gson().fromJson(downloadRequestsString, listType.getType());
        }

        return downloadRequests;
    }

    public static void persistDownloadRequests(Context context, List<DownloadRequest> downloadRequests) {
        saveValue(context, new Gson().toJson(downloadRequests), "QueuedDownloadDtosKey");
    }

    public static synchronized boolean insertDownloadRequest(Context context, DownloadRequest downloadRequest) {
        List<DownloadRequest> rows = getQueuedDownloadRequests(context);

        if (rows == null) {
            rows = new ArrayList<>();
        }

        // Appends without looking for an existing key, so inserting the same request twice stores
        // two entries.
        rows.add(downloadRequest);
        saveValue(context, new Gson().toJson(rows), "QueuedDownloadDtosKey");
        return true;
    }

    public static boolean isInDownloadQueue(Context context, String key) {
        List<DownloadRequest> downloadRequestsList = getQueuedDownloadRequests(context);
        if (downloadRequestsList != null && !downloadRequestsList.isEmpty()) {
            for (DownloadRequest downloadRequest : downloadRequestsList) {
                if (downloadRequest.getKey().equalsIgnoreCase(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writing null for a key removes it from SharedPreferences, so both list getters then return
     * empty lists.
     */
    public static void clearAll(Context context) {
        saveValue(context, null, "QueuedDownloadDtosKey");
        saveValue(context, null, "AllDownloadDtosKey");

    }

    /**
     * Replaces the first entry whose key matches and returns true; an empty queue or a missing key
     * returns false and leaves storage unchanged.
     */
    public static synchronized boolean updateDownloadRequest(Context context, DownloadRequest downloadRequest) {
        List<DownloadRequest> rows = getQueuedDownloadRequests(context);
        if (rows != null && !rows.isEmpty()) {
            for (int i = 0; i < rows.size(); i++) {
                DownloadRequest row = rows.get(i);
                if (row.getKey().equalsIgnoreCase(downloadRequest.getKey())) {
                    rows.set(i, downloadRequest);
                    persistDownloadRequests(context, rows);
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Sets each request's position to its list index and then stores it, e.g. [B, A] gives B
     * position 0 and A position 1. Each step re-reads and rewrites the whole queue. It stops at
     * the first request not found in storage and returns false; an empty or null list also returns
     * false.
     */
    public static boolean updateDownloadPositions(Context context, List<DownloadRequest> rows) {
        boolean result = false;
        try {
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    DownloadRequest downloadRequest = rows.get(i);
                    downloadRequest.setPosition(i);
                    result = updateDownloadRequest(context, downloadRequest);
                    if (!result) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes the first entry with a matching key and returns true; returns false if the queue is
     * empty or nothing matches.
     */
    public static synchronized boolean deleteDownloadRequest(Context context, DownloadRequest downloadRequest) {
        // Copied into an ArrayList so trimToSize can be called after the removal.
        ArrayList<DownloadRequest> downloadRequests = new ArrayList<>(getQueuedDownloadRequests(context));
        if (downloadRequests.isEmpty()) {
            return false;
        }
        for (int i = 0; i < downloadRequests.size(); i++) {
            DownloadRequest request = downloadRequests.get(i);
            if (request.getKey().equalsIgnoreCase(downloadRequest.getKey())) {
                downloadRequests.remove(i);
                downloadRequests.trimToSize();
                persistDownloadRequests(context, downloadRequests);
                return true;
            }
        }
        return false;
    }

    /**
     * Copies only the saved flag onto the stored DTO with the same key, and through setSaved a
     * true value also clears its partial flag; nothing is written when no key matches.
     */
    public static synchronized void updateFileExistanceStatus(Context context, CommonDownloadDTO commonDownloadDTO) {
        List<CommonDownloadDTO> allDTOs = getAllDTOsFromPersistence(context);

        for (CommonDownloadDTO commonDownloadDTO1 : allDTOs) {
            if (commonDownloadDTO1.getKey().equalsIgnoreCase(commonDownloadDTO.getKey())) {
                commonDownloadDTO1.setSaved(commonDownloadDTO.isSaved());
                persistDownloadDTOs(context, allDTOs);
                break;
            }
        }
    }

    public static void setMaxLimit(Context context, int maxLimit, String key) {
        if (pref == null) {
            initPref(context);
        }

        if (pref != null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(key);
            // In one editor, removes are applied before puts, so only the new int remains under
            // the key.
            editor.putInt(key, maxLimit);
            editor.commit();
        }
    }

    public static int getMaxLimit(Context context, String key) {
        if (pref == null) {
            initPref(context);
        }
        // Defaults to 2 when no limit has been stored for this key.
        return pref.getInt(key, 2);
    }

    /**
     * Deletes children depth first, since a directory can only be removed once it is empty; it
     * returns false at the first child that fails and leaves the rest, and a plain file is simply
     * deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    boolean success = deleteDir(new File(dir, child));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }
}

/*
 * Provides stateless, path-based checks for the download and temp folders. They cover whether a
 * file is present and whether a folder exists and can be written, telling the user about storage
 * permission when it cannot be made. They also delete single files or, through
 * DownloadPersistenceUtil, whole folders.
 */
package com.rensatia.adv.downloadmodule.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * File and folder checks for the download and hidden temp folders.
 */
public abstract class AppFolderUtil {

    /**
     * @param filePath complete path of a downloaded file
     * @return true if the file is present on the device
     */
    public static boolean isSaved(String filePath) {
        // A null or empty path counts as not saved, without building a File from it.
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        // The isFile check excludes a directory that happens to have the same path.
        return file.exists() && file.isFile();
    }

    /**
     * Makes sure the folder exists and can be written, creating it with its parents if needed.
     * When it cannot be created because storage permission was denied, the user is shown the
     * given message with a way to the app's settings (a toast where there is no screen).
     *
     * @param context        the Context
     * @param folderPath     the folder to check
     * @param messageIfNoPermission the message shown when media permission is missing
     * @return true if files can be written in the folder
     */
    public static boolean checkForAppFolder(Context context, String folderPath, String messageIfNoPermission) {
        File folder = new File(folderPath);
        // The folder either already exists or was just created, but canWrite can still turn it
        // down.
        if (folder.isDirectory() || folder.mkdirs()) {
            return folder.canWrite();
        }
        // The user is told only when the permission is missing. Other creation failures return
        // false without a message.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The settings dialog needs an Activity. Any other Context gets a toast instead.
            if (context instanceof Activity) {
                DialogUtils.openSettingDialog(context, messageIfNoPermission);
            } else {
                DialogUtils.showToast(context, messageIfNoPermission);
            }
        }
        return false;
    }

    /**
     * @param filePath complete path of the file
     * @return true if the file existed and was deleted
     */
    public static boolean deleteFile(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        File file = new File(filePath);
        // Short-circuiting means delete is attempted only on regular files, so a folder is never
        // removed here.
        return file.isFile() && file.delete();
    }

    /**
     * Deletes a hidden temp folder with the decrypted copies inside it; a missing folder is left
     * alone.
     */
    public static void deleteHiddenFolder(String folderPath) {
        File folder = new File(folderPath);
        // deleteDir is called only for a path that exists.
        if (folder.exists()) {
            DownloadPersistenceUtil.deleteDir(folder);
        }
    }
}

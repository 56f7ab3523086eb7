package com.rensatia.adv.util;

import android.app.Application;
import android.content.Context;

import cloud.fenvomex.client.CloudMobileClientApp;

import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.AppFolderUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.downloadmodule.utilities.ExternalStorageHandler;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.util.List;

public abstract class DownloadFilesUtil {

    /***
     *  used to generate download folder path.
     */
    public static String generateDownloadFolderPath() {
        // The configured folder path is appended directly, so it must supply its own leading
        // separator.
        return FileUtils.getPrivateFileBasePath()
                + BuildConfigFactory.getCurrentBuildConfig().getDownloadFolderPath();
    }

     /***
     *  used to generate sub folder path of download folder.
     * @param subFolderName is the sub folder name, e.g. "audio_gift"
     */
    public static String generateDownloadTempFolderPath(String subFolderName) {


        // Each file gets its own subfolder named after the id with its extension; the trailing
        // slash lets callers append a file name.
        return FileUtils.getPrivateFileBasePath()
                + BuildConfigFactory.getCurrentBuildConfig().getTemporaryDecryptedFolderPath()
                + subFolderName
                + "/";

    }


    /***
     *  Check file is already downloaded or not
     * @param key is the File name with its extension
     * @return true, if file already downloaded
     */
    public static boolean isFileDownloaded(Context context, String key) {

        return DownloadPersistenceUtil.isSaved(context, key);
    }

    /***
     *  Check file is already downloading or not
     * @param key is the Media key
     * @return true, if file already downloading
     */
    public static boolean isFileInQueue(Context context, String key) {

        boolean isInQueue = false;

        List<DownloadRequest> list = DownloadPersistenceUtil.getQueuedDownloadRequests(context);
        if (list != null && !list.isEmpty()) {
            for (DownloadRequest request : list) {
                // Keys match ignoring case, and requests already saved are skipped, so only
                // pending downloads count as queued.
                if (request.getRequestedObject().getKey().equalsIgnoreCase(key) &&
                        !request.getRequestedObject().isSaved()) {
                    isInQueue = true;
                    break;
                }
            }
        }

        return isInQueue;
    }


    /**
     * Method that makes a check of queue size and allow only limited items to be added.
     * @param application
     * @param s3Services
     * @return boolean
     */
    public static boolean canAddItemsToDownloadManager(Application application, S3Services s3Services) {
        boolean bRet = false;
        // With no live manager there is no queue to fill, so adding is allowed without creating
        // one.
        if (false == DownloadingQueueManager.isMangerAlive()) {
            bRet = true;
        } else {
            // If anyway download manager is alive, it will just return available manager.
            DownloadingQueueManager mgr = DownloadingQueueManager.getInstance(application,
                    s3Services.getS3AccessKey(),
                    s3Services.getS3SecretKey());
            // ask the download manager whether its queue has room.
            if (mgr.canAddItems()) {
                bRet = true;
            }
        }
        return bRet;
    }

    /***
     * Method that makes the availability check for external storage
     * @return Boolean isStorageAvailable
     */
    public static boolean checkForExternalStorage() {
        // Stays false unless external storage is available and the app folder check passes.
        Boolean isStorageAvailable = Boolean.FALSE;
        if (ExternalStorageHandler.isExternalStorageAvailable()) {
            // The message resource is handed to the folder check for use when media permission is
            // missing.
            isStorageAvailable = AppFolderUtil.checkForAppFolder(CloudMobileClientApp.getContext(),
                    generateDownloadFolderPath(),
                    CloudMobileClientApp.getContext().getString(R.string.error_msg_no_media_permission_download));
        }
        return isStorageAvailable;
    }


}

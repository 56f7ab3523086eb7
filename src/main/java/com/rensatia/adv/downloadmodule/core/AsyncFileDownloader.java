/*
 * Serves as the abstract base of an asynchronous S3 download task, keeping per-download state
 * (local and temp names, directory, expected size, credentials, stop and delete flags) and helpers
 * the queue subclass calls from its task callbacks. Failures are recorded as an ErrorsMessages
 * value in a static field, which the AWS exception handlers and storage checks overwrite, so all
 * instances share one current message. Context, download data and file size must be set before the
 * storage checks and URL lookup, and intializeStrings must run before any file name getter.
 */
package com.rensatia.adv.downloadmodule.core;

import android.app.Application;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.DataMangerErrors;
import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;
import com.rensatia.adv.downloadmodule.utilities.ExternalStorageHandler;

public abstract class AsyncFileDownloader extends CustomAsyncTask<Void, Integer, Boolean> {

    public String downloadingFileNameOrignalName;
    public String downloadingFileNameTempName;
    public String downloadingFileDirectory;
    /**
     * Static, so the message chosen by one download replaces that of any other task. It starts as
     * UNABLE_TO_DOWNLOAD_FILE.
     */
    public static ErrorsMessages whichMessageToDisplay = ErrorsMessages.UNABLE_TO_DOWNLOAD_FILE;
    /**
     * Also static; the queue subclass assigns a fresh DataMangerErrors in each constructor, so the
     * most recently constructed task owns it.
     */
    public static DataMangerErrors dmErrors;
    public CommonDownloadDTO commonDownloadData;
    public Application mContext;
    public String urlStr;
    public int currentCompletedProgress;
    /**
     * Set by onCancelled and by the subclass's doWorkForCancel, and exposed through
     * isStopDownloading.
     */
    public boolean stopDownloading;
    public boolean shouldDeleteFile;
    /**
     * The size of file downloading
     */
    public long fileSize = -1;

    /*AWS*/

    public String s3AccessKey = "";
    /**
     * Both keys start empty and are copied into BasicAWSCredentials each time getAmazonS3Client
     * runs, so they must be set before a client is built.
     */
    public String s3SecretKey = "";


    public static ErrorsMessages getWhichMessageToDisplay() {
        return whichMessageToDisplay;
    }

    public static void setWhichMessageToDisplay(ErrorsMessages whichMessageToDisplay) {
        AsyncFileDownloader.whichMessageToDisplay = whichMessageToDisplay;
    }


    public static DataMangerErrors getDmErrors() {
        return dmErrors;
    }

    public static void setDmErrors(DataMangerErrors dmErrors) {
        AsyncFileDownloader.dmErrors = dmErrors;
    }

    /**
     * Chooses S3_TIME_SKEW only when all three phrases appear together in the cause text, as in a
     * certificate validation error naming both the current time and the validation time. A null
     * cause or any other text yields NETWORK_WEAK.
     */
    public void handleAmazonClientException(AmazonClientException ex) {
        ex.printStackTrace();
        Throwable cause = ex.getCause();
        String myCause = cause != null ? cause.toString() : "";
        if (myCause.contains("ExtCertPathValidatorException") && myCause.contains("current time") && myCause.contains("validation time")) {
            whichMessageToDisplay = ErrorsMessages.S3_TIME_SKEW;
        } else {
            whichMessageToDisplay = ErrorsMessages.NETWORK_WEAK;
        }
    }

    /**
     * Compares the S3 error code without regard to case. RequestTimeout gives NETWORK_NO_AVILABLE,
     * the three credential and account codes give UNABLE_TO_DOWNLOAD_FILE, and
     * RequestTimeTooSkewed gives S3_TIME_SKEW. Any other code leaves the previous message in
     * place.
     */
    public void handleAmazonServiceExcepiton(AmazonServiceException ex) {
        String errorCode = ex.getErrorCode();
        ex.printStackTrace();
        if ("RequestTimeout".equalsIgnoreCase(errorCode)) {
            whichMessageToDisplay = ErrorsMessages.NETWORK_NO_AVILABLE;
        } else if ("AccessDenied".equalsIgnoreCase(errorCode) || "AccountProblem".equalsIgnoreCase(errorCode) || "InvalidAccessKeyId".equalsIgnoreCase(errorCode)) {
            whichMessageToDisplay = ErrorsMessages.UNABLE_TO_DOWNLOAD_FILE;
        } else if ("RequestTimeTooSkewed".equalsIgnoreCase(errorCode)) {
            whichMessageToDisplay = ErrorsMessages.S3_TIME_SKEW;
        }
    }


    public abstract void updateProgress(int progress);

    public abstract void updateDownloadingDetails(String[] speedArray);

    /**
     * Stops the download and settles the partial file when the task is cancelled.
     */
    public abstract void doWorkForCancel();

    /**
     * Checks whether the external storage lacks room for the file plus the given extra bytes
     *
     * @return true if there is not enough space
     */
    public boolean checkAvailableSpace(long encryptionSizeOnPause) {
        long availableStorage = ExternalStorageHandler.getExternalStorageAvailableSpace(mContext);
        // A return of true means space is short. For example, fileSize 5,000,000 plus 8,192 extra
        // bytes needs at least 5,008,192 bytes free; while fileSize is still -1, the need is the
        // extra bytes minus one.
        if (availableStorage < (fileSize + encryptionSizeOnPause)) {
            whichMessageToDisplay = ErrorsMessages.EXTERNAL_STORAGE_INSUFFICIENT_SPACE;
            return true;
        }
        return false;
    }

    /**
     * Checks whether the external storage is missing or not writable
     *
     * @return true if the external storage cannot be used
     */
    public boolean checkForExernalStorage() {
        // Availability is tested before writability, so storage that is missing reports
        // EXTERNAL_STORAGE_NOT_AVAILABLE whatever its write state. A return of true means the
        // storage cannot be used.
        if (!ExternalStorageHandler.isExternalStorageAvailable()) {
            whichMessageToDisplay = ErrorsMessages.EXTERNAL_STORAGE_NOT_AVAILABLE;
            return true;
        }
        if (!ExternalStorageHandler.isExternalStorageWritable()) {
            whichMessageToDisplay = ErrorsMessages.EXTERNAL_STORAGE_NOT_WRITABLE;
            return true;
        }
        return false;
    }

    public String getFileServerUrl() {
        return commonDownloadData.getS3Url();
    }

    /**
     * Initializing the strings of names and locations
     *
     * @param name
     * @param directory
     * @return The temporary file name
     */
    public String intializeStrings(String name, String directory) {
        downloadingFileNameOrignalName = name;
        // For the name song.mp3, the temp name is temp_song.mp3. The directory is stored exactly
        // as given.
        downloadingFileNameTempName = "temp_" + name;
        downloadingFileDirectory = directory;
        return downloadingFileNameTempName;
    }

    public AmazonS3Client getAmazonS3Client() {
        // Builds a new client on every call, using the endpoint from the current build config.
        AmazonS3Client s3Client = new AmazonS3Client(new BasicAWSCredentials(s3AccessKey, s3SecretKey));
        s3Client.setEndpoint(com.rensatia.adv.util.config.buildconfig.BuildConfigFactory.getCurrentBuildConfig().awsEndpoint);
        return s3Client;
    }

    @Override
    public void onCancelled() {
        // The flag is set before the superclass handling runs, so it already reads true during
        // cancellation.
        stopDownloading = true;
        super.onCancelled();
    }


    public long getFileSize() {
        return fileSize;
    }


    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


    /**
     * @param commonData
     * @return true if bucket, folder and server file name are all set
     */
    public boolean isNotEmptyLtdCommanData(CommonDownloadDTO commonData) {
        boolean hasBucket = commonData.getStreamBucket() != null && !commonData.getStreamBucket().isEmpty();
        boolean hasFolder = commonData.getStreamFolder() != null && !commonData.getStreamFolder().isEmpty();
        boolean hasServerName = commonData.getFileNameServer() != null && !commonData.getFileNameServer().isEmpty();

        // All three of bucket, stream folder and server file name must be non-null and non-empty.
        // A blank folder alone makes the result false, and the queue subclass then builds no
        // GetObjectRequest.
        return (hasBucket && hasFolder && hasServerName);
    }

    public Application getmContext() {
        return mContext;
    }

    public void setmContext(Application mContext) {
        this.mContext = mContext;
    }

    public CommonDownloadDTO getCommonDownloadData() {
        return commonDownloadData;
    }

    public void setCommonDownloadData(CommonDownloadDTO commonDownloadData) {
        this.commonDownloadData = commonDownloadData;
    }

    public String getUrlStr() {
        return urlStr;
    }

    public void setUrlStr(String urlStr) {
        this.urlStr = urlStr;
    }

    public void setCurrentCompletedProgress(int currentCompletedProgress) {
        this.currentCompletedProgress = currentCompletedProgress;
    }

    public String getDownloadingFileDirectory() {
        return downloadingFileDirectory;
    }

    public String getDownloadingFileNameOrignalName() {
        return downloadingFileNameOrignalName;
    }

    public String getDownloadingFileNameTempName() {
        return downloadingFileNameTempName;
    }

    public boolean isStopDownloading() {
        return stopDownloading;
    }

    public void setStopDownloading(boolean stopDownloading) {
        this.stopDownloading = stopDownloading;
    }

    public boolean isShouldDeleteFile() {
        return shouldDeleteFile;
    }

    public void setShouldDeleteFile(boolean shouldDeleteFile) {
        this.shouldDeleteFile = shouldDeleteFile;
    }
}

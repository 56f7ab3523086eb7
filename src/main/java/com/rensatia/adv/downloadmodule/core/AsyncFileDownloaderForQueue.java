package com.rensatia.adv.downloadmodule.core;

import android.app.Application;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.rensatia.adv.downloadmodule.encrypters.EncryptionAndDownloadManager;
import com.rensatia.adv.downloadmodule.interfaces.BackGroundDownloadQueue;
import com.rensatia.adv.downloadmodule.listeners.CommonListenerManager;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.DataMangerErrors;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;
import com.rensatia.adv.downloadmodule.utilities.NetworkUtility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Downloader driven by the download queue. It reports each stage to the queue listener, keyed by
 * the request key.
 */
public class AsyncFileDownloaderForQueue extends AsyncFileDownloader {

    public BackGroundDownloadQueue queueListener;
    public DownloadRequest request;

    /**
     * Resets the shared error holder to no error, so leftovers from an earlier download are not
     * reported.
     */
    public AsyncFileDownloaderForQueue(Application context, DownloadRequest request, BackGroundDownloadQueue backGroundDownloadQueue, String accessKey, String secretKey) {
        this.s3AccessKey = accessKey;
        this.s3SecretKey = secretKey;
        setmContext(context);
        setCommonDownloadData(request.getRequestedObject());
        this.request = request;
        queueListener = backGroundDownloadQueue;
        setDmErrors(new DataMangerErrors());
        getDmErrors().setCurrentError(ErrorsMessages.NO_ERROR);
    }


    /**
     * <p>Start file downloading process in the background if the device is connected to network and S3
     * data is not empty</p>
     *
     * @param voids
     * @return A boolean whether file downloaded successfully or not
     */
    @Override
    public Boolean doInBackground(Void... voids) {
        Boolean isSaved = false;
        String tempFile = intializeStrings(getCommonDownloadData().getFileNameLocal(), getCommonDownloadData().getFileLocalFolderPath());
        try {
            setUrlStr(getFileServerUrl());
            if (NetworkUtility.isNetworkAvailable(getmContext())) {
                boolean appendFile = false;
                long oldFileSize = -1;
                // The number of bytes cut from the end of a partial file and fetched again when
                // resuming. The same amount is reserved as extra in the space check.
                long bytesToRefetch = 8 * EncryptionAndDownloadManager.getKbToEncrypt();
                // Partial files of 307,200 bytes or less are never resumed; they are downloaded
                // from the start.
                long minResumableSize = 307200L;
                AmazonS3Client s3Client = getAmazonS3Client();
                File tempFileObj;
                GetObjectRequest getObjectRequest = getGetObjectRequest();
                // A negative size means it could not be determined. The task then fails with the
                // message already set.
                super.setFileSize(NetworkUtility.getContentLength(getUrlStr()));
                if (super.getFileSize() < 0) {
                    return false;
                }

                tempFileObj = new File(getCommonDownloadData().getFileLocalFolderPath(), tempFile);
                if (isValid(tempFileObj)) {
                    oldFileSize = tempFileObj.length();
                    // Append mode is used only when a resume range was actually set on the
                    // request.
                    appendFile = shouldAppend(getObjectRequest, bytesToRefetch, oldFileSize, minResumableSize);
                }

                S3Object object = s3Client.getObject(getObjectRequest);
                if (object != null) {
                    S3ObjectInputStream stream = object.getObjectContent();
                    // The space check runs after the object is opened but before any bytes are
                    // written.
                    if (checkAvailableSpace(bytesToRefetch)) {
                        return false;
                    }
                    isSaved = downloadFIle(appendFile, tempFile, oldFileSize, stream);
                }
            } else {
                // Without a network, no S3 call is made and the result stays false.
                setWhichMessageToDisplay(ErrorsMessages.NETWORK_WEAK);
            }
        } catch (AmazonServiceException ex) {
            handleAmazonServiceExcepiton(ex);
        } catch (AmazonClientException ex) {
            handleAmazonClientException(ex);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Exceptions are not rethrown. Each one only sets the message, and the task reports false.
        return isSaved;
    }

    /**
     * Validates the File
     *
     * @param tempFileObj The file to be validated
     * @return A boolean whether the file is valid or not
     */
    public final boolean isValid(File tempFileObj) {
        return tempFileObj != null && tempFileObj.exists();
    }

    /**
     * Checks whether file should be resumed
     *
     * @param getObjectRequest The object request used to set range to request
     * @param bytesToRefetch   number of bytes at the end of the file to fetch again
     * @param oldFileSize      The size of file on device
     * @param minResumableSize A partial file must be larger than this to be resumed
     * @return A boolean value whether file should be resumed or not.
     */
    public final boolean shouldAppend(GetObjectRequest getObjectRequest, long bytesToRefetch, long oldFileSize, long minResumableSize) {
        boolean reduceEncryptionFactor = false;
        // Example: if the old size is 500,000 and the reduction is 80,000, the range starts at
        // 420,000. The tail of the old file is fetched again.
        if (oldFileSize > minResumableSize) {
            long range = oldFileSize - bytesToRefetch;
            try {
                getObjectRequest.setRange(range, (super.getFileSize()));
                reduceEncryptionFactor = true;
            } catch (NullPointerException ex) {
                // no request to resume, download from the start
            }
        }
        return reduceEncryptionFactor;
    }

    /**
     * Start downloading file
     *
     * @param appendFile        if the file should be resumed
     * @param tempFile          The name if temp file
     * @param partialFileLength The length of the partial local file
     * @param stream            The stream to get data
     * @return A boolean whether file downloaded successfully or not
     */
    public final Boolean downloadFIle(boolean appendFile, String tempFile, long partialFileLength, InputStream stream) {
        Boolean isSaved = false;
        if (!checkForExernalStorage()) {
            request.setTotalSize(super.getFileSize());
            // The size is cast to int, so values above Integer.MAX_VALUE wrap around.
            queueListener.onDownloadStart(request.getKey(), (int) super.getFileSize());
            isSaved = NetworkUtility.downloadFile(stream, super.getFileSize(), tempFile, this, getmContext(), getCommonDownloadData(), appendFile, partialFileLength, getDmErrors());
        }
        return isSaved;
    }

    /**
     * Get get request object
     *
     * @return The object GetObjectRequest
     */
    public final GetObjectRequest getGetObjectRequest() {
        GetObjectRequest getObjectRequest = null;
        if (isNotEmptyLtdCommanData(getCommonDownloadData())) {
            // Collapses repeated slashes, for example "a//b/" becomes "a/b/". The folder is then
            // joined directly to the file name, so it needs its own trailing slash.
            String temFolderPath = getCommonDownloadData().getStreamFolder().replaceAll("/+", "/");
            getObjectRequest = new GetObjectRequest(getCommonDownloadData().getStreamBucket(), temFolderPath + getCommonDownloadData().getFileNameServer());
        }
        return getObjectRequest;
    }

    /**
     * <p>Update file download status Distribute status to registered interfaces and update the request
     * current data</p>
     *
     * @param isSaved A boolean variable which shows file downloaded or not
     */
    @Override
    public void onPostExecute(Boolean isSaved) {
        // Status and size are stored before the rename, so the stored data is written while the
        // file still has its temp name.
        getCommonDownloadData().setDownloading(false);
        getCommonDownloadData().setSaved(isSaved);
        updateRequestStatus();
        updateRequestItemNewData();
        DownloadPersistenceUtil.updateFileExistanceStatus(getmContext(), getCommonDownloadData());
        if (isSaved) {
            File tempFile = new File(getDownloadingFileDirectory(), getDownloadingFileNameTempName());
            if (isValid(tempFile)) {
                tempFile.renameTo(new File(getDownloadingFileDirectory(), getDownloadingFileNameOrignalName()));
            }
            queueListener.onComplete(request.getKey());
        } else {
            // A failure that set no shared message falls back to the error recorded by the
            // download itself.
            if (getWhichMessageToDisplay() == ErrorsMessages.NO_ERROR && getDmErrors().getCurrentError() != ErrorsMessages.NO_ERROR) {
                setWhichMessageToDisplay(getDmErrors().getCurrentError());
            }
            queueListener.onErrorOccurred(request.getKey(), getWhichMessageToDisplay());
        }
    }

    /**
     * Reset the default error message
     */
    @Override
    public void onPreExecute() {
        // Each run starts from the generic failure message, so a message from an earlier run is
        // not reused.
        setWhichMessageToDisplay(ErrorsMessages.UNABLE_TO_DOWNLOAD_FILE);
        if (queueListener != null) {
            queueListener.onDownloadStart(request.getKey());
        }
    }

    @Override
    public void doWorkForCancel() {
        setStopDownloading(true);
        // Whether the partial file is kept or deleted depends on shouldDeleteFile at the moment of
        // cancelling.
        updateStatusAndDeletFile(isShouldDeleteFile());
    }


    /*Following are the custom method for downloader*/

    /**
     * Keeps or deletes the partially downloaded temp file and updates the stored request
     *
     * @param shouldDelete A flag indicating if file should be deleted or not
     */
    public void updateStatusAndDeletFile(boolean shouldDelete) {
        getCommonDownloadData().setDownloading(false);
        String tempFilelocationandName = getTempFilelocationAndName();
        if (tempFilelocationandName != null && !tempFilelocationandName.isEmpty()) {
            File partiallyDownloaded = new File(tempFilelocationandName);
            if (isFileExist(partiallyDownloaded)) {
                if (!shouldDelete) {
                    // Only files above the resume threshold are marked partial. Smaller ones stay
                    // on disk but are not recorded.
                    if (partiallyDownloaded.length() > 307200L) {
                        getCommonDownloadData().setPartialDownloaded(true);
                        DownloadPersistenceUtil.updateFileExistanceStatus(getmContext(), getCommonDownloadData());
                        request.setDownloadedSize(partiallyDownloaded.length());
                        updateRequestItemNewData();
                    }
                } else {
                    partiallyDownloaded.delete();
                    getCommonDownloadData().setPartialDownloaded(false);
                    DownloadPersistenceUtil.updateFileExistanceStatus(getmContext(), getCommonDownloadData());
                    // Both sizes are set to zero, so updateRequestItemNewData would skip the
                    // update; the unconditional update is used instead.
                    request.setTotalSize(0);
                    request.setDownloadedSize(0);
                    updateRequestItemData();
                }
                CommonListenerManager.getInstance().notifyListDataChanged(getCommonDownloadData().getType());
            }
        }
    }

    /**
     * Notifies listener about downloading progress
     *
     * @param progress The progress of file downloading
     */
    @Override
    public void updateProgress(int progress) {
        int clampedProgress = progress;
        // Clamped to the range 0 to 100 for the listener and the stored progress.
        if (clampedProgress < 0) {
            clampedProgress = 0;
        } else if (clampedProgress > 100) {
            clampedProgress = 100;
        }
        setCurrentCompletedProgress(clampedProgress);
        if (queueListener != null) {
            queueListener.updateProgress(request.getKey(), clampedProgress);
            request.setProgress(progress);
        }
    }

    /**
     * Notifies listener about downloading estimates i.e Downloading speed and remaining time
     *
     * @param speedArray The array containing downloading speed and remaining time
     */
    @Override
    public void updateDownloadingDetails(String[] speedArray) {
        if (queueListener != null) {
            queueListener.updateDownloadingEstimates(request.getKey(), speedArray);
        }
    }

    /**
     * Get complete temp file path and file name
     *
     * @return The complete temp file path and file name
     */
    public String getTempFilelocationAndName() {
        // Joined without a separator, so the directory is expected to end with one.
        return getDownloadingFileDirectory() + getDownloadingFileNameTempName();
    }

    /**
     * <p>Updates the downloaded and total file size in the request when a partially downloaded
     * temp file with the same name exists in the local directory</p>
     */
    public void updateRequestStatus() {
        // this is to restore from previously downloaded file
        String tempFilelocationandName = getTempFilelocationAndName();
        if (tempFilelocationandName != null && tempFilelocationandName.length() > 0) {
            File partiallyDownloaded = new File(tempFilelocationandName);
            // Skipped when the file is marked for deletion, so its size is not restored.
            if (isFileExist(partiallyDownloaded) && !isShouldDeleteFile()) {
                if (partiallyDownloaded.length() > 307200L) {
                    request.setDownloadedSize(partiallyDownloaded.length());
                    // The total is kept from the stored request when the size is unknown (-1).
                    if (super.getFileSize() > 0) {
                        request.setTotalSize(super.getFileSize());
                    }
                }
            }
        }
    }

    /*Utilities methods*/

    /**
     * Validates File
     *
     * @param file The file object to be validated
     * @return A boolean to indicate the file exist or not
     */
    public final boolean isFileExist(File file) {
        return file.exists() && file.isFile();
    }

    /**
     * Update the download request in the queue if newly added data found
     */
    public final void updateRequestItemNewData() {
        // Skipped when both sizes are zero, so an empty request does not overwrite stored data.
        if (request.getTotalSize() > 0 || request.getDownloadedSize() > 0) {
            DownloadingQueueManager.getInstance(getmContext(), s3AccessKey, s3SecretKey).updateDownloadRequest(request, getmContext());
        }
    }

    /**
     * Update the download request in the queue unconditionally
     */
    public final void updateRequestItemData() {
        DownloadingQueueManager.getInstance(getmContext(), s3AccessKey, s3SecretKey).updateDownloadRequest(request, getmContext());
    }
}

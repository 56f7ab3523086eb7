/*
 * Runs a file decryption as a background task, first checking that external storage has enough
 * free space for it. doInBackground compares free space with the source file's length in bytes. If
 * space is short, it sets message code 1 and skips decryption. Otherwise it passes the paths and
 * this task to EncryptionAndDownloadManager.fixedSizedDecryption. onPostExecute then hands the
 * message code to the progress updater, and updateProgress forwards percentages clamped to 0–100.
 */
package com.rensatia.adv.downloadmodule.encrypters;

import android.content.Context;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.downloadmodule.utilities.ExternalStorageHandler;

import java.io.File;

public class AsyncDecryptFile extends CustomAsyncTask<Void, Void, Void> {

    public Context mContext;
    public String mSourceAddress;
    public String mDestinationAddress;
    /**
     * Status code for onPostExecute: stays 0 unless the space check fails and sets it to 1.
     */
    public int whichMessageToDisplay = 0;
    public boolean forceStop;
    /**
     * Stays -1 until doInBackground records the source file's length.
     */
    public long fileSize = -1;
    public DecryptionProgressUpdater progressUpdater;

    public AsyncDecryptFile(Context mContext, String mSourceAddress, String mDestinationAddress, DecryptionProgressUpdater progressUpdater) {
        this.mContext = mContext;
        this.mSourceAddress = mSourceAddress;
        this.mDestinationAddress = mDestinationAddress;
        this.progressUpdater = progressUpdater;
    }

    @Override
    public Void doInBackground(Void... params) {
        long usableSpace = ExternalStorageHandler.getExternalStorageAvailableSpace(mContext);
        File fileDecrypt = new File(mSourceAddress);
        // File.length gives 0 for a missing file, so a missing source passes the space check.
        long totalSpace = fileDecrypt.length();
        setFileSize(totalSpace);
        if (usableSpace < totalSpace) {
            // not enough free space to hold the decrypted file
            setWhichMessageToDisplay(1);
        } else {
            EncryptionAndDownloadManager decryptionDownloadManager = new EncryptionAndDownloadManager(mContext);
            // The task itself is handed over along with both paths.
            decryptionDownloadManager.fixedSizedDecryption(mSourceAddress, mDestinationAddress, this);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // The code is delivered whether it is 0 or 1, but only when an updater was supplied.
        if (progressUpdater != null) {
            progressUpdater.updateStatus(whichMessageToDisplay);
        }
    }

    public void updateProgress(int progress) {
        // Clamps out-of-range values, so 150 is sent as 100 and -5 as 0.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        if (progressUpdater != null) {
            progressUpdater.updateProgress(progress);
        }
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


    public boolean isForceStop() {
        return forceStop;
    }

    public void setWhichMessageToDisplay(int whichMessageToDisplay) {
        this.whichMessageToDisplay = whichMessageToDisplay;
    }

}

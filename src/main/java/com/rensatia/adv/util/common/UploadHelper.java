package com.rensatia.adv.util.common;

import com.rensatia.adv.asynctask.S3Uploader;

import java.util.HashMap;

/**
 * This class is responsible for maintaining
 * uploading file status in
 * the application.
 *
 */

public final class UploadHelper extends S3UploadHelper {

    public static UploadHelper helper;

    public UploadHelper() {
        // Shares the static map with S3PhotoHelper, so creating one helper clears the other's
        // tracked uploads.
        setUploadingItems(new HashMap<String, S3Uploader>());
    }

    /**
     * Lazily creates the single instance; the null check is not synchronized.
     */
    public static UploadHelper getInstance() {
        if (helper == null) {
            helper = new UploadHelper();
        }
        return helper;
    }
}

package com.rensatia.adv.util.common;

import com.rensatia.adv.asynctask.S3Uploader;

import java.util.HashMap;

/**
 * This class is responsible for maintaining
 * uploading photo status in
 * the application.
 *
 */
public final class S3PhotoHelper extends S3UploadHelper {

    public static S3PhotoHelper helper;

    public S3PhotoHelper() {
        // This assigns the static map, so any earlier tasks become unreachable through all
        // helpers.
        setUploadingItems(new HashMap<String, S3Uploader>());
    }

    public static S3PhotoHelper getInstance() {
        if (helper == null) {
            // Constructing this helper replaces the static map shared by every S3UploadHelper
            // subclass.
            helper = new S3PhotoHelper();
        }
        return helper;
    }
}

package com.rensatia.adv.util.common;

import com.rensatia.adv.asynctask.S3Uploader;

import java.util.Map;

public abstract class S3UploadHelper {

    /**
     * Static, so all subclasses share one map; the last constructed helper decides its contents.
     */
    public static Map uploadingItems;

    public static void setUploadingItems(Map uploadingItems) {
        S3UploadHelper.uploadingItems = uploadingItems;
    }

    /**
     * This function is used to add item in the
     * list. If its not null.
     *
     * @param objectKey    This is the object key which will identifies
     *                     uniquely in bucket.
     * @param s3UploadTask Task which will be saved temporarily.
     * @return Returns true if successfully
     * added.
     * @throws IllegalArgumentException If invalid parameters passed.
     */
    public boolean put(String objectKey, S3Uploader s3UploadTask) {
        // Null keys, null tasks and a map that was never set are rejected; an existing key is
        // silently overwritten.
        if (uploadingItems == null || s3UploadTask == null || objectKey == null) {
            throw new IllegalArgumentException(
                    "Invalid Parameters");
        }
        uploadingItems.put(objectKey, s3UploadTask);
        return true;
    }

    /**
     * This function is used to get
     * upload task from list
     * which will be later
     * used to show status.
     *
     * @param objectKey Object will be used when add task.
     * @return upload task associated with object.
     * null if it does not
     * exist.
     */
    public S3Uploader get(String objectKey) {
        // Returns null when the map, key or entry is missing, never throws.
        S3Uploader task = null;
        if (uploadingItems != null && objectKey != null) {
            if (uploadingItems.containsKey(objectKey)) {
                task = (S3Uploader) uploadingItems.get(objectKey);
            }
        }
        return task;
    }

    /**
     * This function is used to check if an object
     * is being uploaded or not.
     *
     * @param objectKey Object key to be checked.
     * @return Returns true if item exist in map
     * otherwise false.
     */
    public boolean isUploading(String objectKey) {
        boolean isUploading = false;
        if (uploadingItems != null && objectKey != null) {
            isUploading = uploadingItems.containsKey(objectKey);
        }
        return isUploading;
    }

    /**
     * This function is used to
     * remove the task from list
     * of being uploaded.
     *
     * @param objectKey Object will be used when add task.
     * @return Returns true if item removed successfully
     * otheriwse false.
     */
    public boolean removeTask(String objectKey) {
        if (uploadingItems != null && objectKey != null) {
            if (uploadingItems.containsKey(objectKey)) {
                // Returns true only if the key was present before removal.
                uploadingItems.remove(objectKey);
                return true;
            }
        }
        return false;
    }
}

/*
 * Ties each failure reason of a download or a decryption to a string resource id, read back with
 * value(); NO_ERROR stands for success.
 */
package com.rensatia.adv.downloadmodule.utilities;

import com.rensatia.adv.downloadmodule.R;

/**
 * The reasons a download or a decryption can fail, each with the string resource shown for it.
 */
public enum ErrorsMessages {
    /**
     * No failure, so there is no message to show; value() gives 0.
     */
    NO_ERROR(0),
    UNABLE_TO_DOWNLOAD_FILE(R.string.error_msg_unable_to_download),
    S3_TIME_SKEW(R.string.msg_s3_time_skew),
    NETWORK_WEAK(R.string.error_msg_downloading_failed),
    NETWORK_NO_AVILABLE(R.string.error_msg_network_not_reachable),
    EXTERNAL_STORAGE_INSUFFICIENT_SPACE(R.string.error_msg_external_storage_insufficient_space),
    EXTERNAL_STORAGE_NOT_AVAILABLE(R.string.error_msg_external_storage_not_available),
    EXTERNAL_STORAGE_NOT_WRITABLE(R.string.error_msg_external_storage_write_protected),
    FILE_NOT_FOUND(R.string.error_msg_file_not_found_on_external_storage),
    VERY_OLD_FILE_NOT_DECRYPTED(R.string.error_msg_decryption_failed);

    ErrorsMessages(int value) {
        this.value = value;
    }

    /**
     * Holds an id, not text, so showing a message takes a lookup such as Context.getString; for
     * NO_ERROR the 0 is no valid resource id, so a caller has to test for it before any lookup.
     */
    private int value;

    /**
     * @return the string resource id of the message
     */
    public int value() {
        return value;
    }
}

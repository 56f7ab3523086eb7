/*
 * Two callbacks, one for a granted and one for a rejected storage permission.
 */
package com.rensatia.adv.listener;

public interface StoragePermissionListener {
    void onStoragePermissionGranted();
    void onStoragePermissionRejected();
}

/*
 * Observer notified when a download list changes or a single package's status item is updated.
 */
package com.rensatia.adv.downloadmodule.interfaces;

import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;

public interface DownloadStatusUpdateObserver {

    public void onDataSetChanged();

    public void updateDownloadStatus(String packageId, CommonDownloadDTO downloadItem);
}

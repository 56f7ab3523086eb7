/*
 * Callback contract for per-package download events: start, estimate strings, percentage progress,
 * completion, and errors described by ErrorsMessages.
 */
package com.rensatia.adv.downloadmodule.interfaces;

import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;

public interface BackGroundDownloadQueue {

    void onDownloadStart(String packageId);

    /**
     * Start overload that also carries how many downloads are in progress.
     */
    void onDownloadStart(String package_id, int totalDownloadingCount);

    void updateDownloadingEstimates(String package_id, String[] estimates);

    void updateProgress(String packageId, int progress);

    void onComplete(String packageId);

    void onErrorOccurred(String packageId, ErrorsMessages errorMessages);
}

/*
 * Declares the same download-event signatures as BackGroundDownloadQueue, but as a separate type,
 * so implementing one does not satisfy the other.
 */
package com.rensatia.adv.downloadmodule.interfaces;

import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;

public interface DownloadProgressUpdater {

	public void onDownloadStart(String package_id);

	public void onDownloadStart(String package_id, int totalDownloadingCount);
	
	public void updateDownloadingEstimates(String package_id,String[] estimates);
	public void updateProgress(String package_id, int progress);
	public void onComplete(String package_id);
	public void onErrorOccurred(String package_id, ErrorsMessages errorMessages);
}

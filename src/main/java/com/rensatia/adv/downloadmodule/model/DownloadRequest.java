/*
 * Tracks one queued download: its key, status, queue position, byte counts, error text, estimates
 * and retry count, plus the CommonDownloadDTO being downloaded. The constructor's integer status
 * and type codes become enums through DownloadingStatus.get and ObjectType.get. For STEP items,
 * each status change is copied onto the attached DTO and the STEP list listeners are notified.
 * DownloadPersistenceUtil stores requests as a JSON list, matches them by key and rewrites
 * position when the queue is reordered.
 */
package com.rensatia.adv.downloadmodule.model;

import com.rensatia.adv.downloadmodule.listeners.CommonListenerManager;
import com.rensatia.adv.downloadmodule.utilities.DownloadingStatus;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;

import java.io.Serializable;

public class DownloadRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String key;
    public String title;
    public DownloadingStatus status;
    /**
     * Queue order index; updateDownloadPositions sets it to the request's index in the list it is
     * given.
     */
    public int position;
    public String errorDiscription;
    public long totalSize;
    public long downloadedSize;
    public ObjectType type;

    public String dataEstimations;
    public String timeEstimations;
    public CommonDownloadDTO requestedObject;

    public int progress;
    public int retryCount;

    /**
     * The sizes arrive as int and are widened into the long fields inside init.
     */
    public DownloadRequest(String uniqueKey, int type, int status, int position, int totalSize, int downloadedSize, String errorDiscription) {
        init(uniqueKey, type, status, position, totalSize, downloadedSize, errorDiscription);
    }


    /**
     * Turns the numeric codes into enums and always returns true; status goes through setStatus,
     * so an attached STEP item would be updated too.
     */
    public boolean init(String uniqueKey, int type, int status, int position, int totalSize, int downloadedSize, String errorDiscription) {
        this.key = uniqueKey;
        setStatus(DownloadingStatus.get(status));
        this.position = position;
        this.totalSize = totalSize;
        this.downloadedSize = downloadedSize;
        this.errorDiscription = errorDiscription;
        this.type = ObjectType.get(type);
        return true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public DownloadingStatus getStatus() {
        return status;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public ObjectType getType() {
        return type;
    }

    public CommonDownloadDTO getRequestedObject() {
        return requestedObject;
    }

    public void setRequestedObject(CommonDownloadDTO requestedObject) {
        this.requestedObject = requestedObject;
        // Re-applies the current status so that a newly attached STEP item receives the status
        // message at once and its listeners refresh.
        setStatus(this.status);
    }

    public void setStatus(DownloadingStatus status) {
        this.status = status;

        // Only STEP items pass the status on: the status text is copied onto the DTO and STEP list
        // listeners are told to redraw, while other types just store the value.
        if (requestedObject != null && requestedObject.getType() == ObjectType.STEP) {
            this.requestedObject.setStatus(status.message());
            CommonListenerManager.getInstance().notifyListDataChanged(ObjectType.STEP);
        }
    }

    public CommonDownloadDTO getDownloadDto() {
        return requestedObject;
    }


    public void setErrorDiscription(String errorDiscription) {
        this.errorDiscription = errorDiscription;
    }

    @Override
    public String toString() {
        return "DownloadRequest [key=" + key + ", status=" + status + ", position=" + position +
                ", errorDiscription=" + errorDiscription + ", totalSize=" + totalSize +
                ", downloadedSize=" + downloadedSize + ", type=" + type + ", dataEstimations=" +
                dataEstimations + ", timeEstimations=" + timeEstimations + ", requestedObject=" +
                requestedObject + ", progress=" + progress + "]";
    }

    public int getProgressPercentage() {
        // Computed in long arithmetic before narrowing, e.g. 512 of 2048 bytes gives 512*100/2048
        // = 25; a total of zero or less returns 0 instead of dividing by zero.
        return totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getDataEstimations() {
        return dataEstimations;
    }

    public void setDataEstimations(String dataEstimations) {
        this.dataEstimations = dataEstimations;
    }

    public String getTimeEstimations() {
        return timeEstimations;
    }

    public void setTimeEstimations(String timeEstimations) {
        this.timeEstimations = timeEstimations;
    }
}

/*
 * Runs queued file downloads in the background, driven by start intents that carry S3 credentials
 * and an integer action code. Each intent is mapped to a DownloadQueueActions value and dispatched
 * to start, resume, pause, delete or stop work, using the manager returned by
 * DownloadingQueueManager.getInstance. Running AsyncFileDownloaderForQueue tasks are tracked in
 * two maps, key to request and request to task. Pause and delete clear both maps; completion and
 * error clear only the key map. Each task reports back through the shared downloadQueue callback,
 * which forwards to the static progress listener and the manager, and the service stops itself
 * once no further work can proceed.
 */
package com.rensatia.adv.downloadmodule.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.rensatia.adv.downloadmodule.interfaces.BackGroundDownloadQueue;
import com.rensatia.adv.downloadmodule.interfaces.DownloadProgressUpdater;
import com.rensatia.adv.downloadmodule.model.DownloadEvents;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadQueueActions;
import com.rensatia.adv.downloadmodule.utilities.DownloadingStatus;
import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;
import com.rensatia.adv.downloadmodule.utilities.NetworkUtility;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Queue service to communicate with background download queue
 *
 * When the service is started, an action flag inside the intent decides the required
 * functionality, like starting, pausing, deleting or stopping downloads.
 */
public class DownloadingQueueService extends Service {

    public final String NEW_API = "NewApi";

    /**
     * Overwritten on every qualifying start intent, and set to null when the extra is absent. Both
     * keys are passed to getInstance and to every new downloader.
     */
    public String s3AccessKey;
    public String s3SecretKey;
    /**
     * Raw map from a DownloadRequest to its running task; values are cast back to
     * AsyncFileDownloaderForQueue on read. Lookups use the request object stored in requestByKey
     * as the key.
     */
    public Map downloaderByRequest = new HashMap<>();
    /**
     * Raw map from request key to request. The start methods check only this map to decide whether
     * a task is already running for a key.
     */
    public Map requestByKey = new HashMap<>();
    /**
     * Set in both onCreate and onStart; used for network checks and every manager call that takes
     * a context.
     */
    public Context mContext;
    /**
     * Static, so one listener serves whichever service instance is running. It may stay null, so
     * every forwarding method checks it before use.
     */
    public static DownloadProgressUpdater downloadProgressUpdater;


    /**
     * Dwonload manager instance.
     */
    public DownloadingQueueManager dqm;

    /**
     * Static setter, so the listener can be registered before the service exists; only callbacks
     * arriving after this call reach it.
     */
    public static void setDownloadProgressUpdater(DownloadProgressUpdater progressUpdater) {
        downloadProgressUpdater = progressUpdater;
    }

    public DownloadingQueueService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
    }

    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported, so the service is driven only through start intents.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        mContext = this;
        // Only handle intents that carry an action or S3 credentials.
        if (intent != null) {
            // An intent that carries only credentials still reaches doAction, where the action
            // then reads as 0.
            if (intent.hasExtra("action")
                    || intent.hasExtra("s3AccessKey") || intent.hasExtra("s3SecretKey")) {
                s3AccessKey = intent.getStringExtra("s3AccessKey");
                s3SecretKey = intent.getStringExtra("s3SecretKey");
                doAction(intent);
            }
        }
    }


    public final void doAction(Intent intent) {
        // A missing action extra defaults to 0.
        int action = intent.getIntExtra("action", 0);
        DownloadQueueActions downloadAction = DownloadQueueActions.get(action);
        // Also stores the manager in dqm, which publishEvents needs, so events can be posted only
        // after this instance has handled at least one action.
        dqm = DownloadingQueueManager.getInstance(getApplication(), s3AccessKey, s3SecretKey);
        switch (downloadAction) {
            case START_DOWNLOAD:
                startDownload(dqm);
                break;
            case START_DOWNLOAD_FROM_PAUSE:
                startDownloadFromPause(dqm);
                break;
            case STOP_DQ:
                stopCompleteDownload();
                break;
            case PAUSE_ITEM:
                makeItemPause(dqm);
                break;
            case DELETE_ITEM:
                deleteItem(dqm);
                break;
        }
    }

    /**
     * Method get the requests one by one and start their downloading till all the download are
     * finished or all the allowed download are running in background.
     *
     * @param downloadingQueueManager
     */
    public void startDownload(DownloadingQueueManager downloadingQueueManager) {
        // The loop ends only when canDownloadFurthurItems returns false or the network is lost.
        // Apart from the status updates it sends to the manager, nothing inside the loop changes
        // that condition.
        if (downloadingQueueManager.canDownloadFurthurItems(mContext)) {
            while (downloadingQueueManager.canDownloadFurthurItems(mContext)) {
                // The next item is fetched before the network check, so when the network is gone
                // that item is left unstarted and the loop exits.
                DownloadRequest downloadRequest = downloadingQueueManager.getNextItemToDownload(mContext);
                if (!NetworkUtility.isNetworkAvailable(mContext)) {
                    break;
                }
                // requestByKey and downloaderByRequest together track running downloaders: key to
                // request, then request to downloader. A key already present means a task exists,
                // so only its status is refreshed and no second task is started.
                if (!requestByKey.containsKey(downloadRequest.getKey())) {
                    // The task is given downloadQueue as its callback, so its progress, errors and
                    // completion route back into this service.
                    AsyncFileDownloaderForQueue asyncFileDownloaderForQueue = new AsyncFileDownloaderForQueue(getApplication(), downloadRequest, downloadQueue, s3AccessKey, s3SecretKey);
                    asyncFileDownloaderForQueue.executeOnExecutor();
                    // Both maps must be filled together; deleteItem and makeItemPause look up the
                    // downloader through requestByKey and would throw a NullPointerException if
                    // only one map held the entry.
                    requestByKey.put(downloadRequest.getKey(), downloadRequest);
                    downloaderByRequest.put(downloadRequest, asyncFileDownloaderForQueue);
                    // Both branches mark the request DOWNLOADING and notify the manager. An
                    // already running key is refreshed rather than restarted.
                    downloadRequest.setStatus(DownloadingStatus.DOWNLOADING);
                    downloadingQueueManager.updateDownloadStatus(downloadRequest, mContext);
                    downloadingQueueManager.updateMangerAndNotify(downloadRequest.getKey(), downloadRequest);
                } else {
                    downloadRequest.setStatus(DownloadingStatus.DOWNLOADING);
                    downloadingQueueManager.updateDownloadStatus(downloadRequest, mContext);
                    downloadingQueueManager.updateMangerAndNotify(downloadRequest.getKey(), downloadRequest);

                }
            }
        }
    }

    /**
     * Handles every item in the DELETE_REQUEST state, one per pass. The loop advances because each
     * item is moved to DELETED. Items with no running task are still marked deleted and have their
     * flags reset.
     */
    public void deleteItem(DownloadingQueueManager downloadingQueueManager) {

        DownloadRequest downloadRequest = null;
        while (downloadingQueueManager.isThereAnyItemWithStatus(DownloadingStatus.DELETE_REQUEST)) {
            downloadRequest = downloadingQueueManager.getItemWithStatus(DownloadingStatus.DELETE_REQUEST);
            String requestedKey = downloadRequest.getKey();
            AsyncFileDownloaderForQueue asyncFileDownloaderForQueue = null;

            if (requestByKey.containsKey(downloadRequest.getKey())) {
                asyncFileDownloaderForQueue = (AsyncFileDownloaderForQueue) downloaderByRequest.get(requestByKey.get(requestedKey));
                // The flag is set before doWorkForCancel; true here tells the task to remove its
                // file, while makeItemPause passes false to keep the partial file.
                asyncFileDownloaderForQueue.setShouldDeleteFile(true);
                asyncFileDownloaderForQueue.doWorkForCancel();
                asyncFileDownloaderForQueue.cancel(true);
                asyncFileDownloaderForQueue.updateRequestStatus();

                // The request is read from requestByKey to find the downloaderByRequest entry, so
                // downloaderByRequest must be cleared before the key is removed.
                downloaderByRequest.remove(requestByKey.get(requestedKey));
                requestByKey.remove(requestedKey);
            }
            downloadRequest.setStatus(DownloadingStatus.DELETED);
            downloadingQueueManager.updateDownloadStatus(downloadRequest, mContext);
            // All three flags are cleared and then persisted through persistDTO, so the stored
            // object no longer reads as downloading, saved or partly downloaded.
            downloadRequest.getRequestedObject().setDownloading(false);
            downloadRequest.getRequestedObject().setSaved(false);
            downloadRequest.getRequestedObject().setPartialDownloaded(false);

            DownloadPersistenceUtil.persistDTO(this, downloadRequest.getRequestedObject());
            // Persistence and queue are updated only after the task is cancelled and both maps are
            // cleared.
            downloadingQueueManager.updatePersistenceandQueue(mContext, requestedKey, DownloadingStatus.DELETED);

        }
    }


    /**
     * Works like deleteItem, but keeps the file and ends each item in PAUSED. Once every pause
     * request is processed, the manager may be destroyed.
     */
    public void makeItemPause(DownloadingQueueManager downloadingQueueManager) {

        DownloadRequest downloadRequest = null;
        while (downloadingQueueManager.isThereAnyItemWithStatus(DownloadingStatus.PAUSED_REQUEST)) {
            downloadRequest = downloadingQueueManager.getItemWithStatus(DownloadingStatus.PAUSED_REQUEST);
            String requestedKey = downloadRequest.getKey();

            AsyncFileDownloaderForQueue asyncFileDownloaderForQueue = null;

            if (requestByKey.containsKey(downloadRequest.getKey())) {

                asyncFileDownloaderForQueue = (AsyncFileDownloaderForQueue) downloaderByRequest.get(requestByKey.get(requestedKey));
                asyncFileDownloaderForQueue.setShouldDeleteFile(false);
                asyncFileDownloaderForQueue.doWorkForCancel();
                asyncFileDownloaderForQueue.cancel(true);
                asyncFileDownloaderForQueue.updateRequestStatus();
                downloaderByRequest.remove(requestByKey.get(requestedKey));
                requestByKey.remove(requestedKey);

                // Estimates are cleared only for items whose task was running, so a resumed
                // download shows no stale time or data figures.
                downloadRequest.setDataEstimations(null);
                downloadRequest.setTimeEstimations(null);

            }

            downloadRequest.setStatus(DownloadingStatus.PAUSED);
            downloadingQueueManager.updateDownloadStatus(downloadRequest, mContext);
            downloadingQueueManager.updatePersistenceandQueue(mContext, requestedKey, DownloadingStatus.PAUSED);
        }
        // Checked after the loop, so every pause is persisted before the manager can be torn down.
        if (downloadingQueueManager.isDestoryQueue()) {
            downloadingQueueManager.destroyManager();
        }
    }

    /**
     * METHOD TO PROCCESS DOWNLOAD REQUEST FROM THE PAUSE STATE
     */
    public void startDownloadFromPause(DownloadingQueueManager downloadingQueueManager) {
        DownloadRequest downloadRequest;
        if (downloadingQueueManager.isDownloadingLimitAvailable(mContext)) {
            // The item is fetched before the network check, so when offline it stays in its
            // resume-requested state.
            downloadRequest = downloadingQueueManager.getResumeRequestedItem();

            if (!NetworkUtility.isNetworkAvailable(mContext)) {
                return;
            }

            // Nothing is awaiting resume, so there is nothing to start.
            if (downloadRequest == null) {
                return;
            }
            if (!requestByKey.containsKey(downloadRequest.getKey())) {

                AsyncFileDownloaderForQueue asyncFileDownloaderForQueue = new AsyncFileDownloaderForQueue(getApplication(), downloadRequest, downloadQueue, s3AccessKey, s3SecretKey);
                asyncFileDownloaderForQueue.executeOnExecutor();
                requestByKey.put(downloadRequest.getKey(), downloadRequest);
                downloaderByRequest.put(downloadRequest, asyncFileDownloaderForQueue);
                downloadRequest.setStatus(DownloadingStatus.DOWNLOADING);
                downloadingQueueManager.updateDownloadStatus(downloadRequest, mContext);
                downloadingQueueManager.updateMangerAndNotify(downloadRequest.getKey(), downloadRequest);

            } else {
                downloadRequest.setStatus(DownloadingStatus.DOWNLOADING);
                downloadingQueueManager.updateDownloadStatus(downloadRequest, mContext);
                downloadingQueueManager.updateMangerAndNotify(downloadRequest.getKey(), downloadRequest);
            }
        }
    }

    /**
     * Cancels every tracked task but does not set shouldDeleteFile, clear either map or change
     * request statuses. Cancel is called before doWorkForCancel here, the reverse of the pause and
     * delete order.
     */
    public void stopCompleteDownload() {
        AsyncFileDownloaderForQueue asyncFileDownloaderForQueue;
        for (Object value : downloaderByRequest.values()) {
            asyncFileDownloaderForQueue = (AsyncFileDownloaderForQueue) value;
            asyncFileDownloaderForQueue.cancel(true);
            asyncFileDownloaderForQueue.doWorkForCancel();
        }
    }

    /**
     * This method will execute on download Complete
     *
     * @param requestedId
     */
    public final void handleCompleteState(String requestedId) {
        // The event is published before the key is removed; publishEvents looks the request up
        // through dqm, not requestByKey.
        publishEvents(requestedId, DownloadEvents.downloadCompleted);
        if (requestByKey != null) {
            if (requestByKey.containsKey(requestedId)) {
                requestByKey.remove(requestedId);
            }
        }
        // Fetches the manager through getInstance with the current credentials rather than reading
        // dqm.
        DownloadingQueueManager downloadingQueueManager = DownloadingQueueManager.getInstance(getApplication(), s3AccessKey, s3SecretKey);
        downloadingQueueManager.updatePersistenceandQueue(mContext, requestedId, DownloadingStatus.COMPLETED);
        // Stop rule: offline, the service stops only when nothing is still in progress or pending;
        // online, it stops when no further item can start. For example, online with a free slot
        // and two queued items, it keeps running; offline with one download still running, it
        // keeps running. This method does not start the next item itself.
        if (!NetworkUtility.isNetworkAvailable(mContext)) {
            if (!downloadingQueueManager.isAnyDownloadingInProgressPending()) {
                this.stopSelf();
            }
        } else {
            if (NetworkUtility.isNetworkAvailable(mContext) && !downloadingQueueManager.canDownloadFurthurItems(mContext)) {
                this.stopSelf();
            }
        }
        // The listener is told last, after the manager has recorded COMPLETED.
        if (downloadProgressUpdater != null) {
            downloadProgressUpdater.onComplete(requestedId);
        }
    }

    /**
     * This method will execute on download start
     *
     * @param requestedId
     */
    public final void updateManagerAndNotifyOnDownloadStart(String requestedId) {
        // Here the listener is told first and the manager second, the reverse of the completion
        // order.
        if (downloadProgressUpdater != null) {
            downloadProgressUpdater.onDownloadStart(requestedId);
        }
        // Uses the one-argument updateMangerAndNotify, which takes only the key.
        DownloadingQueueManager downloadingQueueManager = DownloadingQueueManager.getInstance(getApplication(), s3AccessKey, s3SecretKey);
        downloadingQueueManager.updateMangerAndNotify(requestedId);
    }

    /**
     * This method will execute on download start
     *
     * @param requestedId
     * @param totalSize
     */
    public final void updateManagerAndNotifyOnDownloadStart(String requestedId, int totalSize) {
        if (downloadProgressUpdater != null) {
            downloadProgressUpdater.onDownloadStart(requestedId, totalSize);
        }
        DownloadingQueueManager downloadingQueueManager = DownloadingQueueManager.getInstance(getApplication(), s3AccessKey, s3SecretKey);
        downloadingQueueManager.updateMangerAndNotify(requestedId);
    }

    /**
     * Mirrors handleCompleteState: the key is freed so the item can be restarted, then the same
     * stop-self rule is applied. Its downloaderByRequest entry is left in place.
     */
    public final void handleErrorState(String requestedId, ErrorsMessages errorsMessages) {
        if (requestByKey != null) {
            if (requestByKey.containsKey(requestedId)) {
                requestByKey.remove(requestedId);
            }
        }
        DownloadingQueueManager downloadingQueueManager = DownloadingQueueManager.getInstance(getApplication(), s3AccessKey, s3SecretKey);
        // The manager receives the service as its context together with the error type.
        downloadingQueueManager.errorOccured(this, requestedId, errorsMessages);
        if (!NetworkUtility.isNetworkAvailable(mContext)) {
            if (!downloadingQueueManager.isAnyDownloadingInProgressPending()) {
                this.stopSelf();
            }
        } else {
            if (NetworkUtility.isNetworkAvailable(mContext) && !downloadingQueueManager.canDownloadFurthurItems(mContext)) {
                this.stopSelf();
            }
        }
        if (downloadProgressUpdater != null) {
            // As with completion, the listener is notified only after the manager has recorded the
            // error.
            downloadProgressUpdater.onErrorOccurred(requestedId, errorsMessages);
        }
    }

    /**
     * Pure pass-through: estimates are forwarded to the listener and not stored here.
     */
    public final void updateDownloadingEstimates(String requestedId, String[] estimations) {
        if (downloadProgressUpdater != null) {
            downloadProgressUpdater.updateDownloadingEstimates(requestedId, estimations);
        }
    }

    /**
     * Pure pass-through: progress is forwarded to the listener and nothing else happens.
     */
    public final void updateProgress(String requestedId, int progress) {
        if (downloadProgressUpdater != null) {
            downloadProgressUpdater.updateProgress(requestedId, progress);
        }
    }

    /**
     * EventBus publish the events to all registration
     *
     * @param id:      download id .
     * @param eventName: event name.
     */
    public final void publishEvents(String id, String eventName) {
        DownloadRequest request = null;
        if (null != dqm) {
            request = dqm.getItem(id);
            if (request != null && request.getDownloadDto() != null) {
                // A new event object is built for each call, carrying the name and the request's
                // DTO.
                DownloadEvents downloadEvents = new DownloadEvents();
                downloadEvents.setEvent(eventName);
                downloadEvents.setCommonDownloadDTO(request.getDownloadDto());
                EventBus.getDefault().post(downloadEvents);
            }
        }
    }

    /**
     * A single callback instance, created with the service, is shared by every downloader this
     * service starts. Each method forwards to a service method; error and completion can end with
     * stopSelf.
     */
    public BackGroundDownloadQueue downloadQueue = new BackGroundDownloadQueue() {
        @Override
        public void updateProgress(String rId, int progress) {
            DownloadingQueueService.this.updateProgress(rId, progress);
        }

        @Override
        public void updateDownloadingEstimates(String key, String[] strings) {
            DownloadingQueueService.this.updateDownloadingEstimates(key, strings);
        }

        @Override
        public void onErrorOccurred(String requestedId, ErrorsMessages errorTypes) {
            handleErrorState(requestedId, errorTypes);
        }

        @Override
        public void onDownloadStart(String requestedId, int totalSize) {
            updateManagerAndNotifyOnDownloadStart(requestedId, totalSize);
        }

        @Override
        public void onDownloadStart(String requestedId) {
            updateManagerAndNotifyOnDownloadStart(requestedId);
        }

        @Override
        public void onComplete(String rId) {
            handleCompleteState(rId);
        }
    };
}

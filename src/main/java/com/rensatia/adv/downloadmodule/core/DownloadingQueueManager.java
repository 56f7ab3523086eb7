/*
 * Keeps one process-wide queue of DownloadRequest objects in position order, mirrors each change
 * into DownloadPersistenceUtil, and starts DownloadingQueueService with an action code when work
 * can run. Screens mark items with request statuses (DOWNLOAD_REQUEST, PAUSED_REQUEST,
 * DELETE_REQUEST) and then start the service to act on them; outcomes are recorded through
 * updateDownloadStatus, errorOccured and updatePersistenceandQueue. queuedItems is guarded by the
 * manager's own lock, and the singleton field by the class lock. Recording a failure or a final
 * state calls startNextIfPossible, so freed slots refill up to the parallel limit unless
 * stopDownloadingQueue has set destoryQueue.
 */
package com.rensatia.adv.downloadmodule.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.rensatia.adv.downloadmodule.listeners.CommonListenerManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.model.DownloadEvents;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadQueueActions;
import com.rensatia.adv.downloadmodule.utilities.DownloadingStatus;
import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;
import com.rensatia.adv.downloadmodule.utilities.NetworkUtility;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The download queue. It holds the queued requests in their order, persisted through
 * DownloadPersistenceUtil so a restart picks the queued work up again, and decides what
 * DownloadingQueueService downloads next within the parallel-download limit. Screens ask for
 * pause, resume and delete here; the service carries them out and reports back.
 *
 * Every change is told to the DOWNLOAD_QUEUE listeners and to the listeners of the item's own
 * type (status updates there are keyed by the item's sku).
 */
public class DownloadingQueueManager {

    /**
     * Preferences key of the number of downloads allowed to run at once.
     */
    public static final String MAX_LIMIT_KEY = "max_parallel_downloads";
    /**
     * The most unfinished items the queue takes.
     */
    public static final int MAX_QUEUE_SIZE = 100;
    /**
     * A failed item is put back to waiting this many times while the network is available.
     */
    public static final int MAX_RETRY_COUNT = 2;

    /**
     * Null until getInstance creates the queue, and null again after destroyManager clears it.
     */
    public static DownloadingQueueManager downloadingQueueManager;

    /**
     * The application context when the queue is created through getInstance; destroyManager uses
     * it to stop the service.
     */
    public Context mContext;
    public String s3AccessKey;
    public String s3SecretKey;
    /**
     * List order is queue order, kept sorted by position and guarded by this manager's lock.
     * updateDownloadPositions replaces the list object, so callers should iterate the copy from
     * getQueuedItemList.
     */
    public List<DownloadRequest> queuedItems = new ArrayList<>();
    /**
     * Set by stopDownloadingQueue and cleared by destroyManager; while it is set,
     * startNextIfPossible starts nothing.
     */
    public boolean destoryQueue;

    /**
     * Loads the persisted queue. No download task outlives its process, so an item that was
     * downloading is asked to start again, a pending pause becomes a pause and a pending delete
     * is carried out; finished entries are dropped.
     */
    public DownloadingQueueManager(Context context, String accessKey, String secretKey) {
        this.mContext = context;
        this.s3AccessKey = accessKey;
        this.s3SecretKey = secretKey;
        // Delete requests are removed only after the loop and the sort, once they sit in
        // queuedItems, so removeFromQueue runs its usual cleanup on them: the persisted row, the
        // partial temp file and the stored DTO.
        List<DownloadRequest> toDelete = new ArrayList<>();
        for (DownloadRequest request : DownloadPersistenceUtil.getQueuedDownloadRequests(context)) {
            DownloadingStatus status = request.getStatus();
            // Entries with no status or no DTO cannot be resumed, so they are deleted from storage
            // and never loaded.
            if (status == null || status == DownloadingStatus.COMPLETED || status == DownloadingStatus.DELETED || request.getRequestedObject() == null) {
                DownloadPersistenceUtil.deleteDownloadRequest(context, request);
                continue;
            }
            if (status == DownloadingStatus.DOWNLOADING) {
                // DOWNLOAD_REQUEST makes getNextItemToDownload pick interrupted items before the
                // waiting ones.
                request.setStatus(DownloadingStatus.DOWNLOAD_REQUEST);
            } else if (status == DownloadingStatus.PAUSED_REQUEST) {
                request.setStatus(DownloadingStatus.PAUSED);
            } else if (status == DownloadingStatus.DELETE_REQUEST) {
                request.setStatus(DownloadingStatus.DELETED);
                toDelete.add(request);
            }
            // Speed and time estimates from the previous process are stale, so they start empty.
            request.setDataEstimations(null);
            request.setTimeEstimations(null);
            queuedItems.add(request);
        }
        // Sorts ascending by stored position; Integer.compare avoids the overflow a subtraction
        // could give, and equal positions keep their load order.
        Collections.sort(queuedItems, (first, second) -> Integer.compare(first.position, second.position));
        for (DownloadRequest request : toDelete) {
            removeFromQueue(context, request, DownloadingStatus.DELETED);
        }
    }

    /**
     * Returns the queue, creating it on the first call; creating it starts the queued work when
     * there is any. Null keys keep the ones the queue already has.
     */
    public static synchronized DownloadingQueueManager getInstance(Context context, String accessKey, String secretKey) {
        if (downloadingQueueManager == null) {
            // The application context is stored, so the long-lived singleton holds on to no
            // screen's context.
            downloadingQueueManager = new DownloadingQueueManager(context.getApplicationContext(), accessKey, secretKey);
            // Creating the queue starts the service only when a slot is free, an item waits and
            // the network is available; otherwise nothing runs until the next add or retry.
            if (downloadingQueueManager.canDownloadFurthurItems(context) && NetworkUtility.isNetworkAvailable(context)) {
                startDQService(context, DownloadQueueActions.START_DOWNLOAD);
            }
        } else {
            // An empty key counts as missing, so a caller without keys never blanks the stored
            // ones.
            if (accessKey != null && !accessKey.isEmpty()) {
                downloadingQueueManager.s3AccessKey = accessKey;
            }
            if (secretKey != null && !secretKey.isEmpty()) {
                downloadingQueueManager.s3SecretKey = secretKey;
            }
        }
        return downloadingQueueManager;
    }

    /**
     * Returns the running queue with its keys; callers check isMangerAlive first.
     */
    public static DownloadingQueueManager getInstance(Context context) {
        // If no queue exists, this creates one with null keys, and service intents then carry null
        // keys.
        return getInstance(context, null, null);
    }

    public static boolean isMangerAlive() {
        return downloadingQueueManager != null;
    }

    public static int getMaxLimit(Context context) {
        return DownloadPersistenceUtil.getMaxLimit(context, MAX_LIMIT_KEY);
    }

    /**
     * Stores the number of parallel downloads; a running queue starts more downloads at once if
     * the new limit allows.
     */
    public static void setMaxLimit(int maxLimit, Context context) {
        // The limit is stored first, because canDownloadFurthurItems reads it back from storage.
        // Lowering the limit neither starts nor stops any running download.
        DownloadPersistenceUtil.setMaxLimit(context, maxLimit, MAX_LIMIT_KEY);
        if (isMangerAlive() && downloadingQueueManager.canDownloadFurthurItems(context)) {
            startDQService(context, DownloadQueueActions.START_DOWNLOAD);
        }
    }

    /**
     * Sends the action to DownloadingQueueService, with the S3 keys of the running queue.
     */
    public static void startDQService(Context context, DownloadQueueActions action) {
        Intent intent = new Intent(context, DownloadingQueueService.class);
        // The action travels as its ordinal, so reordering DownloadQueueActions changes which
        // action an intent means.
        intent.putExtra("action", action.ordinal());
        // Without a queue, the intent carries no keys.
        if (downloadingQueueManager != null) {
            intent.putExtra("s3AccessKey", downloadingQueueManager.s3AccessKey);
            intent.putExtra("s3SecretKey", downloadingQueueManager.s3SecretKey);
        }
        context.startService(intent);
    }

    /**
     * Retry: failed items wait again with a fresh retry count, and the queue is started.
     */
    public static void startDownloadQueue(Application application) {
        // Creates the queue with no keys if none exists yet.
        DownloadingQueueManager manager = getInstance(application);
        // FAILED items are reset under the manager's lock, and listeners are told only after the
        // lock is released.
        synchronized (manager) {
            for (DownloadRequest request : manager.queuedItems) {
                if (request.getStatus() == DownloadingStatus.FAILED) {
                    request.setRetryCount(0);
                    request.setStatus(DownloadingStatus.WAITING);
                    DownloadPersistenceUtil.updateDownloadRequest(application, request);
                }
            }
        }
        CommonListenerManager.getInstance().notifyListDataChanged(ObjectType.DOWNLOAD_QUEUE);
        // Unlike the other starters, this starts the service without checking the network.
        startDQService(application, DownloadQueueActions.START_DOWNLOAD);
    }

    public boolean isDestoryQueue() {
        return destoryQueue;
    }

    /**
     * Ends the queue and its service; the persisted requests stay for the next start.
     */
    public void destroyManager() {
        // Takes the same class lock as getInstance, so a concurrent getInstance sees either the
        // old queue or none.
        synchronized (DownloadingQueueManager.class) {
            // A stale manager destroyed late cannot clear a newer queue.
            if (downloadingQueueManager == this) {
                downloadingQueueManager = null;
            }
        }
        destoryQueue = false;
        mContext.stopService(new Intent(mContext, DownloadingQueueService.class));
    }

    /**
     * Pauses everything that is downloading or about to and then destroys the queue, once the
     * service has done the pauses.
     */
    public void stopDownloadingQueue(Context context) {
        // Set first, so no startNextIfPossible call triggered by the pauses starts another item.
        destoryQueue = true;
        boolean anyToPause = false;
        synchronized (this) {
            for (DownloadRequest request : queuedItems) {
                // Only running or start-pending items are paused; WAITING, PAUSED and FAILED items
                // stay as stored for the next start.
                if (request.getStatus() == DownloadingStatus.DOWNLOADING || request.getStatus() == DownloadingStatus.DOWNLOAD_REQUEST) {
                    request.setStatus(DownloadingStatus.PAUSED_REQUEST);
                    DownloadPersistenceUtil.updateDownloadRequest(context, request);
                    anyToPause = true;
                }
            }
        }
        // When pauses are pending, the destroy waits for them and isDestoryQueue reports that it
        // is due; when there are none, the queue ends now.
        if (anyToPause) {
            startDQService(context, DownloadQueueActions.PAUSE_ITEM);
        } else {
            destroyManager();
        }
    }

    /**
     * Queues a new request at the end and starts the queue; a key already queued gets the new
     * object and waits again if it had failed.
     */
    public void addToQueue(DownloadRequest downloadRequest, Context context) {
        synchronized (this) {
            // Keys match case-insensitively, so "Abc" and "abc" are the same item.
            DownloadRequest queued = getItem(downloadRequest.getKey());
            if (queued != null) {
                // An existing item keeps its position and status and only its DTO is replaced;
                // only a FAILED item is made to wait again.
                queued.setRequestedObject(downloadRequest.getRequestedObject());
                if (queued.getStatus() == DownloadingStatus.FAILED) {
                    queued.setRetryCount(0);
                    queued.setStatus(DownloadingStatus.WAITING);
                }
                // From here on, the queued instance is what gets stored and announced.
                downloadRequest = queued;
            } else {
                // One past the last item's position (for example, 8 after 7) and 0 for an empty
                // queue; this relies on the list being in position order.
                downloadRequest.setPosition(queuedItems.isEmpty() ? 0 : queuedItems.get(queuedItems.size() - 1).position + 1);
                queuedItems.add(downloadRequest);
            }
            // Storage is checked by key, so a re-added item updates its row instead of inserting a
            // second one.
            if (DownloadPersistenceUtil.isInDownloadQueue(context, downloadRequest.getKey())) {
                DownloadPersistenceUtil.updateDownloadRequest(context, downloadRequest);
            } else {
                DownloadPersistenceUtil.insertDownloadRequest(context, downloadRequest);
            }
            // The DTO now carries its local file names, which later lookups by key need.
            DownloadPersistenceUtil.persistDTO(context, downloadRequest.getRequestedObject());
        }
        notifyItemChanged(downloadRequest);
        // Only network availability is checked before the service is started, and canAddItems is
        // not consulted here, so callers check it first.
        if (NetworkUtility.isNetworkAvailable(context)) {
            startDQService(context, DownloadQueueActions.START_DOWNLOAD);
        }
    }

    /**
     * @return true while the queue holds fewer than MAX_QUEUE_SIZE items
     */
    public synchronized boolean canAddItems() {
        // Counts every queued item, paused and failed ones included; finished items have already
        // been removed.
        return queuedItems.size() < MAX_QUEUE_SIZE;
    }

    /**
     * @return the queued items in their order
     */
    public synchronized List<DownloadRequest> getQueuedItemList() {
        // A copy, so iterating it is unaffected by later queue changes, although the requests
        // themselves are shared.
        return new ArrayList<>(queuedItems);
    }

    /**
     * A null key, or no match, gives null.
     */
    public synchronized DownloadRequest getItem(String key) {
        if (key != null) {
            for (DownloadRequest request : queuedItems) {
                if (request.getKey().equalsIgnoreCase(key)) {
                    return request;
                }
            }
        }
        return null;
    }

    public synchronized boolean isThereAnyItemWithStatus(DownloadingStatus status) {
        return getItemWithStatus(status) != null;
    }

    /**
     * @return the first item in queue order with the status, or null
     */
    public synchronized DownloadRequest getItemWithStatus(DownloadingStatus status) {
        for (DownloadRequest request : queuedItems) {
            if (request.getStatus() == status) {
                return request;
            }
        }
        return null;
    }

    /**
     * Each listed status is tested per item, so naming a status twice counts its items twice;
     * passing no statuses gives 0.
     */
    public synchronized int countItemsWithStatus(DownloadingStatus... statuses) {
        int count = 0;
        for (DownloadRequest request : queuedItems) {
            for (DownloadingStatus status : statuses) {
                if (request.getStatus() == status) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * @return the number of running downloads
     */
    public int countCurrentDownloading() {
        return countItemsWithStatus(DownloadingStatus.DOWNLOADING);
    }

    /**
     * @return the number of items waiting for a download slot or failed
     */
    public int countCurrentWaitingOrFailed() {
        return countItemsWithStatus(DownloadingStatus.WAITING, DownloadingStatus.DOWNLOAD_REQUEST, DownloadingStatus.FAILED);
    }

    /**
     * @return true if fewer downloads run than the limit from the settings
     */
    public boolean isDownloadingLimitAvailable(Context context) {
        // The limit is read from storage on every call, and only DOWNLOADING items count against
        // it: with a limit of 2 and two downloads running, this is false however many items wait.
        return countCurrentDownloading() < getMaxLimit(context);
    }

    /**
     * Items asked to start (resumed or interrupted) go before the waiting ones.
     *
     * @return the next item to download, or null
     */
    public synchronized DownloadRequest getNextItemToDownload(Context context) {
        // The first DOWNLOAD_REQUEST item in queue order wins; if there is none, the first WAITING
        // item does. FAILED items are never picked.
        DownloadRequest request = getItemWithStatus(DownloadingStatus.DOWNLOAD_REQUEST);
        return request != null ? request : getItemWithStatus(DownloadingStatus.WAITING);
    }

    /**
     * @return the item resumed from pause that waits for the service, or null
     */
    public DownloadRequest getResumeRequestedItem() {
        return getItemWithStatus(DownloadingStatus.DOWNLOAD_REQUEST);
    }

    /**
     * @return true if a slot is free and an item waits for it
     */
    public boolean canDownloadFurthurItems(Context context) {
        return isDownloadingLimitAvailable(context) && getNextItemToDownload(context) != null;
    }

    /**
     * @return true while a download runs or a start, pause or delete waits for the service
     */
    public boolean isAnyDownloadingInProgressPending() {
        // WAITING and FAILED items are not counted.
        return countItemsWithStatus(DownloadingStatus.DOWNLOADING, DownloadingStatus.DOWNLOAD_REQUEST,
                DownloadingStatus.PAUSED_REQUEST, DownloadingStatus.DELETE_REQUEST) > 0;
    }

    /**
     * Resumes a paused item now; its status is DOWNLOAD_REQUEST already.
     */
    public boolean startDownloadingFromPause(Context context, String key) {
        // The item's status is not touched, and only an unknown key returns false; the service is
        // started even when no slot is free.
        if (getItem(key) == null) {
            return false;
        }
        startDQService(context, DownloadQueueActions.START_DOWNLOAD_FROM_PAUSE);
        return true;
    }

    /**
     * Keeps a resumed item in the downloading section until a slot is free; it is then started
     * before the waiting items.
     */
    public boolean putIntoDownloadingSection(Context context, String key) {
        DownloadRequest request = getItem(key);
        if (request == null) {
            return false;
        }
        // Does not start the service; the item runs when a later start action finds a free slot.
        // The status is persisted, so the item is still start-pending after a restart.
        request.setStatus(DownloadingStatus.DOWNLOAD_REQUEST);
        DownloadPersistenceUtil.updateDownloadRequest(context, request);
        notifyItemChanged(request);
        return true;
    }

    /**
     * Asks the service to delete (isDeleted) or pause the item.
     */
    public void stopDownloading(Context context, String key, boolean isDeleted) {
        DownloadRequest request = getItem(key);
        if (request == null) {
            return;
        }
        // The intent carries no item key, so this status is what marks the item for the service;
        // it is persisted and announced before the service starts.
        request.setStatus(isDeleted ? DownloadingStatus.DELETE_REQUEST : DownloadingStatus.PAUSED_REQUEST);
        DownloadPersistenceUtil.updateDownloadRequest(context, request);
        notifyItemChanged(request);
        startDQService(context, isDeleted ? DownloadQueueActions.DELETE_ITEM : DownloadQueueActions.PAUSE_ITEM);
    }

    /**
     * Stores the request as it is now (status, sizes) in place of the queued one with its key.
     */
    public void updateDownloadStatus(DownloadRequest downloadRequest, Context context) {
        // If no queued item has this key, only storage and the listeners are updated.
        replaceItem(downloadRequest);
        DownloadPersistenceUtil.updateDownloadRequest(context, downloadRequest);
        notifyItemChanged(downloadRequest);
    }

    public void updateDownloadStatus(String key, DownloadingStatus status, Context context) {
        DownloadRequest request = getItem(key);
        if (request != null) {
            // Changes the queued instance in place; the replace that follows puts it back onto
            // itself.
            request.setStatus(status);
            updateDownloadStatus(request, context);
        }
    }

    /**
     * Stores the sizes a downloader found, without telling the listeners.
     */
    public void updateDownloadRequest(DownloadRequest downloadRequest, Context context) {
        replaceItem(downloadRequest);
        DownloadPersistenceUtil.updateDownloadRequest(context, downloadRequest);
    }

    public void updateMangerAndNotify(String key, DownloadRequest downloadRequest) {
        // Changes memory only and persists nothing; the request's own key selects which queued
        // item it replaces.
        replaceItem(downloadRequest);
        notifyItemChanged(downloadRequest);
    }

    public void updateMangerAndNotify(String key) {
        DownloadRequest request = getItem(key);
        if (request != null) {
            notifyItemChanged(request);
        } else {
            // An unknown key, such as that of an item already removed, still refreshes the queue
            // list.
            CommonListenerManager.getInstance().notifyListDataChanged(ObjectType.DOWNLOAD_QUEUE);
        }
    }

    /**
     * Saves the order of the waiting items: the items not in the list (the downloading section)
     * keep their places before them.
     */
    public void updateDownloadPositions(List<DownloadRequest> waitingItems, Context context) {
        synchronized (this) {
            List<DownloadRequest> ordered = new ArrayList<>();
            for (DownloadRequest request : queuedItems) {
                // Membership uses equals. For example, the queue [A downloading, B, C, D] with
                // waitingItems [D, B, C] becomes [A, D, B, C].
                if (!waitingItems.contains(request)) {
                    ordered.add(request);
                }
            }
            for (DownloadRequest request : waitingItems) {
                // Entries that are no longer queued are skipped, so a stale list from a screen
                // cannot bring back a removed item.
                if (queuedItems.contains(request)) {
                    ordered.add(request);
                }
            }
            queuedItems = ordered;
            // In memory only the list order changes; the new order is handed to storage.
            DownloadPersistenceUtil.updateDownloadPositions(context, ordered);
        }
        // No listener is told: the queue screen calls this while it refreshes itself.
    }

    /**
     * Records a failed download. While the network is there the item waits again, up to
     * MAX_RETRY_COUNT times, and then stays FAILED until the user retries; the next item is
     * started if a slot is free.
     */
    public void errorOccured(Context context, String key, ErrorsMessages errorsMessages) {
        DownloadRequest request = getItem(key);
        if (request == null) {
            return;
        }
        // Read once, before the retry decision.
        boolean networkAvailable = NetworkUtility.isNetworkAvailable(context);
        // A value of 0 means there is no message resource, so the previous description stays.
        if (errorsMessages != null && errorsMessages.value() != 0) {
            request.setErrorDiscription(context.getString(errorsMessages.value()));
        }
        request.setDataEstimations(null);
        request.setTimeEstimations(null);
        // With MAX_RETRY_COUNT at 2 and the network up, retry counts 0 and 1 go back to WAITING as
        // 1 and 2, so the third failure stays FAILED. Offline, the first failure is final and no
        // retry is used.
        if (networkAvailable && request.getRetryCount() < MAX_RETRY_COUNT) {
            request.setRetryCount(request.getRetryCount() + 1);
            request.setStatus(DownloadingStatus.WAITING);
        } else {
            request.setStatus(DownloadingStatus.FAILED);
        }
        CommonDownloadDTO dto = request.getRequestedObject();
        // Marked as not downloading in both outcomes, since no task runs for the item until it is
        // picked again.
        dto.setDownloading(false);
        DownloadPersistenceUtil.updateDownloadRequest(context, request);
        notifyItemChanged(request);

        // Only a final failure is published; a retry is not one.
        if (request.getStatus() == DownloadingStatus.FAILED) {
            DownloadEvents downloadEvents = new DownloadEvents();
            downloadEvents.setEvent(DownloadEvents.downloadFailed);
            downloadEvents.setCommonDownloadDTO(dto);
            EventBus.getDefault().post(downloadEvents);
        }

        // The freed slot can go straight back to this item if it is now the first one waiting.
        startNextIfPossible(context);
    }

    /**
     * Applies a final or paused state. COMPLETED and DELETED take the item out of the queue
     * (a delete also removes its partial file); a running item asked to be DELETED is deleted
     * through the service. Freed slots go to the next items.
     */
    public void updatePersistenceandQueue(Context context, String key, DownloadingStatus status) {
        DownloadRequest request = getItem(key);
        if (request == null) {
            return;
        }
        // A running or pause-pending item is not dropped here; it becomes a delete request, so the
        // service stops it first.
        if (status == DownloadingStatus.DELETED && (request.getStatus() == DownloadingStatus.DOWNLOADING || request.getStatus() == DownloadingStatus.PAUSED_REQUEST)) {
            stopDownloading(context, key, true);
            return;
        }
        // Set before removal, so the listeners see the final status.
        request.setStatus(status);
        if (status == DownloadingStatus.COMPLETED || status == DownloadingStatus.DELETED) {
            removeFromQueue(context, request, status);
        } else {
            // Any other status, such as PAUSED or FAILED, stays queued and is only stored.
            DownloadPersistenceUtil.updateDownloadRequest(context, request);
        }
        notifyItemChanged(request);
        startNextIfPossible(context);
    }

    /**
     * Takes a COMPLETED or DELETED item out of the queue and stores its DTO: saved when
     * completed, otherwise without its partial temp file.
     */
    public final void removeFromQueue(Context context, DownloadRequest request, DownloadingStatus status) {
        synchronized (this) {
            // Only the list change needs the manager's lock; the storage and file work run outside
            // it.
            queuedItems.remove(request);
        }
        DownloadPersistenceUtil.deleteDownloadRequest(context, request);
        CommonDownloadDTO dto = request.getRequestedObject();
        dto.setDownloading(false);
        // A completed item is marked saved; a DELETED item that is already saved keeps its file,
        // and only an unsaved one loses its temp file and its partial flag.
        if (status == DownloadingStatus.COMPLETED) {
            dto.setSaved(true);
        } else if (!dto.isSaved()) {
            // The downloader writes to "temp_" + the local name until the file is complete.
            new File(dto.getFileLocalFolderPath(), "temp_" + dto.getFileNameLocal()).delete();
            dto.setPartialDownloaded(false);
        }
        // Stored after these changes, so a later load sees the file state just set.
        DownloadPersistenceUtil.persistDTO(context, dto);
    }

    /**
     * Starts the service for the next items when a slot is free, the network is there and the
     * queue is not being destroyed.
     */
    public final void startNextIfPossible(Context context) {
        if (!destoryQueue && canDownloadFurthurItems(context) && NetworkUtility.isNetworkAvailable(context)) {
            startDQService(context, DownloadQueueActions.START_DOWNLOAD);
        }
    }

    /**
     * Puts the request in place of the queued one with the same key.
     */
    public final synchronized void replaceItem(DownloadRequest downloadRequest) {
        for (int i = 0; i < queuedItems.size(); i++) {
            // Keys compare case-insensitively; when nothing matches, nothing is added.
            if (queuedItems.get(i).getKey().equalsIgnoreCase(downloadRequest.getKey())) {
                queuedItems.set(i, downloadRequest);
                return;
            }
        }
    }

    /**
     * The callers here call this after leaving their synchronized blocks, so listeners run without
     * the manager's lock held.
     */
    public final void notifyItemChanged(DownloadRequest downloadRequest) {
        CommonListenerManager listenerManager = CommonListenerManager.getInstance();
        listenerManager.notifyListDataChanged(ObjectType.DOWNLOAD_QUEUE);
        CommonDownloadDTO dto = downloadRequest.getRequestedObject();
        // The queue list is always told. A DTO with its own type also gets a status update keyed
        // by sku and a list refresh for that type; this is skipped when the type is
        // DOWNLOAD_QUEUE, so that list is not told twice.
        if (dto != null && dto.getType() != null && dto.getType() != ObjectType.DOWNLOAD_QUEUE) {
            listenerManager.notifyDownloadStatusUpdate(dto.getType(), dto.getSku(), dto);
            listenerManager.notifyListDataChanged(dto.getType());
        }
    }
}

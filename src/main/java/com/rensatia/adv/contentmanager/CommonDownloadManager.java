/*
 * Prepares download records for S3-hosted items, hands them to the shared downloading queue, and
 * reports finished or failed downloads to analytics. A caller first calls prepareDownloadDTO to
 * load or create the persisted record with a fresh pre-signed URL. It then calls downloadItem,
 * which names the files, marks partial downloads as downloading, and enqueues the record if the
 * queue accepts more items. The single instance registers itself on the default EventBus when it
 * is built and receives DownloadEvents there. The analytics tracker is given the context set
 * through setContext.
 */
package com.rensatia.adv.contentmanager;

import android.app.Application;
import android.content.Context;

import cloud.fenvomex.client.CloudMobileClientApp;

import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.model.DownloadEvents;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadingStatus;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.DownloadFilesUtil;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonDownloadManager {

    public Context context;
    /**
     * Lazily created by getInstance; the constructor is public, so other instances can exist, and
     * each of them also registers on the bus.
     */
    public static CommonDownloadManager commonDownloadManager;

    /**
     * Synchronized so two threads can't both see null and build two instances that would both
     * subscribe to download events.
     */
    public static synchronized CommonDownloadManager getInstance()
    {
        if (commonDownloadManager == null)
            commonDownloadManager = new CommonDownloadManager();

        return commonDownloadManager;
    }

    public CommonDownloadManager(){
        doBindBus(this);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Records are keyed by skuId, which is also used as the key and sku of a new record. Both
     * branches fetch a new pre-signed URL for streamFolder + "/" + streamName and persist the
     * record again, so a reused record never keeps its earlier URL. For example, folder "gifts"
     * and name "a.mp4" sign the path "gifts/a.mp4".
     */
    public CommonDownloadDTO prepareDownloadDTO(String skuId, S3Services s3Services, String streamBucket, String streamFolder, String streamName, ObjectType type, String title) {
        CommonDownloadDTO commonDownloadDTO = DownloadPersistenceUtil.getDTOFromPersistance(CloudMobileClientApp.getContext(), skuId);

        if (commonDownloadDTO == null) {
            String s3Url = s3Services.getS3PreSignedUrl(streamBucket, streamFolder + "/" + streamName);
            commonDownloadDTO = new CommonDownloadDTO.CommonDownloadDTOBuilder(skuId, skuId, s3Url).setStreamName(streamName).setStreamBucket(streamBucket).setStreamFolder(streamFolder).setType(type).setTitle(title).allowEncryption(true).build();
            // Only a new record gets a local folder; a reused one keeps the folder it was
            // persisted with.
            commonDownloadDTO.setLocalFolderPath(DownloadFilesUtil.generateDownloadFolderPath());
            DownloadPersistenceUtil.persistDTO(CloudMobileClientApp.getContext(), commonDownloadDTO);
        } else {
            String S3Url = s3Services.getS3PreSignedUrl(streamBucket, streamFolder + "/" + streamName);
            commonDownloadDTO.setS3Url(S3Url);
            DownloadPersistenceUtil.persistDTO(CloudMobileClientApp.getContext(), commonDownloadDTO);
        }

        return commonDownloadDTO;
    }

    public void downloadItem(CommonDownloadDTO commonDownloadDTO, Application application, S3Services s3Services) {
        // Items already saved under the record's key are skipped, so calling this for a finished
        // download does nothing.
        if (!DownloadPersistenceUtil.isSaved(CloudMobileClientApp.getContext(), commonDownloadDTO.getKey())) {
            commonDownloadDTO.createFileNames(CloudMobileClientApp.getContext(), AppPreference.getValue(CloudMobileClientApp.getContext(), "prospect_id"));
            // The folder gets a trailing slash only after the file names are created; for example,
            // "gifts" becomes "gifts/".
            StringBuilder fullPath = new StringBuilder(commonDownloadDTO.getStreamFolder()).append("/");
            commonDownloadDTO.setStreamFolder(fullPath.toString());
            setDownloadStatus(commonDownloadDTO);
            startDownloadDTO(commonDownloadDTO, application, s3Services);
        }
    }

    /**
     * Only a partially downloaded record is flagged as downloading here; a fresh one is flagged by
     * addDTOToDQ once it is queued.
     */
    public final void setDownloadStatus(CommonDownloadDTO commonDownloadDTO) {
        if (commonDownloadDTO.isPartialDownloaded()) {
            commonDownloadDTO.setDownloading(true);
        }
    }

    public final void startDownloadDTO(CommonDownloadDTO commonDownloadDTO, Application application, S3Services s3Services) {
        // When the queue can't take more items, nothing is enqueued and the user sees the queue
        // limitation message instead.
        if (DownloadFilesUtil.canAddItemsToDownloadManager(application, s3Services))
            addDTOToDQ(commonDownloadDTO, application, s3Services);
        else {
            DialogUtils.showDialogMessage(CloudMobileClientApp.getContext(), CloudMobileClientApp.getContext().getString(R.string.dlg_title_queue_limitation_msg));
        }
    }

    public final void addDTOToDQ(CommonDownloadDTO commonDownloadDTO, Application application, S3Services s3Services) {
        // The request starts in WAITING with zeroed counters and an empty last field. Type and
        // status are passed as enum ordinals, so reordering either enum changes the stored values.
        DownloadRequest downloadRequest = new DownloadRequest(commonDownloadDTO.getSku(), commonDownloadDTO.getType().ordinal(), DownloadingStatus.WAITING.ordinal(), 0, 0, 0, "");
        downloadRequest.setRequestedObject(commonDownloadDTO);
        downloadRequest.setTitle(commonDownloadDTO.getTitle());
        // The queue manager is obtained with the S3 key pair from s3Services, and the record is
        // marked downloading only after addToQueue returns.
        DownloadingQueueManager.getInstance(application, s3Services.getS3AccessKey(), s3Services.getS3SecretKey()).addToQueue(downloadRequest, CloudMobileClientApp.getContext());
        commonDownloadDTO.setDownloading(true);
    }

    /**
     * The isRegistered check keeps a repeated bind from registering the same object twice, which
     * EventBus rejects with an exception.
     */
    public static void doBindBus(CommonDownloadManager commonDownloadManager) {
        if (!EventBus.getDefault().isRegistered(commonDownloadManager))
            EventBus.getDefault().register(commonDownloadManager);
    }

    @Subscribe
    public void onEvent(DownloadEvents event) {
        // Nothing is tracked unless the build config enables the downloading queue. Every event
        // other than downloadCompleted is recorded as DownloadFailed, together with the record's
        // title and sku.
        if(BuildConfigFactory.getCurrentBuildConfig().isDownloadingQueueEnabled()){
            if(event.getEvent().equals(DownloadEvents.downloadCompleted)){
                AnalyticsTracker.getInstance(context).trackGiftDownloadingEvent(event.getCommonDownloadDTO().getTitle(), "DownloadFinished", event.getCommonDownloadDTO().getSku());
            }
            else{
                AnalyticsTracker.getInstance(context).trackGiftDownloadingEvent(event.getCommonDownloadDTO().getTitle(), "DownloadFailed", event.getCommonDownloadDTO().getSku());
            }
        }
    }
}

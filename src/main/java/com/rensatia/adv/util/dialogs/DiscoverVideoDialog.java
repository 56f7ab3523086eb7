/*
 * Shows a dialog for one discover video stored in S3, with stream, download, delete and cancel
 * buttons. Each action builds a presigned URL from the bucket name, the video's URL postfix and
 * its file name, and a matching File in the prospect folder. Streaming passes the URL to the
 * content manager. Downloading first checks storage permission, then opens a local mp4 if one
 * exists or downloads it through AQuery with a progress bar. Deleting asks for confirmation, and
 * for three fixed detail ids it goes through showDialog, which may show a disclaimer whose success
 * callback replays the remembered action. Every open or stream records analytics after updating
 * the discover view names kept in preferences.
 */
package com.rensatia.adv.util.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.contentmanager.CommonContentManager;
import com.rensatia.adv.downloadmodule.utilities.AppFolderUtil;
import com.rensatia.adv.fragment.moretab.discover.DisplayAttachmentsFragment;
import com.rensatia.adv.listener.DisclaimerStatusListener;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.StoragePermissionListener;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverVideos;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.PermissionsUtil;
import com.rensatia.adv.util.UtilMediaSource;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.dialogs.countrypicker.DisclaimerDialog;
import com.tchadv.ltddys.R;

import java.io.File;
import java.io.Serializable;

import utils.CommonValidationsUtils;

/**
 * Marked Serializable, so the disclaimer dialog and the download callback are transient and left
 * out of serialization. The dialog listens for storage permission results, disclaimer status
 * updates and the disclaimer dialog's success callback.
 */
public class DiscoverVideoDialog extends DiscoverBaseDialog implements View.OnClickListener, Serializable,
        StoragePermissionListener, DisclaimerStatusListener, IEventListner {
    private static final long serialVersionUID = 1L;
    /**
     * Disclaimer dialog created by showDialog; handleAcceptLicense cancels it after replaying the
     * chosen action.
     */
    public transient DisclaimerDialog alertDialog;
    public DiscoverVideos data;
    /**
     * Button id remembered while the disclaimer is showing, so that onSuccess can replay that
     * action through handleAcceptLicense.
     */
    public int currentOptionSelectedId;
    /**
     * handleDeleteClick compares this id with three fixed ids to decide whether a delete goes
     * through showDialog.
     */
    public final String discoverDetailId;
    /**
     * The AQuery download in progress. Cancel sets it to null, so a callback that arrives later
     * fails its identity check and does not open the file.
     */
    private transient AjaxCallback<File> downloadCallback;

    public DiscoverVideoDialog(final Context context, S3Services s3Services, DiscoverVideos data, String discoverDetailId,
                               DisplayAttachmentsFragment discoverDetailsFragment) {
        super(context, s3Services, discoverDetailsFragment);
        // data must be set before initialization, which reads the video file name and id from it.
        setData(data);
        this.discoverDetailId = discoverDetailId;
        initialization(data.getVideoFileName(), data.getVideoId());
        setOnClickListener(this);
        // Registers this dialog with the tracker as the disclaimer status listener;
        // onDisclaimerStatusUpdated ignores the result.
        updateDisclaimerStatus();
    }

    public final void updateDisclaimerStatus() {
        DashboardNotificationsTracker.getInstance(getActivity()).updateDisclaimerStatus(false, this);
    }

    public void onClick(View v) {
        // The object key is postfix + "/" + file name. For example, postfix "videos/intro" and
        // file "a.mp4" give "videos/intro/a.mp4". The URL and the local File are rebuilt on every
        // click.
        String presignedUrl = getS3Services().getS3PreSignedUrl(getS3Services().getS3BucketName(), data.getVideoUrlPostfix()
                + "/" + data.getVideoFileName());
        File videoFile = new File(getS3Services().getLTdProspectPath(), data.getVideoFileName());

        // The delete button does not delete directly; it goes through handleDeleteClick, which either
        // shows the disclaimer or asks for confirmation first.
        if (v.getId() == R.id.ui_download_video_btn_delete) {
            handleDeleteClick(presignedUrl);
        } else if (v.getId() == R.id.ui_download_video_btn_stream) {
            // Both branches stream with action type 1, because handleStreamDownloadDialog passes
            // its arguments unchanged to streamOrDownload.
            if (LPUtility.isUserIBO(getContext())) {
                handleStreamDownloadDialog(1, videoFile, presignedUrl);
            } else
                streamOrDownload(1, presignedUrl, videoFile);

        } else if (v.getId() == R.id.ui_download_video_btn_download) {
            // The download continues in downloadVideo, either at once when permission is already
            // held or later through onStoragePermissionGranted.
            checkReadStoragePermissions();

        } else if (v.getId() == R.id.ui_download_video_btn_cancel) {
            // Only a download that has started but not finished is aborted and its partial file
            // removed; a finished file is kept.
            if (isStartDownload() && !isDownload()) {
                if (downloadCallback != null) {
                    downloadCallback.abort();
                    downloadCallback = null;
                }
                videoFile.delete();

            }
            dismiss();
        }
    }

    public final void handleDeleteClick(String presignedUrl) {
        // Selected discover details go through the disclaimer flow before deleting
        if (discoverDetailId != null && (discoverDetailId.contentEquals("27082") || discoverDetailId.contentEquals("27053") || discoverDetailId.contentEquals("27039")))
            showDialog(data, R.id.ui_download_video_btn_delete, presignedUrl);
        else {
            dismissDialog();
            showConfirmationDialog(getContext().getString(R.string.delete_downloaded_content));
        }
    }

    /**
     * Runs after the user confirms the delete. The path is the prospect folder path joined
     * directly to the file name. If the delete succeeds, initialization runs again so the dialog
     * matches the missing file; if it fails, nothing changes.
     */
    public void deleteFile() {

        if (isFileDownloaded(data.getVideoFileName())) {
            boolean successfullyDeleted = AppFolderUtil.deleteFile(getS3Services().getLTdProspectPath() + data.getVideoFileName());
            if (successfullyDeleted) {
                initialization(data.getVideoFileName(), data.getVideoId());
            }
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Called from onSuccess once the disclaimer is accepted. It replays the remembered button with
     * dismissal enabled, then closes the disclaimer.
     */
    public final void handleAcceptLicense(String presignedUrl) {
        handleFileActions(data, currentOptionSelectedId, presignedUrl, true);
        alertDialog.getAlertDialog().cancel();

    }

    public final void handleStreamDownloadDialog(final int actionType, final File videoFile,
                                                 final String presignedUrl) {
        streamOrDownload(actionType, presignedUrl, videoFile);
    }

    /**
     * actionType 0 opens a local mp4 or downloads it; any other value streams the presigned URL.
     * The stream button passes 1 and downloadVideo passes 0.
     */
    public final void streamOrDownload(int actionType, String presignedUrl, File videoFile) {
        if (actionType == 0) {
            // A local file counts as playable only if it exists, is a regular file and its path
            // contains "mp4".
            if (videoFile.exists() && videoFile.isFile() && videoFile.getPath().contains("mp4")) {

                openFile(videoFile, videoFile.getName());
                dismissDialog();
            } else {
                // With an empty URL nothing happens and the dialog stays unchanged.
                if (!CommonValidationsUtils.isEmpty(presignedUrl)) {
                    // The action buttons are hidden so a second request cannot start during the
                    // download; the cancel button stays visible to abort it.
                    getDeletenBtn().setVisibility(View.GONE);
                    getBtnDownload().setVisibility(View.GONE);
                    getBtnStream().setVisibility(View.GONE);
                    getProgressBar().setVisibility(View.VISIBLE);
                    setStartDownload(true);
                    downloadFile(presignedUrl, videoFile);
                }

            }
        } else {
            DiscoverVideoDialog.this.openStream(presignedUrl, videoFile.getName());
            dismissDialog();
        }
    }

    public final void showDialog(DiscoverVideos data, int id, String presignedUrl) {
        if (BuildConfigFactory.getCurrentBuildConfig().isDisclaimerPopupEnabled()) {
            currentOptionSelectedId = id;
            alertDialog = DialogUtils.showDiscoverAudioVideoDialog(getActivity(), this);
        } else
            handleFileActions(data, id, presignedUrl, false);
    }

    /**
     * enableDismissOfDialog is true when the action is replayed after the disclaimer and false on
     * the direct path. It decides whether streaming or opening also closes this dialog. Delete
     * always dismisses before asking for confirmation.
     */
    public final void handleFileActions(DiscoverVideos data, int id, String presignedUrl, boolean enableDismissOfDialog) {
        final File videoFile = new File(getS3Services().getLTdProspectPath(), data.getVideoFileName());
        if (id == R.id.ui_download_video_btn_delete) {
            dismissDialog();
            showConfirmationDialog(getContext().getString(R.string.delete_downloaded_content));
        } else if (id == R.id.ui_download_video_btn_stream) {
            openStream(presignedUrl, data.getVideoFileName());
            if (enableDismissOfDialog) {
                dismissDialog();
            }

        } else if (id == R.id.ui_download_video_btn_download) {
            openOrDownloadFile(data, presignedUrl, enableDismissOfDialog, videoFile);

        }
    }

    /**
     * Matches streamOrDownload with action type 0, except that closing after an open is optional
     * and the start flag is set inside downloadFile.
     */
    public final void openOrDownloadFile(DiscoverVideos data, String presignedUrl, boolean enableDismissOfDialog, File videoFile) {
        if (videoFile.exists() && videoFile.isFile() && videoFile.getPath().contains("mp4")) {

            openFile(videoFile, data.getVideoFileName());
            if (enableDismissOfDialog) {
                dismissDialog();
            }

        } else {
            if (!CommonValidationsUtils.isEmpty(presignedUrl)) {
                getDeletenBtn().setVisibility(View.GONE);
                getBtnDownload().setVisibility(View.GONE);
                getBtnStream().setVisibility(View.GONE);
                getProgressBar().setVisibility(View.VISIBLE);
                downloadFile(presignedUrl, videoFile);
            }

        }
    }

    /**
     * If getAq() returns null, no download starts and no flags change.
     */
    public final void downloadFile(String presignedUrl, File videoFile) {
        if (getAq() != null) {
            setStartDownload(true);
            downloadCallback = new AjaxCallback<File>() {
                public void callback(String url, File file, AjaxStatus status) {
                    // Runs on every completion, including a failure that delivers a null file, so
                    // the download flag is set and the dialog is dismissed in both cases.
                    setDownload(true);
                    if (file != null && downloadCallback == this) {
                        openFile(file, file.getName());
                    }
                    DiscoverVideoDialog.this.dismissDialog();
                }
            };
            getAq().progress(getProgressBar()).download(presignedUrl, videoFile, downloadCallback);
        }
    }

    /**
     * Tracking runs before loading, so the view is recorded even when no player is found. In that
     * case ActivityNotFoundException is caught and the user sees a message.
     */
    public final void openFile(File videoFile, String fileName) {
        try {
            trackVideoView("Local");

            CommonContentManager.getInstance().loadDiscoverContent(getActivity(), fileName, Uri.fromFile(videoFile).getPath(), data);

        } catch (ActivityNotFoundException e) {
            LPUtility.showDialogMessage(getActivity(), getActivity().getResources().getString(R.string.no_video_player_found));
            DebugHelper.printException(e);
        }
    }

    /**
     * viewType is "Local" or "LiveStream". The preferences are updated first, so the child view
     * name read next already reflects any write by saveTab. The parent tab and the events follow
     * the media source: welcome video, then success story, otherwise discover.
     */
    public final void trackVideoView(final String viewType) {

        purRelevantParentTabIntoPreference();

        final String discoverChildViewName = AppPreference.getValue(getActivity(), "discover_child_view_name");

        if (UtilMediaSource.isWelComeVideo()) {
            data.setParentTab("WelcomeVideoTab");
            AnalyticsTracker.getInstance(getActivity()).trackWelcomeVideoEvent(data.getName(),
                    data.getVideoId(), viewType);
            DashboardNotificationsTracker.getInstance(getActivity()).trackWelcomeVideoEvent(data.getName());
        } else if (UtilMediaSource.isSuccessStory()) {
            data.setParentTab("SuccessStory");
            AnalyticsTracker.getInstance(getActivity()).trackSuccessStoryContentEvent(discoverChildViewName, data.getName(), "Video", data.getVideoId(), viewType);
            DashboardNotificationsTracker.getInstance(getActivity()).
                    trackSuccessStoryContentEvent(discoverChildViewName, data.getName(), "Video");
        } else {
            data.setParentTab("DiscoverVideoTab");
            AnalyticsTracker.getInstance(getActivity()).trackDiscoverContentEvent("Video", data.getName(), data.getVideoId(), viewType);
        }
    }

    /**
     * If no view name is stored yet, the parent tab is saved directly; otherwise handleViewName
     * decides. A null parent tab saves nothing, which also keeps the switch statements below from
     * receiving null.
     */
    public final void purRelevantParentTabIntoPreference() {
        final Context context = ApplicationController.getAppContext();
        String discoverViewName = AppPreference.getValue(context, "discover_view_name");
        if (discoverViewName == null) {
            if (data.getParentTab() != null) {
                saveTab(data.getParentTab());
            }
        } else {
            if (data.getParentTab() != null) {
                handleViewName(discoverViewName);
            }
        }
    }

    /**
     * Receives only a non-null stored name and a non-null parent tab. For example, a stored
     * "Welcome" with parent tab "WelcomeVideoTab" keeps the stored name, while parent tab
     * "DiscoverVideoTab" makes saveTab store the video name.
     */
    public final void handleViewName(String discoverViewName) {
        switch (discoverViewName) {
            case "Success Stories":
                if (!data.getParentTab().equalsIgnoreCase("Success Stories")) {
                    saveTab(data.getParentTab());
                }
                break;
            case "Welcome":
                if (!data.getParentTab().equalsIgnoreCase("WelcomeVideoTab")) {
                    saveTab(data.getParentTab());
                }
                break;
            default:
                saveTab(data.getParentTab());
                break;
        }
    }

    /**
     * A tab outside the three cases writes nothing. Only the success story case also stores the
     * child view name, using the video name.
     */
    public final void saveTab(String tab) {
        switch (tab) {
            case "SuccessStory":
                AppPreference.saveValue(getContext(), "Success Stories", "discover_view_name");
                AppPreference.saveValue(getContext(), data.getName(), "discover_child_view_name");
                break;
            case "WelcomeVideoTab":
                AppPreference.saveValue(getContext(), "Welcome", "discover_view_name");
                break;
            case "DiscoverVideoTab":
                AppPreference.saveValue(getContext(), data.getName(), "discover_view_name");
                break;
        }
    }

    /**
     * Request code 9. A true result continues at once; otherwise the permission callback resumes
     * the flow.
     */
    public final void checkReadStoragePermissions() {
        if (PermissionsUtil.requestStoragePermission(getFragment(), 9)) {
            downloadVideo();
        }
    }

    /**
     * Rebuilds the URL and the File because the permission callback carries no arguments. Both
     * branches use action type 0.
     */
    public final void downloadVideo() {
        String presignedUrl = getS3Services().getS3PreSignedUrl(getS3Services().getS3BucketName(), data.getVideoUrlPostfix()
                + "/" + data.getVideoFileName());
        File videoFile = new File(getS3Services().getLTdProspectPath(), data.getVideoFileName());

        if (LPUtility.isUserIBO(getContext())) {
            handleStreamDownloadDialog(0, videoFile, presignedUrl);
        } else {
            streamOrDownload(0, presignedUrl, videoFile);
        }
    }

    public final void openStream(String presignedUrl, String fileName) {
        try {
            trackVideoView("LiveStream");

            CommonContentManager.getInstance().loadDiscoverContent(getActivity(), fileName, presignedUrl, data);
        } catch (ActivityNotFoundException e) {
            LPUtility.showDialogMessage(getActivity(), getActivity().getResources().getString(R.string.no_video_player_found));
            DebugHelper.printException(e);
        }
    }

    public final void dismissDialog() {
        this.dismiss();
    }

    public void setData(DiscoverVideos data) {
        this.data = data;
    }

    @Override
    public void onStoragePermissionGranted() {
        downloadVideo();
    }

    @Override
    public void onStoragePermissionRejected() {

    }

    @Override
    public void onDisclaimerStatusUpdated(boolean lpDisclaimerAccepted) {
    }

    /**
     * Only "disclaimer_dialog" triggers an action. The URL is rebuilt here rather than stored
     * while the disclaimer is showing.
     */
    @Override
    public void onSuccess(String dialogName) {
        if (dialogName.equalsIgnoreCase("disclaimer_dialog")) {
            handleAcceptLicense(getS3Services().getS3PreSignedUrl(getS3Services().getS3BucketName(), data.getVideoUrlPostfix()
                    + "/" + data.getVideoFileName()));
        }
    }

    /**
     * Yes calls deleteFile; Cancel leaves everything as it is.
     */
    public final void showConfirmationDialog(String msg) {
        Resources res = getContext().getResources();
        DialogUtils.showDialogWithCallBack(getContext(), res.getString(R.string.gift_delete_dialog_title),
                msg, new IEventListner() {
                    @Override
                    public void onSuccess(String val) {
                        deleteFile();
                    }

                    @Override
                    public void onCancel() {
                    }
                },
                res.getString(R.string.yes_text), res.getString(R.string.cancel_text));
    }
}

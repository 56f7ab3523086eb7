/*
 * Shows the download or stream dialog for one audio attachment and sends each button press to a
 * local open, a stream, a download or a delete. onClick builds the pre-signed S3 URL and the local
 * target file from the audio's postfix and file name. Download first passes the storage permission
 * check; downloadAudio then hides the action buttons, shows the progress bar and hands the
 * transfer to an AQuery callback. The inherited startDownload and download flags are shared by
 * that callback and cancelDownload, so a cancel removes only an unfinished file. Each open or
 * stream first records analytics through trackAudioView, which also writes the parent tab to
 * preferences.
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
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.StoragePermissionListener;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverAudios;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.PermissionsUtil;
import com.rensatia.adv.util.UtilMediaSource;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

import java.io.File;

import utils.CommonValidationsUtils;

public class DiscoverAudioDialog extends DiscoverBaseDialog implements View.OnClickListener, StoragePermissionListener {


    /**
     * The audio whose file name, id, URL postfix and name drive every action; trackAudioView also
     * overwrites its parent tab.
     */
    public DiscoverAudios data;
    public DiscoverDetailsData discoverDetails;
    /**
     * The callback of the current download. Each downloadFile call replaces it and a cancel sets
     * it to null, so a result from an older request fails the identity check and is ignored. Being
     * transient keeps it out of Java serialization.
     */
    private transient AjaxCallback<File> downloadCallback;

    /**
     * Order matters: initialization finds the buttons and sets their visibility from the local
     * file, and it must run before setOnClickListener, which attaches this listener to those
     * buttons.
     */
    public DiscoverAudioDialog(Context context, S3Services services, DiscoverAudios data, DiscoverDetailsData discoverDetails, DisplayAttachmentsFragment fragment) {
        super(context, services, fragment);
        setData(data);
        setDiscoverDetails(discoverDetails);
        initialization(data.getAudioFileName(), data.getAudioId());
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The S3 key is the postfix, a slash and the file name, so postfix "audio/12" and file
        // "talk.mp3" give "audio/12/talk.mp3". Both values are computed on every click, whichever
        // button was pressed.
        String actualUrl = getS3Services().getS3PreSignedUrl(getS3Services().getS3BucketName(), data.getAudioUrlPostfix() +"/"+data.getAudioFileName());
        File tempDestFile = new File(getS3Services().getLTdProspectPath(),data.getAudioFileName());
        int id = v.getId();
        if (id == R.id.ui_download_video_btn_download) {
            // The download does not start here directly; it waits on the permission check and may
            // start later in onStoragePermissionGranted.
            checkReadStoragePermissions();
        } else if (id == R.id.ui_download_video_btn_stream) {
            // A file already on disk is played locally instead of being streamed.
            if (isFileDownloaded(data.getAudioFileName())){
                     openFile(tempDestFile,data.getAudioFileName());
            }else{
                    openStream(actualUrl, data.getAudioFileName());
            }
            // The dialog closes after either play path, even when no player was found.
            dismissDialog();
        } else if (id == R.id.ui_download_video_btn_cancel) {
            cancelDownload(tempDestFile);
        } else if (id == R.id.ui_download_video_btn_delete) {
            // This dialog closes before the confirmation appears; the confirmation's Yes handler
            // still calls deleteAudio on this instance.
            dismissDialog();
            showConfirmationDialog(getContext().getString(R.string.delete_downloaded_content), data);
        }
    }

    // Cancel button: removes a partially downloaded file before closing.
    public final void cancelDownload(File tempDestFile){
        // Acts only on a download that has started but not finished; before a start or after
        // completion the file on disk is left alone.
        if (isStartDownload()){
            if (!isDownload()){
                if (downloadCallback != null) {
                    // After the abort the field is set to null, so any late result from this
                    // request fails the identity check in downloadFile and returns.
                    downloadCallback.abort();
                    downloadCallback = null;
                }
                tempDestFile.delete();
            }
        }
        // The dialog closes in every case, whether or not a download was running.
        dismiss();
    }

    public final void checkReadStoragePermissions(){
        // Request code 9 tags this request. A true result starts the download at once; otherwise
        // the download waits for onStoragePermissionGranted.
        if (PermissionsUtil.requestStoragePermission(getFragment(), 9)){
            downloadAudio();
        }
    }

    public final void downloadAudio() {
        final String actualUrl = getS3Services().getS3PreSignedUrl(getS3Services().getS3BucketName(), data.getAudioUrlPostfix() +"/"+data.getAudioFileName());
        final File tempDestFile = new File(getS3Services().getLTdProspectPath(),data.getAudioFileName());
        // An existing file counts only if it is a regular file whose path contains "mp4"; it is
        // then opened locally and nothing is downloaded.
        if (tempDestFile.exists() && tempDestFile.isFile() && tempDestFile.getPath().contains("mp4")){
            openFile(tempDestFile,data.getAudioFileName());
            dismissDialog();
        }else{
           // With an empty URL nothing happens and the dialog stays as it is.
           if (!CommonValidationsUtils.isEmpty(actualUrl)){
                // Hiding delete, download and stream leaves only cancel and the progress bar while
                // the transfer runs.
                getDeletenBtn().setVisibility(View.GONE);
                getBtnDownload().setVisibility(View.GONE);
                getBtnStream().setVisibility(View.GONE);
                getProgressBar().setVisibility(View.VISIBLE);
                setStartDownload(true);
                downloadFile(actualUrl, tempDestFile);
            }
        }

    }

    /**
     * Deletes only when the file exists; after a successful delete, initialization runs again so
     * the buttons switch back to offering a download.
     */
    public final void deleteAudio(DiscoverAudios data){
        if (isFileDownloaded(data.getAudioFileName())){
            String  filePath = getS3Services().getLTdProspectPath()+data.getAudioFileName();
            if (AppFolderUtil.deleteFile(filePath)){
                initialization(data.getAudioFileName(),data.getAudioId());
            }
        }
    }

    public final void downloadFile(final String actualUrl, final  File tempDestFile){
        // aq is set in initialization; without it no download starts and the flags stay unchanged.
        if (getAq() == null) return;
        setStartDownload(true);
        // Each call makes a fresh callback and stores it, so only the latest request's result is
        // acted on.
        downloadCallback = new AjaxCallback<File>(){
            @Override
            public void callback(String url, File file, AjaxStatus status) {
                if (downloadCallback != this) {
                    return;
                }
                // A null file means the download failed. Because download is still false,
                // cancelDownload deletes the partial file and closes the dialog.
                if (file == null) {
                    cancelDownload(tempDestFile);
                    return;
                }
                // Setting this flag tells cancelDownload() that the file is complete and must not
                // be deleted on cancel.
                setDownload(true);
                openFile(file, tempDestFile.getName());
                dismissDialog();
            }};
        // AQuery drives the progress bar during the transfer and writes the response to
        // tempDestFile.
        getAq().progress(getProgressBar()).download(actualUrl,tempDestFile,downloadCallback);
    }

    /**
     * Chooses the analytics event from the screen UtilMediaSource reports: welcome, success story,
     * or the general discover list. playSource is "Local" from openFile or "LiveStream" from
     * openStream. The preference update runs before a branch below sets the parent tab, so it uses
     * the value data held before this call.
     */
    public final void trackAudioView(String playSource){
        purRelevantParentTabIntoPreference();
        // Read here but used only by the success-story branch.
        String name = AppPreference.getValue(getActivity(), "discover_child_view_name");
        if (UtilMediaSource.isWelComeVideo()){
            data.setParentTab("WelcomeAudioTab");
            AnalyticsTracker.getInstance(getActivity()).trackWelcomeAudioEvent(data.getName(), data.getAudioId(), playSource);
        } else if(UtilMediaSource.isSuccessStory()){
            data.setParentTab("SuccessStory");
            AnalyticsTracker.getInstance(getActivity()).trackSuccessStoryContentEvent(
                    name, data.getName(), "Audio", data.getAudioId(), playSource);
            DashboardNotificationsTracker.getInstance(getActivity()).
                    trackSuccessStoryContentEvent(name, data.getName(), "Audio");
        } else{
            data.setParentTab("DiscoverAudioTab");
            AnalyticsTracker.getInstance(getActivity()).trackDiscoverContentEvent("Audio", data.getName(), data.getAudioId(), playSource);
        }

    }

    // Stores the parent tab unless the saved view already matches it.
    public final void purRelevantParentTabIntoPreference(){
        // With no saved view name, any non-null parent tab is saved. A null parent tab never saves
        // anything.
        String name = AppPreference.getValue(ApplicationController.getAppContext(), "discover_view_name");
        if (name == null){
            if (data.getParentTab() != null){
                saveTab(data.getParentTab());
            }
        }else{
            if (data.getParentTab() != null){
                // A saved "Success Stories" or "Welcome" view leads to a save only when the parent
                // tab is not "Success Stories" or "WelcomeVideoTab" respectively, ignoring case;
                // any other saved name always leads to a save.
                switch (name){
                    case "Success Stories":{
                        if (!data.getParentTab().equalsIgnoreCase("Success Stories")){
                            saveTab(data.getParentTab());
                        }
                        break;
                    }
                    case "Welcome":{
                        if (!data.getParentTab().equalsIgnoreCase("WelcomeVideoTab")){
                            saveTab(data.getParentTab());
                        }
                        break;
                    }
                    default:{
                        saveTab(data.getParentTab());
                        break;
                    }
                }

            }
        }
    }

    /**
     * The two audio tabs store the audio name as the view name. SuccessStory stores the fixed
     * "Success Stories" view and the audio name as the child view. Any other tab string writes
     * nothing. Switching on a null string throws, so callers check for null first.
     */
    public final void saveTab(String parent){
        switch (parent){
            case "WelcomeAudioTab":{
                AppPreference.saveValue(getContext(),data.getName(), "discover_view_name");
                break;
            }
            case "DiscoverAudioTab":{
                AppPreference.saveValue(getContext(),data.getName(), "discover_view_name");
                break;
            }
            case "SuccessStory":{
                AppPreference.saveValue(getContext(),"Success Stories", "discover_view_name");
                AppPreference.saveValue(getContext(),data.getName(), "discover_child_view_name");
                break;
            }
        }
    }

    /**
     * Records analytics, then hands the local path to CommonContentManager. If no app can play the
     * content, the ActivityNotFoundException becomes a message to the user and a logged exception,
     * so the app does not crash.
     */
    public final void openFile(File file, String name) {
        try {
            // Tracking runs before loading, so an event is recorded even when no player is found.
            trackAudioView("Local");
            CommonContentManager.getInstance().
                    loadDiscoverContent(getActivity(), name, Uri.fromFile(file).getPath(), data);
        } catch (ActivityNotFoundException e) {
            LPUtility.showDialogMessage(getActivity(), getActivity().getResources().
                    getString(R.string.no_audio_player_found));
            DebugHelper.printException(e);
        }
    }

    /**
     * Works like openFile, but passes the remote pre-signed URL and tracks the source as
     * "LiveStream".
     */
    public final void openStream(String actualUrl, String name){
        try {
            trackAudioView("LiveStream");
            CommonContentManager.getInstance().
                    loadDiscoverContent(getActivity() , name, actualUrl, data);
        }catch (ActivityNotFoundException exp) {
            LPUtility.showDialogMessage(getActivity(), getActivity().getResources().
                    getString(R.string.no_audio_player_found));
            DebugHelper.printException(exp);
        }
    }

    public final void dismissDialog() {
            dismiss();
    }

    public void setData(DiscoverAudios data) {
        this.data = data;
    }

    public void setDiscoverDetails(DiscoverDetailsData discoverDetails) {
        this.discoverDetails = discoverDetails;
    }


    /**
     * Resumes the download that checkReadStoragePermissions deferred.
     */
    @Override
    public void onStoragePermissionGranted() {
        downloadAudio();
    }

    /**
     * A refused permission leaves the dialog open with its buttons unchanged.
     */
    @Override
    public void onStoragePermissionRejected() {

    }


    /**
     * Yes deletes the given audio, using the parameter rather than the field, and calls dismiss on
     * this dialog; cancel does nothing.
     */
    public final void showConfirmationDialog(String msg, final DiscoverAudios data){
        Resources resources = getContext().getResources();
        DialogUtils.showDialogWithCallBack(getContext(), resources.
                getString(R.string.gift_delete_dialog_title), msg, new IEventListner() {
                    @Override
                    public void onSuccess(String eventValue) {
                        deleteAudio(data);
                        dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                },resources.getString(R.string.yes_text),resources.getString(R.string.cancel_text));
    }
}

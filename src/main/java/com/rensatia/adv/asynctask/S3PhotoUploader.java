/*
 * Uploads one local photo to S3 as a background task and, when the transfer ends, points a profile
 * at the uploaded key. doInBackground starts the transfer and registers a listener; a finished,
 * failed or cancelled state, an error, or a missing observer all lead to onPostExecute. On failure
 * onPostExecute shows an error dialog; otherwise it updates either the logged-in IBO's profile or
 * a prospect's record, copies the file into the local prospect folder and shows a success dialog.
 * Progress goes through publishProgress to onProgressUpdate, which moves the bar only while
 * S3PhotoHelper still holds a task for userId. The key, file path and S3 service must be set
 * before the task runs.
 */
package com.rensatia.adv.asynctask;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.moretab.events.PhotoUploader;
import com.rensatia.adv.model.iboprofileinfo.IboBusinessProfile;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.IboProfileInfoUpdateService;
import com.rensatia.adv.serviceprovider.impl.IboProfileInfoUpdateServiceImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.DataBytesUtil;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.S3PhotoHelper;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;

import utils.CommonValidationsUtils;

/**
 * Uploads a photo to S3 and then updates the profile picture of the
 * logged-in IBO or of a prospect.
 */
public class S3PhotoUploader extends S3Uploader implements ServerConnectListener {

    /**
     * S3 object key for the upload; the same string is later sent as the profile picture value.
     */
    public String key;
    /**
     * Identifies this task in S3PhotoHelper and is used as the prospect PID when the local record
     * is looked up.
     */
    public String userId;
    /**
     * Decides whose profile is updated and names the local copy of the photo.
     */
    public String fileName;
    public RestCallback addUpdateSingleProspectCallBack;
    public Call addUpdateSingleProspectCall;
    public IboProfileInfoUpdateService updateIboInfo;
    /**
     * Routes the upload to the events bucket and folder, hides the progress views at construction,
     * and is the only case that calls photoUploader's success callback.
     */
    public boolean uploadEventImage;
    public String tag = "PHOTO_VIDEO_UPLAOD";
    public PhotoUploader photoUploader;
    /**
     * Set by any failed, cancelled or missing transfer before onPostExecute runs, which then takes
     * the error branch.
     */
    public boolean isUploadInterrupted;

    public S3PhotoUploader(DefaultTabActivity pContext, ProgressBar pProgressBar, TextView pFileSize, String pUserId, String pFileName,
            boolean pUploadEventImage,
            PhotoUploader pPhotoUploader) {
        this.setContext(pContext);
        updateIboInfo = new IboProfileInfoUpdateServiceImpl();
        // Assigned before updateUI, which reads it to choose the views' visibility.
        uploadEventImage = pUploadEventImage;
        photoUploader = pPhotoUploader;
        updateUI(pProgressBar, pFileSize, pUserId, pFileName);
    }

    /**
     * Shows a modal message whose OK button resets the bar to 0 and hides both progress views;
     * with a null activity nothing is shown. Taps outside the dialog do not dismiss it.
     */
    public static void showDialogMessage(final DefaultTabActivity pActivity, String pMessage, final ProgressBar pProgressBar, final TextView pFilesize) {
        if (pActivity != null) {
            AlertDialog dialog = new AlertDialog.Builder(pActivity, R.style.customDialogCenteredTitle).setMessage(pMessage)
                    .setPositiveButton(pActivity.getString(R.string.btn_ok_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            pProgressBar.setProgress(0);
                            pProgressBar.setVisibility(View.GONE);
                            pFilesize.setVisibility(View.GONE);
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }

    }

    public void updateUI(ProgressBar pProgressBar, TextView pFileSize, String pUserId, String pFileName) {
        setFileSize(pFileSize);
        setProgressBar(pProgressBar);
        userId = pUserId;
        fileName = pFileName;
        // Event-image uploads start with both views hidden; onPreExecute later makes the bar
        // visible for every upload.
        getProgressBar().setVisibility(uploadEventImage ? View.GONE : View.VISIBLE);
        getFileSize().setVisibility(uploadEventImage ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPreExecute() {
        getProgressBar().setVisibility(View.VISIBLE);
        getProgressBar().setProgress(0);
        getFileSize().setText(getContext().getResources().getString(R.string.file_uplaoding_start));
    }

    @Override
    public String doInBackground(Void... voids) {
        TransferObserver lTransferObserver = null;
        // Event images go to the events bucket with its folder appended after a slash; all other
        // photos go to the default bucket name from the S3 service.
        if (uploadEventImage) {
            lTransferObserver = getS3Services().uploadPhotoToS3(getContext(), BuildConfigurations.getInstance().getProspectEventsBucket() + "/"
                    + BuildConfigurations.getInstance().getProspectEventBucketFolder(), key,
                    getFilePath());
        }
        else {
            lTransferObserver = getS3Services().uploadPhotoToS3(getContext(), getS3Services().getS3BucketName(), key,
                    getFilePath());
        }
        if (lTransferObserver != null) {
            lTransferObserver.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {

                    // COMPLETED, FAILED and CANCELED all end in onPostExecute; a failed or
                    // cancelled transfer is marked first, so it shows an error instead.
                    switch (state) {

                    case COMPLETED:
                        onPostExecute();
                        break;
                    case FAILED:
                    case CANCELED:
                        isUploadInterrupted = true;
                        onPostExecute();
                        break;
                    default:
                        break;
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                    // 51200 / 2048 = 25, whereas 512 / 2048 * 100 would give 0. A zero total
                    // reports 0 instead of dividing by zero.
                    long percentage = (bytesTotal != 0) ? ((100 * bytesCurrent) / bytesTotal) : 0;
                    // Percentage goes first and byte count second, the order onProgressUpdate
                    // reads them back in.
                    publishProgress(String.valueOf(percentage), String.valueOf(bytesCurrent));
                }

                @Override
                public void onError(int id, Exception ex) {
                    // An error takes the same path as a failed state change.
                    isUploadInterrupted = true;
                    onPostExecute();
                }
            });
        }
        else {
            // With no observer there is no transfer at all; the error is reported on the UI thread.
            isUploadInterrupted = true;
            getContext().runOnUiThread(this::onPostExecute);
        }
        // The result is not used; completion is reported only through the listener callbacks.
        return null;
    }

    /**
     * Ends the upload in either branch by removing the task from S3PhotoHelper; the bar is set to
     * 100 first and then reset to 0 by removeUploadingFromHelper.
     */
    public final void onPostExecute() {
        getProgressBar().setProgress(100);
        if (isUploadInterrupted) {
            showDialogMessage(getContext(), getContext().getString(R.string.general_error), getProgressBar(), getFileSize());
            removeUploadingFromHelper();
            return;
        }
        // A file name containing the stored username marks the logged-in IBO's own photo; any
        // other name is treated as a prospect's.
        if (fileName.contains(AppPreference.getValue(getContext(), "username"))) {
            updateIboProfileInfo(key);
        }
        else {
            updateProspectProfileInfo(key);
        }
        // The photo is copied into the local prospect folder under fileName unless its path
        // already equals that target, compared without case; a copy failure is only logged and the
        // success dialog still shows.
        String path = getS3Services().getLTdProspectPath() + "/" + fileName;
        if (!getFilePath().equalsIgnoreCase(path)) {
            try {
                File sourceLocation = new File(getFilePath());
                File targetLocation = new File(getS3Services().getLTdProspectPath(), fileName);
                FileUtils.copyFile(sourceLocation, targetLocation);
            }
            catch (IOException e) {
                DebugHelper.printException(e);
            }
        }
        if (uploadEventImage) {
            photoUploader.onSuccess();
        }
        showDialogMessage(getContext(), ApplicationConstants.DialogMessages.UPLOAD_PHOTO_VIDEO.getValue(), getProgressBar(), getFileSize());
        removeUploadingFromHelper();
    }

    /**
     * Removing the entry makes later onProgressUpdate calls for this userId reset the bar instead
     * of advancing it.
     */
    public final void removeUploadingFromHelper() {
        getProgressBar().setProgress(0);
        S3PhotoHelper.getInstance().removeTask(userId);
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // Progress is applied only while S3PhotoHelper still lists this userId as uploading and
        // holds a task for it; values[0] is the percentage and values[1] the byte count, both
        // parsed back from strings.
        if (!CommonValidationsUtils.isEmpty(userId) && S3PhotoHelper.getInstance().isUploading(userId)) {
            S3PhotoUploader uploader = (S3PhotoUploader) S3PhotoHelper.getInstance().get(userId);
            if (uploader != null) {
                getProgressBar().setProgress(Integer.valueOf(values[0]));
                getFileSize().setText(getContext().getString(R.string.data_transferred) + DataBytesUtil.humanReadableByteCount(Long.valueOf(values[1]), true));
            }
        }
        else {
            getProgressBar().setProgress(0);
        }
    }

    /**
     * Must be called before the task runs, since doInBackground and onPostExecute both read key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Both profile update requests pass this object as their listener; their responses are not
     * handled.
     */
    @Override
    public void onSuccess(Object response, int requestCode) {

    }

    @Override
    public void onFailure(ServerResponse response, int requestCode) {
    }

    /**
     * Rebuilds the IBO business profile from stored preferences with only the picture replaced by
     * the uploaded key, and sends it with request code 137. Business state, location and business
     * name become empty strings when unset; other fields are sent as stored. Always returns true
     * without waiting for the request.
     */
    public final boolean updateIboProfileInfo(String pProfilePhoto) {
        String firstName = AppPreference.getValue(getContext(), "firstName");
        String lastName = AppPreference.getValue(getContext(), "lastName");
        String secFirstName = AppPreference.getValue(getContext(), "secFirstName");
        String secLastName = AppPreference.getValue(getContext(), "secLastName");
        String iboId = AppPreference.getValue(getContext(), "ibo_id");
        String businessState = AppPreference.getValue(getContext(), "businessState");
        businessState = businessState == null ? "" : businessState;
        String location = AppPreference.getValue(getContext(), "location");
        location = location == null ? "" : location;
        String businessName = AppPreference.getValue(getContext(), "business_name");
        businessName = businessName != null ? businessName : "";
        IboBusinessProfile lIboBusinessProfile = new IboBusinessProfile();
        lIboBusinessProfile.setFullName(AppPreference.getValue(getContext(), "full_name"));
        lIboBusinessProfile.setLocation(location);
        lIboBusinessProfile.setPhone(AppPreference.getValue(getContext(), "business_phone"));
        lIboBusinessProfile.setBusinessName(businessName);
        lIboBusinessProfile.setShortBio(AppPreference.getValue(getContext(), "bio"));
        lIboBusinessProfile.setAbout(AppPreference.getValue(getContext(), "about_us"));
        lIboBusinessProfile.setFirstName(firstName);
        lIboBusinessProfile.setLastName(lastName);
        lIboBusinessProfile.setSecondaryFirstName(secFirstName);
        lIboBusinessProfile.setSecondaryLastName(secLastName);
        lIboBusinessProfile.setPrimaryEmail(AppPreference.getValue(getContext(), "IBOprimaryEmail"));
        lIboBusinessProfile.setBusinessState(businessState);
        lIboBusinessProfile.setRetailWebsite(AppPreference.getValue(getContext(), "website"));
        lIboBusinessProfile.setPicture(pProfilePhoto);
        updateIboInfo.updateIboProfileInfo(getContext(), this, iboId, lIboBusinessProfile, true, 137);
        return true;
    }

    /**
     * Sends the prospect's stored fields plus the new picture key with request code 127. If no
     * local row matches userId, only profile_picture_s3_url is sent and no analytics event is
     * logged. Always returns true once the call is queued.
     */
    public final boolean updateProspectProfileInfo(String pProfilePhoto) {

        // escape quotes so the id cannot break out of the SQL literal
        String safeUserId = userId == null ? null : userId.replace("'", "''");
        LtdPAProspectInfo prospectInfo = (LtdPAProspectInfo) DBAdapter
                .getInstance(getContext())
                .getObject(LtdPAProspectInfo.class.getName(),
                        "select * from PROSPECT_INFO where PID='"
                                + safeUserId + "'");
        HashMap<String, String> params = new HashMap<String, String>();

        if (prospectInfo != null) {
            params.put("pid", prospectInfo.getPid());
            params.put("first_name", prospectInfo.getFirstName());
            params.put("last_name", prospectInfo.getLastName());
            params.put("ibo_id", prospectInfo.getIboId());
            params.put("secondary_first_name", prospectInfo.getSecondaryFirstName());
            params.put("secondary_last_name", prospectInfo.getSecondaryLastName());
            params.put("email", prospectInfo.getEmail());
            params.put("phone", prospectInfo.getPhone());
            params.put("cell", prospectInfo.getCellNo());
            params.put("address", prospectInfo.getAddress());
            params.put("city", prospectInfo.getCity());
            params.put("state", prospectInfo.getState());
            params.put("zipcode", prospectInfo.getZipcode());
            params.put("country", prospectInfo.getCountry());
            params.put("notes", prospectInfo.getNotes());
            params.put("status", prospectInfo.getStatus());
        }
        params.put("profile_picture_s3_url", pProfilePhoto);
        addUpdateSingleProspectCallBack = new RestCallback(getContext(), this, 127);
        // The call is queued asynchronously; the Call and its callback are kept in fields.
        addUpdateSingleProspectCall = ApplicationController.getRestClient().getApiService().addUpdateSingleProspect(params);
        addUpdateSingleProspectCall.enqueue(addUpdateSingleProspectCallBack);
        if (prospectInfo != null) {
            AnalyticsTracker.getInstance(getContext()).trackCreateOrUpdateProspectEvent(prospectInfo.getIboId(), prospectInfo.getPid(), false);
        }
        return true;
    }
}

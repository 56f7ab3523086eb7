/*
 * Uploads a recorded intro video file to S3 and shows the transfer in a progress bar and a size
 * label. onPreExecute shows the bar at zero. doInBackground starts the upload and attaches a
 * transfer listener: its progress callbacks feed onProgressUpdate, and completion, cancel, failure
 * or error call the no-argument onPostExecute. That method shows a result dialog. After a
 * successful upload it also stores the video path in preferences and sends it to the server. In
 * either case it then clears the progress views and removes the task from UploadHelper.
 * isUploadInterrupted is what separates success from failure.
 */
package com.rensatia.adv.asynctask;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.iboprofile.IboCaptureVideo;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.util.DataBytesUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.UploadHelper;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import utils.CommonMessagesUtils;

public class S3FileUploader extends S3Uploader implements DialogInterface.OnCancelListener, ServerConnectListener {

    public String tag = "INTRO_VIDEO_UPLAOD";
    public CommonMessagesUtils commonMessagesUtils;
    public Button previewVideo;
    public IboCaptureVideo.RequestListner requestListner;
   public boolean isUploadInterrupted;

    /**
     * The activity is set first, because every later step reads it through getContext.
     */
    public S3FileUploader(DefaultTabActivity context, ProgressBar progress, TextView fileSize, Button previewVideo,
                          IboCaptureVideo.RequestListner requestListner) {
        setContext(context);
        updateUI(progress, fileSize, previewVideo, requestListner);
    }

    /**
     * Show a dialog with the upload result message
     *
     * @param context  context for showing dialog
     * @param message  String message for showing in dialog box
     * @param progress Object of progress bar which is reset only after press OK button.
     */
    public static void showDialogMessage(DefaultTabActivity context, String message, final ProgressBar progress) {
        if (context != null) {
            Dialog alertDialog = new AlertDialog.Builder(context, R.style.customDialogCenteredTitle)
                    .setMessage(message).setPositiveButton(context.getString(R.string.btn_ok_text), (arg0, arg1) -> {
                        progress.setProgress(0);
                    }).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        }

    }

    /**
     * Replaces the views and listener this uploader writes to, so later progress and result
     * updates go to the views passed in here.
     */
    public void updateUI(ProgressBar progress, TextView fileSize, Button previewVideo,
                            IboCaptureVideo.RequestListner requestListner) {
        this.previewVideo = previewVideo;
        this.requestListner = requestListner;
        setFileSize(fileSize);
        setProgressBar(progress);
    }


    @Override
    public void onPreExecute() {
        super.onPreExecute();
        getProgressBar().setVisibility(View.VISIBLE);
        getProgressBar().setProgress(0);
        getFileSize().setText(getContext().getResources().getString(R.string.file_uplaoding_start));
    }

    @Override
    public String doInBackground(Void... params) {
        // The S3 object key is built by the S3 services from the current user id, and the file
        // comes from getFilePath.
        TransferObserver fileUploadObserver = getS3Services().uploadFileToS3(getContext(), getS3Services().getS3BucketName(), getS3Services().getIboProfileIntoVediokey(LPUtility.getCurrentUserId(getContext())), getFilePath());
        if (fileUploadObserver != null) {
            fileUploadObserver.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // States not listed fall through and do nothing. COMPLETED reports success,
                    // while CANCELED and FAILED set the flag first so that the error dialog is
                    // shown.
                    switch (state) {
                        case COMPLETED:
                            onPostExecute();
                            break;
                        case CANCELED:
                        case FAILED:
                            isUploadInterrupted = true;
                            onPostExecute();
                            break;
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    // Multiplies by 100 before integer division, so 2,500,000 of 10,000,000 bytes
                    // gives 25; a total of 0 leaves the value at 0 and avoids dividing by zero.
                    long percentageProgress = 0;
                    if(bytesTotal != 0) {
                        percentageProgress = (bytesCurrent * 100) / bytesTotal;
                    }
                    // Both numbers are sent as strings and parsed back in onProgressUpdate.
                    publishProgress(String.valueOf(percentageProgress), String.valueOf(bytesCurrent));
                }

                @Override
                public void onError(int id, Exception ex) {
                    isUploadInterrupted = true;
                    onPostExecute();
                }
            });
        }
        else {
            // No observer means the upload never started; onPostExecute is run on the UI thread
            // to report the error.
            isUploadInterrupted = true;
            getContext().runOnUiThread(this::onPostExecute);
        }

        // The return value carries nothing; the outcome reaches onPostExecute through the transfer
        // listener or the branch above.
        return null;
    }

    @Override
    public void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        String id = LPUtility.getCurrentUserId(getContext());
        // Progress is drawn only while UploadHelper still holds a task for this user; otherwise
        // the bar stays at zero.
        if (UploadHelper.getInstance().isUploading(id)) {
            S3FileUploader uploaderInstance = (S3FileUploader) UploadHelper.getInstance().get(id);
            if (uploaderInstance != null) {
                getProgressBar().setProgress(Integer.parseInt(values[0]));
                getFileSize().setText(getContext().getString(R.string.data_transferred) + DataBytesUtil.humanReadableByteCount(Long.parseLong(values[1]), true));
            }
        } else {
            getProgressBar().setProgress(0);
        }
    }

    public final void onPostExecute() {
        // Set to 100 here, then reset to 0 and hidden by removeUploadingFromHelper at the end.
        getProgressBar().setProgress(100);
        if(!isUploadInterrupted) {
            showDialogMessage(getContext(), ApplicationConstants.DialogMessages.UPLOAD_INTRO_VIDEO.getValue(), getProgressBar());
            previewVideo.setText(getContext().getResources().getString(R.string.preview_button));
            previewVideo.setVisibility(View.VISIBLE);
            // The extension is the text after the last dot, so a path of a/clip.mp4 with user id
            // 42 gives firebasePath 42.mp4.
            String[] pathParts = getFilePath().split("\\.");

            String firebasePath = LPUtility.getCurrentUserId(getContext());
            if (pathParts.length > 0) {
                firebasePath = firebasePath + "." + pathParts[pathParts.length - 1];
            }

            // Stores the combined string userId/firebasePath, for example 42/42.mp4, in
            // preferences together with the value video.
            AppPreference.saveValue(getContext(), LPUtility.getCurrentUserId(getContext()) + "/" + firebasePath, "video");
            // Request code 132 marks this call in the ServerConnectListener callbacks that this
            // class implements.
            RestCallback restCallback = new RestCallback(getContext(), this, 132);
            ApplicationController.getRestClient().getApiService().setIboVideo(LPUtility.getCurrentUserId(getContext()), firebasePath).enqueue(restCallback);
        }  else {
            showDialogMessage(getContext(), getContext().getString(R.string.general_error), getProgressBar());
        }
        // Runs on both success and failure, so UploadHelper stops reporting an upload for this
        // user once a result is shown.
        removeUploadingFromHelper();
    }


    /**
     * Keyed by the current user id, matching the lookup in onProgressUpdate.
     */
    public final void removeUploadingFromHelper() {
        String id = LPUtility.getCurrentUserId(getContext());
        getProgressBar().setProgress(0);
        getProgressBar().setVisibility(View.GONE);
        getFileSize().setVisibility(View.GONE);
        UploadHelper.getInstance().removeTask(id);
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
      }

    @Override
    public void onFailure(ServerResponse response, int requestCode) {

    }

    public void setCommonMessagesUtils(CommonMessagesUtils commonMessagesUtils) {
        this.commonMessagesUtils = commonMessagesUtils;
    }
    @Override
    public void onCancel(DialogInterface dialog) {

    }
}

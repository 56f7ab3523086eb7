/*
 * A base dialog that inflates the shared download layout and owns the buttons, progress bar,
 * AQuery instance and two download flags used by its subclasses. The constructor sets the layout
 * and state but leaves view lookup to initialization. A subclass must call initialization before
 * setOnClickListener, and before any button getter returns a view. Whether delete or download is
 * offered depends on whether the file already exists under the S3 services' local path.
 */
package com.rensatia.adv.util.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.androidquery.AQuery;
import com.rensatia.adv.contentmanager.CommonContentManager;
import com.rensatia.adv.fragment.moretab.discover.DisplayAttachmentsFragment;
import com.rensatia.adv.serviceprovider.S3Services;
import com.tchadv.ltddys.R;

import java.io.File;

public abstract class  DiscoverBaseDialog extends Dialog {

    public S3Services s3Services;
    /**
     * startDownload is set when a transfer begins and download when it completes; both start
     * false, and the cancel logic reads them together.
     */
    public boolean startDownload;
    public boolean download;
    /**
     * Subclasses use it as the target of permission requests.
     */
    public final DisplayAttachmentsFragment fragment;

    public Activity activity;
    public Button btnStream;
    public Button btnCancel;
    public Button btnDownload;
    public Button btnDelete;
    public ProgressBar progressBar;
    /**
     * Null until initialization runs; downloadFile checks for that.
     */
    public AQuery aq;


    public DiscoverBaseDialog(final Context context, S3Services services, DisplayAttachmentsFragment fragment){
        // The content view is set here so findViewById can find the buttons once initialization
        // runs.
        super(context,R.style.customDialog);
        setContentView(R.layout.ui_download_video);
        setS3Services(services);
        // The Context must be an Activity, or this cast throws ClassCastException.
        this.activity=(Activity) context;
        download = false;
        startDownload = false;
        // Not cancelable, so the back key does not close it; only the dialog's own buttons dismiss
        // it.
        setCancelable(false);
        this.fragment = fragment;
    }

    public void setS3Services(S3Services s3Services) {
        this.s3Services = s3Services;
    }

    /**
     * May run more than once, since deleteAudio calls it again after a delete. Each call finds the
     * views again, creates a new AQuery and recomputes the buttons' visibility.
     */
    public void initialization(String fileName, String contentId){
        btnStream = findViewById(R.id.ui_download_video_btn_stream);
        btnDelete = findViewById(R.id.ui_download_video_btn_delete);
        btnCancel = findViewById(R.id.ui_download_video_btn_cancel);
        btnDownload = findViewById(R.id.ui_download_video_btn_download);
        progressBar = findViewById(R.id.progressBarForVideos);
        aq = new AQuery(activity);

        File tempDestFile = new File(getS3Services().getLTdProspectPath(),fileName);

        if (tempDestFile.exists() && tempDestFile.isFile() ){
            btnDelete.setVisibility(View.VISIBLE);
            btnDownload.setVisibility(View.GONE);
        }else{
            btnDelete.setVisibility(View.GONE);
            btnDownload.setVisibility(View.VISIBLE);
        }
        // An empty content id keeps the layout's own stream button text.
        if (!contentId.isEmpty()) {
            CommonContentManager commonContentManager = CommonContentManager.getInstance();
            // The shared CommonContentManager gets this dialog's context before it is asked for
            // the button label.
            commonContentManager.setContext(getContext());
            String btnStreamText = commonContentManager.getContentButtonText(contentId ,false , fileName);
            btnStream.setText(btnStreamText);
        }

    }

    /**
     * True only for an existing regular file with that name under the local path, not for a
     * directory.
     */
    public boolean isFileDownloaded(String fileName){
        File tempDestFile = new File(getS3Services().getLTdProspectPath(),fileName);
       return tempDestFile.exists() && tempDestFile.isFile() ;
    }

    /**
     * One listener serves all four buttons, so it must dispatch on view id; the buttons must
     * already have been found by initialization.
     */
    public void setOnClickListener(View.OnClickListener onClickListener){
        btnDownload.setOnClickListener(onClickListener);
        btnCancel.setOnClickListener(onClickListener);
        btnStream.setOnClickListener(onClickListener);
        btnDelete.setOnClickListener(onClickListener);
    }

    public S3Services getS3Services() {
        return s3Services;
    }

    public boolean isStartDownload() {
        return startDownload;
    }

    public boolean isDownload() {
        return download;
    }

    public void setStartDownload(boolean startDownload) {
        this.startDownload = startDownload;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public DisplayAttachmentsFragment getFragment() {
        return fragment;
    }

    public Button getBtnStream() {
        return btnStream;
    }

    public Button getBtnDownload() {
        return btnDownload;
    }

    public Button getDeletenBtn() {
        return btnDelete;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public Activity getActivity() {
        return activity;
    }

    public AQuery getAq() {
        return aq;
    }
}

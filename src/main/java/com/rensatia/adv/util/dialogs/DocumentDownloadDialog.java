/*
 * Shows a non-cancelable dialog that opens a discover document as a PDF, downloading it from S3
 * first when no local copy exists. Depending on whether the content comes from a recommendation
 * and whether the file is already on disk, the constructor shows the open button, the download
 * button or neither. Open and download both pass through a storage permission check into
 * openDialog. openDialog either opens the local file or starts an AQuery download whose callback
 * opens the result. Cancel sets a flag and aborts the download, and the callback uses that flag to
 * discard a late result. Opening logs recommendation and discover or success story analytics, then
 * starts an external PDF viewer through a FileProvider URI.
 */
package com.rensatia.adv.util.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.contentmanager.RecommendationManager;
import com.rensatia.adv.listener.StoragePermissionListener;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDocuments;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.PermissionsUtil;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.io.File;
import java.util.List;

/**
 * Receives the storage permission result; a rejection closes the dialog.
 */
public class DocumentDownloadDialog extends Dialog implements View.OnClickListener, StoragePermissionListener {

    public Button btnDownload;
    public Button btnCancel;
    public DiscoverDocuments data;
    public ProgressBar progressBar;
    public S3Services s3Services;
    public AQuery aq;
    public Boolean isRecommendationContent;
    public Recommendation recommendation;
    /**
     * download is set when the callback accepts a result, and startDownlaod when a download
     * begins. Together they tell cancel whether a partial file should be deleted.
     */
    public boolean download, startDownlaod;
    public final Fragment fragment;
    public View viewDivider;
    public Button openButton;
    public Activity activity;
    private AjaxCallback<File> downloadCallback;
    /**
     * Set by cancel so that a callback arriving after the abort deletes whatever file it received
     * and does nothing else.
     */
    private boolean downloadCancelled;

    public DocumentDownloadDialog(final Context context, S3Services s3Services, DiscoverDocuments data, Fragment fragment, Boolean isRecommendationContent, Recommendation recommendation) {
        super(context, R.style.customDialog);
        setContentView(R.layout.ui_downloader_view);
        setS3Services(s3Services);
        setData(data);
        // The context must be an Activity, or this cast throws; the activity is later used for the
        // package manager, toasts and starting the viewer.
        this.activity = (Activity) context;
        this.isRecommendationContent = isRecommendationContent;
        this.recommendation = recommendation;
        this.download = false;
        this.startDownlaod = false;
        // Back and outside touches cannot close the dialog, so the cancel button is the only way
        // out apart from the dialog closing itself.
        setCancelable(false);
        this.fragment = fragment;
        // s3Services and data are set above because initialization reads them to build the local
        // file path.
        initialization();
        setOnClickListner(this);
    }

    /**
     * Picks one of three layouts. Recommendation content hides both buttons and goes straight to
     * the permission check, which may open the file or start a download. An existing local file
     * shows only the open button. Otherwise the download button is shown.
     */
    public final void initialization() {
        btnDownload = findViewById(R.id.ui_downloader_view_btn_download);
        btnCancel = findViewById(R.id.ui_downloader_view_btn_cancel);
        progressBar = findViewById(R.id.progressBarForDocs);
        openButton = findViewById(R.id.ui_downloader_view_btn_open);
        TextView titleTextView = findViewById(R.id.title);
        viewDivider = findViewById(R.id.view_divider);
        titleTextView.setText(ApplicationConstants.DialogMessages.DOWNLOAD.getValue());
        aq = new AQuery(getContext());
        setTitle(ApplicationConstants.DialogMessages.DOWNLOAD.getValue());
        File docFile = new File(s3Services.getLTdProspectPath(), data.getDocFileName());
        if (isRecommendationContent) {
            openButton.setVisibility(View.GONE);
            btnDownload.setVisibility(View.GONE);
            checkReadStoragePermissions();
        } else if (docFile.exists() && docFile.isFile()) {
            btnDownload.setVisibility(View.GONE);
            openButton.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
        } else {
            openButton.setVisibility(View.GONE);
            btnDownload.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
        }
    }

    public final void setOnClickListner(View.OnClickListener listner) {
        btnDownload.setOnClickListener(listner);
        btnCancel.setOnClickListener(listner);
        openButton.setOnClickListener(listner);
    }

    public void onClick(View v) {
        File docFile = new File(s3Services.getLTdProspectPath(), data.getDocFileName());

        if (v.getId() == R.id.ui_downloader_view_btn_download) {
            checkReadStoragePermissions();

            // The document is marked as completed for users who are not IBO when download is
            // tapped, before anything has opened.
            if (!LPUtility.isUserIBO(getContext())) {
                //update content played status
                AnalyticsTracker.getInstance(getContext()).setProspectContentState(data.getDocId(), BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());
            }
        } else if (v.getId() == R.id.ui_downloader_view_btn_cancel) {
            // The flag is set before aborting, so a callback that fires during or after the abort
            // sees it.
            downloadCancelled = true;
            if (downloadCallback != null) {
                downloadCallback.abort();
            }
            // Only an unfinished download leaves a partial file to remove; a finished download is
            // kept.
            if (startDownlaod && !download) {
                docFile.delete();
            }
            dismiss();
        } else if (v.getId() == R.id.ui_downloader_view_btn_open) {
            checkReadStoragePermissions();
        }
    }

    public final void checkReadStoragePermissions() {
        if (PermissionsUtil.requestStoragePermission(fragment, 9)) {
            openDialog();
        }
    }

    /**
     * A local file is opened after the dialog closes. Otherwise the buttons are swapped for the
     * progress bar and the file is downloaded from a presigned URL whose key is postfix + "/" +
     * file name.
     */
    public final void openDialog() {
        File docFile = new File(s3Services.getLTdProspectPath(), data.getDocFileName());
        if (docFile.exists() && docFile.isFile()) {
            dismissDialog();
            openFile(docFile);
        } else {
            btnDownload.setVisibility(View.GONE);
            openButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            String presignedUrl = s3Services.getS3PreSignedUrl(s3Services.getS3BucketName(), data.getDocUrlPostfix()
                    + "/" + data.getDocFileName());
            dowmloadFile(presignedUrl, docFile);
        }
    }

    /**
     * If aq is null, nothing starts and the dialog stays in its progress state.
     */
    public final void dowmloadFile(String presignedUrl, File docFile) {
        if (aq != null) {
            startDownlaod = true;
            // The callback fires regardless of AjaxStatus; a missing file shows a failure toast,
            // and a cancelled download is discarded.
            downloadCallback = new AjaxCallback<File>() {
                public void callback(String url, File file, AjaxStatus status) {
                    if (downloadCancelled) {
                        if (file != null) {
                            file.delete();
                        }
                        return;
                    }
                    download = true;
                    dismissDialog();
                    if (file == null) {
                        Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    openFile(file);
                }
            };
            aq.progress(progressBar).download(presignedUrl, docFile, downloadCallback);
        }
    }

    /**
     * Success story events are used only when the stored view name contains "Success Stories" and
     * the child name is set and differs, ignoring case. For example, view "Success Stories" with
     * child "Story A" logs a success story event, while a child equal to the view name logs a
     * generic discover event. Both branches mark the document completed for users who are not IBO.
     */
    public final void trackDocsView() {
        String discoverViewName = AppPreference.getValue(activity, "discover_view_name");
        String discoverChildViewName = AppPreference.getValue(activity, "discover_child_view_name");
        if (discoverViewName != null && discoverViewName.contains("Success Stories") && discoverChildViewName != null && !discoverChildViewName.equalsIgnoreCase(discoverViewName)) {
            if (!LPUtility.isUserIBO(getContext())) {
                //update content played status
                AnalyticsTracker.getInstance(getContext()).setProspectContentState(data.getDocId(), BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());
            }
            AnalyticsTracker.getInstance(activity).trackSuccessStoryContentEvent(discoverChildViewName, data.getName(), "Document", data.getDocId(), "");
            DashboardNotificationsTracker.getInstance(activity).
                    trackSuccessStoryContentEvent(discoverChildViewName, data.getName(), "Document");
        } else {
            if (!LPUtility.isUserIBO(getContext())) {
                //update content played status
                AnalyticsTracker.getInstance(getContext()).setProspectContentState(data.getDocId(), BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());
            }
            AnalyticsTracker.getInstance(activity).trackDiscoverContentEvent("Document", data.getName(), data.getDocId(), "");
        }
    }

    /**
     * Tracking runs before the viewer check, so a view is recorded even when the "No Pdf reader
     * found" toast appears.
     */
    public final void openFile(File docFile) {
        if (isRecommendationContent) {
            RecommendationManager.logRecommendationOpenedEvent(getContext(), recommendation);
        }

        trackDocsView();
        PackageManager packageManager = activity.getPackageManager();
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        // Checks that an activity can handle the PDF type before building the real intent; the
        // toast also appears if the downloaded path is not a regular file.
        List<ResolveInfo> resolvedPdf = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolvedPdf == null || resolvedPdf.isEmpty() || !docFile.isFile()) {
            Toast.makeText(activity, "No Pdf reader found", Toast.LENGTH_SHORT).show();
        } else {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".provider", so a matching provider must be
            // declared for this URI to resolve.
            final Uri uriForFile = FileProvider.getUriForFile(getContext(), ApplicationController.getCurrentPackageName() + ".provider", docFile);
            target.setDataAndType(uriForFile, "application/pdf");
            // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets the
            // viewer open the provider URI.
            target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(target);
        }
    }

    public final void dismissDialog() {
        dismiss();
    }

    public void setS3Services(S3Services s3Services) {
        this.s3Services = s3Services;
    }

    public void setData(DiscoverDocuments data) {
        this.data = data;
    }

    @Override
    public void onStoragePermissionGranted() {
        openDialog();
    }

    @Override
    public void onStoragePermissionRejected() {
        dismissDialog();
    }
}

/*
 * Shows one discover audio attachment in a list row and handles taps on it. updateUI shows the
 * trimmed name and a thumbnail, taken from local storage when cached, or else downloaded from a
 * presigned S3 URL and saved. A tap opens the download dialog at once for IBO users; for others a
 * disclaimer may come first. Accepting it only proceeds after a scroll to the end: onScrollEnd
 * posts to uiHandler, which sets readTerms and enables the accept button, and onSuccess then opens
 * the download dialog.
 */
package com.rensatia.adv.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.fragment.moretab.discover.DisplayAttachmentsFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverAudios;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ScrollViewListener;
import com.rensatia.adv.util.dialogs.DiscoverAudioDialog;
import com.rensatia.adv.util.dialogs.countrypicker.DisclaimerDialog;
import com.rensatia.adv.util.disclaimerutils.DisclaimerS3KeyUtils;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

public class DiscoverAudioRowHolder extends BaseViewHolder implements View.OnClickListener, ScrollViewListener, IEventListner {

    public final DisplayAttachmentsFragment fragment;
    public S3Services s3Services;
    public Context context;
    public TextView info;
    public ImageView icon;
    public DiscoverAudios data;
    public DiscoverDetailsData discoverDetails;
    public DisclaimerS3KeyUtils disclaimerS3KeyUtils = new DisclaimerS3KeyUtils();
    public DisclaimerDialog disclaimerDialog;
    public String mainTabId;


    /**
     * Parameterized constructor
     *
     * @param row
     * @param context
     * @param s3Services
     */
    public DiscoverAudioRowHolder(View row, Context context, S3Services s3Services, DiscoverDetailsData discoverDetails, String mainTabId, DisplayAttachmentsFragment fragment) {
        // The row's views and click listener are set up before context, services and fragment are
        // stored; those fields are only read on update or click.
        initComponents(row);
        addClickListener(row);
        this.context = context;
        this.s3Services = s3Services;
        this.discoverDetails = discoverDetails;
        this.mainTabId = mainTabId;
        this.fragment = fragment;
    }

    /**
     * This method adds click listener
     *
     * @param row
     */
    public final void addClickListener(View row) {
        row.setOnClickListener(this);
    }

    /**
     * This method initializes components
     */
    public void initComponents(View row) {
        info = row.findViewById(R.id.ui_discover_list_row_item_name_tv);
        icon = row.findViewById(R.id.ui_discover_list_row_thumbnail_iv);
    }

    /**
     * This method updates UI
     *
     * @param audio
     */
    public void updateUI(DiscoverAudios audio) {

        data = audio;

        // Names are cut to 30 characters by trimString before display.
        info.setText(CommonValidationsUtils.trimString(audio.getName(), 30, false));

        AQuery aq = new AQuery(context);

        // The object key joins postfix and file name with a slash, so postfix thumbs and file
        // a.png give thumbs/a.png.
        String thumbUrl = s3Services.getS3PreSignedUrl(s3Services.getS3BucketName(),
                audio.getThumbUrlPostfix() + "/" + audio.getThumbFileName());

        // With an empty URL nothing loads, and the icon keeps its current image.
        if (!utils.CommonValidationsUtils.isEmpty(thumbUrl)) {
            loadPicture(thumbUrl, audio, aq);
        }
    }

    /**
     * This method shows a dialog for
     * download
     */
    public final void showDownloadDialog(DiscoverAudios audio) {
        DiscoverAudioDialog audioDialog = new DiscoverAudioDialog(context, s3Services, audio, discoverDetails,fragment);
        // The dialog is registered with the fragment before it shows, so the fragment can pass a
        // storage permission result to it.
        fragment.setStoragePermissionListener(audioDialog);
        audioDialog.show();
    }

    /**
     * Load the picture
     *
     * @param imageURL
     * @param data
     * @param aq
     */
    public final void loadPicture(String imageURL, final DiscoverAudios data, AQuery aq) {
        // The local copy, looked up by thumbnail file name, is tried first, so a cached image
        // needs no network call.
        Bitmap bitmap = s3Services.getImageFromStorage(data.getThumbFileName());
        if (bitmap != null) {
            icon.setImageBitmap(bitmap);
            icon.setBackgroundResource(R.drawable.empty);
        } else {
            icon.setImageResource(R.drawable.placeholder);
            aq.id(icon.getId()).image(imageURL, true, true, 0, 0, new BitmapAjaxCallback() {

                @Override
                public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                    if (bm != null) {
                        iv.setImageBitmap(bm);
                        iv.setBackgroundResource(R.drawable.placeholder);
                        // Saving under the same file name lets the next bind of this audio use the
                        // local copy.
                        s3Services.saveBitmapToStorage(bm, data.getThumbFileName());
                    } else {
                        iv.setImageResource(R.drawable.placeholder);
                    }
                }
            });
        }

    }


    @Override
    public void onClick(View view) {
        view.setBackgroundResource(R.color.gray);
        if (LPUtility.isUserIBO(context)) {
            showDownloadDialog(data);
        } else {
            handlePlayWithDisclaimer();
        }
        view.setBackgroundResource(R.color.white);

    }

    public final void handlePlayWithDisclaimer() {
        if (DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(context, data.getAudioId(),
                DisclaimerS3KeyUtils.Companion.getContentList(context))) {
            showDialog();
        } else {
            showDownloadDialog(data);
        }

    }

    public final void showDialog() {
        // This holder is both the scroll listener and the event listener for the dialog. The
        // dialog is kept so the handler and onSuccess can reach its accept button and alert
        // dialog.
        disclaimerDialog = DialogUtils.showDisclaimerDialog(context, this, disclaimerS3KeyUtils.getTextOfDisclaimer(context), this);
    }

    /**
     * False until the disclaimer is scrolled to its end, and reset by onCancel, so each dialog
     * needs its own full scroll.
     */
    public boolean readTerms;
    /**
     * A Handler built without a Looper is tied to the thread that creates the holder, so the
     * button changes run on that thread's queue.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onScrollEnd sends 1, which passes the at-most-15 check; a missing accept button
            // leaves readTerms false.
            if (msg.what <= 15) {
                if (disclaimerDialog.getAcceptButton() != null) {
                    readTerms = true;
                    disclaimerDialog.getAcceptButton().setPressed(true);
                    disclaimerDialog.getAcceptButton().setEnabled(true);
                }
            }
        }
    };


    @Override
    public void onScrollEnd() {
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(String message) {
        if (readTerms) {
            showDownloadDialog(data);
            // Records under is_disclaimer_viewed that the disclaimer was accepted, then closes the
            // dialog and reports the acceptance.
            AppPreference.saveData(context, true, "is_disclaimer_viewed");
            disclaimerDialog.getAlertDialog().cancel();
            disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(context);
        } else {
            CustomCommonMessageUtils customCommonMessageUtils = new CustomCommonMessageUtils(context);
            // Accepting before scrolling to the end only shows the license text as a toast.
            customCommonMessageUtils.toastMessage(context.getString(R.string.license_full_text));
        }
    }

    @Override
    public void onCancel() {
        readTerms = false;
    }
}

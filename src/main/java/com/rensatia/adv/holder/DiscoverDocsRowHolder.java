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
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDocuments;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ScrollViewListener;
import com.rensatia.adv.util.dialogs.DocumentDownloadDialog;
import com.rensatia.adv.util.dialogs.countrypicker.DisclaimerDialog;
import com.rensatia.adv.util.disclaimerutils.DisclaimerS3KeyUtils;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

/**
 * This is the view holder for the discover document row display.
 *
 */
public class DiscoverDocsRowHolder extends BaseViewHolder implements View
    .OnClickListener, IEventListner, ScrollViewListener {
  public TextView info;
  public ImageView icon;
  public final DisplayAttachmentsFragment fragment;
  public final Context context;
  public DiscoverDocuments data;
  public View view;
  public DisclaimerDialog disclaimerDialog;
  public S3Services s3Services;
  public boolean readTerms;
  public DisclaimerS3KeyUtils disclaimerS3KeyUtils = new DisclaimerS3KeyUtils();

  /**
   * Runs on the thread whose looper was current when the holder was built, normally the main
   * thread, so the accept button is touched only from there.
   */
  public Handler uiHandler = new Handler() {
    @Override public void handleMessage(Message msg) {
      // onScrollEnd always sends what 1, so this branch always runs; the accept button is enabled
      // only after the disclaimer has been scrolled to its end.
      if(msg.what <= 15) {
        // disclaimerDialog is assigned only in showDialog, so a scroll-end message must not arrive
        // before the disclaimer has been shown.
        if(disclaimerDialog.getAcceptButton() != null) {
          // onSuccess checks this flag before starting the download, and onCancel clears it again.
          readTerms = true;
          disclaimerDialog.getAcceptButton().setPressed(true);

          disclaimerDialog.getAcceptButton().setEnabled(true);
        }
      }
    }
  };

  /**
   * Constructor for the holder
   *
   * @param view - the view for holder.
   */
  public DiscoverDocsRowHolder(View view, S3Services s3Services, DisplayAttachmentsFragment fragment,
                               Context context) {
    // Runs before the fields below are assigned, so initComponents must only use the passed view.
    initComponents(view);
    this.view = view;
    this.s3Services = s3Services;
    this.fragment=fragment;
    this.context=context;
  }

  /**
   * initializes the views in the holder
   *
   * @param v - inflated view instance
   */
  @Override public void initComponents(View v) {
    info = v.findViewById(R.id.ui_discover_list_row_item_name_tv);
    icon = v.findViewById(R.id.ui_discover_list_row_thumbnail_iv);
  }

  /**
   * set the data in views.
   *
   * @param obj - data object.
   */
  public void updateUI(DiscoverDocuments obj) {
    data = obj;

    // The name is shortened to 30 characters before display.
    info.setText(CommonValidationsUtils.trimString(obj.getName(), 30, false));

    AQuery aQuery = new AQuery(view);

    // The key is the icon prefix and the file name joined with a slash, for example "icons" and
    // "a.png" give "icons/a.png".
    String s3Url = s3Services.getS3PreSignedUrl(s3Services.getS3BucketName(),
        obj.getIconUrlPostfix() + "/" + obj.getIconFileName());

    // The picture is loaded only when a presigned URL was obtained; otherwise the icon keeps
    // whatever a recycled row last showed.
    if(!utils.CommonValidationsUtils.isEmpty(s3Url)) {
      loadPicture(s3Url, obj, aQuery);
    }

    // The row data is stored under the view's own id so onClick can read it back from the clicked
    // view.
    view.setTag(view.getId(), obj);
    view.setOnClickListener(this);
  }

  /**
   * get the image from url and cache it.
   *
   * @param url - s3 image url.
   * @param obj - data object.
   * @param aQuery - query object
   */
  public final void loadPicture(String url, final DiscoverDocuments obj, AQuery aQuery) {

    // The local copy, keyed by icon file name, is tried first so a cached icon is shown without a
    // network request.
    Bitmap bitmap = s3Services.getImageFromStorage(obj.getIconFileName());
    if(bitmap != null) {
      icon.setImageBitmap(bitmap);
      // null reference on back ground because on scroll, image holder does not contain the actual
      // space that's why image is take more space on scroll rather then place holder. That's why
      // we need to show placeholder blank.
      icon.setBackgroundResource(R.drawable.empty);
    } else {
      // The placeholder is shown while the download runs, so a recycled row does not keep the
      // previous row's picture.
      icon.setImageResource(R.drawable.placeholder);
      aQuery.id(icon.getId()).image(url, true, true,
          0, 0, new BitmapAjaxCallback() {
            @Override
            public void callback(String url, ImageView iv, Bitmap bitmap, AjaxStatus status) {
              // null check is added because in scrolling, view is not rendered on screen.
              // On scroll, link image downloaded between configChanged callback and cancelled on scroll.
              if(iv != null) {
                iv.setImageBitmap(bitmap);
                iv.setBackgroundResource(R.drawable.placeholder);
                // Saving under the icon file name lets later binds find the picture through
                // getImageFromStorage.
                s3Services.saveBitmapToStorage(bitmap, obj.getIconFileName());
              }
            }
          });
    }
  }

  /**
   * on user click on row
   *
   * @param v - view clicked.
   */
  @Override public void onClick(View v) {
    DiscoverDocuments item = (DiscoverDocuments) v.getTag(v.getId());
    // here we are setting background color because attachment click triggering more than once
    // two dialogs coming one above the other
    // one dialog dismiss only not able to dismiss other.
    // so that's why we use background as color, because clicking again attachment
    // won't calling again
    v.setBackgroundResource(R.color.gray);
    // The disclaimer step is skipped for IBO users, who go straight to the download dialog.
    if(LPUtility.isUserIBO(context)) {
      showDownloadDialog(item);
    } else {
      handlePlayWithDisclaimer(item);
    }
    v.setBackgroundResource(R.color.white);
  }


  /**
   * Displays the disclaimer dialog and  downloads the document
   *
   * @param item - contains the details about the document download
   */
  public final void handlePlayWithDisclaimer(DiscoverDocuments item) {
    DisclaimerS3KeyUtils.Companion companion = DisclaimerS3KeyUtils.Companion;

    // The disclaimer is shown only when the helper decides this document id still needs it;
    // otherwise the download starts directly.
    if(companion
        .shouldShowDisclaimer(context, item.getDocId(), companion.getContentList(context))) {
      showDialog();
    } else {
      showDownloadDialog(item);
    }
  }

  /**
   * Displays the disclaimer message
   */
  public final void showDialog() {
    // This holder is passed as both the event listener and the scroll listener, so onSuccess,
    // onCancel and onScrollEnd arrive here.
    disclaimerDialog =
        DialogUtils.showDisclaimerDialog(context, this, disclaimerS3KeyUtils
            .getTextOfDisclaimer(context), this);
  }

  /**
   * Displays the document download  message
   *
   * @param data - contains the details about the document download
   */

  public final void showDownloadDialog(DiscoverDocuments data) {
     DocumentDownloadDialog documentDownloadDialog = new DocumentDownloadDialog(context, s3Services,
        data, fragment, Boolean.FALSE, null);
    // The fragment forwards the storage permission result to this dialog, so it must be registered
    // before the dialog is shown.
    fragment.setStoragePermissionListener(documentDownloadDialog);
    documentDownloadDialog.show();
  }

  @Override public void onSuccess(String tag) {
    // Only the disclaimer dialog's tag is handled; other tags are ignored.
    if(tag.equalsIgnoreCase("disclaimer_dialog")) {
      // Acceptance counts only after the disclaimer was scrolled to its end; before that a message
      // is shown and the dialog stays open.
      if(readTerms) {
        showDownloadDialog(data);
        // The viewed flag is saved only after the download dialog has been opened.
        AppPreference.saveData(context, true, "is_disclaimer_viewed");
        disclaimerDialog.getAlertDialog().cancel();
        disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(context);
      } else {
        CustomCommonMessageUtils commonMessageUtils = new CustomCommonMessageUtils(context);
        commonMessageUtils
            .toastMessage(context.getString(R.string.license_full_text));
      }
    }
  }

  @Override public void onCancel() {
    readTerms = false;
  }

  @Override public void onScrollEnd() {
    // Any value up to 15 enables the accept button in uiHandler.
    uiHandler.sendEmptyMessage(1);
  }
}

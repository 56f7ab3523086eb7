/*
 * Lists discover videos as rows, each with a title cut to 30 characters and a thumbnail taken from
 * local storage or fetched through an S3 presigned URL. Tapping a row opens the download dialog at
 * once for users that LPUtility.isUserIBO accepts. Other users may first get a disclaimer dialog
 * that reports back to this adapter. The flow runs handlePlayWithDisclaimer, which stores the
 * tapped video in data, then onScrollEnd, which sets readTerms and enables the accept button, then
 * onSuccess, which opens the download dialog only when readTerms is set. showDialog must run
 * before onScrollEnd, because the handler reads disclaimerDialog.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.fragment.moretab.discover.DisplayAttachmentsFragment;
import com.rensatia.adv.holder.DiscoverVideoRowHolder;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverVideos;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ScrollViewListener;
import com.rensatia.adv.util.dialogs.DiscoverVideoDialog;
import com.rensatia.adv.util.dialogs.countrypicker.DisclaimerDialog;
import com.rensatia.adv.util.disclaimerutils.DisclaimerS3KeyUtils;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

import java.io.Serializable;
import java.util.List;

import utils.AppDebuger;

/**
 * Adapter to show Discover Videos, allow user to download Discover detail videos
 * 
 */
public class DiscoverVideosAdapter extends BaseArrayAdapter implements Serializable, ScrollViewListener, IEventListner {

	public final transient AppDebuger appDebuger = AppDebuger.init();
	private static final long serialVersionUID = 1L;
	public List discoverVideoData;
	public S3Services s3Services;
	public String discoverDetailId;
	public String mainTabId;
	public final DisplayAttachmentsFragment fragment;
	/**
	 * Video picked on the disclaimer path, kept so that onSuccess can open its download dialog
	 * after the user accepts.
	 */
	public DiscoverVideos data;

	public DisclaimerS3KeyUtils disclaimerS3KeyUtils = new DisclaimerS3KeyUtils();

	/** Dialog for displaying Disclaimer */
	public transient DisclaimerDialog disclaimerDialog;

	/** Whether the user has scrolled to the end of the disclaimer */
	public boolean readTerms;

	/**
	 * Constructor
	 */

	public DiscoverVideosAdapter(Context context, int textViewResourceId, List discoverVideos,
								 S3Services s3Service, String discoverDetailId, String mainTabId, DisplayAttachmentsFragment fragment) {
		super(context, textViewResourceId, discoverVideos);
		initData(context);
		discoverVideoData = discoverVideos;
		this.s3Services = s3Service;
		this.discoverDetailId = discoverDetailId;
		this.mainTabId = mainTabId;
		this.fragment = fragment;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		// Rows are recycled: a new row gets a holder stored in its tag, and a reused row gives
		// that same holder back.
		DiscoverVideoRowHolder holder;
		if (row == null) {
			LayoutInflater inflater = getInflater();
			row = inflater.inflate(R.layout.ui_discover_list_row, parent, false);
			holder = new DiscoverVideoRowHolder(row);
			row.setTag(holder);
		} else {
			holder = (DiscoverVideoRowHolder) row.getTag();
		}
		// Final so that the click listener below works on this position's video even after the row
		// is bound to another one.
		final DiscoverVideos data = (DiscoverVideos) getItem(position);

		// trimming the title to 30 characters
		holder.getInfo().setText(CommonValidationsUtils.trimString(data.getName(), 30, false));

		// AQuery is bound to the row, so the id() lookup in loadPicture finds the icon inside this
		// row.
		AQuery aq = new AQuery(row);

		// Setting s3 Preassigned url and Loading thumb image from url and
		// dummy image
		String preSignedUrl =
				s3Services.getS3PreSignedUrl(s3Services.getS3BucketName(), data.getThumbUrlPostfix() + "/" + data.getThumbFileName());
		// The cached thumbnail is also looked up only inside loadPicture, so nothing is loaded
		// unless a non-empty presigned URL comes back.
		if (!utils.CommonValidationsUtils.isEmpty(preSignedUrl)) {
			loadPicture(holder, preSignedUrl, data, aq);
		}

		// The listener is set again on every bind, so a recycled row opens the video it currently
		// shows.
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.setBackgroundResource(R.color.gray);
				if (LPUtility.isUserIBO(getContext())) {
					showDownloadDialog(data);
				} else {
					handlePlayWithDisclaimer(data);
				}
				v.setBackgroundResource(R.color.white);

			}
		});
		return row;
	}

	public final void handlePlayWithDisclaimer(DiscoverVideos data) {
		this.data = data;
		// The disclaimer is checked against the video id and the content list held by
		// DisclaimerS3KeyUtils; when none is needed, the download dialog opens directly.
		if (DisclaimerS3KeyUtils.Companion
				.shouldShowDisclaimer(getContext(), data.getVideoId(), DisclaimerS3KeyUtils.Companion.getContentList(getContext()))) {
			showDialog();
		} else {
			showDownloadDialog(data);
		}
	}

	public final void showDialog() {
		// This adapter implements both ScrollViewListener and IEventListner and is passed for both
		// listener arguments, so its onScrollEnd, onSuccess and onCancel handle the dialog's
		// events.
		disclaimerDialog = DialogUtils.showDisclaimerDialog(getContext(), this, disclaimerS3KeyUtils.getTextOfDisclaimer(getContext()), this);
	}

	/**
	 * method to show download dialog
	 *
	 * @param data
	 */
	public final void showDownloadDialog(DiscoverVideos data) {
		final DiscoverVideoDialog customDialog =
				new DiscoverVideoDialog(getmContext(), getS3Services(), data, discoverDetailId, fragment);
		// Registered before show so that the fragment can pass its storage-permission result to
		// the dialog being opened.
		fragment.setStoragePermissionListener(customDialog);
		customDialog.show();
	}

	/**
	 * method to load image from cache to adapter
	 * 
	 * @param holder
	 * @param preSignedUrl
	 * @param data
	 * @param aq
	 */
	public final void loadPicture(DiscoverVideoRowHolder holder, String preSignedUrl, final DiscoverVideos data, AQuery aq) {

		// The storage key is the thumb file name alone; saveBitmapToStorage in the callback writes
		// under the same key, so a fetched thumbnail comes from storage on later binds.
		Bitmap cacheBitmap = s3Services.getImageFromStorage(data.getThumbFileName());
		if (cacheBitmap != null) {
			// do something with cacheBitmap
			holder.getIcon().setImageBitmap(cacheBitmap);
			holder.getIcon().setBackgroundResource(R.drawable.empty);
		} else {
			// do something with no image
			holder.getIcon().setImageResource(R.drawable.placeholder);

			// Memory and file caching are on, and 0 requests no target width and no fallback
			// image; the placeholder stays until the callback replaces it.
			aq.id(holder.getIcon().getId()).image(preSignedUrl, true, true, 0, 0, new BitmapAjaxCallback() {
				@Override
				public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
					if (bm != null) {
						iv.setImageBitmap(bm);
						iv.setBackgroundResource(R.drawable.placeholder);
						s3Services.saveBitmapToStorage(bm, data.getThumbFileName());
					} else {
						iv.setImageResource(R.drawable.placeholder);
						// do something with no image in case of failure to download
					}
				}
			});
		}

	}

	/**
	 * @return S3Services property s3Services Service to be provided
	 */
	public S3Services getS3Services() {
		return s3Services;
	}

	@Override
	public void onScrollEnd() {
		// Sends message 1, which passes the check in handleMessage; the handler runs on the looper
		// of the thread that created the adapter.
		uiHandler.sendEmptyMessage(1);
	}

	/** Handler enabling the accept button once the disclaimer is scrolled to the end */
	public transient Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what <= 15) {
				// readTerms is set only when the dialog has an accept button to enable.
				if (disclaimerDialog.getAcceptButton() != null) {
					readTerms = true;
					disclaimerDialog.getAcceptButton().setPressed(true);
					disclaimerDialog.getAcceptButton().setEnabled(true);
				}
			}
		}
	};

	@Override
	public void onSuccess(String dialogName) {
		// Accept works only after the disclaimer has been scrolled to the end; otherwise a toast
		// shows the license text and the dialog stays open.
		if (readTerms) {
			// The disclaimer is closed first, then the download dialog opens, the viewed flag is
			// saved and the acceptance report is sent.
			disclaimerDialog.getAlertDialog().cancel();
			showDownloadDialog(data);
			AppPreference.saveData(getContext(), true, "is_disclaimer_viewed");
			disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(getContext());
		} else {
			new CustomCommonMessageUtils(getmContext()).toastMessage(getmContext().getString(R.string.license_full_text));
		}

	}

	@Override
	public void onCancel() {
		// Resetting here means the next disclaimer dialog has to be scrolled to the end again
		// before Accept works.
		readTerms = false;
	}

}

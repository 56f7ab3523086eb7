/*
 * Decrypts a downloaded video gift into a temporary folder and passes it to the shared content
 * manager to play. decryptVideoFile builds a non-cancelable progress dialog and then runs the
 * decryption task, with this object receiving the DecryptionProgressUpdater callbacks.
 * updateProgress clamps each percentage and posts it to the dialog on the fragment's UI thread.
 * updateStatus dismisses the dialog and either shows an error toast or, on success, settles a push
 * key for the gift's SKU and loads the content as media type 1.
 */
package com.rensatia.adv.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.contentmanager.CommonContentManager;
import com.rensatia.adv.downloadmodule.encrypters.AsyncDecryptFile;
import com.rensatia.adv.downloadmodule.encrypters.DecryptionProgressUpdater;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.tchadv.ltddys.R;

/**
 * Used to play Video gift from vault.
 * 
 *
 */
public class PlayVideoFromVault implements DecryptionProgressUpdater {
	
	/**
	 * Gives the encrypted source path and the file name used for the decrypted output.
	 */
	public CommonDownloadDTO dto;
	public GiftHolder giftHolder;
	/**
	 * Assigned in showDecryptionDialog. updateProgress uses this field and decryptionProgress
	 * without null checks, so the dialog must exist before any progress arrives.
	 */
	public transient TextView txtDecDetail;
	public transient Dialog decryptionDialog;
	public transient ProgressBar progressBar;
	public transient ProgressBar decryptionProgress;
	public Context context;
	/**
	 * Holds the latest clamped percentage. The posted Runnable reads it at run time, so it may
	 * show a newer value than the one that queued it.
	 */
	public int progress;
	/**
	 * Its activity provides the UI thread. Progress updates are skipped while getActivity returns
	 * null.
	 */
	public Fragment fragment;

	public PlayVideoFromVault(CommonDownloadDTO dto,GiftHolder giftHolder, Context context,Fragment fragment) {
		this.dto = dto;
		this.giftHolder = giftHolder;
		this.context = context;
		this.fragment = fragment;
	}

	public void decryptVideoFile() {

		// Decrypted output goes to the "video_gift" temp folder plus the DTO's local file name.
		CustomAsyncTask<Void, Void, Void> asyncDecryptFile = new AsyncDecryptFile(context, dto.getLocalFilePath(), DownloadFilesUtil.generateDownloadTempFolderPath("video_gift") + dto.getFileNameLocal(),this);
		// The dialog is created first so the progress views are in place before the task can
		// report.
		showDecryptionDialog();
		asyncDecryptFile.executeOnExecutor();
	}

	public final void showDecryptionDialog() {
		decryptionDialog = new Dialog(context);
        decryptionDialog.getWindow();
        // Window features must be requested before setContentView, or Android throws.
        decryptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        decryptionDialog.setContentView(R.layout.decryption_prg_dialog);
        decryptionDialog.setCanceledOnTouchOutside(false);
        decryptionDialog.setCancelable(false);
        txtDecDetail = decryptionDialog.findViewById(R.id.ui_dec_txt_detail);
        decryptionProgress = decryptionDialog.findViewById(R.id.ui_dec_progress_bar);
        if(txtDecDetail!=null){
        	txtDecDetail.setText("0%");
		}

		if(progressBar!=null ) {
        	progressBar.setProgress(0);
        }
        decryptionDialog.setCancelable(false);
        decryptionDialog.show();
		
	}
	
	@Override	
	public void updateProgress(int decryp_progress) {
		progress = decryp_progress;
		// Keeps the value within 0..100. For example, 150 becomes 100 and -1 becomes 0.
		if(progress <0){
			progress = 0;
		}else if(progress>100){
			progress  = 100;
		}

		// From 99 percent on, the user may close the dialog.
		if(progress >= 99){
			decryptionDialog.setCanceledOnTouchOutside(true);
			decryptionDialog.setCancelable(true);
		}

		if(fragment.getActivity() != null){
			fragment.getActivity().runOnUiThread(new Runnable() {
				public void run() {
					decryptionProgress.setProgress(progress);
					txtDecDetail.setText(progress + "%");
				}
			});
		}

	}

	@Override
	public void updateStatus(int status) {

		// Dismissed before the switch, so the dialog also closes for unhandled status codes.
		if(decryptionDialog!=null){
			decryptionDialog.dismiss();
		}

		// Code 2 means the file is too old to decrypt and code 1 means there is not enough
		// storage. Code 0 is success. Other values only close the dialog.
		switch (status) {
			case 2:
				DialogUtils.showToast(context,context.getString(ErrorsMessages.VERY_OLD_FILE_NOT_DECRYPTED.value()));
				break;
			case 1:
				DialogUtils.showToast(context,context.getString(R.string.error_msg_external_storage_insufficient_space_vault));
				break;
			case 0:
				CommonContentManager commonContentManager = CommonContentManager.getInstance();
				String firebasePushKey = "";
				// When the notifications map already has entries, the key stored for this SKU is
				// reused, or null if absent. When the map is null or empty, events are logged and
				// the dashboard tracker's return value becomes the key.
				if (commonContentManager.getNotificationsMap() != null && !commonContentManager.getNotificationsMap().isEmpty()) {
					if (giftHolder != null) {
						firebasePushKey = commonContentManager.getNotificationsMap().get(giftHolder.getSku());
					}
				} else {
					firebasePushKey = loggedEvent(context.getResources().getString(R.string.push_gift_watching), giftHolder);
				}
				if (giftHolder != null) {
					commonContentManager.setContext(context);
					commonContentManager.populateNotificationsMapWithFireBaseKey(giftHolder.getSku(), firebasePushKey);
					// Media type 1 is used both to build the URL and to load the content, where
					// the audio class uses 0.
					commonContentManager.loadContent(context, giftHolder, UtilMediaSource.generateUrlFromDto(context, giftHolder, 1), 1);
				}
				break;
		}
	}

	/**
	 * Records a product count event and a played-or-resumed event, then returns the dashboard
	 * tracker's string for use as the push key.
	 */
	public final String loggedEvent(String dashboardMessage, GiftHolder giftHolder) {
		String keyValuePushNotificationsFireBase = "";
		AnalyticsTracker.getInstance(context).trackGiftEvents(giftHolder.getProductName(), "count");
		logEventPlayedEvent(giftHolder);
		keyValuePushNotificationsFireBase = DashboardNotificationsTracker.getInstance(context).trackGiftEvents(dashboardMessage);
		return keyValuePushNotificationsFireBase;
	}

	public final void logEventPlayedEvent(GiftHolder giftHolder) {

		String subCat = giftHolder.getProductName();
		CommonContentManager commonContentManager = CommonContentManager.getInstance();
		String eventPlayComplete = " Played";
		// The progress state is divided by 1000, so 12000 becomes 12.
		int startPositionSeconds = commonContentManager.getMediaProgressState(giftHolder.getSku()) / 1000;
		String eventName = subCat + eventPlayComplete;
		// A SKU that is already playing is logged as "giftsResumed", otherwise as "giftsPlayed".
		// The event name is the product name followed by " Played".
		if (commonContentManager.isContentPlaying(giftHolder.getSku())) {
			FirebaseTracker.getInstance(context).logGiftPlayResumeCompleteEvents("Gifts", eventName, "giftsResumed", giftHolder.getSku(), giftHolder.getProductName(), "Local", startPositionSeconds);

		} else {
			FirebaseTracker.getInstance(context).logGiftPlayResumeCompleteEvents("Gifts", eventName, "giftsPlayed", giftHolder.getSku(), giftHolder.getProductName(), "Local", startPositionSeconds);
		}
	}

}

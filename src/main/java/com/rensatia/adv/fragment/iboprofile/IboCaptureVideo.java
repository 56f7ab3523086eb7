/*
 * Lets the user replace their profile intro video and uploads the chosen file to S3. Tapping
 * upload shows a disclaimer or a yes/no confirmation, depending on the build config. A confirmed
 * change opens a chooser to record a video, pick one from the gallery, or reset to the default.
 * Recorded and picked files go to the private file area, and S3FileUploader uploads them. The
 * running uploader is registered in UploadHelper under the current user id, so a recreated view
 * can reattach to it. A successful server response stores the new video name in AppPreference,
 * which checkFileExist reads to decide whether preview is offered.
 */
package com.rensatia.adv.fragment.iboprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.S3FileUploader;
import com.rensatia.adv.fragment.base.MediaSelectFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.setvideo.SetVideoResponseHolder;
import com.rensatia.adv.network.requestlistner.RequestResponseListener;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.FileUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.PermissionsUtil;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.UploadHelper;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.LegalNoticeDialog;
import com.rensatia.adv.util.dialogs.ProgressDialogUtil;
import com.rensatia.adv.util.dialogs.YesNoAlertDialog;
import com.tchadv.ltddys.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import utils.CommonValidationsUtils;

public class IboCaptureVideo extends MediaSelectFragment implements OnClickListener, IEventListner, ServerConnectListener {

	/**
	 * Cached after the first inflate, so later onCreateView calls return the same tree without
	 * rebinding listeners or rechecking upload state.
	 */
	public transient View view;
	public S3Services s3Services;
	public transient Button previewVideo,uploadVideo;
	public transient ProgressBar progressBar;
	public transient TextView fileSize;
	public transient Context context;
	/**
	 * Name of the camera output file, set in captureVideoFromCamera and read back in
	 * onActivityResult for request code 1 to rebuild the path.
	 */
	public  String fileName;
	private static final long serialVersionUID = 1L;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The setup order matters: the initializeUIResources call must come first, because the
		// click, file and upload checks all use the fields it assigns.
		if (view == null) {
			view = inflater.inflate(R.layout.ui_intro_video, container, false);
			initializeUIResources(view);
			addOnClickListner(this);
			checkFileExist();
			checkForAlreadyUploading();
		}

		return view;
	}

	public final void checkFileExist() {

		// A non-empty "video" preference means an intro video is already set, so only then is the
		// preview button shown.
		if (!CommonValidationsUtils.isEmpty(AppPreference.getValue(getActivity(), "video"))) {
				previewVideo.setVisibility(View.VISIBLE);
				previewVideo.setText(getResources().getString(R.string.preview_button));

		} else {
			previewVideo.setText(getResources().getString(R.string.preview_button));
			previewVideo.setVisibility(View.GONE);
			uploadVideo.setText(getResources().getString(R.string.upload_intro_video_button));
		}
	}

	/**
	 * Reattaches the UI to an upload started earlier by this user, for example before the view was
	 * recreated.
	 */
	public final void checkForAlreadyUploading() {
		String userId = LPUtility.getCurrentUserId(context);
		progressBar.setProgress(0);
		if (UploadHelper.getInstance().isUploading(userId)) {
			progressBar.setVisibility(View.VISIBLE);
			S3FileUploader s3FileUploaderTask = (S3FileUploader) UploadHelper.getInstance().get(userId);
			if (s3FileUploaderTask != null)
				s3FileUploaderTask.updateUI(progressBar, fileSize, previewVideo, new RequestListner());
			else {
				UploadHelper.getInstance().removeTask(userId);
				progressBar.setProgress(0);
			}
		} else {
			progressBar.setProgress(0);
			progressBar.setVisibility(View.INVISIBLE);
		}

	}

	public void initializeUIResources(View view) {
		context = getActivity();
		s3Services = new S3ServicesImpl(context);
		previewVideo = view.findViewById(R.id.ui_intro_video_preview);
		uploadVideo = view.findViewById(R.id.ui_intro_video_upload);
		progressBar = view.findViewById(R.id.ui_intro_video_progress_bar);
		fileSize = view.findViewById(R.id.ui_intro_video_file_size);
	}

	public void addOnClickListner(OnClickListener onClickListener) {
		previewVideo.setOnClickListener(onClickListener);
		uploadVideo.setOnClickListener(onClickListener);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.ui_intro_video_upload) {
			handleChangeIntroVideoOptions();
		} else if (id == R.id.ui_intro_video_preview) {
			previewVideo();
		}
	}

	/**
	 * With the disclaimer disabled the flow goes straight to the yes/no confirmation; otherwise
	 * the disclaimer dialog comes first and reports back through onSuccess(String).
	 */
	public final void handleChangeIntroVideoOptions() {
		if (!BuildConfigFactory.getCurrentBuildConfig().shouldShowDisclaimerPopupOnIntroVideoChange())
			showAttachementsDialogAfterConfirmation();
		else{
			LegalNoticeDialog legalNoticeDialog = new LegalNoticeDialog(context,this,context.getString(R.string.intro_video_disclaimer_title),context.getString(R.string.intro_video_disclaimer));
			legalNoticeDialog.showDisclaimerDialog();
		}
	}


	public final void previewVideo(){
		IntroVideoPreviewFragment introVideoPreviewFragment = new IntroVideoPreviewFragment();
		getIboTabActivity().pushFragments("tab_ibo_profile_identifier", introVideoPreviewFragment, true, true);
	}

	public void uploadIntroVideoToS3(String filePath) {
		if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
			// The uploader is handed the progress bar, size label and preview button so it can
			// update them itself. Its RequestListner receives the server response.
			S3FileUploader uploader = new S3FileUploader(_getActivity(), progressBar, fileSize, previewVideo,
					new RequestListner());
			uploader.setS3Services(s3Services);
			uploader.setFilePath(filePath);
			uploader.setCommonMessagesUtils(getCommonMessagesUtils());
			uploader.execute();
			String userId = LPUtility.getCurrentUserId(context);
			// Registered after execute() so checkForAlreadyUploading can find it by user id;
			// handleUpdateVideoNameResponse removes it.
			UploadHelper.getInstance().put(userId,uploader);
		} else {
			LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Request code 1 is the camera capture started in captureVideoFromCamera; the camera
			// wrote to the private path built from fileName, so no intent data is needed.
			if (requestCode == 1) {
				progressBar.setVisibility(View.VISIBLE);
				fileSize.setVisibility(View.VISIBLE);
				uploadIntroVideoToS3(FileUtils.getPrivateFileBasePath() + "/" + fileName);
			} else if (requestCode == 2 && data != null) {
				if (checkIfVideoFileExtension(data.getData())) {
					new MoveFileToPrivateDirectory().execute(data.getData());
					progressBar.setVisibility(View.VISIBLE);
					fileSize.setVisibility(View.VISIBLE);
				}else{
					DialogUtils.showDialogMessage(getContext(),getString(R.string.valid_file_extension));
				}
			}
		}
	}

	/**
	 * Copies a picked content URI into the private CacheDirectory behind a blocking progress
	 * dialog, then starts the upload with the copy's path.
	 */
	public class MoveFileToPrivateDirectory extends CustomAsyncTask<Uri, Void, File> {

		private MoveFileToPrivateDirectory() {
		}

        @Override
		public void onPreExecute() {
			super.onPreExecute();
			ProgressDialogUtil.showDialog(getContext().getString(R.string.please_wait), false, getContext(), R.style.customDialog);
		}

		@Override
		public File doInBackground(Uri... params) {
            return writeFileContent(params[0]);
		}

		@Override
		public void onPostExecute(File file) {
			ProgressDialogUtil.closeDialog();
			// A null result means the copy failed or was skipped, so no upload starts and the
			// progress views stay as they were.
			if (file != null) {
				uploadIntroVideoToS3(file.getAbsolutePath());
			}
		}

		/**
		 * Returns null when the stream cannot be opened, the cache directory cannot be created, or
		 * an IOException occurs; the input stream is closed in every case.
		 */
		public final File writeFileContent(Uri url) {
			InputStream in = null;
			try {
				in = getContext().getContentResolver().openInputStream(url);
				if (in != null) {
					File cacheDirectory = new File(FileUtils.getPrivateFileBasePath(), "CacheDirectory");
					boolean isPresent = cacheDirectory.exists();
					if (!isPresent) {
						isPresent = cacheDirectory.mkdir();
					}
					if (isPresent) {
						String mimeType = getContext().getContentResolver().getType(url);
						String type = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
						// The name is the current millis plus the extension mapped from the MIME
						// type, e.g. 123456 and "video/mp4" give ".../CacheDirectory/123456.mp4".
						String fileName = cacheDirectory.getAbsolutePath() + "/" + System.currentTimeMillis() + "." + type;
						int size;
						byte[] buffer = new byte[1024];
						try (OutputStream out = new FileOutputStream(fileName)) {
							// Copies in 1 KB chunks until read returns -1; try-with-resources
							// closes the output even if a write throws.
							while ((size = in.read(buffer)) != -1) {
								out.write(buffer, 0, size);
							}
							out.flush();
							out.close();
						}
						return new File(fileName);
					}
				}
			} catch (IOException e) {
				DebugHelper.trackException(e);
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						DebugHelper.trackException(e);
					}
				}
			}
			return null;
		}
	}
    //validate video format during upload video from gallery
	public final boolean checkIfVideoFileExtension(Uri file) {
		// The extension comes from the content resolver's MIME type, not from the URI's file name,
		// and is checked against ApplicationConstants.SUPPORTED_FILES.
		String mimeType = getContext().getContentResolver().getType(file);
		String type = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
		List<String> list = Arrays.asList(ApplicationConstants.SUPPORTED_FILES);
		if (list.contains(type))
			return true;
		else {
			return false;
		}
	}

	public final void showAttachementsDialogAfterConfirmation() {
		// The tag "intro_video_change_dialog" comes back in onSuccess(String) when the user
		// confirms, which then opens the attachment chooser.
		YesNoAlertDialog fileDialog = new YesNoAlertDialog(context, this,context.getString(R.string.confirm_intro_video_change_header),context.getString(R.string.confirm_intro_video_change),
				"intro_video_change_dialog");
		AlertDialog alertDialog = fileDialog.getAlertDialog();
		alertDialog.show();
	}

	public final void showAttachmentDialog() {
		LayoutInflater factory = _getActivity().getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(_getActivity(), R.style.customDialogCenteredTitle);
		final View view = factory.inflate(R.layout.ui_activity_ibo_capture_video, null);
		// Not cancelable, so the dialog closes only through one of its four buttons.
		builder.setCancelable(false).setView(view);
		final AlertDialog alertDialog = builder.create();
		alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		alertDialog.show();

		Button recordVideo = view.findViewById(R.id.ui_activity_ibo_record_video);
		Button chooseExistingVideo = view.findViewById(R.id.ui_activity_ibo_use_existing_vidoe);
		Button chooseDefaultVideo = view.findViewById(R.id.ui_activity_ibo_use_default_vidoe);
		Button cancelVideoRecord = view.findViewById(R.id.ui_activity_ibo_cancle_video_record);

		recordVideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Camera mode is stored before the permission check because
				// checkReadStoragePermissions reads it to choose camera or gallery.
				setCameraMode(true);
				checkReadStoragePermissions();
				alertDialog.cancel();
			}


		});

		chooseExistingVideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setCameraMode(false);
				checkReadStoragePermissions();
				alertDialog.cancel();
			}
		});

		chooseDefaultVideo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The default video is set through a server call, so it is skipped without
				// connectivity; the dialog closes either way.
				if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
					setDefaultIntroVideo();
				}else{
					LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
				}
				alertDialog.cancel();

			}
		});

		cancelVideoRecord.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (alertDialog != null)
					alertDialog.cancel();
			}
		});
	}
	public final void setDefaultIntroVideo() {
		startProgressDialog(getResources().getString(R.string.saving_settings));
		// Request code 126 routes the response to handleUpdateVideoNameResponse in
		// onSuccess(Object, int).
		RestCallback callback = new RestCallback(context,this, 126);

		// An empty video name is sent for the stored username.
		ApplicationController.getRestClient().getApiService().setVideoResponse(AppPreference.getValue(context, "username"), "").
				enqueue(callback);

	}
	@Override
	public void onSuccess(String tag) {
		// The confirmation dialog's tag opens the chooser; any other tag opens the confirmation
		// dialog first.
		if (tag.equalsIgnoreCase("intro_video_change_dialog"))
			showAttachmentDialog();
		else
			showAttachementsDialogAfterConfirmation();
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void checkCameraPermissions() {
		// Captures right away only when the permission is already held; otherwise
		// onCameraPermissionGranted continues after the user answers.
		if(PermissionsUtil.requestCameraPermission(this, 12))
			captureVideoFromCamera();
	}

	@Override
	public void openGalleryToSelectMedia() {
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY,true);
		// Started on the activity with request code 2, matching the gallery branch of
		// onActivityResult.
		getActivity().startActivityForResult(intent,2);
	}
	public final void checkReadStoragePermissions() {
		boolean permissionGranted=false;
		// Android 13 and later use the media-video permission (code 15); older versions use
		// storage read (code 11).
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			permissionGranted =   PermissionsUtil.requestMediaVideosPermission(this,15);
		}else{
			permissionGranted =   PermissionsUtil.requestStorageReadPermission(this,11);
		}
		// Camera mode still needs the camera permission after the storage or media one; gallery
		// mode opens the picker directly.
		if(permissionGranted) {
			if (isCameraMode()) {
				checkCameraPermissions();
			} else {
				openGalleryToSelectMedia();
			}
		}
	}
	public final void captureVideoFromCamera(){
		Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// A millis-based name keeps each recording separate; it is kept in the field for the
		// result handler.
		fileName = System.currentTimeMillis() + ".mp4";
		File videoFile = new File(FileUtils.getPrivateFileBasePath(),fileName);
		// The camera app receives a FileProvider content URI for the private file, using the
		// "<package>.provider" authority.
		Uri videoUri = FileProvider.getUriForFile(getActivity(),
				ApplicationController.getAppContext().getPackageName() + ".provider", videoFile);
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
		takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		// Request code 1 ties the result to the camera branch of onActivityResult.
		getActivity().startActivityForResult(takeVideoIntent,1);
	}

	@Override
	public void onCameraPermissionGranted(int[] grantResults) {
		// Only the first grant result is checked, since a single camera permission is requested.
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			captureVideoFromCamera();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewUtils.removeExtraneousChildern(view);
	}
	/**
	 * Handles the REST callback for the default-video request; the progress dialog is stopped
	 * before the tag check.
	 */
	@Override
	public void onSuccess(Object t, int requestCode) {
		stopProgressDialog();
		if (requestCode == 126) {
			handleUpdateVideoNameResponse((SetVideoResponseHolder)t);
		}
	}
	@Override
	public void onFailure(ServerResponse serverResponse, int nRequestCode) {
		stopProgressDialog();
	}

	/**
	 * Receives the upload result from S3FileUploader and feeds the server response into the same
	 * handler as the default-video call.
	 */
	public class RequestListner implements RequestResponseListener {

		@Override
		public void onSuccess(Object t, int nRequestCode) {
			handleUpdateVideoNameResponse((SetVideoResponseHolder)t);
		}

		@Override
		public void onFailure(Exception e, int nRequestCode) {
			stopProgressDialog();
		}
	}
	public final void handleUpdateVideoNameResponse(SetVideoResponseHolder setVideoResponseHolder) {
		// Every level of the response must be non-null; otherwise nothing is saved and the upload
		// stays registered in UploadHelper.
		if (setVideoResponseHolder!=null && setVideoResponseHolder.getResponse()!=null && setVideoResponseHolder.getResponse().getData()!=null){
			// Stores the new video name under "video", which checkFileExist uses to show the
			// preview button, and stores the destination URL beside it.
			AppPreference.saveValue(_getActivity(),setVideoResponseHolder.getResponse().getData().getVideo(),"video");
			AppPreference.saveValue(_getActivity(),setVideoResponseHolder.getResponse().getData().getIntroVideoDestinationUrl(),"intro_video destination_folder_ibo");
			String userId = LPUtility.getCurrentUserId(context);
			progressBar.setProgress(0);
			// Removing the finished task stops checkForAlreadyUploading from reattaching to it.
			UploadHelper.getInstance().removeTask(userId);
		}
	}


}

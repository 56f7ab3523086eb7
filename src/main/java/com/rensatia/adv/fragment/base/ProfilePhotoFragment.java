/*
 * Lets a user replace a profile photo by taking a picture or picking one from the gallery, then
 * shows it and uploads it to S3. A tap opens a choice dialog, the choice sets camera mode, and the
 * read permission and then the camera permission are requested before the camera or picker intent
 * starts. Results come back in onActivityResult: camera files are read from the private path named
 * by fileName, and gallery images are copied through imageLoader into a private temp JPEG. Uploads
 * run as S3PhotoUploader tasks registered in S3PhotoHelper under userID, so a recreated view can
 * reattach its progress bar to a running upload.
 */
package com.rensatia.adv.fragment.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.androidquery.callback.BitmapAjaxCallback;
import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.S3PhotoUploader;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.FileUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaUtil;
import com.rensatia.adv.util.PermissionsUtil;
import com.rensatia.adv.util.common.S3PhotoHelper;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.methods.FileDownloadUploadMethods;
import com.tchadv.ltddys.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

import utils.CommonValidationsUtils;

public class ProfilePhotoFragment extends MediaSelectFragment implements
        View.OnClickListener {
    private static final long serialVersionUID = 1L;

    public transient Context context;

    /**
     * True only after getBundleValues has run on arguments, so fragments built by newInstance act
     * for a prospect and fragments without arguments act for the current user.
     */
    public boolean isProspectUser;

    public String userID;
    /**
     * Only checked for null or empty in loadPicture; the image shown is fetched through
     * S3Services, not from this value.
     */
    public String prospectProfilePicUrl = "";

    public S3Services s3Services;

    /**
     * UI References
     */
    public transient Button takeProfilePhotoBtn;
    public transient FileDownloadUploadMethods downloadUploadMethods;
    public transient ImageView profilePic;
    public transient ProgressBar progressBar;
    public transient ProgressBar uploadProgressBar;
    public transient TextView tvUploadStatus;

    /**
     * Name of the camera output file, set in onPicImageFromCamera and read back in
     * uploadPhotoFromCamera; both build the path as FileUtils.getPrivateFileBasePath() plus "/"
     * plus this name.
     */
    public String fileName;

    public static ProfilePhotoFragment newInstance(String userId, String profilePhotoUrl) {
        ProfilePhotoFragment fragment = new ProfilePhotoFragment();

        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.ProspectProfilePhotoConstant.P_ID.getValue(), userId);
        bundle.putString(BundleConstants.ProspectProfilePhotoConstant.P_PROFILE_PIC_URL.getValue(), profilePhotoUrl);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getBundleValues(getArguments());
        }
    }

    public final void getBundleValues(Bundle bundle) {

        userID = bundle.getString(BundleConstants.ProspectProfilePhotoConstant.P_ID.getValue());
        prospectProfilePicUrl = bundle.getString(BundleConstants.ProspectProfilePhotoConstant.P_PROFILE_PIC_URL.getValue());

        isProspectUser = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ui_activity_ibo_profile_photo, container, false);

        // Get User id by User type
        setUserID();

        // setUserID runs first so the upload check looks up the right userID, and
        // initializeUIResources must run before the listener and the upload check, since both use
        // the views and s3Services it creates.
        initializeUIResources(view);

        addOnClickListner(this);

        checkForAlreadyUpoading();

        return view;
    }

    public final void setUserID() {
        // Prospect ids come from the arguments; otherwise the signed-in user's id from LPUtility
        // is used.
        if (!isProspectUser) {
            userID = LPUtility.getCurrentUserId(getActivity());
        }
    }

    // check for already upload if Ibo is uploading image
    public final void checkForAlreadyUpoading() {

        uploadProgressBar.setProgress(0);

        // An upload still registered for this user means the view was recreated mid-upload, so the
        // running task is given the new progress bar and status text. If the helper reports
        // uploading but holds no task, the stale entry is removed. The photo button stays disabled
        // in both branches, since in this file only loadPicture enables it.
        if ((S3PhotoHelper.getInstance().isUploading(userID))) {
            S3PhotoUploader uploader = (S3PhotoUploader) S3PhotoHelper
                    .getInstance().get(userID);
            if (uploader != null) {
                uploader.updateUI(uploadProgressBar, tvUploadStatus, userID,
                        s3Services.getIboProfileImageName(userID));

            } else {
                S3PhotoHelper.getInstance().removeTask(userID);
                uploadProgressBar.setProgress(0);

            }
        } else {
            // No upload in progress: hide the bar and show the stored picture.
            uploadProgressBar.setProgress(0);
            uploadProgressBar.setVisibility(View.GONE);
            loadPicture();
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the app's private files directory under the
     * name in R.string.temporal_file_path, and returns false on IOException. Closing the writer
     * also closes fos.
     */
    public boolean saveTempFile(Context context, Bitmap bitmap, String filename) {
        boolean saved = false;
        try {
            FileOutputStream fos = context.openFileOutput(
                    getString(R.string.temporal_file_path),
                    Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            osw.close();
            saved = true;
        } catch (IOException e) {
            DebugHelper.printException(e);
            saved = false;
        }

        return saved;
    }

    public final void uploadProspectImgfileToS3(String filePath) {

        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {

            // The file goes through compressImage before an uploader task is built for it.
            downloadUploadMethods.compressImage(filePath);
            String profilePicImageName = s3Services.getProfilePicImageName(userID);

            // A null or empty image name skips the upload with no message.
            if (profilePicImageName != null && !profilePicImageName.isEmpty()) {
                S3PhotoUploader task = new S3PhotoUploader(_getActivity(),
                        uploadProgressBar, tvUploadStatus, userID, profilePicImageName, false, null);

                task.setS3Services(s3Services);
                task.setFilePath(filePath);
                task.setKey(s3Services.getProspectProfilekey(userID));
                task.execute();
                try {
                    // Registering the task under userID is what lets checkForAlreadyUpoading find
                    // it again; a failure here only shows a toast, because the upload has already
                    // started.
                    S3PhotoHelper.getInstance().put(userID, task);
                } catch (Exception e) {
                    LPUtility.showToast(_getActivity(), getResources()
                            .getString(R.string.general_error));
                }
            }
        } else {
            LPUtility.showToast(_getActivity(), getResources()
                    .getString(R.string.network_is_not_availabe));
        }
    }

    // Upload Ibo image on s3
    public final void uploadIboImgfileToS3(String filePath) {

        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {

            downloadUploadMethods.compressImage(filePath);

            // Unlike the prospect path, the IBO path checks the key, not the image name, before
            // uploading; an empty key skips the upload with no message.
            String key = s3Services.getIboProfilePickey(userID);

            if (key != null && !key.isEmpty()) {
                S3PhotoUploader task = new S3PhotoUploader(_getActivity(),
                        uploadProgressBar, tvUploadStatus, userID,
                        s3Services.getIboProfileImageName(userID), false, null);

                task.setS3Services(s3Services);
                task.setFilePath(filePath);
                task.setKey(key);
                task.execute();

                S3PhotoHelper.getInstance().put(userID, task);
            }

        } else {
            // When offline this path shows a dialog, while the prospect path shows a toast.
            DialogUtils.showDialogMessage(context, getResources().getString(
                    R.string.network_is_not_availabe));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Drops the cached bitmaps, then reloads the current picture so the image view is filled
        // again.
        BitmapAjaxCallback.clearCache();
        loadPicture();
    }

    //Load profile pic for IBO and as well as Prospect
    public final void loadPicture() {

        // A prospect with no photo URL has nothing to load, so the button is enabled and the
        // default image stays.
        if ((isProspectUser && (prospectProfilePicUrl == null || prospectProfilePicUrl.isEmpty()))) {
            takeProfilePhotoBtn.setEnabled(true);
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        String profilePicUrl = null;
        try {
            // On IOException the URL stays null and is still passed to MediaUtil.loadPicture
            // together with the icon_user drawable.
            profilePicUrl = isProspectUser ? s3Services.getProspectProfileUrlFromS3(userID)
                    : s3Services.getIboProfileUrlFromS3(userID);
        } catch (IOException e) {
            DebugHelper.printException(e);
        }

        MediaUtil.loadPicture(getContext(), profilePicUrl, progressBar, profilePic, R.drawable.icon_user);
        takeProfilePhotoBtn.setEnabled(true);
    }

    public void initializeUIResources(View view) {

        // s3Services is built before downloadUploadMethods, which takes it as an argument.
        s3Services = new S3ServicesImpl(context);

        takeProfilePhotoBtn = (Button) view
                .findViewById(R.id.ui_actvity_ibo_profile_pic_takeImageBtn);

        profilePic = (ImageView) view
                .findViewById(R.id.ui_actvity_ibo_profile_pic);

        progressBar = (ProgressBar) view
                .findViewById(R.id.ui_actvity_ibo_profile_pic_progressBar1);

        uploadProgressBar = (ProgressBar) view
                .findViewById(R.id.ui_actvity_ibo_profile_pic_uploadbar);

        tvUploadStatus = (TextView) view
                .findViewById(R.id.ui_actvity_ibo_profile_pic_uploadStatus);

        context = getActivity();

        downloadUploadMethods = new FileDownloadUploadMethods(_getActivity(), s3Services);

        // Stays disabled until loadPicture enables it.
        takeProfilePhotoBtn.setEnabled(false);
    }

    public void addOnClickListner(View.OnClickListener onClickListner) {
        takeProfilePhotoBtn.setOnClickListener(onClickListner);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the camera intent from onPicImageFromCamera and 1 is the gallery
        // intent from openGalleryToSelectMedia. The camera branch passes any result code on, and
        // uploadPhotoFromCamera acts only on RESULT_OK.
        if (requestCode == 2) {
            uploadPhotoFromCamera(resultCode);

        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String mimeType = getMimeType(uri);
            // A null MIME type ends here with no message. Otherwise the lowercased type must equal
            // the type_jpeg, type_jpg or type_png string, or a wrong-type dialog is shown.
            if (null != mimeType) {
                if (!mimeType.toLowerCase().equals(getString(R.string.type_jpeg))
                        && !mimeType.toLowerCase().equals(getString(R.string.type_jpg))
                        && !mimeType.toLowerCase().equals(getString(R.string.type_png))) {
                    DialogUtils.showDialogMessage(context, getString(R.string.wrong_file_type));

                } else {
                    // The picked image is decoded and copied off the main thread before the
                    // upload.
                    new imageLoader().execute(data.getData());
                }
            }
        }
    }

    public String getMimeType(Uri uri) {

        String mimeType;
        // Content URIs ask the ContentResolver; other schemes derive the type from the URL's file
        // extension, which gives null for an unknown extension.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getActivity().getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }

        return mimeType;
    }

    public final void uploadPhotoFromCamera(int resultCode) {

        if (resultCode == Activity.RESULT_OK) {
            // Rebuilds the same path the camera wrote to, using the fileName saved before the
            // intent started.
            String filePath = FileUtils.getPrivateFileBasePath() + "/"
                    + fileName;

            uploadImageOnS3(filePath);
        }
    }

    public final void uploadImageOnS3(String filePath) {

        Bitmap bit = null;
        // The file is decoded only to preview it in profilePic; an empty path skips both the
        // preview and the upload and shows the cannot-upload dialog.
        if (!CommonValidationsUtils.isEmpty(filePath)) {
            bit = com.rensatia.adv.util.validation.CommonValidationsUtils.decodeFile(filePath);
        }

        if (bit != null) {
            profilePic.setImageBitmap(bit);
        }

        if (!CommonValidationsUtils.isEmpty(filePath)) {
            // Prospect and IBO uploads differ in the S3 key and the image name they use.
            if (isProspectUser) {
                //upload Prospect profile image in S3 server
                uploadProspectImgfileToS3(filePath);
            } else {
                // Upload file To s3 and update.
                //upload Ibo profile image in S3 server
                uploadIboImgfileToS3(filePath);
            }
        } else {
            DialogUtils.showDialogMessage(context, getString(R.string.can_not_upload_to_server));
        }
    }

    /**
     * Copies a gallery image into the private temp file and then uploads that copy, showing a
     * progress dialog meanwhile.
     */
    public class imageLoader extends CustomAsyncTask<Uri, Void, Void> {

        /**
         * Set in doInBackground and read in onPostExecute to choose between uploading and an error
         * dialog.
         */
        private boolean saved;

        private imageLoader() {
        }

        @Override
        public void onPreExecute() {
            startProgressDialog(ApplicationConstants.DialogMessages.LOADING_IMAGE.getValue());
        }

        @Override
        public Void doInBackground(Uri... params) {
            InputStream input = null;
            try {
                input = getActivity().getContentResolver().openInputStream(params[0]);
                // If the stream cannot be decoded, bitmap is null and compress throws inside
                // saveTempFile; the catch below leaves saved false, so onPostExecute shows the
                // error dialog.
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                saved = saveTempFile(getActivity(), bitmap, getString(R.string.temporal_file_path));
            } catch (Exception e) {
                DebugHelper.printException(e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        DebugHelper.printException(e);
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            stopProgressDialog();
            if (!saved) {
                DialogUtils.showDialogMessage(context, getString(R.string.can_not_upload_to_server));
                return;
            }
            // openFileOutput writes into getFilesDir(), so this path names the file saveTempFile
            // just wrote.
            uploadImageOnS3(getActivity().getFilesDir() + "/" + getString(R.string.temporal_file_path));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ui_actvity_ibo_profile_pic_takeImageBtn) {
            showAttachmentDialog();
        }
    }

    public final void showAttachmentDialog() {

        LayoutInflater inflater = _getActivity().getLayoutInflater();
        AlertDialog.Builder alert = new AlertDialog.Builder(_getActivity(),
                R.style.customDialogCenteredTitle);
        View dialogView = inflater.inflate(
                R.layout.ui_reset_image_dialog, null);
        // The dialog can't be cancelled, so only its three buttons close it.
        alert.setCancelable(false).setView(dialogView);
        final AlertDialog resetDialog = alert.create();
        resetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        resetDialog.show();

        Button openCameraBtn = dialogView.findViewById(R.id.ui_reset_image_dialog_ibo_profile_photo);

        openCameraBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Camera mode is set before the permission request because onReadPermissionGranted
                // reads it when a later grant arrives.
                setCameraMode(true);
                checkReadStoragePermissions();
                resetDialog.cancel();
            }
        });

        Button openGalleryBtn = dialogView.findViewById(R.id.ui_reset_image_dialog_use_existing_photo);

        openGalleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCameraMode(false);
                checkReadStoragePermissions();
                resetDialog.cancel();
            }
        });

        Button btnCancel = dialogView.findViewById(R.id.ui_reset_image_dialog_cancel_photo_update);
        btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resetDialog != null) {
                    resetDialog.cancel();
                }
            }
        });
    }

    public final void onPicImageFromCamera() {

        // Nothing is started once the fragment is detached, since the intent and the provider URI
        // both need the activity.
        if (getActivity() == null || !isAdded()) {
            return;
        }

        Intent shutterIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // A millisecond timestamp name such as 1234567890123.jpg, kept in the field for
        // uploadPhotoFromCamera.
        fileName = System.currentTimeMillis() + ".jpg";
        File imageFile = new File(FileUtils.getPrivateFileBasePath(), fileName);

        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for the app; the camera app writes the photo through this URI.
        Uri photoUri = FileProvider.getUriForFile(getActivity(), ApplicationController.getAppContext().getPackageName() + ".provider", imageFile);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        shutterIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        shutterIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // Started on the activity with request code 2, the code onActivityResult treats as a
        // camera result.
        getActivity().startActivityForResult(shutterIntent, 2);
    }

    @Override
    public void onCameraPermissionGranted(int[] grantResults){

        // Runs when the camera permission result arrives; only a grant in the first slot opens the
        // camera, and a denial does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPicImageFromCamera();
        }
    }

    public final void checkReadStoragePermissions() {
        // From API 33 (TIRAMISU) reading images uses the media-images permission with request code
        // 14, and older versions ask for storage read with code 11. A true return goes on at once
        // along the same branch that onReadPermissionGranted takes after a later grant: the camera
        // permission in camera mode, otherwise the gallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionsUtil.requestMediaImagesPermission(this, 14)) {
                if (isCameraMode()) {
                    checkCameraPermissions();
                } else {
                    openGalleryToSelectMedia();
                }
            }
        } else {
            if (PermissionsUtil.requestStorageReadPermission(this, 11)) {
                if (isCameraMode()) {
                    checkCameraPermissions();
                } else {
                    openGalleryToSelectMedia();
                }
            }
        }
    }


    @Override
    public void checkCameraPermissions(){
        // Request code 12; a true return opens the camera now, otherwise a CAMERA result reaching
        // onRequestPermissionsResult is routed to onCameraPermissionGranted.
        if (PermissionsUtil.requestCameraPermission(this, 12)) {
            onPicImageFromCamera();
        }
    }

    @Override
    public void openGalleryToSelectMedia(){
        if (getActivity() == null || !isAdded()) {
            return;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // ACTION_GET_CONTENT is limited to local images and started with request code 1, so
        // onActivityResult runs the MIME check and imageLoader on the result.
        getActivity().startActivityForResult(intent, 1);
    }
}

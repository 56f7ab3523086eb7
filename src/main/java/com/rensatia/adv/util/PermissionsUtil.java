package com.rensatia.adv.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.rensatia.adv.util.config.Constants;

import java.io.File;

/**
 * Contain Common methods for check if permissions are accepted or not and
 * request for permission if not accepted
 *
 *
 */
public abstract class PermissionsUtil {

    /**
     * @param context     Activity context
     * @param permission  String for permission
     * @param requestCode Code for request
     * @return Return true if permission is already accepted and false if
     * permission did not accepted
     */
    public static boolean requestPermission(Activity context, String permission, int requestCode) {

        int permissionCheck = ContextCompat.checkSelfPermission(context, permission);

        // The request is asynchronous, so false means "not granted yet", and the outcome arrives
        // in the caller's permission-result callback under requestCode.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context, new String[]{permission}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param fragment    requesting Fragment
     * @param permission  String for permission
     * @param requestCode Code for request
     * @return Return true if permission is already accepted and false if
     * permission did not accepted
     */
    public static boolean requestPermission(Fragment fragment, String permission, int requestCode) {

        // Fails if the fragment is not attached, because getActivity() returns null in that state.
        int permissionCheck = ContextCompat.checkSelfPermission(fragment.getActivity(), permission);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Requesting through the Fragment routes the result to the fragment's callback rather
            // than the activity's.
            fragment.requestPermissions(new String[]{permission}, requestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param fragment    requesting Fragment
     * @param requestCode Code for request
     * @return Return true if permission is already accepted and false if
     * permission did not accept
     */
    public static boolean requestStorageReadPermission(Fragment fragment, int requestCode) {

        return requestPermission(fragment, Manifest.permission.READ_EXTERNAL_STORAGE, requestCode);

    }

    public static boolean requestMediaVideosPermission(Fragment fragment, int requestCode) {

        // READ_MEDIA_VIDEO and READ_MEDIA_IMAGES are granular media permissions, while older
        // platforms use READ_EXTERNAL_STORAGE through requestStorageReadPermission.
        return requestPermission(fragment, Manifest.permission.READ_MEDIA_VIDEO, requestCode);

    }

    public static boolean requestMediaImagesPermission(Fragment fragment, int requestCode) {

        return requestPermission(fragment, Manifest.permission.READ_MEDIA_IMAGES, requestCode);

    }

    public static boolean requestContactsPermission(Fragment fragment, int requestCode) {

        return requestPermission(fragment, Manifest.permission.READ_CONTACTS, requestCode);

    }

    public static boolean requestCameraPermission(Fragment fragment, int requestCode) {

        return requestPermission(fragment, Manifest.permission.CAMERA, requestCode);

    }

    /**
     * @param fragment    requesting Fragment
     * @param requestCode Code for request
     * @return Return true if permission is already accepted and false if permission did not accept
     */
    public static boolean requestStoragePermission(Fragment fragment, int requestCode) {

        // If the app folder already exists, the method returns true without checking or requesting
        // any permission.
        File vaultPath = new File(Environment.getExternalStorageDirectory().toString() + Constants.APP_INTERNAL_FOLDER_PATH.getValue());

        if (!vaultPath.exists()) {
            return requestPermission(fragment, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
        } else {
            return true;
        }
    }

    /**
     * @param context     Activity context
     * @param requestCode Code for request
     * @return Return true if permission is already accepted and false if permission did not accept
     */
    public static boolean requestStoragePermission(Activity context, int requestCode) {

        // This is the same check as the Fragment overload, but the result goes to the Activity's
        // callback.
        File vaultPath = new File(Environment.getExternalStorageDirectory().toString() + Constants.APP_INTERNAL_FOLDER_PATH.getValue());

        if (!vaultPath.exists()) {
            return requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
        } else {
            return true;
        }
    }

}

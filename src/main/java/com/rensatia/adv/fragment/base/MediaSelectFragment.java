/*
 * Routes runtime permission results for choosing a photo. A granted storage or media read
 * permission leads either to the camera permission check or to the gallery, depending on
 * isCameraMode. A camera permission result is handed to the subclass, which supplies all three of
 * these steps.
 */
package com.rensatia.adv.fragment.base;

import android.Manifest;
import android.content.pm.PackageManager;

import com.rensatia.adv.fragment.BaseFragment;

public abstract class MediaSelectFragment extends BaseFragment {
    /**
     * Chooses the next step after a read grant; it is set before the permission request so it is
     * still set when the result arrives.
     */
    public boolean isCameraMode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Routing uses the first requested permission; an empty result is ignored. Any
        // permission not listed here is ignored.
        if (permissions.length == 0) {
            return;
        }
        switch (permissions[0]) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                onReadPermissionGranted(grantResults);
                break;

            case Manifest.permission.READ_MEDIA_IMAGES:
            case Manifest.permission.READ_MEDIA_VIDEO:
                onReadPermissionGranted(grantResults);
                break;

            case Manifest.permission.CAMERA:
                onCameraPermissionGranted(grantResults);
                break;
        }

    }

    /**
     * Acts only when the first result is a grant; a denial or an empty array does nothing. In
     * camera mode the camera permission is checked next, otherwise the gallery opens.
     */
    public final void onReadPermissionGranted(int[] grantResults) {
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (isCameraMode) {
                checkCameraPermissions();
            } else {
                openGalleryToSelectMedia();
            }
        }
    }

    public boolean isCameraMode() {
        return isCameraMode;
    }

    public void setCameraMode(boolean cameraMode) {
        this.isCameraMode = cameraMode;
    }

    public abstract void checkCameraPermissions();

    public abstract void onCameraPermissionGranted(int[] grantResults);

    public abstract void openGalleryToSelectMedia();
}

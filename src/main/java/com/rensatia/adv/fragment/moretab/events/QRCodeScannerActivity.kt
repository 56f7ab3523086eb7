/*
 * Scans a QR code with the camera and returns the decoded text to the caller in the "QR_Result"
 * extra with RESULT_OK. onCreate builds the scanner view, records the back camera index, registers
 * the permission launcher and then checks permission. The launcher is registered before the check
 * because the check may launch it at once. A granted permission starts the scan. A denied one
 * leads to a dialog that offers a retry or the app settings, and cancelling that dialog finishes
 * the activity.
 */
package com.rensatia.adv.fragment.moretab.events

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.zxing.Result
import com.rensatia.adv.listener.IEventListner
import com.rensatia.adv.ltddys.databinding.ActivityQrcodeScannerBinding
import com.rensatia.adv.util.DialogUtils
import com.tchadv.ltddys.R
import me.dm7.barcodescanner.zxing.ZXingScannerView

class QRCodeScannerActivity : AppCompatActivity(), ZXingScannerView.ResultHandler {
    lateinit var mScannerView: ZXingScannerView
    lateinit var requestCameraPermissionLauncher: ActivityResultLauncher<String>
    lateinit var activityQrcodeScannerBinding: ActivityQrcodeScannerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        activityQrcodeScannerBinding = ActivityQrcodeScannerBinding.inflate(layoutInflater)
        setContentView(activityQrcodeScannerBinding.root)

        initUIComponents()
        setBackCameraId()
        registerCameraPermission()
        checkCameraPermissionsForScanning()
    }

    fun initUIComponents() {
        mScannerView = ZXingScannerView(this)
        activityQrcodeScannerBinding.cameraContainer.addView(mScannerView)


        // The start button re-runs the permission check rather than calling startScan directly, so
        // scanning can resume after a denial.
        activityQrcodeScannerBinding.layoutHeaderQrScanner.stopScan.setOnClickListener({ stopScan() })

        activityQrcodeScannerBinding.layoutHeaderQrScanner.startScan.setOnClickListener({
            checkCameraPermissionsForScanning()
        })
    }

    override fun onPause() {
        super.onPause()
        // The camera stops and the buttons reset here, and onResume does not restart the camera,
        // so after a pause the user must tap start again.
        mScannerView.stopCamera()

        activityQrcodeScannerBinding.layoutHeaderQrScanner.startScan.visibility = View.VISIBLE
        activityQrcodeScannerBinding.layoutHeaderQrScanner.stopScan.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The handler is set again on each resume so that decoded frames reach handleResult.
        mScannerView.setResultHandler(this)
    }

    fun startScan() {
        activityQrcodeScannerBinding.layoutHeaderQrScanner.startScan.visibility = View.GONE
        activityQrcodeScannerBinding.layoutHeaderQrScanner.stopScan.visibility = View.VISIBLE
        mScannerView.startCamera()
    }

    fun stopScan() {
        activityQrcodeScannerBinding.layoutHeaderQrScanner.startScan.visibility = View.VISIBLE
        activityQrcodeScannerBinding.layoutHeaderQrScanner.stopScan.visibility = View.GONE
        mScannerView.stopCamera()
        // Both the camera and its preview are stopped, and the buttons swap so that only start is
        // shown.
        mScannerView.stopCameraPreview()
    }

    fun setBackCameraId() {
        // This takes the first back-facing camera. For example, with camera 0 facing front and
        // camera 1 facing back, CAMERA_ID becomes 1. If there is no back camera it stays -1.
        val numberOfCameras: Int = Camera.getNumberOfCameras()

        //find back facing camera
        for (i in 0 until numberOfCameras) {
            val info: Camera.CameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(i, info)

            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                CAMERA_ID = i
                break
            }
        }
    }

    override fun handleResult(result: Result?) {
        if (result != null && result.toString().length > 0) {
            val returnIntent = Intent()
            returnIntent.putExtra("QR_Result", result.text.toString())
            setResult(RESULT_OK, returnIntent)
            finish()
        } else {
            // An empty or null result does not finish the activity. The preview is resumed so
            // scanning continues on later frames.
            mScannerView.resumeCameraPreview(this);
        }
    }

    fun checkCameraPermissionsForScanning() {
        if (checkForCameraPermission()) {
            startScan()
        } else {
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    fun checkForCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun registerCameraPermission() {
        // registerForActivityResult must run before the activity is started, which is why it is
        // called from onCreate.
        requestCameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted ->
            if (isGranted) {
                startScan()
            } else {
                // A denial does not finish the activity directly. It hands off to
                // requestCameraPermission, which picks a dialog.
                requestCameraPermission()
            }
        }
    }

    fun requestCameraPermission() {

        // There are three cases: already granted starts the scan; a rationale case offers an OK
        // retry; otherwise only the settings screen can grant the permission.
        if (checkForCameraPermission()) {
            startScan()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

            showDialogWithAction(getString(R.string.btn_ok)) {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }

        } else {
            showDialogWithAction(getString(R.string.settings_caps)) {
                navigateToAppPermissionScreen()
            }

        }
    }

    fun showDialogWithAction(btnPositiveText: String, action: () -> Unit) {
        DialogUtils.showDialogWithCallBack(
            this, getString(R.string.camera_permission),
            getString(R.string.permission_denied_qr_scan),
            object : IEventListner {
                override fun onSuccess(status: String?) {
                    action.invoke()
                }

                // Cancelling either dialog closes the scanner with no result set.
                override fun onCancel() {
                    finish()
                }

            }, btnPositiveText, getString(R.string.btn_cancel),
        )
    }


    fun navigateToAppPermissionScreen() {
        val myAppSettings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            // The URI pairs a scheme from a string resource with this app's package name, so the
            // settings screen opens on this app's details.
            data = Uri.fromParts(getString(R.string.package_str), applicationContext.packageName, null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(myAppSettings)
    }


    companion object {
        /**
         * JvmField exposes CAMERA_ID as a plain static field to Java callers.
         */
        @JvmField
        var CAMERA_ID: Int = -1
    }
}

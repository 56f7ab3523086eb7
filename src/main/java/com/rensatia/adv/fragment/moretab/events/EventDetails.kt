/*
 * Shows one event registration: the event passed in the arguments, the user's name and id, a
 * membership card barcode and the user's photo from an S3 bucket. On launch it checks whether that
 * photo exists on S3 and, if not, insists the user takes or picks one. The chosen photo is cropped
 * square with UCrop and uploaded through S3PhotoUploader. When the event has locations, the user
 * either shows a personal QR code, with pull to refresh reloading the ticket, or scans a location
 * QR code that is matched to a location name and sent to the view model. Camera, gallery, crop and
 * scanner results all return through onActivityResult by request code. Shared state ties these
 * together: userEvent is re-read from the arguments, fileName names one image file from capture
 * through crop to upload, and validatingImageFromScreenLaunch picks the photo dialog's wording.
 */
package com.rensatia.adv.fragment.moretab.events

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.StrictMode
import android.provider.MediaStore
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rensatia.adv.activity.TemplateWebViewActivity
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.asynctask.S3PhotoUploader
import com.rensatia.adv.fragment.base.MediaSelectFragment
import com.rensatia.adv.ltddys.databinding.FragmentEventDetailsBinding
import com.rensatia.adv.model.events.Event
import com.rensatia.adv.model.events.MemberShipCardDataBaseResponse
import com.rensatia.adv.model.events.ScanBaseResponse
import com.rensatia.adv.model.events.Ticket
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl
import com.rensatia.adv.util.BundleConstants.TemplateWebviewConstant
import com.rensatia.adv.util.DialogUtils
import com.rensatia.adv.util.FileUtils
import com.rensatia.adv.util.LPUtility
import com.rensatia.adv.util.MediaUtil
import com.rensatia.adv.util.PermissionsUtil
import com.rensatia.adv.util.common.AppPreference
import com.rensatia.adv.util.common.S3PhotoHelper
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations
import com.rensatia.adv.util.methods.FileDownloadUploadMethods
import com.rensatia.adv.viewmodel.EventDetailViewModel
import com.tchadv.ltddys.R
import com.yalantis.ucrop.UCrop
import java.io.File
import utils.CommonValidationsUtils

/**
 * The fragment passes itself as the last argument to S3PhotoUploader, and its onSuccess override
 * closes the upload progress dialog.
 */
class EventDetails : MediaSelectFragment(), PhotoUploader, SwipeRefreshLayout.OnRefreshListener {

    lateinit var binding: FragmentEventDetailsBinding
    private val eventDetailViewModel : EventDetailViewModel by viewModels()
    /**
     * Assigned only in gettingEventDetails, so every method that reads it depends on that call
     * having run in onCreateView first.
     */
    private lateinit var  userEvent : Event

    private val config = BuildConfigurations.getInstance()
    /**
     * With a bucket folder of "ev" and a prospect id of "123", the photo key is "ev/pics/123.jpg"
     * and the ticket key is "ev/tix/<event folder>/123.json".
     */
    private val eventBucket = config.prospectEventsBucket
    private val eventBucketFolder = config.prospectEventBucketFolder
    private val bucketFolder = "${config.prospectEventBucketFolder}/pics/"
    /**
     * Set to "<current millis>.jpg" before a camera capture or before cropping a gallery pick. The
     * crop destination and the upload path are both built from it, so one name covers the whole
     * chain, and starting a new pick replaces it.
     */
    private lateinit var fileName: String
    private val s3Services = S3ServicesImpl(context)
    private val prospectId = LPUtility.getIdForLoggedInUser(context)
    private val downloadUploadMethods = FileDownloadUploadMethods(_getActivity(),s3Services)
    /**
     * True only for the check made on launch. The first tap on the photo sets it to false, and
     * nothing sets it back, so later checks show the non-mandatory wording.
     */
    private var validatingImageFromScreenLaunch  = true

    companion object{
        /**
         * Stores the event under "event", the key gettingEventDetails reads back.
         */
        fun newInstance(event: Event): EventDetails {
            val fragment = EventDetails()
            val args = Bundle()
            args.putSerializable("event",event)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Every later step writes into the binding, so it must exist first. The photo-existence
        // observer is registered before validateImageCall starts the check that feeds it.
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_event_details,container,false)
        fetchMemberShipCard()
        gettingEventDetails()
        settingPolicyText()
        handleClickListener()
        observeImageLockingResponse()
        validateImageCall()
        return binding.root
    }

    /**
     * Only registered as the refresh listener when the QR code feature is on. It reloads the
     * ticket JSON from the presigned ticket URL.
     */
    override fun onRefresh() {
        binding.pullToRefresh.isRefreshing = true
        // The observer skips the value it is handed on registration and removes itself on the
        // first emission after the request, so repeated pulls to refresh never stack observers
        // on the same LiveData.
        var requested = false
        eventDetailViewModel.ticketFetchResponseLiveData.observe(viewLifecycleOwner) {
            if (!requested) return@observe
            eventDetailViewModel.ticketFetchResponseLiveData.removeObservers(viewLifecycleOwner)
            // A null ticket leaves the event untouched and only stops the refresh spinner.
            it?.let { ticket: Ticket ->
                val args = requireArguments()
                userEvent.ticket = ticket
                // gettingEventDetails re-reads the event from the arguments, so the updated event
                // has to be written back there or the refresh would be lost.
                args.putSerializable("event", userEvent)
                arguments = args
                gettingEventDetails()
            }
            binding.pullToRefresh.isRefreshing = false
        }
        requested = true
        eventDetailViewModel.getTicketData(getEventTicketUrl())
    }

    /**
     * Builds a presigned URL for "<bucket folder>/tix/<event folder>/<prospect id>.json" in the
     * event bucket.
     */
    private fun getEventTicketUrl(): String {
        return s3Services.getS3PreSignedUrl(
            eventBucket,
            "$eventBucketFolder/tix/${userEvent.folder}/$prospectId.json"
        )
    }

    /**
     * Four cases. Photo present on launch: nothing is shown beyond closing the progress dialog.
     * Photo present after a tap: the locked message. Photo missing on launch: the upload-required
     * prompt, whose cancel leaves the screen. Photo missing after a tap: the plain add-photo
     * prompt.
     */
    private fun observeImageLockingResponse(){
        eventDetailViewModel.imageExistOnS3.observe(viewLifecycleOwner, Observer { isImgOnS3 ->
            stopProgressDialog()
            if (isImgOnS3 && !validatingImageFromScreenLaunch) {
                DialogUtils.showDialogMessage(requireContext(), getString(R.string.is_image_locked))
            } else if (!isImgOnS3 && validatingImageFromScreenLaunch) {
                showAttachmentDialog(getString(R.string.error_msg_upload_image))
            } else if (!isImgOnS3 && !validatingImageFromScreenLaunch) {
                showAttachmentDialog(getString(R.string.dlg_add_photo))
            }
        })
    }

    private fun settingPolicyText() {
        binding.uiEventRegistrationPolicy.text = Html.fromHtml(
            getString(R.string.st_event_registration_membership_policy),
            Html.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * The two modes are exclusive. With the QR feature on, pull to refresh is enabled. With it
     * off, refresh is disabled and the scan button starts the scanner with request code 22. That
     * scanner is started from the activity, so its result reaches this fragment's onActivityResult
     * only through the host activity.
     */
    private fun handleClickListener() {
        binding.uiEventRegistrationPolicy.setOnClickListener{openEventDisclosure()}
        binding.uiEventRegistrationUserImage.setOnClickListener{validateImageOnClick()}
        if (config.isQrCodeFeatureEnabled){
            binding.pullToRefresh.isEnabled=true
            binding.pullToRefresh.setOnRefreshListener(this)
        }else{
            binding.pullToRefresh.isEnabled=false
            binding.qrCodeScan.setOnClickListener{
                activity?.startActivityForResult(Intent(requireContext(), QRCodeScannerActivity::class.java), 22) }
        }
    }

    /**
     * The full name joins the stored "first_name" and "last_name" preferences with a single space.
     * The upload-progress check and the QR/location visibility are refreshed before the binding
     * gets the event.
     */
    private fun gettingEventDetails() {
        userEvent = requireArguments().getSerializable("event") as Event
        val fullName = "${AppPreference.getValue(context,"first_name")} ${AppPreference.getValue(context, "last_name")}"
        checkForAlreadyUploading()
        checkIfLocationAlreadyScanned()
        binding.apply {
            event = userEvent
            prospectName = fullName
            prospectId = this@EventDetails.prospectId
        }
    }

    /**
     * Three states. With no event locations, all location views are hidden. With locations but no
     * location on the ticket yet, the user's QR code is shown when the feature is on, or the scan
     * button when it is off. With a recorded location, only the scanned-location text is shown.
     */
    private fun checkIfLocationAlreadyScanned() {
        if (userEvent.eventLocations!= null) {
            if (userEvent.ticket.eventLocation.isNullOrEmpty()){
                binding.scannedLocationTv.visibility = View.GONE
                if (config.isQrCodeFeatureEnabled) {
                    showAndLoadQRCode(config.qrCodesBucket, getUserQRCodePath())
                    binding.qrCodeScan.visibility = View.GONE
                }else{
                    binding.qrCodeScan.visibility = View.VISIBLE
                    binding.qrCodeImageView.visibility = View.GONE
                }
            } else{
                binding.scannedLocationTv.visibility = View.VISIBLE
                binding.qrCodeImageView.visibility = View.GONE
                binding.qrCodeScan.visibility = View.GONE
            }
        }else{
            binding.scannedLocationTv.visibility = View.GONE
            binding.qrCodeImageView.visibility = View.GONE
            binding.qrCodeScan.visibility = View.GONE
        }
    }

    /**
     * Rejects codes with no matching location before checking the network. On success the ticket's
     * location is set locally and rebound, so the location text appears without refetching the
     * ticket.
     */
    private fun verifyScannedLocation(locationName : String) {
        val scannedLocation = getScannedLocation(locationName)
        if (scannedLocation.isNotEmpty()) {
            val isConnectionIsAvailable = CommonValidationsUtils.checkInternetConnection(context)
            if (isConnectionIsAvailable) {
                startProgressDialog(getString(R.string.verifying_location))
                val iboId = AppPreference.getValue(context, "ibo_id")
                val eventId = userEvent.eventId
                val sku = userEvent.ticket.sku
                val eventName = userEvent.title
                val folderName = userEvent.folder
                val userId = LPUtility.getIdForLoggedInUser(context)
                // The observer is registered before the request is made, skips the value it is
                // handed on registration and removes itself once the response arrives.
                var requested = false
                eventDetailViewModel.scannedEventLocationData.observe(viewLifecycleOwner) { it: ScanBaseResponse ->
                        if (!requested) return@observe
                        eventDetailViewModel.scannedEventLocationData.removeObservers(viewLifecycleOwner)
                        stopProgressDialog()
                        // A failed status leaves the ticket unchanged and shows the server's
                        // message.
                        if (it.response.isStatus) {
                            userEvent.ticket.eventLocation = scannedLocation
                            binding.event = userEvent
                            binding.qrCodeScan.visibility = View.GONE
                            binding.scannedLocationTv.visibility = View.VISIBLE
                        } else {
                            DialogUtils.showDialogMessage(requireContext(), it.response.message)
                        }
                    }
                requested = true
                eventDetailViewModel.getScannedLocation(iboId,eventId,sku,eventName,folderName,scannedLocation,userId)
            } else {
                DialogUtils.showDialogMessage(_getActivity(), resources.getString(R.string.network_is_not_availabe))
            }
        } else {
            DialogUtils.showDialogMessage(requireContext(), getString(R.string.not_valid_location))
        }
    }

    // Each location entry maps a scanned code to its location name
    private fun getScannedLocation(locationName : String): String {
        // Only the first key of each entry is compared, and the first matching entry wins. For
        // entries [{"A1": "Hall"}] and code "A1" the result is "Hall". A null list or no match
        // gives "", which verifyScannedLocation treats as an invalid location.
        userEvent.eventLocations?.forEach { item ->
            val mapKey = item.keys.first()
            if (mapKey == locationName) {
                return item.values.first()
            }
        }
        return ""
    }

    private fun showAndLoadQRCode(bucketName : String, filePath : String) {
        val qrCodeImageView = binding.qrCodeImageView
        qrCodeImageView.visibility = View.VISIBLE
        // QR codes come from a public URL in their own bucket, while the photo and ticket use
        // presigned URLs in the event bucket.
        val qrCodeUrl = s3Services.getAmazonS3PublicUrl(bucketName,filePath)
        MediaUtil.loadPicture(qrCodeImageView.context, qrCodeUrl, null,qrCodeImageView, 0)
    }

    /**
     * One QR image per prospect, named by the prospect id.
     */
    private fun getUserQRCodePath() = "upload/qrcodes/prospects-qrcodes/$prospectId.png"

    private fun loadBarCode(url: String, imageView: ImageView) {
        MediaUtil.loadPicture(context,  url, null, imageView, 0)
    }

    private fun loadImage(url: String, imageView: ImageView) {
        // Passes the add-image view alongside the target image view to the loader.
        MediaUtil.loadPictureWithTextView(context,  url,binding.uiEventRegistrationAddImage, imageView, 0)
    }

    /**
     * The observer is registered before the request is made. A true status loads the card image
     * from the returned file path, otherwise the response message is shown. When offline, the back
     * variant of the dialog is used.
     */
    private fun fetchMemberShipCard() {
        val isConnectionIsAvailable = CommonValidationsUtils.checkInternetConnection(context)
        if (isConnectionIsAvailable) {
            eventDetailViewModel.memberShipCardData.observe(
                viewLifecycleOwner
            ) { it: MemberShipCardDataBaseResponse ->
                    if (it.response.status) {
                        loadBarCode(it.response.data.filePath, binding.uiEventRegistrationMembershipCard)
                    } else {
                        DialogUtils.showDialogMessage(requireContext(), it.response.message)
                    }
                }
            val userId = LPUtility.getIdForLoggedInUser(context)
            eventDetailViewModel.getMemberShipCardData(userId)
        } else {
            DialogUtils.showDialogMessageWithBack(_getActivity(), resources.getString(R.string.network_is_not_availabe))
        }
    }

    private fun openEventDisclosure() {
        val disclosureUrl = getString(R.string.event_disclosure_url)
        val intent = Intent(requireActivity(), TemplateWebViewActivity::class.java)
        // The disclosure page is the cloud server base URL followed by the path held in the string
        // resource.
        val url =
            BuildConfigurations.getInstance().geturlCloudMlmServer() + disclosureUrl
        intent.putExtra(TemplateWebviewConstant.P_URL.value, url)
        startActivity(intent)
    }

    private fun validateImageOnClick() {
        validatingImageFromScreenLaunch = false
        // An unlocked image (0) goes straight to the add-photo dialog. Any other value asks S3
        // first, and the observer shows the locked message if the photo exists.
        if (userEvent.isImageLocked == 0) {
            showAttachmentDialog(getString(R.string.dlg_add_photo))
        } else {
            validateImageCall()
        }
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside, so the user must pick camera,
     * gallery or cancel. Camera and gallery set the mode that checkReadStoragePermissions branches
     * on, then close the dialog.
     */
    private fun showAttachmentDialog(titleText: String) {
        val inflater = _getActivity().layoutInflater
        val builder = AlertDialog.Builder(_getActivity(), R.style.customDialogCenteredTitle)
        val dialogView: View = inflater.inflate(R.layout.ui_reset_image_dialog, null)
        builder.setCancelable(false)
        builder.setView(dialogView)
        val dialogBox = builder.create()
        dialogBox.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogBox.show()
        dialogView.findViewById<TextView>(R.id.ui_reset_image_dialog_textView1)!!.text = titleText
        dialogView.findViewById<Button>(R.id.ui_reset_image_dialog_ibo_profile_photo)!!
            .also {
                it.text = getString(R.string.dlg_take_photo)
                it.setOnClickListener {
                    setCameraMode(true)
                    checkReadStoragePermissions()
                    dialogBox.cancel()
                }
            }
        dialogView.findViewById<Button>(R.id.ui_reset_image_dialog_use_existing_photo)!!
            .also {
                it.text =getString(R.string.dlg_choose_from_gallery)
                it.setOnClickListener {
                    setCameraMode(false)
                    checkReadStoragePermissions()
                    dialogBox.cancel()
                }
            }
        dialogView.findViewById<Button>(R.id.ui_reset_image_dialog_cancel_photo_update)!!.setOnClickListener {
            dialogBox.cancel()
            // Without a photo the screen cannot be used, so leave it when prompted on launch
            if (validatingImageFromScreenLaunch) {
                getProspectMainTabActivity().popFragments()
            }
        }
    }

    private fun checkForAlreadyUploading() {
        binding.progress.progress = 0
        // While an upload for this prospect is still registered in S3PhotoHelper, the progress bar
        // is left as is. Otherwise it is hidden and the stored photo is loaded from a presigned
        // URL.
        if (!S3PhotoHelper.getInstance().isUploading(prospectId)) {
            binding.progress.progress = 0
            binding.progress.visibility = View.GONE
            val url = s3Services.getS3PreSignedUrl(
                eventBucket,
                "$bucketFolder$prospectId.jpg"
            )
            loadImage(url, binding.uiEventRegistrationUserImage)
        }
    }

    private fun checkReadStoragePermissions() {
        // Android 13 and later use the media-images permission (code 14), and older versions use
        // storage read (code 11). Only an immediate true result continues here, and camera mode
        // still needs the camera permission afterwards.
        var isPermissionGranted: Boolean =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                PermissionsUtil.requestMediaImagesPermission(
                    this,
                    14
                )
            } else {
                PermissionsUtil.requestStorageReadPermission(this, 11)
            }
        if (isPermissionGranted){
            if (isCameraMode()) {
                checkCameraPermissions()
            } else {
                openGalleryToSelectMedia()
            }
        }
    }

    // Request codes: 1 gallery, 2 camera, 21 crop, 22 QR scan
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            // A cancel from any of these requests, including the crop or the scanner, leaves the
            // screen. Posting the pop to the main looper defers it until this result callback has
            // returned.
            Activity.RESULT_OK -> run {
                when (requestCode) {
                    1 -> cropGallerySelectedImage(resultCode, data!!)
                    2 -> cropCameraCapturedImage(resultCode)
                    21 -> showAndUploadImage(resultCode, data)
                    // A missing extra turns into the string "null", which then goes through the
                    // location lookup like any other code.
                    22 -> verifyScannedLocation(data!!.getStringExtra("QR_Result").toString())
                }
            }
            Activity.RESULT_CANCELED -> run {
                Handler(Looper.getMainLooper()).post {
                    getProspectMainTabActivity().popFragments()
                }
            }
        }
    }

    /**
     * The gallery image is cropped into a fresh timestamped file, because the picked content URI
     * is not a file this fragment owns.
     */
    private fun cropGallerySelectedImage(resultCode: Int, data: Intent) {
        if (resultCode == Activity.RESULT_OK) {
            fileName =  "${System.currentTimeMillis()}.jpg"
            performCrop(data.data)
        }
    }

    /**
     * The camera wrote to the file named in onPicImageFromCamera, so the crop reads and writes
     * that same file.
     */
    private fun cropCameraCapturedImage(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            val mediaStorageDir = FileUtils.getPrivateFileBasePath()
            val photoUri = Uri.fromFile(File(mediaStorageDir, fileName))
            performCrop(photoUri)
        }
    }

    /**
     * Forces a 1:1 crop and writes the result to the private directory under fileName. It starts
     * with request code 21, which onActivityResult routes to showAndUploadImage.
     */
    private fun performCrop(contentUri: Uri?) {
        val options = UCrop.Options()
        options.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.crop_header))
        options.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.crop_header))
        options.setToolbarTitle(getString(R.string.tab_crop_image))
        options.setShowCropGrid(false)
        val mediaStorageDir = FileUtils.getPrivateFileBasePath()
        val destinationUri = Uri.fromFile(File(mediaStorageDir, fileName))
          UCrop.of(contentUri!!, destinationUri)
            .withAspectRatio(1.0f, 1.0f)
            .withOptions(options)
            .start(requireActivity(), 21)
    }

    /**
     * The cropped image is shown at once from UCrop's output URI. The upload reads the file at the
     * private base path plus fileName, which is the crop destination. A null result finishes the
     * host activity.
     */
    private fun showAndUploadImage(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            startProgressDialog(getString(R.string.uploading_image))
            val croppedImage: Uri? = UCrop.getOutput(data)
            binding.uiEventRegistrationAddImage.visibility = View.GONE
            binding.uiEventRegistrationUserImage.setImageResource(0)
            MediaUtil.loadImage(activity, binding.uiEventRegistrationUserImage, croppedImage)
            val capturedImagePath = FileUtils.getPrivateFileBasePath() + File.separator + fileName
            uploadImageOnS3(capturedImagePath)
        } else{
            requireActivity().finish()
        }
    }

    override fun onCameraPermissionGranted(grantResults: IntArray?) {
        // Only the first grant result is checked, because a single camera permission is requested.
        if (grantResults!!.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onPicImageFromCamera()
        }
    }

    override fun checkCameraPermissions() {
        // A true return means the camera permission is already granted. Otherwise the answer
        // arrives later in onCameraPermissionGranted (code 12).
        if (PermissionsUtil.requestCameraPermission(this, 12)) {
            onPicImageFromCamera()
        }
    }

    override fun openGalleryToSelectMedia() {
        // Asks for any image type, restricted to local content, with request code 1.
        if (activity != null && isAdded) {
            val intent = Intent()
            intent.type = "image/*"
            intent.action = Intent.ACTION_GET_CONTENT
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            activity?.startActivityForResult(intent, 1)
        }
    }

    private fun onPicImageFromCamera() {
        if (activity != null && isAdded) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The capture goes to a new timestamped file in the private directory, exposed to the
            // camera app through FileProvider. The authority "<package>.provider" must match a
            // provider declared in the manifest, or getUriForFile throws.
            fileName =  "${System.currentTimeMillis()}.jpg"
            val mediaStorageDir = FileUtils.getPrivateFileBasePath()
            val capturedImageFile = File(mediaStorageDir, fileName)
            val capturedImageUri: Uri = FileProvider.getUriForFile(
                requireActivity(),
                ApplicationController.getAppContext().packageName + ".provider",
                capturedImageFile
            )
            // Replaces the process-wide StrictMode VM policy with one that has no checks enabled.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
            intent.putExtra(MediaStore.EXTRA_OUTPUT, capturedImageUri)
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
            activity?.startActivityForResult(intent, 2)
        }
    }

    private fun uploadImageOnS3(filePath: String) {
        // An empty path shows the cannot-upload dialog instead of starting an upload.
        if (!CommonValidationsUtils.isEmpty(filePath)) {
            uploadProspectImgfileToS3(filePath)
        } else {
            DialogUtils.showDialogMessage(context, getString(R.string.can_not_upload_to_server))
        }
    }

    private fun uploadProspectImgfileToS3(
        imageFilePath: String
    ) {
        val isConnectionIsAvailable = CommonValidationsUtils
            .checkInternetConnection(activity)
        if (isConnectionIsAvailable) {
            // The image is compressed before the uploader is created. The uploader reports
            // progress through the progress bar and its text.
            downloadUploadMethods.compressImage(imageFilePath)
            val key = prospectId+".jpg"
            if (!key.isNullOrEmpty()) {
                S3PhotoUploader(
                    _getActivity(), binding.progress, binding.progresstext,
                    prospectId, key, true,this
                ).apply {
                    setS3Services(this@EventDetails.s3Services)
                    setFilePath(imageFilePath)
                    // Overrides the constructor key "<id>.jpg" with "pics/<id>.jpg".
                    setKey("pics/$prospectId.jpg")
                }.run {
                    execute()
                    try {
                        // Registered under the logged-in user's id, the same value as prospectId,
                        // so checkForAlreadyUploading can find it. A failure here only shows a
                        // toast, because the upload has already been started.
                        S3PhotoHelper.getInstance().put(LPUtility.getIdForLoggedInUser(context), this)
                    } catch (e: Exception) {
                        LPUtility.showToast(_getActivity(), resources.getString(R.string.general_error))
                    }
                }
            }

        } else {
            LPUtility.showToast(_getActivity(), resources.getString(R.string.network_is_not_availabe))
        }
    }

    override fun onSuccess() {
        // Closes the "uploading image" dialog opened in showAndUploadImage.
        stopProgressDialog()
    }

    private fun validateImageCall() {
        // The progress dialog is closed by the imageExistOnS3 observer. Offline, only a toast is
        // shown and no check runs. The key checked is the same one the photo is displayed from.
        val isConnectionIsAvailable = CommonValidationsUtils.checkInternetConnection(requireContext())
        if (isConnectionIsAvailable) {
            startProgressDialog(getString(R.string.validating_photo))
            eventDetailViewModel.checkImageExistOnS3(eventBucket,"$bucketFolder$prospectId"+".jpg")
        } else {
            LPUtility.showToast(_getActivity(), resources.getString(R.string.network_is_not_availabe))
        }
    }
}

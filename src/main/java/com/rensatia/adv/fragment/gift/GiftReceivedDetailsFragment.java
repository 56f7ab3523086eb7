/*
 * Shows the details of a received gift (its SKU, description, sender, name and thumbnail) and lets
 * a logged-in prospect play it, download it, or delete the downloaded copy. The gift and prospect
 * ID arrive in the arguments bundle and are read in onCreate; onCreateView binds the views and
 * fills them; onResume refreshes the download button and the play button label. Playing starts at
 * the send button, passes an optional disclaimer dialog, and for a first play goes through a
 * server call whose success callback starts playback. Download progress comes from
 * CommonListenerManager, which holds this fragment as an AUDIO observer only between onStart and
 * onStop.
 */
package com.rensatia.adv.fragment.gift;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.androidquery.AQuery;
import com.rensatia.adv.activity.DownloadingQueueActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.contentmanager.CommonContentManager;
import com.rensatia.adv.contentmanager.CommonDownloadManager;
import com.rensatia.adv.downloadmodule.interfaces.DownloadStatusUpdateObserver;
import com.rensatia.adv.downloadmodule.listeners.CommonListenerManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.AppFolderUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.ResponseData;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.DownloadFilesUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaUtil;
import com.rensatia.adv.util.PlayAudioFromVault;
import com.rensatia.adv.util.PlayVideoFromVault;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ScrollViewListener;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.countrypicker.DisclaimerDialog;
import com.rensatia.adv.util.disclaimerutils.DisclaimerS3KeyUtils;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

import retrofit2.Call;

public class GiftReceivedDetailsFragment extends BaseFragment
        implements View.OnClickListener, ServerConnectListener,
        DownloadStatusUpdateObserver, ScrollViewListener, IEventListner {

    /**
     * Both flags are set in initializeUIResources, so they read false until onCreateView runs;
     * isProspectLoggedIn gates the download button in onClick and every refresh in
     * invalidateDownloadState.
     */
    public boolean isVideoSharingEnable, isProspectLoggedIn;
    private static final long serialVersionUID = 1l;
    /**
     * Restored from the arguments in onCreate; most methods below dereference it without a null
     * check, so it must be set before the view is created.
     */
    public GiftHolder gift;
    public String prospectId;
    public transient Button btnSendGift, btnDownloadGift;

    public transient TextView tvHeader, tvSu, tvDescription, tvSender;
    public transient ImageView icon, detailImage, cancelThumbnail;
    public transient FrameLayout thumbnailDetailImage;
    public S3Services s3Services;
    public transient AQuery aq;

    public DisclaimerDialog disclaimerDialog;
    /**
     * Set to true only by uiHandler once the disclaimer text is scrolled to the end, and no code
     * here clears it; playVideoAndCloseDialog refuses to play until it is true.
     */
    public boolean readTerms;
    public DisclaimerS3KeyUtils disclaimerS3KeyUtils = new DisclaimerS3KeyUtils();

    /**
     * Puts the gift (as a Serializable) and the prospect ID into the arguments under
     * BundleConstants keys, which getBundleValues reads back. Because they are in the arguments
     * and not passed to the constructor, they are restored when the framework recreates the
     * fragment.
     */
    public static GiftReceivedDetailsFragment newInstance(GiftHolder returnValue, String prospectId) {

        GiftReceivedDetailsFragment fragment = new GiftReceivedDetailsFragment();
        Bundle args = new Bundle();
        args.putString(BundleConstants.GiftReceivedDetailsFragmentConstant.PROSPECT_ID.
                getValue(), prospectId);
        args.putSerializable(BundleConstants.GiftReceivedDetailsFragmentConstant.GIFT_QUANTITY_DATA_RETURN_VALUE.
                getValue(), returnValue);
        fragment.setArguments(args);
        return fragment;
    }

    public GiftReceivedDetailsFragment() {

    }

    /**
     * Obtained when the fragment is constructed, but it gets this fragment's context only later,
     * in getBundleValues.
     */
    public transient CommonDownloadManager commonDownloadManager = CommonDownloadManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created through newInstance: without arguments, gift stays null and
        // loadSendGiftDetails fails when it reads gift.
        if (getArguments() != null) {
            getBundleValues(getArguments());
        }
    }

    public final void getBundleValues(Bundle bundle) {
        gift = (GiftHolder) bundle.
                getSerializable(BundleConstants.GiftReceivedDetailsFragmentConstant.GIFT_QUANTITY_DATA_RETURN_VALUE.
                        getValue());
        prospectId = bundle.getString(BundleConstants.GiftReceivedDetailsFragmentConstant.PROSPECT_ID.
                getValue());
        setGiftQuantityDataReturnValue(gift);
        setProspectId(prospectId);
        // Gives the shared download manager this fragment's context before downloadGift can call
        // prepareDownloadDTO or downloadItem.
        commonDownloadManager.setContext(getContext());


    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_recived_gift_listen, container, false);
        // Views must be bound before listeners are attached and text is filled. The open event is
        // logged on every call, so it is logged again each time the view is recreated.
        initializeUIResources(view);
        addOnClickListner(this);
        loadGiftItems();
        loggedGiftOpenEvent();
        return view;
    }


    public void initializeUIResources(View view) {
        s3Services = new S3ServicesImpl(getContext());
        tvHeader = view.findViewById(R.id.textView7);
        tvSu = view.findViewById(R.id.textView1);
        tvDescription = view.findViewById(R.id.textView2);
        tvSender = view.findViewById(R.id.sender);
        btnSendGift = view.findViewById(R.id.send_gift_button);
        btnDownloadGift = view.findViewById(R.id.download_gift_button);
        // The download button is only forced visible when the downloading queue is enabled;
        // otherwise it keeps the visibility set in the layout.
        if (BuildConfigFactory.getCurrentBuildConfig().isDownloadingQueueEnabled()) {
            btnDownloadGift.setVisibility(View.VISIBLE);
        }

        icon = view.findViewById(R.id.imageView1);
        detailImage = view.findViewById(R.id.detailImage);
        cancelThumbnail = view.findViewById(R.id.cancelThumbnailImage);
        thumbnailDetailImage = view.findViewById(R.id.detailThumbnailLayout);
        aq = new AQuery(view);
        isVideoSharingEnable = BuildConfigFactory.getCurrentBuildConfig().isVideoSharingEnable();
        // The user type is compared without regard to case; any type other than prospect leaves
        // the download button without effect.
        isProspectLoggedIn = LPUtility.getCurrentUserType(getContext()).equalsIgnoreCase("prospect");
    }

    /**
     * One listener serves all four views; onClick tells them apart by view id.
     */
    public void addOnClickListner(View.OnClickListener listener) {
        btnSendGift.setOnClickListener(listener);
        btnDownloadGift.setOnClickListener(listener);
        cancelThumbnail.setOnClickListener(listener);
        icon.setOnClickListener(listener);
    }


    public final void setGiftQuantityDataReturnValue(GiftHolder returnValue) {
        this.gift = returnValue;
    }


    public final void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, so a download that finished or was removed while
        // the fragment was stopped and unobserved shows up in both buttons.
        invalidateDownloadState();
        setButtonText();
        super.onResume();
    }

    public final void loadGiftItems() {

        loadSendGiftDetails();

    }

    public final void loadSendGiftDetails() {

        // Wraps the SKU in the two bracket strings; for a SKU G12 the text is the opening bracket,
        // then G12, then the closing bracket.
        String skuText = getResources().getText(R.string.small_starting_bracket)
                + gift.getSku() + getResources().getText(R.string.small_close_bracket);
        tvSu.setText(skuText);
        tvDescription.setText(gift.getDescription());
        String senderNameText = getResources().getString(R.string.gift_sent_by);
        // The label is followed by first and last name, each after a single space; getSender()
        // must not be null.
        String senderName = senderNameText + " " + gift.getSender().getFirstName() + " " + gift.getSender().getLastName();
        tvSender.setText(senderName);
        // The header shows the product name passed through trimString with a limit of 15.
        tvHeader.setText(CommonValidationsUtils.trimString(gift.getProductName(), 15, false));
        MediaUtil.loadPicture(icon, gift.getThumbnailUrl(), aq);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.send_gift_button:
                handlePlayWithDisclaimer();
                break;
            case R.id.download_gift_button:
                // Non-prospect users get no action. A file already on the device leads to a delete
                // confirmation; otherwise downloadGift either starts a download or, if one is
                // already queued, opens the queue screen.
                if (isProspectLoggedIn) {
                    if (DownloadFilesUtil.isFileDownloaded(getContext(), gift.getSku())) {
                        showConfirmationDialog(getString(R.string.delete_download_gift));
                    } else {
                        downloadGift();
                    }


                }
                break;

            case R.id.imageView1:
                // Opens the overlay and loads the same thumbnail URL into the larger image; the
                // cancel icon hides the overlay again.
                thumbnailDetailImage.setVisibility(View.VISIBLE);
                MediaUtil.loadPicture(detailImage, gift.getThumbnailUrl(), aq);
                break;

            case R.id.cancelThumbnailImage:
                thumbnailDetailImage.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public final void handlePlayWithDisclaimer() {
        String filterKey = gift.getSku();
        // Whether a disclaimer is needed is decided by looking up the gift's SKU in the content
        // list from DisclaimerS3KeyUtils.
        boolean shouldShowDisclaimer = DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(requireContext(),
                filterKey, DisclaimerS3KeyUtils.Companion.getContentList(requireContext()));

        if (shouldShowDisclaimer) {
            showDialog();
        } else {
            handlePlayAction();
        }
    }

    public final void showDialog() {
        // The fragment implements both ScrollViewListener and IEventListner and is passed twice,
        // so the dialog's callbacks come back to onScrollEnd and onSuccess here.
        disclaimerDialog = DialogUtils.
                showDisclaimerDialog(requireContext(),
                        this, disclaimerS3KeyUtils.getTextOfDisclaimer(requireContext()), this);
    }

    public final void playVideoAndCloseDialog() {
        // The accept action only works after the text has been scrolled to the end. In that case
        // the dialog is closed, the viewed flag is saved, playback starts, and only then is the
        // acceptance report sent; before that only a toast is shown.
        if (readTerms) {
            disclaimerDialog.getAlertDialog().cancel();
            AppPreference.saveData(requireContext(), true, "is_disclaimer_viewed");
            handlePlayAction();
            disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(requireContext());

        } else {
            new CustomCommonMessageUtils(requireContext()).
                    toastMessage(requireContext().getString(R.string.license_full_text));
        }
    }

    public final void deleteGift() {

        // Nothing changes, and no message is shown, unless a persisted DTO exists for the SKU and
        // its local file is actually deleted.
        CommonDownloadDTO commonDownloadDTO = DownloadPersistenceUtil.
                getDTOFromPersistance(getContext(), gift.getSku());

        if (commonDownloadDTO != null && AppFolderUtil.deleteFile(commonDownloadDTO.getLocalFilePath())) {
            // Both the DTO and the gift are marked unsaved, and the DTO is persisted, so later
            // lookups by SKU also treat the gift as not downloaded. The buttons are then
            // refreshed.
            commonDownloadDTO.setSaved(false);
            gift.setSaved(false);
            AnalyticsTracker.getInstance(_getActivity()).
                    trackGiftDownloadingEvent(gift.getProductName()
                            , "Gift Deleted", gift.getSku());
            DownloadPersistenceUtil.persistDTO(getContext(), commonDownloadDTO);
            invalidateDownloadState();
            setButtonText();
        }


    }


    public final void downloadGift() {
        // Returns without any message when external storage is not available or the gift is
        // already saved.
        if (DownloadFilesUtil.checkForExternalStorage()) {
            if (gift != null && !gift.isSaved()) {
                // Syncs isDownloading from the download queue first, so a gift already queued is
                // not enqueued a second time.
                invalidateDownloadState();
                if (!gift.isDownloading()) {
                    // The DTO is typed AUDIO whatever the product type is, which matches the type
                    // this fragment registers for in onStart and filters on in
                    // updateDownloadStatus.
                    CommonDownloadDTO commonDownloadDTO = commonDownloadManager.prepareDownloadDTO(gift.getSku(),
                            s3Services,
                            gift.getMediaBucketName(),
                            gift.getMediaUrlPostfix(),
                            gift.getMediaFileName(),
                            ObjectType.AUDIO,
                            gift.getProductName());

                    commonDownloadManager.downloadItem(commonDownloadDTO,
                            getActivity().getApplication(),
                            s3Services);
                    // The flag is set at once, so a second tap before the queue updates goes to
                    // the queue screen and does not start another download.
                    gift.setDownloading(true);
                    CommonListenerManager.getInstance().notifyListDataChanged(commonDownloadDTO.getType());

                    AnalyticsTracker.getInstance(_getActivity()).
                            trackGiftDownloadingEvent(gift.getProductName()
                                    , "DownloadStarted", gift.getSku());
                } else if (gift != null && gift.isDownloading()) {
                    goToDownloadsActivity();
                }
            }
        }
    }

    /**
     * Maps the queue state to three button states: queued shows the downloading text, downloaded
     * shows the delete text, and anything else shows the download text. gift.downloading is set to
     * match. The method does nothing unless the queue is enabled, the user is a prospect and gift
     * is set.
     */
    public final void invalidateDownloadState() {
        if (BuildConfigFactory.getCurrentBuildConfig().isDownloadingQueueEnabled() && isProspectLoggedIn && gift != null) {
            if (DownloadFilesUtil.isFileInQueue(getContext(), gift.getSku())) {
                gift.setDownloading(true);
                btnDownloadGift.setVisibility(View.VISIBLE);
                btnDownloadGift.setText(getString(R.string.downloading_text));
            } else {
                if (DownloadFilesUtil.isFileDownloaded(getContext(), gift.getSku())) {
                    gift.setDownloading(false);
                    btnDownloadGift.setText(R.string.delete_downloaded_audio);


                } else {
                    gift.setDownloading(false);
                    btnDownloadGift.setText(getString(R.string.download_text));
                    btnDownloadGift.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Method responsible for playing the gift
     */

    public final void handlePlayAction() {
        // A first play goes to the server, and playback starts only in the success callback. A
        // gift already played starts playing at once. The preference below is saved in both cases,
        // before the server has answered.
        if (!gift.isPlayed()) {
            markGiftAsPlayed();
        } else {
            playGift();
        }
        // save that a gift has been played
        AppPreference.saveAppPreferenceBoolean(getActivity(), true, "IS_GIFT_PLAYED");
    }

    /**
     * If Gift is not played service will mark it as played at server side
     */

    public final void markGiftAsPlayed() {
        // When offline, a network dialog is shown and nothing plays.
        if (utils.CommonValidationsUtils.checkInternetConnection(getContext())) {
            startProgressDialog(ApplicationConstants.DialogMessages.LOADING.getValue());
            Call<ResponseData> giftCall = ApplicationController.getRestClient().
                    getApiService().markGiftAsPlayed(AppPreference.getValue(
                    getContext(), "prospect_id"), gift.getSku());

            // Request code 123 makes onSuccess send the response to
            // handleMarkGiftAsPlayedCallResponse.
            giftCall.enqueue(new RestCallback(getContext(), this, 123));

        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * Plays a downloaded gift by decrypting it, otherwise streams it
     * Playing Audio or Video depends on the product type received from Server
     */
    public final void playGift() {

        BasicAWSCredentials credentials = getAWSCredentials();
        CommonDownloadDTO commonDownloadDTO = DownloadPersistenceUtil.
                getDTOFromPersistance(getContext(), gift.getSku());
        // The presigned URL is built before the branch, even when a local copy ends up being
        // played.
        String url = buildGiftMediaUrl(credentials);
        // The video path is taken only when video sharing is enabled and the product type equals
        // GiftProsVideo, ignoring case; every other gift takes the audio path. A local copy is
        // used only if its DTO exists and is saved, the file is present, and the temp folder check
        // passes; otherwise the gift is streamed.
        if (isVideoSharingEnable && gift.getProductType().equalsIgnoreCase("GiftProsVideo")) {
            if (commonDownloadDTO != null && commonDownloadDTO.isSaved() && AppFolderUtil.isSaved(commonDownloadDTO.getLocalFilePath())
                    && AppFolderUtil.checkForAppFolder(getContext(),
                    DownloadFilesUtil.generateDownloadTempFolderPath("video_gift"),
                    getContext().getString(R.string.error_msg_no_media_permission_download))) {
                // Even a local copy needs a connection before it is decrypted; when offline, a
                // message is shown and the gift is not streamed instead.
                if (utils.CommonValidationsUtils.checkInternetConnection(getContext())) {
                    new PlayVideoFromVault(commonDownloadDTO, gift, getContext(), this).decryptVideoFile();
                } else {
                    LPUtility.showDialogMessage(getContext(), getResources().getString(R.string.no_internet_to_access_audio));
                }
            } else {
                watchGiftVideo(url);
            }
        } else if (commonDownloadDTO != null && commonDownloadDTO.isSaved() && AppFolderUtil.isSaved(commonDownloadDTO.getLocalFilePath())
                && AppFolderUtil.checkForAppFolder(getContext(),
                DownloadFilesUtil.generateDownloadTempFolderPath("audio_gift"),
                getContext().getString(R.string.error_msg_no_media_permission_download))) {
            if (utils.CommonValidationsUtils.checkInternetConnection(getContext())) {
                new PlayAudioFromVault(commonDownloadDTO, gift, getContext(), this).decryptAudioFile();
            } else {
                LPUtility.showDialogMessage(getContext(), getResources().getString(R.string.no_internet_to_access_audio));
            }
        } else {
            playAudio(url);
        }
    }

    /**
     * Streams an audio gift and logs the play event when no notification tag is stored
     */
    public final void playAudio(String mediaUrl) {
        if (utils.CommonValidationsUtils.checkInternetConnection(getContext())) {


            // If the notifications map has any entries, the stored tag for this SKU is reused,
            // which can be null when the SKU has no entry. Only an empty or missing map causes a
            // new listening event to be logged, whose tag is then used. The tag is stored under
            // the SKU either way.
            CommonContentManager contentTracker = CommonContentManager.getInstance();
            String tagForFireBase = null;
            if (contentTracker.getNotificationsMap() != null && !contentTracker.getNotificationsMap().isEmpty()) {
                tagForFireBase = contentTracker.getNotificationsMap().get(gift.getSku());
            } else {
                tagForFireBase = loggedEvent(getResources().getString(R.string.push_gift_listening));
            }

            contentTracker.setContext(getContext());
            contentTracker.populateNotificationsMapWithFireBaseKey(gift.getSku(), tagForFireBase);

            // The last argument is 0 here, while watchGiftVideo passes 1, which tells audio and
            // video loads apart.
            contentTracker.loadContent(getContext(), gift, mediaUrl, 0);

        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * Build the pre-signed media Url from the bucket, the url postfix and the media file name
     *
     * @param credentials The Access and secret Keys needed to build the Url
     * @return The pre-signed Url
     */
    public final String buildGiftMediaUrl(AWSCredentials credentials) {
        // The object key is the normalized postfix followed by the file name. For example, the
        // postfix gifts/audio and the file a.mp3 give the key gifts/audio/a.mp3.
        AmazonS3Client s3Client = new AmazonS3Client(credentials);

        String url = s3Services.
                getS3PreSignedUrl(gift.getMediaBucketName(),
                        getProperMediaUrlPostfix(gift.getMediaUrlPostfix()) + gift.getMediaFileName(),
                        s3Client);

        return url;
    }

    public final BasicAWSCredentials getAWSCredentials() {
        return new BasicAWSCredentials(s3Services.getS3AccessKey(), s3Services.getS3SecretKey());

    }

    /**
     * Appends a slash only when one is missing, so gifts/ stays gifts/ and gifts becomes gifts/. A
     * null postfix throws.
     */
    public final String getProperMediaUrlPostfix(String string) {
        if (!string.endsWith("/")) {
            string += "/";
        }
        return string;
    }

    /**
     * Streams a video gift and logs the play event when no notification tag is stored
     */

    public final void watchGiftVideo(String mediaUrl) {
        // Only ActivityNotFoundException is caught here, which is the case where no app can play
        // the video; the user then sees a message.
        try {
            CommonContentManager contentTracker = CommonContentManager.getInstance();
            String tagForFireBase = null;
            if (contentTracker.getNotificationsMap() != null && !contentTracker.getNotificationsMap().isEmpty()) {
                tagForFireBase = contentTracker.getNotificationsMap().get(gift.getSku());
            } else {
                tagForFireBase = loggedEvent(getContext().getResources().getString(R.string.push_gift_watching));
            }
            contentTracker.setContext(getContext());
            contentTracker.populateNotificationsMapWithFireBaseKey(gift.getSku(), tagForFireBase);
            contentTracker.loadContent(getContext(), gift, mediaUrl, 1);
        } catch (ActivityNotFoundException e1) {
            LPUtility.showDialogMessage(_getActivity(), _getActivity().getResources().
                    getString(R.string.no_video_player_found));
        }
    }


    /**
     * Track the details for an event such as play or resume
     *
     * @param eventName the dashboard notification event name
     * @return the tag for Firebase
     */

    public final String loggedEvent(String eventName) {


        // Adds to the count analytics event on every call, before the Firebase logging.
        AnalyticsTracker.getInstance(getContext()).
                trackGiftEvents(gift.getProductName(), "count");

        String eventLabel = gift.getProductName();
        CommonContentManager contentTracker = CommonContentManager.getInstance();
        // Stored progress is in milliseconds and is reduced to whole seconds by integer division;
        // for example, 15800 gives 15.
        int progressValue = contentTracker.getMediaProgressState(gift.getSku()) / 1000;

        String actionLabel = eventLabel + " Played";
        // Content that is already playing for this SKU is logged as resumed; otherwise it is
        // logged as played. Both events carry the same label and progress.
        if (contentTracker.isContentPlaying(gift.getSku())) {
            FirebaseTracker.getInstance(getContext())
                    .logGiftPlayResumeCompleteEvents("Gifts", actionLabel, "giftsResumed",
                            gift.getSku(), gift.getProductName(), "LiveStream", progressValue);
        } else {
            FirebaseTracker.getInstance(getContext()).
                    logGiftPlayResumeCompleteEvents("Gifts", actionLabel, "giftsPlayed",
                            gift.getSku(), gift.getProductName(), "LiveStream", progressValue);
        }
        // The tag returned by the dashboard tracker is what playAudio and watchGiftVideo store for
        // the SKU.
        return DashboardNotificationsTracker.getInstance(_getActivity()).trackGiftEvents(eventName);
    }

    /**
     * Logs one dashboard open event and one opened_count analytics event.
     */
    public final void loggedGiftOpenEvent() {
        DashboardNotificationsTracker.getInstance(_getActivity()).
                trackGiftEvents(getResources().getString(R.string.push_gift_opened));
        AnalyticsTracker.getInstance(getContext()).
                trackGiftEvents(gift.getProductName(), "opened_count");
    }


    /**
     * Service response callback methods
     */

    @Override
    public void onSuccess(Object o, int requestType) {
        // The progress dialog is dismissed for every request type before the response is
        // dispatched.
        stopProgressDialog();
        if (requestType == 123) {
            handleMarkGiftAsPlayedCallResponse((ResponseData) o);
        }
    }

    @Override
    public void onFailure(ServerResponse response, int requestType) {
        stopProgressDialog();
        // On failure a generic server message is shown; the gift stays unplayed and nothing plays.
        NetworkUtil.showServerNotResponding(getContext());
    }


    /**
     * Server Response if Gift is Marked As Played
     */
    public final void handleMarkGiftAsPlayedCallResponse(ResponseData responseData) {
        // A null response or a false status ends silently. Only success sets the local played
        // flag, so the next tap skips the server and calls playGift directly.
        if (responseData != null) {
            if (responseData.isStatus()) {
                gift.setIsPlayed(true);
                playGift();
            }
        }
    }

    @Override
    public void updateDownloadStatus(String sku, CommonDownloadDTO commonDownloadDTO) {
        // Only AUDIO updates for this gift's SKU (matched ignoring case) are handled, and only
        // while the gift is not marked as downloading. A file now on the device marks the gift
        // saved and refreshes the play button label.
        if (sku != null && commonDownloadDTO != null && commonDownloadDTO.getType() == ObjectType.AUDIO) {
            if (gift != null && gift.getSku().equalsIgnoreCase(sku) && !gift.isDownloading()) {
                if (DownloadFilesUtil.isFileDownloaded(getContext(), sku)) {
                    gift.setSaved(true);
                    setButtonText();
                }
                if (gift.isDownloading()) {
                    if (!DownloadFilesUtil.isFileInQueue(getContext(), sku)) {
                        gift.setDownloading(false);
                    }

                }
            }

        }
    }

    @Override
    public void onDataSetChanged() {
        // The refresh changes button text, so it is posted to the UI thread; it is skipped when
        // the fragment is detached from its activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    invalidateDownloadState();
                }
            });
        }
    }

    public final void goToDownloadsActivity() {
        Intent intent = new Intent(getContext(), DownloadingQueueActivity.class);
        // The S3 keys are passed as extras for the queue screen to use.
        intent.putExtra("s3AccessKey", s3Services.getS3AccessKey());
        intent.putExtra("s3SecretKey", s3Services.getS3SecretKey());
        startActivity(intent);
    }


    public final void showConfirmationDialog(final String message) {
        String title = getResources().getString(R.string.gift_delete_dialog_title);
        String confirmButtonText = getResources().getString(R.string.yes_text);
        String cancelButtonText = getResources().getString(R.string.cancel_text);

        // Confirming calls deleteGift; cancelling does nothing.
        DialogUtils.showDialogWithCallBack(getContext(), title, message, new IEventListner() {
            @Override
            public void onSuccess(String index) {
                deleteGift();
            }

            @Override
            public void onCancel() {

            }
        }, confirmButtonText, cancelButtonText);
    }

    public final void setButtonText() {

        // The play button label is whatever the shared content manager returns for this SKU, after
        // it gets this fragment's context.
        CommonContentManager contentTracker = CommonContentManager.getInstance();
        contentTracker.setContext(getContext());
        btnSendGift.setText(contentTracker.getContentButtonText(gift.getSku(), true, null));
    }

    @Override
    public void onScrollEnd() {
        // Message 1 tells uiHandler that the disclaimer text has been scrolled to the end.
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(String dialogName) {
        // Only the disclaimer dialog's "disclaimer_dialog" name triggers playback. Other names
        // reaching this shared listener are ignored.
        if (dialogName.equalsIgnoreCase("disclaimer_dialog")) {
            playVideoAndCloseDialog();
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Any message with what of 1 or less enables the accept button. readTerms is set only when the
     * dialog has an accept button, so playback can start only after this point.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 1) {
                if (disclaimerDialog.getAcceptButton() != null) {
                    readTerms = true;
                    disclaimerDialog.getAcceptButton().setPressed(true);
                    disclaimerDialog.getAcceptButton().setEnabled(true);
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onStart() {
        // Registering here and unregistering in onStop means download updates reach this fragment
        // only while it is started; onResume covers changes made while it was stopped.
        CommonListenerManager.getInstance().addListeners(this, ObjectType.AUDIO);
        super.onStart();
    }


    @Override
    public void onStop() {
        // Called with the AUDIO type, the same type this fragment registered for in onStart.
        CommonListenerManager.getInstance().removeAllListeners(ObjectType.AUDIO);
        super.onStop();
    }

}

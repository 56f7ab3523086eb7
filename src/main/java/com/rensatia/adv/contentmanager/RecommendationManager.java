/*
 * Turns one prospect recommendation into the matching gift or discover content, and asks the user
 * to accept a disclaimer first when the content needs one. handleProspectRecommendation branches
 * on the recommendation type and starts a network request on the gifts or discover sub-managers.
 * Those managers report back through onSuccess(int, Object) or onFailure, and the response is
 * resolved into a single item that is played, opened or shown in a browser. When a disclaimer
 * applies, a dialog is shown with a dialog request code. Scrolling to its end sets readTerms, and
 * the dialog's onSuccess(String, int, Object) maps that code back to the deferred action.
 */
package com.rensatia.adv.contentmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.rensatia.adv.contentmanager.discovercontentmanager.DiscoverAudioManager;
import com.rensatia.adv.contentmanager.discovercontentmanager.DiscoverDocumentManager;
import com.rensatia.adv.contentmanager.discovercontentmanager.DiscoverTabManager;
import com.rensatia.adv.contentmanager.discovercontentmanager.DiscoverVideoManager;
import com.rensatia.adv.listener.ContentResponseHandler;
import com.rensatia.adv.listener.IDisclaimerEventListener;
import com.rensatia.adv.listener.RecommendationManagerHandler;
import com.rensatia.adv.listener.StoragePermissionListener;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverAudios;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDocuments;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverResponseHolder;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverVideos;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverWeblinks;
import com.rensatia.adv.model.discover.discoverlist.DiscoverListData;
import com.rensatia.adv.model.discover.discoverlist.DiscoverListResponseHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftReceiverHolder;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.serviceprovider.DiscoverService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.DiscoverServiceImpl;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.WeblinkUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ScrollViewListener;
import com.rensatia.adv.util.dialogs.countrypicker.DisclaimerDialog;
import com.rensatia.adv.util.disclaimerutils.DisclaimerS3KeyUtils;
import com.tchadv.ltddys.R;

import java.util.List;

/**
 * Each sub-manager built in the constructor gets this instance as its response handler, so all of
 * their results come back through the two onSuccess overloads and onFailure below.
 */
public class RecommendationManager implements ContentResponseHandler, ScrollViewListener, StoragePermissionListener, IDisclaimerEventListener {

    public Context                 context;
    public String                  pid;
    /**
     * Receives connection checks, error display and progress-dialog dismissal; onFailure uses it
     * for both the dismiss and the error.
     */
    public RecommendationManagerHandler communicator;
    /**
     * The recommendation being served. It is overwritten by each connected call to
     * handleProspectRecommendation and read by every later callback, so a response arriving late
     * is matched against the newest recommendation.
     */
    public Recommendation          recommendation;
    /**
     * While true, onSuccess leaves the progress dialog open, handleDiscoverTabsList looks up the
     * tab named "welcome" instead of the content id, and handleDiscoverTabContent does nothing.
     */
    public boolean                 isLoadingWelcomeVideo = false;

    //Disclaimer content related
    public GiftHolder giftHolder;
    /**
     * Set to true only by uiHandler once the disclaimer has been scrolled to its end, and reset by
     * onCancel. Every accept path checks it before doing anything.
     */
    public boolean readTerms;
    /**
     * The most recently shown disclaimer dialog; the accept paths cancel its AlertDialog, and
     * uiHandler enables its accept button.
     */
    public DisclaimerDialog disclaimerDialog;

    //Content related code
    public GiftsManager            giftsManager;
    public DiscoverService         discoverService;
    public DiscoverAudioManager    discoverAudioManager;
    public DiscoverVideoManager    discoverVideoManager;
    public DiscoverDocumentManager discoverDocumentManager;
    public DiscoverTabManager      discoverTabManager;
    public S3Services              s3Services;

    /**
     * Instance used for the disclaimer text and the acceptance report; the shouldShowDisclaimer
     * and getContentList checks go through the Companion instead.
     */
    public DisclaimerS3KeyUtils disclaimerS3KeyUtils = new DisclaimerS3KeyUtils();

    public AWSCredentials          myCredentials;

    /**
     * The field order matters: s3Services must exist before getAWSCredentials runs, because the
     * credentials are read from it.
     */
    public RecommendationManager(Context context, RecommendationManagerHandler communicator, Fragment fragment) {
        this.context = context;
        // The prospect id read here is passed to every gift request and gift update.
        pid = AppPreference.getValue(context, "prospect_id");
        discoverService = new DiscoverServiceImpl(context);
        this.communicator = communicator;

        giftsManager = new GiftsManager(context, this, fragment);
        discoverAudioManager = new DiscoverAudioManager(context, discoverService, this, fragment);
        discoverVideoManager = new DiscoverVideoManager(context, discoverService, this, fragment);
        discoverDocumentManager = new DiscoverDocumentManager(context, discoverService, this, fragment);
        discoverTabManager = new DiscoverTabManager(context, discoverService, this, fragment);
        s3Services = new S3ServicesImpl(context);
        myCredentials = getAWSCredentials();
    }

    /**
     * Clears the welcome flag so a recommendation is never resolved in welcome mode. Types 1 and 2
     * fetch received gifts, with the flag set only for type 2. Types 3 and 7 fetch the discover
     * tab list. The other listed types fetch one tab's details by tab id, and any unlisted type
     * does nothing. When offline, the recommendation is not stored and only the error is shown.
     */
    public void handleProspectRecommendation(Recommendation recommendation) {
        isLoadingWelcomeVideo = false;
        if (communicator.isConnected()) {
            this.recommendation = recommendation;

            switch (recommendation.getRecommendationType()){
                case 1: giftsManager.getReceivedGiftFromNetwork(pid, false);break;
                case 2: giftsManager.getReceivedGiftFromNetwork(pid, true);break;
                case 3:
                    discoverTabManager.getListOfDiscoverItems();
                    // Types 3, 6 and 7 record the content as completed as soon as the request
                    // starts, not after it is opened, and only when LPUtility.isUserIBO is false.
                    if(!LPUtility.isUserIBO(context))
                        AnalyticsTracker.getInstance(context).setProspectContentState(recommendation.getRecommendationContentId(),
                                BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());
                    break;
                case 4: discoverTabManager.getDiscoverTabDetails(this.recommendation.getRecommendationTabId().toString()); break;
                case 5: discoverTabManager.getDiscoverTabDetails(this.recommendation.getRecommendationTabId().toString()); break;
                case 6:
                    discoverTabManager.getDiscoverTabDetails(this.recommendation.getRecommendationTabId().toString());
                    checkIfLogContentState();
                    break;
                case 7:
                    discoverTabManager.getListOfDiscoverItems();
                    checkIfLogContentState();
                    break;
                case 8: discoverTabManager.getDiscoverTabDetails(this.recommendation.getRecommendationTabId().toString()); break;
                case 9: discoverTabManager.getDiscoverTabDetails(this.recommendation.getRecommendationTabId().toString()); break;
                case 10: discoverTabManager.getDiscoverTabDetails(this.recommendation.getRecommendationTabId().toString()); break;
                case 16: discoverTabManager.getDiscoverTabDetails(this.recommendation.getRecommendationTabId().toString()); break;
                case 17: discoverTabManager.getDiscoverTabDetails(this.recommendation.getRecommendationTabId().toString()); break;
            }
        } else {
            communicator.showError();
        }
    }

    /**
     * Network request codes 11 to 14 are a separate numbering from the dialog codes 1 to 15 that
     * come back in the other onSuccess overload.
     */
    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case 11:
                // The gift list is narrowed to the gift whose id equals the recommendation's
                // content id, and that gift is kept in the giftHolder field.
                giftHolder = giftsManager.findGift(recommendation.getRecommendationContentId(), (GiftReceiverHolder) response);
                handleGiftWithDisclaimer(giftHolder);
                break;
            case 12:
                // Code 12 already carries a single GiftHolder, so it is played directly without
                // the disclaimer check.
                playGift(s3Services, (GiftHolder) response, myCredentials);
                break;
            case 13:
                handleDiscoverTabsList((DiscoverListResponseHolder) response);
                break;
            case 14:
                handleDiscoverTabItem((DiscoverResponseHolder) response);
                break;
        }
        // Unknown request codes fall through to this dismiss as well.
        if(!isLoadingWelcomeVideo)
            communicator.dismissDialog();
    }

    /**
     * A null gift skips the disclaimer check and reaches handleGift, which reports failure. Dialog
     * code 2 is used for type-2 recommendations and code 1 otherwise, and onSuccess(String, int,
     * Object) sends both back to playGiftAndCloseDialog.
     */
    public final void handleGiftWithDisclaimer(GiftHolder giftHolder){
        if(null != giftHolder && DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(context,
                recommendation.getRecommendationContentId(),
                DisclaimerS3KeyUtils.Companion.getContentList(context))){
            if(recommendation.getRecommendationType() == 2) {
                showDialog(2, giftHolder);
            }
            else {
                showDialog(1, giftHolder);
            }
        }
        else {
            handleGift(giftHolder);
        }
    }

    /**
     * The request code and content are stored in the dialog and returned unchanged in
     * onSuccess(String, int, Object). This instance is passed in two listener roles, once for the
     * dialog result and once for the scroll-to-end signal.
     */
    public final void showDialog(int requestCode, Object content){
        disclaimerDialog = DialogUtils.showDisclaimerDialogForRecommendations(context, this, disclaimerS3KeyUtils
                .getTextOfDisclaimer(context), this, requestCode, content);

    }

    public final void checkIfLogContentState(){
        if(!LPUtility.isUserIBO(context))
            AnalyticsTracker.getInstance(context).setProspectContentState(recommendation.getRecommendationContentId(),
                    BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());
    }

    /**
     * Only a gift that is already played is played here. For an unplayed gift, this method only
     * asks giftsManager to mark it, and playback then depends on a GiftHolder arriving with
     * request code 12. IS_GIFT_PLAYED is saved as true in both cases.
     */
    public final void handleGift(GiftHolder gift) {
        if (null != gift) {
            if (!gift.isPlayed()) {
                giftsManager.markGiftAsPlayed(pid, gift);
            } else {
                playGift(s3Services, gift, myCredentials);
            }
            AppPreference.saveAppPreferenceBoolean(context, true, "IS_GIFT_PLAYED");
        } else {
            onFailure(null);
        }
    }

    public final void playGift(S3Services s3Services, GiftHolder gift, AWSCredentials myCredentials) {
        giftsManager.playGift(s3Services, gift, myCredentials);
        // A gift counts as an opened recommendation only when isRecommended is true.
        if (this.recommendation.isRecommended()) {
            logRecommendationOpenedEvent(context, this.recommendation);
        }
    }

    /**
     * The content id is expected to be numeric for Integer.parseInt. Only a NullPointerException
     * is caught, and it is just printed, so the user sees no error in that case.
     */
    public final void handleDiscoverTabsList(DiscoverListResponseHolder response) {
        try {
            DiscoverListData discoverListData;
            if(!isLoadingWelcomeVideo)
                discoverListData = discoverTabManager.findTab(Integer.parseInt(recommendation.getRecommendationContentId()), response);
            else
                discoverListData = discoverTabManager.findTab("welcome", response);
            if(null != discoverListData) {
                // A tab with children opens the discover home for that tab. A tab without children
                // triggers a details request, whose request-14 response reaches
                // handleDiscoverTabItem.
                if (discoverListData.getHasChild() > 0) {
                    if (discoverListData.getName().contains("Success Stories")) {
                        AppPreference.saveValue(context, discoverListData.getName(), "discover_view_name");
                    }
                    // Dialog code 15 returns to openHomeFragmentAndCloseDialog.
                    if(DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(context, recommendation.getRecommendationContentId(),
                            DisclaimerS3KeyUtils.Companion.getContentList(context)))
                        showDialog(15, discoverListData);
                    else {
                        discoverTabManager.openDiscoverHome(discoverListData);

                        // Unlike gifts and videos, this logs the opened event without checking
                        // isRecommended.
                        logRecommendationOpenedEvent(context, this.recommendation);
                    }
                } else {
                    discoverTabManager.getDiscoverTabDetails(discoverListData.getTabId());
                }
            }
            else {
                // When no tab matches, the content id itself is used as the tab id for the details
                // request.
                discoverTabManager.getDiscoverTabDetails(this.recommendation.getRecommendationContentId());
            }
        }catch (NullPointerException e){
            DebugHelper.printException(e);
        }
    }

    /**
     * isChild is true for type 7 and false for type 3. A name containing Welcome, Bievenida or
     * Success Stories is stored as the view name as it is, with no view event logged. Any other
     * name is stored as "Success Stories" for a child tab or as its own name otherwise. It is then
     * read back and logged.
     */
    public final void openTabFromDiscover(Boolean isChild, DiscoverDetailsData response) {
        if(response.getName().contains("Welcome") ||
                response.getName().contains("Bievenida") ||
                response.getName().contains("Success Stories")) {
            AppPreference.saveValue(context, response.getName(), "discover_view_name");
        }
        else {
            if(isChild) {
                AppPreference.saveValue(context, "Success Stories", "discover_view_name");
            }
            else {
                AppPreference.saveValue(context, response.getName(), "discover_view_name");
            }
            String viewName = AppPreference.getValue(context, "discover_view_name");
            discoverTabManager.logEventOnFirebaseBasedOnViewName(viewName, response);
        }

        // The disclaimer check here uses the tab id from the response, not the recommendation's
        // content id. Dialog code 3 opens the details as a non-child and code 7 as a child.
        if(DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(context, response.getTabId(),
                DisclaimerS3KeyUtils.Companion.getContentList(context))) {
            if(this.recommendation.getRecommendationType() == 3)
                showDialog(3, response);
            else
                showDialog(7, response);
        }
        else{
            openDiscoverDetailsFragment(isChild, response);
        }
    }

    /**
     * Always logs the opened event, whether it is reached directly or after the disclaimer is
     * accepted.
     */
    public final void openDiscoverDetailsFragment(Boolean isChild, DiscoverDetailsData response){
        discoverTabManager.openDiscoverDetailsFragment(isChild, response);
        logRecommendationOpenedEvent(context, this.recommendation);
    }

    /**
     * The response must be non-null, carry a non-null message and non-null data, and report status
     * true, or onFailure is called. Types 3 and 7 open the whole tab; every other type looks for
     * one item inside it.
     */
    public final void handleDiscoverTabItem(DiscoverResponseHolder response) {
        if (null != response && null != response.getResponse().getMessage() && response.getResponse().isStatus() && null != response.getResponse().getData()) {
            if(this.recommendation.getRecommendationType() == 3 ||
                    this.recommendation.getRecommendationType() == 7) {
                openTabFromDiscover(recommendation.getRecommendationType() == 7,
                        response.getResponse().getData());
            }
            else {
                handleDiscoverTabContent(response.getResponse().getData());
            }
        }
        else {
            onFailure(null);
        }
    }

    /**
     * Types 4, 5 and 6 store the tab's own name as the view name. Types 8, 9 and 10 store "Success
     * Stories" as the view and the tab's name as the child view. For example, type 9 stores both
     * names, looks up the video whose id is the content id, and reaches openDiscoverTabVideo,
     * which uses dialog code 9 if a disclaimer is needed.
     */
    public final void handleDiscoverTabContent(DiscoverDetailsData response) {
        if (!isLoadingWelcomeVideo) {
            switch (recommendation.getRecommendationType()) {
                case 4:
                    saveTabIntoPreference(response.getName());
                    openDiscoverTabAudio(discoverAudioManager.findDiscoverAudio(recommendation.getRecommendationContentId(), response.getDiscoverAudios()));
                    break;
                case 5:
                    saveTabIntoPreference(response.getName());
                    openDiscoverTabVideo(discoverVideoManager.findDiscoverVideo(recommendation.getRecommendationContentId(), response.getDiscoverVideos()));
                    break;
                case 6:
                    saveTabIntoPreference(response.getName());
                    openDiscoverTabDocument(discoverDocumentManager.findDiscoverDocument(recommendation.getRecommendationContentId(), response.getDiscoverDocuments()));
                    break;
                case 8:
                    saveTabIntoPreference("Success Stories");
                    saveChildTabNameIntoPreference(response.getName());
                    openDiscoverTabAudio(discoverAudioManager.findDiscoverAudio(recommendation.getRecommendationContentId(), response.getDiscoverAudios()));
                    break;
                case 9:
                    saveTabIntoPreference("Success Stories");
                    saveChildTabNameIntoPreference(response.getName());
                    openDiscoverTabVideo(discoverVideoManager.findDiscoverVideo(recommendation.getRecommendationContentId(), response.getDiscoverVideos()));
                    break;
                case 10:
                    saveTabIntoPreference("Success Stories");
                    saveChildTabNameIntoPreference(response.getName());
                    openDiscoverTabDocument(discoverDocumentManager.findDiscoverDocument(recommendation.getRecommendationContentId(), response.getDiscoverDocuments()));
                    break;
                case 16:
                case 17:
                    handleWeblink(response);
                    break;
                default:
                    // Types that carry no playable item here only close the progress dialog.
                    this.communicator.dismissDialog();
            }
        }
    }

    /**
     * A video that was not found is reported as a failure. Dialog code 9 is used for type 9 and
     * code 5 otherwise, and both are routed back to the video branch of onSuccess(String, int,
     * Object).
     */
    public final void openDiscoverTabVideo(DiscoverVideos content) {
        if (null == content) {
            onFailure(null);
            return;
        }
        if(DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(context,
                recommendation.getRecommendationContentId(),
                DisclaimerS3KeyUtils.Companion.getContentList(context))){
            if(this.recommendation.getRecommendationType() == 9)
                showDialog(9, content);
            else
                showDialog(5, content);
        }
        else {
            discoverVideoManager.playDiscoverVideo(content, s3Services);
            if (this.recommendation.isRecommended()) {
                logRecommendationOpenedEvent(context, this.recommendation);
            }
        }
    }

    /**
     * Same shape as the video path with dialog codes 8 and 4, but the opened event is logged here
     * without checking isRecommended.
     */
    public final void openDiscoverTabAudio(DiscoverAudios content) {
        if (null == content) {
            onFailure(null);
            return;
        }
        if(DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(context,
                recommendation.getRecommendationContentId(),
                DisclaimerS3KeyUtils.Companion.getContentList(context))){
            if(this.recommendation.getRecommendationType() == 8)
                showDialog(8, content);
            else
                showDialog(4, content);
        }
        else {
            discoverAudioManager.playDiscoverAudio(content, s3Services);
            logRecommendationOpenedEvent(context, this.recommendation);
        }
    }

    /**
     * Dialog codes 10 and 6. No opened event is logged on this direct path; the recommendation is
     * handed to viewDocumentFile instead.
     */
    public final void openDiscoverTabDocument(DiscoverDocuments content) {
        if (null == content) {
            onFailure(null);
            return;
        }
        if(DisclaimerS3KeyUtils.Companion.shouldShowDisclaimer(context,
                recommendation.getRecommendationContentId(),
                DisclaimerS3KeyUtils.Companion.getContentList(context))){
            if(this.recommendation.getRecommendationType() == 10)
                showDialog(10, content);
            else
                showDialog(6, content);
        }
        else
            discoverDocumentManager.viewDocumentFile(content, s3Services, this.recommendation);
    }

    /**
     * requestCode here is a BundleConstants content kind, AUDIO, VIDEO or DOCUMENT, not a dialog
     * code. Without readTerms, nothing is opened, the dialog stays up, and only the license toast
     * appears. On acceptance, the dialog is closed, the viewed flag is saved and the acceptance
     * report is sent.
     */
    public final void handleDisclaimer(boolean readTerms, int requestCode, Object content){
        if (readTerms) {
            if (requestCode == BundleConstants.RecommendationContentConstants.AUDIO.getValue())
                discoverAudioManager.playDiscoverAudio((DiscoverAudios) content, s3Services);
            else if (requestCode == BundleConstants.RecommendationContentConstants.VIDEO.getValue())
                discoverVideoManager.playDiscoverVideo((DiscoverVideos) content, s3Services);
            else if (requestCode == BundleConstants.RecommendationContentConstants.DOCUMENT.getValue())
                discoverDocumentManager.viewDocumentFile((DiscoverDocuments) content, s3Services, recommendation);
            if (this.recommendation.isRecommended()) {
                logRecommendationOpenedEvent(context, this.recommendation);
            }
            disclaimerDialog.getAlertDialog().cancel();
            AppPreference.saveData(context, true, "is_disclaimer_viewed");
            disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(context);
        } else {
            CustomCommonMessageUtils toast = new CustomCommonMessageUtils(context);
            toast.toastMessage(context.getString(R.string.license_full_text));
        }
    }

    /**
     * Only the first weblink is used, and it must have a non-null value. An empty or missing list
     * shows the no-weblink toast, and so does any exception thrown while tracking or opening it. A
     * null content does nothing at all.
     */
    public final void handleWeblink(DiscoverDetailsData content) {
        try {
            if (null != content) {
                List<DiscoverWeblinks> weblinkTemp = content.getDiscoverWeblinks();
                if (null != weblinkTemp && !weblinkTemp.isEmpty() && null != weblinkTemp.get(0).getWeblinkValue()) {
                    if (this.recommendation.isRecommended()) {
                        logRecommendationOpenedEvent(context, this.recommendation);
                    }
                    WeblinkUtils.trackWeblinks(context, weblinkTemp.get(0));
                    LPUtility.openLinkInBrowser(context, weblinkTemp.get(0).getWeblinkValue());
                }
                else {
                    showErrorMessageOnWeblinkFailure();
                }
            }
        }catch (Exception e){
            showErrorMessageOnWeblinkFailure();
        }
    }

    public final void showErrorMessageOnWeblinkFailure() {
        Toast.makeText(context, R.string.no_weblink_found, Toast.LENGTH_SHORT).show();
    }

    /**
     * The value is always the content id; only the key changes. Gift types 1 and 2 use "skuId",
     * and every other type uses "nid". For example, type 5 with content id "42" is tracked as
     * value "42" under key "nid", with the external id as the reference.
     */
    public static void logRecommendationOpenedEvent(Context context, Recommendation recommendation) {
        String referenceId = recommendation.getRecommendationExternalId();
        String key;
        String value;
        if(recommendation.getRecommendationType() == 1 || recommendation.getRecommendationType() == 2) {
            key = "skuId";
            value = recommendation.getRecommendationContentId();
        }
        else {
            key = "nid";
            value = recommendation.getRecommendationContentId();
        }
        AnalyticsTracker.getInstance(context).trackRecommendationOpenedEvent(referenceId, value, key);
    }

    public void logRecommendationsViewedEvent(){
        AnalyticsTracker.getInstance(context).trackRecommendationsViewedEvent();
    }

    /**
     * Reads both keys from s3Services, so it must not run before s3Services is assigned.
     */
    public final BasicAWSCredentials getAWSCredentials() {
        return new BasicAWSCredentials(s3Services.getS3AccessKey(), s3Services.getS3SecretKey());
    }

    /**
     * Stores the top-level view name under "discover_view_name", the same key openTabFromDiscover
     * and handleDiscoverTabsList write.
     */
    public final void saveTabIntoPreference(String name){
        AppPreference.saveValue(context, name, "discover_view_name");
    }

    public final void saveChildTabNameIntoPreference(String name){
        AppPreference.saveValue(context, name, "discover_child_view_name");
    }

    //Override handlers
    @Override
    public void onFailure(String message) {
        communicator.dismissDialog();
        communicator.showError();
    }

    @Override
    public void onScrollEnd() {
        uiHandler.sendEmptyMessage(1);
    }

    @Override
    public void onStoragePermissionGranted() {
        // Storage permission results are only relevant to document viewing, so they are forwarded
        // to the document manager alone.
        if(null != discoverDocumentManager)
            discoverDocumentManager.onStoragePermissionGranted();
    }

    @Override
    public void onStoragePermissionRejected() {
        if(null != discoverDocumentManager)
            discoverDocumentManager.onStoragePermissionRejected();
    }

    /**
     * Created during construction with the no-argument Handler constructor, so it runs on the
     * looper of the thread that builds this manager. Any message with what of 1 or less sets
     * readTerms and enables the accept button, but only when the dialog has an accept button.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what <= 1) {
                if (null != disclaimerDialog.getAcceptButton()) {
                    readTerms = true;
                    disclaimerDialog.getAcceptButton().setPressed(true);
                    disclaimerDialog.getAcceptButton().setEnabled(true);
                }
            }
        }
    };

    public void dismissOpenDialogs(){
        discoverDocumentManager.dismissOpenDialogs();
    }

    /**
     * The dialog is cancelled before handleGift runs. An unplayed gift is therefore only marked
     * here and plays when the request-12 response arrives.
     */
    public final void playGiftAndCloseDialog(GiftHolder giftHolder){
        if (readTerms) {
            disclaimerDialog.getAlertDialog().cancel();
            AppPreference.saveData(context, true, "is_disclaimer_viewed");
            handleGift(giftHolder);
            disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(context);
        } else {
            CustomCommonMessageUtils toast = new CustomCommonMessageUtils(context);
            toast.toastMessage(context.getString(R.string.license_full_text));
        }
    }

    /**
     * Opens the details first and only then saves the viewed flag, sends the report and closes the
     * dialog.
     */
    public final void openDetailsFragmentAndCloseDialog(Boolean isChild, DiscoverDetailsData response){
        if (readTerms) {
            openDiscoverDetailsFragment(isChild, response);
            AppPreference.saveData(context, true, "is_disclaimer_viewed");
            disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(context);
            disclaimerDialog.getAlertDialog().cancel();
        }
        else {
            CustomCommonMessageUtils toast = new CustomCommonMessageUtils(context);
            toast.toastMessage(context.getString(R.string.license_full_text));
        }
    }

    /**
     * Mirrors the direct path in handleDiscoverTabsList, including logging the opened event
     * without checking isRecommended.
     */
    public final void openHomeFragmentAndCloseDialog(DiscoverListData response){
        if(readTerms) {
            discoverTabManager.openDiscoverHome(response);
            logRecommendationOpenedEvent(context, this.recommendation);
            AppPreference.saveData(context, true, "is_disclaimer_viewed");
            disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(context);
            disclaimerDialog.getAlertDialog().cancel();
        }
        else {
            CustomCommonMessageUtils toast = new CustomCommonMessageUtils(context);
            toast.toastMessage(context.getString(R.string.license_full_text));
        }
    }

    //Disclaimer Callbacks
    @Override
    public void onCancel() {
        // After a cancel, the user must scroll to the end again before an accept is honoured.
        readTerms = false;
    }

    @Override
    public void onSuccess(String dialogName, int requestCode, Object content) {
        if(dialogName.equalsIgnoreCase("disclaimer_dialog")){
            // Codes 4 and 8 both come from openDiscoverTabAudio, the second one for Success
            // Stories children. Likewise 5 and 9 come from the video path and 6 and 10 from the
            // document path.
            if(requestCode == 4 ||
                    requestCode == 8) {
                if (content instanceof DiscoverAudios)
                    handleDisclaimer(readTerms, BundleConstants.RecommendationContentConstants.AUDIO.getValue(), content);
            }
            else if(requestCode == 5 ||
                    requestCode == 9){
                if (content instanceof DiscoverVideos)
                    handleDisclaimer(readTerms, BundleConstants.RecommendationContentConstants.VIDEO.getValue(), content);
            }
            else if(requestCode == 6 ||
                    requestCode == 10){
                if (content instanceof DiscoverDocuments)
                    handleDisclaimer(readTerms, BundleConstants.RecommendationContentConstants.DOCUMENT.getValue(), content);
            }
            else if(requestCode == 1 ||
                    requestCode == 2){
                if(content instanceof GiftHolder)
                    playGiftAndCloseDialog((GiftHolder)content);
            }
            else if(requestCode == 3){
                if(content instanceof DiscoverDetailsData)
                    openDetailsFragmentAndCloseDialog(false, (DiscoverDetailsData)content);
            }
            else if(requestCode == 7){
                if(content instanceof DiscoverDetailsData)
                    openDetailsFragmentAndCloseDialog(true, (DiscoverDetailsData)content);
            }
            else if(requestCode == 15){
                if(content instanceof DiscoverListData)
                    openHomeFragmentAndCloseDialog((DiscoverListData) content);
            }
        }
    }
}

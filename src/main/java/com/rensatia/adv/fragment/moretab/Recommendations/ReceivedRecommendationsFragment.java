/*
 * Shows the prospect's received recommendations, fetched from the server, with gift items and
 * welcome videos merged in and grouped by how far each item has been played. Each onResume starts
 * a fetch whose response comes back to onSuccess, since this fragment is passed in as the
 * callback. onSuccess parses recommendations, gifts and the welcome video, appends gifts not yet
 * present, and adds or moves the welcome video to the top. The list is drawn only when onEvent
 * receives played states over the event bus bound in onStart: states are copied onto the items,
 * which are then regrouped and bound to the RecyclerView. The shared recommendations list is
 * mutated in place at every step, so the order of calls matters.
 */
package com.rensatia.adv.fragment.moretab.Recommendations;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.adapter.ReceivedRecommendationAdapter;
import com.rensatia.adv.contentmanager.RecommendationManager;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.RecommendationManagerHandler;
import com.rensatia.adv.listener.StoragePermissionListener;
import com.rensatia.adv.model.analytics.AnalyticsContentStateInfo;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverVideos;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.serviceprovider.RecommendationsService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.RecommendationsServiceImpl;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.EventBusUtility;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import utils.CommonValidationsUtils;

/**
 * Acts as click listener for the done button and the adapter rows, as the manager's handler and as
 * an event-bus subscriber.
 */
public class ReceivedRecommendationsFragment extends BaseFragment implements View.OnClickListener, RecommendationsUtils.ReceivedRecommendationClickListener, RecommendationManagerHandler , IEventListner {

    public transient RecyclerView recommendationsRV;
    public transient TextView doneBtn;
    public transient RecommendationsService recommendationsService;
    public transient StoragePermissionListener storagePermissionListener;
    /**
     * Built while the fragment object is constructed, before it is attached, from whatever
     * getContext() returns at that point.
     */
    public S3Services s3Services = new S3ServicesImpl(getContext());

    /**
     * Created in onCreateView; the same object is also stored as storagePermissionListener.
     */
    public transient RecommendationManager recommendationManager = null;
    /**
     * Raw list of Recommendation objects; parsing, gift and welcome-video merging, state updates
     * and regrouping all work on this one instance.
     */
    public ArrayList recommendations;

    /**
     * Guards the viewed-analytics event so it is logged on the first successful display only, for
     * as long as this fragment instance lives.
     */
    public Boolean hasStarted = false;
    public Boolean isWelcomeVideoInRecommendations = false;
    public transient List<GiftHolder> gifts = new ArrayList<>();
    public DiscoverDetailsData welcomeVideo;

    /**
     * Packs the push tab id and the serializable recommendation list into the fragment's arguments
     * bundle.
     */
    public static ReceivedRecommendationsFragment getNewInstance(String tabIdFromPush, ArrayList recommendations) {
        ReceivedRecommendationsFragment receivedRecommendationsFragment = new ReceivedRecommendationsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.SettingsFragmentConstant.TAB_ID.getValue(), tabIdFromPush);
        bundle.putSerializable("recommendations", recommendations);
        receivedRecommendationsFragment.setArguments(bundle);
        return receivedRecommendationsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ui_received_recommendations, container, false);
        recommendationsService = new RecommendationsServiceImpl();
        // One RecommendationManager serves both as the content handler and as the
        // storage-permission listener used in onRequestPermissionsResult.
        storagePermissionListener = recommendationManager = new RecommendationManager(getContext(), this, this);
        initializeUIResources(v);
        addOnClickListner(this);
        return v;
    }

    public void initializeUIResources(View v) {
        recommendationsRV = v.findViewById(R.id.ui_received_recommendations_rv);
        doneBtn = v.findViewById(R.id.ui_received_recommendations_done_btn);
    }

    public void addOnClickListner(View.OnClickListener clickListener) {
        doneBtn.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ui_received_recommendations_done_btn) {
            // Clears both stored discover view names before leaving, so no stale discover screen
            // is restored after this one closes.
            AppPreference.saveValue(getActivity(), null, "discover_view_name");
            AppPreference.saveValue(getActivity(), null, "discover_child_view_name");
            getCompatibleActivity().onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding here lets onEvent receive the content-state list; the binding is released in
        // onDestroy.
        EventBusUtility.doBindBus(this);
    }

    @Override
    public void OnRecommendationClick(Recommendation recommendation) {
        // Opening content needs both a connection and a logged-in user; if either check fails, the
        // network-unavailable message is shown, even when the real cause is being logged out.
        if (CommonValidationsUtils.checkInternetConnection(getActivity()) && LPUtility.checkIfUserAlreadyLoggedIn(getContext())) {
            startProgressDialog(ApplicationConstants.DialogMessages.LOADING.getValue(), false);
            handleRecommendationContent(recommendation);
        } else {
            LPUtility.showDialogMessage(getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }

    }

    public final void handleRecommendationContent(Recommendation recommendation) {
        recommendationManager.handleProspectRecommendation(recommendation);
    }


    @Override
    public void onSuccess(String responseObject) {
        // Stopped before parsing, so the dialog also closes when parsing throws and the
        // server-not-responding message is shown instead.
        stopProgressDialog();
        try {
            recommendations = RecommendationsUtils.parseRecommendations(responseObject);
            gifts = RecommendationsUtils.parseGifts(responseObject);
            welcomeVideo = RecommendationsUtils.parseWelcomeVideo(responseObject);

            // With gifts present, mapGifts merges them and then calls mapWelcomeVideoIfRequired
            // itself, so each branch reaches the welcome-video step exactly once.
            if (gifts != null)
                mapGifts();
            else mapWelcomeVideoIfRequired();

        } catch (Exception exp) {
            DebugHelper.printException(exp);
            NetworkUtil.showServerNotResponding(getContext());
        }
    }

    @Override
    public void onCancel() {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    public final void getReceivedRecommendations() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(getString(R.string.loading_prospect_recommendations));
            // Passes this fragment as the callback, so the result arrives in onSuccess or
            // onCancel; both ids are read from stored preferences.
            recommendationsService.fetchRecommendationsForProsepect(getContext(), this, AppPreference.getValue(getContext(), "prospect_id"), AppPreference.getValue(getContext(), "ibo_id"));
        } else {
            DialogUtils.showDialogMessage(getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public final synchronized void showRecommendations() {

        // A null or empty list hides the RecyclerView; after createListsByStatus the list always
        // holds the three header rows, so this branch then always shows it.
        if (recommendations != null && !recommendations.isEmpty()) {
            recommendationsRV.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, so every state event redraws the whole list.
            ReceivedRecommendationAdapter recommendationAdapter = new ReceivedRecommendationAdapter(recommendations, getActivity(), this);
            recommendationsRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            recommendationsRV.setNestedScrollingEnabled(false);
            recommendationsRV.setAdapter(recommendationAdapter);

            if(!hasStarted)
            recommendationManager.logRecommendationsViewedEvent();
            if(!hasStarted)
            hasStarted=true;


            stopProgressDialog();
        } else {
            recommendationsRV.setVisibility(View.GONE);

        }
    }


    @Override
    public void dismissDialog() {
        stopProgressDialog();
    }

    @Override
    public void showError() {
        NetworkUtil.showServerNotResponding(getContext());
    }

    @Override
    public boolean isConnected() {
        return CommonValidationsUtils.checkInternetConnection(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Marks the recommendations tab as open and clears the pending flag before refetching, so
        // each return to the screen loads fresh data.
        saveFragmentState(true);
        RecommendationsUtils.setRecommendationsPending(getActivity(), false);
        getReceivedRecommendations();
    }

    public final void saveFragmentState(boolean status) {
        AppPreference.saveData(getActivity(), status, "PROSPECT_TAB_RECOMMENDATIONS");
    }

    @Override
    public void onStop() {
        super.onStop();
        stopProgressDialog();
        recommendationManager.dismissOpenDialogs();

        // onResume cleared the pending flag, so the open-tab state is reset here unless something
        // set recommendations pending again while the fragment was visible.
        if (!RecommendationsUtils.areRecommendationsPending(getContext()))
            saveFragmentState(false);
    }

    @Override
    public void onDestroy() {
        stopProgressDialog();
        EventBusUtility.doUnBindBus(this);
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only a result whose first permission is external storage write is handled; any other
        // result is ignored.
        if (permissions.length > 0 && android.Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0])) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Request code 9 also creates the internal directory before the listener is told
                // the permission was granted.
                if (requestCode == 9)
                    LPUtility.createAndGetInternalDirectoryPath();
                storagePermissionListener.onStoragePermissionGranted();
            } else {
                storagePermissionListener.onStoragePermissionRejected();
            }
        }
    }



    /**
     * Turns each gift into a Recommendation keyed by its SKU: MP3 gifts get type 1 with Audio
     * content, video gifts get type 2 with Video content, and any other product type keeps the
     * Recommendation defaults for type and content fields.
     */
    public final void mapGifts() {

        for (GiftHolder holder : gifts
        ) {
            Recommendation recommendation = new Recommendation();
            recommendation.setRecommendationContentId(holder.getSku());
            recommendation.setRecommendationTitle(holder.getProductName());
            recommendation.setRecommendationDescription(holder.getDescription());
            recommendation.setThumbnailUrl(holder.getThumbnailUrl());
            recommendation.setRecommended(false);
            if (holder.getProductType().equalsIgnoreCase("GiftProsMP3")) {

                recommendation.setRecommendationType(1);
                recommendation.setRecommendationContentType(getString(R.string.Audio));
                recommendation.setRecommendationContentGroup(getString(R.string.Gift));
            }
            if (holder.getProductType().equalsIgnoreCase("GiftProsVideo")) {

                recommendation.setRecommendationType(2);
                recommendation.setRecommendationContentType(getString(R.string.Video));
                recommendation.setRecommendationContentGroup(getString(R.string.Gift));

            }
            // Gifts added earlier in this loop are already in the list, so a SKU repeated among
            // the gifts is added only once.
            if (!isGiftAlreadyExist(holder))
                recommendations.add(recommendation);
        }
        mapWelcomeVideoIfRequired();
    }

    public final void mapWelcomeVideoIfRequired() {
        // Moves any existing welcome entry to the top and sets the flag when one is found; a new
        // welcome video is added only when none is present.
        checkIfWelcomeVideoInRecommendations(recommendations);
        if (!isWelcomeVideoInRecommendations) {
            mapWelcomeVideo();
        }
        // Asks the tracker to read content states; the list is drawn only once onEvent receives
        // them.
        AnalyticsTracker.getInstance(requireContext()).readContentState();
    }

    public final void mapWelcomeVideo() {

        // Each video becomes a type 5 Welcome recommendation; its thumbnail is a pre-signed S3 URL
        // for "<thumbUrlPostfix>/<thumbFileName>" in the configured bucket.
        for (DiscoverVideos discoverVideos : welcomeVideo.getDiscoverVideos()
        ) {
            Recommendation recommendation = new Recommendation();
            // getTabId() must be a numeric string; a non-numeric value throws
            // NumberFormatException, which onSuccess catches.
            recommendation.setRecommendationTabId(Integer.parseInt(welcomeVideo.getTabId()));
            recommendation.setRecommendationContentId(discoverVideos.getVideoId());
            recommendation.setRecommendationTitle(discoverVideos.getName());
            recommendation.setRecommendationDescription(discoverVideos.getName());
            recommendation.setThumbnailUrl(s3Services.getS3PreSignedUrl(s3Services.getS3BucketName(), discoverVideos.getThumbUrlPostfix() + "/" + discoverVideos.getThumbFileName()));
            recommendation.setRecommendationType(5);
            recommendation.setRecommendationContentType(getString(R.string.Video));
            recommendation.setRecommendationContentGroup(getString(R.string.Welcome));
            recommendation.setRecommended(false);
            recommendations.add(recommendation);
            // Re-run after each add so the welcome entry just appended moves to index 0.
            checkIfWelcomeVideoInRecommendations(recommendations);
            isWelcomeVideoInRecommendations=false;
        }
    }

    // Moves the welcome video, if present, to the top of the list
    public final void checkIfWelcomeVideoInRecommendations(List recommendations) {
        Recommendation recommendation=null;
        for (Recommendation recommendation1 : (List<Recommendation>) recommendations
        ) {
            if(recommendation1.getRecommendationContentGroup().equals(getString(R.string.Welcome))){
                isWelcomeVideoInRecommendations = true;
                recommendation=recommendation1;
            }
        }

        if(recommendation!=null) {
            recommendations.remove(recommendation);
            recommendations.add(0,recommendation);
        }
    }

    public final Boolean isGiftAlreadyExist(GiftHolder giftHolder) {
        // Matches on content id against the gift SKU, since mapGifts stores the SKU as the content
        // id.
        for (Recommendation recommendation : (ArrayList<Recommendation>) recommendations) {
            if (recommendation.getRecommendationContentId().equals(giftHolder.getSku()))
                return true;
        }
        return false;
    }

    @Subscribe
    public void onEvent(final List<AnalyticsContentStateInfo> analyticsContentStateInfos) {
        // Sets each matching item's state to the played state reported for its content id;
        // regrouping and display still run when the list is null or empty.
        if (analyticsContentStateInfos != null && !analyticsContentStateInfos.isEmpty()) {
            for (AnalyticsContentStateInfo analyticsContentStateInfo : analyticsContentStateInfos) {
                for (Recommendation recommendation : (ArrayList<Recommendation>) recommendations) {
                    if (analyticsContentStateInfo.getContentId().equals(recommendation.getRecommendationContentId())) {
                        recommendation.setState(analyticsContentStateInfo.getPlayedState());
                    }
                }
            }
        }
        createListsByStatus();
        showRecommendations();
    }

    // Regroups recommendations by played state, each group led by a header entry
    public final void createListsByStatus() {
        List<Recommendation> recommendedList = new ArrayList<>();
        List<Recommendation> playedList = new ArrayList<>();
        List<Recommendation> completedList = new ArrayList<>();

        recommendedList.add(new Recommendation(getString(R.string.steps_recommended),true));
        playedList.add(new Recommendation(getString(R.string.partially_played),true));
        completedList.add(new Recommendation(getString(R.string.completely_played),true));

        for (Recommendation recommendation : (ArrayList<Recommendation>) recommendations) {
            if (recommendation.getState().equals(BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_PLAYED.getValue()))
                playedList.add(recommendation);
            else if (recommendation.getState().equals(BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue()))
                completedList.add(recommendation);
            else {
                recommendedList.add(recommendation);
            }
        }
        // The list is cleared and refilled in place rather than replaced, so every holder of this
        // same list instance sees the new order.
        recommendations.clear();
        recommendations.addAll(recommendedList);
        recommendations.addAll(playedList);
        recommendations.addAll(completedList);

    }

}

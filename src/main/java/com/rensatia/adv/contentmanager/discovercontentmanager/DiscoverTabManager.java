package com.rensatia.adv.contentmanager.discovercontentmanager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.moretab.discover.DiscoverDetailsFragment;
import com.rensatia.adv.fragment.moretab.discover.DiscoverHomeFragment;
import com.rensatia.adv.listener.CommonFragmentFacade;
import com.rensatia.adv.listener.ContentResponseHandler;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.model.discover.discoverlist.DiscoverListData;
import com.rensatia.adv.model.discover.discoverlist.DiscoverListResponseHolder;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.DiscoverService;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.constants.ApplicationConstants;

/**
 * <h1>DiscoverTabManager </h1>
 * Manages all the data related to DISCOVER Tabs for example
 * WelcomeTab, DiscoverAudioTab, Discover DocumentTab etc
 */

public class DiscoverTabManager extends DiscoverContentManager implements ServerConnectListener {

    public DiscoverTabManager(Context context,
                              DiscoverService service,
                              ContentResponseHandler responseListener,
                              Fragment fragment) {
        super(context, service, responseListener, fragment);
    }

    /**
     * Find and return DiscoverTab based on ID
     *
     * @param tabId             - current tab id
     * @param discoverListResp- server response
     * @return - DiscoverListData
     */
    @Nullable
    public DiscoverListData findTab(Integer tabId, DiscoverListResponseHolder discoverListResp) {
        // Check Response
        if (discoverListResp.getResponse() != null && discoverListResp.getResponse().getData() != null) {

            // The response holds tab ids as strings, so the Integer id is turned into its decimal
            // string, e.g. 42 matches "42". A null tabId throws here.
            for (DiscoverListData tab : discoverListResp.getResponse().getData()) {
                if (tab.getTabId().equals(tabId.toString())) {
                    return tab;
                }
            }
        }
        return null;
    }

    /**
     * Find and return DiscoverTab based on Name e.g Welcome,
     * Discover-Audio,Discover-Documents etc
     *
     * @param tabName           - current tab name
     * @param discoverListResp- server response
     * @return - DiscoverListData
     */
    @Nullable
    public DiscoverListData findTab(String tabName, DiscoverListResponseHolder discoverListResp) {

        // Check Response
        if (discoverListResp.getResponse() != null && discoverListResp.getResponse().getData() != null) {

            // Names are matched ignoring case; the first match wins. discoverListResp itself must
            // not be null.
            for (DiscoverListData tab : discoverListResp.getResponse().getData()) {
                if (tab.getName().equalsIgnoreCase(tabName)) {
                    return tab;
                }
            }
        }
        return null;
    }

    /**
     * Get Discover Tab details with said tab id
     *
     * @param discoverTabId - tab id
     */
    public void getDiscoverTabDetails(String discoverTabId) {
        //Set callback responseHandler
        getDiscoverDetailsCallBack = new RestCallback(context, this,
                116);
        // Set service call
        getDiscoverDetailsCall =
                ApplicationController.getRestClient()
                        .getApiService().getDiscoverDetails(
                        discoverTabId,
                        AppPreference.getValue(context,
                                "ibo_id"),
                        AppPreference.getValue(context,
                                "prospect_id"));
        // Enqueue retrofit service task
        getDiscoverDetailsCall.enqueue(getDiscoverDetailsCallBack);
    }

    /**
     * Get All the list of Discover items
     */
    public void getListOfDiscoverItems() {
        //Set callback responseHandler
        getDiscoverListCallBack = new RestCallback(context, this,
                115);
        // Set service call
        getDiscoverListCall =
                ApplicationController.getRestClient()
                        .getApiService().getListOFDiscover(
                        AppPreference.getValue(context, "ibo_id") ,
                        AppPreference.getValue(context, "prospect_id"));
        // Enqueue retrofit service task
        getDiscoverListCall.enqueue(getDiscoverListCallBack);
    }

    /**
     * Stores which view was opened; trackAudioView and trackVideoView later read these stored
     * names to pick the parent tab.
     */
    public void logEventOnFirebaseBasedOnViewName(String discoverViewName,
                                                  DiscoverDetailsData discoverDetails) {
        //To check if data selected success stories
        if (discoverViewName != null && (discoverViewName.contains("Success Stories") || discoverDetails.getName().contains("Success Stories"))) {

            // Only the child name is saved, so the parent "discover_view_name" keeps the name of
            // the Success Stories tab.
            AppPreference.saveValue(context, discoverDetails.getName(), "discover_child_view_name");

            AnalyticsTracker.getInstance(context).
                    trackSuccessStoryOpenEvent(discoverDetails.getName(), discoverDetails.getTabId());

            DashboardNotificationsTracker.getInstance(context).trackSuccessStoryOpenEvent(discoverDetails.getName());
        }
        // For FAQ tab data
        else if (discoverViewName != null && "FAQ".equalsIgnoreCase(discoverViewName)) {
            // FAQ tabs are neither saved nor tracked.
            Log.d("Name", discoverDetails.getName());
        }

        // For all other tabs
        else {
            // Replaces the parent view name; the stored child name stays as it was and may be
            // stale.
            AppPreference.saveValue(context, discoverDetails.getName(), "discover_view_name");

            AnalyticsTracker.getInstance(context).trackDiscoverTabEvent(discoverDetails.getName(),discoverDetails.getTabId());

            DashboardNotificationsTracker.getInstance(context).trackDiscoverTabEvent(discoverDetails.getName());
        }
    }

    public void openDiscoverDetailsFragment(Boolean showTitle, DiscoverDetailsData discoverDetails ) {
        Fragment detailsFragment = new DiscoverDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ApplicationConstants.DiscoverTabConstants.TAB_ID.getValue(), discoverDetails.getTabId());
        bundle.putBoolean(ApplicationConstants.DiscoverTabConstants.IS_ACCESSED_BY_RECOMMENDATION.getValue(), true);
        if (showTitle) {
            // The title is the last word of the name split on single spaces, e.g. "Discover
            // Success Stories" gives "Stories".
            String[] splitedTitle = discoverDetails.getName().split(" ");
            bundle.putString(ApplicationConstants.DiscoverTabConstants.TITLE.getValue(), splitedTitle[splitedTitle.length-1]);
        }
        bundle.putString(BundleConstants.DiscoverAttachmentsParamConstant.MAIN_TAB_ID.getValue(),
                Integer.toString(27039));
        detailsFragment.setArguments(bundle);
        ((CommonFragmentFacade) context).
                pushFragments("tab_ibo_more", detailsFragment, true, true);
    }

    public void openDiscoverHome(DiscoverListData discoverListData){
        Fragment homeFragment = new DiscoverHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ApplicationConstants.DiscoverTabConstants.IS_ACCESSED_BY_RECOMMENDATION.getValue(), true);
        bundle.putString(ApplicationConstants.DiscoverTabConstants.TAB_ID.getValue(), discoverListData.getTabId());
        bundle.putSerializable(ApplicationConstants.DiscoverTabConstants.TAB_DATA.getValue(), discoverListData);
        homeFragment.setArguments(bundle);
        ((CommonFragmentFacade) context).
                pushFragments("tab_ibo_more", homeFragment, true, true);
    }

    /**
     * Receives the Success Response from Server Connection Task
     * Declared in ServerConnectListener
     *
     * @param response - Server Response object
     * @param tag      - task id for trace down
     */
    @Override
    public void onSuccess(Object response, int tag) {
        // Tags other than 115 and 116 are ignored without any notice.
        switch (tag) {
            // Discover list request
            case 115:
                // 13 and 14 are the codes the listener receives for list and details responses.
                responseListener.onSuccess(13,response);
                break;

            // Discover details request
            case 116:
                responseListener.onSuccess(14, response);
                break;
        }
    }


    /**
     * Server Responses with errors will be passed through
     * this callback.
     * <p>
     * Failure Responses should be handled by corresponding
     * view tasks.
     *
     * @param response - Server Response object
     * @param tag      - task id for trace down
     */
    @Override
    public void onFailure(ServerResponse response, int tag) {
        //Delegate Failure
        responseListener.onFailure(response.getMessage());
    }

}

/*
 * Shows the info sessions the user has joined, fetched from the server for the member id stored
 * under the "prospect_id" preference. When the nids argument is present, request 142 asks only for
 * those ids; otherwise request 141 asks for all. Offline, a message is shown and the rows of the
 * INFO_SESSION table are listed instead. A successful response is deduplicated, shown, and written
 * over that table, so later offline loads show the last server result. isServerResponsePending is
 * set only by the id-filtered request and cleared by either response path; onResume re-issues the
 * load while it is still set.
 */
package com.rensatia.adv.fragment.moretab.infosession;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.rensatia.adv.adapter.MyInfoSessionAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.model.infosession.InfoSessionResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import utils.CommonValidationsUtils;

/**
 * Fragment listing the info sessions the user has joined.
 */

public class MyInfoSessionFragment extends BaseFragment implements View.OnClickListener,
        ServerConnectListener {

    private static final long serialVersionUID = 1L;
    public transient ListView listOfMyInfoServices;
    public transient DBAdapter dbAdapter;
    /**
     * Holds the most recently enqueued request; each new load overwrites it.
     */
    public transient Call joinedInfoSessionsCall;
    /**
     * Ids from the arguments; when empty, every joined session is requested.
     */
    public String nids;
    public transient LinearLayout layoutNoInfoSessions;
    /**
     * Set true only after the id-filtered request is enqueued, and cleared in the response handler
     * and onFailure.
     */
    public boolean isServerResponsePending = false;

    public transient RestCallback joinedInfoSessionsCallback;

    /**
     * Public static create instance of this class
     *
     * @return An instance of MyInfoSessionFragment class
     */
    public static MyInfoSessionFragment newInstance(String tabId) {
        // Without an N_ID entry, nids stays unset and every joined session is loaded.
        MyInfoSessionFragment myInfoSessionFrag = new MyInfoSessionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.MyInfoSessionFragmentConstant.TAB_ID.getValue(), tabId);
        myInfoSessionFrag.setArguments(bundle);
        return myInfoSessionFrag;
    }

    /**
     * Public static create instance of this class
     *
     * @return An instance of MyInfoSessionFragment class
     */
    public static MyInfoSessionFragment newInstance(String tabId, String nids) {
        MyInfoSessionFragment myInfoSessionFrag = new MyInfoSessionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.MyInfoSessionFragmentConstant.TAB_ID.getValue(), tabId);
        bundle.putString(BundleConstants.MyInfoSessionFragmentConstant.N_ID.getValue(), nids);
        myInfoSessionFrag.setArguments(bundle);
        return myInfoSessionFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getBundleValues(getArguments());
        }
    }

    /**
     * This method will retrieve bundle values
     *
     * @param bundle fragment arguments
     */
    public final void getBundleValues(Bundle bundle) {
        // Expects a non-null bundle; onCreate only calls this when arguments exist.
        if (bundle.containsKey(BundleConstants.MyInfoSessionFragmentConstant.N_ID.getValue())) {
            this.nids = bundle.getString(BundleConstants.MyInfoSessionFragmentConstant.N_ID.getValue());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated on every call, so each new view starts a fresh load.
        View view = inflater.inflate(R.layout.ui_my_info_session_list, container, false);


        // initialize all UI elements
        initializeUIResources(view);

        // Load the list
        loadInfoSessionsFromList();

        return view;
    }

    /**
     * Initialize all UI elements.
     *
     * @param view Main layout reference.
     */
    public void initializeUIResources(View view) {
        listOfMyInfoServices = view.findViewById(R.id.listOfMyInfoServices);
        layoutNoInfoSessions = view.findViewById(R.id.layout_no_info_session);
        ImageButton refreshButton = view.findViewById(R.id.refresh_btn);
        refreshButton.setOnClickListener(this);
        // Must be set before any load runs: both the offline path and the response handler use
        // dbAdapter.
        dbAdapter = DBAdapter.getInstance(getActivity());
    }

    // Load the list, filtered by the given ids when present
    public void loadInfoSessionsFromList() {
        // An empty nids selects the unfiltered request.
        if (CommonValidationsUtils.isEmpty(nids)) {
            loadList();

        } else {
            loadList(nids);
        }
    }

    // Load the joined info sessions with the given ids
    public final void loadList(String nids) {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_INVITED_SESSIONS.getValue());
            getJoinedInfoSessionsWithIdsFromNetwork(AppPreference.getValue(_getActivity(), "prospect_id"), nids);
            // Set after enqueueing; the callback runs later, so the handler's reset still follows.
            isServerResponsePending = true;
        } else {
            getInfoSessionDataFromDb();
        }
    }

    // Load all joined info sessions
    public final void loadList() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_INVITED_SESSIONS.getValue());
            // This path does not set the pending flag, so onResume will not re-issue it.
            getJoinedInfoSessionsFromNetwork(AppPreference.getValue(_getActivity(), "prospect_id"));
        } else {
            getInfoSessionDataFromDb();
        }
    }

    // This method will get the details from DB when internet connection is off
    public final void getInfoSessionDataFromDb() {
        // The message appears even when cached rows follow. The query reads the whole table, so
        // the nids filter is not applied offline.
        LPUtility.showDialogMessage(_getActivity(),
                getResources().getString(R.string.network_is_not_availabe));
        ArrayList<InfoSessionBeanImpl> infoDataList = (ArrayList<InfoSessionBeanImpl>) dbAdapter
                .getData(InfoSessionBeanImpl.class.getName(),
                        "select * from INFO_SESSION");
        // An empty cache leaves the list and the empty-state layout as they were.
        if (infoDataList != null && !infoDataList.isEmpty()) {
            MyInfoSessionAdapter adapter = new MyInfoSessionAdapter(getActivity(), R.layout.ui_info_session_row, infoDataList);
            listOfMyInfoServices.setAdapter(adapter);
        }
    }

    public final void refreshButtonClicked() {
        // Refresh reruns the same path as the first load, including the nids filter.
        reloadInfoSession();
    }

    public final void reloadInfoSession() {
        loadInfoSessionsFromList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Load Info Session
            case R.id.refresh_btn: {
                // Falls through to default, which only breaks.
                refreshButtonClicked();
            }
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a filtered request was still pending when the fragment resumes, the dialog is closed
        // and the load is issued again.
        if (isServerResponsePending) {
            stopProgressDialog();
            loadInfoSessionsFromList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    //<editor-fold desc="getJoinedInfoSession">
    public final void getJoinedInfoSessionsFromNetwork(String lpMemberId) {
        // Code 141 loads all joined sessions and 142 loads those with the given ids; onSuccess
        // sends both to the same handler.
        joinedInfoSessionsCallback = new RestCallback(getContext(), this, 141);
        joinedInfoSessionsCall = ApplicationController.getRestClient().getApiService().getListOfJoinedInfoSessionFromNetwork(lpMemberId);
        joinedInfoSessionsCall.enqueue(joinedInfoSessionsCallback);
    }

    public final void getJoinedInfoSessionsWithIdsFromNetwork(String lpMemberId, String nid) {
        joinedInfoSessionsCallback = new RestCallback(getContext(), this, 142);
        joinedInfoSessionsCall = ApplicationController.getRestClient().getApiService().getListOfJoinedInfoSessionWithIDs(lpMemberId, nid);
        joinedInfoSessionsCall.enqueue(joinedInfoSessionsCallback);
    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        switch (requestCode) {
            case 141:
            case 142:
                handleGetJoinedInfoSessionsCallResponse((InfoSessionResponseHolder) object);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse, int requestCode) {
        // Dismiss progress dialog
        stopProgressDialog();

        // Show Retry dialog
        NetworkUtil.showServerNotResponding(getContext());
        // Clearing the flag stops onResume from retrying after a failure.
        isServerResponsePending = false;
    }

    public final void handleGetJoinedInfoSessionsCallResponse(InfoSessionResponseHolder infoSessionResponse) {
        // A null holder or a null message shows the empty-state layout, as does empty data below.
        if (infoSessionResponse == null || infoSessionResponse
                .getResponse().getMessage() == null) {
            layoutNoInfoSessions.setVisibility(View.VISIBLE);
            listOfMyInfoServices.setVisibility(View.GONE);
        } else if (infoSessionResponse.getResponse().getData() != null
                && !infoSessionResponse.getResponse().getData().isEmpty()) {
            List<InfoSessionBeanImpl> infoSessionList = infoSessionResponse
                    .getResponse().getData();
            // Deduplicates by equals(). The first item is always kept; later items are kept only
            // when not already present and their nid is non-empty. For example, [A, A-copy, B with
            // empty nid] gives [A] when A-copy equals A.
            List filteredInfoSessionList = new ArrayList<>();
            if (!infoSessionList.isEmpty()) {
                filteredInfoSessionList.add(infoSessionList.get(0));
                for (InfoSessionBeanImpl impl : infoSessionList) {
                    if (!filteredInfoSessionList.contains(impl) && !CommonValidationsUtils.isEmpty(impl.getNid())) {
                        filteredInfoSessionList.add(impl);
                    }
                }
            }

            MyInfoSessionAdapter adapter = new MyInfoSessionAdapter(getActivity(), R.layout.ui_info_session_row, filteredInfoSessionList);
            listOfMyInfoServices.setAdapter(adapter);
            layoutNoInfoSessions.setVisibility(View.GONE);
            listOfMyInfoServices.setVisibility(View.VISIBLE);
            // Clears the table before inserting, so the cache holds exactly this response, which
            // is only the filtered subset when nids was given.
            dbAdapter.deleteItem("delete from INFO_SESSION");
            dbAdapter.insertRecordList(filteredInfoSessionList);
        } else {
            layoutNoInfoSessions.setVisibility(View.VISIBLE);
            listOfMyInfoServices.setVisibility(View.GONE);
        }
        // Runs for every outcome, so the dialog closes and the pending flag resets even when the
        // empty state is shown.
        stopProgressDialog();
        isServerResponsePending = false;
    }
    //</editor-fold>
}

/*
 * Lists the IBOs linked to the saved prospect id and opens a chat with the one tapped. When the
 * view is created, fetchIBOs queues a REST call with request code 159. onSuccess passes a matching
 * reply to handleGetIBOsCallResponse, which fills the list, sets the click handler and saves the
 * list to the database. The progress dialog opened before the call is closed on both the success
 * path and the failure path.
 */
package com.rensatia.adv.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.bean.beanimpl.MyChatBuddiesBeanImpl;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.ibo.IBO;
import com.rensatia.adv.model.ibo.IBOResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.chatutils.IBOAdapter;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

import java.util.List;

public class IBOListFragment extends BaseFragment implements View.OnClickListener, ServerConnectListener {

    public String prospectId;
    public transient List iboList;
    public transient ListView iboListView;
    public String tabId;

    public static IBOListFragment newInstance(String tabId) {
        IBOListFragment fragment = new IBOListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.IBOListFragmentConstant.TAB_ID.getValue(), tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getArguments() != null) {
            this.getBundleValues(this.getArguments());
        }
    }

    public final void getBundleValues(Bundle arguments) {
        this.tabId = arguments.getString(BundleConstants.IBOListFragmentConstant.TAB_ID.getValue());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.ui_my_ibo_list_layout, container, false);
        this.initializeUIResources(view);
        this.addOnClickListner(this);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void initializeUIResources(View view) {
        // Read again each time the view is created. If no prospect id is saved, no request is made
        // and the list stays empty.
        this.prospectId = AppPreference.getValue(_getActivity(), "prospect_id");
        iboListView = view.findViewById(R.id.iboList);
        Log.d("IBOLIST", "ProspectId " + prospectId);
        if (this.prospectId != null && !this.prospectId.isEmpty()) {
            fetchIBOs();
        }

    }

    public void addOnClickListner(View.OnClickListener listener) {

    }

    @Override
    public void onClick(View v) {

    }

    public final void fetchIBOs() {
        // Closed by handleGetIBOsCallResponse or onFailure, whichever callback runs.
        startProgressDialog();
        // The request code 159 goes with the callback and is checked again in onSuccess to route
        // the reply.
        RestCallback callback = new RestCallback(getContext(), this, 159);
        ApplicationController.getRestClient().getApiService().getIBOs(prospectId).enqueue(callback);
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // Replies carrying any other request code are ignored.
        if (requestCode == 159) {
            handleGetIBOsCallResponse((IBOResponseHolder) response);
        }
    }

    @Override
    public void onFailure(ServerResponse response, int requestCode) {
        NetworkUtil.showServerNotResponding(this.getContext());
        stopProgressDialog();
    }

    public final void handleGetIBOsCallResponse(IBOResponseHolder response) {
        if (response != null) {
            Log.d("IBOLIST", response.toString());
            // The IBO entries sit under response, then data, then memberId in the reply.
            iboList = response.getResponse().getData().getMemberId();
            // A null or empty list sets no adapter and saves nothing to the database.
            if (iboList != null && !iboList.isEmpty()) {
                IBOAdapter iboAdapter = new IBOAdapter(getActivity(), iboList);
                iboListView.setAdapter(iboAdapter);
                iboListView.setFastScrollEnabled(true);
                iboListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Log.d("IBOLIST", "openfireid " + ((IBO) iboList.get(position)).getOpenfireId());


                        MyChatBuddiesBeanImpl ibo = new MyChatBuddiesBeanImpl();
                        ibo.setOpfid(((IBO) iboList.get(position)).getOpenfireId());
                        // The display name is the first and last name joined by a space, so "Ana"
                        // and "Lee" become "Ana Lee".
                        ibo.setName(((IBO) iboList.get(position)).getFirstName() + " " + ((IBO) iboList.get(position)).getLastName());

                        _getActivity().pushFragments(tabId, ChatBoardFragment.newInstance(tabId, ibo), true, true);
                    }
                });
                // save locally
                SMNetworkUtility.persistIBOListInDb(iboList, getContext());
            }
        }
        // Runs even when the response is null, so the dialog never stays open after a reply.
        stopProgressDialog();
    }
}

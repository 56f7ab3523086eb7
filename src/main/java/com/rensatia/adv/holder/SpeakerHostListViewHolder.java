/*
 * Binds one speaker or host row, showing a display name and member id, and loads that member's
 * info sessions when the row is tapped. The tap goes through loadInfoSessions, which uses two
 * flags fixed at construction. isFromMoreFragment chooses between the local session service and
 * the REST API, and isCurrentlySelectedSpeaker chooses the speaker query or the host query. Local
 * results go straight to the InfoSessionListener, on the calling thread. Network results come back
 * to this holder through a RestCallback, tagged with a request code, and the holder passes them on
 * unchanged to requestListener.
 */
package com.rensatia.adv.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.listener.InfoSessionListener;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.model.speaker.SpeakerHostData;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.SessionInfoService;
import com.rensatia.adv.serviceprovider.impl.SessionInfoServiceImpl;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SpeakerHostListViewHolder extends BaseViewHolder implements ServerConnectListener {

    /**
     * Receives every network success or failure forwarded by onSuccess and onFailure, together
     * with the request code that was set when the call was made.
     */
    public ServerConnectListener requestListener;

    public TextView name;

    public TextView value;

    public View view;

    /**
     * True runs the speaker query and false runs the host query, on both the local and the network
     * paths.
     */
    public boolean isCurrentlySelectedSpeaker;

    public Context context;

    public RestCallback getInfoSessionsByHostCallBack;

    public RestCallback getInfoSessionsBySpeakerCallBack;

    public Call getInfoSessionsByHostCall;

    public Call getInfoSessionsBySpeakerCall;

    public transient SessionInfoService sessionInfoRequestService;

    /**
     * Final, so a holder always loads from the same source: true reads the local service, false
     * calls the network.
     */
    public final boolean isFromMoreFragment;

    public InfoSessionListener getInfoSessionsFromDBListener;

    public SpeakerHostListViewHolder(View v, Context context, ServerConnectListener requestListener, InfoSessionListener listner,
                                     boolean isSpeaker, boolean isFromMoreFragment) {
        this.view = v;
        this.context = context;
        this.requestListener = requestListener;
        this.isCurrentlySelectedSpeaker = isSpeaker;
        this.getInfoSessionsFromDBListener = listner;
        this.isFromMoreFragment = isFromMoreFragment;
        initComponents(v);

    }

    public void initComponents(View v) {
        // The session service is created here from the row view's context, so initComponents must
        // run before any database lookup.
        sessionInfoRequestService = new SessionInfoServiceImpl(v.getContext());
        name = v.findViewById(R.id.ui_two_line_tv_name);
        value = v.findViewById(R.id.ui_two_line_tv_value);
    }


    public void updateUI(final SpeakerHostData item) {
        // With no host name, the first and last names are joined with one space; for example "Ana"
        // and "Lee" show as "Ana Lee".
        if (item.getHostName() == null) {
            name.setText(item.getFirstName() + " " + item.getLastName());
        } else {
            name.setText(item.getHostName());
        }
        value.setText(item.getMemberId());
        // The lambda captures this item, so rebinding a recycled row replaces the listener and a
        // tap always uses the latest member id.
        view.setOnClickListener(v -> loadInfoSessions(item.getMemberId()));
    }

    public final void getInfoSessionsByHostFromDB(String hostId) {
        // Copying into a new list casts each element to InfoSessionBeanImpl; any other element
        // type throws ClassCastException before the listener is called.
        ArrayList listBasedOnHost = (ArrayList) sessionInfoRequestService.getInfoSessionListBasedOnHost(hostId);
        List infoSessionBeanImpls = new ArrayList();
        for (int i = 0; i < listBasedOnHost.size(); i++) {
            infoSessionBeanImpls.add((InfoSessionBeanImpl) listBasedOnHost.get(i));
        }
        // Called synchronously even when the list is empty, so the listener must handle an empty
        // result.
        getInfoSessionsFromDBListener.processData(infoSessionBeanImpls);
    }

    public final void getInfoSessionsBySpeakerFromDB(String speakerId) {
        ArrayList listBasedOnSpeaker = (ArrayList) sessionInfoRequestService.getInfoSessionListBasedOnSpeaker(speakerId);
        List infoSessionBeanImpls = new ArrayList();
        for (int i = 0; i < listBasedOnSpeaker.size(); i++) {
            infoSessionBeanImpls.add((InfoSessionBeanImpl) listBasedOnSpeaker.get(i));
        }
        getInfoSessionsFromDBListener.processData(infoSessionBeanImpls);
    }

    /**
     * Mapping used here: from the More screen, a speaker reads by speaker and a host reads by
     * host, both locally; elsewhere the same choice is made over the network.
     */
    public final void loadInfoSessions(String id) {
        if (isFromMoreFragment) {
            if (!isCurrentlySelectedSpeaker) {
                getInfoSessionsByHostFromDB(id);
            } else {
                getInfoSessionsBySpeakerFromDB(id);
            }
        } else {
            if (isCurrentlySelectedSpeaker) {
                getInfoSessionsBySpeaker(id);
            } else {
                getInfoSessionsByHost(id);
            }
        }
    }

    public final void getInfoSessionsByHost(String id) {
        // Request code 145 goes back with the result, so requestListener can tell host results
        // from speaker results, which use 146; each tap replaces the stored call and callback.
        getInfoSessionsByHostCallBack = new RestCallback(context, this, 145);
        getInfoSessionsByHostCall = ApplicationController.getRestClient().getApiService().getListOfInfoSessionForHostFromNetwork(id);
        getInfoSessionsByHostCall.enqueue(getInfoSessionsByHostCallBack);
    }

    public final void getInfoSessionsBySpeaker(String id) {
        // Request code 146 marks speaker results when they reach requestListener.
        getInfoSessionsBySpeakerCallBack = new RestCallback(context, this, 146);
        getInfoSessionsBySpeakerCall = ApplicationController.getRestClient().getApiService().getListOfInfoSessionForSpeakerFromNetwork(id);
        getInfoSessionsBySpeakerCall.enqueue(getInfoSessionsBySpeakerCallBack);
    }

    @Override
    public void onSuccess(Object data, int requestCode) {
        // Passes data and request code through unchanged, so the request code alone tells host
        // results from speaker results.
        requestListener.onSuccess(data, requestCode);
    }

    @Override
    public void onFailure(ServerResponse serverResponse, int requestCode) {
        requestListener.onFailure(serverResponse, requestCode);
    }
}

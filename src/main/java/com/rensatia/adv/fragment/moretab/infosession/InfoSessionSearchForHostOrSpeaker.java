/*
 * Shows a list of hosts or speakers and, once one is picked, that person's info sessions, for
 * either selecting sessions or only browsing them. The fragment arguments set the mode. A
 * speaker/host flag chooses which list is shown, and the "FROM MORE FRAGMENT" source switches to
 * browse mode with a plain row layout, a tab id and full (non-preview) rows. Without that source
 * the list comes from the server through RestCallback requests 147/148. With it, the list is built
 * from local data via SessionInfoService and deduplicated into SpeakerHostData rows. Server
 * results return through onSuccess/onFailure by request code, and session lists arrive there
 * (codes 145/146) or through processData; either path replaces the host/speaker adapter with an
 * InfoSessionAdapter that the Done button hands to InfoSessionProcessUtil.
 */
package com.rensatia.adv.fragment.moretab.infosession;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.rensatia.adv.adapter.InfoSessionAdapter;
import com.rensatia.adv.adapter.SpeakerHostListAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.InfoSessionListener;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.model.infosession.InfoSessionResponseHolder;
import com.rensatia.adv.model.speaker.SpeakerHostData;
import com.rensatia.adv.model.speakerlist.SpeakerHostListResponseHolder;
import com.rensatia.adv.model.speakers.SpeakerListData;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.SessionInfoService;
import com.rensatia.adv.serviceprovider.impl.SessionInfoServiceImpl;
import com.rensatia.adv.util.InfoSessionProcessUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

import utils.CommonValidationsUtils;

/**
 * This Fragment lists hosts or speakers and their info sessions.
 */
public class InfoSessionSearchForHostOrSpeaker extends BaseFragment implements View.OnClickListener,
        ServerConnectListener, InfoSessionListener {

    private static final long serialVersionUID = 1L;
    /**
     * Cached root view; onCreateView inflates and loads data only while this is null, so a
     * recreated view reuses the existing tree and list.
     */
    public transient View view;
    public transient SessionInfoService sessionInfoRequestService;
    public transient ListView listOfInfoServices;
    public transient InfoSessionAdapter adapter;
    public transient Button doneButton;
    /**
     * Set only in browse mode ("tab_ibo_more"); otherwise null when passed to InfoSessionAdapter.
     */
    public String tabId;
    /**
     * Row layout for InfoSessionAdapter, chosen in getBundleValues; stays 0 when "EXTRAS KEY"
     * holds a value other than "FROM MORE FRAGMENT".
     */
    public int rowResource;
    /**
     * Passed to InfoSessionAdapter; cleared only in browse mode.
     */
    public boolean onlyPreview = true;
    public transient ImageButton btnRefresh;
    public transient TextView tvTitle;
    /**
     * True when opened with "FROM MORE FRAGMENT": picks local data over the network and the browse
     * header text.
     */
    public boolean isFromMoreFragment;
    /**
     * True lists speakers, false lists hosts; read from "EXTRAS_KEY_IS_SPEAKER_OR_HOST".
     */
    public boolean isCurrentlySelectedSpeaker;


    /**
     * Public static create instance of this class
     *
     * @return An instance of InfoSessionSearchForHostOrSpeaker class
     */
    public static InfoSessionSearchForHostOrSpeaker newInstance(boolean isSpeakerOrHost) {
        // No "EXTRAS KEY" is stored, so getBundleValues picks the checkbox row layout and
        // onCreateView fetches the list from the network.
        InfoSessionSearchForHostOrSpeaker infoSessionSearchFrag = new InfoSessionSearchForHostOrSpeaker();
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRAS_KEY_IS_SPEAKER_OR_HOST", isSpeakerOrHost);
        infoSessionSearchFrag.setArguments(bundle);
        return infoSessionSearchFrag;
    }

    public static InfoSessionSearchForHostOrSpeaker newInstance(String fromActivity, boolean isSpeakerOrHost) {
        InfoSessionSearchForHostOrSpeaker infoSessionSearchFrag = new InfoSessionSearchForHostOrSpeaker();
        Bundle bundle = new Bundle();
        // Only "FROM MORE FRAGMENT" (compared ignoring case) turns on browse mode; any other value
        // leaves the mode fields at their defaults.
        bundle.putString("EXTRAS KEY", fromActivity);
        bundle.putBoolean("EXTRAS_KEY_IS_SPEAKER_OR_HOST", isSpeakerOrHost);
        infoSessionSearchFrag.setArguments(bundle);
        return infoSessionSearchFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Runs in onCreate so the mode flags are set before onCreateView reads them.
            getBundleValues(getArguments());
        }
    }

    /**
     * This method will retrieve bundle values
     *
     * @param bundle fragment arguments
     */
    public final void getBundleValues(Bundle bundle) {
        if (bundle != null) {
            // getBoolean gives false when the key is absent, which means host mode.
            isCurrentlySelectedSpeaker = bundle.getBoolean("EXTRAS_KEY_IS_SPEAKER_OR_HOST");
        }
        if (bundle != null && bundle.containsKey("EXTRAS KEY")) {
            if (bundle.getString("EXTRAS KEY").equalsIgnoreCase("FROM MORE FRAGMENT")) {
                isFromMoreFragment = true;
                rowResource = R.layout.ui_info_session_row;
                tabId = "tab_ibo_more";
                onlyPreview = false;
            }
        } else {
            // Reached when the bundle is null or has no "EXTRAS KEY", i.e. the selection mode with
            // checkboxes.
            rowResource = R.layout.ui_info_session_row_checkbox;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup group, Bundle savedInstanceState) {
        if (view == null) {
            view = inflator.inflate(R.layout.ui_info_session_list, group, false);
            // The service must exist before the local loaders below run.
            sessionInfoRequestService = new SessionInfoServiceImpl(getContext());
            initializeUIResources(view);
            setTitle();
            addOnClickListner(this);
            // The list stays empty until a loader attaches an adapter.
            listOfInfoServices.setAdapter(null);
            // Selection mode loads from the server. Browse mode reads stored speakers or stored
            // info sessions (whose hosts are extracted) locally.
            if (!isFromMoreFragment) {
                loadListOfHostsOrSpeakers();
            } else {
                if (isCurrentlySelectedSpeaker) {
                    getListOfSpeakersFromDB();
                } else {
                    getListOfHostsInfoSessionFromDB();
                }
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        ViewUtils.removeExtraneousChildern(view);
        super.onDestroyView();
    }

    /**
     * Get reference of all the views.
     *
     * @param v Layout view.
     */
    public void initializeUIResources(View v) {
        tvTitle = v.findViewById(R.id.textView7);
        listOfInfoServices = v.findViewById(R.id.lsitOfInfoServices);
        doneButton = v.findViewById(R.id.doneButton);
        btnRefresh = v.findViewById(R.id.refresh_btn);
        // Done stays hidden until populateAttachedInfoSessionsList shows a session list.
        doneButton.setVisibility(View.GONE);
        v.findViewById(R.id.rl_searchFiledContainer_infoSessionList).setVisibility(View.GONE);
    }

    /**
     * This will set list header title
     */
    public final void setTitle() {
        // Initial header for the host/speaker list; replaced by a session header once sessions are
        // shown.
        String title;
        if (isCurrentlySelectedSpeaker) {
            title = getResources().getString(R.string.info_session_list_header_speakers);
        } else {
            title = getResources().getString(R.string.info_session_list_header_host);
        }
        tvTitle.setText(title);
    }

    /**
     * Add on click listener on each Components.
     *
     * @param onClickListener, listener
     */
    public void addOnClickListner(View.OnClickListener onClickListener) {
        doneButton.setOnClickListener(onClickListener);
        // Refresh shares this listener, but onClick acts only on the Done id.
        btnRefresh.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.doneButton:
                // adapter is the InfoSessionAdapter built by loadListView and stays null until a
                // session list has been shown.
                InfoSessionProcessUtil.onInfoSessionSelectionComplete(adapter, _getActivity());
                break;

            default:
                break;
        }
    }

    // Loads the list of speakers or hosts from the network when online
    public void loadListOfHostsOrSpeakers() {
        // Offline, only a message is shown and nothing loads. Online, the progress dialog started
        // here is dismissed by the response handler or onFailure.
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            String dialogMessage;
            if (isCurrentlySelectedSpeaker) {
                dialogMessage = ApplicationConstants.DialogMessages.GET_SPEAKERS.getValue();
            } else {
                dialogMessage = ApplicationConstants.DialogMessages.GET_HOSTS.getValue();
            }
            startProgressDialog(dialogMessage);
            if (isCurrentlySelectedSpeaker) {
                getListOfSpeakersFromNetwork();
            } else {
                getListOfHostsFromNetwork();
            }
        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    //<editor-fold desc="InfoSession">
    // get all infoSessions from DB
    public final void getListOfHostsInfoSessionFromDB() {
        List listOfAllInfoSession = sessionInfoRequestService.getInfoSessionList(null);
        // Nothing is shown when the stored list is empty or the activity reports it went to
        // background, so the list keeps the null adapter.
        if ((listOfAllInfoSession != null && !listOfAllInfoSession.isEmpty()) && !getIboTabActivity().getIsAppWentToBackground()) {
            loadListOfHostsOrSpeakers(convertToHostDataList(listOfAllInfoSession));
        }
    }
    //</editor-fold>

    //<editor-fold desc="speaker">
    // get List of speakers from db
    public final void getListOfSpeakersFromDB() {
        List listOfAllSpeakers = sessionInfoRequestService.getSpeakersList(null);
        // Same guard as the host path: an empty result or a backgrounded app leaves the list
        // blank.
        if ((listOfAllSpeakers != null && !listOfAllSpeakers.isEmpty()) && !getIboTabActivity().getIsAppWentToBackground()) {
            loadListOfHostsOrSpeakers(convertToSpeakerDataList(listOfAllSpeakers));
        }
    }


    //convert speaker datatype to SpeakerHostData
    public final List convertToSpeakerDataList(List list) {
        // Keeps the first entry per non-empty uid. For example, entries with uids "7", "7" and ""
        // give one row whose memberId is "7" and whose eventId is that entry's nid.
        List<SpeakerHostData> filteredList = new ArrayList<>();
        if (list != null) {
            Set<String> set = new HashSet<>();
            for (Object object : list) {
                SpeakerListData data = (SpeakerListData) object;
                if (!data.getUid().isEmpty() && set.add(data.getUid())) {
                    SpeakerHostData speakerHostData = new SpeakerHostData();
                    speakerHostData.setFirstName(data.getFirstName());
                    speakerHostData.setLastName(data.getLastName());
                    speakerHostData.setMemberId(data.getUid());
                    speakerHostData.setEventId(data.getNid());
                    filteredList.add(speakerHostData);
                }
            }
        }
        return filteredList;
    }
    //</editor-fold>

    //<editor-fold desc="host">
    //convert host datatype to SpeakerHostData
    public final List convertToHostDataList(List list) {
        // Skips entries with an empty host name and deduplicates by host member id. For example,
        // hosts ("Ann", id 3), ("Ann", id 3) and ("", id 4) give a single row for id 3.
        List<SpeakerHostData> filteredList = new ArrayList<>();
        if (list != null) {
            Set<String> set = new HashSet<>();
            for (Object object : list) {
                InfoSessionBeanImpl beanImpl = (InfoSessionBeanImpl) object;
                if (!beanImpl.getHost().isEmpty() && set.add(beanImpl.getHostMemberId())) {
                    SpeakerHostData speakerHostData = new SpeakerHostData();
                    speakerHostData.setHostName(beanImpl.getHost());
                    speakerHostData.setHostMemberId(beanImpl.getHostMemberId());
                    filteredList.add(speakerHostData);
                }
            }
        }
        return filteredList;
    }
    //</editor-fold>

    //<editor-fold desc="loadListView">
    public final void loadListView(final List infoSessionList) {
        // Posted to the UI thread so it may be called from any thread. A null or empty list keeps
        // the current adapter, so the host/speaker list stays visible.
        _getActivity().runOnUiThread(() -> {
            if (infoSessionList != null && !infoSessionList.isEmpty()) {
                // Replacing the adapter swaps the host/speaker rows for session rows, and the
                // field is what the Done button later reads.
                adapter = new InfoSessionAdapter(_getActivity(), rowResource, infoSessionList, null, tabId, onlyPreview);
                listOfInfoServices.setAdapter(adapter);
                listOfInfoServices.setFastScrollEnabled(true);
                adapter.notifyDataSetChanged();
            }
        });
    }
    //</editor-fold>

    //  This will load speakers or hosts data into custom adapter
    public final void loadListOfHostsOrSpeakers(List listOfHostsOrSpeakers) {
        // Sorts the caller's list in place, with a SpeakerHostData instance acting as the
        // Comparator.
        Collections.sort(listOfHostsOrSpeakers, new SpeakerHostData());
        SpeakerHostListAdapter hostListAdapter = new SpeakerHostListAdapter(_getActivity(),
                R.layout.ui_two_line_row, listOfHostsOrSpeakers, this, this,
                isCurrentlySelectedSpeaker, isFromMoreFragment);
        // This fragment is passed to the adapter in both listener positions.
        listOfInfoServices.setAdapter(hostListAdapter);
        listOfInfoServices.setFastScrollEnabled(true);
    }

    //<editor-fold desc="getInfoSessionsByhostOrSpeaker">

    // This will get Get InfoSessions of host or speaker
    public final void handleGetInfoSessionsByhostOrSpeakerResponse(
            InfoSessionResponseHolder allInfoSesionResonpose) {
        // If the holder, its response or its data is null, only the progress dialog is dismissed
        // and the title stays unchanged.
        if (allInfoSesionResonpose != null
                && allInfoSesionResonpose.getResponse() != null
                && allInfoSesionResonpose.getResponse().getData() != null) {
            if (isFromMoreFragment) {
                tvTitle.setText(getResources().getString(R.string.browse_info_session_list_header));
            } else {
                tvTitle.setText(getResources().getString(R.string.select_info_session_list_header));
            }
            handleInfoSessionListData(allInfoSesionResonpose);
        } else {
            stopProgressDialog();
        }
    }

    public final void handleInfoSessionListData(InfoSessionResponseHolder allInfoSesionResonpose) {
        List<InfoSessionBeanImpl> infoSessionList = allInfoSesionResonpose.getResponse().getData();
        // Sessions already selected, used to pre-check matching rows; getInstance(true) is the
        // call the code makes here.
        List<InfoSessionBeanImpl> infoSessionResponseDataList = TemplatesViewFields.getInstance(true)
                .getInfoSessionResponseDataList();
        if (infoSessionList != null && !infoSessionList.isEmpty()) {
            populateAttachedInfoSessionsList(infoSessionList, infoSessionResponseDataList);
        } else {
            stopProgressDialog();
        }
    }

    /**
     * Marks each incoming session checked when its nid matches a selected session's nid, ignoring
     * case. For example, incoming "A1" and "B2" against selected "a1" checks only the first.
     * Unmatched rows keep their current state, and a null selection list skips marking.
     */
    public final void populateAttachedInfoSessionsList(List<InfoSessionBeanImpl> infoSessionList, List<InfoSessionBeanImpl> infoSessionResponseDataList) {
        if (infoSessionResponseDataList != null) {
            for (int i = 0; i < infoSessionList.size(); i++) {
                for (int j = 0; j < infoSessionResponseDataList.size(); j++) {
                    if (infoSessionList.get(i).getNid()
                            .equalsIgnoreCase(infoSessionResponseDataList.get(j).getNid())) {
                        infoSessionList.get(i).setChecked(true);
                        break;
                    }
                }
            }
        }
        // Done appears together with the session list.
        getActivity().runOnUiThread(() -> {
            doneButton.setVisibility(View.VISIBLE);
            loadListView(infoSessionList);


        });
    }
    //</editor-fold>

    //<editor-fold desc="getListOFSpeakers/host">
    public final void getListOfSpeakersFromNetwork() {
        // Request code 147 marks the speaker list and 148 the host list; onSuccess and onFailure
        // route on these codes.
        RestCallback getListOFSpeakersCallback = new RestCallback(getContext(), this, 147);
        Call<SpeakerHostListResponseHolder> call = ApplicationController.getRestClient().getApiService().getListOfSpeakersFromNetwork();
        call.enqueue(getListOFSpeakersCallback);
    }

    public final void getListOfHostsFromNetwork() {
        RestCallback getListOfHostsCallback = new RestCallback(getContext(), this, 148);
        Call<SpeakerHostListResponseHolder> call = ApplicationController.getRestClient().getApiService().getListOfHostsFromNetwork();
        call.enqueue(getListOfHostsCallback);
    }

    public final void handleGetHostsOrSpeakersListResponse(SpeakerHostListResponseHolder holder) {
        // Dismissed first so the dialog closes on every outcome. An empty list leaves the list
        // view as it was.
        stopProgressDialog();
        if (holder != null && holder.getResponse() != null && holder.getResponse().getData() != null) {
            List<SpeakerHostData> listOfHostOrSpeakers = holder.getResponse().getData();
            if (listOfHostOrSpeakers != null && !listOfHostOrSpeakers.isEmpty()) {
                loadListOfHostsOrSpeakers(listOfHostOrSpeakers);
            }
        } else {
            stopProgressDialog();
        }
    }
    //</editor-fold>

    @Override
    public void onSuccess(Object object, int requestCode) {
        // Each cast assumes the code matches its response type: 145/146 carry session lists,
        // 147/148 carry host or speaker lists.
        switch (requestCode) {
            // info sessions by host or speaker
            case 145:
            case 146:
                handleGetInfoSessionsByhostOrSpeakerResponse((InfoSessionResponseHolder) object);
                break;
            // list of speakers / list of hosts
            case 147:
            case 148:
                handleGetHostsOrSpeakersListResponse((SpeakerHostListResponseHolder) object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse, int requestCode) {
        // For the four known codes, the dialog is closed and the server-not-responding prompt is
        // shown. Other codes are ignored.
        switch (requestCode) {
            case 145:
            case 146:
            case 147:
            case 148:
                // Dismiss progress dialog
                stopProgressDialog();

                // Show Retry dialog
                NetworkUtil.showServerNotResponding(getContext());
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processData(List list) {
        // Shows a session list supplied through InfoSessionListener. Unlike
        // populateAttachedInfoSessionsList, it neither pre-checks rows nor shows Done.
        if (isFromMoreFragment) {
            tvTitle.setText(getResources().getString(R.string.browse_info_session_list_header));
        } else {
            tvTitle.setText(getResources().getString(R.string.select_info_session_list_header));
        }
        loadListView(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}

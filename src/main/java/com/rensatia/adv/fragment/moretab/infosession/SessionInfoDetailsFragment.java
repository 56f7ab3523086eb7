/*
 * Shows the details of one info session and lets the user join it, call, send email, open a map or
 * open a Zoom link. The bean passed to newInstance travels through the arguments into data, and
 * its nid drives every load. onCreateView binds the views and sets their visibility by user type.
 * It then either reads the session and its speakers from the local store through
 * SessionInfoService, when isUserIBO() is true, or requests event details from the server. Server
 * replies reach onSuccess, routed by request code 143 or 144; event details fill the page and are
 * written back to the store, while address and streamCommunicationUrl are set during rendering and
 * read later by click handlers.
 */
package com.rensatia.adv.fragment.moretab.infosession;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.model.speakers.EvenDetail;
import com.rensatia.adv.model.speakers.EventDetailData;
import com.rensatia.adv.model.speakers.EventDetailsResponseHolder;
import com.rensatia.adv.model.speakers.SpeakerListData;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.SessionInfoService;
import com.rensatia.adv.serviceprovider.impl.SessionInfoServiceImpl;
import com.rensatia.adv.util.BundleConstants.SessionInfoDetailsFragmentConstant;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.CommonValidationsUtils;

/**
 * Acts as its own click listener and as the ServerConnectListener for both REST calls, so every
 * callback lands on this instance.
 */
public class SessionInfoDetailsFragment extends BaseFragment implements
        View.OnClickListener, ServerConnectListener {
    private static final long serialVersionUID = 1L;
    /**
     * The view references, the bean and the service are transient, so Java serialization of this
     * object skips them; onCreate and onCreateView set them again.
     */
    public transient TextView infoSessionHeader;
    public transient TextView host;
    public transient TextView description;
    public transient TextView startDate;
    public transient TextView endDate;
    public transient TextView city;
    public transient TextView zip;
    public transient TextView state;
    public transient TextView country;
    public transient TextView streetAddress;
    public transient TextView phone;
    public transient TextView email;
    public transient TextView zoomLink;
    public transient LinearLayout zoomLinkLayout;
    public transient TextView mapLocation;
    public transient LinearLayout layoutListOfSpeakers;
    public transient Button btnJoinInfoSesssion;
    public transient ImageButton refreshBtn;
    /**
     * Session bean taken from the arguments; its nid keys both the server request and the local
     * lookups, and its name is always the header source.
     */
    public transient InfoSessionBeanImpl data;
    /**
     * Street, city, state and country joined with commas in setMapLocationText and handed to the
     * map launcher; it stays null until server data has been drawn for a non-IBO user.
     */
    public String address;
    /**
     * Set only when the server returns a non-empty stream URL; read by launchZoom.
     */
    public String streamCommunicationUrl;
    public transient SessionInfoService sessionInfoRequestService;

    /**
     * Only place that stores the bean in the arguments; a fragment built any other way leaves data
     * null, and the load in onCreateView then fails on data.getNid().
     */
    public static SessionInfoDetailsFragment newInstance(InfoSessionBeanImpl obj) {
        SessionInfoDetailsFragment fragment = new SessionInfoDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(SessionInfoDetailsFragmentConstant.INFO_SESSION_BEAN.getValue(), obj);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be null when the fragment is constructed directly; data then stays unset.
        if (getArguments() != null)
            getBundleValues(getArguments());
    }

    public final void getBundleValues(Bundle args) {
        data = (InfoSessionBeanImpl) args
                .getSerializable(SessionInfoDetailsFragmentConstant.INFO_SESSION_BEAN.getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.ui_session_details, container, false);
        // Must run first: it creates sessionInfoRequestService and binds the views that the
        // listener setup and the load below depend on.
        initializeUIResources(view);
        addOnClickListner(this);
        // The join button starts hidden on every view creation.
        btnJoinInfoSesssion.setVisibility(View.GONE);
        handleInfoSessionsDetailsLoad();
        return view;
    }

    public final void handleInfoSessionsDetailsLoad() {
        loadInfoSessionDetails();
    }

    public final void loadInfoSessionDetails() {
        // Non-IBO users always fetch from the server; IBO users read what an earlier fetch stored
        // locally.
        if (!isUserIBO()) {
            refresh();
        } else {
            // get(0) expects at least one stored session row for this nid; an empty result throws
            // before anything is drawn.
            ArrayList<InfoSessionBeanImpl> infoSessionDetails = (ArrayList<InfoSessionBeanImpl>) sessionInfoRequestService
                    .getInfoSessionList(data.getNid());
            ArrayList<SpeakerListData> SpeakersList = (ArrayList<SpeakerListData>) sessionInfoRequestService
                    .getSpeakersList(data.getNid());
            loadPageFromDbData(infoSessionDetails.get(0), SpeakersList);
        }
    }

    public final void refresh() {
        // Without a connection only a dialog is shown, and the views keep whatever they already
        // display.
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.LOADING.getValue());
            // The progress dialog opened above is closed in handleEventDetails or in onFailure.
            getEventDetails(data.getNid());
        } else {
            LPUtility.showDialogMessage(_getActivity(),
                    getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public void initializeUIResources(View view) {
        LinearLayout phoneLayout = (LinearLayout) view
                .findViewById(R.id.phone);
        sessionInfoRequestService = new SessionInfoServiceImpl(getContext());
        infoSessionHeader = view.findViewById(R.id.textView2);
        host = view.findViewById(R.id.tvhost);
        description = view.findViewById(R.id.tvdescription);
        startDate = view.findViewById(R.id.tvstartdate);
        endDate = view.findViewById(R.id.tvenddate);
        city = view.findViewById(R.id.tvcity);
        zip = view.findViewById(R.id.tvzip);
        state = view.findViewById(R.id.tvstate);
        country = view.findViewById(R.id.tvcountry);
        streetAddress = view.findViewById(R.id.tvstreet_address);
        phone = view.findViewById(R.id.tvphone);
        email = view.findViewById(R.id.tv_sessiondetail_email_value);

        zoomLink = view.findViewById(R.id.tvzoomlink);
        zoomLinkLayout = view.findViewById(R.id.zoomlink);
        mapLocation = view.findViewById(R.id.tvmaplocation);
        layoutListOfSpeakers = view.findViewById(R.id.listOfSpeakers);
        refreshBtn = view.findViewById(R.id.refresh_btn);
        btnJoinInfoSesssion = view.findViewById(R.id.sendMessage);
        // Non-IBO users see only the header and address block; phone, speakers, description,
        // dates, host and email rows are removed.
        if (!LPUtility.isUserIBO(getContext())) {
            phoneLayout.setVisibility(View.GONE);
            layoutListOfSpeakers.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            refreshBtn.setVisibility(View.INVISIBLE);
            view.findViewById(R.id.description).setVisibility(View.GONE);
            view.findViewById(R.id.startdate).setVisibility(View.GONE);
            view.findViewById(R.id.enddate).setVisibility(View.GONE);
            view.findViewById(R.id.speakersession).setVisibility(View.GONE);
            view.findViewById(R.id.host).setVisibility(View.GONE);
            view.findViewById(R.id.ll_sessiondetail_email).setVisibility(View.GONE);

            // For non-IBO users the map and Zoom rows stay visible only when the build config
            // enables them.
            if (!BuildConfigFactory.getCurrentBuildConfig().isViewOnMapAndJoinViaZoomEnabled()) {
                view.findViewById(R.id.zoomlink).setVisibility(View.GONE);
                view.findViewById(R.id.maplocation).setVisibility(View.GONE);
            }

        } else {
            // IBO users never see the map and Zoom rows, which matches setMapLocationText filling
            // the map text only for non-IBO users.
            view.findViewById(R.id.zoomlink).setVisibility(View.GONE);
            view.findViewById(R.id.maplocation).setVisibility(View.GONE);
        }
    }

    public void addOnClickListner(View.OnClickListener _listener) {
        // Only these two views get listeners here; phone, email, map and Zoom get theirs later,
        // and only when they have content to act on.
        btnJoinInfoSesssion.setOnClickListener(_listener);
        refreshBtn.setOnClickListener(_listener);
    }

    public final void onJoinSessionInfoAction() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            // The member id is the stored prospect_id preference; the reply arrives in onSuccess
            // under request code 144.
            joinInfoSession(data.getNid(),
                    AppPreference.getValue(_getActivity(),
                            "prospect_id"));
            startProgressDialog(ApplicationConstants.DialogMessages.JOINING_SESSION.getValue());
            // Hiding the button means it cannot be tapped again while the join request runs.
            btnJoinInfoSesssion.setVisibility(View.GONE);
        } else {
            LPUtility.showDialogMessage(_getActivity(),
                    getResources().getString(R.string.network_is_not_availabe));
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids without a branch are ignored.
        int id = v.getId();
        if (id == R.id.sendMessage) {
            onJoinSessionInfoAction();
        } else if (id == R.id.refresh_btn) {
            refresh();
        } else if (id == R.id.tvphone) {
            launchDialler();
        } else if (id == R.id.tv_sessiondetail_email_value) {
            // The address is read back from the view, so it is whatever setEmailText wrote; that
            // view has a listener only when a real address was set.
            String toEmail = email.getText().toString();
            LPUtility.launchEmail(_getActivity(), toEmail);
        } else if (id == R.id.tvmaplocation) {
            launchMap();
        } else if (id == R.id.tvzoomlink) {
            launchZoom();
        }
    }

    public final void launchMap() {
        LPUtility.launchMap(getActivity(), address);
    }

    public final void launchZoom() {
        LPUtility.launchZoom(getActivity(), streamCommunicationUrl);
    }

    public final void launchDialler() {
        // phone has a listener only when a number was set, so the N/A placeholder never reaches
        // the dialler.
        String phoneno = phone.getText().toString().trim();
        LPUtility.launchCall(getActivity(), phoneno);
    }

    /*******
     * UI handling for common layout
     ********/
    public final void loadPageFromDbData(InfoSessionBeanImpl data, ArrayList<SpeakerListData> speakersData) {
        // The header always uses the fragment's argument bean (this.data), not the parameter that
        // shadows it; the name passes through trimString with a limit of 30, and an empty name
        // shows N/A.
        infoSessionHeader
                .setText(!CommonValidationsUtils.isEmpty(this.data.getName()) ? com.rensatia.adv.util.validation.CommonValidationsUtils
                        .trimString(this.data.getName(), 30, false) : "N/A");
        host.setText(!CommonValidationsUtils.isEmpty(data.getHost()) ?
                data.getHost() : "N/A");
        // Dates get no N/A fallback; getFormatedDateForInfoSession alone decides what is shown.
        startDate.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateForInfoSession(data.getStartDate()));
        endDate.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateForInfoSession(data.getEndDate()));
        city.setText(!CommonValidationsUtils.isEmpty(data.getCity()) ?
                data.getCity() : "N/A");
        zip.setText(!CommonValidationsUtils.isEmpty(data.getZip()) ?
                data.getZip() : "N/A");
        state.setText(!CommonValidationsUtils.isEmpty(data.getState()) ?
                data.getState() : "N/A");
        country.setText(!CommonValidationsUtils.isEmpty(data.getCountry()) ?
                data.getCountry() : "N/A");
        streetAddress.setText(!CommonValidationsUtils.isEmpty(data.getStreetAddress()) ?
                data.getStreetAddress() : "N/A");

        // Phone, email and speakers are drawn only on this database path; loadPageFromServerData
        // leaves them as they were.
        setDescriptionText(data);
        setPhoneText(data);
        setEmailText(data);
        addSpeakersToLayout(speakersData);
    }

    public final void loadPageFromServerData(EventDetailData eventDetailData) {
        // Fills the same header and address fields from the server event, then the map and Zoom
        // rows that only this path sets; the description here is plain text, without the link
        // detection of setDescriptionText.
        EvenDetail eventDetail = eventDetailData.getEventDetail();
        infoSessionHeader
                .setText(!CommonValidationsUtils.isEmpty(this.data.getName()) ? com.rensatia.adv.util.validation.CommonValidationsUtils
                        .trimString(this.data.getName(), 30, false) : "N/A");
        host.setText(!CommonValidationsUtils.isEmpty(eventDetail.getHost()) ?
                eventDetail.getHost() : "N/A");
        description.setText(!CommonValidationsUtils.isEmpty(eventDetail.getDescription()) ?
                eventDetail.getDescription() : "N/A");
        startDate.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateForInfoSession(eventDetail.getStartDate()));
        endDate.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateForInfoSession(eventDetail.getEndDate()));
        city.setText(!CommonValidationsUtils.isEmpty(eventDetail.getCity()) ?
                eventDetail.getCity() : "N/A");
        zip.setText(!CommonValidationsUtils.isEmpty(eventDetail.getZip()) ?
                eventDetail.getZip() : "N/A");
        state.setText(!CommonValidationsUtils.isEmpty(eventDetail.getState()) ?
                eventDetail.getState() : "N/A");
        country.setText(!CommonValidationsUtils.isEmpty(eventDetail.getCountry()) ?
                eventDetail.getCountry() : "N/A");
        streetAddress.setText(!CommonValidationsUtils.isEmpty(eventDetail.getStreetAddress()) ?
                eventDetail.getStreetAddress() : "N/A");

        setMapLocationText(eventDetail);
        setZoomLinkText(eventDetail);
    }

    public final void handleEventDetails(EventDetailsResponseHolder response) {
        // A null holder or inner response skips rendering and storing but still closes the
        // progress dialog.
        if (response != null && response.getResponse() != null) {
            if (response.getResponse().getData() != null) {
                loadPageFromServerData(response.getResponse().getData());
                if(response.getResponse().getData().getEventSpeakers()!=null && !response.getResponse().getData().getEventSpeakers().isEmpty()){
                    for (SpeakerListData speakerListData : response.getResponse().getData().getEventSpeakers()) {
                        // Each speaker is stamped with the event's nid before the whole data set
                        // goes to insertInfoSessionDetails; the database path later reads speakers
                        // back by nid.
                        speakerListData.setNid(response.getResponse().getData().getEventDetail().getNid());
                    }
                }
                // Stored only when data is present, so a reply without data leaves the local copy
                // untouched.
                sessionInfoRequestService.insertInfoSessionDetails(response.getResponse().getData());
            }
            stopProgressDialog();
        }
        stopProgressDialog();
    }

    public final void addSpeakersToLayout(List<SpeakerListData> speakerListData) {
        if (speakerListData != null && !speakerListData.isEmpty()) {
            // Cleared only when there are speakers to show; a null or empty list leaves any
            // existing rows in place.
            layoutListOfSpeakers.removeAllViews();
            // SpeakerListData also serves as the Comparator that orders the rows; the sort
            // reorders the caller's list in place.
            Collections.sort(speakerListData, new SpeakerListData());
            for (SpeakerListData speaker : speakerListData) {
                addSpeaker(speaker);
            }
        }
    }

    public final void setMapLocationText(EvenDetail eventDetail) {
        if (!isUserIBO()) {
            mapLocation.setText(this.getResources().getString(R.string.info_session_view_on_map));
            mapLocation.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Example: street 1 Main St, city Springfield, state IL and country US give 1 Main
            // St,Springfield,IL,US.
            address = eventDetail.getStreetAddress() + ","
                    + eventDetail.getCity() + "," + eventDetail.getState() + "," + eventDetail.getCountry();
            // The listener is attached only here, so the map row responds to taps only after
            // server data has been drawn.
            mapLocation.setOnClickListener(this);
        }
    }

    public final void setZoomLinkText(EvenDetail eventDetail) {
        // An empty URL hides the whole Zoom row rather than showing a link with nothing behind it.
        if (!eventDetail.getStreamCommunicationUrl().isEmpty()) {
            streamCommunicationUrl = eventDetail.getStreamCommunicationUrl();
            zoomLink.setText(this.getResources().getString(R.string.info_session_join_via_zoom));
            zoomLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            zoomLink.setOnClickListener(this);
        } else {
            zoomLinkLayout.setVisibility(View.GONE);
        }
    }

    public final void setEmailText(InfoSessionBeanImpl data) {
        // The listener is attached only for a real address, so tapping the N/A placeholder does
        // nothing.
        if (!CommonValidationsUtils.isEmpty(data.getEmail())) {
            email.setText(data.getEmail());
            email.setOnClickListener(this);
        } else {
            email.setText("N/A");
        }
    }

    public final void setPhoneText(InfoSessionBeanImpl data) {
        if (!CommonValidationsUtils.isEmpty(data.getPhone())) {
            phone.setText(data.getPhone());
            phone.setOnClickListener(this);
        } else {
            phone.setText("N/A");
        }
    }

    public final void setDescriptionText(InfoSessionBeanImpl data) {
        if (!CommonValidationsUtils.isEmpty(data.getDescription())) {
            description.setText(data.getDescription());
            // Web URLs inside the description become tappable links, coloured blue by the next
            // line.
            Linkify.addLinks(description, Linkify.WEB_URLS);
            description.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.blue));
        } else {
            description.setText("N/A");
        }
    }

    public final void addSpeaker(SpeakerListData speaker) {
        // Inflated against the container so its layout params apply, but not attached; addView
        // below attaches it.
        View rowView = _getActivity().getLayoutInflater().inflate(
                R.layout.ui_speaker_list_row, layoutListOfSpeakers, false);
        TextView speakerName = rowView.findViewById(R.id.textView1);
        TextView speakerDate = rowView.findViewById(R.id.textView2);
        // The label is built before trimming, so the Speaker: prefix counts toward the limit of
        // 30.
        speakerName.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.trimString(
                "Speaker: " + speaker.getFirstName() + " " + speaker.getLastName(), 30, false));
        speakerDate.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateForInfoSession(speaker.getStartDate()));
        layoutListOfSpeakers.addView(rowView);

        ImageView line = new ImageView(getContext());
        int colorGray = ContextCompat.getColor(getContext(), R.color.dark_silver);
        line.setBackgroundColor(colorGray);
        // A LayoutParams height of 1 is one pixel at full width; a divider follows every row, the
        // last one included.
        line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)); // Set the height of the divider
        layoutListOfSpeakers.addView(line);
    }

    public final void getEventDetails(String nid) {
        // Request code 143 tags this call so that onSuccess routes the reply to
        // handleEventDetails.
        RestCallback<EventDetailsResponseHolder> callback =
                new RestCallback<EventDetailsResponseHolder>(getContext(), this, 143);

        // enqueue runs the call asynchronously; the result comes back to onSuccess or onFailure on
        // this fragment.
        ApplicationController.getRestClient().getApiService()
                .getEventDetails(nid)
                .enqueue(callback);
    }

    public final void joinInfoSession(String nodeId, String memberId) {
        // Request code 144 routes the reply to handleJoinInfoSessionResponse.
        RestCallback<CommonMessgaeHolder> callback =
                new RestCallback<CommonMessgaeHolder>(getContext(), this, 144);

        ApplicationController.getRestClient().getApiService()
                .joinInfoSessionEvent(nodeId, memberId)
                .enqueue(callback);
    }

    public final void handleJoinInfoSessionResponse(CommonMessgaeHolder response) {
        // The success dialog needs a non-null message and a true status; any other reply ends
        // without a message, and the progress dialog closes in either case.
        if (response != null && response.getResponse() != null && response.getResponse().getMessage() != null
                && response.getResponse().isStatus()) {
            getCommonMessagesUtils().okBtnDialog(ApplicationConstants.DialogMessages.INFO_SESSION_JOINED.getValue(),
                    _getActivity());
        }
        stopProgressDialog();
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // Replies with any other request code are ignored.
        switch (requestCode) {
            case 143:
                handleEventDetails((EventDetailsResponseHolder) response);
                break;
            case 144:
                handleJoinInfoSessionResponse((CommonMessgaeHolder) response);
                break;
        }
    }

    @Override
    public void onFailure(ServerResponse response, int requestCode) {
        // Failures of both requests are handled the same way: the dialog closes and a generic
        // server-not-responding message is shown.
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

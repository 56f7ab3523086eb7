/*
 * Lists the gifts a member has given to one prospect under audio, video and course tabs, and lets
 * the member resend a web gift. onCreate reads the prospect id and login flag from the arguments,
 * and onCreateView inflates the layout once and requests the audio gifts. Tab clicks either redraw
 * a cached list or fetch again, and replies come back through onSuccess(Object, int), routed by
 * request id 121 or 124, or through onSuccess(String) for courses. A resend goes from
 * resendWebGift through a database read of the prospect, an optional phone check answered in
 * onValidation, a confirmation dialog and resendGift, to handleReSendGiftResponse. The pending
 * resend list lives in the shared SendGiftsPresist instance and is cleared on each way the resend
 * can end.
 */
package com.rensatia.adv.fragment.iboprospects.gifts;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.rensatia.adv.adapter.CoursesGivenAdapter;
import com.rensatia.adv.adapter.GiftGivenAdapter;
import com.rensatia.adv.adapter.SectionListAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.SectionListView;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.ResendWebgift;
import com.rensatia.adv.listener.TwilioPhoneLookUpListener;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.course.Course;
import com.rensatia.adv.model.course.CoursesData;
import com.rensatia.adv.model.course.CoursesResponseHolder;
import com.rensatia.adv.model.gift.BaseGiftModel;
import com.rensatia.adv.model.gift.SendGiftsResponse;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftReceiverDataHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftReceiverHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.GiftService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.GiftServiceImpl;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.CoursesUtil;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaHeaderUtil;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.SendGiftsPresist;
import com.rensatia.adv.util.common.SendMessageUtil;
import com.rensatia.adv.util.comparators.SectionListItemComparator;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.PhoneNumberUpdateDialog;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import utils.CommonValidationsUtils;

/**
 * Acts as its own click listener, course-fetch listener (IEventListner), REST callback target, row
 * resend handler and phone-validation listener, so every reply lands back in this fragment's
 * fields.
 */
public class GiftsGivenFragment extends BaseFragment implements View.OnClickListener, IEventListner, ServerConnectListener, ResendWebgift, TwilioPhoneLookUpListener {

    private static final long serialVersionUID = 1L;
    public transient Button giftMultiple, courseView, videoView, audioView;
    public transient TextView tvGiftGivenHeader;
    public transient FrameLayout giftsView;
    public transient TableLayout audioVideoHeader;
    public transient DBAdapter mDbAdapter;
    public transient View view;
    public transient String prospectId;
    public transient GiftGivenAdapter giftsAdapter;
    public transient SectionListView list;
    public transient GiftService giftService;

    public transient LinearLayout giftsRevokeLabelLayout;
    public transient GiftReceiverDataHolder giftGivenData;

    public transient Boolean hasProspectLoggedIn;
    public transient LtdPAProspectInfo mProspectInfo;
    public transient GiftHolder resendGiftHolder;

    public transient SectionListAdapter sectionAdapter;
    public transient SendGiftsPresist giftsPresist;
    public transient MediaHeaderUtil headerUtil;
    /**
     * Holds "audio", "video" or "course"; it starts as "audio" to match the first
     * loadGivenGiftList(false) call, and handleReceivedGiftsResponse reads it to decide which
     * cached list to draw.
     */
    public String selectedTab = "audio";

    /**
     * Caches filled by processData and reused when the user switches back to a tab; a tab whose
     * list is empty is fetched from the network again instead.
     */
    public List audioGifts = new ArrayList();
    public List videoGifts = new ArrayList();
    /**
     * Replaced as a whole by each successful course reply in onSuccess(String).
     */
    public List courses = new ArrayList();
    public boolean isVideoSharingEnable;
    public boolean isCoursesFeatureEnabled;
    /**
     * When true, handleReceivedGiftsResponse returns after onRequestCompelte and no gift list is
     * drawn.
     */
    public boolean isFromInviteTab;
    /**
     * Filled from the prospect's database row in setProspectInfoAndSendGift and sent as
     * receiver_firstname and receiver_lastname by prepareApiBody; they stay empty until a resend
     * has started.
     */
    public String receiverFirstName = "";
    public String receiverLastName = "";
    public transient S3Services s3Services;
    /**
     * Built once in onCreate and passed to CoursesUtil.buildCoursesThumbnails when course data
     * arrives.
     */
    public transient AWSCredentials myCredentials;

    public GiftsGivenFragment() {
    }

    /**
     * Reads the access and secret keys from s3Services, so it can only run after s3Services has
     * been assigned, as onCreate does.
     */
    private BasicAWSCredentials getAWSCredentials() {
        return new BasicAWSCredentials(s3Services.getS3AccessKey(), s3Services.getS3SecretKey());
    }

    /**
     * Returns a new instance of this fragment for the given prospect.
     */
    public static GiftsGivenFragment newInstance(String prospectId, String hasProspectLoggedIn) {

        // The login flag travels as a String and is turned back into a Boolean in getBundleValues.
        GiftsGivenFragment fragment = new GiftsGivenFragment();
        Bundle args = new Bundle();
        args.putString(BundleConstants.GiftsGivenFragmentConstant.PROSPECT_ID.getValue(), prospectId);
        args.putString(BundleConstants.GiftsGivenFragmentConstant.HAS_PROSPECT_LOGGED_IN.getValue(), hasProspectLoggedIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both build flags are read once here; initializeUIResources and the tab header depend on
        // them, so they must be set before onCreateView runs.
        this.isVideoSharingEnable = BuildConfigFactory.getCurrentBuildConfig().isVideoSharingEnable();
        this.isCoursesFeatureEnabled = BuildConfigFactory.getCurrentBuildConfig().isCoursesFeatureEnabled();
        s3Services = new S3ServicesImpl(getContext());
        // Must follow the line above, because getAWSCredentials reads from s3Services.
        myCredentials = getAWSCredentials();

        // Without arguments prospectId and hasProspectLoggedIn stay null.
        if (getArguments() != null) {
            getBundleValues(getArguments());
        }

        // Gift service and the persisted resend list are needed by the network and resend paths,
        // so they are set up before any view exists.
        initResources();
    }

    private void initResources() {
        giftService = new GiftServiceImpl(getContext());
        giftsPresist = SendGiftsPresist.getInstance();
    }

    /**
     * Eagerly loads all required values from bundle
     *
     * @param bundle
     */
    private void getBundleValues(Bundle bundle) {

        prospectId = bundle.getString(BundleConstants.GiftsGivenFragmentConstant.PROSPECT_ID.getValue());
        // Boolean.valueOf(String) yields true only for "true" in any letter case; null or any
        // other text gives false.
        hasProspectLoggedIn = Boolean
                .valueOf(bundle.getString(BundleConstants.GiftsGivenFragmentConstant.HAS_PROSPECT_LOGGED_IN.getValue()));

        this.setProspectId(this.prospectId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle bundle) {
        // The inflated view is kept across view recreation, so returning to this fragment reuses
        // the same hierarchy and does not refetch the gifts.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.ui_gift_given_users, rootView, false);
            // Must run first: the visibility check, the listeners and the list load all use views
            // and mDbAdapter set up in initializeUIResources.
            this.initializeUIResources(this.view);
            handleGiftsRevokeLabelVisibility();
            this.addOnClickListner(this);
            loadGivenGiftList(false);
        }
        return this.view;
    }

    public final void handleGiftsRevokeLabelVisibility() {
        // The revoke label is shown only when the build enables revoking and the audio or video
        // tab is selected; the course tab always hides it.
        if (BuildConfigFactory.getCurrentBuildConfig().isRevokeGiftFeatureEnabled() && !"course".equals(selectedTab)) {
            this.giftsRevokeLabelLayout.setVisibility(View.VISIBLE);
        } else {
            this.giftsRevokeLabelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gets the profile data from db to add in navigation bar title
     *
     * @param isVideo
     */
    private void loadGivenGiftList(boolean isVideo) {
        // Reads the prospect row only to title the screen; if no row is found the header keeps its
        // layout text, and the gift request below is still made with info.getPid().
        String query = "select * from PROSPECT_INFO where PID = " + this.getProspectId();
        Cursor cursor = this.mDbAdapter.executeReadQuery(query);
        LtdPAProspectInfo info = new LtdPAProspectInfo();
        if (cursor != null && cursor.moveToFirst()) {
            info.setProspectInfoDataFromCursor(cursor);
            tvGiftGivenHeader.setText(_getActivity().getString(R.string.gifts_given_to) + " "
                    + info.getFirstName() + " " + info.getLastName());
        }

        getGiftsGiven(isVideo, info.getPid());
    }

    public final void loadGivenCourses() {
        // The reply arrives at onSuccess(String) or onCancel, since this fragment is passed as the
        // IEventListner; the list is hidden until then.
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            this.giftsView.setVisibility(View.GONE);
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_COURSES
                    .getValue());
            giftService.getGiftedCoursesFromNetwork(this.getContext(), this, this.prospectId);
        } else {
            DialogUtils.showDialogMessage(_getActivity(), this.getResources()
                    .getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * Gets the Given List from Server
     *
     * @param isVideo
     * @param id
     */
    public void getGiftsGiven(boolean isVideo, String id) {
        // With no connection only a dialog is shown and the list keeps its current state.
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            this.giftsView.setVisibility(View.GONE);
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_GIFTS
                    .getValue());
            // Request id 121 tags this call so onSuccess(Object, int) routes the reply to
            // handleReceivedGiftsResponse.
            RestCallback restCallback = new RestCallback(this.getContext(), this, 121);
            ApplicationController.getRestClient().getApiService()
                    .getReceivedGiftFromNetwork(id, CoursesUtil.getIsVideoGiftStringValue(isVideo))
                    .enqueue(restCallback);
        } else {
            DialogUtils.showDialogMessage(_getActivity(), this.getResources()
                    .getString(R.string.network_is_not_availabe));
        }

    }

    @Override
    public void onClick(View v) {
        // Routes clicks by view id; the three tab buttons switch tabs and the send button redraws
        // the last gift list.
        switch (v.getId()) {
            case R.id.sendImageButton:
                this.sendGift();
                break;

            case R.id.view_videos:
                this.viewGiftVideos();

                break;
            case R.id.view_audios:
                this.viewGiftAudios();
                break;
            case R.id.view_courses:
                this.viewCourses();
                break;
            default:
                break;
        }
    }

    private void viewGiftAudios() {

        // The segmented header is updated on every click, but data is cleared and reloaded only
        // when the tab actually changes, so tapping the current tab does not refetch.
        headerUtil.viewGiftAudios();
        if (!"audio".equalsIgnoreCase(selectedTab)) {
            selectedTab = "audio";
            clearData();

            // A cached non-empty list is redrawn directly; otherwise the audio gifts are requested
            // from the server.
            if (audioGifts != null && !audioGifts.isEmpty())
                showGiftGivenList(audioGifts);
            else
                loadGivenGiftList(false);
        }
        handleGiftsRevokeLabelVisibility();
    }

    private void viewGiftVideos() {

        // Same pattern as viewGiftAudios, with the video cache and a video request as the
        // fallback.
        headerUtil.viewGiftVideos();
        if (!"video".equalsIgnoreCase(selectedTab)) {
            selectedTab = "video";
            clearData();

            if (videoGifts != null && !videoGifts.isEmpty())

                showGiftGivenList(videoGifts);

            else
                loadGivenGiftList(true);
        }
        handleGiftsRevokeLabelVisibility();

    }

    /**
     * Courses use their own cache and loadGivenCourses, whose reply arrives through
     * onSuccess(String), not the gift callback.
     */
    private void viewCourses() {
        headerUtil.viewCourses();
        if (!"course".equalsIgnoreCase(selectedTab)) {
            selectedTab = "course";
            clearData();
            if (courses != null && !courses.isEmpty())
                showCoursesGivenList(courses);
            else
                loadGivenCourses();
        }
        handleGiftsRevokeLabelVisibility();
    }

    /**
     * Redraws every gift from the last gift reply, without the audio and video split, and does
     * nothing if that reply held no gifts.
     */
    private void sendGift() {

        if (giftGivenData != null && giftGivenData.getGifts() != null
                && !giftGivenData.getGifts().isEmpty()) {
            this.showGiftGivenList(giftGivenData.getGifts());
        }
    }

    /**
     * giftsAdapter is only set by showGiftGivenList, since the course adapter is a local variable,
     * so this empties the last gift adapter and not a course list. Whenever giftsAdapter is set,
     * sectionAdapter has been set with it, so the second notify has an adapter to call. The
     * audioGifts and videoGifts caches are untouched, because the adapter was given the separate
     * sectioned list.
     */
    public final void clearData() {

        if (giftsAdapter != null) {
            giftsAdapter.clear();
            giftsAdapter.notifyDataSetChanged();
            sectionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a fresh gift adapter and section adapter on each call. It passes the prospect login
     * flag and this fragment, which implements ResendWebgift, into GiftGivenAdapter. A null list
     * leaves the previous adapter and visibility in place.
     */
    public final void showGiftGivenList(List giftsGivenList) {

        if (giftsGivenList != null) {
            giftsGivenList = this.getSectionedGiftsGiven(giftsGivenList);
            giftsAdapter = new GiftGivenAdapter(_getActivity(),
                    0, giftsGivenList, false, false, false, this.hasProspectLoggedIn, this);
            this.sectionAdapter = new SectionListAdapter(_getActivity().getLayoutInflater(), giftsAdapter);
            this.sectionAdapter.setSectionViewId(R.layout.ui_gifts_list_section_row);
            giftsView.setVisibility(View.VISIBLE);
            list.setAdapter(this.sectionAdapter);
        }

    }

    /**
     * Same as showGiftGivenList but with CoursesGivenAdapter and no login flag or fragment
     * reference; the adapter is kept only inside sectionAdapter.
     */
    public final void showCoursesGivenList(List giftsGivenList) {

        if (giftsGivenList != null) {
            giftsGivenList = this.getSectionedCoursesGiven(giftsGivenList);
            final CoursesGivenAdapter giftsAdapter = new CoursesGivenAdapter(_getActivity(),
                    0, giftsGivenList, false, false, false);

            this.sectionAdapter = new SectionListAdapter(_getActivity().getLayoutInflater(), giftsAdapter);
            this.sectionAdapter.setSectionViewId(R.layout.ui_gifts_list_section_row);
            giftsView.setVisibility(View.VISIBLE);
            list.setAdapter(this.sectionAdapter);
        }

    }

    /**
     * Every element must be a GiftHolder with a non-null sender, or the cast or getSender() call
     * fails. For example, gifts from senders B, A and B become three SectionListItems with
     * sections B, A and B, which are then ordered by SectionListItemComparator.
     */
    public final List getSectionedGiftsGiven(List giftsGiven) {
        List listData = new ArrayList();

        for (GiftHolder gift : (List<GiftHolder>) giftsGiven) {
            SectionListItem section = new SectionListItem();
            section.setItem(gift);
            section.setSection(gift.getSender().getMemberId());
            listData.add(section);
        }

        Collections.sort(listData, new SectionListItemComparator());

        return listData;
    }

    /**
     * Same wrapping for Course objects; each course must have a non-null sender, whose member id
     * becomes its section.
     */
    public final List getSectionedCoursesGiven(List giftsGiven) {
        List listData = new ArrayList();

        for (Course gift : (List<Course>) giftsGiven) {
            SectionListItem section = new SectionListItem();
            section.setItem(gift);
            section.setSection(gift.getSender().getMemberId());
            listData.add(section);
        }

        Collections.sort(listData, new SectionListItemComparator());

        return listData;
    }

    /**
     * Initialize the ui elements
     *
     * @param view
     */
    public void initializeUIResources(View view) {

        // Also fetches mDbAdapter here, so loadGivenGiftList and sendGiftToProspect can only run
        // after the view has been built.
        list = view.findViewById(R.id.ui_gift_given_users_list);
        giftMultiple = view.findViewById(R.id.ui_gift_given_send_btn);
        tvGiftGivenHeader = view.findViewById(R.id.ui_gift_given_header);
        giftsRevokeLabelLayout = view.findViewById(R.id.ui_gift_given_users_revoke_layout);
        mDbAdapter = DBAdapter.getInstance(getContext());

        giftsView = view.findViewById(R.id.ui_gift_given_users_list_container);

        audioView = view.findViewById(R.id.view_audios);
        videoView = view.findViewById(R.id.view_videos);
        courseView = view.findViewById(R.id.view_courses);
        audioVideoHeader = view.findViewById(R.id.AudioVideoHeader);

        // Needs the two feature flags from onCreate, which decide which segments the header can
        // show.
        headerUtil = new MediaHeaderUtil(audioView, videoView, courseView, isVideoSharingEnable, isCoursesFeatureEnabled, this.getString(R.string.course_feature_segmented_control_text));
        handleAudioVideoHeader();
    }

    /**
     * All four combinations are covered: both features give three tabs, one feature gives audio
     * plus that one, and neither hides the header, leaving only the audio list.
     */
    private void handleAudioVideoHeader() {
        if (isCoursesFeatureEnabled && isVideoSharingEnable) {
            headerUtil.setupHeaderForAll();
            audioVideoHeader.setVisibility(View.VISIBLE);
        } else if (isVideoSharingEnable) {
            headerUtil.setupHeaderForAudioAndVideo();
            audioVideoHeader.setVisibility(View.VISIBLE);
        } else if (isCoursesFeatureEnabled) {
            headerUtil.setupHeaderForAudioAndCourses();
            audioVideoHeader.setVisibility(View.VISIBLE);
        } else {
            audioVideoHeader.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the listners
     *
     * @param listener
     */
    public void addOnClickListner(View.OnClickListener listener) {
        // Registers only the send button and the three tab buttons; all four end in onClick above.
        giftMultiple.setOnClickListener(listener);
        audioView.setOnClickListener(listener);
        videoView.setOnClickListener(listener);
        courseView.setOnClickListener(listener);
    }

    public void onRequestCompelte(GiftReceiverDataHolder response) {

    }

    /**
     * Empties both caches first, so a repeated reply does not add duplicates. It then sorts gifts
     * by exact product type, and any other type is dropped. For example, types [GiftProsMP3,
     * GiftProsVideo, GiftProsMP3] give two audio gifts and one video gift. Each gift's product
     * type must be non-null, because equals is called on it.
     */
    public final void processData() {
        if (giftGivenData != null) {
            this.clearGiftsData();
            for (BaseGiftModel baseGiftModel : giftGivenData.getGifts()) {
                if (baseGiftModel.getProductType().equals("GiftProsMP3") && audioGifts != null) {
                    audioGifts.add(baseGiftModel);
                } else if (baseGiftModel.getProductType().equals("GiftProsVideo") && videoGifts != null) {
                    videoGifts.add(baseGiftModel);
                }
            }
        }
    }

    public final void clearGiftsData() {
        if (this.audioGifts != null) {
            this.audioGifts.clear();
        }
        if (this.videoGifts != null) {
            this.videoGifts.clear();
        }
    }

    /**
     * @return the prospectId
     */
    public String getProspectId() {
        return prospectId;
    }

    /**
     * @param prospectId the prospectId to set
     */
    public void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void setFromInviteTab(boolean isFromInviteTab) {
        this.isFromInviteTab = isFromInviteTab;
    }

    @Override
    public void onSuccess(String responseString) {
        // Courses are shown only when the parsed holder reports a true status; in every case the
        // progress dialog is stopped afterwards.
        final CoursesResponseHolder holder = CoursesUtil.parseCoursesResponse(responseString);
        if (holder != null && holder.getResponse() != null &&
                holder.getResponse().isStatus()) {
            final CoursesData coursesData = holder.getResponse().getData();

            // Thumbnails are built with the S3 service and credentials from onCreate before the
            // list is stored and drawn.
            CoursesUtil.buildCoursesThumbnails(coursesData.getCourses(), s3Services, myCredentials);
            courses = coursesData.getCourses();
            showCoursesGivenList(courses);
        }
        stopProgressDialog();

    }

    @Override
    public void onCancel() {
        stopProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is kept in the field for reuse by onCreateView, so its extra children are
        // removed here when the fragment's view is destroyed.
        ViewUtils.removeExtraneousChildern(view);
    }

    /**
     * Handles the reply to request 121. A missing reply, missing data or an empty gift list hides
     * the list container.
     */
    private void handleReceivedGiftsResponse(GiftReceiverHolder response) {
        if (response != null) {
            this.onRequestCompelte(response.getData());
            // A reply that arrives after the user moved to the course tab, or on the invite tab,
            // is dropped, so it cannot overwrite what is on screen.
            if (isFromInviteTab || selectedTab.equalsIgnoreCase("course"))
                return;

            // The previous reply's gift list is emptied in place and detached before the new data
            // replaces it.
            if (giftGivenData != null && giftGivenData.getGifts() != null) {
                giftGivenData.getGifts().clear();
                giftGivenData.setGifts(null);
                giftGivenData.setReceiver(null);
            }

            giftGivenData = response.getData();
            if (giftGivenData != null) {
                if (giftGivenData.getGifts() != null
                        && !giftGivenData.getGifts().isEmpty()) {
                    // With video sharing enabled the gifts are split and only the selected tab's
                    // list is drawn; without it every gift is drawn as one list, since only the
                    // audio view exists.
                    if (BuildConfigFactory.getCurrentBuildConfig().isVideoSharingEnable()) {
                        this.processData();

                        if ("audio".equalsIgnoreCase(selectedTab)) {
                            showGiftGivenList(audioGifts);
                        } else if ("video".equalsIgnoreCase(selectedTab)) {
                            showGiftGivenList(videoGifts);
                        }
                    } else {
                        this.showGiftGivenList(giftGivenData.getGifts());
                    }
                } else {
                    giftsView.setVisibility(View.GONE);
                }
            } else {
                giftsView.setVisibility(View.GONE);
            }
        } else {
            giftsView.setVisibility(View.GONE);
        }
    }

    private void sendGiftToProspect() {

        // Loads the prospect's row by quoted id; the cursor goes straight to
        // setProspectInfoAndSendGift.
        String query = "select * from PROSPECT_INFO where PID= '" + this.getProspectId() + "' ";
        Cursor cursor = mDbAdapter.executeReadQuery(query);
        setProspectInfoAndSendGift(cursor);
    }

    /**
     * If no row is found, nothing further happens and no resend starts.
     */
    private void setProspectInfoAndSendGift(Cursor cursor) {

        mProspectInfo = new LtdPAProspectInfo();
        if (cursor != null && cursor.moveToFirst()) {
            mProspectInfo.setProspectInfoDataFromCursor(cursor);
            this.receiverFirstName = mProspectInfo.getFirstName();
            this.receiverLastName = mProspectInfo.getLastName();
            // When the build shows the web-gift message, a prospect who never logged in and has no
            // cell number cannot be sent a gift, so only an explanatory dialog is shown.
            if (BuildConfigFactory.getCurrentBuildConfig().shouldShowWebGiftMessageOnSend()
                    && !mProspectInfo.hasLoggedIn()
                    && CommonValidationsUtils.isEmpty(mProspectInfo.getCellNo())) {
                DialogUtils.showDialogMessageWithBack(
                        _getActivity(),
                        _getActivity().getString(
                                R.string.msg_add_number_gift_not_sent));
            } else {

                checkForValidInternationalNumber();
            }
        }
    }

    private void checkForValidInternationalNumber() {
        // The international number check applies only when the build enables it and the prospect
        // has not logged in; the answer arrives later in onValidation, and a null cell number is
        // checked as an empty string.
        if (BuildConfigFactory.getCurrentBuildConfig().isInternationalNumberValidationEnabled()
                && !mProspectInfo.hasLoggedIn()) {
            if (CommonValidationsUtils.checkInternetConnection(ApplicationController.getAppContext())) {
                startProgressDialog(ApplicationConstants.DialogMessages.LOADING
                        .getValue());
                com.rensatia.adv.util.validation.CommonValidationsUtils.isValidInternationalNumber(mProspectInfo.getCellNo() == null ? "" : mProspectInfo.getCellNo(), this);
            } else {
                LPUtility.showDialogMessage(getContext(),
                        getContext().getResources()
                                .getString(R.string.network_is_not_availabe));
            }
        } else {
            sendGiftAfterInternetCheck();
        }
    }

    private void sendGiftAfterInternetCheck() {
        // The gift is queued before the confirmation dialog, because loadSendGiftList only shows
        // the dialog when the persisted list is non-empty.
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            addSingleGiftToList();
            loadSendGiftList(mProspectInfo);
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getContext().getResources()
                    .getString(R.string.network_is_not_availabe));
        }
    }

    private void addSingleGiftToList() {
        // The held gift is added only when no resend is pending; an already non-empty list is left
        // as it is.
        if (giftsPresist.getGiftResend() == null
                || giftsPresist.getGiftResend().isEmpty()) {
            List giftList = new ArrayList();
            giftList.add(resendGiftHolder);
            giftsPresist.setGiftResend(giftList);
        }
    }

    @Override
    public void onSuccess(Object result, int id) {
        // Stops progress for both request ids, then routes by id: 121 is the gift list fetch and
        // 124 is the resend.
        stopProgressDialog();
        if (id == 121) {
            this.handleReceivedGiftsResponse((GiftReceiverHolder) result);

        } else if (id == 124) {
            this.handleReSendGiftResponse((SendGiftsResponse) result);
        }
    }

    public final void handleReSendGiftResponse(SendGiftsResponse response) {

        if (response != null) {
            // Each branch clears the persisted resend list, so the next resendWebGift starts from
            // an empty queue.
            if (response.getResponse().getStatus()) {
                trackReSendGiftEvent();
                giftsPresist.getGiftResend().clear();
                // When the server returns SMS text, its first entry is shared by text to the
                // prospect's cell number; otherwise a success dialog is shown. The response, its
                // data and the SMS list must be non-null here.
                if (!(response.getResponse().getData().getSms().isEmpty()))
                    SendMessageUtil.sendGiftShareViaText(response.getResponse().getData().getSms().get(0), mProspectInfo.getCellNo(), getActivity());
                else
                    DialogUtils.showDialogMessageWithBack(_getActivity(), _getActivity().getString(R.string.gift_send));

            } else {
                giftsPresist.getGiftResend().clear();
                DialogUtils.showDialogMessageWithBack(_getActivity(), response.getResponse().getMessage());
            }
        } else {
            giftsPresist.getGiftResend().clear();
            DialogUtils.showDialogMessageWithBack(_getActivity(), _getActivity().getString(R.string.gift_send_error));
        }
    }

    public final void trackReSendGiftEvent() {
        // The event is logged only when a gift was picked for resend, using its SKU and product
        // name.
        if (resendGiftHolder != null)
            AnalyticsTracker.getInstance(getContext()).trackGiftReSendEvent(getProspectId(), resendGiftHolder.getSku(),
                    resendGiftHolder.getProductName());
    }

    private void loadSendGiftList(LtdPAProspectInfo info) {

        List giftList = giftsPresist.getGiftResend();
        // An empty or missing list shows nothing, so the send ends silently.
        if (giftList != null && !giftList.isEmpty()) {
            if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
                showConfirmationDialog(getGiftingMessage(info));
            } else {
                LPUtility.showDialogMessage(_getActivity(), getResources()
                        .getString(R.string.network_is_not_availabe));
            }
        }
    }

    private void showConfirmationDialog(String message) {

        // Not cancelable, so the user must press OK, which sends, or Cancel, which clears the
        // queued gift and closes this fragment.
        AlertDialog.Builder builder = new AlertDialog.Builder(_getActivity(), R.style.customDialogCenteredTitle);
        builder.setTitle("Confirm");
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        resendGift();
                    }
                })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                giftsPresist.getGiftResend().clear();
                                dialog.cancel();
                                _getActivity().popFragments();
                            }
                        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public final void resendGift() {
        // Request id 124 routes the reply to handleReSendGiftResponse, or a failure to onFailure.
        // The member id comes from the "ibo_id" preference, and mProspectInfo must already be
        // loaded.
        List giftList = giftsPresist.getGiftResend();
        if (giftList != null && !giftList.isEmpty()) {
            startProgressDialog(ApplicationConstants.DialogMessages.RESENDING_WEBGIFT
                    .getValue());
            RestCallback restCallback = new RestCallback(this.getContext(), this, 124);
            ApplicationController.getRestClient().getApiService()
                    .resendgifts(AppPreference.getValue(getContext(), "ibo_id"),
                            mProspectInfo.getPid(), prepareApiBody(giftList), "2")
                    .enqueue(restCallback);
        }
    }

    /**
     * Flattens the gifts into indexed form keys and adds the receiver and sender names; every
     * element must be a GiftHolder. For example, two gifts give gifts[0][name] and gifts[1][name],
     * five keys each, plus the four name keys, for 14 entries.
     */
    private Map prepareApiBody(List giftList) {
        Map requestBody = new HashMap();
        int index = 0;
        Iterator it = giftList.iterator();
        while (it.hasNext()) {
            BaseGiftModel giftModel = (GiftHolder) it.next();
            requestBody.put("gifts[" + index + "][description]", giftModel.getDescription());
            requestBody.put("gifts[" + index + "][name]", giftModel.getProductName());
            requestBody.put("gifts[" + index + "][sku_id]", giftModel.getSku());
            requestBody.put("gifts[" + index + "][thumbnail_url]", giftModel.getThumbnailUrl());
            requestBody.put("gifts[" + index + "][type]", giftModel.getProductType());
            index++;
        }
        requestBody.put("receiver_firstname", this.receiverFirstName);
        requestBody.put("receiver_lastname", this.receiverLastName);
        requestBody.put("sender_firstname", AppPreference.getValue(getContext(), "firstName"));
        requestBody.put("sender_lastname", AppPreference.getValue(getContext(), "lastName"));
        return requestBody;
    }

    private String getGiftingMessage(LtdPAProspectInfo info) {

        // The last name is appended only when present: "Ann" and "Lee" give "Ann Lee", while "Ann"
        // with an empty last name stays "Ann".
        String prospectName = info.getFirstName();
        if (info.getLastName() != null && !info.getLastName().isEmpty())
            prospectName = prospectName + " " + info.getLastName();
        // A prospect who never logged in, under the web-gift build setting, gets the not-invited
        // or not-logged-in text instead of the plain confirmation.
        if (BuildConfigFactory.getCurrentBuildConfig().shouldShowWebGiftMessageOnSend() && !info
                .hasLoggedIn()) {

            String message = !info.isInvited() ? this.getActivity().getString(R.string.msg_not_invited)
                    : this.getActivity().getString(R.string.msg_not_loggedin);
            message = message.replace("PROSPECT-NAME-PLACEHOLDER", prospectName);
            return message;
        }
        String message = _getActivity()
                .getResources()
                .getString(R.string.dlg_msg_confirm_send_gift_to_user)
                .replace("PROSPECT-NAME-PLACEHOLDER",
                        prospectName);

        // Outside that case, a prospect who has not logged in but has a cell number gets the
        // phone-number message instead of the default confirmation.
        if (!info.hasLoggedIn() && info.getCellNo() != null && !info.getCellNo().isEmpty()) {
            message = _getActivity()
                    .getResources()
                    .getString(R.string.send_webgift_phone_number_exist)
                    .replace("PROSPECT-NAME-PLACEHOLDER",
                            prospectName);

        }
        return message;
    }

    @Override
    public void onFailure(ServerResponse serverResponse, int id) {
        // Only resend failures (id 124) are reported; a failed gift list fetch just stops the
        // progress dialog and leaves the list hidden.
        stopProgressDialog();
        if (id == 124) {
            giftsPresist.getGiftResend().clear();
            DialogUtils.showDialogMessageWithBack(_getActivity(), serverResponse.getMessage());
        }
    }

    @Override
    public void resendWebGift(GiftHolder giftHolder) {
        // Called from a gift row; the holder is kept so addSingleGiftToList and
        // trackReSendGiftEvent can use it later in the flow.
        resendGiftHolder = giftHolder;
        this.sendGiftToProspect();
    }

    @Override
    public void onValidation(boolean isValidNumber) {
        stopProgressDialog();
        // An invalid number blocks the send only for a prospect who has not logged in; that
        // prospect is first asked for a new number.
        if (!isValidNumber && !mProspectInfo.hasLoggedIn()) {
            updateProspectPhoneNumber();
        } else {
            sendGiftAfterInternetCheck();
        }
    }

    private void updateProspectPhoneNumber() {
        // A non-empty entered number replaces the cell number on mProspectInfo, and the send
        // continues even when nothing was entered; cancelling the dialog ends the flow without
        // queuing the gift.
        PhoneNumberUpdateDialog phoneNumberUpdateDialog = new PhoneNumberUpdateDialog(getContext(), new IEventListner() {
            @Override
            public void onSuccess(String dataString) {
                if (!CommonValidationsUtils.isEmpty(dataString)) {
                    mProspectInfo.setCellNo(dataString);
                }
                sendGiftAfterInternetCheck();
            }

            @Override
            public void onCancel() {

            }
        }, _getActivity(), prospectId);
        phoneNumberUpdateDialog.getAlertDialog().show();

    }
}

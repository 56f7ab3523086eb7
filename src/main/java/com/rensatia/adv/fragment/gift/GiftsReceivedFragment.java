/*
 * Shows the gifts the current prospect has received, split into audio, video and course tabs, with
 * the tabs that exist chosen by two build-config flags. onResume picks the tab, which can come
 * from a one-shot "SUB-TYPE" preference, and then loads that tab. For audio and video, the list is
 * first filled from the local database and then refreshed from the server with request code 121.
 * The reply is saved back to the database, split by product type into giftsAudio and giftsVideo,
 * and shown through updateListAdapter. Courses are requested through giftService with this
 * fragment as listener and arrive in onSuccess(String). selectedTab is the shared state that every
 * loader and renderer reads to decide which list and which empty-state text to show.
 */
package com.rensatia.adv.fragment.gift;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.activity.ProspectMainTabActivity;
import com.rensatia.adv.adapter.CoursesReceivedAdapter;
import com.rensatia.adv.adapter.GiftReceivedAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.downloadmodule.interfaces.DownloadStatusUpdateObserver;
import com.rensatia.adv.downloadmodule.listeners.CommonListenerManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.iboprospects.gifts.CourseDetailFragment;
import com.rensatia.adv.listener.CourseClickListener;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.course.Course;
import com.rensatia.adv.model.course.CoursesData;
import com.rensatia.adv.model.course.CoursesResponseHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftReceiverHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.GiftService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.GiftServiceImpl;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.CoursesUtil;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaHeaderUtil;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import utils.CommonValidationsUtils;

/**
 * Renders R.layout.ui_gift_recived_user and shows the audio, video and course gifts received by the prospect.
 */
public class GiftsReceivedFragment extends BaseFragment implements View.OnClickListener, IEventListner, CourseClickListener, ServerConnectListener, DownloadStatusUpdateObserver {

    private static final long serialVersionUID = 1L;
    public transient ListView list;
    public transient Button giftMultiple;
    public transient GiftReceivedAdapter adapter;
    public transient GiftReceiverHolder giftReceiverHolder;
    public transient TextView noGifts;
    public transient Button audioView;
    public transient Button videoView;
    public transient Button courseView;
    public transient TableLayout audioVideoHeader;
    public transient MediaHeaderUtil headerUtil;
    public transient ProgressBar progressBar;
    /**
     * Both flags are read from the build config in initResources and never change afterwards; they
     * decide which tabs and branches exist.
     */
    public boolean isVideoSharingEnable;
    public boolean isCoursesFeatureEnabled;
    /**
     * Holds "audio", "video" or "course". onResume, loadGiftsFromDb and
     * handleReceivedGiftsResponse compare it with equals, while the view* methods use
     * equalsIgnoreCase.
     */
    public String selectedTab = "audio";
    public transient GiftService giftService;
    public String prospectId;
    public transient AWSCredentials myCredentials;
    public S3Services s3Services;
    public CoursesData coursesData;
    /**
     * Replaced wholesale in onSuccess(String) by the parsed course list, or by an empty list, so
     * it is non-null after any successful course reply.
     */
    public List courses = new ArrayList();
    /**
     * Set when a gift request is sent and cleared in onSuccess (code 121) or onFailure. If it is
     * still true on resume, the earlier request has not been answered yet.
     */
    public boolean isServerResponsePending = false;

    /**
     * Filled by processGifts and loadGiftsFromDb. Each list is cleared only when the first gift of
     * its type is met, so a batch with no gifts of one type leaves that list's old entries in
     * place.
     */
    public List giftsAudio;
    public List giftsVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so the feature flags and giftService are ready when
        // initializeUIResources builds MediaHeaderUtil from those flags.
        initResources();
    }

    /**
     * Maps sub-type 1, 2 or 3 to the audio, video or course tab and writes -1 back to consume it.
     * Any other value, including -1, leaves both the tab and the preference as they are. Example:
     * a stored 2 sets "video", and the next resume finds -1 and keeps whatever tab is current.
     */
    public final void selectTabFromSubType() {
        if (getSubType() != -1) {
            switch (getSubType()) {
                case 1:
                    selectedTab = "audio";
                    resetValueAfterConsuming();
                    break;

                case 2:
                    selectedTab = "video";
                    resetValueAfterConsuming();
                    break;

                case 3:
                    selectedTab = "course";
                    resetValueAfterConsuming();
                    break;
            }
        }
    }


    public final int getSubType() {
        return AppPreference.getInt(getContext(), "SUB-TYPE");
    }

    public final void resetValueAfterConsuming() {
        AppPreference.saveInt(getContext(), -1, "SUB-TYPE");
    }

    public final void initResources() {
        giftService = new GiftServiceImpl(getContext());

        giftsAudio = new ArrayList();
        giftsVideo = new ArrayList();

        isVideoSharingEnable = BuildConfigFactory.getCurrentBuildConfig().isVideoSharingEnable();
        isCoursesFeatureEnabled = BuildConfigFactory.getCurrentBuildConfig().isCoursesFeatureEnabled();

        s3Services = new S3ServicesImpl(getContext());
        // Built once here from the keys S3ServicesImpl supplies, then passed to
        // CoursesUtil.buildCoursesThumbnails whenever courses arrive.
        myCredentials = new BasicAWSCredentials(s3Services.getS3AccessKey(), s3Services.getS3SecretKey());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_gift_recived_user, container, false);
        initializeUIResources(rootView);
        // Must follow initializeUIResources, because the buttons are only assigned there.
        addOnClickListner(this);
        return rootView;
    }

    @Override
    public void onStart() {
        // Receives AUDIO download updates only while the fragment is started. onStop removes every
        // AUDIO listener through removeAllListeners, not just this one.
        CommonListenerManager.getInstance().addListeners(this, ObjectType.AUDIO);
        super.onStart();
    }

    @Override
    public void onStop() {
        CommonListenerManager.getInstance().removeAllListeners(ObjectType.AUDIO);
        super.onStop();
    }

    @Override
    public void onResume() {
        // Done before loading so that a pending sub-type decides which list gets fetched below.
        selectTabFromSubType();
        super.onResume();
        // A request still pending from an earlier visit leaves its dialog open. It is closed here
        // because the branch below sends a fresh request.
        if (isServerResponsePending) {
            stopProgressDialog();
        }

        // With video sharing off, any tab other than "audio" falls to the course branch. Example:
        // sharing off, courses on and selectedTab "video" shows the course header and loads
        // courses while selectedTab stays "video". If courses are also off, nothing loads.
        if (isVideoSharingEnable) {
            if ("audio".equals(selectedTab)) {
                headerUtil.viewGiftAudios();
                giftsAudio.clear();
                loadReceivedGiftList(false);
            } else if ("video".equals(selectedTab)) {
                headerUtil.viewGiftVideos();
                giftsVideo.clear();
                loadReceivedGiftList(true);
            } else if (isCoursesFeatureEnabled) {
                headerUtil.viewCourses();
                courses.clear();
                loadReceivedCourses();
            }

        } else {

            if ("audio".equals(selectedTab)) {
                headerUtil.viewGiftAudios();
                giftsAudio.clear();
                loadReceivedGiftList(false);
            } else if (isCoursesFeatureEnabled) {
                headerUtil.viewCourses();
                courses.clear();
                loadReceivedCourses();
            }
        }
        showToolTip();
    }

    // show tool tip after a hundred ms
    public final void showToolTip() {
        // Shown only when the build supports tooltips, a gift has been played and the tooltip has
        // not been shown yet. The cast requires the host activity to be a ProspectMainTabActivity.
        if (BuildConfigFactory.getCurrentBuildConfig().isSupportToolTipFeature() && isGiftPlayed() && !isToolTipAlreadyShowed()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((ProspectMainTabActivity) getActivity()).showToolTip(getActivity());
                }
            }, 100L);
        }
    }

    public final boolean isToolTipAlreadyShowed() {
        return AppPreference.getAppPreferenceBoolean(getActivity(), "IS_TOOLTIP_SHOWED", false);
    }

    public final boolean isGiftPlayed() {
        return AppPreference.getAppPreferenceBoolean(getActivity(), "IS_GIFT_PLAYED", false);
    }

    /**
     * Cached gifts are rendered from the database first so the list is never blank while waiting.
     * A blocking dialog appears only when the database has no gifts at all; otherwise the small
     * progress bar shows. The reply comes back to onSuccess(Object, int) or onFailure, and the
     * offline branch only shows a message and re-renders the cache.
     */
    public final void loadReceivedGiftList(boolean isVideo) {
        loadGiftsFromDb();
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            isServerResponsePending = true;
            if (loadGiftsFromDb().isEmpty())
                startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_GIFTS.getValue());
            else {
                progressBar.setVisibility(View.VISIBLE);
            }
            // Request code 121 is the value that onSuccess(Object, int) switches on to route the
            // reply to handleReceivedGiftsResponse.
            RestCallback<GiftReceiverHolder> restCallback = new RestCallback<GiftReceiverHolder>(getContext(), this, 121);
            ApplicationController.getRestClient().getApiService().getReceivedGiftFromNetwork(AppPreference.getValue(getContext(), "prospect_id"), CoursesUtil.getIsVideoGiftStringValue(isVideo)).enqueue(restCallback);
        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
            loadGiftsFromDb();
        }
    }

    /**
     * The message depends on the current tab. An unrecognised tab value makes the view visible
     * with whatever text it already had.
     */
    public final void setNoGiftText() {
        noGifts.setVisibility(View.VISIBLE);
        if ("audio".equals(selectedTab)) {
            noGifts.setText(getString(R.string.no_gift_recived));
        } else if ("video".equals(selectedTab)) {
            noGifts.setText(getString(R.string.no_video_gift_recived));
        } else if ("course".equals(selectedTab)) {
            noGifts.setText(getString(R.string.no_media_recived));
        }
    }

    /**
     * Offline, only a message is shown and the list keeps its current content. The reply arrives
     * in onSuccess(String), and onCancel closes the dialog.
     */
    public final void loadReceivedCourses() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_COURSES.getValue());
            giftService.getGiftedCoursesFromNetwork(getContext(), this, prospectId);
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_audios:
                viewAudios();
                break;
            case R.id.view_videos:
                viewVideos();
                break;
            case R.id.view_courses:
                viewCourses();
                break;
        }
    }

    /**
     * The header is always updated, but loading happens only when the tab actually changes. Cached
     * videos are shown at once and then refreshed from the network. viewAudios follows the same
     * pattern.
     */
    public final void viewVideos() {
        headerUtil.viewGiftVideos();
        if (!"video".equalsIgnoreCase(selectedTab)) {
            selectedTab = "video";
            if (giftsVideo != null && !giftsVideo.isEmpty()) {
                updateListAdapter(giftsVideo);
                loadReceivedGiftList(true);
            } else {
                loadReceivedGiftList(true);
            }
        }
    }

    public final void viewAudios() {
        headerUtil.viewGiftAudios();
        if (!"audio".equalsIgnoreCase(selectedTab)) {
            selectedTab = "audio";
            if (giftsAudio != null && !giftsAudio.isEmpty()) {
                updateListAdapter(giftsAudio);
                loadReceivedGiftList(false);
            } else {
                loadReceivedGiftList(false);
            }
        }
    }

    /**
     * Unlike the gift tabs, cached courses are shown without any network refresh. A request is
     * made only when no courses are held.
     */
    public final void viewCourses() {
        headerUtil.viewCourses();
        if (!"course".equalsIgnoreCase(selectedTab)) {
            selectedTab = "course";
            if (coursesData != null && coursesData.getCourses() != null && !coursesData.getCourses().isEmpty()) {
                showCoursesReceivedList(coursesData.getCourses());
            } else {
                loadReceivedCourses();
            }
        }
    }

    //Adds all the view id to view class
    public void initializeUIResources(View rootView) {
        list = rootView.findViewById(R.id.gift_given_users_list);
        giftMultiple = rootView.findViewById(R.id.sendImageButton);
        TextView btntext = rootView.findViewById(R.id.textView1);
        noGifts = rootView.findViewById(R.id.no_more_text);

        // prospectId is set here and later used by loadReceivedCourses and onCourseClicked.
        setProspectId(AppPreference.getValue(getActivity(), "prospect_id"));
        btntext.setText(_getActivity().getString(R.string.gifts_received));

        audioView = rootView.findViewById(R.id.view_audios);
        videoView = rootView.findViewById(R.id.view_videos);
        courseView = rootView.findViewById(R.id.view_courses);

        audioVideoHeader = rootView.findViewById(R.id.AudioVideoHeader);

        headerUtil = new MediaHeaderUtil(audioView, videoView, courseView, isVideoSharingEnable, isCoursesFeatureEnabled, getString(R.string.course_feature_segmented_control_text));
        progressBar = rootView.findViewById(R.id.ui_activity_gift_received_progressbar);

        // The bar starts visible when online and is hidden by onSuccess or onFailure.
        if (CommonValidationsUtils.checkInternetConnection(getContext()))
            progressBar.setVisibility(View.VISIBLE);

        handleAudioVideoHeader();

    }

    /**
     * Video on with courses on gives all three segments, video alone gives audio and video, and
     * courses alone gives audio and courses. With neither, the header row is hidden and only audio
     * gifts are reachable.
     */
    public final void handleAudioVideoHeader() {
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

    //@params:onClickListener
    //$Desc : this function is used to add onclick listner of multiple views
    public void addOnClickListner(View.OnClickListener onClickListener) {
        giftMultiple.setOnClickListener(onClickListener);
        audioView.setOnClickListener(onClickListener);
        videoView.setOnClickListener(onClickListener);
        courseView.setOnClickListener(onClickListener);
    }

    public final void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    /**
     * Creates a new adapter on every call and keeps it in the field so onDataSetChanged can notify
     * it. It hides the empty text without checking whether data is empty.
     */
    public final void updateListAdapter(List data) {
        adapter = new GiftReceivedAdapter(_getActivity(), 0, data, false, false, true, AppPreference.getValue(getContext(), "prospect_id"));
        list.setAdapter(adapter);
        list.setVisibility(View.VISIBLE);
        noGifts.setVisibility(View.GONE);
    }

    /**
     * The course adapter is not stored in the adapter field, so onDataSetChanged does not refresh
     * it. An empty or null list switches to the empty-state text.
     */
    public final void showCoursesReceivedList(List coursesData) {
        if (coursesData != null && !coursesData.isEmpty()) {
            CoursesReceivedAdapter coursesReceivedAdapter = new CoursesReceivedAdapter(_getActivity(), 0, coursesData, false, false, true, this);
            list.setAdapter(coursesReceivedAdapter);
            list.setVisibility(View.VISIBLE);
            noGifts.setVisibility(View.GONE);
        } else {
            list.setVisibility(View.GONE);
            setNoGiftText();
        }
    }


    @Override
    public void onSuccess(String result) {
        CoursesResponseHolder holder = CoursesUtil.parseCoursesResponse(result);
        if (holder != null && holder.getResponse() != null && holder.getResponse().getData() != null && holder.getResponse().isStatus()) {
            coursesData = holder.getResponse().getData();
            CoursesUtil.buildCoursesThumbnails(coursesData.getCourses(), s3Services, myCredentials);
            courses = coursesData.getCourses() != null ? coursesData.getCourses() : new ArrayList();
            showCoursesReceivedList(courses);
            if (courses != null && !courses.isEmpty()) {
                // Analytics fire only when at least one course was received.
                AnalyticsTracker.getInstance(getContext()).trackCoursesScreenOpenedEvent();
            }
        }
        stopProgressDialog();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCancel() {
        stopProgressDialog();
    }

    @Override
    public void onCourseClicked(Course course) {
        ((DefaultTabActivity) getContext()).pushFragments("PROSPECT_TAB_Gifts", CourseDetailFragment.getNewInstance("", course.getSkuId(), prospectId, (course.getSender().getFirstName() + " " + course.getSender().getLastName())), true, true);
    }

    /**
     * Splits the server gifts by product type, compared case-insensitively. "GiftProsMP3" goes to
     * audio, "GiftProsVideo" goes to video, and other types are dropped. Example: a reply with two
     * MP3 gifts and no videos replaces giftsAudio with those two and leaves giftsVideo as it was.
     */
    public final void processGifts() {
        if (giftReceiverHolder != null) {
            List<GiftHolder> tempoaryList = giftReceiverHolder.getData().getGifts();
            boolean isFirstAudio = true;
            boolean isFirstVideo = true;
            for (GiftHolder gift : tempoaryList) {
                if (gift.getProductType().equalsIgnoreCase("GiftProsMP3")) {
                    if (isFirstAudio) {
                        giftsAudio.clear();
                        isFirstAudio = false;
                    }
                    giftsAudio.add(gift);
                } else if (gift.getProductType().equalsIgnoreCase("GiftProsVideo")) {
                    if (isFirstVideo) {
                        giftsVideo.clear();
                        isFirstVideo = false;
                    }
                    giftsVideo.add(gift);
                }
            }

        }
    }

    /**
     * Returns the whole database list with both types, so the isEmpty check in
     * loadReceivedGiftList looks at all cached gifts, not just the current tab. With video sharing
     * on, any tab other than "audio" renders the video list. With it off, the unsplit list is
     * shown as is.
     */
    public final List loadGiftsFromDb() {
        List<GiftHolder> tempList = giftService.getGiftsFromDB();
        if (isVideoSharingEnable) {
            boolean isFirstAudio = true;
            boolean isFirstVideo = true;
            for (GiftHolder gift : tempList) {
                if (gift.getProductType().equalsIgnoreCase("GiftProsMP3")) {
                    if (isFirstAudio) {
                        giftsAudio.clear();
                        isFirstAudio = false;
                    }
                    giftsAudio.add(gift);
                } else if (gift.getProductType().equalsIgnoreCase("GiftProsVideo")) {
                    if (isFirstVideo) {
                        giftsVideo.clear();
                        isFirstVideo = false;
                    }
                    giftsVideo.add(gift);
                }
            }

            if ("audio".equals(selectedTab)) {
                updateListAdapter(giftsAudio);
            } else {
                updateListAdapter(giftsVideo);
            }

        } else {
            updateListAdapter(tempList);
        }
        return tempList;
    }

    /**
     * A null holder, a false status or an empty gift list all hide the list and show the empty
     * text. Otherwise the gifts are written to the database first, so the next cache read in
     * loadGiftsFromDb includes them, and then rendered. The holder is kept in the field because
     * processGifts reads it from there.
     */
    public final void handleReceivedGiftsResponse(GiftReceiverHolder giftReceiverHolder) {
        if (giftReceiverHolder != null) {
            this.giftReceiverHolder = giftReceiverHolder;
            if (this.giftReceiverHolder.isStatus()) {
                if (this.giftReceiverHolder.getData().getGifts() == null || this.giftReceiverHolder.getData().getGifts().isEmpty()) {
                    list.setVisibility(View.GONE);
                    setNoGiftText();
                } else {
                    giftService.insertGiftsToDB(this.giftReceiverHolder.getData().getGifts());
                    if (isVideoSharingEnable) {
                        processGifts();
                        if ("audio".equals(selectedTab)) {
                            updateListAdapter(giftsAudio);
                        } else {
                            updateListAdapter(giftsVideo);
                        }
                    } else {
                        updateListAdapter(this.giftReceiverHolder.getData().getGifts());
                    }
                }
            } else {
                list.setVisibility(View.GONE);
                setNoGiftText();
            }
        } else {
            list.setVisibility(View.GONE);
            setNoGiftText();
        }
    }

    @Override
    public void onSuccess(Object object, int requestCode) {
        stopProgressDialog();
        progressBar.setVisibility(View.GONE);
        switch (requestCode) {
            case 121:
                GiftReceiverHolder giftReceiverHolder = (GiftReceiverHolder) object;
                handleReceivedGiftsResponse(giftReceiverHolder);
                isServerResponsePending = false;
                break;
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse, int requestCode) {
        stopProgressDialog();
        progressBar.setVisibility(View.GONE);
        NetworkUtil.showServerNotResponding(getContext());
        isServerResponsePending = false;

    }

    @Override
    public void onDataSetChanged() {
        // Skipped when the fragment has no context. runOnUiThread makes the adapter notification
        // run on the main thread, and only the gift adapter is refreshed, never the course
        // adapter.
        if (getContext() != null) {
            ((ProspectMainTabActivity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void updateDownloadStatus(String downloadId, CommonDownloadDTO download) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

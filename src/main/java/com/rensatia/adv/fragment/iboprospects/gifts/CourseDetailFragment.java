/*
 * Shows one course and its steps, and either lets a prospect download and open step media or lets
 * any other user send the course to a prospect. onCreateView does all setup once: it reads the
 * arguments, starts the course-detail request, loads the prospect row from the local database,
 * binds views and listeners and registers on the EventBus. The response comes back through
 * onSuccess(String,int) and handleCourseDetailRespose, which puts the course into the shared
 * CourseDownloadManager, fills the screen and refreshes the download button. Downloads flow from
 * getDownloadDTOsForCourse or getDownloadDTOsForStep through downloadItem into the downloading
 * queue. Saved step files are decrypted by AsyncDecryptFile, which reports back through
 * updateProgress and updateStatus. Sending goes through a confirmation dialog and then a request
 * whose result arrives in onSuccess(Object,int).
 */
package com.rensatia.adv.fragment.iboprospects.gifts;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.confiz.customasynctask.CustomAsyncTask;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.activity.DownloadingQueueActivity;
import com.rensatia.adv.adapter.CourseStepsAdapter;
import com.rensatia.adv.contentmanager.CourseDownloadManager;
import com.rensatia.adv.contentmanager.CoursesContentManager;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.downloadmodule.encrypters.AsyncDecryptFile;
import com.rensatia.adv.downloadmodule.encrypters.DecryptionProgressUpdater;
import com.rensatia.adv.downloadmodule.interfaces.DownloadStatusUpdateObserver;
import com.rensatia.adv.downloadmodule.listeners.CommonListenerManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.model.DownloadEvents;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.AppFolderUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadingStatus;
import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;
import com.rensatia.adv.downloadmodule.utilities.ExternalStorageHandler;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist.ProspectListFragment;
import com.rensatia.adv.listener.CourseStepClickListener;
import com.rensatia.adv.model.course.CourseDetail;
import com.rensatia.adv.model.course.CourseDetailResponseHolder;
import com.rensatia.adv.model.course.CourseStep;
import com.rensatia.adv.model.course.Media;
import com.rensatia.adv.model.course.SendCourseResponseHolder;
import com.rensatia.adv.model.course.StepMedia;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.requestlistner.GenericIEventListener;
import com.rensatia.adv.network.requestlistner.IEventListnerWrapper;
import com.rensatia.adv.network.requestlistner.NetworkRequestListener;
import com.rensatia.adv.network.requestlistner.RequestResponseListener;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.GiftService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.GiftServiceImpl;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.CoursesUtil;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import utils.CommonValidationsUtils;

/**
 * Writes only the course sku, prospect flag, pid, sender name and progress to a Parcel; views,
 * services and the loaded course are marked transient and are not written, so a rebuilt instance
 * has none of them until onCreateView runs.
 */
public class CourseDetailFragment extends BaseFragment implements View.OnClickListener, GenericIEventListener,
        RequestResponseListener, CourseStepClickListener, DownloadStatusUpdateObserver, DecryptionProgressUpdater, ServerConnectListener, Parcelable {

    /**
     * Shared database adapter; it must be set by initResources before populateProspectDetails runs
     * its query.
     */
    public transient DBAdapter mDbAdapter;
    public String pid;
    public String senderName;
    /**
     * Always non-null after populateProspectDetails, even when no row matched;
     * sendCourseToProspectAfterConfirmation reads its names.
     */
    public LtdPAProspectInfo mProspectInfo;
    public transient AQuery aq;
    public transient TextView courseTitle;
    public transient TextView courseSku;
    public transient ExpandableTextView courseDesc;
    public transient TextView screenTitleTv;
    public transient RecyclerView stepsRv;
    public transient ImageView thumbnail;
    /**
     * Root view kept across view re-creation; onCreateView inflates and sets up only while this is
     * null, so returning to the fragment reuses the hierarchy and sends no second detail request.
     */
    public transient View view;
    public String courseSkuId;
    /**
     * Chooses between the prospect mode (download and open steps) and the sending mode in onClick,
     * the step callbacks and invalidateCourseDownloadingState.
     */
    public boolean isProspectLoggedIn;
    public transient Button courseActionButton;
    public transient ProgressBar progressBar;
    public transient ImageButton downloadingProgressButton;

    public transient GiftService giftService;
    public transient S3Services s3Services;

    /**
     * Null until handleCourseDetailRespose accepts a response; invalidateCourseDownloadingState
     * and startCourseDownload do nothing while it is null.
     */
    public transient CourseDetail courseDetail;

    public transient LinearLayout rootContainer;

    public transient CourseStepsAdapter adapter;

    public transient AWSCredentials myCredentials;
    /**
     * Process-wide singleton; the course stored in it carries the downloading flag that the
     * download methods read and set.
     */
    public transient CourseDownloadManager mStepManager = CourseDownloadManager.getInstance();

    /**
     * Step chosen by the last step or icon click; read later when decryption finishes (status 0)
     * and when the download prompt is confirmed (request 104).
     */
    public transient CourseStep clickedStep;
    public transient Dialog decryptionDialog;
    public transient ProgressBar decryptionProgress;
    public transient TextView txtDecDetail;
    /**
     * Last decryption percentage after clamping to 0..100; it is also written to the Parcel.
     */
    public int progress;
    /**
     * Static one-shot flag: set by stageGoBackToCourseDetailsScreen and cleared in onSuccess case
     * 104 right after the extra fragment is popped.
     */
    public static boolean ShouldGoBackToCourseDetailsScreen = false;

    public CourseDetailFragment() {
    }

    /**
     * Builds new credentials from the keys that s3Services holds, so it works only after
     * s3Services is assigned in initResources.
     */
    public final BasicAWSCredentials getAWSCredentials() {
        return new BasicAWSCredentials(s3Services.getS3AccessKey(), s3Services.getS3SecretKey());
    }

    /**
     * The keys written here must match the ones initData reads, or those fields come back null.
     */
    public static CourseDetailFragment getNewInstance(String tabId, String courseSkuId, String pid, String senderName) {
        CourseDetailFragment fragment = new CourseDetailFragment();
        Bundle args = new Bundle();
        args.putString("fragment_id", tabId);
        args.putString("course_key", courseSkuId);
        args.putString("prospect_id", pid);
        args.putString("SENDER_NAME", senderName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.ui_course_detail_fragment, container, false);
            // The order matters: initResources sets giftService, courseSkuId and mDbAdapter, which
            // the detail request and the prospect query use next; views are bound after the
            // request starts and before its result can be delivered to this fragment.
            initResources();
            fetchCourseDetailFromNetwork();
            populateProspectDetails();
            initializeUIResources(view);
            addOnClickListner(this);
            doBindBus();
        }
        return view;
    }

    public final void initResources() {
        initData(getArguments());
        s3Services = new S3ServicesImpl(getContext());
        myCredentials = getAWSCredentials();
        giftService = new GiftServiceImpl(getContext());
        // User type is compared with "prospect" ignoring case; any other value puts the screen in
        // sending mode.
        isProspectLoggedIn = LPUtility.getCurrentUserType(getContext()).equalsIgnoreCase("prospect");
        mDbAdapter = DBAdapter.getInstance(getContext());
    }

    /**
     * Expects the Bundle made by getNewInstance; an absent key leaves the matching field null.
     */
    public final void initData(Bundle bundle) {
        courseSkuId = bundle.getString("course_key");
        pid = bundle.getString("prospect_id");
        senderName = bundle.getString("SENDER_NAME");
    }

    public void initializeUIResources(View view) {
        aq = new AQuery(view);
        courseTitle = view.findViewById(R.id.ui_course_detail_fragment_title);
        courseSku = view.findViewById(R.id.ui_course_detail_fragment_sku);
        courseDesc = view.findViewById(R.id.ui_course_detail_fragment_desc);
        courseActionButton = view.findViewById(R.id.ui_course_detail_fragment_send_bt);
        downloadingProgressButton = view.findViewById(R.id.ui_course_detail_fragment_downloading_bt);
        stepsRv = view.findViewById(R.id.ui_course_detail_fragment_courses_rv);
        rootContainer = view.findViewById(R.id.ui_course_details_fragment_root_container);
        screenTitleTv = view.findViewById(R.id.ui_audios_detail_header);
        progressBar = view.findViewById(R.id.ui_course_detail_header_progress);

        courseDesc.setText("");
        thumbnail = view.findViewById(R.id.ui_course_detail_header_icon);

        // In prospect mode the send button is hidden and the download-state button is shown; both
        // route to the same onClick branch.
        if (isProspectLoggedIn) {
            courseActionButton.setVisibility(View.GONE);
            downloadingProgressButton.setVisibility(View.VISIBLE);
        }
    }

    public void addOnClickListner(View.OnClickListener onClickListner) {
        courseActionButton.setOnClickListener(this);
        downloadingProgressButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one case. A prospect downloads the whole course; otherwise an empty
        // or null pid opens the prospect picker, and a known pid asks for confirmation before
        // sending.
        switch (v.getId()) {
            case R.id.ui_course_detail_fragment_downloading_bt:
            case R.id.ui_course_detail_fragment_send_bt:
                if (isProspectLoggedIn) {
                    startCourseDownload();
                } else {
                    if (pid == null || pid.isEmpty()) {
                        sendCourseFromProspectList();
                    } else {
                        sendCourseToProspectAfterConfirmation();
                    }
                }

                break;
        }

    }

    /**
     * The request is tagged 105, so its result goes to case 105 of onSuccess(String,int) or
     * onCancel(105); the progress dialog stays open until one of those stops it. Offline, only a
     * message is shown and no request is made.
     */
    public final void fetchCourseDetailFromNetwork() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_COURSES.getValue());
            giftService.getCourseDetailFromNetwork(_getActivity(), new IEventListnerWrapper(this, 105),
                    courseSkuId, isProspectLoggedIn);
        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * The root container becomes visible only at the end of this method, so a null course leaves
     * the screen as it was.
     */
    public final void displayCourseDetails(CourseDetail courseDetailData) {
        if (courseDetailData == null) {
            return;
        }
        loadPicture(courseDetailData.getImageUrl());
        courseTitle.setText(courseDetailData.getTitle());
        screenTitleTv.setText(courseDetailData.getTitle());
        courseDesc.setText(courseDetailData.getDescription());
        courseSku.setText(courseDetailData.getSkuId());

        List<CourseStep> courseStepData = courseDetailData.getCourseSteps();
        // A new adapter is created on every call, with this fragment receiving step and icon
        // clicks; invalidateCourseDownloadingState later notifies whichever adapter is current.
        adapter = new CourseStepsAdapter(courseStepData, getContext(), this);
        stepsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        stepsRv.setAdapter(adapter);
        stepsRv.setNestedScrollingEnabled(false);
        rootContainer.setVisibility(View.VISIBLE);
    }

    /**
     * The placeholder is set first and replaced only when AQuery returns a non-null bitmap, so a
     * failed load keeps the placeholder; memory and file caching are both turned on.
     */
    public final void loadPicture(String url) {
        thumbnail.setImageResource(R.drawable.placeholder);
        aq.id(thumbnail.getId()).image(url, true, true, 0, 0, new BitmapAjaxCallback() {
            @Override
            public void callback(String url, ImageView imageView, Bitmap bitmap, AjaxStatus status) {
                if (null != bitmap) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * A response without course data is treated like a failed request: onCancel(105) closes the
     * progress dialog and shows the server-not-responding message.
     */
    public final void handleCourseDetailRespose(CourseDetailResponseHolder response) {
        courseDetail = response.getResponse().getCourseDetailData();
        if (courseDetail == null) {
            onCancel(105);
            return;
        }
        // Stamps the course sku onto every step before the course is shared, because download keys
        // are later built from the step's course sku and nid.
        courseDetail.setCourseSkuOnSteps();

        mStepManager.setCourse(courseDetail);
        mStepManager.setContext(getContext());

        // Thumbnails are built with the S3 credentials before display so the header and step rows
        // have their image URLs when bound.
        CoursesUtil.buildCourseThumbnail(courseDetail, s3Services, myCredentials);
        CoursesUtil.buildCourseStepsThumbnails(courseDetail.getCourseSteps(), s3Services, myCredentials);

        displayCourseDetails(courseDetail);
        logEventOnFirebase();
        // Runs after displayCourseDetails so the new adapter exists and is refreshed along with
        // the button icon.
        invalidateCourseDownloadingState();
        stopProgressDialog();
    }

    /**
     * Only a prospect's course opening is tracked, and it uses the prospect id stored in
     * preferences rather than the pid argument.
     */
    public final void logEventOnFirebase() {
        if (isProspectLoggedIn) {
            String prospectId = AppPreference.getValue(getActivity(), "prospect_id");
            AnalyticsTracker.getInstance(getContext()).trackCourseOpenedEvent(prospectId, courseDetail.getSkuId(), courseDetail.getTitle(), courseDetail.getCourseSteps().size());

            DashboardNotificationsTracker.getInstance(getContext()).trackCourseOpenedEvent(courseDetail.getSkuId());

        }
    }

    /**
     * Only request 100, the send-course call, is handled here. A true status flags
     * GiftSendHomeFragment and shows the sent message with back navigation, a false status shows
     * the server's message, and a missing body shows the server-not-responding message. The
     * progress dialog is stopped for every request type.
     */
    @Override
    public void onSuccess(Object result, int requestType) {
        if (requestType == 100) {
            SendCourseResponseHolder response = (SendCourseResponseHolder) result;
            if (response.getResponse() != null) {
                if (response.getResponse().isStatus()) {
                    AnalyticsTracker.getInstance(getContext()).trackSendCourseEvent(pid, courseSkuId, courseDetail.getTitle());

                    GiftSendHomeFragment.setHasReturnedAfterSendingItem(true);
                    DialogUtils.showDialogMessageWithBack(_getActivity(), _getActivity()
                            .getString(R.string.gift_send));
                } else {
                    DialogUtils.showDialogMessageWithBack((DefaultTabActivity) this.getContext(), response.getResponse().getMessage());
                }
            } else {
                NetworkUtil.showServerNotResponding(this.getContext());
            }
        }
        stopProgressDialog();
    }

    /**
     * Every failed request, whatever its type, closes the progress dialog and shows the same
     * server-not-responding message.
     */
    @Override
    public void onFailure(ServerResponse serverResponse, int requestType) {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(this.getContext());
    }

    @Override
    public void onFailure(Exception exception, int requestType) {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(this.getContext());
    }

    /**
     * Prospect mode only: the step gets the course sku and sender name, the opening is tracked,
     * and the step details screen is pushed on the prospect gifts tab with this fragment passed
     * along.
     */
    @Override
    public void onCourseStepClick(CourseStep courseStep) {
        if (isProspectLoggedIn) {
            this.clickedStep = courseStep;
            String prospectId = AppPreference.getValue(getActivity(), "prospect_id");
            courseStep.setCourseSkuId(courseDetail.getSkuId());
            courseStep.setSenderName(senderName);
            logEventOnFirebase(prospectId, courseStep.getCourseSkuId(), courseStep.getSkuId(), courseStep.getTitle(),
                    courseStep.getContentItemTypeName());
            ((DefaultTabActivity) getContext()).pushFragments("PROSPECT_TAB_Gifts",
                    CourseStepDetailsFragment.getNewInstance(courseStep, prospectId, this), true, true);
        }
    }

    /**
     * The analytics event uses the loaded course's sku, while the dashboard event uses the sku
     * passed in for the step's course.
     */
    public final void logEventOnFirebase(String prospectId, String stepCourseSkuId, String sku, String title, String contentItemTypeName) {
        AnalyticsTracker.getInstance(getContext()).trackCourseStepOpenedEvent(prospectId,
                courseDetail.getSkuId(), sku, title, contentItemTypeName);

        DashboardNotificationsTracker.getInstance(getContext()).trackCourseStepOpenedEvent(stepCourseSkuId, sku);

    }

    /**
     * Prospect mode only. The download key comes from the course sku and step nid. When a
     * persisted DTO is marked saved, its file exists and the temp folder is usable, the file is
     * decrypted into the temp folder and opened from updateStatus; otherwise CoursesContentManager
     * loads the step content directly, using the header progress bar.
     */
    @Override
    public void onCourseIconClick(CourseStep courseStep) {
        if (isProspectLoggedIn) {
            this.clickedStep = courseStep;
            clickedStep.setCourseSkuId(courseDetail.getSkuId());
            String downloadkey = CoursesUtil.getDownloadKey(clickedStep.getCourseSkuId(), clickedStep.getNid());
            CommonDownloadDTO persistedDto = DownloadPersistenceUtil.getDTOFromPersistance(getContext(), downloadkey);
            if (persistedDto != null && persistedDto.isSaved() && AppFolderUtil.isSaved(persistedDto.getLocalFilePath())
                    && AppFolderUtil.checkForAppFolder(getContext(), CoursesUtil.generateCourseTempFolderPath(), getContext().getString(R.string.error_msg_no_media_permission_download))) {

                String decryptCourseSourcePath = persistedDto.getLocalFilePath();
                String decryptCourseDestinationPath = CoursesUtil.generateCourseTempFolderPath() + persistedDto.getFileNameLocal();
                CustomAsyncTask<Void, Void, Void> customAsyncTask = new AsyncDecryptFile(getActivity().getApplicationContext(), decryptCourseSourcePath, decryptCourseDestinationPath, this);
                // The dialog is created before the task starts because updateProgress writes into
                // its views.
                showDecryptiondialog();
                customAsyncTask.executeOnExecutor();
            } else {

                CoursesContentManager.getInstance().loadStepContent(getActivity(), clickedStep, progressBar, this);
            }
        }
    }

    /**
     * The dialog cannot be dismissed by touch or back until updateProgress reaches 99. Its text
     * starts at "0%" and the header progress bar is reset to 0.
     */
    public final void showDecryptiondialog() {
        decryptionDialog = new Dialog(getContext());
        decryptionDialog.getWindow();
        decryptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        decryptionDialog.setContentView(R.layout.decryption_prg_dialog);

        decryptionDialog.setCanceledOnTouchOutside(false);
        decryptionDialog.setCancelable(false);
        txtDecDetail = decryptionDialog.findViewById(R.id.ui_dec_txt_detail);
        decryptionProgress = decryptionDialog.findViewById(R.id.ui_dec_progress_bar);
        if (txtDecDetail != null) {
            txtDecDetail.setText("0%");
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        decryptionDialog.setCancelable(false);
        decryptionDialog.show();
    }

    /**
     * Builds the query by string concatenation. A null pid becomes the text "null" through
     * String.valueOf, and a pid of a'b becomes the literal 'a''b'.
     */
    public void populateProspectDetails() {

        // single quotes are doubled so the id cannot break out of the SQL literal
        String sqlQuery = "select * from PROSPECT_INFO where PID= '" + String.valueOf(pid).replace("'", "''") + "' ";

        Cursor cursor = mDbAdapter.executeReadQuery(sqlQuery);
        setProspectInfo(cursor);

    }

    /**
     * A new, empty info object is made first, and it is filled only when the cursor has at least
     * one row, so no match leaves it blank instead of null.
     */
    public final void setProspectInfo(Cursor cursor) {
        mProspectInfo = new LtdPAProspectInfo();
        if (cursor != null && cursor.moveToFirst()) {
            mProspectInfo.setProspectInfoDataFromCursor(cursor);
        }
    }

    /**
     * The placeholder in the string resource is replaced with "first last", for example "Ann Lee"
     * for first name Ann and last name Lee.
     */
    public final void sendCourseToProspectAfterConfirmation() {
        String confirmationMessage;
        String name = mProspectInfo.getFirstName() + " " + mProspectInfo.getLastName();
        confirmationMessage = _getActivity().getResources().getString(R.string.dlg_msg_confirm_send_course_to_user);
        confirmationMessage = confirmationMessage.replace("PROSPECT-NAME-PLACEHOLDER", name);
        showConfirmationDialog(confirmationMessage);

    }

    /**
     * The dialog is not cancelable; only OK sends the course, and Cancel just closes it.
     */
    public final void showConfirmationDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_getActivity(), R.style.customDialogCenteredTitle);
        String confirmTxt = getResources().getString(R.string.confirm);
        builder.setTitle(confirmTxt);
        builder.setMessage(message).setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.btn_ok_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                sendCourseToProspect();
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The request is tagged 100 and answered in onSuccess(Object,int) or onFailure. The last
     * argument is true when the prospect's stored ibo id differs from the current user's ibo id.
     */
    public final void sendCourseToProspect() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(ApplicationConstants.DialogMessages.SENDING_COURSE.getValue());
            String iboId = AppPreference.getValue(getActivity(), "ibo_id");

            // The prospect is read from the database again here rather than from mProspectInfo.
            String prospectFranchiseId = ProspectsForIboServiceImpl.getProspectInfoFromDB(pid, getContext()).getIboId();

            giftService.sendCourse(_getActivity().getSpiceManager(),
                    new NetworkRequestListener(this, 100),
                    iboId,
                    pid,
                    courseSkuId,
                    !prospectFranchiseId.equals(iboId));

        } else {
            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * The state is refreshed first so the downloading flag reflects the current queue. If nothing
     * is downloading, every media item of every step is queued; otherwise the downloads screen
     * opens instead.
     */
    public final void downloadCompleteCourse() {
        invalidateCourseDownloadingState();
        if (!mStepManager.getCourse().isDownloading()) {
            List<CommonDownloadDTO> courseDtos = getDownloadDTOsForCourse(mStepManager.getCourse());
            for (CommonDownloadDTO downloadDTO : courseDtos) {
                downloadItem(downloadDTO);
            }
        } else if (mStepManager.getCourse().isDownloading()) {
            goToDownloadsActivity();
        }
    }

    /**
     * Same rule as downloadCompleteCourse, but it queues only the media of one step.
     */
    public final void downloadSingleStep(CourseStep courseStep) {
        invalidateCourseDownloadingState();
        if (!mStepManager.getCourse().isDownloading()) {
            List<CommonDownloadDTO> stepDtos = getDownloadDTOsForStep(courseStep);
            for (CommonDownloadDTO downloadDTO : stepDtos) {
                downloadItem(downloadDTO);
            }
        } else if (mStepManager.getCourse().isDownloading()) {
            goToDownloadsActivity();
        }
    }

    /**
     * Keys already saved are skipped. File names are created for the stored prospect id, and "/"
     * is appended to the stream folder, so "a/b" becomes "a/b/". The course is then marked
     * downloading and a DownloadStarted event is tracked.
     */
    public final void downloadItem(CommonDownloadDTO downloadDTO) {
        if (!DownloadPersistenceUtil.isSaved(getContext(), downloadDTO.getKey())) {
            downloadDTO.createFileNames(getContext(), AppPreference.getValue(getContext(), "prospect_id"));
            downloadDTO.setStreamFolder(downloadDTO.getStreamFolder() + "/");

            setStepDownloadingstatus(downloadDTO);
            startDTOdownload(downloadDTO);

            mStepManager.getCourse().setDownloading(true);

            AnalyticsTracker.getInstance(getContext()).trackCourseStepDownloading(
                    downloadDTO.getTitle(),
                    courseSkuId,
                    downloadDTO.getSku(),
                    "DownloadStarted");
        }
    }


    /**
     * Flattens the DTOs of all steps in step order into one list; a course with no steps gives an
     * empty list.
     */
    public final List getDownloadDTOsForCourse(CourseDetail courseDetail) {
        List<CourseStep> stepList = courseDetail.getCourseSteps();
        List downloadDtos = new ArrayList<CommonDownloadDTO>();
        for (int step = 0; step < stepList.size(); step++) {
            CourseStep currentStep = stepList.get(step);
            downloadDtos.addAll(getDownloadDTOsForStep(currentStep));
        }
        return downloadDtos;
    }


    /**
     * Makes one DTO per media entry of the step, in list order.
     */
    public final List<CommonDownloadDTO> getDownloadDTOsForStep(CourseStep step) {
        List<StepMedia> mediaList = step.getStepMediaList();
        List<CommonDownloadDTO> stepDtos = new ArrayList<>();
        for (StepMedia stepMedia : mediaList) {
            CommonDownloadDTO downloadDTO = prepareDownloadDTO(step, stepMedia);
            stepDtos.add(downloadDTO);
        }
        return stepDtos;
    }

    /**
     * A DTO persisted under the key from course sku and step nid is reused as is. Otherwise a
     * pre-signed URL is made for the object path postfix/filename, for example "a/b" and "c.mp4"
     * give "a/b/c.mp4". The DTO is built as an encrypted STEP download in the course download
     * folder and persisted at once, so later calls reuse it.
     */
    public final CommonDownloadDTO prepareDownloadDTO(CourseStep step, StepMedia stepMedia) {
        CommonDownloadDTO downloadDTO = DownloadPersistenceUtil.getDTOFromPersistance(getContext(), CoursesUtil.getDownloadKey(step.getCourseSkuId(), step.getNid()));
        if (downloadDTO == null) {

            Media media = stepMedia.getMedia();
            String preSignedUrl = s3Services.getS3PreSignedUrl(media.getMediaBucketName(), media.getMediaUrlPostfix() + '/' + media.getMediaFileName());
            downloadDTO = new CommonDownloadDTO
                    .CommonDownloadDTOBuilder(CoursesUtil.getDownloadKey(step.getCourseSkuId(), step.getNid()), step.getSkuId(), preSignedUrl)
                    .setStreamName(media.getMediaFileName())
                    .setStreamBucket(media.getMediaBucketName())
                    .setStreamFolder(media.getMediaUrlPostfix())
                    .setType(ObjectType.STEP)
                    .setCourseSku(courseSkuId)
                    .setTitle(step.getTitle())
                    .allowEncryption(true)
                    .build();

            downloadDTO.setLocalFolderPath(CoursesUtil.generateCourseDownloadFolderPath());
            DownloadPersistenceUtil.persistDTO(getContext(), downloadDTO);
        }
        return downloadDTO;
    }

    /**
     * When the queue is full, the user sees the queue-limit message and this DTO is not queued.
     */
    public final void startDTOdownload(CommonDownloadDTO downloadDTO) {
        if (canAddItemsToDownloadManager()) {
            addDTOToDQ(downloadDTO);
        } else {
            DialogUtils.showDialogMessage(getContext(), getContext().getString(R.string.dlg_title_queue_limitation_msg));
        }
    }

    /**
     * The request starts in the WAITING state and carries the DTO; the DTO is then flagged as
     * downloading and listeners for its type are notified.
     */
    public final void addDTOToDQ(CommonDownloadDTO downloadDTO) {
        DownloadRequest request = new DownloadRequest(downloadDTO.getKey(), downloadDTO.getType().ordinal(), DownloadingStatus.WAITING.ordinal(), 0, 0, 0, "");
        request.setRequestedObject(downloadDTO);
        request.setTitle(downloadDTO.getTitle());
        DownloadingQueueManager.getInstance(getActivity().getApplication(), s3Services.getS3AccessKey(), s3Services.getS3SecretKey())
                .addToQueue(request, getContext());

        downloadDTO.setDownloading(true);
        CommonListenerManager.getInstance().notifyListDataChanged(downloadDTO.getType());
    }

    /**
     * The answer comes back tagged 104, and onSuccess case 104 starts downloading clickedStep.
     */
    public final void showDownloadPrompt() {
        DialogUtils.showDialogWithCallBack(getContext(), getString(R.string.msg_title_download_course)
                , getString(R.string.msg_download_course)
                , new IEventListnerWrapper(this, 104)
                , getString(R.string.download)
                , getString(R.string.cancel));
    }

    /**
     * Opens the downloads screen and hands it the S3 key pair as extras.
     */
    public final void goToDownloadsActivity() {
        Intent goToDownloadsActivity = new Intent(getContext(), DownloadingQueueActivity.class);
        goToDownloadsActivity.putExtra("s3AccessKey", s3Services.getS3AccessKey());
        goToDownloadsActivity.putExtra("s3SecretKey", s3Services.getS3SecretKey());
        startActivity(goToDownloadsActivity);
    }

    /**
     * Does nothing outside prospect mode or before the course loads. Any queued step shows the
     * in-progress icon and takes priority over a completed download; a fully downloaded course
     * shows the done icon; anything else shows the download icon. The course's downloading flag is
     * set to match, and the adapter is told to redraw.
     */
    public void invalidateCourseDownloadingState() {
        if (!isProspectLoggedIn || courseDetail == null) {
            return;
        }
        if (mStepManager.isAnyStepInQueue()) {
            mStepManager.getCourse().setDownloading(true);
            downloadingProgressButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_dl_progress));
        } else if (CoursesUtil.isCourseDownloaded(getContext(), courseDetail)) {
            mStepManager.getCourse().setDownloading(false);
            downloadingProgressButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_dl_done));
        } else {
            mStepManager.getCourse().setDownloading(false);
            downloadingProgressButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_download));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A partially downloaded DTO is flagged as downloading before it is queued.
     */
    public final void setStepDownloadingstatus(CommonDownloadDTO downloadDTO) {
        if (downloadDTO.isPartialDownloaded()) {
            downloadDTO.setDownloading(true);
        }
    }

    /**
     * True when no queue manager is running yet; otherwise the running manager decides whether
     * more items fit.
     */
    public final boolean canAddItemsToDownloadManager() {
        return !DownloadingQueueManager.isMangerAlive() ||
                DownloadingQueueManager.getInstance(getActivity().getApplication(), s3Services.getS3AccessKey(), s3Services.getS3SecretKey())
                        .canAddItems();
    }

    /**
     * The callback can come from outside the main thread, so the refresh is posted to the UI
     * thread.
     */
    @Override
    public void onDataSetChanged() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                invalidateCourseDownloadingState();
            }
        });
    }

    @Override
    public void onStart() {
        // STEP listener notifications reach this fragment only between onStart and onStop.
        CommonListenerManager.getInstance().addListeners(this, ObjectType.STEP);
        super.onStart();
    }

    @Override
    public void onStop() {
        CommonListenerManager.getInstance().removeAllListeners(ObjectType.STEP);
        super.onStop();
    }

    @Override
    public void onResume() {
        // Refreshes the button and rows on return, because downloads can move on while the screen
        // is hidden.
        invalidateCourseDownloadingState();
        super.onResume();
    }

    @Override
    public void onSuccess(String result, int requestType) {
        // Request 104 is the confirmed download prompt and request 105 is the course detail
        // response; a null response or one with no body is handled as cancelled.
        switch (requestType) {
            // download prompt confirmed
            case 104:
                // When a step screen staged the flag, that screen is popped first so the download
                // starts back on this screen.
                if (ShouldGoBackToCourseDetailsScreen) {
                    _getActivity().popFragments();
                    ShouldGoBackToCourseDetailsScreen = false;
                }
                startStepDownload(clickedStep);
                break;

            // course detail fetched
            case 105:
                CourseDetailResponseHolder response = CoursesUtil.parseCourseDetailResponse(result);
                if (response == null || response.getResponse() == null) {
                    onCancel(requestType);
                } else {
                    handleCourseDetailRespose(response);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Request 106 shows the download prompt, and request 105 closes the progress dialog and
     * reports that the server did not respond.
     */
    @Override
    public void onCancel(int requestType) {
        switch (requestType) {
            case 106:
                showDownloadPrompt();
                break;

            case 105:
                stopProgressDialog();
                NetworkUtil.showServerNotResponding(getContext());
                break;

            default:
                break;
        }
    }

    /**
     * Needs external storage and a usable download folder; beyond that, it does nothing until the
     * course has loaded or when the course is already saved.
     */
    public void startCourseDownload() {
        if (ExternalStorageHandler.isExternalStorageAvailable()
                && AppFolderUtil.checkForAppFolder(getContext(), CoursesUtil.generateCourseDownloadFolderPath(),
                getContext().getString(R.string.error_msg_no_media_permission_download))) {

            if (null != courseDetail && !courseDetail.isSaved()) {

                downloadCompleteCourse();
            }
        } else {
            DialogUtils.showDialogMessage(getContext(), getContext().getString(R.string.error_msg_external_storage_not_available));
        }
    }

    /**
     * A null step falls into the else branch and shows the same storage message as a storage
     * failure.
     */
    public void startStepDownload(CourseStep step) {
        if (ExternalStorageHandler.isExternalStorageAvailable()
                && AppFolderUtil.checkForAppFolder(getContext(), CoursesUtil.generateCourseDownloadFolderPath(),
                getContext().getString(R.string.error_msg_no_media_permission_download))
                && null != step) {
            downloadSingleStep(step);
        } else {
            DialogUtils.showDialogMessage(getContext(), getContext().getString(R.string.error_msg_external_storage_not_available));
        }
    }

    /**
     * Clamps the reported value, so 130 becomes 100 and -5 becomes 0; from 99 on, the dialog may
     * be dismissed. The view updates are posted to the UI thread.
     */
    @Override
    public void updateProgress(int precent) {
        progress = precent;
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        if (progress >= 99) {
            decryptionDialog.setCanceledOnTouchOutside(true);
            decryptionDialog.setCancelable(true);
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                decryptionProgress.setProgress(progress);
                txtDecDetail.setText(progress + "%");
            }
        });
    }

    @Override
    public void updateStatus(int status) {
        // The dialog is dismissed before any status is handled, so it never stays open after a
        // result.
        if (decryptionDialog != null) {
            decryptionDialog.dismiss();
        }
        // 0: decrypted, 1: not enough space, 2: file too old to decrypt
        switch (status) {
            case 2:
                DialogUtils.showToast(getContext(), getString(ErrorsMessages.VERY_OLD_FILE_NOT_DECRYPTED.value()));

                break;
            case 1:
                DialogUtils.showToast(getContext(), getString(R.string.error_msg_external_storage_insufficient_space_vault));
                break;
            case 0:
                // Success opens the decrypted content for the step the icon click recorded.
                CoursesContentManager.getInstance().loadStepContent(getActivity(), clickedStep, progressBar, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a decryption dialog still showing, so it does not outlive the view it was opened
        // from.
        if (decryptionDialog != null && decryptionDialog.isShowing()) {
            decryptionDialog.cancel();
        }
        ViewUtils.removeExtraneousChildern(view);
    }

    @Override
    public void onDestroy() {
        // Unregistering happens in onDestroy, not onDestroyView, which pairs with the single
        // registration in onCreateView, since the cached view means onCreateView sets up only
        // once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The check matters because the EventBus refuses to register the same subscriber twice.
     */
    public final void doBindBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onEvent(DownloadEvents events) {
        // Events are tracked only when the build enables the downloading queue. A completed event
        // is logged as DownloadFinished, any other event with a DTO as DownloadFailed, and events
        // without a DTO are ignored.
        if (BuildConfigFactory.getCurrentBuildConfig().isDownloadingQueueEnabled()) {
            CommonDownloadDTO requestedDto = events.getCommonDownloadDTO();
            if (events.getEvent().equals(DownloadEvents.downloadCompleted) && requestedDto != null) {
                AnalyticsTracker.getInstance(getContext()).trackCourseStepDownloading(
                        requestedDto.getTitle(),
                        requestedDto.getCourseSku(),
                        requestedDto.getSku(),
                        "DownloadFinished");

            } else if (requestedDto != null) {
                AnalyticsTracker.getInstance(getContext()).trackCourseStepDownloading(
                        requestedDto.getTitle(),
                        requestedDto.getCourseSku(),
                        requestedDto.getSku(),
                        "DownloadFailed");
            }
        }
    }

    /**
     * Lets another screen ask for one pop before the next confirmed download; see onSuccess case
     * 104.
     */
    public static void stageGoBackToCourseDetailsScreen() {
        ShouldGoBackToCourseDetailsScreen = true;
    }

    @Override
    public void updateDownloadStatus(String key, CommonDownloadDTO downloadDTO) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Opens the prospect list on the send-gifts tab and passes it this fragment and the loaded
     * course, so the user can pick who receives the course.
     */
    public final void sendCourseFromProspectList() {
        ProspectListFragment prospectListFragment = ProspectListFragment.newInstance(false, "tab_ibo_send_gifts",
                null, null, null, this, courseDetail);

        _getActivity().pushFragments("tab_ibo_send_gifts", prospectListFragment, true, true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: sku, flag byte,
        // pid, sender name, progress.
        dest.writeString(this.courseSkuId);
        dest.writeByte(this.isProspectLoggedIn ? (byte) 1 : (byte) 0);
        dest.writeString(this.pid);
        dest.writeString(this.senderName);
        dest.writeInt(this.progress);
    }

    /**
     * Reads the same fields in the same order; the flag byte is true for any non-zero value. The
     * field initializer still sets mStepManager, and everything else stays empty until
     * onCreateView.
     */
    public CourseDetailFragment(Parcel in) {
        this.courseSkuId = in.readString();
        this.isProspectLoggedIn = in.readByte() != 0;
        this.pid = in.readString();
        this.senderName = in.readString();
        this.progress = in.readInt();
    }

    /**
     * Rebuilds instances through the Parcel constructor for the Parcelable contract.
     */
    public static final Creator<CourseDetailFragment> CREATOR = new Creator<CourseDetailFragment>() {
        @Override
        public CourseDetailFragment createFromParcel(Parcel source) {
            return new CourseDetailFragment(source);
        }

        @Override
        public CourseDetailFragment[] newArray(int size) {
            return new CourseDetailFragment[size];
        }
    };
}

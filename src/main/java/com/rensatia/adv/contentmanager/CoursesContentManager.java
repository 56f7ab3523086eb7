/*
 * Opens course steps in the right viewer and records their analytics and dashboard events.
 * loadStepContent sends each step, by its type, to the audio or video player or to the document
 * viewer, preferring a saved local copy over the remote media URL. Playing a step stores the
 * dashboard notification id returned for it in notificationsMap. Progress and completion arrive
 * later as ProgressEvents on the default EventBus: progress is reported against that stored id and
 * saved as the resume position, and completion resets that position. The static S3 service,
 * credentials, map and target file are shared by every caller.
 */
package com.rensatia.adv.contentmanager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.BasicAWSCredentials;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.rensatia.adv.activity.DocumentDisplayActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.model.course.CourseStep;
import com.rensatia.adv.model.course.ProgressEvent;
import com.rensatia.adv.model.course.StepMedia;
import com.rensatia.adv.network.requestlistner.GenericIEventListener;
import com.rensatia.adv.service.MediaService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.CoursesUtil;
import com.rensatia.adv.util.IntentLabels;
import com.rensatia.adv.util.MediaPlayerUtils;
import com.rensatia.adv.util.PermissionsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class CoursesContentManager {

    public static CoursesContentManager instance = null;
    /**
     * Static initializers run in textual order, so s3Services must stay above myCredentials, which
     * reads its keys through getAWSCredentials.
     */
    public static S3Services s3Services = new S3ServicesImpl(ApplicationController.getAppContext());
    public static AWSCredentials myCredentials = getAWSCredentials();
    /**
     * Maps a step sku id to the dashboard notification id from its last play event. Entries are
     * overwritten on replay and never removed here.
     */
    public static Map<String, String> notificationsMap = new HashMap<>();
    public static File target = null;

    public static BasicAWSCredentials getAWSCredentials() {
        return new BasicAWSCredentials(s3Services.getS3AccessKey(), s3Services.getS3SecretKey());
    }

    /**
     * Lazily built. Because the constructor registers the instance on the bus, every instance
     * created also receives ProgressEvents.
     */
    public static CoursesContentManager getInstance() {
        if (instance == null)
            instance = new CoursesContentManager();
        return instance;
    }

    public CoursesContentManager() {

        doBindBus(this);
    }

    @Subscribe
    public void onEvent(ProgressEvent progress) {
        // The event content is cast to CourseStep, so only steps may be posted as ProgressEvent
        // content. Event types are compared ignoring case, and any other type is ignored.
        CourseStep step = (CourseStep) progress.getContent();
        if (progress.getEventType().equalsIgnoreCase("media_completed_event"))
            handleStepCompletedEvent(step);
        else if (progress.getEventType().equalsIgnoreCase("media_progress_event"))
            handleMediaProgressEvent(step, progress.getDuration());
    }

    public final void handleMediaProgressEvent(CourseStep step, int duration) {
        AnalyticsTracker.getInstance(ApplicationController.getAppContext()).trackCourseStepProgress(step.getCourseSkuId(), step.getSkuId(), duration);
        // The dashboard is updated only if an earlier play event stored a non-empty id for this
        // step. Analytics and the resume position are updated either way, with the resume position
        // set to the reported duration.
        String id = notificationsMap.get(step.getSkuId());
        if (id != null && !id.isEmpty()) {
            DashboardNotificationsTracker.getInstance(ApplicationController.getAppContext()).updateCourseStepPlayEvent(id, step.getCourseSkuId(), step.getSkuId(), (long) duration, CoursesUtil.getTypeOfStep(step.getContentItemTypeName()));
        }
        CoursesUtil.setCourseContentResumePosition(ApplicationController.getAppContext(), step.getSkuId(), duration);
    }

    public final void handleMediaPlayEvent(CourseStep step) {
        AnalyticsTracker.getInstance(ApplicationController.getAppContext()).trackCourseStepPlayedEvent(step.getCourseSkuId(), step.getSkuId(), step.getTitle(), step.getContentItemTypeName());
        String id = DashboardNotificationsTracker.getInstance(ApplicationController.getAppContext()).trackCourseStepPlayEvent(step.getCourseSkuId(), step.getSkuId(), CoursesUtil.getTypeOfStep(step.getContentItemTypeName()));
        // Stores the returned id so later progress events for this sku can update the same
        // dashboard entry.
        notificationsMap.put(step.getSkuId(), id);
    }

    public final void handleStepCompletedEvent(CourseStep step) {
        AnalyticsTracker.getInstance(ApplicationController.getAppContext()).trackCourseStepCompletedEvent(step.getCourseSkuId(), step.getSkuId());
        DashboardNotificationsTracker.getInstance(ApplicationController.getAppContext()).trackCourseStepCompletedEvent(step.getCourseSkuId(), step.getSkuId());
        int type = CoursesUtil.getTypeOfStep(step.getContentItemTypeName());
        // 1 = audio, 2 = video
        if (type == 1 || type == 2) {
            // Clearing the saved position means a finished audio or video step doesn't resume at
            // its last reported duration on the next play; other types keep whatever was stored.
            CoursesUtil.resetCourseContentResumePosition(ApplicationController.getAppContext(), step.getSkuId());
        }
    }

    /**
     * Used for documents, which have no play or progress events. It records analytics and a
     * dashboard view event but stores no notification id.
     */
    public static void trackCourseStepViewEvent(CourseStep step) {
        AnalyticsTracker.getInstance(ApplicationController.getAppContext()).trackCourseStepPlayedEvent(step.getCourseSkuId(), step.getSkuId(), step.getTitle(), step.getContentItemTypeName());
        DashboardNotificationsTracker.getInstance(ApplicationController.getAppContext()).trackCourseStepViewEvent(step.getCourseSkuId(), step.getSkuId());
    }

    /**
     * Step types other than 1, 2 and 3 fall through the switch, and nothing is opened.
     */
    public void loadStepContent(Activity activity, CourseStep step, ProgressBar progress, GenericIEventListener eventListener) {
        CoursesUtil.buildCourseMedia(step, s3Services, myCredentials);
        // Step types: 1 = audio, 2 = video, 3 = document
        switch (CoursesUtil.getTypeOfStep(step.getContentItemTypeName())) {
            case 2:
                loadStepVideo(activity, step);
                break;

            case 1:
                loadStepAudio(activity, step);
                break;

            case 3:
                loadStepDocument(activity, step, progress, eventListener);
                break;
        }
    }

    public static void loadStepDocument(final Activity context, final CourseStep courseStepDetail, final ProgressBar progress, GenericIEventListener eventListener) {
        // The permission call is made with request code 9; when it returns false, nothing else
        // happens in this call.
        if (!PermissionsUtil.requestStoragePermission(context, 9))
            return;

        // The record is looked up by the step's course-scoped key, the same key the course
        // download manager checks. Only saved documents open; an unsaved one is reported to the
        // listener through onCancel(106), and no download starts.
        CommonDownloadDTO dto = DownloadPersistenceUtil.getDTOFromPersistance(context, CoursesUtil.getDownloadKey(courseStepDetail.getCourseSkuId(), courseStepDetail.getNid()));
        if (dto != null && dto.isSaved()) {
            // target is static and shared, so a second document load started before the download
            // callback finishes replaces it; the callback opens the file it was given instead.
            target = new File(getDTOLocalFilePath(dto));
            if (validateFile(target)) {
                // openFile also tracks the view event.
                openFile(context, courseStepDetail, target);
            } else {
                // The progress bar stays visible until the callback runs, which hides it whatever
                // the result.
                progress.setVisibility(View.VISIBLE);
                AQuery aq = new AQuery(context);
                // When the saved file is missing, it is fetched again from the first media URL
                // into the same path; the callback opens the file only when the download succeeded.
                aq.download(((StepMedia) courseStepDetail.getStepMediaList().get(0)).getMediaUrl(), target, new AjaxCallback<File>() {

                    @Override
                    public void callback(String url, File file, AjaxStatus status) {
                        progress.setVisibility(View.GONE);
                        // A null status, any code other than 200, or a missing file leaves the
                        // document unopened without any message.
                        if (status != null && status.getCode() == 200 && validateFile(file))
                            openFile(context, courseStepDetail, file);
                    }
                });
            }
        } else
            eventListener.onCancel(106);
    }

    /**
     * Returns false for null, for a missing path, or for anything that isn't a regular file, such
     * as a directory.
     */
    public static boolean validateFile(File target) {
        if (target == null || !target.exists() || !target.isFile())
            return false;
        return true;
    }

    /**
     * The viewer gets the absolute path, the step title and the step itself as extras.
     */
    public static void openFile(Activity context, CourseStep courseStep, File target) {
        trackCourseStepViewEvent(courseStep);
        Intent documentIntent = new Intent(context, DocumentDisplayActivity.class);
        documentIntent.putExtra("filePath", target.getAbsolutePath());
        documentIntent.putExtra("title", courseStep.getTitle());
        documentIntent.putExtra(IntentLabels.CONTENT_OBJECT.getKey(), courseStep);
        context.startActivity(documentIntent);
    }

    public static void loadStepVideo(Activity activity, CourseStep courseStepDetail) {
        // Video and audio loading differ only in the player type passed. Both start at the stored
        // resume position and play the saved local file when one exists; otherwise they stream the
        // first media URL.
        int resumePosition = CoursesUtil.getContentResumePosition(activity, courseStepDetail.getSkuId());
        CommonDownloadDTO dto = DownloadPersistenceUtil.getDTOFromPersistance(activity, CoursesUtil.getDownloadKey(courseStepDetail.getCourseSkuId(), courseStepDetail.getNid()));
        String path = null;
        if (dto != null && dto.isSaved())
            path = getDTOLocalFilePath(dto);
        else
            path = ((StepMedia) courseStepDetail.getStepMediaList().get(0)).getMediaUrl();
        // Player type 1 = video
        MediaPlayerUtils.launchPlayer(activity, path, courseStepDetail.getTitle(), 1, resumePosition, courseStepDetail);
        // Goes through getInstance so the notification id lands in the shared map the bus
        // subscriber reads. This also registers the manager on the bus if no instance existed yet.
        getInstance().handleMediaPlayEvent(courseStepDetail);
    }

    public static void loadStepAudio(Activity activity, CourseStep courseStepDetail) {
        // Same flow as loadStepVideo, but with player type 0.
        int resumePosition = CoursesUtil.getContentResumePosition(activity, courseStepDetail.getSkuId());
        CommonDownloadDTO dto = DownloadPersistenceUtil.getDTOFromPersistance(activity, CoursesUtil.getDownloadKey(courseStepDetail.getCourseSkuId(), courseStepDetail.getNid()));
        String path = null;
        if (dto != null && dto.isSaved())
            path = getDTOLocalFilePath(dto);
        else
            path = ((StepMedia) courseStepDetail.getStepMediaList().get(0)).getMediaUrl();
        // Player type 0 = audio
        MediaPlayerUtils.launchPlayer(activity, path, courseStepDetail.getTitle(), 0, resumePosition, courseStepDetail);
        getInstance().handleMediaPlayEvent(courseStepDetail);
    }

    /**
     * The isRegistered check keeps a repeated bind from registering the same instance twice, which
     * EventBus would reject.
     */
    public static void doBindBus(CoursesContentManager instance) {
        if (!EventBus.getDefault().isRegistered(instance))
            EventBus.getDefault().register(instance);
    }

    public static boolean isStepAudioBeingPlayed(String skuId) {
        // A missing MediaService instance counts as not playing.
        return (MediaService.getInstance() != null && MediaService.getInstance().isItemBeingPlayed(skuId));
    }

    /**
     * Encrypted records are read from the course temp folder joined directly with the local file
     * name, so the folder path must end with its own separator; for example, "/temp/" and "s1.mp4"
     * give "/temp/s1.mp4". Unencrypted records use their stored local path.
     */
    public static String getDTOLocalFilePath(CommonDownloadDTO dto) {
        if (dto.isEncryptionEnabled())
            return new StringBuilder(CoursesUtil.generateCourseTempFolderPath()).append(dto.getFileNameLocal()).toString();
        else
            return dto.getLocalFilePath();
    }
}

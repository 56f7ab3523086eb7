/*
 * Keeps one course's saved and downloading flags in step with the download state of its steps. The
 * instance subscribes to STEP status updates when it is built. A matching update leads to
 * updateCourseDownloadStatus, which checks every step against the persisted records and the queued
 * requests. setContext and setCourse must be called first, because these checks read persistence
 * through the context and dereference the course.
 */
package com.rensatia.adv.contentmanager;

import android.content.Context;

import com.rensatia.adv.downloadmodule.interfaces.DownloadStatusUpdateObserver;
import com.rensatia.adv.downloadmodule.listeners.CommonListenerManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;
import com.rensatia.adv.model.course.CourseDetail;
import com.rensatia.adv.model.course.CourseStep;
import com.rensatia.adv.util.CoursesUtil;

import java.util.List;

public class CourseDownloadManager implements DownloadStatusUpdateObserver {

    public static CourseDownloadManager courseManager;
    public Context context;
    public CourseDetail course;

    public static synchronized CourseDownloadManager getInstance() {
        if (courseManager == null)
            courseManager = new CourseDownloadManager();

        return courseManager;
    }

    public CourseDownloadManager() {
        CommonListenerManager.getInstance().addListeners(this, ObjectType.STEP);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCourse(CourseDetail course) {
        this.course = course;
    }

    public CourseDetail getCourse() {
        return course;
    }

    /**
     * The course is marked saved once every step is saved, and it is never unmarked here. Its
     * downloading flag is cleared only when no unsaved step of this course is left in the queue.
     */
    public void updateCourseDownloadStatus() {
        if (AreAllStepsDownloaded())
            course.setSaved(true);

        if (course.isDownloading() && isAnyStepInQueue() == false) {
            course.setDownloading(false);
        }
    }

    /**
     * Returns true at the first queued request whose record key matches a step's course-scoped
     * key, ignoring case, and which is not yet saved. A null queue, an empty queue or a course
     * without steps all give false.
     */
    public boolean isAnyStepInQueue() {
        List<DownloadRequest> downloadRequests = DownloadPersistenceUtil.getQueuedDownloadRequests(context);

        if (downloadRequests == null || downloadRequests.isEmpty() || course.getCourseSteps() == null)
            return false;
        for (CourseStep step : course.getCourseSteps()) {
            for (DownloadRequest request : downloadRequests) {
                if (request.getRequestedObject().getKey().equalsIgnoreCase(CoursesUtil.getDownloadKey(course.getSkuId(), step.getNid())) && request.getRequestedObject().isSaved() == false) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean AreAllStepsDownloaded() {
        List<CommonDownloadDTO> commonDownloadDTOs = DownloadPersistenceUtil.getAllDTOsFromPersistence(context);
        for (CourseStep step : course.getCourseSteps()) {
            // Here the lookup key is the course-scoped key, as used in isAnyStepInQueue.
            if (!isStepSaved(CoursesUtil.getDownloadKey(course.getSkuId(), step.getNid()), commonDownloadDTOs)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keys are matched ignoring case, and a matching record that isn't saved yet doesn't count. An
     * empty list gives false.
     */
    public final boolean isStepSaved(String key, List<CommonDownloadDTO> commonDownloadDTOs) {
        for (CommonDownloadDTO downloadDTO : commonDownloadDTOs) {
            if (downloadDTO.getKey().equalsIgnoreCase(key) && downloadDTO.isSaved())
                return true;
        }
        return false;
    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void updateDownloadStatus(String key, CommonDownloadDTO commonDownloadDTO) {
        // Updates for other object types, or updates arriving before a course with steps is set,
        // are ignored.
        if (key == null || commonDownloadDTO == null || commonDownloadDTO.getType() != ObjectType.STEP || course == null || course.getCourseSteps() == null)
            return;

        for (CourseStep step : course.getCourseSteps()) {
            // Steps are matched here by their own sku id against the update key, and the search
            // stops at the first match. A step that is still downloading leaves the course flags
            // unchanged.
            if (step != null && step.getSkuId().equalsIgnoreCase(key)) {
                if (!step.isDownloading())
                    updateCourseDownloadStatus();
                return;
            }
        }
    }
}

package com.rensatia.adv.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.model.course.AbstractCourse;
import com.rensatia.adv.model.course.Course;
import com.rensatia.adv.model.course.CourseDetail;
import com.rensatia.adv.model.course.CourseDetailResponseHolder;
import com.rensatia.adv.model.course.CourseStep;
import com.rensatia.adv.model.course.CourseThumbnail;
import com.rensatia.adv.model.course.CoursesResponseHolder;
import com.rensatia.adv.model.course.Media;
import com.rensatia.adv.model.course.StepMedia;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Courses specific util class. Handle parsing, extracting useful information and provide other useful operations.
 */
public abstract class CoursesUtil {

    /**
     * Parse courses response courses response holder.
     *
     * @param coursesResponseString the courses response string
     * @return the courses response holder
     */
    public static CoursesResponseHolder parseCoursesResponse(String coursesResponseString) {
        // Gson fills only the fields of the holder that match the JSON names.
        return new Gson().fromJson(coursesResponseString, CoursesResponseHolder.class);
    }

    /**
     * Parse course detail response course detail response holder.
     *
     * @param coursesDetailResponseString the courses detail response string
     * @return the course detail response holder
     */
    public static CourseDetailResponseHolder parseCourseDetailResponse(String coursesDetailResponseString) {
        return new Gson().fromJson(coursesDetailResponseString, CourseDetailResponseHolder.class);
    }

    /**
     * Builds the thumbnails of all the courses in the courses array.
     */
    public static void buildCoursesThumbnails(List<Course> courses, S3Services s3Services, AWSCredentials credentials) {
        if (courses == null) {
            return;
        }
        // Each course's image URL is replaced in place by a freshly presigned URL.
        for (Course course : courses) {
            course.setImageUrl(buildCourseThumbnailUrl(course.getCourseThumbnail(), s3Services, credentials));
        }


    }

    /**
     * This takes in single course object and generates th image url required to load the thumbnail in associated imageview.
     *
     * @param course          the course object
     * @param s3Services      s3 services initialized object
     * @param awsCredentials aws credentials
     */
    public static void buildCourseThumbnail(AbstractCourse course, S3Services s3Services, AWSCredentials awsCredentials) {
        course.setImageUrl(buildCourseThumbnailUrl(course.getCourseThumbnail(), s3Services, awsCredentials));
    }

    /**
     * Build course media: Generates the playable link for a given step.
     *
     * @param courseStep      The courseStep who's every step media needs to play.
     * @param s3Services      s3 services
     * @param awsCredentials aws credentials
     */
    public static void buildCourseMedia(CourseStep courseStep, S3Services s3Services, AWSCredentials awsCredentials) {
        // Every media entry of the step gets its own presigned playback URL.
        for (StepMedia stepMedia : courseStep.getStepMediaList()) {
            stepMedia.setMediaUrl(buildCourseMediaUrl(stepMedia.getMedia(), s3Services, awsCredentials));
        }

    }

    /**
     * Builds all the course steps thumbnail.
     *
     * @param courseSteps     Array of courseSteps whose each step thumbnail needs to be generated.
     * @param s3Services      s3 services
     * @param awsCredentials aws credentials
     */
    public static void buildCourseStepsThumbnails(List<CourseStep> courseSteps, S3Services s3Services, AWSCredentials awsCredentials) {
        for (CourseStep courseStep : courseSteps) {
            // This sets the image URL only; media URLs are built by buildCourseMedia.
            for (StepMedia stepMedia : courseStep.getStepMediaList()) {
                stepMedia.setImageURL(buildCourseThumbnailUrl(stepMedia.getImage(), s3Services, awsCredentials));
            }
        }
    }

    /**
     * Build course thumbnail url string.
     *
     * @param courseThumbnail the course thumbnail
     * @param s3Services      s3 services
     * @param awsCredentials  aws credentials
     * @return the string
     */
    public static String buildCourseThumbnailUrl(CourseThumbnail courseThumbnail, S3Services s3Services, AWSCredentials awsCredentials) {
        // The object key is the folder with a trailing slash, then the file name, e.g. "img/a" +
        // "x.png" gives "img/a/x.png". Each call creates a new S3 client.
        return s3Services.getS3PreSignedUrl(courseThumbnail.getImageBucketName(), getProperMediaUrlPostfix(courseThumbnail.getImageUrlPostfix()) + courseThumbnail.getImageFileName(),new AmazonS3Client(awsCredentials));
    }

    /**
     * Build course media url string.
     *
     * @param media          the media
     * @param s3Services     s3 services
     * @param awsCredentials aws credentials
     * @return the string
     */
    public static String buildCourseMediaUrl(Media media, S3Services s3Services, AWSCredentials awsCredentials) {
        // The key is built the same way as for thumbnails, using the media bucket and path.
        return s3Services.getS3PreSignedUrl(media.getMediaBucketName(), getProperMediaUrlPostfix(media.getMediaUrlPostfix()) + media.getMediaFileName(),new AmazonS3Client(awsCredentials));
    }

    /**
     * Ensures one trailing slash, e.g. "media/v" becomes "media/v/". A path that already ends in
     * "/" is unchanged, and a null path throws.
     */
    public static String getProperMediaUrlPostfix(String mediaUrlPostfix) {
        if (!mediaUrlPostfix.endsWith("/")) {
            mediaUrlPostfix += "/";
        }
        return mediaUrlPostfix;
    }

    /**
     * Gets type of step: 1 audio, 2 video, 3 document, 0 unknown.
     *
     * @param stepTypeString the step type string
     * @return the type of step
     */
    public static int getTypeOfStep(String stepTypeString) {
        // Matching ignores case, so "mp3" and "Audio" both give 1. A null step type throws.
        if (stepTypeString.equalsIgnoreCase("MP3") || stepTypeString.equalsIgnoreCase("audio") || stepTypeString.equalsIgnoreCase("GiftProsMP3")) {
            return 1;
        } else if (stepTypeString.equalsIgnoreCase("MP4") || stepTypeString.equalsIgnoreCase("video") || stepTypeString.equalsIgnoreCase("GiftProsVideo")) {
            return 2;
        } else if (stepTypeString.equalsIgnoreCase("PDF")) {
            return 3;
        } else {
            return 0;
        }
    }


    /**
     * Retrieves the course step type name from the raw step type name.
     *
     * @param stepTypeName the raw step type name
     * @return the step type string
     */
    public static String getStepTypeString(String stepTypeName) {
        // Unknown types (0) keep the empty string.
        String stepTypeString = "";
        int stepType = getTypeOfStep(stepTypeName);
        switch (stepType) {
            case 1:
                stepTypeString = "audio";
                break;
            case 2:
                stepTypeString = "video";
                break;
            case 3:
                stepTypeString = "document";
                break;
        }
        return stepTypeString;
    }

    /**
     * Get Overlay icon based on user type.
     *
     * @param context  the context
     * @param userType the user type
     * @return the overlay drawable
     */
    public static Drawable getOverlayDrawable(Context context, String userType) {
        // The icon depends only on the stored current user type, compared ignoring case.
        if (LPUtility.getCurrentUserType(context).equalsIgnoreCase("IBO")) {
            return ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_overlay_lock_small, null);
        } else {
            return ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_overlay_play_small, null);
        }
    }

    /**
     * Gets content resume position.
     *
     * @param context   the context
     * @param contentID the content id
     * @return the content resume position
     */
    public static int getContentResumePosition(Context context, String contentID) {
        Map<String, Integer> coursesContentPlayedDurationMap = getCoursesContentPlayedDurationMap(context);
        // A missing map, an empty map or an unknown id all resume from 0.
        if (coursesContentPlayedDurationMap != null && !coursesContentPlayedDurationMap.isEmpty()) {
                if (coursesContentPlayedDurationMap.get(contentID) != null) {
                    return coursesContentPlayedDurationMap.get(contentID);
                } else {
                    return 0;
                }
            } else {
            return 0;
        }

    }

    /**
     * Gets courses content played duration map.
     *
     * @param context the context
     * @return the courses content played duration map
     */
    public static Map<String, Integer> getCoursesContentPlayedDurationMap(Context context) {
        Type type = new TypeToken<Map<String, Integer>>() {
        }.getType();
        String contentPlayedDurationJson = AppPreference.getValue(context, "coursesContentPlayedDurationKey");
        // Gson returns null when no JSON is stored, which callers check for.
        return new Gson().fromJson(contentPlayedDurationJson, type);
    }

    /**
     * Reset course content resume position.
     *
     * @param context   the context
     * @param contentID the content id
     */
    public static void resetCourseContentResumePosition(Context context, String contentID) {
        // Resetting stores a 0 entry rather than removing the id.
        setCourseContentResumePosition(context, contentID, 0);
    }

    /**
     * Sets course content resume position.
     *
     * @param context   the context
     * @param contentID the content id
     * @param position  the position
     */
    public static void setCourseContentResumePosition(Context context, String contentID, int position) {
        Map<String, Integer> coursesContentPlayedDurationMap = getCoursesContentPlayedDurationMap(context);
        // A null or empty stored map is replaced by a new map with just this entry.
        if (coursesContentPlayedDurationMap != null && !coursesContentPlayedDurationMap.isEmpty()) {
            coursesContentPlayedDurationMap.put(contentID, position);
        } else {
            coursesContentPlayedDurationMap = new HashMap<>();
            coursesContentPlayedDurationMap.put(contentID, position);
        }

        // The whole map is written back as JSON under the same key read above.
        AppPreference.saveValue(context, new Gson().toJson(coursesContentPlayedDurationMap), "coursesContentPlayedDurationKey");
    }

    /**
     * Check if course is already downloaded. This will iterate through all course steps and if all of them are downloaded, then the whole course is already downloaded.
     *
     * @param context      the context
     * @param courseDetail the course detail
     * @return the boolean. True or false
     */
    public static boolean isCourseDownloaded(Context context, CourseDetail courseDetail) {
        List<CourseStep> courseSteps = courseDetail.getCourseSteps();

        // A course with null or no steps counts as downloaded.
        if (courseSteps != null && !courseSteps.isEmpty()) {
            for (CourseStep courseStep : courseSteps) {
                    String downloadKey = getDownloadKey(courseDetail.getSkuId(), courseStep.getNid());
                    // One step that is not saved makes the whole course count as not downloaded.
                    if (!DownloadPersistenceUtil.isSaved(context, downloadKey)) {
                        return false;
                    }
            }
            return true;
        } else {
            return true;
        }
    }


    /**
     * Gets download key. A unique key is needed to save the download content in persistent storage. SkuID + CourseStepID will generate a unique value for each step.
     *
     * @param courseSku the course sku id
     * @param stepNid   the course step id
     * @return the download key
     */
    public static String getDownloadKey(String courseSku, String stepNid) {
        // For example, "SKU1" and "42" give "SKU1-42". Changing this format would leave saved
        // downloads unfound.
        return courseSku + "-" + stepNid;
    }

    /**
     * Generate course download folder folder path.
     *
     * @return the string
     */
    public static String generateCourseDownloadFolderPath() {
        return FileUtils.getPrivateFileBasePath() + BuildConfigFactory.getCurrentBuildConfig().getDownloadFolderPath();
    }

    /**
     * Generate course temp folder path string.
     *
     * @return the string
     */
    public static String generateCourseTempFolderPath() {
        // The path is the private base folder, then the temporary decrypted folder, then
        // "courses/".
        return FileUtils.getPrivateFileBasePath() + BuildConfigFactory.getCurrentBuildConfig().getTemporaryDecryptedFolderPath() + "courses/";
    }

    /**
     * Converts the isVideoGift flag to its string value: "1" for a video gift, otherwise null.
     *
     * @param isVideoGift is video gift or not.
     * @return the video gift value in string
     */
    public static String getIsVideoGiftStringValue(boolean isVideoGift) {
        // False gives null rather than "0".
        return isVideoGift ? "1" : null;
    }
}

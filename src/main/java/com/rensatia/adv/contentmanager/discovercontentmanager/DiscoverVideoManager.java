package com.rensatia.adv.contentmanager.discovercontentmanager;

import android.content.ActivityNotFoundException;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rensatia.adv.contentmanager.CommonContentManager;
import com.rensatia.adv.listener.ContentResponseHandler;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverVideos;
import com.rensatia.adv.serviceprovider.DiscoverService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.common.AppPreference;

import java.io.File;
import java.util.List;

/**
 * DiscoverVideoManager is the class used to
 * handle Discover Videos.
 *
 */
public class DiscoverVideoManager extends DiscoverContentManager {

    public DiscoverVideoManager(Context context,
                                DiscoverService service,
                                ContentResponseHandler responseListener,
                                Fragment fragment) {
        super(context, service, responseListener,fragment);
    }

    /**
     * Play Discover Video.
     *
     * @param video      - Discover Video object
     * @param s3Services - s3 service provider
     */
    public void playDiscoverVideo(DiscoverVideos video, S3Services s3Services) {

        // Builds the key the same way as audio: postfix, "/", file name.
        String streamUrl = s3Services.getS3PreSignedUrl(
                s3Services.getS3BucketName(),
                video.getVideoUrlPostfix() + "/" + video.getVideoFileName());

        File videoFile = new File(s3Services.getLTdProspectPath(),
                video.getVideoFileName());
        // Only the file name is passed on; the prospect path is not used by the player.
        openVideoStream(video, streamUrl, videoFile.getName());

    }

    /**
     * Load Discover Video for playback. From here proceed to respective player.
     *
     * @param video         - DiscoverVideo object
     * @param streamUrl     - signed url string
     * @param videoFileName - video file name with extension.
     */
    public void openVideoStream(DiscoverVideos video, String streamUrl, String videoFileName) {
        // Tracking runs before launch, so a view is logged even when no player is found.
        try {
            //Track based on Discover Video view
            trackVideoView(video, "LiveStream");
            //Launches Video Player
            CommonContentManager.getInstance().loadDiscoverContent(context, videoFileName, streamUrl, video);

        } catch (ActivityNotFoundException anfe) {
            // The listener receives a null message when there is no video player.
            responseListener.onFailure(null);
            DebugHelper.printException(anfe);
        }
    }

    /**
     * Track Events for Discover Video Based on list of tab
     *
     * @param video  - Discover Video object
     * @param viewed - Discover Video viewed either on LiveStream or Details
     */
    public void trackVideoView(DiscoverVideos video, String viewed) {

        String discoverViewName =
                AppPreference.getValue(context, "discover_view_name");
        String discoverChildViewName =
                AppPreference.getValue(context, "discover_child_view_name");

        // Welcome also matches "Bievenida"; the audio check tests only "Welcome".
        if (discoverViewName != null && (discoverViewName.contains("Welcome") ||
                discoverViewName.contains("Bievenida"))) {
            //Form Parent value
            video.setParentTab("WelcomeVideoTab");
            //Genuine Video Event. log Firebase Analytics
            AnalyticsTracker.getInstance(context).trackWelcomeVideoEvent(video.getName(),
                    video.getVideoId(), viewed);

            // Welcome video views go to the dashboard tracker as well; welcome audio views do not.
            DashboardNotificationsTracker.getInstance(context)
                    .trackWelcomeVideoEvent(video.getName());

        } else if (discoverViewName != null && discoverViewName.contains("Success Stories") &&
                discoverChildViewName != null && !discoverChildViewName.equalsIgnoreCase(discoverViewName)) {
            //Form Parent value
            video.setParentTab("SuccessStory");

            AnalyticsTracker.getInstance(context).trackSuccessStoryContentEvent(discoverChildViewName, video.getName(),
                    "Video",
                    video.getVideoId(), viewed);

            DashboardNotificationsTracker.getInstance(context)
                    .trackSuccessStoryContentEvent(discoverChildViewName, video.getName(),
                            "Video");

        } else {
            //Form Parent value
            video.setParentTab("DiscoverVideoTab");

            AnalyticsTracker.getInstance(context).trackDiscoverContentEvent(
                    "Video",
                    video.getName(), video.getVideoId(), viewed);
        }
    }

    /**
     * Get Discover Video details based on videoId
     *
     * @param videoId - video id
     * @return - video details
     */
    @Nullable
    public DiscoverVideos findDiscoverVideo(String videoId, List<DiscoverVideos> videosList) {

        DiscoverVideos discoverVideo = null;

        if (videosList != null && !videosList.isEmpty()) {

            for (DiscoverVideos video : videosList) {

                // Only the first video whose id equals videoId is returned; null when the list is
                // null, empty or has no match.
                if (video.getVideoId().equals(videoId)) {

                    discoverVideo = video;
                    break;
                }
            }
        }
        return discoverVideo;
    }
}

package com.rensatia.adv.contentmanager.discovercontentmanager;

import android.content.ActivityNotFoundException;
import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.rensatia.adv.contentmanager.CommonContentManager;
import com.rensatia.adv.listener.ContentResponseHandler;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverAudios;
import com.rensatia.adv.serviceprovider.DiscoverService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

import java.io.File;
import java.util.List;

/**
 * DiscoverAudioManager is the class used to
 * fetch and handle Discover Audios.
 *
 */
public class DiscoverAudioManager extends DiscoverContentManager {

    public DiscoverAudioManager(Context context,
                                DiscoverService service,
                                ContentResponseHandler responseListener,
                                Fragment fragment) {
        super(context, service, responseListener, fragment);
    }

    /**
     * Get Discover Audio details based on audioId
     *
     * @param audioId - audio id
     * @return - audio details
     */
    @Nullable
    public DiscoverAudios
    findDiscoverAudio(String audioId, List<DiscoverAudios> audiosList) {

        DiscoverAudios discoverAudio = null;

        if (audiosList != null && !audiosList.isEmpty()) {

            for (DiscoverAudios audio : audiosList) {
                // Only the first audio whose id equals audioId is returned; a null audioId never
                // matches and null is returned when the list is null, empty or has no match.
                if (audio.getAudioId().equals(audioId)) {
                    discoverAudio = audio;
                    break;
                }
            }
        }
        return discoverAudio;
    }

    /**
     * Play Discover Audio.
     *
     * @param audio      - DiscoverAudio Object
     * @param s3Services - s3 service provider
     */
    public void playDiscoverAudio(DiscoverAudios audio, S3Services s3Services) {

        // The object key is the URL postfix and file name joined by "/", e.g. postfix
        // "discover/audio" and file "intro.mp3" give "discover/audio/intro.mp3".
        String streamUrl = s3Services.getS3PreSignedUrl(
                s3Services.getS3BucketName(),
                audio.getAudioUrlPostfix() + "/" + audio.getAudioFileName());

        File audioFile = new File(s3Services.getLTdProspectPath(),
                audio.getAudioFileName());
        // Only the bare file name is passed on, so the prospect path joined above never reaches
        // the player.
        openAudioStream(audio, streamUrl, audioFile.getName());
    }

    /**
     * Load Discover Audio for playback. From here proceed to respective player.
     *
     * @param audio           - DiscoverAudio object
     * @param streamUrl       presigned url string
     * @param audioFileName   audio file name with extension.
     */
    public void
    openAudioStream(DiscoverAudios audio, String streamUrl, String audioFileName) {
        // Tracking runs before the player launch, so the view is logged even when no player can be
        // started.
        try {
            //Track based on Discover Audio view
            trackAudioView(audio, "LiveStream");
            //Launches Audio Player
            CommonContentManager.getInstance().loadDiscoverContent(context, audioFileName, streamUrl, audio);

        } catch (ActivityNotFoundException anfe) {
            // A missing player shows a dialog here, where the video path reports a failure to the
            // listener instead.
            LPUtility.showDialogMessage(context, context.getResources().getString(R.string.no_audio_player_found));
            DebugHelper.printException(anfe);
        }
    }

    /**
     * Track Events for Discover Audio Based on list of tab
     *
     * @param audio  - DiscoverAudio object
     * @param viewed - DiscoverAudio viewed either on LiveStream or Details
     */
    public void trackAudioView(DiscoverAudios audio, String viewed) {

        String discoverViewName =
                AppPreference.getValue(context, "discover_view_name");
        String discoverChildViewName =
                AppPreference.getValue(context, "discover_child_view_name");

        // Welcome is checked first, so a view name holding both "Welcome" and "Success Stories" is
        // tracked as Welcome.
        if (discoverViewName != null && discoverViewName.contains("Welcome")) {
            //Form Parent value
            audio.setParentTab("WelcomeAudioTab");
            //Genuine Audio Event. log Firebase Analytics
            AnalyticsTracker.getInstance(context).trackWelcomeAudioEvent(audio.getName(),
                    audio.getAudioId(), "LiveStream");

        } else if (discoverViewName != null && discoverViewName.contains("Success Stories")
                && discoverChildViewName != null && !discoverChildViewName.equalsIgnoreCase(discoverViewName)) {

            //Form Parent value
            audio.setParentTab("SuccessStory");

            AnalyticsTracker.getInstance(context).trackSuccessStoryContentEvent(
                    discoverChildViewName, audio.getName(),
                    "Audio",
                    audio.getAudioId(), viewed);


            // This branch also reports to the dashboard tracker; the Welcome and generic audio
            // branches report to analytics only.
            DashboardNotificationsTracker.getInstance(context)
                    .trackSuccessStoryContentEvent(discoverChildViewName, audio.getName(),
                            "Audio");

        } else {
            //Form Parent value
            audio.setParentTab("DiscoverAudioTab");

            AnalyticsTracker.getInstance(context).trackDiscoverContentEvent(
                    "Audio",
                    audio.getName(), audio.getAudioId(), viewed);
        }
    }

}

/*
 * Turns media-player progress events from EventBus into stored per-item playback state, analytics
 * and dashboard logs for gift items and discover audio/video items. Each ProgressEvent is routed
 * by its content type and event type to a handler. Each handler writes an int through
 * AppPreference under the item's id: -2 means completed, -1 means first play, a positive value
 * means in progress, and -3 stored under "Media_State_" plus the id means paused.
 * getContentButtonText and the player-launch methods read those values back to pick a button label
 * and a start position. setContext must be called before events arrive, because most paths read
 * the context field.
 */
package com.rensatia.adv.contentmanager;

import android.content.Context;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.AppFolderUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.fragment.gift.FirebaseGiftPlayNotificationDTO;
import com.rensatia.adv.model.course.ProgressEvent;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverAudios;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverContent;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverVideos;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.service.MediaService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaPlayerUtils;
import com.rensatia.adv.util.MediaUtil;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import utils.CommonValidationsUtils;

public class CommonContentManager {
    /**
     * Created lazily on the first getInstance call. The constructor is public, so other instances
     * can exist, and each one registers itself with the bus.
     */
    public static CommonContentManager instance;
    /**
     * Static map from sku to a notification key, filled by populateNotificationsMapWithFireBaseKey
     * and shared by every instance. Gift progress is logged only for skus that have an entry here,
     * and a "media_exit_event" clears it.
     */
    public static final Map notificationsMap = new HashMap();
    /**
     * Stays null until setContext runs. Resource lookups, trackers and preferences in this class
     * dereference it.
     */
    public Context context;


    /**
     * Registering here means events are delivered as soon as any instance exists, including the
     * one getInstance creates.
     */
    public CommonContentManager() {
        doBindBus(CommonContentManager.this);

    }

    public static CommonContentManager getInstance() {
        if (instance == null) {
            instance = new CommonContentManager();
        }
        return instance;
    }


    /**
     * EventBus throws when the same subscriber is registered twice, so the isRegistered check
     * makes repeated calls harmless.
     */
    public static void doBindBus(CommonContentManager commonContentManager) {
        if (!EventBus.getDefault().isRegistered(commonContentManager)) {
            EventBus.getDefault().register(commonContentManager);
        }
    }

    /**
     * The exit check runs first and on its own, so an exit event still goes through the content
     * dispatch below. The exit type is matched case-sensitively, while the other four types are
     * matched ignoring case.
     */
    @Subscribe
    public void onEvent(ProgressEvent event) {
        if (event != null && event.getEventType().equals("media_exit_event")) {
            if (notificationsMap != null && !notificationsMap.isEmpty()) {
                notificationsMap.clear();
            }
        }
        if (event != null) {
            if (event.getContent() instanceof GiftHolder) {
                if (event.getEventType().equalsIgnoreCase("media_completed_event")) {
                    // Gift completion stores -2, marks the item completed and sends or queues the
                    // completion notifications.
                    handleMediaCompletedEvent((GiftHolder) event.getContent());

                } else if (event.getEventType().equalsIgnoreCase("media_progress_event")) {
                    // Gift progress stores the position and may log a progress notification.
                    handleMediaProgressState((GiftHolder) event.getContent(), event.getDuration());

                } else if (event.getEventType().equalsIgnoreCase("media_pause_event")) {
                    GiftHolder giftHolder = (GiftHolder) event.getContent();
                    // Pause writes -3 only under the "Media_State_" key, so the position saved
                    // under the plain sku survives for resume and for the button label.
                    handleContentPauseState(giftHolder.getSku());
                    logGiftPausedEventOnFirebaseAnalytics(giftHolder, event.getMediaPausedDuration());

                } else if (event.getEventType().equalsIgnoreCase("media_resume_event")) {
                    // Resume copies the position saved under the plain sku over the -3 pause
                    // marker, so isPlayerPaused turns false.
                    handleContentResumeState(((GiftHolder) event.getContent()).getSku());
                }
            } else if (event.getContent() instanceof DiscoverContent) {
                if (event.getEventType().equalsIgnoreCase("media_completed_event")) {

                    // The completion log runs first, then -2 is stored under the audio or video id
                    // so isCompletelyPlayed reports true.
                    logCompleteEventOnFirebaseAnalytics(event.getContent());
                    handleMediaProgressState((DiscoverContent) event.getContent(), -2);


                } else if (event.getEventType().equalsIgnoreCase("media_progress_event")) {


                    // Discover progress stores the event duration as it is. If that duration is -3
                    // or -4, the handler treats it as pause or resume instead.
                    handleMediaProgressState((DiscoverContent) event.getContent(), event.getDuration());
                } else if (event.getEventType().equalsIgnoreCase("media_pause_event")) {

                    // Discover pause does not write -3 itself. It stores whatever duration the
                    // event carries, so the paused state depends on the player sending -3 as the
                    // duration.
                    logPauseEventOnFirebaseAnalytics((DiscoverContent) event.getContent(), event.getMediaPausedDuration());
                    handleMediaProgressState((DiscoverContent) event.getContent(), event.getDuration());


                } else if (event.getEventType().equalsIgnoreCase("media_resume_event")) {
                    handleMediaProgressState((DiscoverContent) event.getContent(), event.getDuration());

                }
            }
        }

    }


    /**
     * Any content that is not DiscoverAudios is cast to DiscoverVideos. The parent tab picks the
     * tracker, and a null or unmatched tab logs nothing.
     */
    public final void logPauseEventOnFirebaseAnalytics(DiscoverContent content, int duration) {

        if (content instanceof DiscoverAudios) {

            DiscoverAudios audios = (DiscoverAudios) content;
            String contentPlayedFrom;

            // "Local" is reported only when a file with this name exists in the downloads folder
            // that isDiscoverContentDownloaded checks. Otherwise the playback counts as streamed.
            if (isDiscoverContentDownloaded(audios.getAudioFileName())) {
                contentPlayedFrom = "Local";
            } else {
                contentPlayedFrom = "LiveStream";
            }

            if (audios.getParentTab() != null && audios.getParentTab().equals("WelcomeAudioTab")) {
                // Welcome content goes to AnalyticsTracker with the application context. Discover
                // and success-story content goes to FirebaseTracker with the context field.
                AnalyticsTracker.getInstance(ApplicationController.getAppContext()).logWelcomeContentPauseEvents(audios.getAudioId(), audios.getName(), "Audio", "Welcome Audio", duration, contentPlayedFrom);
            } else if (audios.getParentTab() != null && audios.getParentTab().equals("DiscoverAudioTab")) {

                // For example, an audio named "Calm" on the discover tab is logged with the action
                // "Calm:Audio Paused".
                FirebaseTracker.getInstance(context).logDiscoverContentEvents("Discover Content",
                        audios.getName() + ":" + getActionForDiscoverPausedAnalytics("Audio"),
                        "discoverContentAudioPaused",
                        audios.getName(),
                        "Audio",
                        audios.getAudioId(),
                        contentPlayedFrom,
                        duration
                );
            } else if (audios.getParentTab() != null && audios.getParentTab().equals("SuccessStory")) {
                FirebaseTracker.getInstance(context).logDiscoverContentEvents("Success Stories Content",
                        audios.getName() + ":" + getActionForSuccessStoryPausedAnalytics("Audio"),
                        "successStoriesContentPaused", audios.getName(),
                        "Audio",
                        audios.getAudioId(),
                        contentPlayedFrom,
                        duration
                );
            }

        } else {

            DiscoverVideos videos = (DiscoverVideos) content;
            String contentPlayedFrom;

            if (isDiscoverContentDownloaded(videos.getVideoFileName())) {
                contentPlayedFrom = "Local";
            } else {
                contentPlayedFrom = "LiveStream";
            }

            if (videos.getParentTab() != null && videos.getParentTab().equals("WelcomeVideoTab")) {
                AnalyticsTracker.getInstance(ApplicationController.getAppContext()).logWelcomeContentPauseEvents(videos.getVideoId(), videos.getName(), "Video", "Welcome Video", duration, contentPlayedFrom);

            } else if (videos.getParentTab() != null && videos.getParentTab().equals("DiscoverVideoTab")) {

                FirebaseTracker.getInstance(context).logDiscoverContentEvents("Discover Content",
                        videos.getName() + ":" + getActionForDiscoverPausedAnalytics("Video"),
                        "discoverContentVideoPaused",
                        videos.getName(),
                        "Video",
                        videos.getVideoId(),
                        contentPlayedFrom,
                        duration
                );
            } else if (videos.getParentTab() != null && videos.getParentTab().equals("SuccessStory")) {
                FirebaseTracker.getInstance(context).logDiscoverContentEvents("Success Stories Content",
                        videos.getName() + ":" + getActionForSuccessStoryPausedAnalytics("Video"),
                        "successStoriesContentPaused", videos.getName(),
                        "Video",
                        videos.getVideoId(),
                        contentPlayedFrom,
                        duration
                );
            }
        }
    }

    /**
     * The completed state is recorded first, whatever the parent tab is. Objects that are neither
     * DiscoverAudios nor DiscoverVideos are ignored entirely.
     */
    public final void logCompleteEventOnFirebaseAnalytics(Object object) {
        if (object instanceof DiscoverAudios) {
            DiscoverAudios audios = (DiscoverAudios) object;

            updateContentPlayedState(audios.getAudioId(), BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());

            if (audios.getParentTab() != null && audios.getParentTab().equals("WelcomeAudioTab")) {

                AnalyticsTracker.getInstance(ApplicationController.getAppContext()).logWelcomeContentCompleteEvents(audios.getAudioId(), audios.getName(), "Audio", "Welcome Audio");
            } else if (audios.getParentTab() != null && audios.getParentTab().equals("DiscoverAudioTab")) {

                AnalyticsTracker.getInstance(ApplicationController.getAppContext()).logDiscoverContentCompleteEvents(audios.getName(), "Audio", audios.getAudioId());
            } else if (audios.getParentTab() != null && audios.getParentTab().equals("SuccessStory")) {
                // Success-story completions pass an empty played-from value and a duration of -1,
                // because no source or position is known here.
                FirebaseTracker.getInstance(context).logDiscoverContentEvents("Success Stories Content",
                        audios.getName() + ":" + getActionForSuccessStoryAnalytics("Audio"),
                        "successStoriesContentCompleted",
                        audios.getName(),
                        "Audio",
                        audios.getAudioId(),
                        "",
                        -1
                );
            }

        } else if (object instanceof DiscoverVideos) {
            DiscoverVideos videos = (DiscoverVideos) object;
            updateContentPlayedState(videos.getVideoId(), BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());


            if (videos.getParentTab() != null && videos.getParentTab().equals("WelcomeVideoTab")) {
                AnalyticsTracker.getInstance(ApplicationController.getAppContext()).logWelcomeContentCompleteEvents(videos.getVideoId(), videos.getName(), "Video", "Welcome Video");


            } else if (videos.getParentTab() != null && videos.getParentTab().equals("DiscoverVideoTab")) {
                AnalyticsTracker.getInstance(ApplicationController.getAppContext()).logDiscoverContentCompleteEvents(videos.getName(), "Video", videos.getVideoId());

            } else if (videos.getParentTab() != null && videos.getParentTab().equals("SuccessStory")) {
                FirebaseTracker.getInstance(context).logDiscoverContentEvents("Success Stories Content",
                        videos.getName() + ":" + getActionForSuccessStoryAnalytics("Video"),
                        "successStoriesContentCompleted",
                        videos.getName(),
                        "Video",
                        videos.getVideoId(),
                        "",
                        -1
                );
            }

        }
    }

    /**
     * Matches "Audio" or "Video" ignoring case and returns "" for anything else. A null argument
     * would throw, but every caller in this class passes a literal.
     */
    public final String getActionForSuccessStoryAnalytics(String mediaType) {

        if (mediaType.equalsIgnoreCase("Audio")) {
            return "Audio Completed";
        } else if (mediaType.equalsIgnoreCase("Video")) {
            return "Video Completed";
        }
        return "";
    }

    /**
     * Returns the same pause labels as getActionForDiscoverPausedAnalytics, but it is kept
     * separate for the success-story events.
     */
    public final String getActionForSuccessStoryPausedAnalytics(String mediaType) {

        if (mediaType.equalsIgnoreCase("Audio")) {
            return "Audio Paused";
        } else if (mediaType.equalsIgnoreCase("Video")) {
            return "Video Paused";
        }
        return "";
    }

    public final String getActionForDiscoverPausedAnalytics(String mediaType) {

        if (mediaType.equalsIgnoreCase("Audio")) {
            return "Audio Paused";
        } else if (mediaType.equalsIgnoreCase("Video")) {
            return "Video Paused";
        }
        return "";
    }


    /**
     * The pause marker uses its own prefixed key, so the position stored under the bare sku is not
     * overwritten.
     */
    public final void handleContentPauseState(String sku) {
        saveMediaPlayDurationWithId(-3, "Media_State_" + sku);
    }

    /**
     * Null content is ignored. The write of -2 comes before
     * loggedCompletionEventOnFirebaseAnalytics, which reads the stored state for this sku as its
     * duration argument.
     */
    public final void handleMediaCompletedEvent(GiftHolder content) {

        if (content != null) {
            handleMediaProgressState(content.getSku(), -2);
            updateContentPlayedState(content.getSku(), BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue());


            String dashboardMessage;
            // Only the product type "GiftProsVideo" gets the "watching" message. Every other type,
            // including unknown ones, gets the "listening" message.
            if (content.getProductType().equalsIgnoreCase("GiftProsVideo")) {
                dashboardMessage = context.getResources().getString(R.string.push_complete_watching);
            } else {
                dashboardMessage = context.getResources().getString(R.string.push_complete_listening);
            }
            // When online, the dashboard, analytics and Firebase events are sent now and any
            // stored completion record is cleared. When offline, the product name and message are
            // saved for later.
            if (CommonValidationsUtils.checkInternetConnection(context)) {
                DashboardNotificationsTracker.getInstance(context).trackGiftEvents(dashboardMessage);
                AnalyticsTracker.getInstance(context).trackGiftEvents(content.getProductName(), "completed_count");

                loggedCompletionEventOnFirebaseAnalytics(content);


                if (AppPreference.getFirebaseGiftCompletion(context) != null) {
                    AppPreference.saveFireBaseGiftCompleteListenDTO(context, null);
                }
            } else {
                FirebaseGiftPlayNotificationDTO firebaseGiftPlayNotificationDTO = AppPreference.getFirebaseGiftPlayNotificationDTO(context);
                // Both branches set the same two fields and save. A new DTO is built only when no
                // stored play-notification DTO exists, so the other fields of an existing one
                // carry over.
                if (firebaseGiftPlayNotificationDTO == null) {
                    firebaseGiftPlayNotificationDTO = new FirebaseGiftPlayNotificationDTO();
                    firebaseGiftPlayNotificationDTO.setProductName(content.getProductName());
                    firebaseGiftPlayNotificationDTO.setDashboardMessage(dashboardMessage);
                    AppPreference.saveFireBaseGiftCompleteListenDTO(context, firebaseGiftPlayNotificationDTO);
                } else {
                    firebaseGiftPlayNotificationDTO.setProductName(content.getProductName());
                    firebaseGiftPlayNotificationDTO.setDashboardMessage(dashboardMessage);
                    AppPreference.saveFireBaseGiftCompleteListenDTO(context, firebaseGiftPlayNotificationDTO);
                }
            }
        }
    }

    /**
     * The played or completed status is sent only when LPUtility.isUserIBO returns false. For
     * other users the call does nothing.
     */
    public final void updateContentPlayedState(String playId, String contentPlayedState) {
        if (!LPUtility.isUserIBO(context)) {
            AnalyticsTracker.getInstance(ApplicationController.getAppContext()).updateContentPlayedStatus(playId, contentPlayedState);
        }
    }

    /**
     * For example, the product "Focus" produces the action "Focus Paused". The source is "Local"
     * only when isGiftDownloaded confirms a saved download.
     */
    public final void logGiftPausedEventOnFirebaseAnalytics(GiftHolder giftHolder, int mediaPausedDuration) {
        String actionForAnalytics = giftHolder.getProductName() + " Paused";
        String contentPlayedFrom;
        if (isGiftDownloaded(giftHolder.getSku())) {
            contentPlayedFrom = "Local";
        } else {
            contentPlayedFrom = "LiveStream";
        }

        FirebaseTracker.getInstance(context).logGiftPlayResumeCompleteEvents("Gifts", actionForAnalytics,
                "giftsPaused",
                giftHolder.getSku(),
                giftHolder.getProductName(),
                contentPlayedFrom, mediaPausedDuration);
    }


    public final void loggedCompletionEventOnFirebaseAnalytics(GiftHolder content) {
        String sku = content.getSku();
        String action = content.getProductName() + " Completed";
        // The duration argument is the stored progress state for the sku. After
        // handleMediaCompletedEvent this reads the value it just wrote.
        FirebaseTracker.getInstance(context).logGiftPlayResumeCompleteEvents("Gifts", action, "giftsCompleted",
                sku,
                content.getProductName(),
                "",
                CommonContentManager.getInstance().getMediaProgressState(sku));
    }

    /**
     * The notification key is read before the new position is saved. The position is always
     * stored, but an event is logged only when a key exists.
     */
    public final void handleMediaProgressState(GiftHolder content, int duration) {
        if (content != null) {
            String mediaKey = (String) notificationsMap.get(content.getSku());
            handleMediaProgressState(content.getSku(), duration);

            // Progress is reported on every fifth second only
            if (mediaKey != null && (duration / 1000) % 5 == 0) {
                loggedProgressEvents(content, duration, mediaKey);
            }

        }
    }

    /**
     * The id comes from the video or audio id, and any other subtype leaves it empty so nothing
     * happens. -3 and -4 are treated as pause and resume, and every other value, including -2, is
     * stored as the progress state.
     */
    public final void handleMediaProgressState(DiscoverContent content, int durationOrState) {

        String id = "";
        if (content instanceof DiscoverVideos) {
            id = ((DiscoverVideos) content).getVideoId();
        } else if (content instanceof DiscoverAudios) {
            id = ((DiscoverAudios) content).getAudioId();
        }
        if (id != null && !id.isEmpty()) {
            if (durationOrState == -3) {
                handleContentPauseState(id);
            } else if (durationOrState == -4) {
                handleContentResumeState(id);
            } else {
                handleMediaProgressState(id, durationOrState);
            }
        }
    }


    /**
     * Reads the plain-sku value and writes it under the "Media_State_" key, so that key no longer
     * holds -3.
     */
    public final void handleContentResumeState(String sku) {
        int mediaPlayDurationWithSkuOrDefault = AppPreference.getMediaPlayDurationWithSkuOrDefault(sku);

        saveMediaPlayDurationWithId(mediaPlayDurationWithSkuOrDefault, "Media_State_" + sku);
    }


    /**
     * Null or empty keys are dropped, so no preference entry is ever written under an empty name.
     */
    public final void handleMediaProgressState(String sku, int duration) {
        if (sku != null && !sku.isEmpty()) {

            saveMediaPlayDurationWithId(duration, sku);


        }
    }


    /**
     * The base message depends on the product type. " - duration: " and the formatted time are
     * appended unless the time formats as "00:00:00". The whole seconds, for example 65 for 65000
     * ms, go to analytics alongside the formatted time.
     */
    public final void loggedProgressEvents(GiftHolder content, int
            currentDuration, String mediaKey) {
        String humanReadableTime = DateTimeUtils.convertTimeToHumanReadableDuration(currentDuration);
        long second = currentDuration / 1000;
        String dashboardMessage;
        if (content.getProductType().equalsIgnoreCase("GiftProsVideo")) {
            if (humanReadableTime.equals("00:00:00")) {
                dashboardMessage = context.getResources().getString(R.string.push_gift_watching);
            } else {
                dashboardMessage = context.getResources().getString(R.string.push_gift_watching) + " - duration: " + humanReadableTime;
            }
        } else {
            if (humanReadableTime.equals("00:00:00")) {
                dashboardMessage = context.getResources().getString(R.string.push_gift_listening);
            } else {
                dashboardMessage = context.getResources().getString(R.string.push_gift_listening) + " - duration: " + humanReadableTime;
            }
        }
        // Online, the dashboard entry under mediaKey is updated and any pending offline play
        // record is cleared. Offline, only the latest values are kept for later.
        if (CommonValidationsUtils.checkInternetConnection(context)) {
            DashboardNotificationsTracker.getInstance(context).updateGiftPlayingDuration(mediaKey, dashboardMessage);
            AnalyticsTracker.getInstance(context).trackGiftDurationAndHumanTime(content.getProductName(), humanReadableTime, second);
            if (AppPreference.getFirebaseGiftPlayNotificationDTO(context) != null) {
                AppPreference.saveFirebaseGiftPlayNotificationDTO(context, null);
            }
        } else {
            saveFirebaseLogsToSharedPreference(context, dashboardMessage, second, humanReadableTime, mediaKey, content.getProductName());
        }
    }

    /**
     * The current playing id is stored so getContentButtonText can show "now playing" for this
     * item. The played status is sent before launch, and the stored progress state is passed to
     * the player.
     */
    public void loadContent(Context context, GiftHolder content, String mediaPath, int contentType) {
        AppPreference.saveValue(context, content.getSku(), "Current_Playing_Id");

        updateContentPlayedState(content.getSku(), BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_PLAYED.getValue());
        MediaPlayerUtils.launchPlayerForGifts(context, mediaPath, content.getProductName(), contentType, getMediaProgressState(content.getSku()), content);

    }

    /**
     * The media type passed to launchPlayer is 0 for audio and 1 for video. Here the played status
     * is sent after launch, and other subtypes are ignored.
     */
    public void loadDiscoverContent(Context context, String mediaFileName, String mediaPath, DiscoverContent content) {

        if (content instanceof DiscoverAudios) {
            DiscoverAudios audios = (DiscoverAudios) content;

            AppPreference.saveValue(context, audios.getAudioId(), "Current_Playing_Id");
            MediaPlayerUtils.launchPlayer(context, mediaPath, mediaFileName, 0, getMediaProgressState(audios.getAudioId()), audios);
            updateContentPlayedState(audios.getAudioId(), BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_PLAYED.getValue());
        } else if (content instanceof DiscoverVideos) {
            DiscoverVideos videos = (DiscoverVideos) content;

            AppPreference.saveValue(context, videos.getVideoId(), "Current_Playing_Id");
            MediaPlayerUtils.launchPlayer(context, mediaPath, mediaFileName, 1, getMediaProgressState(videos.getVideoId()), videos);
            updateContentPlayedState(videos.getVideoId(), BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_PLAYED.getValue());


        }

    }

    public void populateNotificationsMapWithFireBaseKey(String sku, String fireBaseNotificationKey) {
        // A second call for the same sku replaces the earlier key.
        notificationsMap.put(sku, fireBaseNotificationKey);
    }

    /**
     * Returns the live static map. Changes made by callers change which gifts get progress
     * logging, and the raw map is returned as Map<String, String> through an unchecked conversion.
     */
    public Map<String, String> getNotificationsMap() {
        return notificationsMap;

    }

    public void setContext(Context context) {
        this.context = context;

    }

    /**
     * The label is chosen from the state stored under id. discoverContentId is used only for the
     * discover download check. For example, a stored 30000 with no pause marker and the media
     * service stopped gives "resume". A state of 0, or a negative value other than -1 or -2 with
     * no pause marker, keeps the default listen label.
     */
    public String getContentButtonText(String id, boolean isGift, String discoverContentId) {
        int buttonText = R.string.listen_button;

        if (isFirstTimePlayed(id)) {

            if (isContentDownloaded(discoverContentId, isGift, id)) {
                buttonText = R.string.downloaded_listen_button;
            }

        } else if (isCompletelyPlayed(id)) {
            if (isContentDownloaded(discoverContentId, isGift, id)) {
                buttonText = R.string.downloaded_play_again;
            } else {
                buttonText = R.string.play_again;
            }

        } else if (isContentPlaying(id) || isPlayerPaused(id)) {
            // "Now playing" needs the service running, no pause marker, and a match with the id
            // saved by the load methods. Otherwise the label falls back to "resume".
            if (MediaUtil.isMediaServiceRunning(MediaService.class) && !isPlayerPaused(id)) {

                String currentPlayingId = AppPreference.getValue(context, "Current_Playing_Id", "");

                if (currentPlayingId.equals(id)) {
                    buttonText = R.string.now_playing;
                } else if (isContentPlaying(id)) {
                    buttonText = R.string.resume;
                }

            } else {
                buttonText = R.string.resume;
            }
        }
        return context.getString(buttonText);
    }

    /**
     * Gifts are checked by sku through persisted download records. Discover items are checked by
     * media file name.
     */
    public final boolean isContentDownloaded(String discoverContentId, boolean isGift, String id) {
        if (isGift) {
            return isGiftDownloaded(id);
        } else {
            return isDiscoverContentDownloaded(discoverContentId);
        }
    }

    /**
     * A download counts only when the persisted record exists, is flagged as saved, and
     * AppFolderUtil reports its local file path as saved.
     */
    public boolean isGiftDownloaded(String sku) {
        CommonDownloadDTO downloadCompleteDTO = DownloadPersistenceUtil.getDTOFromPersistance(ApplicationController.getAppContext(), sku);
        if (downloadCompleteDTO != null && downloadCompleteDTO.isSaved() && AppFolderUtil.isSaved(downloadCompleteDTO.getLocalFilePath())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A new S3ServicesImpl is built on each call. The argument must be a file name relative to the
     * prospect path, and a directory with that name does not count.
     */
    public final boolean isDiscoverContentDownloaded(String discoverContentId) {
        S3Services service = new S3ServicesImpl(ApplicationController.getAppContext());

        File mediaFile = new File(service.getLTdProspectPath(), discoverContentId);

        if (mediaFile.exists() && mediaFile.isFile()) {
            return true;
        }
        return false;
    }


    /**
     * Any positive stored position counts as playing, so a paused item with a saved position also
     * passes.
     */
    public boolean isContentPlaying(String sku) {
        return AppPreference.getMediaPlayDurationWithSkuOrDefault(sku) > 0;
    }


    /**
     * -2 is the completed marker written by the completion handlers.
     */
    public final boolean isCompletelyPlayed(String sku) {
        return AppPreference.getMediaPlayDurationWithSkuOrDefault(sku) == -2;
    }

    /**
     * -1 marks an item that has not been started.
     */
    public final boolean isFirstTimePlayed(String sku) {
        return AppPreference.getMediaPlayDurationWithSkuOrDefault(sku) == -1;
    }


    /**
     * Reads the prefixed key, which holds -3 only between a pause and the next resume.
     */
    public final boolean isPlayerPaused(String sku) {
        return AppPreference.getMediaPlayDurationWithSkuOrDefault("Media_State_" + sku) == -3;
    }


    /**
     * Only one pending record is kept, so each offline progress event overwrites the last. The
     * notification key is stored in the timestamp field.
     */
    public final void saveFirebaseLogsToSharedPreference(Context context, String dashboardMessage, long secondsDuration, String humanReadableTime, String mediaKey, String productName) {

        FirebaseGiftPlayNotificationDTO giftPlayNotificationDTO = AppPreference.getFirebaseGiftPlayNotificationDTO(context);

        if (giftPlayNotificationDTO == null) {
            giftPlayNotificationDTO = new FirebaseGiftPlayNotificationDTO();
        }

        giftPlayNotificationDTO.setDashboardMessage(dashboardMessage);
        giftPlayNotificationDTO.setDuration(secondsDuration);
        giftPlayNotificationDTO.setHumanReadableTime(humanReadableTime);
        giftPlayNotificationDTO.setTimeStamp(mediaKey);
        giftPlayNotificationDTO.setProductName(productName);
        AppPreference.saveFirebaseGiftPlayNotificationDTO(context, giftPlayNotificationDTO);
    }

    /**
     * Returns the raw stored int, which may be a position or one of the negative state markers.
     */
    public int getMediaProgressState(String sku) {
        return AppPreference.getMediaPlayDurationWithSkuOrDefault(sku);
    }

    /**
     * Every state and position write in this class goes through here.
     */
    public final void saveMediaPlayDurationWithId(int duration, String key) {
        AppPreference.saveMediaPlayDurationWithId(duration, key);
    }

}

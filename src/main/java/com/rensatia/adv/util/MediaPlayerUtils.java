/*
 * Starts playback of a media file given as a local path or an http(s) URL. Type 1 opens
 * VideoPlayerActivity directly. Type 0 (audio) is handed to MediaService as a foreground service,
 * or goes to AudioPlayerActivity when that service already holds the same track. launchPlayer and
 * launchPlayerForGifts follow the same steps and differ only in which content object and SKU they
 * attach. Both read the MediaService singleton to decide whether to reuse the running player, stop
 * it, or start a new one.
 */
package com.rensatia.adv.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rensatia.adv.activity.AudioPlayerActivity;
import com.rensatia.adv.activity.VideoPlayerActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.course.CourseStep;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.service.MediaService;

import java.io.File;
import java.io.Serializable;

public abstract class MediaPlayerUtils {

    /**
     * mediaFilePath must not be null. A positionToResume of 0 means no resume position is sent,
     * and obj, when not null, travels with the intent as the content object.
     */
    public static void launchPlayer(Context context, String mediaFilePath, String mediaFileName, int mediaType, long positionToResume, Serializable obj) {
        boolean isOffline;
        if (mediaFilePath.startsWith("http")) {
            isOffline = false;
        }else{
            isOffline = true;
        }

        Uri uri;
        Intent intent = new Intent(context, mediaType == 1 ? VideoPlayerActivity.class : MediaService.class);
        if (isOffline) {
            File file = new File(mediaFilePath);
            intent.putExtra(IntentLabels.MEDIA_FILE_PATH.getKey(), Uri.fromFile(file));
            intent.setDataAndType(Uri.fromFile(file), getTypeLabel(mediaType) + "/*");
            uri = Uri.fromFile(file);
        } else {
            intent.putExtra(IntentLabels.MEDIA_FILE_PATH.getKey(), Uri.parse(mediaFilePath));
            intent.setDataAndType(Uri.parse(mediaFilePath), getTypeLabel(mediaType) + "/*");
            uri = Uri.parse(mediaFilePath);
        }

        // Fast path: audio whose URI path matches, ignoring case, the path the service is playing
        // right now. Only the path is compared, so the scheme and host are not checked. The player
        // screen is then opened on the existing session instead of restarting playback.
        if (mediaType == 0 && MediaService.getInstance() != null &&
                MediaService.getInstance().getEmAudioPlayer() != null &&
                MediaService.getInstance().getEmAudioPlayer().isPlaying()
                && MediaService.getInstance().getCurrentUri() != null &&
                uri.getPath().equalsIgnoreCase(MediaService.getInstance().getCurrentUri().getPath())) {
            // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed for
            // it to start an activity.
            Intent playerIntent = new Intent(ApplicationController.getAppContext(), AudioPlayerActivity.class);
            playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playerIntent.putExtra(IntentLabels.MEDIA_FILE_PATH.getKey(), uri);
            playerIntent.putExtra(IntentLabels.MEDIA_FILE_NAME.getKey(), mediaFileName);
            playerIntent.putExtra(IntentLabels.MEDIA_TYPE.getKey(), mediaType);
            playerIntent.putExtra(IntentLabels.USE_EXISTING.getKey(), true);
            // The SKU is sent only when the content object is a CourseStep.
            if(obj instanceof CourseStep){
                playerIntent.putExtra(IntentLabels.MEDIA_SKU.getKey(), ((CourseStep)obj).getSkuId());
            }
            ApplicationController.getAppContext().startActivity(playerIntent);
        } else {
            intent.putExtra(IntentLabels.MEDIA_FILE_NAME.getKey(), mediaFileName);
            intent.putExtra(IntentLabels.MEDIA_TYPE.getKey(), mediaType);
            if (positionToResume != 0)
                intent.putExtra(IntentLabels.MEDIA_POSITION_TO_RESUME.getKey(), positionToResume);

            if(obj!=null) {
                intent.putExtra(IntentLabels.CONTENT_OBJECT.getKey(), obj);
                if (obj instanceof CourseStep) {
                    intent.putExtra(IntentLabels.MEDIA_SKU.getKey(), ((CourseStep) obj).getSkuId());
                }
            }

            // Second check for audio: the full URI must equal the service's current URI, and,
            // unlike the fast path, playing is not required. A paused session on the same URI is
            // therefore reused rather than replaced.
            if (mediaType == 0) {
                if (MediaService.getInstance() != null) {
                    // MEDIA_FILE_PATH was always set above, so this extra is present here.
                    if (intent.getParcelableExtra(IntentLabels.MEDIA_FILE_PATH.getKey()).equals(MediaService.getInstance().getCurrentUri())) {
                        intent.setClass(context, AudioPlayerActivity.class);
                        intent.putExtra(IntentLabels.USE_EXISTING.getKey(), true);
                        context.startActivity(intent);
                    } else {
                        // A different track stops the running service first, and then a new one is
                        // started with this intent.
                        MediaService.getInstance().stopSelf();
                        startService(intent, context);
                    }
                } else {
                    startService(intent, context);
                }
            } else {
                // Video goes straight to VideoPlayerActivity using the caller's context, with no
                // task flag added.
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same flow as launchPlayer. Here any non-null giftHolder is attached as the content object,
     * and its getSku() value is always sent as the SKU.
     */
    public static void launchPlayerForGifts(Context context, String mediaFilePath, String mediaFileName, int mediaType, long positionToResume, GiftHolder giftHolder) {
        boolean isOffline;
        if (mediaFilePath.startsWith("http")) {
            isOffline = false;
        }else{
            isOffline = true;
        }

        Uri uri;
        Intent intent = new Intent(context, mediaType == 1 ? VideoPlayerActivity.class : MediaService.class);
        if (isOffline) {
            File file = new File(mediaFilePath);
            intent.putExtra(IntentLabels.MEDIA_FILE_PATH.getKey(), Uri.fromFile(file));
            intent.setDataAndType(Uri.fromFile(file), getTypeLabel(mediaType) + "/*");
            uri = Uri.fromFile(file);
        } else {
            intent.putExtra(IntentLabels.MEDIA_FILE_PATH.getKey(), Uri.parse(mediaFilePath));
            intent.setDataAndType(Uri.parse(mediaFilePath), getTypeLabel(mediaType) + "/*");
            uri = Uri.parse(mediaFilePath);
        }

        if (mediaType == 0 && MediaService.getInstance() != null &&
                MediaService.getInstance().getEmAudioPlayer() != null &&
                MediaService.getInstance().getEmAudioPlayer().isPlaying()
                && MediaService.getInstance().getCurrentUri() != null &&
                uri.getPath().equalsIgnoreCase(MediaService.getInstance().getCurrentUri().getPath())) {
            Intent playerIntent = new Intent(ApplicationController.getAppContext(), AudioPlayerActivity.class);
            playerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playerIntent.putExtra(IntentLabels.MEDIA_FILE_PATH.getKey(), uri);
            playerIntent.putExtra(IntentLabels.MEDIA_FILE_NAME.getKey(), mediaFileName);
            playerIntent.putExtra(IntentLabels.MEDIA_TYPE.getKey(), mediaType);
            playerIntent.putExtra(IntentLabels.USE_EXISTING.getKey(), true);
            // The fast path also sends the gift SKU, so the reused player screen gets the same SKU
            // as a fresh start would.
            if(giftHolder != null) {
                playerIntent.putExtra(IntentLabels.MEDIA_SKU.getKey(), giftHolder.getSku());
            }
            ApplicationController.getAppContext().startActivity(playerIntent);
        } else {
            intent.putExtra(IntentLabels.MEDIA_FILE_NAME.getKey(), mediaFileName);
            intent.putExtra(IntentLabels.MEDIA_TYPE.getKey(), mediaType);
            if (positionToResume != 0)
                intent.putExtra(IntentLabels.MEDIA_POSITION_TO_RESUME.getKey(), positionToResume);

            if(giftHolder != null) {
                intent.putExtra(IntentLabels.CONTENT_OBJECT.getKey(), giftHolder);
                intent.putExtra(IntentLabels.MEDIA_SKU.getKey(), giftHolder.getSku());
            }

            if (mediaType == 0) {
                if (MediaService.getInstance() != null) {
                    if (intent.getParcelableExtra(IntentLabels.MEDIA_FILE_PATH.getKey()).equals(MediaService.getInstance().getCurrentUri())) {
                        intent.setClass(context, AudioPlayerActivity.class);
                        intent.putExtra(IntentLabels.USE_EXISTING.getKey(), true);
                        context.startActivity(intent);
                    } else {
                        MediaService.getInstance().stopSelf();
                        startService(intent, context);
                    }
                } else {
                    startService(intent, context);
                }
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * startForegroundService requires the started service to call startForeground soon after
     * starting, or the system stops it with an error.
     */
    public static void startService(Intent intent, Context context) {
        context.startForegroundService(intent);
    }

    /**
     * Only 0 maps to "audio"; every other value, including unknown ones, maps to "video".
     */
    public static String getTypeLabel(int type) {
        if (type == 0) {
            return "audio";
        } else
            return "video";
    }
}

/*
 * Media helpers that format a playback position as clock text and resolve where a downloaded
 * gift's file lives. They also read stored navigation names to tell whether the current discover
 * view is a welcome video or a success story.
 */
package com.rensatia.adv.util;

import android.content.Context;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.util.common.AppPreference;

public abstract class UtilMediaSource {
    /**
     * For example, 3725000 ms splits into 1 h, 2 min and 5 s. That gives 01:02:05 when
     * mediaDuration is at least 3600000, and 02:05, with hours dropped, otherwise.
     */
    public static String getTimeString(int milliSeconds, int mediaDuration) {
        // Convert milliseconds into hours, minutes and seconds
        int hours = (milliSeconds / (1000 * 60 * 60));
        int minutes = (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if the media is at least an hour long
        if (mediaDuration >= 3600000) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    public static String generateUrlFromDto(Context context, GiftHolder giftHolder, int type) {
        // Looks up the persisted download record by the gift's SKU. Unless the record exists and
        // is saved, the result stays an empty string.
        CommonDownloadDTO commonDownloadDTO = DownloadPersistenceUtil.getDTOFromPersistance(context, giftHolder.getSku());
        String giftMediaSourceUrl = "";

        if (commonDownloadDTO != null && commonDownloadDTO.isSaved()) {
            // type 0 is audio, anything else is video
            if (type == 0) {
                // An encrypted download resolves to the audio_gift temp folder plus the local file
                // name; an unencrypted one resolves to the stored local path.
                giftMediaSourceUrl = commonDownloadDTO.isEncryptionEnabled() ? DownloadFilesUtil.generateDownloadTempFolderPath("audio_gift") + commonDownloadDTO.getFileNameLocal() : commonDownloadDTO.getLocalFilePath();
            } else {
                giftMediaSourceUrl = commonDownloadDTO.isEncryptionEnabled() ? DownloadFilesUtil.generateDownloadTempFolderPath("video_gift") + commonDownloadDTO.getFileNameLocal() : commonDownloadDTO.getLocalFilePath();
            }
        }
        return giftMediaSourceUrl;
    }

    public static boolean isWelComeVideo() {
        String discoverViewName = AppPreference.getValue(ApplicationController.getAppContext(), "discover_view_name");
        // Case-sensitive substring match on either label.
        if (discoverViewName != null && (discoverViewName.contains("Welcome") || discoverViewName.contains("Bievenida"))) {
            return true;
        }
        return false;
    }

    public static boolean isSuccessStory() {
        String discoverViewName = AppPreference.getValue(ApplicationController.getAppContext(), "discover_view_name");
        String discoverChildViewName = AppPreference.getValue(ApplicationController.getAppContext(), "discover_child_view_name");
        // Needs a Success Stories parent with a child name that differs from it, ignoring case. A
        // child named "Story A" gives true, while "success stories" gives false.
        if (discoverViewName != null && discoverViewName.contains("Success Stories") && discoverChildViewName != null && !discoverChildViewName.equalsIgnoreCase(discoverViewName)) {
            return true;
        }
        return false;
    }
}

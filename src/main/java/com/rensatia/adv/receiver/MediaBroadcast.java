/*
 * Handles the play/pause action. When the media service and its player both exist, it passes the
 * player's current isPlaying state to updateNotification and then shows the notification. In every
 * case it announces a PLAY_PAUSE media event to registered listeners.
 */
package com.rensatia.adv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rensatia.adv.listener.ChangeEvents;
import com.rensatia.adv.service.MediaService;
import com.rensatia.adv.util.EventsListeners;
import com.rensatia.adv.util.ListinerCategory;

public class MediaBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();



		if ("action_play_pause".equals(action)) {
			// These null checks skip the notification work when no service or player exists, while
			// the event below is still broadcast.
			if (MediaService.getInstance() != null
					&& MediaService.getInstance().getEmAudioPlayer() != null) {

				if (MediaService.getInstance().getEmAudioPlayer().isPlaying()) {
					MediaService.getInstance().updateNotification(true);
				}else{
					MediaService.getInstance().updateNotification(false);
				}
				MediaService.getInstance().showNotification();
			}
			EventsListeners.getInstance().broadCastEvent(ListinerCategory.MEDIA, ChangeEvents.PLAY_PAUSE, null);
		}
	}

}

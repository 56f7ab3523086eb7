/*
 * Exercises DownloadingQueueManager directly with the application context. Each queue decision
 * that starts, pauses or deletes work is sent as an intent to a service. Robolectric records these
 * intents, and lastAction drains them to read the newest action. The test plays the service's part
 * by calling the manager's status updates itself. The stages run in order (limit, pause, resume,
 * cancel, restart), and each one depends on the statuses the previous stage left.
 */
package com.rensatia.adv.downloadmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.model.DownloadRequest;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.downloadmodule.utilities.DownloadQueueActions;
import com.rensatia.adv.downloadmodule.utilities.DownloadingStatus;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;
import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/**
 * The download queue's rules, with the app's context. The queue decides and asks DownloadingQueueService
 * (its intents are checked here); the service's reports are given back as it gives them.
 */
public class DownloadQueueRulesTest extends AppTestBase {

    @Test
    public void limitPauseResumeCancelAndRestart() {
        Application context = app.current().getApplication();
        // Sets a limit of two so that, of the four requests added next, two can run and two must
        // wait.
        DownloadingQueueManager.setMaxLimit(2, context);
        DownloadingQueueManager queue = DownloadingQueueManager.getInstance(context, "access", "secret");
        for (String key : new String[]{"a", "b", "c", "d"}) {
            queue.addToQueue(request(key), context);
        }
        assertEquals(DownloadQueueActions.START_DOWNLOAD.ordinal(), lastAction(context));
        assertEquals("a", queue.getNextItemToDownload(context).getKey());

        // the service starts items while a slot is free: two of four with limit 2
        while (queue.canDownloadFurthurItems(context)) {
            queue.updateDownloadStatus(queue.getNextItemToDownload(context).getKey(), DownloadingStatus.DOWNLOADING, context);
        }
        assertEquals(2, queue.countCurrentDownloading());
        assertEquals(DownloadingStatus.WAITING, queue.getItem("c").getStatus());
        // Raising the limit to 3 must send a start intent at once. The limit then goes back to 2
        // so the later counts still hold.
        DownloadingQueueManager.setMaxLimit(3, context);
        assertEquals("a raised limit starts the queue again", DownloadQueueActions.START_DOWNLOAD.ordinal(), lastAction(context));
        DownloadingQueueManager.setMaxLimit(2, context);

        // pause: asked of the service, then paused as it reports; the freed slot is offered to the next item
        queue.stopDownloading(context, "a", false);
        assertEquals(DownloadingStatus.PAUSED_REQUEST, queue.getItem("a").getStatus());
        assertEquals(DownloadQueueActions.PAUSE_ITEM.ordinal(), lastAction(context));
        queue.updatePersistenceandQueue(context, "a", DownloadingStatus.PAUSED);
        assertEquals(DownloadingStatus.PAUSED, queue.getItem("a").getStatus());
        assertTrue(queue.canDownloadFurthurItems(context));

        // resume: the paused item goes before the waiting ones
        queue.putIntoDownloadingSection(context, "a");
        assertEquals("a", queue.getNextItemToDownload(context).getKey());

        // cancel a waiting item: deleted by the service, gone from the queue and from the stored queue
        queue.stopDownloading(context, "d", true);
        assertEquals(DownloadQueueActions.DELETE_ITEM.ordinal(), lastAction(context));
        queue.updatePersistenceandQueue(context, "d", DownloadingStatus.DELETED);
        assertNull(queue.getItem("d"));
        assertFalse(DownloadPersistenceUtil.isInDownloadQueue(context, "d"));

        // restart: a new queue loads the stored one; the running download is asked to start again
        queue.destroyManager();
        assertFalse(DownloadingQueueManager.isMangerAlive());
        DownloadingQueueManager restarted = DownloadingQueueManager.getInstance(context, "access", "secret");
        // Three items remain after d's deletion. a and b, which were running or resumed, come back
        // as DOWNLOAD_REQUEST, c still waits, and the limit of 2 survives the restart.
        assertEquals(3, restarted.getQueuedItemList().size());
        assertEquals("a", restarted.getQueuedItemList().get(0).getKey());
        assertEquals(DownloadingStatus.DOWNLOAD_REQUEST, restarted.getItem("a").getStatus());
        assertEquals(DownloadingStatus.DOWNLOAD_REQUEST, restarted.getItem("b").getStatus());
        assertEquals(DownloadingStatus.WAITING, restarted.getItem("c").getStatus());
        assertEquals(2, DownloadingQueueManager.getMaxLimit(context));
        assertEquals(DownloadQueueActions.START_DOWNLOAD.ordinal(), lastAction(context));
    }

    /**
     * Builds a waiting GIFT_AUDIO request with encryption allowed. The single key string serves as
     * id, URL path and stream-name prefix, so items differ only by that key.
     */
    private DownloadRequest request(String key) {
        CommonDownloadDTO dto = new CommonDownloadDTO.CommonDownloadDTOBuilder(key, key, "https://127.0.0.1:8089/" + key)
                .setStreamName(key + ".mp3").setType(ObjectType.GIFT_AUDIO).setTitle("Gift " + key).allowEncryption(true).build();
        DownloadRequest request = new DownloadRequest(key, ObjectType.GIFT_AUDIO.ordinal(), DownloadingStatus.WAITING.ordinal(), 0, 0, 0, "");
        request.setRequestedObject(dto);
        return request;
    }

    /** The action of the newest intent sent to DownloadingQueueService, draining the ones before it. */
    private int lastAction(Application context) {
        Intent last = null;
        // Reading until null leaves no recorded intents behind, so each call sees only those sent
        // since the previous call. The method returns -1 when none were sent or the newest has no
        // action extra.
        for (Intent next; (next = shadowOf(context).getNextStartedService()) != null; ) {
            last = next;
        }
        return last == null ? -1 : last.getIntExtra("action", -1);
    }
}

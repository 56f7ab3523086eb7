/*
 * Follows one gift download through the queue as a prospect. With the network off, pressing
 * Download leaves the item waiting, and its Downloading... button opens DownloadingQueueActivity.
 * That intent carries the S3 access key, and the screen shows a no-network notice. After the
 * network returns and More's download queue is opened, the queue must be empty and the file
 * recorded as downloaded under its id.
 */
package com.rensatia.adv.downloadmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.prospect.ProspectTestBase;
import com.rensatia.adv.util.DownloadFilesUtil;

import org.junit.Test;

/**
 * A gift that the prospect downloads while offline waits in the download queue, which its button opens
 * with the S3 keys; with the network back, More → Download Queue starts the queue's service and it downloads.
 */
public class ProspectDownloadQueueTest extends ProspectTestBase {

    @Test
    public void anOfflineDownloadWaitsInTheQueueUntilTheNetworkReturns() {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 2");
        app.act("click view_audios");
        app.act("click Welcome Audio");
        app.act("network off");
        app.act("click Download");
        app.act("click Downloading...");
        assertEquals("DownloadingQueueActivity", screen());
        assertEquals("test-access-key", app.current().getIntent().getStringExtra("s3AccessKey"));
        String queue = app.describe();
        assertTrue(queue, queue.contains("Welcome Audio  #ui_downloading_row_inprgoress_tittle\n  Waiting")
                && queue.contains("No network connection"));

        app.act("network on");
        app.act("back");
        app.act("back");
        app.act("tab 4");
        app.act("click rl_download_queue");
        assertTrue(app.describe(), app.describe().contains("No items in the download queue"));
        assertTrue(DownloadFilesUtil.isFileDownloaded(app.current(), "AUD-100"));
    }
}

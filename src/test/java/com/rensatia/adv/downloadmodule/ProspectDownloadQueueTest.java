package com.rensatia.adv.downloadmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rensatia.adv.prospect.ProspectTestBase;

import org.junit.Test;

/** Job 65: the prospect opens More → Download Queue, which takes the S3 keys and starts the queue's service. */
public class ProspectDownloadQueueTest extends ProspectTestBase {

    @Test
    public void downloadQueueScreenStartsTheQueueService() {
        reachProspectTabs("prospect1", "prospass");
        app.act("tab 4");
        app.act("click rl_download_queue");
        app.settle(2000);
        assertEquals("DownloadingQueueActivity", screen());
        assertEquals("test-access-key", app.current().getIntent().getStringExtra("s3AccessKey"));
        assertTrue(app.describe(), app.describe().contains("No items in the download queue"));
        StringBuilder started = new StringBuilder();
        for (Intent service : app.startedServices) {
            started.append(service.getComponent().getClassName()).append(' ');
        }
        assertTrue(started.toString(), started.toString().contains("downloadmodule.core.DownloadingQueueService"));
    }
}

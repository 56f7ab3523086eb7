/*
 * A prospect downloads the PDF step of a gifted course and opens it in DocumentDisplayActivity.
 * The test checks the title, the secure window flag, and that the file shown matches the bucket's
 * PDF byte for byte. Leaving the viewer must post exactly one completion ProgressEvent, caught by
 * a subscriber registered only around the back action. The IBO's dashboard must then mention the
 * view once. The h800dp qualifier fixes the screen height for the test.
 */
package com.rensatia.adv.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import com.rensatia.adv.activity.DocumentDisplayActivity;
import com.rensatia.adv.courses.GiftedCourseTestBase;
import com.rensatia.adv.model.course.CourseStep;
import com.rensatia.adv.model.course.ProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The prospect downloads a gifted course's PDF step and views it, screenshots blocked; closing it reports the step done. */
@Config(qualifiers = "h800dp")
public class DocumentViewerTest extends GiftedCourseTestBase {

    /**
     * An EventBus subscriber that records each ProgressEvent as its type and the step's SKU, so
     * the list can be compared whole as one string.
     */
    public static class Completions {
        public final List<String> seen = new ArrayList<>();

        @Subscribe
        public void on(ProgressEvent event) {
            // getContent is cast to CourseStep; an event carrying other content would throw here.
            seen.add(event.getEventType() + " " + ((CourseStep) event.getContent()).getSkuId());
        }
    }

    @Test
    public void downloadAndViewAPdfStep() throws Exception {
        openGiftedCourseStep("Read");
        // a document is shown from its downloaded copy, so View first offers the download
        app.act("click ui_course_step_details_btn");
        app.act("click Download");
        app.settle(3000);
        app.act("click Read");
        app.act("click ui_course_step_details_btn");
        assertEquals("DocumentDisplayActivity", screen());
        DocumentDisplayActivity viewer = (DocumentDisplayActivity) app.current();
        assertEquals("Read", viewer.getSupportActionBar().getTitle());
        assertTrue((viewer.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        // the viewer reads the decrypted copy of the stand-in's PDF
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/standin/s3/ltd-app-bucket/courses/CRS-1/step3.pdf")),
                Files.readAllBytes(Paths.get(viewer.documentPath)));
        Completions completions = new Completions();
        // Registering only around back keeps events from the earlier download and opening out of
        // the list.
        EventBus.getDefault().register(completions);
        app.act("back");
        EventBus.getDefault().unregister(completions);
        assertEquals("ProspectMainTabActivity", screen());
        assertEquals("[media_completed_event CRS-1-S3]", completions.seen.toString());
        // the IBO's dashboard tells of the view once
        logOutFromMore();
        logIn("ibo1", "ibopass");
        app.act("tab 0");
        String dashboard = app.describe();
        // split with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every occurrence, even one at the end: a single mention gives 2 pieces, hence 1. The
        // missing first letter matches both cases of V.
        assertEquals(dashboard, 1, dashboard.split("iewed a course document", -1).length - 1);
    }
}

/*
 * Follows a prospect through a gifted course. The course list must show the course id, and the
 * course must list three steps with their media types. The step's button must read Watch before
 * playback. Under an 800dp-tall screen configuration, the test skips thirty seconds in the media
 * player and exits. It then expects the button to read Resume and the resumed player intent to
 * carry a position within the thirty-to-sixty-second window.
 */
package com.rensatia.adv.courses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.prospect.ProspectTestBase;
import com.rensatia.adv.util.IntentLabels;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The prospect opens the course ibo1 gifted, its steps and a step, and the step keeps where the prospect left off. */
@Config(qualifiers = "h800dp")
public class TakeGiftedCourseTest extends ProspectTestBase {

    @Test
    public void takeAGiftedCourseAndResumeAStep() {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 2");
        app.act("click view_courses");
        assertTrue(app.describe(), app.describe().contains("(CRS-1)"));
        app.act("click Getting Started");
        String steps = app.describe();
        assertTrue(steps, steps.contains("CRS-1-S1  |  AUDIO") && steps.contains("CRS-1-S2  |  VIDEO") && steps.contains("CRS-1-S3  |  PDF"));
        app.act("click Watch");
        assertTrue(app.describe(), app.describe().contains("Sent by Irene Baker"));
        assertEquals("Watch", ((android.widget.TextView) app.find("ui_course_step_details_btn")).getText().toString());
        // watching: the prospect skips 30 seconds ahead, the player reports the progress, the prospect leaves
        app.act("click ui_course_step_details_btn");
        app.act("click ui_activity_media_fwd_thirty");
        app.act("click ui_activity_media_exit");
        // the step now offers to resume, and resumes where the prospect left off
        assertEquals("Resume", ((android.widget.TextView) app.find("ui_course_step_details_btn")).getText().toString());
        app.act("click ui_course_step_details_btn");
        // Reads the position extra in milliseconds, defaulting to 0 when absent, so a missing
        // extra fails the range check below.
        long resumed = app.current().getIntent().getLongExtra(IntentLabels.MEDIA_POSITION_TO_RESUME.getKey(), 0);
        assertTrue(String.valueOf(resumed), resumed >= 30000 && resumed < 60000);
    }
}

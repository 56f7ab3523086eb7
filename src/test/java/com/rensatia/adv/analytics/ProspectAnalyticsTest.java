/*
 * Drives the app as an IBO through a prospect's analytics. After logging in, it writes an
 * analytics node straight into the analytics database through the tracker's app instance. It then
 * opens the prospect from tab 2 and checks the analytics rows and one course's details. A push
 * carrying the prospect id reopens the same rows. The test ends by logging out from tab 4 and
 * expects the login screen.
 */
package com.rensatia.adv.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.tracker.AnalyticsTracker;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The IBO reads Nina's analytics from the analytics database and opens a course's details, then opens them
 * again from a push about her and logs out. The courses, the list's last section, are scrolled to.
 */
public class ProspectAnalyticsTest extends AppTestBase {

    /**
     * Builds a map from alternating key and value arguments, so node("count", 3L) gives {count=3}.
     * Keys must be Strings, a repeated key keeps its last value, and an odd argument count throws
     * ArrayIndexOutOfBoundsException when reading the missing final value.
     */
    private static Map<String, Object> node(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void iboReadsNinasAnalyticsAndACourseThenFromAPushAndLogsOut() {
        logIn("ibo1", "ibopass");
        // what Nina's app wrote under her IBO's node (US market prefix): three app opens and a course opened twice
        AnalyticsTracker.getInstance(app.current()).getAnalyticsAppInstance().writeData("Analytics/LTD-USIBO1/LTD-US503P", node(
                "app_opened", node("count", 3L, "first_time", 1799000000000L, "last_time", 1800000000000L),
                "courses", node("CRS-1", node("title", "Getting Started", "opened_count", 2L, "completed_count", 0L,
                        "total_steps_count", 3L, "last_time_opened", 1800000000000L))));
        app.act("tab 2");
        app.act("click Nina Park");
        app.act("click analytic");
        String rows = app.describe();
        // The app-open count written as 3 must appear beside the first occurrence-count view,
        // together with the App Opened row label.
        assertTrue(rows, rows.contains("2. App Opened") && rows.contains("3  #ui_tv_occurrencesCount1_analyticsChildView"));
        app.act("click Getting Started");
        String course = app.describe();
        // The seeded opened_count of 2 must appear as the course's opened count, and
        // completed_count 0 of 3 steps as 0% Complete.
        assertTrue(course, course.contains("Course Analytics") && course.contains("2  #ui_course_analytics_course_opened_count")
                && course.contains("0% Complete"));
        // a push about Nina's analytics names her by her prospect id, and opens the same data
        app.push("{\"ntype\":\"6\",\"alert\":\"Nina opened the app\",\"android_text\":\"503\"}");
        app.act("open notification");
        rows = app.describe();
        assertTrue(rows, rows.contains("2. App Opened") && rows.contains("3  #ui_tv_occurrencesCount1_analyticsChildView"));
        app.act("tab 4");
        app.act("click Logout");
        app.act("click Log Out");
        assertEquals(app.describe(), "LoginActivity", screen());
    }
}

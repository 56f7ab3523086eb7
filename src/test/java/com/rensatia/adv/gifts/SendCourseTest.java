/*
 * Drives the logged-in IBO from the course list on tab 3 to a course's detail and sends it to a
 * prospect after a confirmation prompt. It then checks the result in two places: on screen, and by
 * calling GiftServiceImpl directly for prospect id 501 and collecting whatever status text its
 * listener receives.
 */
package com.rensatia.adv.gifts;

import static org.junit.Assert.assertTrue;

import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.serviceprovider.impl.GiftServiceImpl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** From the Send Gifts tab's course list the IBO sends a course to a prospect picked from the list. */
public class SendCourseTest extends GiftTestBase {

    @Test
    public void iboSendsACourse() {
        logIn("ibo1", "ibopass");
        app.act("tab 3");
        app.act("click view_courses");
        app.act("click Getting Started");
        assertTrue(app.describe(), app.describe().contains("CRS-1-S2  |  VIDEO"));
        app.act("click ui_course_detail_fragment_send_bt");
        app.act("click Paula Reyes");
        assertTrue(app.describe(), app.describe().contains("Send this course to Paula Reyes?"));
        app.act("click OK");
        assertTrue(app.describe(), app.describe().contains("The gift has been sent."));
        // the stand-in now lists the course among Paula's gifted courses
        StringBuilder gifted = new StringBuilder();
        // The anonymous listener appends each status to gifted. The check reads the text only
        // after settle, and expects the body to carry the course's sku_id.
        new GiftServiceImpl(RuntimeEnvironment.getApplication()).getGiftedCoursesFromNetwork(RuntimeEnvironment.getApplication(), new IEventListner() {
            public void onSuccess(String status) {
                gifted.append(status);
            }

            public void onCancel() {
            }
        }, "501");
        app.settle(2000);
        assertTrue(gifted.toString(), gifted.toString().contains("\"sku_id\":\"CRS-1\""));
    }
}

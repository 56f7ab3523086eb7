package com.rensatia.adv.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** From the Send Gifts tab the IBO sends an audio gift to a prospect picked from the list. */
public class SendGiftTest extends GiftTestBase {

    @Test
    public void iboSendsAGiftFromTheSendGiftsTab() throws Exception {
        logIn("ibo1", "ibopass");
        app.act("tab 3");

        // On the courses tab the sort dialog opens on the order last picked and leaves the courses listed.
        app.act("click sort_gifts_btn");
        app.act("click btn_sort_by_quantity");
        app.act("click view_courses");
        app.act("click sort_gifts_btn");
        String courses = app.describe();
        assertTrue(courses, courses.contains("[x] Quantity  #btn_sort_by_quantity") && !courses.contains("Welcome Audio"));
        app.act("back");
        app.act("click view_audios");

        // Welcome Audio goes to Paula Reyes; the IBO's 3 copies go down to 2.
        app.act("click Welcome Audio");
        app.act("click ui_audios_detail_send_gift_button");
        app.act("click Paula Reyes");
        assertTrue(app.describe(), app.describe().contains("Paula Reyes has not been invited to the app yet."));
        app.act("click OK");
        assertTrue(app.describe(), app.describe().contains("The gift has been sent."));
        assertEquals(2, left("AUD-100"));
    }
}

/*
 * Three IBO home tests share one login: home() logs in only when the login screen is showing. The
 * profile test runs the edit form's checks first, an empty required name and then a malformed
 * email. Each is refused with a message and left through back. A valid save is then checked by the
 * button returning to Edit and the fields keeping the saved values. The other two tests read the
 * dashboard's empty notice and the labels of the prospect view.
 */
package com.rensatia.adv.iboprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.EditText;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** The IBO's dashboard, business profile and its prospect view, from the IBO home. */
public class IboProfileTest extends AppTestBase {

    /** The session lives in static fields, so a later test of this class finds the IBO logged in already. */
    private void home() {
        if (screen().equals("LoginActivity")) {
            logIn("ibo1", "ibopass");
        }
        assertEquals("IBOMainTabActivity", screen());
    }

    /**
     * The cast throws ClassCastException if the id names a view that is not a TextView.
     */
    private String text(String id) {
        return ((android.widget.TextView) app.find(id)).getText().toString();
    }

    @Test
    public void dashboardShowsNoActivityWhenTheLastMonthHasNone() {
        home();
        app.act("tab 0");
        assertEquals("No notifications in the last month", text("ibo_no_notification"));
    }

    @Test
    public void profileIsCheckedSavedAndShownAgain() {
        home();
        app.act("tab 1");
        app.act("click ibo_profile_info_update_btn");
        // Typing with no text after the id leaves the name empty, which must bring up the
        // required-fields message on the next update.
        app.act("type ibo_full_name_edit_text");
        app.act("click ibo_profile_info_update_btn");
        assertTrue(app.describe(), app.describe().contains("Fields marked with * are required."));
        app.act("back");
        app.act("type ibo_full_name_edit_text Irene Q Baker");
        // a malformed email is refused before anything is sent
        String email = text("ibo_p_email_edit_text");
        app.act("type ibo_p_email_edit_text irene.baker");
        app.act("click ibo_profile_info_update_btn");
        assertTrue(app.describe(), app.describe().contains("Please enter a valid email address."));
        app.act("back");
        app.act("type ibo_p_email_edit_text " + email);
        app.act("type ibo_bio_edit_text Coaching families since 2011.");
        app.act("type ibo_s_first_edit_text Sam");
        app.act("type ibo_s_last_edit_text Baker");
        app.act("click ibo_profile_info_update_btn");
        app.settle(3000);
        // After the save settles, no network failure text may be on screen, and the button reading
        // Edit again shows the form has left edit mode.
        assertFalse(app.describe(), app.describe().contains("network request failed"));
        assertEquals("Edit", ((Button) app.find("ibo_profile_info_update_btn")).getText().toString());
        assertEquals("Irene Q Baker", ((EditText) app.find("ibo_full_name_edit_text")).getText().toString());
        assertEquals("Coaching families since 2011.", text("ibo_bio_edit_text"));
        assertEquals("Sam", text("ibo_s_first_edit_text"));
    }

    @Test
    public void prospectViewShowsTheProfile() {
        home();
        app.act("tab 1");
        app.act("click ibo_view_as_prospect_btn");
        assertEquals("Baker Home Business", text("ui_activity_ibo_prospect_view_label"));
        assertEquals("Austin, TX", text("ui_activity_ibo_prospect_view_location"));
        assertTrue(text("ui_activity_ibo_prospect_view_short_bio").startsWith("Short Bio:"));
    }
}

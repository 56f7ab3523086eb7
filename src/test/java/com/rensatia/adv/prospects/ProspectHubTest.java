/*
 * Drives the IBO side of the prospect screens: the Prospects list, a prospect's hub with its
 * profile, language, role and invitation actions, and three ways of adding prospects. Each action
 * is checked on screen and, through stored, against the prospects the backend returns from
 * fetchProspectsList, serialised to JSON with Gson so that plain substring checks can read it.
 * Tests share a login: prospects waits out the splash screen and logs in only when the login
 * screen shows.
 */
package com.rensatia.adv.prospects;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.start.AppTestBase;
import com.rensatia.adv.util.LPUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Adding a prospect, a prospect's hub and what the IBO does from it and from the Prospects list. */
public class ProspectHubTest extends AppTestBase {

    /** The IBO's prospects as the backend stand-in now holds them. */
    private String stored() throws Exception {
        // Calls the API synchronously with execute() for the current user's id and serialises the
        // response body, so the text shows the backend after the UI action and not the app's
        // cached list.
        return new Gson().toJson(ApplicationController.getRestClient().getApiService()
                .fetchProspectsList(LPUtility.getCurrentUserId(app.current())).execute().body());
    }

    /** The prospect's entry (its own fields, before its stats) as the backend stand-in now holds it. */
    private String stored(String pid) throws Exception {
        String all = stored();
        // Cuts from the prospect's pid field to the next stats key; for pid 501 the text starts at
        // "pid":"501" and ends just before that entry's own stats, so checks cannot match another
        // prospect's fields.
        int at = all.indexOf("\"pid\":\"" + pid + "\"");
        return all.substring(at, all.indexOf("\"stats\"", at));
    }

    /** The Prospects tab; the IBO logs in unless the app is still logged in from an earlier test of this class. */
    private void prospects() {
        // Waits up to 20 times 500 ms for the splash screen to leave before deciding whether to
        // log in.
        for (int i = 0; i < 20 && screen().equals("SplashScreenActivity"); i++) {
            app.settle(500);
        }
        if (screen().equals("LoginActivity")) {
            logIn("ibo1", "ibopass");
        }
        app.act("tab 2");
    }

    /**
     * Opens the named prospect from the Prospects tab and returns once the hub's backend details
     * are on screen.
     */
    private void hub(String name) {
        prospects();
        app.act("click " + name);
        // the hub's details (the IBO's name among them) come from the backend after the row's own data
        for (int i = 0; i < 30 && !app.describe().contains("Irene Baker"); i++) {
            app.settle(500);
        }
    }

    @Test
    public void rowOpensTheProspectsHub() {
        hub("Paula Reyes");
        String hub = app.describe();
        assertTrue(hub, hub.contains("Paula Reyes") && hub.contains("Austin, TX") && hub.contains("5125550111"));
        // Labels are matched with their two-space indent and trailing newline, so only whole rows
        // named Invitations and Language count.
        assertTrue(hub, hub.contains("  Invitations\n") && hub.contains("  Language\n"));
    }

    @Test
    public void profileCallsAndSavesTheProspect() throws Exception {
        hub("Paula Reyes");
        app.act("click profile");
        app.act("click ui_prospect_info_mobile_number");
        // Tapping the number hands a dial intent to another app, and the recorded intents are
        // searched for its tel: URI.
        assertTrue(app.handedOff.toString(), app.handedOff.toString().contains("tel:5125550111"));
        app.act("click ui_prospect_info_edit_button");
        app.act("type add_prospect_short_note_edit_text Call after five");
        app.act("click ui_prospect_info_save_button");
        // The note is checked only within prospect 501's own fields, so a note saved on another
        // prospect would not pass.
        assertTrue(stored("501"), stored("501").contains("\"notes\":\"Call after five\""));
    }

    @Test
    public void longPressDeletesTheProspect() throws Exception {
        prospects();
        app.act("longclick Marco Lee");
        app.act("click ui_btn_delete_prospect");
        app.act("click Yes");
        // The toast and the missing row are both read from the same screen description.
        assertTrue(app.describe(), app.describe().contains("Prospect deleted") && !app.describe().contains("Marco Lee"));
        // The whole stored list must no longer hold the name, so the deletion reached the backend
        // and not just the list on screen.
        assertTrue(stored(), !stored().contains("Marco"));
    }

    @Test
    public void languageIsSetForTheProspect() throws Exception {
        hub("Paula Reyes");
        app.act("click prospect_language");
        app.act("click Spanish");
        // Picking Spanish stores the language code es on prospect 501.
        assertTrue(stored("501"), stored("501").contains("\"language\":\"es\""));
    }

    @Test
    public void customerIsSwitchedBackToProspect() throws Exception {
        hub("Nina Park");
        app.act("click switch_role_layout");
        app.act("click Yes");
        assertTrue(app.describe(), app.describe().contains("Switch to Customer"));
        // After the confirmation the hub offers the opposite switch, and the stored entry's role
        // reads 0, the value this test expects for a prospect.
        assertTrue(stored("503"), stored("503").contains("\"role\":0"));
    }

    @Test
    public void invitationCentreShowsTheRegisterTab() throws Exception {
        hub("Paula Reyes");
        app.act("click invitations");
        app.act("click imageButton4");
        // The click on imageButton4 stores tab settings for pid 501 with discover, info_session
        // and register all set to 1.
        assertTrue(stored(), stored().contains("\"tabs\":{\"pid\":\"501\",\"discover\":\"1\",\"info_session\":\"1\",\"register\":\"1\"}"));
    }

    /**
     * Opens the manual add form from the Prospects tab.
     */
    private void addForm() {
        prospects();
        app.act("click add_prospect_btn");
        app.act("click ui_btn_add_prospect_manually");
    }

    @Test
    public void listInviteHandsARegisterTextToTheMessagingApp() {
        prospects();
        app.act("click ui_prospect_list_item_invite_bt");
        app.act("click btn_invite_via_text");
        String handed = app.handedOff.get(app.handedOff.size() - 1);
        // The last handed-off intent must be an SMS VIEW to the prospect's number whose body
        // starts with Register.
        assertTrue(handed, handed.contains("android.intent.action.VIEW smsto:5125550111") && handed.contains("sms_body=Register"));
    }

    @Test
    public void formAddsAProspect() throws Exception {
        addForm();
        app.act("click ui_prospect_info_save_button");
        // Saving an empty form raises the first-name alert, which must be dismissed with OK before
        // the fields can be typed.
        assertTrue(app.describe(), app.describe().contains("Please enter the first name."));
        app.act("click OK");
        app.act("type ui_prospect_info_first_name Omar");
        app.act("type ui_prospect_info_last_name Diaz");
        app.act("type ui_prospect_info_email omar@example.com");
        app.act("click ui_prospect_info_save_button");
        // first_name is matched as a whole JSON pair, while the e-mail is matched as plain text
        // anywhere in the list.
        assertTrue(stored(), stored().contains("\"first_name\":\"Omar\"") && stored().contains("omar@example.com"));
    }

    @Test
    public void countryPickerFiltersByName() {
        addForm();
        long now = SystemClock.uptimeMillis();
        // A synthetic ACTION_UP at (1,1), with equal down and event times, is dispatched straight
        // to the country field to open its picker.
        app.find("ui_prospect_info_country").dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        app.settle(1500);
        // The picker is the latest dialog, and its views are searched from that dialog's decor
        // view.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) first(picker, EditText.class::isInstance)).setText("zeal");
        // Typing zeal filters the countries by part of their name, so after a one-second settle
        // the list must hold exactly one item, New Zealand.
        app.settle(1000);
        ListView list = (ListView) first(picker, ListView.class::isInstance);
        assertTrue(String.valueOf(list.getCount()), list.getCount() == 1 && "New Zealand".equals(list.getItemAtPosition(0)));
        app.act("click New Zealand");
        // The chosen country must show as the field's input value.
        assertTrue(app.describe(), app.describe().contains("input ui_prospect_info_country: \"New Zealand\""));
    }

    /**
     * Fills the quick add form with the given first name, phone and e-mail and a fixed last name,
     * then submits it.
     */
    private void quickAdd(String first, String cell, String email) {
        prospects();
        app.act("click add_prospect_btn");
        app.act("click ui_btn_quick_add_prospects");
        app.act("type first_name_et " + first);
        app.act("type last_name_et Hale");
        app.act("type phone_et " + cell);
        app.act("type email_et " + email);
        app.act("click addButton");
    }

    @Test
    public void quickAddStoresTheProspectsAndOffersInvites() throws Exception {
        quickAdd("Quinn", "5125550177", "quinn@example.com");
        assertTrue(stored(), stored().contains("\"first_name\":\"Quinn\"") && stored().contains("quinn@example.com"));
        // After adding, the screen lists the new prospect with an invite by text.
        assertTrue(app.describe(), app.describe().contains("Quinn") && app.describe().contains("Invite via Text"));
        // 30: the invite goes to the messaging app with the app's download link
        app.act("click Invite via Text");
        String handed = app.handedOff.get(app.handedOff.size() - 1);
        // This invite uses the sms: scheme with the typed number, unlike the list invite's smsto:,
        // and must carry an sms_body parameter.
        assertTrue(handed, handed.contains("android.intent.action.VIEW sms:5125550177") && handed.contains("sms_body="));
    }

    @Test
    public void phoneBookContactIsImported() throws Exception {
        // contact puts an entry in the device's phone book before the import screen reads it.
        app.act("contact Tara Quill 5125550190 tara@example.com");
        prospects();
        app.act("click add_prospect_btn");
        app.act("click ui_btn_add_prospect_from_phone_contacts");
        app.act("click Tara Quill");
        // Done imports the selected contact, and the stored list must then hold its name and
        // e-mail.
        app.act("click doneButton");
        assertTrue(stored(), stored().contains("Tara") && stored().contains("tara@example.com"));
    }
}

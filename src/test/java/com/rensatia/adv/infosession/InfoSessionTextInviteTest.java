/*
 * Both tests drive the IBO from a prospect's invitation screen to an info-session search, pick a
 * session, send the SMS template and read the last intent handed to the messaging app. search()
 * and invite() split that route where the search type is chosen, so each test does its own search
 * steps in between. Under name-ascending order, onlineSessionOfASpeaker sorts before
 * sessionFoundByZip ('o' before 's'). search() logs the IBO in only when the login screen is
 * showing.
 */
package com.rensatia.adv.infosession;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.rensatia.adv.prospect.ProspectTestBase;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The IBO invites Paula by text to an info session found by a search; the text with its short links goes to the messaging app. */
// the zip test ends with Paula logged in, so it runs last
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class InfoSessionTextInviteTest extends ProspectTestBase {

    private void search(String search) {
        if (screen().equals("LoginActivity")) {
            logIn("ibo1", "ibopass");
        }
        app.act("tab 2");
        app.act("click Paula Reyes");
        app.act("click invitations");
        app.act("click invite_to_info_session_via_text");
        app.act("click attatchmentsLayout");
        app.act("click " + search);
    }

    private String invite(String session) {
        app.act("click " + session);
        app.act("click doneButton");
        app.act("click btn_send_SmsTemplateView");
        // The hand-off added last is the text this send produced; earlier entries in the list are
        // ignored.
        return app.handedOff.get(app.handedOff.size() - 1);
    }

    @Test
    public void sessionFoundByZipIsSentWithShortLinks() {
        // the zip search starts with Paula's own zip code; the session's page and its map each get a short link
        search("btn_search_by_zipcode");
        // another zip code, searched on the keyboard's action key, finds that zip's sessions only
        app.act("type et_zipCode_infoSessionSearchHeaderForZipCode 75001");
        app.act("enter et_zipCode_infoSessionSearchHeaderForZipCode");
        assertTrue(app.describe(), app.describe().contains("Dallas Online Session") && !app.describe().contains("Austin Opportunity Night"));
        app.act("type et_zipCode_infoSessionSearchHeaderForZipCode 73301");
        app.act("enter et_zipCode_infoSessionSearchHeaderForZipCode");
        String handed = invite("Austin Opportunity Night");
        // The pattern requires the session title between the two links, and the assertion needs
        // group(1) and group(2) to differ.
        Matcher links = Pattern.compile("Info session details: (https://127.0.0.1:8089/s/\\w+)\\s+Austin Opportunity Night\\s+"
                + "View on map: (https://127.0.0.1:8089/s/\\w+)").matcher(handed);
        assertTrue(handed, handed.contains("smsto:5125550111") && links.find() && !links.group(1).equals(links.group(2)));
        // back from the messaging app, the invitation is logged and the session joined for Paula: her info sessions show it
        shadowOf(app.current()).receiveResult(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:5125550111")), Activity.RESULT_CANCELED, null);
        app.settle(3000);
        // Switching users needs a logout first; the prospect then checks My Info Sessions on tab
        // 4.
        logOutFromMore();
        reachProspectTabs("prospect1", "prospass");
        app.act("tab 4");
        app.act("click My Info Sessions");
        assertNotNull(app.find("Austin Opportunity Night"));
    }

    @Test
    public void onlineSessionOfASpeakerIsSentWithItsZoomLink() {
        search("btn_search_by_speaker");
        app.act("click Tina Moss");
        String handed = invite("Dallas Online Session");
        assertTrue(handed, handed.contains("Dallas Online Session") && handed.contains("Join via Zoom https://127.0.0.1:8089/s/"));
    }
}

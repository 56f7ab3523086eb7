package com.rensatia.adv.infosession;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.rensatia.adv.application.ApplicationController;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 40: the IBO invites Paula by text to an info session found by a search; the text with its short links goes to the messaging app. */
public class InfoSessionTextInviteTest extends AppTestBase {

    private String invite(String search, String pick, String session) {
        if (screen().equals("LoginActivity")) {
            logIn("ibo1", "ibopass");
        }
        app.act("tab 2");
        tapRow("Paula Reyes", false);
        app.act("click invitations");
        app.act("click invite_to_info_session_via_text");
        app.act("click attatchmentsLayout");
        app.act("click " + search);
        if (pick != null) {
            app.act("click " + pick);
        }
        app.act("click " + session);
        app.act("click doneButton");
        app.act("click btn_send_SmsTemplateView");
        return app.handedOff.get(app.handedOff.size() - 1);
    }

    @Test
    public void sessionFoundByZipIsSentWithShortLinks() throws Exception {
        // the zip search starts with Paula's own zip code; the session's page and its map each get a short link
        String handed = invite("btn_search_by_zipcode", null, "Austin Opportunity Night");
        Matcher links = Pattern.compile("Info session details: (https://127.0.0.1:8089/s/\\w+)\\s+Austin Opportunity Night\\s+"
                + "View on map: (https://127.0.0.1:8089/s/\\w+)").matcher(handed);
        assertTrue(handed, handed.contains("smsto:5125550111") && links.find() && !links.group(1).equals(links.group(2)));
        // back from the messaging app, the invitation is logged and the session stored as Paula's
        shadowOf(app.current()).receiveResult(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:5125550111")), Activity.RESULT_CANCELED, null);
        app.settle(3000);
        String joined = new Gson().toJson(ApplicationController.getRestClient().getApiService()
                .getListOfJoinedInfoSessionFromNetwork("501").execute().body());
        assertTrue(joined, joined.contains("\"nid\":\"701\""));
    }

    @Test
    public void onlineSessionOfASpeakerIsSentWithItsZoomLink() {
        String handed = invite("btn_search_by_speaker", "Tina Moss", "Dallas Online Session");
        assertTrue(handed, handed.contains("Dallas Online Session") && handed.contains("Join via Zoom https://127.0.0.1:8089/s/"));
    }
}

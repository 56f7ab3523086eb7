/*
 * Drives the app as the IBO to the More tab's Templates screen and saves a template: the e-mail
 * template's subject and message, or the text template's body. It then goes back and reopens the
 * template to find the saved text in its fields. templates() logs in only when the login screen
 * shows, and text() reads a TextView's text by its id.
 */
package com.rensatia.adv.templates;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** The IBO saves an e-mail and a text template (More, Templates) and opens them again. */
public class TemplatesTest extends AppTestBase {

    private void templates() {
        // the session lives in static fields, so a later test of this class finds the IBO logged in already
        if (screen().equals("LoginActivity")) {
            logIn("ibo1", "ibopass");
        }
        app.act("tab 4");
        app.act("click ui_more_templates_tab");
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void emailTemplateIsSavedAndLoadedBack() {
        templates();
        app.act("click discover_email");
        app.act("type etSubject Meet Irene");
        app.act("type etMessage A short note from Irene.");
        app.act("click saveButton");
        app.act("back");
        app.act("click discover_email");
        // The first assertion takes app.describe() as its message, so a failure prints the screen
        // as it stood.
        assertEquals(app.describe(), "Meet Irene", text("etSubject"));
        assertEquals("A short note from Irene.", text("etMessage"));
    }

    @Test
    public void textTemplateIsSavedAndLoadedBack() {
        templates();
        app.act("click rl_inviteViaText_templates");
        // before the IBO saves one, the backend's default text template shows
        assertEquals(app.describe(), "I'd like to invite you to the app.", text("et_smsBodyHeader_smsTemplateView"));
        app.act("type et_smsBodyHeader_smsTemplateView Hi, it's Irene. Try the app:");
        app.act("click btn_save_SmsTemplateView");
        // The check runs after back and a fresh click, so the field is read from a newly opened
        // screen and not from the one that was typed into.
        app.act("back");
        app.act("click rl_inviteViaText_templates");
        assertEquals(app.describe(), "Hi, it's Irene. Try the app:", text("et_smsBodyHeader_smsTemplateView"));
    }
}

package com.rensatia.adv.templates;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

/** Job 38: the IBO saves an e-mail template (More, Templates) and opens it again. */
public class TemplatesTest extends AppTestBase {

    private void templates() {
        logIn("ibo1", "ibopass");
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
        assertEquals(app.describe(), "Meet Irene", text("etSubject"));
        assertEquals("A short note from Irene.", text("etMessage"));
    }
}

/*
 * Covers the prospect's event tickets under More: the list, a ticket's details with its member
 * card, the QR code of a ticket not yet checked in, and a photo upload followed by the disclosure
 * page. Tests run in name order, so the upload, whose photo the backend keeps, runs after the
 * details test. The upload test also confirms the stored object by listing the bucket over HTTP.
 */
package com.rensatia.adv.prospect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/** The prospect's event tickets (More → Events) and an event's details. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the photo upload comes last: the stand-in keeps the photo
public class ProspectEventsTest extends ProspectTestBase {

    @Test
    public void myEventTicketsAndAnEventsDetails() {
        reachProspectTabs("prospect3", "pros3pass");
        // 70: the events the stand-in's S3 lists, with prospect3's ticket for the Spring Rally
        app.act("tab 4");
        app.act("click events");
        assertNotNull(app.find("Spring Rally"));
        app.act("click Spring Rally");
        // 71: the details show the ticket from the stand-in's S3 (product, SKU) and the member card
        String details = app.describe();
        assertTrue(details, details.contains("Spring Rally Ticket  #product_name") && details.contains("SKU: TIX-EVT1")
                && details.contains("ID: 503  #member_id") && details.contains("Main Hall"));
        // the member card is the QR code the backend made for the prospect
        assertNotNull(((ImageView) app.find("ui_event_registration_membership_card")).getDrawable());
        // a ticket not yet checked in at a location shows the prospect's QR code to be scanned
        app.act("click Cancel");
        app.act("click Summer Expo");
        ImageView code = (ImageView) app.find("qr_code_image_view");
        // The QR drawable can be set after the view appears, so the test settles before checking
        // that it is shown and filled.
        app.settle(2000);
        assertTrue(code.isShown() && code.getDrawable() != null);
    }

    @Test
    public void photoFromTheGalleryIsCroppedAndUploadedThenTheDisclosureOpens() throws Exception {
        reachProspectTabs("prospect3", "pros3pass");
        app.act("tab 4");
        app.act("click events");
        app.act("click Spring Rally");
        // prospect3 has no photo for the event yet: the screen asks for one
        app.act("click ui_reset_image_dialog_use_existing_photo");
        // A blank 400 by 300 JPEG in a temp file serves as the gallery pick; being wider than
        // tall, it gives the square crop something to cut.
        File photo = File.createTempFile("gallery", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The file's path goes back to the app as the answer to its pending gallery request.
        app.act("answer " + photo);
        // the crop screen (ucrop) crops it square, and the event details upload it
        app.find("Crop Image");
        // The find just before waits until the crop screen is up, so the crop menu click reaches
        // it.
        app.act("click menu_crop");
        assertNotNull(app.find("Photo uploaded successfully."));
        // Lists the bucket with the S3 list-type=2 query under the events/pics/ prefix; the
        // expected key 503.jpg matches the member id 503 shown on the details, so the upload is
        // named after the member.
        try (InputStream list = new URL("https://127.0.0.1:8089/ltd-prospect-events?list-type=2&prefix=events/pics/").openStream()) {
            String keys = new String(list.readAllBytes());
            assertTrue(keys, keys.contains("<Key>events/pics/503.jpg</Key>"));
        }
        // with the photo in, the disclosure page opens in the app's web view
        app.act("click OK");
        app.act("click ui_event_registration_policy");
        // find waits for the web view before the screen description is checked for the loaded page
        // and its status.
        app.find("ui_template_webview_template");
        assertTrue(app.describe(), app.describe().contains("web page https://127.0.0.1:8089/event-disclosure (200 event disclosure)"));
    }
}

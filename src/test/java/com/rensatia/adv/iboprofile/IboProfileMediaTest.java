/*
 * Runs two camera flows on the IBO profile tab, a profile photo and then an intro video. Each is
 * answered with a file the test writes itself, and each is confirmed by listing the bucket over
 * HTTP. The photo key is only matched by pattern under profile_pics/, while the video key is fixed
 * to the user name. The video half starts wherever the photo half left the screen, so the two
 * halves must run in this order.
 */
package com.rensatia.adv.iboprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

/** The IBO's profile photo and intro video, taken with the camera, are uploaded to S3. */
public class IboProfileMediaTest extends AppTestBase {

    /**
     * Logs in fresh and fails at once if the IBO home did not come up.
     */
    private void home() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
    }

    @Test
    public void cameraPhotoAndIntroVideoAreUploaded() throws Exception {
        home();
        app.act("tab 1");
        app.act("click ibo_intro_photo_row");
        app.act("click ui_actvity_ibo_profile_pic_takeImageBtn");
        app.act("click ui_reset_image_dialog_ibo_profile_photo");
        // The app has launched an image-capture intent and is waiting for its result; answer later
        // supplies the file as that result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, app.waiting.intent.getAction());
        // the camera app takes the photo
        File photo = File.createTempFile("photo", ".jpg");
        // An 8x8 RGB image is enough to give the upload a valid JPEG file.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        app.act("answer " + photo);
        app.settle(2500);
        assertTrue(app.describe(), app.describe().contains("uploaded successfully"));
        try (InputStream list = new URL("https://127.0.0.1:8089/ltd-app-bucket?list-type=2&prefix=profile_pics/").openStream()) {
            String keys = new String(list.readAllBytes());
            assertTrue(keys, keys.matches("(?s).*<Key>profile_pics/[^<]+\\.jpg</Key>.*"));
        }

        // 24: the intro video, after its disclaimer and the confirmation
        if (app.findNow("OK") != null) {
            app.act("click OK");
        }
        app.act("back");
        app.act("click ibo_intro_video_row");
        app.act("click ui_intro_video_upload");
        app.find("ui_license_agreement_scroll");
        app.act("click ui_license_agreement_accept");
        app.act("click Yes");
        app.act("click ui_activity_ibo_record_video");
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, app.waiting.intent.getAction());
        File video = File.createTempFile("video", ".mp4");
        // The video file holds 4096 zero bytes; only the upload and its key are checked, not the
        // content.
        java.nio.file.Files.write(video.toPath(), new byte[4096]);
        app.act("answer " + video);
        app.settle(2500);
        assertTrue(app.describe(), app.describe().contains("Intro video uploaded successfully."));
        try (InputStream list = new URL("https://127.0.0.1:8089/ltd-app-bucket?list-type=2").openStream()) {
            String keys = new String(list.readAllBytes());
            assertTrue(keys, keys.contains("<Key>intro_videos/ibo1.mp4</Key>"));
        }
    }
}

package com.rensatia.adv.iboprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.rensatia.adv.start.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Jobs 23 and 24: the IBO's profile photo and intro video, taken with the camera, are uploaded to S3. */
public class IboProfileMediaTest extends AppTestBase {

    private void home() {
        logIn("ibo1", "ibopass");
        assertEquals("IBOMainTabActivity", screen());
    }

    @Test
    public void cameraPhotoAndIntroVideoAreUploaded() throws Exception {
        home();
        app.act("tab 1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        app.act("click ibo_intro_photo_row");
        app.act("click ui_actvity_ibo_profile_pic_takeImageBtn");
        app.act("click ui_reset_image_dialog_ibo_profile_photo");
        String camera = app.handedOff.get(app.handedOff.size() - 1);
        Matcher name = Pattern.compile("(\\d+\\.jpg)").matcher(camera);
        assertTrue(camera, camera.contains(MediaStore.ACTION_IMAGE_CAPTURE) && name.find());
        // the camera app writes the photo where the app asked
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name.group(1));
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        app.settle(5000);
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO);
        app.act("click ibo_intro_video_row");
        app.act("click ui_intro_video_upload");
        app.find("ui_license_agreement_scroll");
        app.act("click ui_license_agreement_accept");
        app.act("click Yes");
        app.act("click ui_activity_ibo_record_video");
        String recorder = app.handedOff.get(app.handedOff.size() - 1);
        Matcher video = Pattern.compile("(\\d+\\.mp4)").matcher(recorder);
        assertTrue(recorder, recorder.contains(MediaStore.ACTION_VIDEO_CAPTURE) && video.find());
        java.nio.file.Files.write(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), video.group(1)).toPath(), new byte[4096]);
        shadowOf(app.current()).receiveResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), Activity.RESULT_OK, null);
        app.settle(5000);
        assertTrue(app.describe(), app.describe().contains("Intro video uploaded successfully."));
        try (InputStream list = new URL("https://127.0.0.1:8089/ltd-app-bucket?list-type=2").openStream()) {
            String keys = new String(list.readAllBytes());
            assertTrue(keys, keys.contains("<Key>intro_videos/ibo1.mp4</Key>"));
        }
    }
}

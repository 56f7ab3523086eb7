/*
 * Checks that EncryptionAndDownloadManager writes a downloaded stream to disk encrypted, and that
 * fixedSizedDecryption restores it byte for byte. A seeded random buffer is fed in as the download
 * stream. A no-op Downloader subclass is passed as the task whose stop flag and progress the
 * encryption consults. The decryption task's message code must be 0 afterwards, and the decrypted
 * file must match the original buffer exactly.
 */
package com.rensatia.adv.downloadmodule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rensatia.adv.downloadmodule.core.AsyncFileDownloader;
import com.rensatia.adv.downloadmodule.encrypters.AsyncDecryptFile;
import com.rensatia.adv.downloadmodule.encrypters.EncryptionAndDownloadManager;
import com.rensatia.adv.downloadmodule.utilities.DataMangerErrors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/** Media is stored encrypted as it downloads and decrypts to exactly the bytes downloaded. */
@RunWith(RobolectricTestRunner.class)
public class EncryptionRoundTripTest {

    /** The downloader whose stream is being written; only its stop flag and progress reach the encryption. */
    public static class Downloader extends AsyncFileDownloader {
        /**
         * Returns true without doing any work: the test never runs the task, it only hands it to
         * the encryption call.
         */
        @Override
        public Boolean doInBackground(Void... params) {
            return true;
        }

        @Override
        public void updateProgress(int progress) {
        }

        @Override
        public void updateDownloadingDetails(String[] speedArray) {
        }

        @Override
        public void doWorkForCancel() {
        }
    }

    @Test
    public void aDownloadedFileIsStoredEncryptedAndDecryptsToTheSameBytes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        byte[] media = new byte[123457];
        // A fixed seed of 7 makes the content the same on every run, so a failure reproduces.
        new Random(7).nextBytes(media);
        File stored = new File(context.getFilesDir(), "gift.mp4");
        File decrypted = new File(context.getCacheDir(), ".video_gift/gift.mp4");
        EncryptionAndDownloadManager manager = new EncryptionAndDownloadManager(context);

        assertTrue(manager.fixedSizedEncryption(new ByteArrayInputStream(media), stored.getPath(), media.length,
                new Downloader(), false, 0, new DataMangerErrors()));
        byte[] onDisk = Files.readAllBytes(stored.toPath());
        // Compares the stored file's trailing media.length bytes with the plain media. They must
        // differ, showing the content was not written in plain form.
        assertFalse(Arrays.equals(media, Arrays.copyOfRange(onDisk, onDisk.length - media.length, onDisk.length)));

        AsyncDecryptFile task = new AsyncDecryptFile(context, stored.getPath(), decrypted.getPath(), null);
        manager.fixedSizedDecryption(stored.getPath(), decrypted.getPath(), task);
        assertEquals(0, task.whichMessageToDisplay);
        assertArrayEquals(media, Files.readAllBytes(decrypted.toPath()));
    }
}

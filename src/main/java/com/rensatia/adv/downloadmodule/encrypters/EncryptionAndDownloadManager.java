/*
 * Encrypts a server stream into a file made of a fixed header and an AES/CTR body, and decrypts
 * such a file back into a plain copy. fixedSizedEncryption either writes a fresh header or
 * validates the existing one with readHeader. It then positions a cipher with getCipherAt at the
 * plain offset where the stream starts, and pulls full steps from readStep while reporting
 * progress to the downloader. fixedSizedDecryption reads the same header and runs a cipher from
 * offset zero over the whole body. Both directions rely on secretKey and keyCheck, which the
 * constructor builds once, and on the same header constants.
 */
package com.rensatia.adv.downloadmodule.encrypters;

import android.content.Context;
import android.provider.Settings;

import com.rensatia.adv.downloadmodule.core.AsyncFileDownloader;
import com.rensatia.adv.downloadmodule.utilities.DataMangerErrors;
import com.rensatia.adv.downloadmodule.utilities.ErrorsMessages;
import com.rensatia.adv.downloadmodule.utilities.NetworkUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts media while it is written to the download folder and decrypts it into the hidden temp
 * folders for playing.
 *
 * File layout: format version (4 bytes), IV (16 bytes), key check (16 bytes), then the media
 * encrypted with AES/CTR. CTR keeps the encrypted bytes at the same offsets as the plain ones, so
 * a paused download resumes at any plain offset and decrypts to exactly the bytes downloaded.
 * The key is derived from the app's package name and the device's ANDROID_ID, so a file written
 * by another install or device fails the key check and is reported as too old to decrypt.
 */
public class EncryptionAndDownloadManager {

    /**
     * Plain bytes read, encrypted and written in one step. A resume cuts 8 steps off the end of
     * the partial file and fetches them again.
     */
    public static final int KB_TO_ENCRYPT = 10000;
    public static final int FORMAT_VERSION = 1;
    public static final int IV_SIZE = 16;
    /**
     * The header is a 4-byte version int, the IV, then a 16-byte key check, 36 bytes in all. Plain
     * offset p therefore sits at file position 36 + p.
     */
    public static final int HEADER_SIZE = 4 + IV_SIZE + 16;
    /**
     * Progress and estimates are reported every 5 steps, about every 50 KB.
     */
    public static final int STEPS_TO_UPDATE = 5;

    public Context mContext;
    public SecretKeySpec secretKey;
    /**
     * This holds the first 16 bytes of the SHA-256 of the key bytes. It is written into each
     * header so readHeader can reject a file made with another key before any decryption.
     */
    public byte[] keyCheck;

    public EncryptionAndDownloadManager(Context context) {
        this.mContext = context;
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + (androidId != null ? androidId : "");
        // The first 16 bytes of the seed's SHA-256 are used, so the key is AES-128 and the same on
        // every run of the same install and device.
        byte[] keyBytes = Arrays.copyOf(sha256(seed.getBytes(StandardCharsets.UTF_8)), 16);
        secretKey = new SecretKeySpec(keyBytes, "AES");
        keyCheck = Arrays.copyOf(sha256(keyBytes), 16);
    }

    /**
     * It returns a long, so expressions like 8 * getKbToEncrypt() are computed in long arithmetic.
     */
    public static long getKbToEncrypt() {
        return KB_TO_ENCRYPT;
    }

    /**
     * Reads the stream, encrypts it and writes it to the file, reporting progress to the
     * downloader and stopping when it asks to.
     *
     * @param inputStream       stream of data from server
     * @param filePath          complete path of the (temp) file to write
     * @param fileSize          total plain size of the file
     * @param downloader        the downloader to report to
     * @param append            true when resuming; the stream then starts 8 steps before the
     *                          end of the partial file, as AsyncFileDownloaderForQueue requested
     * @param alreadyDownloaded length of the partial file on the device
     * @param downloadErrors    holder of the error of this download
     * @return true if the file was downloaded completely
     */
    public Boolean fixedSizedEncryption(InputStream inputStream, String filePath, long fileSize, AsyncFileDownloader downloader,
                                        boolean append, long alreadyDownloaded, DataMangerErrors downloadErrors) {
        boolean flag = false;
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            long plainOffset = 0;
            byte[] iv = null;
            if (append) {
                // readHeader seeks to the start and returns null when the version or the key check
                // does not match.
                iv = readHeader(out);
                // For example, alreadyDownloaded 123456 gives 123456 - 8 * 10000 = 43456, the
                // plain offset at which the incoming stream is treated as starting.
                plainOffset = alreadyDownloaded - 8 * getKbToEncrypt();
                // The server stream already starts at plainOffset, so a file that cannot be
                // continued there is dropped and the next attempt starts from the beginning.
                if (iv == null || plainOffset < 0 || plainOffset > out.length() - HEADER_SIZE) {
                    // Truncating to zero makes the next readHeader return null, so a later resume
                    // attempt also fails this check.
                    out.setLength(0);
                    downloadErrors.setCurrentError(ErrorsMessages.UNABLE_TO_DOWNLOAD_FILE);
                    return false;
                }
            } else {
                iv = new byte[IV_SIZE];
                new SecureRandom().nextBytes(iv);
                out.setLength(0);
                out.writeInt(FORMAT_VERSION);
                out.write(iv);
                out.write(keyCheck);
            }
            // Cuts off any ciphertext past the resume point, since the stream rewrites it. For a
            // new file this is just the 36-byte header.
            out.setLength(HEADER_SIZE + plainOffset);
            out.seek(HEADER_SIZE + plainOffset);
            // The CTR keystream must match the absolute plain offset, otherwise resumed bytes
            // would not decrypt along with the earlier ones.
            Cipher cipher = getCipherAt(Cipher.ENCRYPT_MODE, iv, plainOffset);

            byte[] buffer = new byte[KB_TO_ENCRYPT];
            long downloaded = plainOffset;
            long sessionBytes = 0;
            long startTime = System.currentTimeMillis();
            int steps = 0;
            int bufferLength;
            // This separates a natural end of stream from a stop request. Only a natural end can
            // count as complete.
            boolean streamEnded = false;
            while (!downloader.isStopDownloading()) {
                // readStep fills the whole buffer, so every step except the last is exactly
                // KB_TO_ENCRYPT bytes.
                bufferLength = readStep(inputStream, buffer);
                if (bufferLength <= 0) {
                    streamEnded = true;
                    break;
                }
                // With CTR and no padding, update returns as many bytes as it receives, so file
                // offsets stay equal to header size plus plain offset.
                out.write(cipher.update(buffer, 0, bufferLength));
                downloaded += bufferLength;
                sessionBytes += bufferLength;
                // The fileSize > 0 check avoids division by zero. For example, downloaded 50000 of
                // fileSize 200000 reports 25 on every fifth step.
                if (++steps >= STEPS_TO_UPDATE && fileSize > 0) {
                    steps = 0;
                    downloader.updateProgress((int) ((downloaded * 100) / fileSize));
                    downloader.updateDownloadingDetails(NetworkUtility.getDownloadingEstimates(startTime, (int) fileSize, (int) downloaded, sessionBytes));
                }
            }
            // The same completion rule as the plain download in NetworkUtility.
            if (streamEnded && downloaded > fileSize - 1000 && downloaded > 0) {
                // The stream must have ended and be no more than 1000 bytes short. For example,
                // fileSize 200000 needs downloaded above 199000, and a stopped download stays
                // false.
                flag = true;
            }
        } catch (FileNotFoundException fnfe) {
            // FileNotFoundException is an IOException, so it must be caught before the general
            // handler. It also sets the downloader's shared message.
            AsyncFileDownloader.setWhichMessageToDisplay(ErrorsMessages.FILE_NOT_FOUND);
            downloadErrors.setCurrentError(ErrorsMessages.FILE_NOT_FOUND);
            fnfe.printStackTrace();
        } catch (IOException e) {
            // Any other read or write failure, on the stream or the file, is reported as a weak
            // network.
            downloadErrors.setCurrentError(ErrorsMessages.NETWORK_WEAK);
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            downloadErrors.setCurrentError(ErrorsMessages.UNABLE_TO_DOWNLOAD_FILE);
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Decrypts a downloaded file into the destination. The task gets message 0 on success and 2
     * when the file cannot be decrypted (written by another install, damaged or stopped); a
     * partial destination file is deleted.
     *
     * @param sourcePath      the encrypted file
     * @param destinationPath the decrypted copy to write
     * @param decryptTask     the task to report progress to
     */
    public void fixedSizedDecryption(String sourcePath, String destinationPath, AsyncDecryptFile decryptTask) {
        File destination = new File(destinationPath);
        boolean decrypted = false;
        try (RandomAccessFile in = new RandomAccessFile(sourcePath, "r")) {
            byte[] iv = readHeader(in);
            if (iv != null) {
                if (destination.getParentFile() != null) {
                    destination.getParentFile().mkdirs();
                }
                // CTR keeps sizes equal, so the plain length is the file length minus the header.
                long total = in.length() - HEADER_SIZE;
                Cipher cipher = getCipherAt(Cipher.DECRYPT_MODE, iv, 0);
                try (FileOutputStream out = new FileOutputStream(destination, false)) {
                    byte[] buffer = new byte[KB_TO_ENCRYPT];
                    long done = 0;
                    int lastProgress = -1;
                    int bufferLength;
                    // A stop request leaves done below total, so the copy is treated as failed.
                    while (!decryptTask.isForceStop() && (bufferLength = in.read(buffer)) > 0) {
                        out.write(cipher.update(buffer, 0, bufferLength));
                        done += bufferLength;
                        // An empty body counts as 100. Progress is sent only when the whole
                        // percentage changes, so there are at most 101 calls.
                        int progress = total > 0 ? (int) ((done * 100) / total) : 100;
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            decryptTask.updateProgress(progress);
                        }
                    }
                    // A stop or a short read gives false, which deletes the destination below.
                    decrypted = done == total;
                }
            }
        } catch (IOException | GeneralSecurityException e) {
            e.printStackTrace();
        }
        if (decrypted) {
            decryptTask.setWhichMessageToDisplay(0);
        } else {
            // This branch also runs when the header was rejected or an exception was caught. In
            // the header case no destination file was written.
            destination.delete();
            decryptTask.setWhichMessageToDisplay(2);
        }
    }

    /**
     * Reads the header at the start of the file.
     *
     * @return the IV of the file, or null if the file is not in this format or not encrypted with
     * this key
     */
    public final byte[] readHeader(RandomAccessFile file) throws IOException {
        // A file shorter than 36 bytes cannot hold a header, so it is not in this format.
        if (file.length() < HEADER_SIZE) {
            return null;
        }
        file.seek(0);
        if (file.readInt() != FORMAT_VERSION) {
            return null;
        }
        byte[] iv = new byte[IV_SIZE];
        file.readFully(iv);
        byte[] check = new byte[keyCheck.length];
        file.readFully(check);
        // MessageDigest.isEqual compares the whole arrays. Any mismatch in the key check means the
        // file was encrypted with a different key.
        return MessageDigest.isEqual(check, keyCheck) ? iv : null;
    }

    /**
     * A cipher positioned at the given plain offset: the counter is the IV plus the number of
     * whole 16-byte blocks before it, and the bytes before the offset inside its block are
     * skipped.
     */
    public final Cipher getCipherAt(int mode, byte[] iv, long plainOffset) throws GeneralSecurityException {
        // For example, plainOffset 40 gives counter IV + 2 (40 / 16) and skips 8 bytes (40 % 16)
        // inside that block.
        BigInteger counter = new BigInteger(1, iv).add(BigInteger.valueOf(plainOffset / 16));
        // toByteArray may return 17 bytes with a sign byte, or fewer than 16 bytes. The copy below
        // right-aligns the low bytes into a zero-filled 16-byte block.
        byte[] counterBytes = counter.toByteArray();
        byte[] block = new byte[IV_SIZE];
        // Keeps the low 16 bytes: the counter wraps around like the cipher's own counter.
        int copy = Math.min(counterBytes.length, IV_SIZE);
        System.arraycopy(counterBytes, counterBytes.length - copy, block, IV_SIZE - copy, copy);
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(mode, secretKey, new IvParameterSpec(block));
        int skip = (int) (plainOffset % 16);
        if (skip > 0) {
            // Encrypting throwaway zero bytes moves the keystream forward within the block. The
            // output is discarded.
            cipher.update(new byte[skip]);
        }
        return cipher;
    }

    /**
     * Fills the buffer from the stream, so every step but the last holds KB_TO_ENCRYPT bytes.
     *
     * @return the number of bytes read, 0 at the end of the stream
     */
    public final int readStep(InputStream inputStream, byte[] buffer) throws IOException {
        int filled = 0;
        int read;
        // The loop ends on a full buffer or when read returns -1. A zero-byte read keeps looping,
        // so a short result only comes at the end of the stream.
        while (filled < buffer.length && (read = inputStream.read(buffer, filled, buffer.length - filled)) >= 0) {
            filled += read;
        }
        return filled;
    }

    /**
     * SHA-256 is required on every Java platform, so its absence is turned into an unchecked
     * exception rather than a checked one.
     */
    public static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.rensatia.adv.downloadmodule.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.rensatia.adv.downloadmodule.core.AsyncFileDownloader;
import com.rensatia.adv.downloadmodule.encrypters.EncryptionAndDownloadManager;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public abstract class NetworkUtility {

    /**
     * checks wheather network is avilable
     *
     * @param context
     * @return true if network avilable else false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean flag = false;
        if (cm != null) {
            NetworkInfo[] networkInfos = cm.getAllNetworkInfo();

            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        flag = true;
                    }
                }
            }
        }
        if (!flag) {
            // This runs even when cm is null, so a null ConnectivityManager makes the method
            // throw. The WiMAX check is only a fallback when no network reported CONNECTED.
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
            if (ni != null) {
                flag = (ni.isConnected());
            }
        }


        return flag;

    }


    /**
     * downloads the file from given input stream and saves to to location specified in
     * CommonDownloadDTO and set status for different instances of download
     *
     * @param inputStream is stream of data from server
     * @param fileSize is total file size
     * @param downloadLocation is the file name under the local download folder
     * @param downloader is the AsyncFileDownloader that tracks the state of downloading
     * @param context is the Context
     * @param downloadDto is object to hold info from download request
     * @param append is flag to determine wheather we need to overwrite existing file or need to append new data to existing file
     * @param alreadyDownloaded is for if file is downloaded partially then how much bytes are downloaded already to find out from there further downloading done
     * @param downloadErrors DataMangerErrors
     * @return true if the file was downloaded completely
     */
    public static Boolean downloadFile(InputStream inputStream, long fileSize, String downloadLocation, AsyncFileDownloader downloader, Context context, CommonDownloadDTO downloadDto,
                                       boolean append, long alreadyDownloaded, DataMangerErrors downloadErrors) {
        FileOutputStream fileOutputStream = null;
        long downloaded = 0;
        boolean flag = false;
        try {
            String downloadFolderPath = downloadDto.getFileLocalFolderPath();
            long startTime = System.currentTimeMillis();
            if (isNetworkAvailable(context)) {
                if (downloadDto.isEncryptionEnabled()) {
                    EncryptionAndDownloadManager edm = new EncryptionAndDownloadManager(context);
                    // The encrypted path returns here, so the plain buffer loop and its completion
                    // test never run. The finally block still closes the stream and applies the
                    // partial flag, using downloaded = 0.
                    return edm.fixedSizedEncryption(inputStream, downloadFolderPath + downloadLocation, fileSize, downloader, append, alreadyDownloaded, downloadErrors);
                } else {
                    File myFileDirectory = new File(downloadFolderPath, "");
                    myFileDirectory.mkdirs();
                    File myNewFile = new File(downloadFolderPath, downloadLocation);
                    fileOutputStream = new FileOutputStream(myNewFile, append);
                    if (!append) {
                        alreadyDownloaded = 0;
                    }
                }
            } else {
                AsyncFileDownloader.setWhichMessageToDisplay(ErrorsMessages.NETWORK_NO_AVILABLE);
                return false;
            }

            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            long sessionBytes = 0;
            // On resume, the count starts at the bytes already on disk so progress and the
            // completion test cover the whole file. Without append the count was reset to 0 above.
            long totalDownloaded = alreadyDownloaded;
            downloaded = totalDownloaded;

            // read bytes from input stream to buffer 
            int counter = 0;
            int readsPerUpdate = 50;
            // The stop flag is checked before each read, and again after each write. A stop
            // request therefore ends the loop without another blocking read.
            while (!downloader.isStopDownloading() && (bufferLength = inputStream.read(buffer)) >= 0) {
                totalDownloaded = totalDownloaded + bufferLength;
                downloaded = totalDownloaded;

                sessionBytes = getCurrentDownloadBytes(sessionBytes, bufferLength); //sessionBytes  is how much data is downloaded now
                // getUpdateCounter resets the counter to 0 at the threshold, so the +1 makes
                // progress fire once every 51 reads. With 1024-byte buffers that is about every 51
                // KB.
                counter = getUpdateCounter(fileSize, downloader, counter, startTime, readsPerUpdate, sessionBytes, totalDownloaded) + 1;
                fileOutputStream.write(buffer, 0, bufferLength);
                if (downloader.isStopDownloading()) {
                    break;
                }
            }
            fileOutputStream.close();
            // Completion allows a shortfall of under 1000 bytes: with fileSize 50000, 49001 bytes
            // count as complete and 49000 do not. An empty stream never counts, even when fileSize
            // is 0.
            if (downloaded > fileSize - 1000 && downloaded > 0) {
                flag = true;
            }

        } catch (SocketTimeoutException ste) {
            ste.printStackTrace();
        } catch (FileNotFoundException fnfe) {
            AsyncFileDownloader.setWhichMessageToDisplay(ErrorsMessages.FILE_NOT_FOUND);
            fnfe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            downloadFileFinalBlock(inputStream, downloadDto, downloaded);
        }

        return flag;
    }

    public static void downloadFileFinalBlock(InputStream inputStream, CommonDownloadDTO downloadDto, long downloaded) {
        try {
            if (inputStream != null)
                inputStream.close();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // A transfer of more than 300 KB (307200 bytes) is marked partially downloaded, whatever
        // the outcome. This also runs after a successful or encrypted download.
        if (downloaded > 307200L) {
            downloadDto.setPartialDownloaded(true);
        }
    }

    public static int getUpdateCounter(long fileSize, AsyncFileDownloader downloader, int counter, long startTime, int readsPerUpdate, long sessionBytes, long currentDownloaded) {
        if (counter >= readsPerUpdate) {
            // Multiplying before dividing keeps precision. This divides by zero when fileSize is
            // 0, so callers need a positive size once the threshold is reached.
            downloader.updateProgress((int) ((currentDownloaded * 100) / fileSize));
            downloader.updateDownloadingDetails(getDownloadingEstimates(startTime,
                    (int) fileSize, (int) currentDownloaded, sessionBytes));
            counter = 0;
        }
        return counter;
    }

    /**
     * opens a connection to the given url and returns the content length of the file
     *
     * @param url address of the file
     * @return content length, negative if unknown
     * @throws IOException
     */
    public static long getContentLength(String url) throws IOException {

        HttpURLConnection httpConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
        // getContentLength returns an int, so sizes over 2 GB, or an unknown length, come back
        // negative.
        long contentLength = httpConnection.getContentLength();
        // A negative length only sets the FILE_NOT_FOUND message; the value is still returned to
        // the caller.
        if (contentLength < 0) {
            AsyncFileDownloader.setWhichMessageToDisplay(ErrorsMessages.FILE_NOT_FOUND);
        }
        return contentLength;

    }

    //returns the current downloading details like percentages speed etc
    public static String[] getDownloadingEstimates(long startTime, int totalSize, int downloadSize, long sessionBytes) {
        String[] cddetails = new String[4];
        cddetails[0] = getBytesInStringFormat(downloadSize);
        cddetails[1] = getBytesInStringFormat(totalSize);
        long millis = System.currentTimeMillis() - startTime;
        long seconds = millis / 1000;
        float rate = 0;
        // Elapsed time is clamped to at least 1 second, so the first second never divides by zero.
        if (seconds == 0) seconds = 1;
        // sessionBytes holds the bytes read in this session and is used when positive. Otherwise the
        // total including earlier resumed bytes is used.
        if (sessionBytes > 0) {
            rate = sessionBytes / seconds;
        } else {
            rate = downloadSize / seconds;
        }
        if (rate < 0)
            rate = rate * -1;
        cddetails[2] = getSpeedInStringFormat(rate);
        // The float division cannot throw. A zero rate gives Infinity, which intValue turns into
        // Integer.MAX_VALUE.
        int remainingSec = new Float((totalSize - downloadSize) / rate).intValue();
        if (remainingSec < 0)
            remainingSec = remainingSec * -1;
        cddetails[3] = getRemainingTimeInStringFormat(remainingSec);
        return cddetails;

    }

    //returns estimated time left details in string format
    public static String getRemainingTimeInStringFormat(int remainingSec) {
        String str = "";
        if (remainingSec < 60) {
            str = String.format("%d seconds remaining", remainingSec);
        } else if (remainingSec < (60 * 60)) {
            int min = remainingSec / 60;
            int sec = remainingSec % 60;
            str = String.format("%d minutes, %d seconds remaining", min, sec);
        } else {
            int hr = remainingSec / 60 / 60;
            // Example: 3725 s gives 1 hour and 2 minutes; leftover seconds are dropped.
            int min = (remainingSec / 60) % 60;
            str = String.format("%d hours, %d minutes remaining", hr, min);
        }
        return str;
    }

    public static String getSpeedInStringFormat(float rate) {
        String rateString = "";
        if (rate < 1024)
            rateString = String.format("%1.2f Bytes/s", rate);
        else if (rate < (1024 * 1024))
            rateString = String.format("%1.2f KB/s", (rate / 1024));
        else
            rateString = String.format("%1.2f MB/s", (rate / (1024 * 1024)));
        return rateString;
    }

    public static String getBytesInStringFormat(int bytes) {
        String kbString = "";
        if (bytes < 1024)
            kbString = String.format("%d B", bytes);
        else if (bytes < (1024 * 1024))
            kbString = String.format("%1.2f KB", (bytes / 1024F));
        else
            kbString = String.format("%1.2f MB", (bytes / (1024F * 1024)));
        return kbString;
    }

    public static long getCurrentDownloadBytes(long sessionBytes, int bufferLength) {
        // -1 is a sentinel that stops accumulation; any other value keeps adding bytes.
        if (sessionBytes != -1) {
            sessionBytes = sessionBytes + bufferLength;
        }
        return sessionBytes;
    }
}

package com.rensatia.adv.downloadmodule.utilities;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

//check if external storage is writable to save files
public abstract class ExternalStorageHandler {

    /**
     * Created when the class loads, for the primary external storage; restat below points it at
     * the app's files directory before reading space.
     */
    public static StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

    public static boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        return (Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    public static boolean isExternalStorageWritable() {
        boolean mExternalStorageAvailable;
        boolean mExternalStorageWriteable = false;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            mExternalStorageAvailable = mExternalStorageWriteable = true;
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            mExternalStorageAvailable = true;
            mExternalStorageWriteable = false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need to know about is we can't write
            mExternalStorageAvailable = mExternalStorageWriteable = false;
        }
        return mExternalStorageWriteable;
    }

    /**
     * Casting to long before multiplying avoids int overflow on large volumes; getExternalFilesDir
     * can return null when storage is unavailable.
     */
    public static long getExternalStorageAvailableSpace(Context context) {
        stat.restat(context.getExternalFilesDir(null).getAbsolutePath());
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }
}

package com.rensatia.adv.util;

import com.rensatia.adv.application.ApplicationController;

public abstract class FileUtils {

    /*
     * Method gives the path of private folder where to store files.
     * */
    public static String getPrivateFileBasePath() {
        // getExternalFilesDir returns null when shared storage is unavailable, which makes this
        // throw NullPointerException.
        return ApplicationController.getAppContext().getExternalFilesDir(null).getAbsolutePath();
    }
}

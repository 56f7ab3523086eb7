/*
 * Abstract base for upload tasks: a CustomAsyncTask that takes no parameters, publishes String
 * progress values and returns a String. It only holds the activity, S3 service, progress bar, size
 * label and local file path that subclasses read while uploading; none has a default, so each must
 * be assigned through its setter before the task runs.
 */
package com.rensatia.adv.asynctask;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.serviceprovider.S3Services;

public abstract class S3Uploader extends CustomAsyncTask<Void, String, String> {

    public DefaultTabActivity context;
    public S3Services s3Services;
    public ProgressBar progressBar;
    public TextView fileSize;
    public String filePath;

    public DefaultTabActivity getContext() {
        return context;
    }

    public void setContext(DefaultTabActivity context) {
        this.context = context;
    }

    public S3Services getS3Services() {
        return s3Services;
    }

    public void setS3Services(S3Services s3Services) {
        this.s3Services = s3Services;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public TextView getFileSize() {
        return fileSize;
    }

    public void setFileSize(TextView fileSize) {
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}

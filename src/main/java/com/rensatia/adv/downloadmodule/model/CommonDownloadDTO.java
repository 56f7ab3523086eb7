/*
 * Describes one downloadable item: where it lives remotely (S3 URL, stream bucket, folder and
 * name), the local file name and folder it is written to, and flags for whether it is saved,
 * downloading or partly downloaded. Instances are made through the nested builder, which collapses
 * repeated slashes in bucket and folder. Later, createFileNames gives them file names and
 * setLocalFolderPath gives them a folder. The object is Serializable, and DownloadPersistenceUtil
 * writes its public fields to JSON and reads them back, matching items by key.
 */
package com.rensatia.adv.downloadmodule.model;

import android.content.Context;

import com.rensatia.adv.downloadmodule.utilities.ObjectType;

import java.io.Serializable;

public class CommonDownloadDTO implements Serializable {

    /**
     * Unique identifier for the item, filled from the builder's nid; persistence lookups compare
     * it ignoring case.
     */
    public String key;
    public String streamName;
    public String streamBucket;
    public String streamFolder;
    public String fileNameLocal;
    public String fileNameServer;
    public String s3Url;
    public String filePath;
    public String thumbnailURL; // course thumbnail image
    public String sku;
    public String thumbnailName;
    public boolean isBundle;
    public boolean saved;
    public boolean downloading;
    public boolean partialDownloaded;
    public ObjectType type;
    public String title = "";
    public boolean shouldEncrypt = false;
    public String courseSku = "";
    /**
     * The builder does not supply this, so setLocalFolderPath must be called before
     * getLocalFilePath is used.
     */
    public String localFolderPath;

    public CommonDownloadDTO(CommonDownloadDTOBuilder builder) {
        this.key = builder.nid;
        this.streamName = builder.streamName;
        this.streamBucket = builder.streamBucket;
        this.streamFolder = builder.streamFolder;
        this.fileNameLocal = builder.fileNameLocal;
        this.fileNameServer = builder.fileNameServer;
        this.s3Url = builder.s3Url;
        this.filePath = builder.filePath;
        this.thumbnailURL = builder.thumbnailURL;
        this.sku = builder.sku;
        this.thumbnailName = builder.thumbnailName;
        this.isBundle = builder.isBundle;
        this.saved = builder.saved;
        this.downloading = builder.downloading;
        this.partialDownloaded = builder.partialDownloaded;
        this.type = builder.type;
        // These assignments replace the field defaults above, so title is null unless the
        // builder's setTitle was called, while courseSku keeps the builder's own "" default.
        this.title = builder.title;
        this.shouldEncrypt = builder.shouldEncrypt;
        this.courseSku = builder.courseSku;
    }

    public String getTitle() {
        return title;
    }

    public String getSku() {
        return sku;
    }

    public String getS3Url() {
        // A null URL is returned as an empty string, so callers can concatenate or compare without
        // a null check.
        return s3Url == null ? "" : s3Url;
    }

    public String getFileNameLocal() {
        return fileNameLocal;
    }

    public String getLocalFilePath() {
        // Plain concatenation with no separator added, so the folder path must already end with
        // one, e.g. "/data/dl/" + "t1-42-clip.mp4".
        return getFileLocalFolderPath() + getFileNameLocal();
    }

    public String getFileLocalFolderPath() {
        return localFolderPath;
    }

    public void setLocalFolderPath(String filePath) {
        this.localFolderPath = filePath;
    }


    public boolean isPartialDownloaded() {
        return partialDownloaded;
    }

    public String getCourseSku() {
        return courseSku;
    }

    public void setPartialDownloaded(boolean partialDownloaded) {
        this.partialDownloaded = partialDownloaded;
    }

    public void setSaved(boolean saved) {
        // Marking the item saved also clears the partial flag, since a finished file is no longer
        // partial; setting false leaves the partial flag as it was.
        this.saved = saved;
        if (saved)
            setPartialDownloaded(false);
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isEncryptionEnabled() {
        return shouldEncrypt;
    }

    public String getStreamBucket() {
        return streamBucket;
    }

    public String getStreamFolder() {
        // Guarantees a trailing slash so a file name can be appended directly: "videos" gives
        // "videos/", and "videos/" is returned unchanged; streamFolder must be non-null here.
        return streamFolder.endsWith("/") ? streamFolder : streamFolder + "/";
    }

    public String getFileNameServer() {
        return fileNameServer;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setStreamFolder(String streamFolder) {
        this.streamFolder = streamFolder;
    }

    public void setS3Url(String s3Url) {
        this.s3Url = s3Url;
    }

    public void createFileNames(Context context, String streamToken) {
        //Build file name format for local
        if (streamToken != null && !streamToken.isEmpty()) {
            // Joins the stream token, key and stream name with dashes, e.g. token "t1", key "42"
            // and name "clip.mp4" give "t1-42-clip.mp4"; with a null or empty token the local name
            // keeps its earlier value.
            this.fileNameLocal = streamToken + "-" + key + "-" + streamName;
        }

        // The server name is always the raw stream name, whatever the token.
        this.fileNameServer = streamName;
    }

    public String getKey() {
        return key;
    }

    public ObjectType getType() {
        return type;
    }

    public void setStatus(String message) {
    }

    /**
     * Collects the fields for a CommonDownloadDTO: the constructor takes the key, SKU and S3 URL,
     * and each setter returns the builder so calls can be chained before build().
     */
    public static class CommonDownloadDTOBuilder {

        public boolean saved;
        public boolean downloading;
        public String title;
        public String streamName;
        public String streamBucket;
        public String streamFolder;
        public String fileNameLocal;
        public String fileNameServer;// =fileName of server
        public String s3Url;
        public String filePath;
        public String thumbnailURL; // course thumbnail image
        public String sku;
        public String thumbnailName;
        public boolean isBundle;
        public boolean partialDownloaded;
        public ObjectType type;
        public boolean shouldEncrypt = false;
        public String courseSku = "";
        public String nid;

        public CommonDownloadDTOBuilder(String nid, String sku, String s3Url) {
            this.nid = nid;
            this.sku = sku;
            this.s3Url = s3Url;
        }

        public CommonDownloadDTOBuilder setStreamBucket(String streamBucket) {
            // Collapses any run of slashes into one, e.g. "bucket//a///b" becomes "bucket/a/b"; a
            // null argument throws a NullPointerException.
            this.streamBucket = streamBucket.replaceAll("/+", "/");
            return this;
        }

        public CommonDownloadDTOBuilder setStreamFolder(String streamFolder) {
            // Same slash collapsing as the bucket; getStreamFolder later adds a trailing slash if
            // one is missing.
            this.streamFolder = streamFolder.replaceAll("/+", "/");
            return this;
        }

        public CommonDownloadDTOBuilder setStreamName(String fileName) {
            this.streamName = fileName;
            return this;
        }

        /**
         * Fields with no setter here, such as fileNameLocal, filePath, thumbnails and the status
         * flags, keep their builder defaults unless assigned directly on the public fields.
         */
        public CommonDownloadDTO build() {
            return new CommonDownloadDTO(this);
        }

        public CommonDownloadDTOBuilder setType(ObjectType type) {
            this.type = type;
            return this;
        }

        public CommonDownloadDTOBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonDownloadDTOBuilder allowEncryption(boolean shouldEncrypt) {
            this.shouldEncrypt = shouldEncrypt;
            return this;
        }

        public CommonDownloadDTOBuilder setCourseSku(String courseSku) {
            this.courseSku = courseSku;
            return this;
        }
    }
}

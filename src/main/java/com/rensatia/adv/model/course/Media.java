/*
 * Describes one media file by four location parts read from JSON: URL prefix, bucket name, URL
 * postfix and file name. Unlike the image thumbnail, each part has a setter, so code can rewrite
 * any part after parsing. The class itself never combines the parts.
 */
package com.rensatia.adv.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Media as a file.
 */
public class Media implements Serializable {

	/**
	 * Each of the four fields stays null when its key is missing from the JSON.
	 */
	@SerializedName("media_url_prefix")
	private String mediaUrlPrefix;

	@SerializedName("media_bucket_name")
	private String mediaBucketName;

	@SerializedName("media_url_postfix")
	private String mediaUrlPostfix;

	@SerializedName("media_file_name")
	private String mediaFileName;

	public String getMediaUrlPrefix() {
		return mediaUrlPrefix;
	}

	public void setMediaUrlPrefix(String mediaUrlPrefix) {
		this.mediaUrlPrefix = mediaUrlPrefix;
	}

	public String getMediaBucketName() {
		return mediaBucketName;
	}

	public void setMediaBucketName(String mediaBucketName) {
		this.mediaBucketName = mediaBucketName;
	}

	public String getMediaUrlPostfix() {
		return mediaUrlPostfix;
	}

	public void setMediaUrlPostfix(String mediaUrlPostfix) {
		this.mediaUrlPostfix = mediaUrlPostfix;
	}

	public String getMediaFileName() {
		return mediaFileName;
	}

	public void setMediaFileName(String mediaFileName) {
		this.mediaFileName = mediaFileName;
	}

}

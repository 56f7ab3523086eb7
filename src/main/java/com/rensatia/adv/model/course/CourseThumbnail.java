/*
 * Holds the four parts Gson reads for an image location: bucket name, URL prefix, file name and
 * URL postfix. It keeps them separate and never joins them into a URL.
 */
package com.rensatia.adv.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CourseThumbnail implements Serializable {

	/**
	 * The fields are public, so callers can read or change them without going through the getters.
	 */
	@SerializedName("image_bucket_name")
	public String imageBucketName;

	@SerializedName("image_url_prefix")
	public String imageUrlPrefix;

	@SerializedName("image_file_name")
	public String imageFileName;

	@SerializedName("image_url_postfix")
	public String imageUrlPostfix;

	public String getImageBucketName() {
		return imageBucketName;
	}

	public String getImageUrlPrefix() {
		return imageUrlPrefix;
	}

	public String getImageFileName() {

		return imageFileName;
	}

	public String getImageUrlPostfix() {
		return imageUrlPostfix;
	}
}

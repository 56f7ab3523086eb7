/*
 * Pairs one media file and one image with their position, as read from JSON. It also keeps an
 * image URL and a media URL, which have no JSON key and are set later.
 */
package com.rensatia.adv.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StepMedia implements Serializable {

	@SerializedName("media")
	private Media media;

	@SerializedName("image")
	private CourseThumbnail image;

	@SerializedName("position")
	private int position;

	/**
	 * Has no SerializedName, so Gson fills it only from a key named imageURL. Otherwise it stays
	 * null until setImageURL is called.
	 */
	private String imageURL;

	private String mediaUrl;

	public String getImageURL() {
		return imageURL;
	}

	public Media getMedia() {
		return media;
	}

	public CourseThumbnail getImage() {
		return image;
	}

	public int getPosition() {
		return position;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getMediaUrl() {
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

}

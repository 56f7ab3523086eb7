/*
 * Holds the fields shared by course list entries and course details. Gson fills the id, title,
 * description, thumbnail and sku from JSON, and the image URL and the saved and downloading flags
 * are set after parsing. It is Serializable, and its thumbnail type is too, so subclasses can be
 * written with Java serialization.
 */
package com.rensatia.adv.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public abstract class AbstractCourse implements Serializable {

	@SerializedName("nid")
	protected String nid;

	@SerializedName("title")
	protected String title;

	@SerializedName("description")
	protected String description;

	@SerializedName("image")
	protected CourseThumbnail courseThumbnail;

	@SerializedName("sku_id")
	protected String skuId;

	/**
	 * Not directly mapped to JSON.
     */
	protected String imageUrl = "";

	/**
	 * Has no SerializedName, so Gson matches it only by a key named saved. Otherwise it stays
	 * false until setSaved is called.
	 */
	protected boolean saved;

	protected boolean downloading;

	public String getSkuId() {
		return skuId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public CourseThumbnail getCourseThumbnail() {
		return courseThumbnail;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
	}

	public String getNid() {
		return nid;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	public boolean isSaved() {
		return saved;
	}

	public boolean isDownloading() {
		return downloading;
	}

}

/*
 * Adds list-entry data to the shared course fields: purchase state, price, quantity, free
 * publishing, item type, image prefix, acquirer and sender. None of these fields has a setter, so
 * their values come only from parsing. A missing JSON key leaves a boolean false, an int zero and
 * a string or sender null.
 */
package com.rensatia.adv.model.course;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A course entry of the course list.
 */

public class Course extends AbstractCourse implements Serializable {

	@SerializedName("is_unlimited")
	private boolean isUnlimited;

	@SerializedName("quantity")
	private int quantity;

	@SerializedName("publish_free")
	private boolean publishFree;

	@SerializedName("image_url_prefix")
	private String imageUrlPrefix;

	@SerializedName("acquired_by")
	private String acquiredBy;

	@SerializedName("is_purchased")
	private boolean isPurchased;

	@SerializedName("content_item_type")
	private String contentItemType;

	/**
	 * Whole-number price read from content_price. A fractional JSON value here makes Gson fail
	 * rather than round.
	 */
	@SerializedName("content_price")
	private int contentPrice;

	@SerializedName("sender")
	private CourseSender sender;

	public boolean getIsUnlimited() {
		return isUnlimited;
	}

	public boolean isPublishFree() {
		return publishFree;
	}

	public String getImageUrlPrefix() {
		return imageUrlPrefix;
	}

	public String getAcquiredBy() {
		return acquiredBy;
	}

	public int getContentPrice() {
		return contentPrice;
	}

	public boolean isPurchased() {
		return isPurchased;
	}

	public String getContentItemType() {
		return contentItemType;
	}

	public int getQuantity() {
		return quantity;
	}

	public CourseSender getSender() {
		return sender;
	}

}

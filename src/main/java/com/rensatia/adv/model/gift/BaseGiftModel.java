/*
 * Abstract base that Gson fills from gift replies and that concrete gift classes extend with their
 * own fields. It extends ImplementationBase for the database layer and is Serializable so a gift
 * can be passed on whole.
 */
package com.rensatia.adv.model.gift;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The product fields every gift carries, whether received (stored in the GIFTS table) or given.
 * productType is e.g. "GiftProsMP3" or "GiftProsVideo".
 */
public abstract class BaseGiftModel extends ImplementationBase implements Serializable {

	private String sku;
	private String productType;
	private String productName;
	private String description;

	/**
	 * Only thumbnail_url needs a mapping, and the other keys match the field names.
	 */
	@SerializedName("thumbnail_url")
	private String thumbnailUrl;

	/**
	 * quantity and availability have getters only, and being private they are set only by
	 * deserialization, never by a subclass or caller. quantity is 0 when the key is missing.
	 */
	private int quantity;
	private String availability;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getAvailability() {
		return availability;
	}
}

/*
 * Gson fills every field except selected by matching field names with the reply's keys. selected
 * is the only state a caller changes, through setSelected, and it starts false on each parsed
 * entry.
 */
package com.rensatia.adv.model.gift.giftquantity;

import java.io.Serializable;

/**
 * One gift the IBO can send, with how many are left. unlimitedSharing is 1 when the gift has no
 * quantity limit; giftedDate and releaseDate are epoch seconds in strings. selected is the
 * choice on the send list.
 */
public class GiftQuantityDataReturnValue implements Serializable {

	private String sku;
	private String productName;
	private String productType;
	private String description;
	private String imageURL;
	private int quantity;
	/**
	 * unlimitedSharing is an int, not a boolean, so it is 0 when the key is absent, which means
	 * the gift is limited by quantity.
	 */
	private int unlimitedSharing;
	/**
	 * Both dates stay strings, so a caller must parse them, for example with Long.parseLong,
	 * before comparing them or formatting them.
	 */
	private String giftedDate;
	private String releaseDate;
	/**
	 * selected is not transient, so it is part of the serialized state, and a copy passed on keeps
	 * the choice made on the list.
	 */
	private boolean selected;

	public String getSku() {
		return sku;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductType() {
		return productType;
	}

	public String getDescription() {
		return description;
	}

	public String getImageURL() {
		return imageURL;
	}

	public int getQuantity() {
		return quantity;
	}

	public int getUnlimitedSharing() {
		return unlimitedSharing;
	}

	public String getGiftedDate() {
		return giftedDate;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public String toString() {
		return "GiftQuantityDataReturnValue [sku=" + sku + ", productName=" + productName + ", productType="
				+ productType + ", description=" + description + ", imageURL=" + imageURL + ", quantity=" + quantity
				+ ", unlimitedSharing=" + unlimitedSharing + ", giftedDate=" + giftedDate + ", releaseDate="
				+ releaseDate + ", selected=" + selected + "]";
	}
}

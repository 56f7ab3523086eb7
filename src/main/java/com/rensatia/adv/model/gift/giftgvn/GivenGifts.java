package com.rensatia.adv.model.gift.giftgvn;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.gift.BaseGiftModel;

/**
 * Abstract sent-gift entry adding created, Selected, receiver and is_played to the base gift
 * fields; note the capital S in the Selected key.
 */
public abstract class GivenGifts extends BaseGiftModel {
	private String created;
	@SerializedName("Selected")
	private boolean selected;
	private GiftMemberInfo receiver;
	@SerializedName("is_played")
	private boolean isPlayed;

	/**
	 * @return the created
	 */
	public String getCreated() {
		return created;
	}

	/**
	 * @param created
	 *            the created to set
	 */
	public void setCreated(String created) {
		this.created = created;
	}

	/**
	 * @return the receiver
	 */
	public GiftMemberInfo getReceiver() {
		return receiver;
	}

	/**
	 * @param receiver
	 *            the receiver to set
	 */
	public void setReceiver(GiftMemberInfo receiver) {
		this.receiver = receiver;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @return the isPlayed
	 */
	public boolean isPlayed() {
		return isPlayed;
	}

	/**
	 * @param isPlayed
	 *            the isPlayed to set
	 */
	public void setIsPlayed(boolean isPlayed) {
		this.isPlayed = isPlayed;
	}

	/**
	 * Prints the JSON key names so log output can be matched against the payload.
	 */
	@Override
	public String toString() {
		return "GivenGifts [" + "sku=" + getSku() + ", productType="
				+ getProductType() + ", productName=" + getProductName()
				+ ", description=" + getDescription() + ", thumbnail_url="
				+ getThumbnailUrl() + ", quantity=" + getQuantity()
				+ ", availability=" + getAvailability() + ", created="
				+ created + ", Selected=" + selected + ", receiver="
				+ receiver + ", is_played=" + isPlayed + "]";
	}
}

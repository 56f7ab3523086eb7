package com.rensatia.adv.model.gift.giftquantity;

/**
 * Wrapper for a top-level "d" key, which holds the quantity data.
 */
public class GiftQuantityDataHolder {
	private GiftQuantityData d;

	/**
	 * @return the d
	 */
	public GiftQuantityData getD() {
		return d;
	}

	/**
	 * @param d
	 *            the d to set
	 */
	public void setD(GiftQuantityData d) {
		this.d = d;
	}

	@Override
	public String toString() {
		return "GiftQuantityDataHolder [d=" + d + "]";
	}

}

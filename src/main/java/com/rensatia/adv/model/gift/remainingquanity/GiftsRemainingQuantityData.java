/*
 * Gson fills quantity from the "quantity" key. A missing key leaves it 0, the same as none left.
 */
package com.rensatia.adv.model.gift.remainingquanity;

/**
 * How many of one requested gift the member can still send.
 */
public class GiftsRemainingQuantityData {

	private int quantity;

	public int getQuantity() {
		return quantity;
	}

	@Override
	public String toString() {
		return "GiftsRemainingQuantityData [quantity=" + quantity + "]";
	}
}

package com.rensatia.adv.model.gift.recivegifts;

import com.rensatia.adv.model.gift.giftgvn.GiftMemberInfo;

import java.util.List;

/**
 * Pairs the receiver with the gifts sent to them; gifts is null, not empty, when the key is
 * missing.
 */
public class GiftReceiverDataHolder {
	private GiftMemberInfo receiver;
	private List<GiftHolder> gifts;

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
	 * @return the gifts
	 */
	public List<GiftHolder> getGifts() {
		return gifts;
	}

	/**
	 * @param gifts
	 *            the gifts to set
	 */
	public void setGifts(List<GiftHolder> gifts) {
		this.gifts = gifts;
	}

	@Override
	public String toString() {
		return "GiftReceiverDataHolder [receiver=" + receiver + ", gifts="
				+ gifts + "]";
	}

}

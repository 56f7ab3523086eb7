package com.rensatia.adv.model.gift.giftgvn;

import java.util.List;

/**
 * Pairs the sender with the list of gifts they sent; gifts is null, not empty, when the key is
 * missing.
 */
public class GiftGivenData {
	private GiftMemberInfo sender;
	private List<GivenGifts> gifts;

	/**
	 * @return the sender
	 */
	public GiftMemberInfo getSender() {
		return sender;
	}

	/**
	 * @param sender
	 *            the sender to set
	 */
	public void setSender(GiftMemberInfo sender) {
		this.sender = sender;
	}

	/**
	 * @return the gifts
	 */
	public List<GivenGifts> getGifts() {
		return gifts;
	}

	/**
	 * @param gifts
	 *            the gifts to set
	 */
	public void setGifts(List<GivenGifts> gifts) {
		this.gifts = gifts;
	}

	@Override
	public String toString() {
		return "GiftGivenData [sender=" + sender + ", gifts=" + gifts + "]";
	}

}

package com.rensatia.adv.model.gift.giftquantity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftQuantityData {
	@SerializedName(value = "__type")
	private String type;
	private String messages;
	private GiftQuantityDataResponseCode responseCode;
	private List<GiftQuantityDataReturnValue> returnValue;
	/**
	 * Comes from the payload and is not worked out from returnValue, so the two can disagree; it
	 * stays 0 when the key is missing.
	 */
	private int returnValueCount;

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the messages
	 */
	public String getMessages() {
		return messages;
	}

	/**
	 * @param messages
	 *            the messages to set
	 */
	public void setMessages(String messages) {
		this.messages = messages;
	}

	/**
	 * @return the responseCode
	 */
	public GiftQuantityDataResponseCode getResponseCode() {
		return responseCode;
	}

	/**
	 * @param responseCode
	 *            the responseCode to set
	 */
	public void setResponseCode(GiftQuantityDataResponseCode responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * @return the returnValue
	 */
	public List<GiftQuantityDataReturnValue> getReturnValue() {
		return returnValue;
	}

	/**
	 * @param returnValue
	 *            the returnValue to set
	 */
	public void setReturnValue(List<GiftQuantityDataReturnValue> returnValue) {
		this.returnValue = returnValue;
	}

	/**
	 * @return the returnValueCount
	 */
	public int getReturnValueCount() {
		return returnValueCount;
	}

	/**
	 * @param returnValueCount
	 *            the returnValueCount to set
	 */
	public void setReturnValueCount(int returnValueCount) {
		this.returnValueCount = returnValueCount;
	}

	@Override
	public String toString() {
		return "GiftQuantityData [__type=" + type + ", messages=" + messages
				+ ", responseCode=" + responseCode + ", returnValue="
				+ returnValue + ", returnValueCount=" + returnValueCount + "]";
	}

}

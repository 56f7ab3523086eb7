/*
 * Reply model of the IBO log-in, adding a numeric key and a list of IBOHolder entries to the
 * inherited status and message.
 */
package com.rensatia.adv.model.loginusermodel.ibologinresponse;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * The "response" object of the IBO log-in: status, message, the server's key (412 or 0 when the
 * credentials are not an IBO's) and one IBOHolder in data.
 */
public class IBOLoginResponseHolder extends BaseResponseHolder {

	/**
	 * A boxed Integer, so it is null when the reply omits the key rather than defaulting to 0.
	 */
	private Integer key;

	private List<IBOHolder> data;

	/**
	 * Bean-style alias that returns the same inherited flag as isStatus.
	 */
	public boolean getStatus() {
		return isStatus();
	}

	public Integer getKey() {
		return key;
	}

	public List<IBOHolder> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "IBOLoginResponseHolder [status=" + isStatus() + ", message=" + getMessage() + ", key=" + key
				+ ", data=" + data + "]";
	}
}

/*
 * Reply model holding a list of info session beans beside the status and message that
 * BaseResponseHolder supplies; toString prints all three.
 */
package com.rensatia.adv.model.infosession;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * The "response" object of the info session lists.
 */
public class InfoSessionResponse extends BaseResponseHolder {

	/**
	 * Nothing here creates a default list, so this stays null unless the parsed reply fills it.
	 */
	private List<InfoSessionBeanImpl> data;

	public List<InfoSessionBeanImpl> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "InfoSessionResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

/*
 * Wraps a single Data object, set by the caller, which is all this message holds.
 */
package com.rensatia.adv.model.chat;

/**
 * GCM message of a chat push, whose "data" holds the body and text parts.
 */
public class GCM {

	private Data data;

	public void setData(Data data) {
		this.data = data;
	}
}

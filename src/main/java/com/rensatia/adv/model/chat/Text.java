/*
 * Holds the alert, badge, type number and shown text of a chat push, and is filled only through
 * its setters.
 */
package com.rensatia.adv.model.chat;

import com.google.gson.annotations.SerializedName;

/**
 * The "text" part of a GCM chat push, the same fields as Body; it is sent under "gcm.data.body".
 */
public class Text {

	private String alert;
	private String badge;
	/**
	 * ntype is a primitive, so it is 0 when never set and is still written out.
	 */
	private int ntype;

	@SerializedName("actual_text")
	private String actualText;

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public void setNtype(int ntype) {
		this.ntype = ntype;
	}

	public void setActualText(String actualText) {
		this.actualText = actualText;
	}
}

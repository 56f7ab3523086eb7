/*
 * Write-only message built through its setters before serialization; with Gson's default settings
 * a null aps or text is left out, while ntype always appears, as 0 if it was never set.
 */
package com.rensatia.adv.model.chat;

import com.google.gson.annotations.SerializedName;

/**
 * APNS message of a chat push: the aps dictionary plus the custom keys the apps read.
 */
public class APNS {

	private Aps aps;

	@SerializedName("actual_text")
	private String actualText;

	private int ntype;

	public void setAps(Aps aps) {
		this.aps = aps;
	}

	public void setActualText(String actualText) {
		this.actualText = actualText;
	}

	public void setNtype(int ntype) {
		this.ntype = ntype;
	}
}

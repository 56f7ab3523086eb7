/*
 * Write-only pair set before serialization; badge is an int here, unlike the string badge in Body.
 */
package com.rensatia.adv.model.chat;

/**
 * The "aps" dictionary of an APNS push: the alert text and the badge number.
 */
public class Aps {

	private String alert;
	private int badge;

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public void setBadge(int badge) {
		this.badge = badge;
	}
}

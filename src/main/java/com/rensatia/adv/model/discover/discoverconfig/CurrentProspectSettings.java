/*
 * Gson-mapped settings for the current prospect: a display mode and a video id, each read and
 * written through its own getter and setter.
 */
package com.rensatia.adv.model.discover.discoverconfig;

import com.google.gson.annotations.SerializedName;

public class CurrentProspectSettings {

	@SerializedName("disply_mode")
	private int displyMode;
	@SerializedName("pqv_video_id")
	private String pqvVideoId;

	/**
	 * Converts the stored int, so a response without disply_mode yields "0" rather than null.
	 */
	public String getDisplyMode() {
		return String.valueOf(displyMode);
	}

	public void setDisplyMode(int displyMode) {
		this.displyMode = displyMode;
	}

	public String getPqvVideoId() {
		return pqvVideoId;
	}

	public void setPqvVideoId(String pqvVideoId) {
		this.pqvVideoId = pqvVideoId;
	}

	@Override
	public String toString() {
		return "CurrentProspectSettings [disply_mode=" + displyMode
				+ ", pqv_video_id=" + pqvVideoId + "]";
	}

}

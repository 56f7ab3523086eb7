/*
 * Gson-mapped global display settings with the same two JSON keys as CurrentProspectSettings, but
 * disply_mode is kept as a String, so a missing key stays null instead of becoming 0.
 */
package com.rensatia.adv.model.discover.discoverconfig;

import com.google.gson.annotations.SerializedName;

public class GlobalSettings {

	@SerializedName("disply_mode")
	private String displyMode;
	@SerializedName("pqv_video_id")
	private String pqvVideoId;

	public String getDisplyMode() {
		return displyMode;
	}

	public void setDisplyMode(String displyMode) {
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
		return "GlobalSettings [disply_mode=" + displyMode + ", pqv_video_id="
				+ pqvVideoId + "]";
	}
}

/*
 * Gson target for the settings payload. It groups the PqvVideos list, the GlobalSettings and the
 * CurrentProspectSettings, each read from its snake_case key. A key absent from the JSON leaves
 * that field null, and each getter returns the stored reference as it is.
 */
package com.rensatia.adv.model.discover.discoverconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDiscoverSettingData {

	@SerializedName("pqv_videos")
	private List<PqvVideos> pqvVideos;

	@SerializedName("global_settings")
	private GlobalSettings globalSettings;

	@SerializedName("current_prospect_settings")
	private CurrentProspectSettings currentProspectSettings;

	public List<PqvVideos> getPqvVideos() {
		return pqvVideos;
	}

	public void setPqvVideos(List<PqvVideos> pqvVideos) {
		this.pqvVideos = pqvVideos;
	}

	public GlobalSettings getGlobalSettings() {
		return globalSettings;
	}

	public void setGlobalSettings(GlobalSettings globalSettings) {
		this.globalSettings = globalSettings;
	}

	public CurrentProspectSettings getCurrentProspectSettings() {
		return currentProspectSettings;
	}

	public void setCurrentProspectSettings(
			CurrentProspectSettings currentProspectSettings) {
		this.currentProspectSettings = currentProspectSettings;
	}

	@Override
	public String toString() {
		// Relies on each nested object's own toString, so printing this object prints every video
		// and both settings objects.
		return "GetDiscoverSettingData [pqv_videos=" + pqvVideos
				+ ", global_settings=" + globalSettings
				+ ", current_prospect_settings=" + currentProspectSettings
				+ "]";
	}

}

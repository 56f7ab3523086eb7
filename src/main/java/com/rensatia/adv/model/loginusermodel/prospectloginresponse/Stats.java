/*
 * Gson-mapped login statistics for a prospect, with JSON keys bound either by annotation or by
 * matching field name. Most counts arrive as strings, while the video totals and the intro-video
 * flag are longs. ProspectLoginResponse reads only tabs and introVideoWatched, storing the tab
 * values and the flag in preferences.
 */
package com.rensatia.adv.model.loginusermodel.prospectloginresponse;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.ibo.IBO;

import java.util.ArrayList;
import java.util.List;

public class Stats {

	/**
	 * No annotation, so Gson binds this to a JSON key spelled exactly pid; email and tabs work the
	 * same way.
	 */
	private String pid;

	@SerializedName("last_logged_on")
	private String lastLoggedOn;

	@SerializedName("total_log_in")
	private String totalLogIn;

	/**
	 * A long, unlike total_log_in and most_watched_video_count, so the JSON value must be numeric
	 * for parsing to succeed.
	 */
	@SerializedName("total_videos_watched")
	private long totalVideosWatched;

	@SerializedName("most_watched_video")
	private String mostWatchedVideo;

	@SerializedName("most_watched_video_count")
	private String mostWatchedVideoCount;

	@SerializedName("last_watched_video")
	private String lastWatchedVideo;

	@SerializedName("last_video_watched_on")
	private String lastVideoWatchedOn;

	private String email;

	/**
	 * Stays null when the tabs key is missing, and the prospect save then fails when it
	 * dereferences it.
	 */
	private Tabs tabs;

	/**
	 * Stays 0 when the key is missing, and is stored by saveNum under IS_INTRO_VIDEO_WATCHED.
	 */
	@SerializedName("intro_video_watched")
	private long introVideoWatched;

	/**
	 * Starts as an empty list, so an absent key still gives a non-null list to callers.
	 */
	@SerializedName("shared_by_ibos")
	private List<IBO> sharedByIbos = new ArrayList<IBO>();


	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getLastLoggedOn() {
		return lastLoggedOn;
	}

	public void setLastLoggedOn(String lastLoggedOn) {
		this.lastLoggedOn = lastLoggedOn;
	}

	public String getTotalLogIn() {
		return totalLogIn;
	}

	public void setTotalLogIn(String totalLogIn) {
		this.totalLogIn = totalLogIn;
	}

	public long getTotalVideosWatched() {
		return totalVideosWatched;
	}

	public void setTotalVideosWatched(long totalVideosWatched) {
		this.totalVideosWatched = totalVideosWatched;
	}

	public String getMostWatchedVideo() {
		return mostWatchedVideo;
	}

	public void setMostWatchedVideo(String mostWatchedVideo) {
		this.mostWatchedVideo = mostWatchedVideo;
	}

	public String getMostWatchedVideoCount() {
		return mostWatchedVideoCount;
	}

	public void setMostWatchedVideoCount(String mostWatchedVideoCount) {
		this.mostWatchedVideoCount = mostWatchedVideoCount;
	}

	public String getLastWatchedVideo() {
		return lastWatchedVideo;
	}

	public void setLastWatchedVideo(String lastWatchedVideo) {
		this.lastWatchedVideo = lastWatchedVideo;
	}

	public String getLastVideoWatchedOn() {
		return lastVideoWatchedOn;
	}

	public void setLastVideoWatchedOn(String lastVideoWatchedOn) {
		this.lastVideoWatchedOn = lastVideoWatchedOn;
	}


	public String getEmail() {
		return email;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public Tabs getTabs() {
		return tabs;
	}


	public void setTabs(Tabs tabs) {
		this.tabs = tabs;
	}


	public long getIntroVideoWatched() {
		return introVideoWatched;
	}


	public void setIntroVideoWatched(long introVideoWatched) {
		this.introVideoWatched = introVideoWatched;
	}


	public List<IBO> getSharedByIbos() {
		return sharedByIbos;
	}


	public void setSharedByIbos(List<IBO> sharedByIbos) {
		this.sharedByIbos = sharedByIbos;
	}


	@Override
	public String toString() {
		// Prints every field, including the nested tabs and each IBO through their own toString
		// methods.
		return "Stats{" +
				"pid='" + pid + '\'' +
				", lastLoggedOn='" + lastLoggedOn + '\'' +
				", totalLogIn='" + totalLogIn + '\'' +
				", totalVideosWatched=" + totalVideosWatched +
				", mostWatchedVideo='" + mostWatchedVideo + '\'' +
				", mostWatchedVideoCount='" + mostWatchedVideoCount + '\'' +
				", lastWatchedVideo='" + lastWatchedVideo + '\'' +
				", lastVideoWatchedOn='" + lastVideoWatchedOn + '\'' +
				", email='" + email + '\'' +
				", tabs=" + tabs +
				", introVideoWatched=" + introVideoWatched +
				", sharedByIbos=" + sharedByIbos +
				'}';
	}
}

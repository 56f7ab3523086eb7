/*
 * Holds one video entry from the settings payload, filled by Gson, and doubles as a Comparator
 * that orders entries by numeric position. The GEN_ constants name the WELCOME_VIDEOS columns and
 * give each column's slot in an index array. compare normalises each argument's position in place
 * before parsing, so sorting a list with it also rewrites empty positions on the entries
 * themselves.
 */
package com.rensatia.adv.model.discover.discoverconfig;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.util.StringUtils;

import java.util.Comparator;

public class PqvVideos implements Comparator<PqvVideos>{

	@SerializedName("video_id")
	private String videoId;
	private String name;
	@SerializedName("video_url_postfix")
	private String videoUrlPostfix;
	@SerializedName("video_file_name")
	private String videoFileName;
	@SerializedName("thumb_url_postfix")
	private String thumbUrlPostfix;
	@SerializedName("thumb_file_name")
	private String thumbFileName;
	/**
	 * Kept as a String; compare parses it with Integer.parseInt, so after defaulting it must hold
	 * a decimal integer.
	 */
	private String position;

	public static final String GEN_TABLE_NAME = "WELCOME_VIDEOS";
	public static final String GEN_FIELD_VIDEO_ID = "VIDEO_ID";
	public static final String GEN_FIELD_NAME = "NAME";
	public static final String GEN_FIELD_VIDEO_URL_POSTFIX = "VIDEO_URL_POSTFIX";
	public static final String GEN_FIELD_VIDEO_FILE_NAME = "VIDEO_FILE_NAME";
	public static final String GEN_FIELD_THUMB_URL_POSTFIX = "THUMB_URL_POSTFIX";
	public static final String GEN_FIELD_THUMB_FILE_NAME = "THUMB_FILE_NAME";
	public static final String GEN_FIELD_POSITION = "POSITION";

	/**
	 * Equals the number of GEN_ID_ slots, 0 through 6, one per column name above.
	 */
	public static final int GEN_COUNT = 7;
	public static final int GEN_ID_VIDEO_ID = 0;
	public static final int GEN_ID_NAME = 1;
	public static final int GEN_ID_VIDEO_URL_POSTFIX = 2;
	public static final int GEN_ID_VIDEO_FILE_NAME = 3;
	public static final int GEN_ID_THUMB_URL_POSTFIX = 4;
	public static final int GEN_ID_THUMB_FILE_NAME = 5;
	public static final int GEN_ID_POSITION = 6;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVideoUrlPostfix() {
		return videoUrlPostfix;
	}

	public void setVideoUrlPostfix(String videoUrlPostfix) {
		this.videoUrlPostfix = videoUrlPostfix;
	}

	public String getVideoFileName() {
		return videoFileName;
	}

	public void setVideoFileName(String videoFileName) {
		this.videoFileName = videoFileName;
	}

	public String getThumbUrlPostfix() {
		return thumbUrlPostfix;
	}

	public void setThumbUrlPostfix(String thumbUrlPostfix) {
		this.thumbUrlPostfix = thumbUrlPostfix;
	}

	public String getThumbFileName() {
		return thumbFileName;
	}

	public void setThumbFileName(String thumbFileName) {
		this.thumbFileName = thumbFileName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	@Override
	public String toString() {
		return "PqvVideos [videoId=" + videoId + ", name=" + name
				+ ", videoUrlPostfix=" + videoUrlPostfix + ", videoFileName="
				+ videoFileName + ", thumbUrlPostfix=" + thumbUrlPostfix
				+ ", thumbFileName=" + thumbFileName + ", position=" + position
				+ "]";
	}

	/**
	 * Orders by position parsed as an int. Side effect: both arguments get their position replaced
	 * by the default when null or empty. Non-numeric positions throw NumberFormatException. Equal
	 * positions return 0.
	 */
	@Override
	public int compare(PqvVideos pqvVideo1, PqvVideos pqvVideo2) {
		// The receiver is never read, so any PqvVideos instance can serve as the comparator.
		pqvVideo1.setPosition(StringUtils.setDefaultValueIfNullOrEmpty(pqvVideo1.position));
		pqvVideo2.setPosition(StringUtils.setDefaultValueIfNullOrEmpty(pqvVideo2.position));
		// Only > and < are applied to the parsed ints, never subtraction, so large positions of
		// opposite sign cannot overflow the result.
		int returnNum = 0;
		// Numeric, not lexical: "2" and "10" parse to 2 and 10, so this branch is skipped and the
		// next returns -1, putting "2" before "10", though as strings "10" would come first.
		if (Integer.parseInt(pqvVideo1.getPosition()) > Integer.parseInt(pqvVideo2.getPosition())) {
			returnNum = 1;
		} else if (Integer.parseInt(pqvVideo1.getPosition()) < Integer.parseInt(pqvVideo2.getPosition())) {
			returnNum = -1;
		}
		return returnNum;
	}

}

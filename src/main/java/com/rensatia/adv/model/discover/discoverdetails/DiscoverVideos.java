/*
 * Describes one video entry that Gson fills from JSON, that is stored as a row of the
 * DISCOVER_VIDEOS table, and that sorts by numeric position. Only the video id, video URL postfix,
 * video file name and position are held in this class; name, bucket name, the thumbnail fields and
 * the discover-details id go through DiscoverContent accessors. Gen_columnIndices resolves the
 * nine column positions once per cursor, and Gen_populate then copies each row. Gen_getValues and
 * the ContentValues Gen_populate convert to and from a column-keyed map. As a Comparator, any
 * instance can sort a list of videos.
 */
package com.rensatia.adv.model.discover.discoverdetails;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.util.StringUtils;

import java.util.Comparator;

public class DiscoverVideos extends DiscoverContent implements
		Comparator<DiscoverVideos> {
	private static final long serialVersionUID = 1L;
	@SerializedName("video_id")
	private String videoId;
	@SerializedName("video_url_postfix")
	private String videoUrlPostfix;
	@SerializedName("video_file_name")
	private String videoFileName;
	/**
	 * Kept as text both in JSON and in the POSITION column; only compare turns it into an int.
	 */
	private String position;

	/**
	 * Not among the nine columns, so Gen_getValues and both Gen_populate methods leave it alone;
	 * it is set only through setParentTab.
	 */
	private String parentTab;

	/**
	 * The same trailing-comma column type as in DiscoverDocuments; POSITION, the last column, uses
	 * " TEXT" alone.
	 */
	public static final String TEXT = " TEXT,";
	public static final int GEN_COUNT = 9;
	public static final String GEN_TABLE_NAME = "DISCOVER_VIDEOS";
	/**
	 * VIDEO_ID is the primary key, so it must be unique per row. The other eight columns are plain
	 * TEXT, including those whose values come from DiscoverContent.
	 */
	public static final String GEN_CREATE = "CREATE TABLE " + GEN_TABLE_NAME
			+ "(" + DiscoverVideos.GEN_FIELD_VIDEO_ID + " TEXT primary key,"
			+ DiscoverVideos.GEN_FIELD_NAME + TEXT
			+ DiscoverVideos.GEN_FIELD_BUCKET_NAME + TEXT
			+ DiscoverVideos.GEN_FIELD_VIDEO_URL_POSTFIX + TEXT
			+ DiscoverVideos.GEN_FIELD_VIDEO_FILE_NAME + TEXT
			+ DiscoverVideos.GEN_FIELD_THUMB_URL_POSTFIX + TEXT
			+ DiscoverVideos.GEN_FIELD_THUMB_FILE_NAME + TEXT
			+ DiscoverVideos.GEN_FIELD_DISCOVER_DETAILS_ID + TEXT
			+ DiscoverVideos.GEN_FIELD_POSITION + " TEXT" + ")";

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_VIDEO_ID = "VIDEO_ID";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_VIDEO_ID = 0;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_NAME = "NAME";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_NAME = 1;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_BUCKET_NAME = "BUCKET_NAME";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_BUCKET_NAMEE = 2;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_VIDEO_URL_POSTFIX = "VIDEO_URL_POSTFIX";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_VIDEO_URL_POSTFIX = 3;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_VIDEO_FILE_NAME = "VIDEO_FILE_NAME";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_VIDEO_FILE_NAME = 4;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_THUMB_URL_POSTFIX = "THUMB_URL_POSTFIX";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_THUMB_URL_POSTFIX = 5;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_THUMB_FILE_NAME = "THUMB_FILE_NAME";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_THUMB_FILE_NAME = 6;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_DISCOVER_DETAILS_ID = "DISCOVER_DETAILS_ID";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_DISCOVER_DETAILS_ID = 7;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_POSITION = "POSITION";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_POSITION = 8;

	/**
	 * Slot i of the result pairs with the GEN_ID_ constant of value i, and GEN_ID_BUCKET_NAMEE is
	 * slot 2. A column missing from the cursor yields -1, which every populate helper skips.
	 */
	@Override
	public int[] Gen_columnIndices(Cursor cursor) {
		return new int[] { cursor.getColumnIndex(GEN_FIELD_VIDEO_ID),
				cursor.getColumnIndex(GEN_FIELD_NAME),
				cursor.getColumnIndex(GEN_FIELD_BUCKET_NAME),
				cursor.getColumnIndex(GEN_FIELD_VIDEO_URL_POSTFIX),
				cursor.getColumnIndex(GEN_FIELD_VIDEO_FILE_NAME),
				cursor.getColumnIndex(GEN_FIELD_THUMB_URL_POSTFIX),
				cursor.getColumnIndex(GEN_FIELD_THUMB_FILE_NAME),
				cursor.getColumnIndex(GEN_FIELD_DISCOVER_DETAILS_ID),
				cursor.getColumnIndex(GEN_FIELD_POSITION) };
	}

	/**
	 * Constructs a ContentValues object populated from this object's fields.
	 * 
	 * @return ContentValues object populated from this object's fields.
	 */
	public ContentValues Gen_getValues() {
		ContentValues values = new ContentValues();
		values.put(GEN_FIELD_VIDEO_ID, videoId);
		// Five of the nine values come from superclass accessors, so these columns reflect
		// whatever DiscoverContent holds when this is called.
		values.put(GEN_FIELD_NAME, super.getName());
		values.put(GEN_FIELD_BUCKET_NAME, super.getBucketName());
		values.put(GEN_FIELD_VIDEO_URL_POSTFIX, videoUrlPostfix);
		values.put(GEN_FIELD_VIDEO_FILE_NAME, videoFileName);
		values.put(GEN_FIELD_THUMB_URL_POSTFIX, super.getThumbUrlPostfix());
		values.put(GEN_FIELD_THUMB_FILE_NAME, super.getThumbFileName());
		values.put(GEN_FIELD_DISCOVER_DETAILS_ID,
				super.getDiscoverDetailsId());
		// Position is stored exactly as held; a null or empty value is replaced only inside
		// compare.
		values.put(GEN_FIELD_POSITION, position);
		return values;
	}

	/**
	 * @return Table name
	 */
	public String Gen_tableName() {
		return GEN_TABLE_NAME;
	}

	/**
	 * getAsString gives null for a missing key, so every field is overwritten, those behind the
	 * superclass setters included, possibly with null.
	 */
	@Override
	public void Gen_populate(ContentValues values) {
		videoId = values.getAsString(GEN_FIELD_VIDEO_ID);
		super.setName(values.getAsString(GEN_FIELD_NAME));
		super.setBucketName(values.getAsString(GEN_FIELD_BUCKET_NAME));
		videoUrlPostfix = values.getAsString(GEN_FIELD_VIDEO_URL_POSTFIX);
		videoFileName = values.getAsString(GEN_FIELD_VIDEO_FILE_NAME);
		super.setThumbUrlPostfix(values.getAsString(GEN_FIELD_THUMB_URL_POSTFIX));
		super.setThumbFileName(values.getAsString(GEN_FIELD_THUMB_FILE_NAME));
		super.setDiscoverDetailsId(values.getAsString(GEN_FIELD_DISCOVER_DETAILS_ID));
		position = values.getAsString(GEN_FIELD_POSITION);
	}

	@Override
	public void Gen_populate(Cursor cursor, int[] indices) {
		// indices must be the array that Gen_columnIndices returned for this cursor. Each helper
		// assigns only when its column exists and is not SQL NULL; otherwise the previous value
		// stays.
		populateVideoId(cursor, indices[GEN_ID_VIDEO_ID]);
		populateName(cursor, indices[GEN_ID_NAME]);
		populateBucketName(cursor, indices[GEN_ID_BUCKET_NAMEE]);
		populateVideoUrlPostfix(cursor, indices[GEN_ID_VIDEO_URL_POSTFIX]);
		populateVideoFileName(cursor, indices[GEN_ID_VIDEO_FILE_NAME]);
		populateThumbUrlPostfix(cursor, indices[GEN_ID_THUMB_URL_POSTFIX]);
		populateThumbFileName(cursor, indices[GEN_ID_THUMB_FILE_NAME]);
		populateDiscoverDetailsId(cursor, indices[GEN_ID_DISCOVER_DETAILS_ID]);
		populatePosition(cursor, indices[GEN_ID_POSITION]);
	}

	private void populatePosition(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			position = cursor.getString(index);
		}

	}

	/**
	 * Goes through the superclass setter, as the name, bucket-name and thumbnail helpers do,
	 * because this class does not hold those values.
	 */
	private void populateDiscoverDetailsId(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			super.setDiscoverDetailsId(cursor.getString(index));
		}
	}

	private void populateThumbFileName(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			super.setThumbFileName(cursor.getString(index));
		}
	}

	private void populateThumbUrlPostfix(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			super.setThumbUrlPostfix(cursor.getString(index));
		}
	}

	private void populateVideoFileName(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			videoFileName = cursor.getString(index);
		}
	}

	private void populateVideoUrlPostfix(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			videoUrlPostfix = cursor.getString(index);
		}
	}

	private void populateBucketName(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			super.setBucketName(cursor.getString(index));
		}
	}

	private void populateName(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			super.setName(cursor.getString(index));
		}
	}

	private void populateVideoId(Cursor cursor, int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			videoId = cursor.getString(index);
		}
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	@Override
	public String toString() {
		return "DiscoverVideos [video_id=" + videoId + ", name="
				+ super.getName() + ", bucket_name=" + super.getBucketName()
				+ ", video_url_postfix=" + videoUrlPostfix
				+ ", video_file_name=" + videoFileName
				+ ", thumb_url_postfix=" + super.getThumbUrlPostfix()
				+ ", thumb_file_name=" + super.getThumbFileName()
				+ ", discoverDetailsId=" + super.getDiscoverDetailsId()
				+ ", position=" + position + "]";
	}

	@Override
	public int compare(DiscoverVideos lhs, DiscoverVideos rhs) {
		// Ignores this instance and sorts by position in ascending order. It writes the result of
		// setDefaultValueIfNullOrEmpty back onto both arguments, so sorting can change the
		// position stored on the list's elements.
		lhs.setPosition(StringUtils.setDefaultValueIfNullOrEmpty(lhs.position));
		rhs.setPosition(StringUtils.setDefaultValueIfNullOrEmpty(rhs.position));
		// Integer.parseInt throws NumberFormatException if a position, or that default, is not a
		// decimal integer. Equal positions compare as 0.
		int lhsPos = Integer.parseInt(lhs.getPosition());
		int rhsPos = Integer.parseInt(rhs.getPosition());
		// Compares instead of subtracting, so far-apart values such as Integer.MIN_VALUE and 1
		// cannot overflow into the wrong sign. For positions "2" and "10", 2 < 10 gives -1, so the
		// video at 2 sorts first, whereas a string comparison would put "10" first.
		return lhsPos < rhsPos ? -1 : (lhsPos == rhsPos ? 0 : 1);
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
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

	public String getParentTab() {
		return parentTab;
	}

	public void setParentTab(String parentTab) {
		this.parentTab = parentTab;
	}

}

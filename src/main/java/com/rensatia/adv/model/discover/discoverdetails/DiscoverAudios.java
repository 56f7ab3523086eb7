/*
 * Represents one audio item of a discover entry, filled by Gson from JSON and stored as a
 * DISCOVER_AUDIOS row. The audio id, URL postfix and file name live here, while name, bucket name,
 * thumbnail fields and discoverDetailsId come from DiscoverContent and are reached only through
 * its getters and setters. Gen_columnIndices builds the cursor index array once, and both
 * Gen_populate overloads and Gen_getValues map the same eight columns, so the GEN_FIELD_, GEN_ID_
 * and GEN_CREATE definitions have to change together.
 */
package com.rensatia.adv.model.discover.discoverdetails;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class DiscoverAudios extends DiscoverContent {

	private static final long serialVersionUID = 1L;
	public static final String GEN_TABLE_NAME = "DISCOVER_AUDIOS";
	public static final String GEN_FIELD_AUDIOS_ID = "AUDIOS_ID";
	public static final String GEN_FIELD_NAME = "NAME";
	public static final String GEN_FIELD_BUCKET_NAME = "BUCKET_NAME";
	public static final String GEN_FIELD_AUDIO_URL_POSTFIX = "AUDIO_URL_POSTFIX";
	public static final String GEN_FIELD_AUDIO_FILE_NAME = "AUDIO_FILE_NAME";
	public static final String GEN_FIELD_THUMB_URL_POSTFIX = "THUMB_URL_POSTFIX";
	public static final String GEN_FIELD_THUMB_FILE_NAME = "THUMB_FILE_NAME";
	public static final String GEN_FIELD_DISCOVER_DETAILS_ID = "DISCOVER_DETAILS_ID";

	/**
	 * AUDIOS_ID is the primary key and is filled from audioId, so two items with the same audio id
	 * map to the same key even under different discoverDetailsId values.
	 */
	public static final String GEN_CREATE = "CREATE TABLE DISCOVER_AUDIOS(AUDIOS_ID TEXT primary key,NAME TEXT,BUCKET_NAME TEXT,AUDIO_URL_POSTFIX TEXT,AUDIO_FILE_NAME TEXT,THUMB_URL_POSTFIX TEXT,THUMB_FILE_NAME TEXT,DISCOVER_DETAILS_ID TEXT)";
	public static final String TEXT = " TEXT,";

	/**
	 * One slot per GEN_CREATE column; the GEN_ID_ constants 0 to 7 index it in the same order as
	 * the CREATE statement.
	 */
	public static final int GEN_COUNT = 8;
	public static final int GEN_ID_AUDIOS_ID = 0;
	public static final int GEN_ID_NAME = 1;
	public static final int GEN_ID_BUCKET_NAMEE = 2;
	public static final int GEN_ID_AUDIO_URL_POSTFIX = 3;
	public static final int GEN_ID_AUDIO_FILE_NAME = 4;
	public static final int GEN_ID_THUMB_URL_POSTFIX = 5;
	public static final int GEN_ID_THUMB_FILE_NAME = 6;
	public static final int GEN_ID_DISCOVER_DETAILS_ID = 7;

	@SerializedName("audio_id")
	private String audioId;// audio_id

	@SerializedName("audio_url_postfix")
	private String audioUrlPostfix;// audio_url_postfix

	@SerializedName("audio_file_name")
	private String audioFileName;// audio_file_name

	/**
	 * Kept only in memory: no Gen_ method reads or writes it and toString leaves it out, so it is
	 * null on a fresh object loaded from the table.
	 */
	private String parentTab;

	@Override
	public String Gen_tableName() {
		return GEN_TABLE_NAME;
	}

	@Override
	public int[] Gen_columnIndices(android.database.Cursor c) {
		// getColumnIndex returns -1 for a column absent from the cursor; the matching helper then
		// leaves its field untouched.
		int[] result = new int[GEN_COUNT];
		result[GEN_ID_AUDIOS_ID] = c.getColumnIndex(GEN_FIELD_AUDIOS_ID);
		result[GEN_ID_NAME] = c.getColumnIndex(GEN_FIELD_NAME);
		result[GEN_ID_BUCKET_NAMEE] = c.getColumnIndex(GEN_FIELD_BUCKET_NAME);
		result[GEN_ID_AUDIO_URL_POSTFIX] = c.getColumnIndex(GEN_FIELD_AUDIO_URL_POSTFIX);
		result[GEN_ID_AUDIO_FILE_NAME] = c.getColumnIndex(GEN_FIELD_AUDIO_FILE_NAME);
		result[GEN_ID_THUMB_URL_POSTFIX] = c.getColumnIndex(GEN_FIELD_THUMB_URL_POSTFIX);
		result[GEN_ID_THUMB_FILE_NAME] = c.getColumnIndex(GEN_FIELD_THUMB_FILE_NAME);
		result[GEN_ID_DISCOVER_DETAILS_ID] = c.getColumnIndex(GEN_FIELD_DISCOVER_DETAILS_ID);
		return result;
	}

	@Override
	public ContentValues Gen_getValues() {
		ContentValues _result = new ContentValues();
		_result.put(GEN_FIELD_AUDIOS_ID, audioId);
		// The inherited fields are private to DiscoverContent, so they are read through its
		// getters here and written through its setters in the populate methods.
		_result.put(GEN_FIELD_NAME, getName());
		_result.put(GEN_FIELD_BUCKET_NAME, getBucketName());
		_result.put(GEN_FIELD_AUDIO_URL_POSTFIX, audioUrlPostfix);
		_result.put(GEN_FIELD_AUDIO_FILE_NAME, audioFileName);
		_result.put(GEN_FIELD_THUMB_URL_POSTFIX, getThumbUrlPostfix());
		_result.put(GEN_FIELD_THUMB_FILE_NAME, getThumbFileName());
		_result.put(GEN_FIELD_DISCOVER_DETAILS_ID, getDiscoverDetailsId());
		return _result;
	}

	@Override
	public void Gen_populate(ContentValues values) {
		// getAsString yields null for a key missing from values, so on this path every field,
		// inherited ones included, is overwritten.
		audioId = values.getAsString(GEN_FIELD_AUDIOS_ID);
		setName(values.getAsString(GEN_FIELD_NAME));
		setBucketName(values.getAsString(GEN_FIELD_BUCKET_NAME));
		audioUrlPostfix = values.getAsString(GEN_FIELD_AUDIO_URL_POSTFIX);
		audioFileName = values.getAsString(GEN_FIELD_AUDIO_FILE_NAME);
		setThumbUrlPostfix(values.getAsString(GEN_FIELD_THUMB_URL_POSTFIX));
		setThumbFileName(values.getAsString(GEN_FIELD_THUMB_FILE_NAME));
		setDiscoverDetailsId(values.getAsString(GEN_FIELD_DISCOVER_DETAILS_ID));
	}

	@Override
	public void Gen_populate(android.database.Cursor c, int[] indices) {
		// Each helper assigns only for a non-negative index and a non-NULL cell, so a NULL column
		// keeps whatever value the object already held, unlike the ContentValues overload.
		populateAudioId(c, indices[GEN_ID_AUDIOS_ID]);
		populateName(c, indices[GEN_ID_NAME]);
		populateBucketName(c, indices[GEN_ID_BUCKET_NAMEE]);
		populateAudioUrlPostfix(c, indices[GEN_ID_AUDIO_URL_POSTFIX]);
		populateAudioFileName(c, indices[GEN_ID_AUDIO_FILE_NAME]);
		populateThumbnailUrlPostfix(c, indices[GEN_ID_THUMB_URL_POSTFIX]);
		populateThumbFileName(c, indices[GEN_ID_THUMB_FILE_NAME]);
		populateDiscoverDetailsId(c, indices[GEN_ID_DISCOVER_DETAILS_ID]);
	}

	private void populateDiscoverDetailsId(android.database.Cursor c, int index) {
		if ((index >= 0) && !c.isNull(index)) {
			// Uses the inherited setter because discoverDetailsId belongs to DiscoverContent; the
			// thumbnail, bucket and name helpers below do the same.
			setDiscoverDetailsId(c.getString(index));
		}

	}

	private void populateThumbFileName(android.database.Cursor c, int index) {
		if ((index >= 0) && !c.isNull(index)) {
			setThumbFileName(c.getString(index));
		}

	}

	private void populateThumbnailUrlPostfix(android.database.Cursor c, int index) {
		if ((index >= 0) && !c.isNull(index)) {
			setThumbUrlPostfix(c.getString(index));
		}

	}

	private void populateAudioFileName(android.database.Cursor c, int index) {
		if ((index >= 0) && !c.isNull(index)) {
			// Audio-specific fields belong to this class and are assigned directly.
			this.audioFileName = c.getString(index);
		}
	}

	private void populateAudioUrlPostfix(android.database.Cursor c, int index) {
		if ((index >= 0) && !c.isNull(index)) {
			this.audioUrlPostfix = c.getString(index);
		}

	}

	private void populateBucketName(android.database.Cursor c, int index) {
		if ((index >= 0) && !c.isNull(index)) {
			setBucketName(c.getString(index));
		}

	}

	private void populateName(android.database.Cursor c, int index) {
		if ((index >= 0) && !c.isNull(index)) {
			setName(c.getString(index));
		}
	}

	private void populateAudioId(android.database.Cursor c, int index) {
		if ((index >= 0) && !c.isNull(index)) {
			this.audioId = c.getString(index);
		}
	}

	@Override
	public String toString() {
		// Reads inherited values through getters; parentTab is left out.
		return "DiscoverAudios [audio_id=" + audioId + ", name=" + getName() + ", bucket_name=" + getBucketName()
				+ ", audio_url_postfix=" + audioUrlPostfix + ", audio_file_name=" + audioFileName
				+ ", thumb_url_postfix=" + getThumbUrlPostfix() + ", thumb_file_name="
				+ getThumbFileName() + ", discoverDetailsId=" + getDiscoverDetailsId()
				+ "]";
	}

	public String getAudioId() {
		return audioId;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public String getAudioUrlPostfix() {
		return audioUrlPostfix;
	}

	public void setAudioUrlPostfix(String audioUrlPostfix) {
		this.audioUrlPostfix = audioUrlPostfix;
	}

	public String getAudioFileName() {
		return audioFileName;
	}

	public void setAudioFileName(String audioFileName) {
		this.audioFileName = audioFileName;
	}

	public String getParentTab() {
		return parentTab;
	}

	public void setParentTab(String parentTab) {
		this.parentTab = parentTab;
	}

}

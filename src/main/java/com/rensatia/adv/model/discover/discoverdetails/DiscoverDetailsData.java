/*
 * Holds one discover detail entry as read from JSON by Gson and mirrors its scalar fields into a
 * SQLite table named DISCOVER_DETAIL through the Gen_ hooks it overrides from ImplementationBase.
 * Gen_getValues turns the fifteen scalar fields into ContentValues for writing, and the two
 * Gen_populate overloads fill them back, one from ContentValues and one from a Cursor row. Cursor
 * reads work in two steps: Gen_columnIndices resolves each column name to a cursor position once,
 * then Gen_populate uses that array for each row. The five nested lists are filled by JSON or
 * their setters; no table method reads or writes them.
 */
package com.rensatia.adv.model.discover.discoverdetails;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DiscoverDetailsData extends ImplementationBase implements
		Serializable {

	/**
	 * Kept fixed at 1; Java serialization rejects a stream whose stored UID differs from this
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	@SerializedName("tab_id")
	private String		tabId;
	/**
	 * With no annotation, Gson matches this field by its own name, name.
	 */
	private String		name;
	@SerializedName("bucket_name")
	private String		bucketName;
	@SerializedName("audio_url_postfix")
	private String		audioUrlPostfix;
	@SerializedName("video_url_postfix")
	private String		videoUrlPostfix;
	@SerializedName("video_file_name")
	private String		videoFileName;
	@SerializedName("thumb_url_postfix")
	private String		thumbUrlPostfix;
	@SerializedName("thumb_file_name")
	private String		thumbFileName;
	@SerializedName("free_text")
	private String		freeText;
	@SerializedName("free_text_author")
	private String		freeTextAuthor;
	/**
	 * The has flags are plain ints, stored in INTEGER columns and read back with getInt; no range
	 * is checked here.
	 */
	@SerializedName("has_videos")
	private int			hasVideos;
	@SerializedName("has_documents")
	private int			hasDocuments;
	@SerializedName("has_weblink")
	private int			hasWeblink;
	@SerializedName("has_attributes")
	private int			hasAttributes;
	@SerializedName("has_audios")
	private int			hasAudios;
	/**
	 * The lists below have no table column, so an object filled only from a row leaves them at
	 * null.
	 */
	@SerializedName("discover_videos")
	private List<DiscoverVideos> discoverVideos;
	@SerializedName("discover_audios")
	private List<DiscoverAudios> discoverAudios;
	@SerializedName("discover_documents")
	private List<DiscoverDocuments> discoverDocuments;
	@SerializedName("discover_weblink")
	private List<DiscoverWeblinks> discoverWeblinks;
	@SerializedName("discover_attributes")
	private List<DiscoverAttributes> discoverAttributes;


	/**
	 * Gson uses this no-argument constructor when one exists, so fields start at null and 0 until
	 * JSON, a row or a setter fills them.
	 */
	public DiscoverDetailsData() {
		super();
	}

	public static final String	GEN_TABLE_NAME		= "DISCOVER_DETAIL";

	/**
	 * Slots in the array built by Gen_columnIndices. They follow column order in GEN_CREATE, not
	 * field order, which is why the audio postfix is 13 and the weblink flag is 14. Each must be
	 * distinct and below GEN_COUNT.
	 */
	public static final int		GEN_ID_TAB_ID				= 0;
	public static final int		GEN_ID_NAME					= 1;
	public static final int		GEN_ID_BUCKET_NAME			= 2;
	public static final int		GEN_ID_VIDEO_URL_POSTFIX	= 3;
	public static final int		GEN_ID_VIDEO_FILE_NAME		= 4;
	public static final int		GEN_ID_THUMB_URL_POSTFIX	= 5;
	public static final int		GEN_ID_THUMB_FILE_NAME		= 6;
	public static final int		GEN_ID_FREE_TEXT			= 7;
	public static final int		GEN_ID_FREE_TEXT_AUTHOR		= 8;
	public static final int		GEN_ID_HAS_VIDEOS			= 9;
	public static final int		GEN_ID_HAS_DOCUMENTS		= 10;
	public static final int		GEN_ID_HAS_ATTRIBUTES		= 11;
	public static final int		GEN_ID_HAS_AUDIOS			= 12;
	public static final int		GEN_ID_AUDIO_URL_POSTFIX	= 13;
	public static final int		GEN_ID_HAS_WEBLINK			= 14;

	/**
	 * Size of the index array. It must equal the number of GEN_ID constants, here 15, or writing
	 * slot 14 in Gen_columnIndices would run past the end of the array.
	 */
	public static final int		GEN_COUNT			= 15;

	/**
	 * Column type plus separator, so each use ends one column definition and leaves room for the
	 * next name.
	 */
	public static final String	TEXT				= " TEXT, ";

	/**
	 * These names serve as the CREATE columns, the ContentValues keys and the cursor lookup names,
	 * so renaming one changes all three together.
	 */
	public static final String	GEN_FIELD_TAB_ID			= "TAB_ID";
	public static final String	GEN_FIELD_NAME				= "NAME";
	public static final String	GEN_FIELD_BUCKET_NAME		= "BUCKET_NAME";
	public static final String	GEN_FIELD_VIDEO_URL_POSTFIX	= "VIDEO_URL_POSTFIX";
	public static final String	GEN_FIELD_VIDEO_FILE_NAME	= "VIDEO_FILE_NAME";
	public static final String	GEN_FIELD_THUMB_URL_POSTFIX	= "THUMB_URL_POSTFIX";
	public static final String	GEN_FIELD_THUMB_FILE_NAME	= "THUMB_FILE_NAME";
	public static final String	GEN_FIELD_FREE_TEXT			= "FREE_TEXT";
	public static final String	GEN_FIELD_FREE_TEXT_AUTHOR	= "FREE_TEXT_AUTHOR";
	public static final String	GEN_FIELD_HAS_VIDEOS		= "HAS_VIDEOS";
	public static final String	GEN_FIELD_HAS_DOCUMENTS		= "HAS_DOCUMENTS";
	public static final String	GEN_FIELD_HAS_ATTRIBUTES	= "HAS_ATTRIBUTES";
	public static final String	GEN_FIELD_HAS_AUDIOS		= "HAS_AUDIOS";
	public static final String	GEN_FIELD_AUDIO_URL_POSTFIX	= "AUDIO_URL_POSTFIX";
	public static final String	GEN_FIELD_HAS_WEBLINK		= "HAS_WEBLINK";



	/**
	 * Expands to CREATE TABLE DISCOVER_DETAIL(TAB_ID TEXT primary key, NAME TEXT, ...,
	 * AUDIO_URL_POSTFIX TEXT, HAS_WEBLINK INTEGER). The last column carries the closing
	 * parenthesis instead of a trailing comma, so a column added at the end must take over that
	 * parenthesis.
	 */
	public static final String	GEN_CREATE			= "CREATE TABLE "
		+ GEN_TABLE_NAME + "("
		+ GEN_FIELD_TAB_ID + " TEXT primary key, "
		+ GEN_FIELD_NAME + TEXT
		+ GEN_FIELD_BUCKET_NAME + TEXT
		+ GEN_FIELD_VIDEO_URL_POSTFIX + TEXT
		+ GEN_FIELD_VIDEO_FILE_NAME + TEXT
		+ GEN_FIELD_THUMB_URL_POSTFIX + TEXT
		+ GEN_FIELD_THUMB_FILE_NAME + TEXT
		+ GEN_FIELD_FREE_TEXT + TEXT
		+ GEN_FIELD_FREE_TEXT_AUTHOR + TEXT
		+ GEN_FIELD_HAS_VIDEOS + " INTEGER, "
		+ GEN_FIELD_HAS_DOCUMENTS + " INTEGER, "
		+ GEN_FIELD_HAS_ATTRIBUTES + " INTEGER,"
		+ GEN_FIELD_HAS_AUDIOS + " INTEGER, "
		+ GEN_FIELD_AUDIO_URL_POSTFIX + TEXT
		+ GEN_FIELD_HAS_WEBLINK + " INTEGER)";

	/**
	 * Copies every scalar field under its column name. Null strings go in as null values, ints are
	 * boxed, and the five lists are left out.
	 */
	@Override
	public ContentValues Gen_getValues() {
		 ContentValues ret = new ContentValues();

		 ret.put(GEN_FIELD_TAB_ID, tabId);
		 ret.put(GEN_FIELD_NAME, name);
		 ret.put(GEN_FIELD_BUCKET_NAME, bucketName);
		 ret.put(GEN_FIELD_VIDEO_URL_POSTFIX, videoUrlPostfix);
		 ret.put(GEN_FIELD_VIDEO_FILE_NAME, videoFileName);
		 ret.put(GEN_FIELD_THUMB_URL_POSTFIX, thumbUrlPostfix);
		 ret.put(GEN_FIELD_THUMB_FILE_NAME, thumbFileName);
		 ret.put(GEN_FIELD_FREE_TEXT, freeText);
		 ret.put(GEN_FIELD_FREE_TEXT_AUTHOR, freeTextAuthor);
		 ret.put(GEN_FIELD_HAS_VIDEOS, hasVideos);
		 ret.put(GEN_FIELD_HAS_DOCUMENTS, hasDocuments);
		 ret.put(GEN_FIELD_HAS_ATTRIBUTES, hasAttributes);
		 ret.put(GEN_FIELD_HAS_AUDIOS, hasAudios);
		 ret.put(GEN_FIELD_AUDIO_URL_POSTFIX, audioUrlPostfix);
		 ret.put(GEN_FIELD_HAS_WEBLINK, hasWeblink);

		 return ret;
	}

	/**
	 * Reads the same fifteen keys back. cv needs a value convertible to Integer under each HAS_
	 * key, because getAsInteger returns null otherwise and assigning that null to an int field
	 * throws NullPointerException.
	 */
	@Override
	public void Gen_populate(ContentValues cv) {
		tabId = cv.getAsString(GEN_FIELD_TAB_ID);
		name = cv.getAsString(GEN_FIELD_NAME);
		bucketName = cv.getAsString(GEN_FIELD_BUCKET_NAME);
		videoUrlPostfix = cv.getAsString(GEN_FIELD_VIDEO_URL_POSTFIX);
		videoFileName = cv.getAsString(GEN_FIELD_VIDEO_FILE_NAME);
		thumbUrlPostfix = cv.getAsString(GEN_FIELD_THUMB_URL_POSTFIX);
		thumbFileName = cv.getAsString(GEN_FIELD_THUMB_FILE_NAME);
		freeText = cv.getAsString(GEN_FIELD_FREE_TEXT);
		freeTextAuthor = cv.getAsString(GEN_FIELD_FREE_TEXT_AUTHOR);
		hasVideos = cv.getAsInteger(GEN_FIELD_HAS_VIDEOS);
		hasDocuments = cv.getAsInteger(GEN_FIELD_HAS_DOCUMENTS);
		hasAttributes = cv.getAsInteger(GEN_FIELD_HAS_ATTRIBUTES);
		hasAudios = cv.getAsInteger(GEN_FIELD_HAS_AUDIOS);
		audioUrlPostfix = cv.getAsString(GEN_FIELD_AUDIO_URL_POSTFIX);
		hasWeblink = cv.getAsInteger(GEN_FIELD_HAS_WEBLINK);
	}

	/**
	 * Expects the array from Gen_columnIndices for this same cursor, with the cursor on a row.
	 * Each helper skips a column whose index is negative or whose value is SQL NULL, and the field
	 * keeps its current value. For example, a query that selected only TAB_ID and NAME gives -1
	 * for the other thirteen slots, so only tabId and name change.
	 */
	@Override
	public void Gen_populate(Cursor c, int[] columnIndices) {
		populateTabId(c, columnIndices[GEN_ID_TAB_ID]);
		populateName(c, columnIndices[GEN_ID_NAME]);
		populateBucketName(c, columnIndices[GEN_ID_BUCKET_NAME]);
		populateVideoUrlPostFix(c, columnIndices[GEN_ID_VIDEO_URL_POSTFIX]);
		// Unlike its neighbours, this helper takes the whole array and picks slot
		// GEN_ID_VIDEO_FILE_NAME itself; the effect is the same.
		populateVideoFileName(c, columnIndices);
		populateThumbUrlPostfix(c, columnIndices[GEN_ID_THUMB_URL_POSTFIX]);
		populateThumbFileName(c, columnIndices[GEN_ID_THUMB_FILE_NAME]);
		populateFreeText(c, columnIndices[GEN_ID_FREE_TEXT]);
		populateFreeTextAuthor(c, columnIndices[GEN_ID_FREE_TEXT_AUTHOR]);
		populateHasVideos(c, columnIndices[GEN_ID_HAS_VIDEOS]);
		populateHasDocuments(c, columnIndices[GEN_ID_HAS_DOCUMENTS]);
		populateHasAttributes(c, columnIndices[GEN_ID_HAS_ATTRIBUTES]);
		populateHasAudios(c, columnIndices[GEN_ID_HAS_AUDIOS]);
		populateAudioUrlPostfix(c, columnIndices[GEN_ID_AUDIO_URL_POSTFIX]);
		populateHasWeblink(c, columnIndices[GEN_ID_HAS_WEBLINK]);
	}

	/**
	 * Pattern shared by every populate helper: an index below 0 means the cursor has no such
	 * column, and the isNull check stops a SQL NULL from overwriting the current value.
	 */
	private void populateHasWeblink(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			hasWeblink = c.getInt(index);
	}

	/**
	 * Same guard as above, for a TEXT column read with getString.
	 */
	private void populateAudioUrlPostfix(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			audioUrlPostfix = c.getString(index);
	}

	private void populateHasAudios(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			hasAudios = c.getInt(index);
	}

	private void populateHasAttributes(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			hasAttributes = c.getInt(index);
	}

	private void populateHasDocuments(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			hasDocuments = c.getInt(index);
	}

	private void populateHasVideos(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			hasVideos = c.getInt(index);
	}

	private void populateFreeTextAuthor(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			freeTextAuthor = c.getString(index);
	}

	private void populateFreeText(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			freeText = c.getString(index);
	}

	private void populateThumbFileName(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			thumbFileName = c.getString(index);
	}

	private void populateThumbUrlPostfix(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			thumbUrlPostfix = c.getString(index);
	}

	/**
	 * Checks the same two conditions as the other helpers, but on the array slot it picks itself.
	 */
	private void populateVideoFileName(Cursor c, int[] columnIndices) {
		if ((columnIndices[GEN_ID_VIDEO_FILE_NAME] >= 0) && (!c.isNull(columnIndices[GEN_ID_VIDEO_FILE_NAME])))
			videoFileName = c.getString(columnIndices[GEN_ID_VIDEO_FILE_NAME]);
	}

	private void populateVideoUrlPostFix(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			videoUrlPostfix = c.getString(index);
	}

	private void populateBucketName(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			bucketName = c.getString(index);
	}

	private void populateName(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			name = c.getString(index);
	}

	/**
	 * tabId is skipped too when TAB_ID is absent or NULL, so a reused object keeps its earlier key
	 * in that case.
	 */
	private void populateTabId(Cursor c, int index) {
		if ((index >= 0) && (!c.isNull(index)))
			tabId = c.getString(index);
	}

	/**
	 * Looks up each column name once. getColumnIndex returns -1 for a name the cursor lacks, and
	 * the populate helpers treat -1 as skip. The array can be reused for every row of the same
	 * cursor.
	 */
	@Override
	public int[] Gen_columnIndices(Cursor c) {
		int[] ret = new int[GEN_COUNT];

		ret[GEN_ID_TAB_ID] = c.getColumnIndex(GEN_FIELD_TAB_ID);
		ret[GEN_ID_NAME] = c.getColumnIndex(GEN_FIELD_NAME);
		ret[GEN_ID_BUCKET_NAME] = c.getColumnIndex(GEN_FIELD_BUCKET_NAME);
		ret[GEN_ID_VIDEO_URL_POSTFIX] = c.getColumnIndex(GEN_FIELD_VIDEO_URL_POSTFIX);
		ret[GEN_ID_VIDEO_FILE_NAME] = c.getColumnIndex(GEN_FIELD_VIDEO_FILE_NAME);
		ret[GEN_ID_THUMB_URL_POSTFIX] = c.getColumnIndex(GEN_FIELD_THUMB_URL_POSTFIX);
		ret[GEN_ID_THUMB_FILE_NAME] = c.getColumnIndex(GEN_FIELD_THUMB_FILE_NAME);
		ret[GEN_ID_FREE_TEXT] = c.getColumnIndex(GEN_FIELD_FREE_TEXT);
		ret[GEN_ID_FREE_TEXT_AUTHOR] = c.getColumnIndex(GEN_FIELD_FREE_TEXT_AUTHOR);
		ret[GEN_ID_HAS_VIDEOS] = c.getColumnIndex(GEN_FIELD_HAS_VIDEOS);
		ret[GEN_ID_HAS_DOCUMENTS] = c.getColumnIndex(GEN_FIELD_HAS_DOCUMENTS);
		ret[GEN_ID_HAS_ATTRIBUTES] = c.getColumnIndex(GEN_FIELD_HAS_ATTRIBUTES);
		ret[GEN_ID_HAS_AUDIOS] = c.getColumnIndex(GEN_FIELD_HAS_AUDIOS);
		ret[GEN_ID_AUDIO_URL_POSTFIX] = c.getColumnIndex(GEN_FIELD_AUDIO_URL_POSTFIX);
		ret[GEN_ID_HAS_WEBLINK] = c.getColumnIndex(GEN_FIELD_HAS_WEBLINK);

		return ret;
	}

	public String getTabId() {
		return tabId;
	}

	public void setTabId(String tabId) {
		this.tabId = tabId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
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

	public String getFreeText() {
		return freeText;
	}

	public void setFreeText(String freeText) {
		this.freeText = freeText;
	}

	public String getFreeTextAuthor() {
		return freeTextAuthor;
	}

	public void setFreeTextAuthor(String freeTextAuthor) {
		this.freeTextAuthor = freeTextAuthor;
	}

	public int getHasVideos() {
		return hasVideos;
	}

	public void setHasVideos(int hasVideos) {
		this.hasVideos = hasVideos;
	}

	public int getHasDocuments() {
		return hasDocuments;
	}

	public void setHasDocuments(int hasDocuments) {
		this.hasDocuments = hasDocuments;
	}

	public int getHasWeblink() {
		return hasWeblink;
	}

	public void setHasWeblink(int hasWeblink) {
		this.hasWeblink = hasWeblink;
	}

	public int getHasAttributes() {
		return hasAttributes;
	}

	public void setHasAttributes(int hasAttributes) {
		this.hasAttributes = hasAttributes;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this object.
	 * It is null when the JSON had no discover_videos key and no setter was called.
	 */
	public List<DiscoverVideos> getDiscoverVideos() {
		return discoverVideos;
	}

	public void setDiscoverVideos(List<DiscoverVideos> discoverVideos) {
		this.discoverVideos = discoverVideos;
	}

	public List<DiscoverDocuments> getDiscoverDocuments() {
		return discoverDocuments;
	}

	public void setDiscoverDocuments(List<DiscoverDocuments> discoverDocuments) {
		this.discoverDocuments = discoverDocuments;
	}

	public List<DiscoverWeblinks> getDiscoverWeblinks() {
		return discoverWeblinks;
	}

	public void setDiscoverWeblinks(List<DiscoverWeblinks> discoverWeblinks) {
		this.discoverWeblinks = discoverWeblinks;
	}

	public List<DiscoverAttributes> getDiscoverAttributes() {
		return discoverAttributes;
	}

	public void setDiscoverAttributes(List<DiscoverAttributes> discoverAttributes) {
		this.discoverAttributes = discoverAttributes;
	}

	public String getAudioUrlPostfix() {
		return audioUrlPostfix;
	}

	public void setAudioUrlPostfix(String audioUrlPostfix) {
		this.audioUrlPostfix = audioUrlPostfix;
	}

	public int getHasAudios() {
		return hasAudios;
	}

	public void setHasAudios(int hasAudios) {
		this.hasAudios = hasAudios;
	}

	public List<DiscoverAudios> getDiscoverAudios() {
		return discoverAudios;
	}

	public void setDiscoverAudios(List<DiscoverAudios> discoverAudios) {
		this.discoverAudios = discoverAudios;
	}

	/**
	 * Includes the five nested lists, so the text for them comes from their element types' own
	 * toString.
	 */
	@Override
	public String toString() {
		return "DiscoverDetailsData [tab_id=" + tabId +
			", name=" + name +
			", bucket_name=" + bucketName +
			", audio_url_postfix=" + audioUrlPostfix +
			", video_url_postfix=" + videoUrlPostfix +
			", video_file_name=" + videoFileName +
			", thumb_url_postfix=" + thumbUrlPostfix +
			", thumb_file_name=" + thumbFileName +
			", free_text=" + freeText +
			", free_text_author=" + freeTextAuthor +
			", has_videos=" + hasVideos +
			", has_documents=" + hasDocuments +
			", has_weblink=" + hasWeblink +
			", has_attributes=" + hasAttributes +
			", has_audios=" + hasAudios +
			", discover_videos=" + discoverVideos +
			", discover_audios=" + discoverAudios +
			", discover_documents=" + discoverDocuments +
			", discover_weblinks=" + discoverWeblinks +
			", discover_attributes=" + discoverAttributes +
			"]";
	}

	/**
	 * Returns the same name used in GEN_CREATE, so both refer to one table.
	 */
	@Override
	public String Gen_tableName() {
		return GEN_TABLE_NAME;
	}

}

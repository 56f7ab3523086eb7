/*
 * Holds one document entry that Gson fills from JSON and that is stored as one row of the
 * DISCOVER_DOCUMENT SQLite table. Each of the eight string fields is paired with a column-name
 * constant and a slot constant for the index array. To read rows, a caller first resolves the
 * column positions once with Gen_columnIndices, then passes that array with each cursor row to
 * Gen_populate. Gen_getValues and the ContentValues form of Gen_populate convert the fields to and
 * from a map keyed by the same column names.
 */
package com.rensatia.adv.model.discover.discoverdetails;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscoverDocuments extends ImplementationBase implements
		Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Gson fills docId from the JSON key doc_id, and each other annotated field is filled the same
	 * way from its snake_case key.
	 */
	@SerializedName("doc_id")
	private String docId;
	private String name;
	@SerializedName("bucket_name")
	private String bucketName;
	@SerializedName("doc_url_postfix")
	private String docUrlPostfix;
	@SerializedName("doc_file_name")
	private String docFileName;
	@SerializedName("icon_url_postfix")
	private String iconUrlPostfix;
	@SerializedName("icon_file_name")
	private String iconFileName;
	private String discoverDetailsId;

	/**
	 * The column type carries a trailing comma so it can sit between columns; the last column in
	 * GEN_CREATE appends " TEXT" without a comma, so the list closes right before ")".
	 */
	public static final String TEXT = " TEXT,";
	/**
	 * This is the count of mapped columns, which is the length of the array from Gen_columnIndices
	 * and one more than the largest slot constant (7).
	 */
	public static final int GEN_COUNT = 8;
	public static final String GEN_TABLE_NAME = "DISCOVER_DOCUMENT";
	/**
	 * The GEN_FIELD_ constants are declared further down, so they are qualified with the class
	 * name. Being constant strings, they already hold their values here rather than null. The
	 * result reads CREATE TABLE DISCOVER_DOCUMENT(DOC_ID TEXT primary key,NAME
	 * TEXT,...,DISCOVER_DETAILS_ID TEXT), so DOC_ID must be unique per row.
	 */
	public static final String GEN_CREATE = "CREATE TABLE " + GEN_TABLE_NAME
			+ "(" + DiscoverDocuments.GEN_FIELD_DOC_ID + " TEXT primary key,"
			+ DiscoverDocuments.GEN_FIELD_NAME + TEXT
			+ DiscoverDocuments.GEN_FIELD_BUCKET_NAME + TEXT
			+ DiscoverDocuments.GEN_FIELD_DOC_URL_POSTFIX + TEXT
			+ DiscoverDocuments.GEN_FIELD_DOC_FILE_NAME + TEXT
			+ DiscoverDocuments.GEN_FIELD_ICON_URL_POSTFIX + TEXT
			+ DiscoverDocuments.GEN_FIELD_ICON_FILE_NAME + TEXT
			+ DiscoverDocuments.GEN_FIELD_DISCOVER_DETAILS_ID + " TEXT"

			+ ")";

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_DOC_ID = "DOC_ID";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_DOC_ID = 0;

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
	public static final int GEN_ID_BUCKET_NAME = 2;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_DOC_URL_POSTFIX = "DOC_URL_POSTFIX";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_DOC_URL_POSTFIX = 3;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_DOC_FILE_NAME = "DOC_FILE_NAME";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_DOC_FILE_NAME = 4;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_ICON_URL_POSTFIX = "ICON_URL_POSTFIX";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_ICON_URL_POSTFIX = 5;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_ICON_FILE_NAME = "ICON_FILE_NAME";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_ICON_FILE_NAME = 6;

	/**
	 * Database field name
	 */
	public static final String GEN_FIELD_DISCOVER_DETAILS_ID = "DISCOVER_DETAILS_ID";

	/**
	 * Database column index
	 */
	public static final int GEN_ID_DISCOVER_DETAILS_ID = 7;

	/**
	 * Looks up each column by name, so a query may select the columns in any order or leave some
	 * out. Entry i pairs with the GEN_ID_ constant of value i. Cursor.getColumnIndex gives -1 for
	 * a column the cursor lacks, and the populate helpers skip that value. Compute the array once
	 * per cursor and reuse it for every row.
	 */
	public int[] Gen_columnIndices(Cursor cursor) {
		return new int[] { cursor.getColumnIndex(GEN_FIELD_DOC_ID),
				cursor.getColumnIndex(GEN_FIELD_NAME),
				cursor.getColumnIndex(GEN_FIELD_BUCKET_NAME),
				cursor.getColumnIndex(GEN_FIELD_DOC_URL_POSTFIX),
				cursor.getColumnIndex(GEN_FIELD_DOC_FILE_NAME),
				cursor.getColumnIndex(GEN_FIELD_ICON_URL_POSTFIX),
				cursor.getColumnIndex(GEN_FIELD_ICON_FILE_NAME),
				cursor.getColumnIndex(GEN_FIELD_DISCOVER_DETAILS_ID) };
	}

	/**
	 * Constructs a ContentValues object populated from this object's fields.
	 * 
	 * @return ContentValues object populated from this object's fields.
	 */
	public ContentValues Gen_getValues() {
		ContentValues values = new ContentValues();
		// Every field is put even when it is null, so an insert or update built from this map
		// writes NULL into those columns instead of leaving them out.
		values.put(GEN_FIELD_DOC_ID, docId);
		values.put(GEN_FIELD_NAME, name);
		values.put(GEN_FIELD_BUCKET_NAME, bucketName);
		values.put(GEN_FIELD_DOC_URL_POSTFIX, docUrlPostfix);
		values.put(GEN_FIELD_DOC_FILE_NAME, docFileName);
		values.put(GEN_FIELD_ICON_URL_POSTFIX, iconUrlPostfix);
		values.put(GEN_FIELD_ICON_FILE_NAME, iconFileName);
		values.put(GEN_FIELD_DISCOVER_DETAILS_ID, discoverDetailsId);
		return values;
	}

	/**
	 * @return Table name
	 */
	public String Gen_tableName() {
		return GEN_TABLE_NAME;
	}

	/**
	 * ContentValues.getAsString returns null for a missing key, so any column absent from values
	 * clears its field. The cursor form does the opposite and leaves such fields unchanged.
	 */
	public void Gen_populate(ContentValues values) {
		docId = values.getAsString(GEN_FIELD_DOC_ID);
		name = values.getAsString(GEN_FIELD_NAME);
		bucketName = values.getAsString(GEN_FIELD_BUCKET_NAME);
		docUrlPostfix = values.getAsString(GEN_FIELD_DOC_URL_POSTFIX);
		docFileName = values.getAsString(GEN_FIELD_DOC_FILE_NAME);
		iconUrlPostfix = values.getAsString(GEN_FIELD_ICON_URL_POSTFIX);
		iconFileName = values.getAsString(GEN_FIELD_ICON_FILE_NAME);
		discoverDetailsId = values.getAsString(GEN_FIELD_DISCOVER_DETAILS_ID);
	}

	/**
	 * Populate values from cursor.
	 * 
	 * @param cursor
	 *            database cursor.
	 * @param gen_columns
	 *            columns retrieved with Gen_columnIndices.
	 */
	public void Gen_populate(final Cursor cursor, final int[] gen_columns) {
		// gen_columns must come from Gen_columnIndices on this same cursor, and the cursor must be
		// positioned on a row. Each helper leaves its field unchanged when the column is missing
		// or SQL NULL, so an object reused across rows keeps earlier values for such columns.
		populateDocId(cursor, gen_columns[GEN_ID_DOC_ID]);
		populateName(cursor, gen_columns[GEN_ID_NAME]);
		// Passes the whole array rather than one index; populateBucketName reads slot
		// GEN_ID_BUCKET_NAME (2) itself.
		populateBucketName(cursor, gen_columns);
		populateDocUrlPostfix(cursor, gen_columns[GEN_ID_DOC_URL_POSTFIX]);
		populateDocFileName(cursor, gen_columns[GEN_ID_DOC_FILE_NAME]);
		populateIconUrlPostfix(cursor, gen_columns[GEN_ID_ICON_URL_POSTFIX]);
		populateIconFileName(cursor, gen_columns[GEN_ID_ICON_FILE_NAME]);
		populateDiscoverDetailsId(cursor,
				gen_columns[GEN_ID_DISCOVER_DETAILS_ID]);
	}

	private void populateDiscoverDetailsId(final Cursor cursor, final int index) {
		// The index >= 0 check drops the -1 of a missing column before isNull is called with it.
		// Every populate helper below uses the same guard.
		if (index >= 0 && !cursor.isNull(index)) {
			discoverDetailsId = cursor.getString(index);
		}

	}

	private void populateIconFileName(final Cursor cursor, final int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			iconFileName = cursor.getString(index);
		}
	}

	private void populateIconUrlPostfix(final Cursor cursor, final int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			iconUrlPostfix = cursor.getString(index);
		}
	}

	private void populateDocFileName(final Cursor cursor, final int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			docFileName = cursor.getString(index);
		}
	}

	private void populateDocUrlPostfix(final Cursor cursor, final int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			docUrlPostfix = cursor.getString(index);
		}
	}

	private void populateBucketName(final Cursor cursor, final int gen_columns[]) {
		final int index = gen_columns[GEN_ID_BUCKET_NAME];
		if (index >= 0 && !cursor.isNull(index)) {
			bucketName = cursor.getString(index);
		}
	}

	private void populateName(final Cursor cursor, final int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			name = cursor.getString(index);
		}
	}

	private void populateDocId(final Cursor cursor, final int index) {
		if (index >= 0 && !cursor.isNull(index)) {
			docId = cursor.getString(index);
		}
	}

	public String getDocId() {
		return docId;
	}

	public void setDocId(String docId) {
		this.docId = docId;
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

	public String getDocUrlPostfix() {
		return docUrlPostfix;
	}

	public void setDocUrlPostfix(String docUrlPostfix) {
		this.docUrlPostfix = docUrlPostfix;
	}

	public String getDocFileName() {
		return docFileName;
	}

	public void setDocFileName(String docFileName) {
		this.docFileName = docFileName;
	}

	public String getIconUrlPostfix() {
		return iconUrlPostfix;
	}

	public void setIconUrlPostfix(String iconUrlPostfix) {
		this.iconUrlPostfix = iconUrlPostfix;
	}

	public String getIconFileName() {
		return iconFileName;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	public String getDiscoverDetailsId() {
		return discoverDetailsId;
	}

	public void setDiscoverDetailsId(String discoverDetailsId) {
		this.discoverDetailsId = discoverDetailsId;
	}

}

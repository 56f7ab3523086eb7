/*
 * Maps one weblink record between a DISCOVER_WEBLINK SQLite row, Android ContentValues, and JSON
 * read or written by Gson under the keys in the field annotations. Gen_columnIndices finds each
 * column's position in a Cursor once. Gen_populate(Cursor, int[]) then uses that array to copy a
 * row's non-null values into the fields. Gen_getValues and Gen_populate(ContentValues) convert the
 * same eight fields both ways. Each GEN_ID_ constant is a slot in the index array and each
 * GEN_FIELD_ constant is a column name, so the two sets must stay paired.
 */
package com.rensatia.adv.model.discover.discoverdetails;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscoverWeblinks extends ImplementationBase implements Serializable {
	/**
	 * A fixed value means Java serialization checks compatibility by field layout, not by a hash
	 * computed from the class.
	 */
	private static final long serialVersionUID = 1L;
	
// ----- GEN-BEGIN:LocalUnit
	public DiscoverWeblinks() {
		//Do Nothing
	}

	/**
	 * Column type plus a trailing comma, so "WEBLINK_NAME" + TEXT gives "WEBLINK_NAME TEXT,". The
	 * last column spells out " TEXT" with no comma because ")" follows it.
	 */
	public static final String TEXT = " TEXT,";

// ----- GEN-TABLE:Gen_tableName
	public static final String GEN_TABLE_NAME = "DISCOVER_WEBLINK";

	@Override
    public String Gen_tableName()
	{
		return GEN_TABLE_NAME;
	}

// ----- GEN-TABLE:Gen_create
	public static final String GEN_CREATE = 
		"CREATE TABLE " + GEN_TABLE_NAME +
			"(" +
			"WEBLINK_ID" + " TEXT primary key," +
			"WEBLINK_NAME" + TEXT +
			"WEBLINK_VALUE" + TEXT +
			"BUCKET_NAME" + TEXT +
			"WEBLINK_URL_POSTFIX" + TEXT +
			"ICON_URL_POSTFIX" + TEXT +
			"ICON_FILE_NAME" + TEXT +
			"DISCOVER_DETAILS_ID" + " TEXT" +
			")"
			;

// ----- GEN-TABLE:Gen_count
	public static final int GEN_COUNT = 8;

// ----- GEN-BEGIN:Gen_getter
	@Override
	public ContentValues Gen_getValues() { 
		// Keys are column names, so the order of the puts does not matter. A null field is put as
		// a null value and written as SQL NULL.
		ContentValues retval = new ContentValues();
		retval.put( GEN_FIELD_WEBLINK_ID, this.weblinkId);
		retval.put( GEN_FIELD_WEBLINK_NAME, this.weblinkName);
		retval.put( GEN_FIELD_BUCKET_NAME, this.bucketName);
		retval.put( GEN_FIELD_WEBLINK_URL_POSTFIX, this.weblinkUrlPostfix);
		retval.put( GEN_FIELD_WEBLINK_VALUE, this.weblinkValue);
		retval.put( GEN_FIELD_ICON_URL_POSTFIX, this.iconUrlPostfix);
		retval.put( GEN_FIELD_ICON_FILE_NAME, this.iconFileName);
		retval.put( GEN_FIELD_DISCOVER_DETAILS_ID, this.discoverDetailsId);
	return retval;
}

	/**
	 * The reverse of Gen_getValues: it overwrites every field, including ones already set, from
	 * value.
	 */
	@Override
    public void Gen_populate(ContentValues value) {
		// getAsString returns null for a missing key, so any column absent from value sets its
		// field to null.
		this.weblinkId = value.getAsString( GEN_FIELD_WEBLINK_ID);
		this.weblinkName = value.getAsString( GEN_FIELD_WEBLINK_NAME);
		this.bucketName = value.getAsString( GEN_FIELD_BUCKET_NAME);
		this.weblinkUrlPostfix = value.getAsString( GEN_FIELD_WEBLINK_URL_POSTFIX);
		this.weblinkValue = value.getAsString( GEN_FIELD_WEBLINK_VALUE);
		this.iconUrlPostfix = value.getAsString( GEN_FIELD_ICON_URL_POSTFIX);
		this.iconFileName = value.getAsString( GEN_FIELD_ICON_FILE_NAME);
		this.discoverDetailsId = value.getAsString( GEN_FIELD_DISCOVER_DETAILS_ID);
	}

// ----- GEN-BEGIN:Gen_field
	public static final String GEN_FIELD_WEBLINK_ID = "WEBLINK_ID"; //$NON-NLS-1$
	/**
	 * These names are shared by GEN_CREATE, ContentValues keys and Cursor lookups. A name that
	 * doesn't match the table gets -1 from getColumnIndex, and that field is then skipped on read.
	 */
	public static final String GEN_FIELD_WEBLINK_NAME = "WEBLINK_NAME"; //$NON-NLS-1$
	public static final String GEN_FIELD_BUCKET_NAME = "BUCKET_NAME"; //$NON-NLS-1$
	public static final String GEN_FIELD_WEBLINK_URL_POSTFIX = "WEBLINK_URL_POSTFIX"; //$NON-NLS-1$
	public static final String GEN_FIELD_WEBLINK_VALUE = "WEBLINK_VALUE"; //$NON-NLS-1$
	public static final String GEN_FIELD_ICON_URL_POSTFIX = "ICON_URL_POSTFIX"; //$NON-NLS-1$
	public static final String GEN_FIELD_ICON_FILE_NAME = "ICON_FILE_NAME"; //$NON-NLS-1$
	public static final String GEN_FIELD_DISCOVER_DETAILS_ID = "DISCOVER_DETAILS_ID"; //$NON-NLS-1$

// ----- GEN-BEGIN:Gen_Vars
	public static final int GEN_ID_WEBLINK_ID = 0;
	/**
	 * Each value from 0 to 7 is used once, so GEN_COUNT of 8 sizes the index array. The numbers do
	 * not follow GEN_CREATE's column order.
	 */
	public static final int GEN_ID_WEBLINK_NAME = 1;
	public static final int GEN_ID_BUCKET_NAME = 3;
	public static final int GEN_ID_WEBLINK_URL_POSTFIX = 4;
	/**
	 * Slot 2 holds the index of the WEBLINK_VALUE column, and populateWeblinkUrl stores that
	 * column in weblinkValue.
	 */
	public static final int GEN_ID_WEBLINK_URL = 2;
	public static final int GEN_ID_ICON_URL_POSTFIX = 5;
	public static final int GEN_ID_ICON_FILE_NAME = 6;
	public static final int GEN_ID_DISCOVER_DETAILS_ID = 7;

// ----- GEN-BEGIN:Gen_columnIndices
	@Override
    public int[] Gen_columnIndices(Cursor c)
	{
		// The array size must exceed the largest slot, 7, or an assignment below throws
		// ArrayIndexOutOfBoundsException.
		int[] retval = new int[GEN_COUNT];
		// getColumnIndex gives -1 for a column the query didn't select. For example, a query
		// selecting only WEBLINK_ID and WEBLINK_NAME leaves the other six slots at -1.
		retval[GEN_ID_WEBLINK_ID] = c.getColumnIndex( GEN_FIELD_WEBLINK_ID);
		retval[GEN_ID_WEBLINK_NAME] = c.getColumnIndex( GEN_FIELD_WEBLINK_NAME);
		retval[GEN_ID_BUCKET_NAME] = c.getColumnIndex( GEN_FIELD_BUCKET_NAME);
		retval[GEN_ID_WEBLINK_URL_POSTFIX] = c.getColumnIndex( GEN_FIELD_WEBLINK_URL_POSTFIX);
		retval[GEN_ID_WEBLINK_URL] = c.getColumnIndex( GEN_FIELD_WEBLINK_VALUE);
		retval[GEN_ID_ICON_URL_POSTFIX] = c.getColumnIndex( GEN_FIELD_ICON_URL_POSTFIX);
		retval[GEN_ID_ICON_FILE_NAME] = c.getColumnIndex( GEN_FIELD_ICON_FILE_NAME);
		retval[GEN_ID_DISCOVER_DETAILS_ID] = c.getColumnIndex( GEN_FIELD_DISCOVER_DETAILS_ID);
	return retval;
}

// ----- GEN-BEGIN:Gen_populate
	@Override
    public void Gen_populate(Cursor c, int[] columns)
	{
		// columns must come from Gen_columnIndices on a cursor with the same projection, and the
		// cursor must be positioned on a row. Each helper writes only when its column exists and
		// is not NULL; otherwise the field keeps its earlier value.
		populateWeblinkId(c, columns[GEN_ID_WEBLINK_ID]);
		populateWeblinkName(c, columns[GEN_ID_WEBLINK_NAME]);
		populateBucketName(c, columns[GEN_ID_BUCKET_NAME]);
		populateWeblinkUrlPostfix(c, columns[GEN_ID_WEBLINK_URL_POSTFIX]);
		populateWeblinkUrl(c, columns[GEN_ID_WEBLINK_URL]);
		populateIconUrlPostfix(c, columns[GEN_ID_ICON_URL_POSTFIX]);
		populateIconFileName(c, columns[GEN_ID_ICON_FILE_NAME]);
		populateDiscoverDetailsId(c, columns[GEN_ID_DISCOVER_DETAILS_ID]);
	}

// ----- GEN-BEGIN:local_variables
	@SerializedName("weblink_id")
	private String weblinkId;
	@SerializedName("weblink_name")
	private String weblinkName;
	@SerializedName("bucket_name")
	private String bucketName;
	@SerializedName("weblink_url_postfix")
	private String weblinkUrlPostfix;
	@SerializedName("icon_url_postfix")
	private String iconUrlPostfix;
	@SerializedName("icon_file_name")
	private String iconFileName;
	/**
	 * JSON key weblink_value. From a Cursor it is filled through the GEN_ID_WEBLINK_URL slot.
	 */
	@SerializedName("weblink_value")
	private String weblinkValue; 
	private String discoverDetailsId;
	
	
// ----- GEN-BEGIN:populate
	private void populateWeblinkId(Cursor c, int column)
	{
		// A negative index means the cursor lacks this column, so the field is left untouched.
		if( column >= 0)
		{
			// An SQL NULL keeps the current value instead of clearing it.
			if ( !c.isNull( column))
				this.weblinkId = c.getString( column);
		}
	}

	private void populateWeblinkName(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.weblinkName = c.getString( column);
		}
	}
	
	private void populateBucketName(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.bucketName = c.getString( column);
		}
	}
	
	private void populateWeblinkUrlPostfix(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.weblinkUrlPostfix = c.getString( column);
		}
	}
	
	/**
	 * Fills weblinkValue from the WEBLINK_VALUE column index held in slot GEN_ID_WEBLINK_URL.
	 */
	private void populateWeblinkUrl(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.weblinkValue = c.getString( column);
		}
	}
	
	private void populateIconUrlPostfix(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.iconUrlPostfix = c.getString( column);
		}
	}
	
	private void populateIconFileName(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.iconFileName = c.getString( column);
		}
	}
	/**
	 * A missing or NULL DISCOVER_DETAILS_ID column leaves discoverDetailsId as it was.
	 */
	private void populateDiscoverDetailsId(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.discoverDetailsId = c.getString( column);
		}
	}

	/**
	 * The accessors do no checks, so null or any string is stored as given.
	 */
	public String getWeblinkId() {
		return weblinkId;
	}

	public void setWeblinkId(String weblinkId) {
		this.weblinkId = weblinkId;
	}

	public String getWeblinkName() {
		return weblinkName;
	}

	public void setWeblinkName(String weblinkName) {
		this.weblinkName = weblinkName;
	}

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getWeblinkUrlPostfix() {
		return weblinkUrlPostfix;
	}

	public void setWeblinkUrlPostfix(String weblinkUrlPostfix) {
		this.weblinkUrlPostfix = weblinkUrlPostfix;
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

	/**
	 * weblinkValue is stored in the WEBLINK_VALUE column and under the weblink_value JSON key.
	 */
	public String getWeblinkValue() {
		return weblinkValue;
	}

	public void setWeblinkValue(String weblinkValue) {
		this.weblinkValue = weblinkValue;
	}

	public String getDiscoverDetailsId() {
		return discoverDetailsId;
	}

	/**
	 * The value set here becomes the DISCOVER_DETAILS_ID column of the row built by Gen_getValues.
	 */
	public void setDiscoverDetailsId(String discoverDetailsId) {
		this.discoverDetailsId = discoverDetailsId;
	}

	
}

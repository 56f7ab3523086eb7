/*
 * Maps one discover list entry between a DISCOVER_MAIN SQLite row, Android ContentValues, and JSON
 * read by Gson. Gen_columnIndices finds each column's position in a Cursor once.
 * Gen_populate(Cursor, int[]) uses that array to copy a row's non-null values into the fields.
 * Gen_getValues and Gen_populate(ContentValues) convert the same eight columns both ways.
 * childTabs, a nested list of the same type, appears only in JSON and toString and has no column,
 * so reading from the table never sets it.
 */
package com.rensatia.adv.model.discover.discoverlist;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class DiscoverListData extends ImplementationBase implements Serializable {

// ----- GEN-BEGIN:LocalUnit
	public DiscoverListData()
	{
		super();
	}

	/**
	 * Ends each text column with a separator, as in " TEXT,". INTEGER columns spell out "
	 * INTEGER,", and the last column, MAIN_TAB_ID, has no comma before ")".
	 */
	public static final String TEXT = " TEXT,";
	/**
	 * A fixed value means Java serialization checks compatibility by field layout rather than by a
	 * computed class hash.
	 */
	private static final long serialVersionUID = 1L;

// ----- GEN-BEGIN:Gen_tableName

	public static final String GEN_TABLE_NAME = "DISCOVER_MAIN";

	@Override
    public String Gen_tableName()
	{
		return GEN_TABLE_NAME;
	}

// ----- GEN-BEGIN:Gen_create
	public static final String GEN_CREATE = 
		"CREATE TABLE " + GEN_TABLE_NAME +
			"(" +
			"DISCOVER_MAIN_ID" + " INTEGER PRIMARY KEY NOT NULL," +
			"POSITION" + " INTEGER," +
			"NAME" + TEXT +
			"BUCKET_NAME" + TEXT +
			"ICON_URL_POSTFIX" + TEXT +
			"ICON_FILE_NAME" + TEXT +
			"HAS_CHILD" + " INTEGER," +
			"MAIN_TAB_ID" + " INTEGER " +
			")"
			;

// ----- GEN-BEGIN:Gen_count
	public static final int GEN_COUNT = 8;

// ----- GEN-BEGIN:Gen_getter
	@Override
	public ContentValues Gen_getValues() { 
		// position and hasChild are primitive ints, boxed with Integer.valueOf for put. tabId and
		// mainTabId go in as Strings to INTEGER columns, where SQLite's integer affinity stores
		// numeric text such as "12" as the integer 12.
		ContentValues retval = new ContentValues();
		retval.put( GEN_FIELD_DISCOVER_MAIN_ID, this.tabId);
		retval.put( GEN_FIELD_POSITION, Integer.valueOf( this.position));
		retval.put( GEN_FIELD_NAME, this.name);
		retval.put( GEN_FIELD_BUCKET_NAME, this.bucketName);
		retval.put( GEN_FIELD_ICON_URL_POSTFIX, this.iconUrlPostfix);
		retval.put( GEN_FIELD_ICON_FILE_NAME, this.iconFileName);
		retval.put( GEN_FIELD_HAS_CHILD, Integer.valueOf( this.hasChild));
		retval.put( GEN_FIELD_MAIN_TAB_ID, this.mainTabId);
	return retval;
}

	@Override
    public void Gen_populate(ContentValues value) {
		// value must hold POSITION and HAS_CHILD: getAsInteger returns null for a missing key, and
		// intValue() on that throws NullPointerException. Missing string keys just give null.
		this.tabId = value.getAsString( GEN_FIELD_DISCOVER_MAIN_ID);
		this.position = value.getAsInteger( GEN_FIELD_POSITION).intValue();
		this.name = value.getAsString( GEN_FIELD_NAME);
		this.bucketName = value.getAsString( GEN_FIELD_BUCKET_NAME);
		this.iconUrlPostfix = value.getAsString( GEN_FIELD_ICON_URL_POSTFIX);
		this.iconFileName = value.getAsString( GEN_FIELD_ICON_FILE_NAME);
		this.hasChild = value.getAsInteger( GEN_FIELD_HAS_CHILD).intValue();
		this.mainTabId = value.getAsString( GEN_FIELD_MAIN_TAB_ID);
	}

// ----- GEN-BEGIN:Gen_field
	public static final String GEN_FIELD_DISCOVER_MAIN_ID = "DISCOVER_MAIN_ID"; //$NON-NLS-1$
	/**
	 * These column names are shared by GEN_CREATE, ContentValues keys and Cursor lookups, and must
	 * match the table exactly.
	 */
	public static final String GEN_FIELD_POSITION = "POSITION"; //$NON-NLS-1$
	public static final String GEN_FIELD_NAME = "NAME"; //$NON-NLS-1$
	public static final String GEN_FIELD_BUCKET_NAME = "BUCKET_NAME"; //$NON-NLS-1$
	public static final String GEN_FIELD_ICON_URL_POSTFIX = "ICON_URL_POSTFIX"; //$NON-NLS-1$
	public static final String GEN_FIELD_ICON_FILE_NAME = "ICON_FILE_NAME"; //$NON-NLS-1$
	public static final String GEN_FIELD_HAS_CHILD = "HAS_CHILD"; //$NON-NLS-1$
	public static final String GEN_FIELD_MAIN_TAB_ID = "MAIN_TAB_ID"; //$NON-NLS-1$

// ----- GEN-BEGIN:Gen_Vars
	public static final int GEN_ID_DISCOVER_MAIN_ID = 0;
	/**
	 * Slots 0 to 7 follow GEN_CREATE's column order, one per column, so GEN_COUNT of 8 sizes the
	 * index array.
	 */
	public static final int GEN_ID_POSITION = 1;
	public static final int GEN_ID_NAME = 2;
	public static final int GEN_ID_BUCKET_NAME = 3;
	public static final int GEN_ID_ICON_URL_POSTFIX = 4;
	public static final int GEN_ID_ICON_FILE_NAME = 5;
	public static final int GEN_ID_HAS_CHILD = 6;
	public static final int GEN_ID_MAIN_TAB_ID = 7;

// ----- GEN-BEGIN:Gen_columnIndices
	@Override
    public int[] Gen_columnIndices(Cursor c)
	{
		// A column missing from the cursor's projection gets -1. For example, a query selecting
		// only NAME and POSITION leaves six slots at -1, and those fields are skipped when
		// populating.
		int[] retval = new int[GEN_COUNT];
		retval[GEN_ID_DISCOVER_MAIN_ID] = c.getColumnIndex( GEN_FIELD_DISCOVER_MAIN_ID);
		retval[GEN_ID_POSITION] = c.getColumnIndex( GEN_FIELD_POSITION);
		retval[GEN_ID_NAME] = c.getColumnIndex( GEN_FIELD_NAME);
		retval[GEN_ID_BUCKET_NAME] = c.getColumnIndex( GEN_FIELD_BUCKET_NAME);
		retval[GEN_ID_ICON_URL_POSTFIX] = c.getColumnIndex( GEN_FIELD_ICON_URL_POSTFIX);
		retval[GEN_ID_ICON_FILE_NAME] = c.getColumnIndex( GEN_FIELD_ICON_FILE_NAME);
		retval[GEN_ID_HAS_CHILD] = c.getColumnIndex( GEN_FIELD_HAS_CHILD);
		retval[GEN_ID_MAIN_TAB_ID] = c.getColumnIndex( GEN_FIELD_MAIN_TAB_ID);
	return retval;
}

// ----- GEN-BEGIN:Gen_populate
	@Override
    public void Gen_populate(Cursor c, int[] columns)
	{
		// columns must come from Gen_columnIndices on a cursor with the same projection,
		// positioned on a row. Fields whose column is missing or NULL keep their earlier values.
		populateTabId(c, columns[GEN_ID_DISCOVER_MAIN_ID]);
		populatePosition(c, columns[GEN_ID_POSITION]);
		populateName(c, columns[GEN_ID_NAME]);
		populateBucketName(c, columns[GEN_ID_BUCKET_NAME]);
		populateIconUrlPostfix(c, columns[GEN_ID_ICON_URL_POSTFIX]);
		populateIconFileName(c, columns[GEN_ID_ICON_FILE_NAME]);
		populateHasChild(c, columns[GEN_ID_HAS_CHILD]);
		populateMainTabId(c, columns[GEN_ID_MAIN_TAB_ID]);
	}

// ----- GEN-BEGIN:local_variables
	@SerializedName("tab_id")
	private String tabId;
	private int position;
	private String name;
	@SerializedName("bucket_name")
	private String bucketName;
	@SerializedName("icon_url_postfix")
	private String iconUrlPostfix;
	@SerializedName("icon_file_name")
	private String iconFileName;
	@SerializedName("has_child")
	private int hasChild;
	/**
	 * Filled only from the JSON key child_tabs. No column or ContentValues key holds it.
	 */
	@SerializedName("child_tabs")
	private List< DiscoverListData> childTabs;
	@SerializedName("main_tab_id")
	private String mainTabId;
	
// ----- GEN-BEGIN:populate
	private void populateTabId(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.tabId = c.getString( column);
		}
	}

	private void populatePosition(Cursor c, int column)
	{
		if( column >= 0)
		{
			// A missing or NULL column leaves position at its earlier value, which is 0 on a new
			// object.
			if ( !c.isNull( column))
				this.position = c.getInt( column);
		}
	}

	private void populateName(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.name = c.getString( column);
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
	private void populateHasChild(Cursor c, int column)
	{
		if( column >= 0)
		{
			// hasChild is stored as read. Nothing ties it to the size of childTabs, since each is
			// set independently.
			if ( !c.isNull( column))
				this.hasChild = c.getInt( column);
		}
	}
	private void populateMainTabId(Cursor c, int column)
	{
		if( column >= 0)
		{
			if ( !c.isNull( column))
				this.mainTabId = c.getString( column);
		}
	}
	public String getTabId() {
		return tabId;
	}
	public void setTabId(String tabId) {
		this.tabId = tabId;
	}
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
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
	public int getHasChild() {
		return hasChild;
	}
	public void setHasChild(int hasChild) {
		this.hasChild = hasChild;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public List< DiscoverListData> getChildTabs() {
		return childTabs;
	}
	public void setChildTabs(List< DiscoverListData> childTabs) {
		this.childTabs = childTabs;
	}
	
	
	public String getMainTabId()
	{
		return mainTabId;
	}
	public void setMainTabId(String mainTabId)
	{
		this.mainTabId = mainTabId;
	}
	/**
	 * childTabs prints through List.toString, which calls this method on each child, so nested
	 * tabs give a recursive string. A null list prints as "null".
	 */
	@Override
	public String toString() {
		return "DiscoverListData [tab_id=" + tabId + ", position=" + position
				+ ", name=" + name + ", bucket_name=" + bucketName
				+ ", icon_url_postfix=" + iconUrlPostfix + ", icon_file_name="
				+ iconFileName + ", has_child=" + hasChild + ", child_tabs="
				+ childTabs + ", main_tab_id=" + mainTabId + "]";
	}
	
}

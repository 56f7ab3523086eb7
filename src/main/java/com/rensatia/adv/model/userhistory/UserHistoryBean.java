/*
 * Maps a login-history row of first name, last name and username between the USERLOGINHISTORY
 * SQLite table and three fields, and the @SerializedName names let the same fields carry JSON.
 * Reading a row is two steps: Gen_columnIndices resolves each column's cursor position once, then
 * Gen_populate(Cursor, int[]) reads the current row using those positions. Gen_getValues and
 * Gen_populate(ContentValues) convert the fields to and from ContentValues keyed by the
 * GEN_FIELD_* names. The GEN_ID_* constants index slots in the positions array, and GEN_COUNT
 * sizes it.
 */
package com.rensatia.adv.model.userhistory;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserHistoryBean extends ImplementationBase implements Serializable{
	public static final String GEN_FIELD_FIRSTNAME = "FIRSTNAME";
	public static final String GEN_FIELD_LASTNAME = "LASTNAME";
	public static final String GEN_FIELD_USERNAME = "USERNAME";

	public static final String GEN_TABLE_NAME = "USERLOGINHISTORY";

	@SerializedName("gen_firstName")
	private String genFirstName;

	@SerializedName("gen_lastName")
	private String genLastName;

	@SerializedName("gen_username")
	private String genUsername;

	public String getFirstName() {
		return genFirstName;
	}

	public void setFirstName(String genFirstName) {
		this.genFirstName = genFirstName;
	}

	public String getLastName() {
		return genLastName;
	}

	public void setLastName(String genLastName) {
		this.genLastName = genLastName;
	}

	public String getUsername() {
		return genUsername;
	}

	public void setUsername(String genUsername) {
		this.genUsername = genUsername;
	}

	/**
	 * USERNAME is the primary key, so the table holds at most one row per username.
	 */
	public static final String GEN_CREATE =

			"CREATE TABLE USERLOGINHISTORY ("
					+ "FIRSTNAME TEXT,LASTNAME TEXT,USERNAME TEXT PRIMARY KEY"
					+ ")";

	/**
	 * These are slots in the array from Gen_columnIndices, not column positions in the table; each
	 * slot holds the cursor index found for its column.
	 */
	public static final int GEN_ID_FIRSTNAME = 0;
	public static final int GEN_ID_LASTNAME = 1;
	public static final int GEN_ID_USERNAME = 2;
	public static final int GEN_COUNT = 3;    // Number of columns

	public UserHistoryBean() {
	}

	@Override
	public ContentValues Gen_getValues() {

		ContentValues ret = new ContentValues();

		ret.put(GEN_FIELD_FIRSTNAME, genFirstName);
		ret.put(GEN_FIELD_LASTNAME, genLastName);
		ret.put(GEN_FIELD_USERNAME, genUsername);
		return ret;
	}

	@Override
	public int[] Gen_columnIndices(Cursor cursor) {

		// getColumnIndex returns -1 for a column the cursor lacks, and Gen_populate skips any slot
		// below zero.
		int[] ret = new int[GEN_COUNT];
		if ((ret[GEN_ID_FIRSTNAME] = cursor.getColumnIndex(GEN_FIELD_FIRSTNAME)) == -1) {
			ret[GEN_ID_FIRSTNAME] = cursor.getColumnIndex(GEN_FIELD_FIRSTNAME);
		}
		ret[GEN_ID_LASTNAME] = cursor.getColumnIndex(GEN_FIELD_LASTNAME);
		ret[GEN_ID_USERNAME] = cursor.getColumnIndex(GEN_FIELD_USERNAME);

		return ret;
	}

	@Override
	public void Gen_populate(Cursor cursor, int[] indices) {

		int val;

		// A missing or SQL NULL column leaves the field's previous value in place rather than
		// clearing it.
		if ((val = indices[GEN_ID_FIRSTNAME]) >= 0 && !cursor.isNull(val)) {
			genFirstName = cursor.getString(indices[GEN_ID_FIRSTNAME]);
		}
		if ((val = indices[GEN_ID_LASTNAME]) >= 0 && !cursor.isNull(val)) {
			genLastName = cursor.getString(indices[GEN_ID_LASTNAME]);
		}
		if ((val = indices[GEN_ID_USERNAME]) >= 0 && !cursor.isNull(val)) {
			genUsername = cursor.getString(indices[GEN_ID_USERNAME]);
		}
	}

	@Override
	public void Gen_populate(ContentValues values) {

		// A key absent from values sets its field to null, since getAsString returns null for
		// missing keys.
		genFirstName = values.getAsString(GEN_FIELD_FIRSTNAME);
		genLastName = values.getAsString(GEN_FIELD_LASTNAME);
		genUsername = values.getAsString(GEN_FIELD_USERNAME);
	}

	@Override
	public String Gen_tableName() {

		return GEN_TABLE_NAME;
	}
}

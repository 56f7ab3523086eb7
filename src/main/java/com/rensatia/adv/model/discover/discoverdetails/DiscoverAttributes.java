/*
 * Holds one attribute key with its list of values for a discover item, read from JSON by Gson and
 * stored as a DISCOVER_ATTRIBUTES row through the Gen_ methods of ImplementationBase. In the
 * database the value list exists only as the comma-separated string, and no Gen_ method touches
 * attValue. A row is read by calling Gen_columnIndices once for the cursor, then Gen_populate with
 * that array for each row. The class is also the length-based Comparator that
 * getCommaSeperatedValues sorts with.
 */
package com.rensatia.adv.model.discover.discoverdetails;

import android.content.ContentValues;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.util.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import utils.CommonValidationsUtils;

public class DiscoverAttributes extends ImplementationBase implements
		Serializable, Comparator<String> {

	private static final long serialVersionUID = -6394316808562222060L;
	public static final String GEN_TABLE_NAME = "DISCOVER_ATTRIBUTES";
	public static final String GEN_FIELD_DISCOVER_ATT_ID = "DISCOVER_ATT_ID";
	public static final String GEN_FIELD_ATTRIBUTES_KEY = "ATTRIBUTES_KEY";
	public static final String GEN_FIELD_ATTRIBUTES_VALUE = "DISCOVER_ATTRIBUTES_VALUE";
	public static final String GEN_FIELD_DISCOVER_DETAILS_ID = "DISCOVER_DETAILS_ID";
	public static final String GEN_FIELD_ATTRIBUTES_POSITION = "DISCOVER_ATTRIBUTES_POSITION";
	/**
	 * The first column, DISCOVER_ATTRIBUTES, is the primary key; the five GEN_FIELD_ columns after
	 * it are the only ones the Gen_ methods read or write.
	 */
	public static final String GEN_CREATE = "CREATE TABLE DISCOVER_ATTRIBUTES(DISCOVER_ATTRIBUTES TEXT primary key,DISCOVER_ATT_ID TEXT,ATTRIBUTES_KEY TEXT,DISCOVER_ATTRIBUTES_VALUE TEXT,DISCOVER_DETAILS_ID TEXT,DISCOVER_ATTRIBUTES_POSITION TEXT)";

	public static final String TEXT = " TEXT,";

	public static final int GEN_COUNT = 5;
	public static final int GEN_ID_DISCOVER_ATT_ID = 0;
	public static final int GEN_ID_ATTRIBUTES_KEY = 1;
	public static final int GEN_ID_ATTRIBUTES_VALUE = 2;
	public static final int GEN_ID_DISCOVER_DETAILS_ID = 3;
	public static final int GEN_ID_ATTRIBUTES_POSITION = 4;

	@SerializedName("discover_att_id")
	private String discoverAttId; // discover_att_id

	@SerializedName("att_key")
	private String attKey; // att_key

	@SerializedName("att_value")
	private List<String> attValue; // att_value

	/**
	 * Persisted form of attValue, written to and read from the DISCOVER_ATTRIBUTES_VALUE column.
	 */
	private String commaSeperatedValues;

	private String discoverDetailsId;

	private String position;

	@Override
	public String Gen_tableName() {
		return GEN_TABLE_NAME;
	}

	@Override
	public int[] Gen_columnIndices(android.database.Cursor c) {
		// Cursor.getColumnIndex returns -1 for a column the cursor lacks, and the populate helpers
		// skip any negative index.
		int[] result = new int[GEN_COUNT];
		result[GEN_ID_DISCOVER_ATT_ID] = c.getColumnIndex(GEN_FIELD_DISCOVER_ATT_ID);
		result[GEN_ID_ATTRIBUTES_KEY] = c.getColumnIndex(GEN_FIELD_ATTRIBUTES_KEY);
		result[GEN_ID_ATTRIBUTES_VALUE] = c.getColumnIndex(GEN_FIELD_ATTRIBUTES_VALUE);
		result[GEN_ID_DISCOVER_DETAILS_ID] = c.getColumnIndex(GEN_FIELD_DISCOVER_DETAILS_ID);
		result[GEN_ID_ATTRIBUTES_POSITION] = c.getColumnIndex(GEN_FIELD_ATTRIBUTES_POSITION);
		return result;
	}

	@Override
	public ContentValues Gen_getValues() {
		ContentValues _result = new ContentValues();
		_result.put(GEN_FIELD_DISCOVER_ATT_ID,  discoverAttId);
		_result.put(GEN_FIELD_ATTRIBUTES_KEY,  attKey);
		// Writes the field, not getCommaSeperatedValues, so a value list that was never turned
		// into a string is stored as null.
		_result.put(GEN_FIELD_ATTRIBUTES_VALUE,  commaSeperatedValues);
		_result.put(GEN_FIELD_DISCOVER_DETAILS_ID,  discoverDetailsId);
		_result.put(GEN_FIELD_ATTRIBUTES_POSITION,  position);
		return _result;
	}
	
	@Override
	public void Gen_populate(ContentValues values) {
		// ContentValues.getAsString gives null for an absent key, so unlike the cursor path this
		// overwrites every field, clearing those missing from values.
		discoverAttId =  values.getAsString(GEN_FIELD_DISCOVER_ATT_ID);
		attKey =  values.getAsString(GEN_FIELD_ATTRIBUTES_KEY);
		commaSeperatedValues =  values.getAsString(GEN_FIELD_ATTRIBUTES_VALUE);
		discoverDetailsId =  values.getAsString(GEN_FIELD_DISCOVER_DETAILS_ID);
		position =  values.getAsString(GEN_FIELD_ATTRIBUTES_POSITION);
	}

	@Override
	public void Gen_populate(android.database.Cursor c, int[] indices) {
		// Each helper assigns only for a non-negative index and a non-NULL cell, so a missing
		// column or NULL cell leaves the field's earlier value in place.
		populateAttId(c, indices[GEN_ID_DISCOVER_ATT_ID]);
		populateAttKey(c, indices[GEN_ID_ATTRIBUTES_KEY]);
		populateCommaSeparatedValues(c, indices[GEN_ID_ATTRIBUTES_VALUE]);
		populateDiscoverDetailsId(c, indices[GEN_ID_DISCOVER_DETAILS_ID]);
		populatePosition(c, indices[GEN_ID_ATTRIBUTES_POSITION]);
	}
	
	private void populatePosition(android.database.Cursor c, int index) {
		if((index >= 0) && !c.isNull(index)) {
			this.position = c.getString(index);
		}
	}

	private void populateDiscoverDetailsId(android.database.Cursor c, int index) {
		if((index >= 0) && !c.isNull(index)) {
			this.discoverDetailsId = c.getString(index);
		}		
	}

	private void populateCommaSeparatedValues(android.database.Cursor c, int index) {
		if((index >= 0) && !c.isNull(index)) {
			this.commaSeperatedValues = c.getString(index);
		}
	}

	private void populateAttKey(android.database.Cursor c, int index) {
		if((index >= 0) && !c.isNull(index)) {
			this.attKey = c.getString(index);
		}
	}

	private void populateAttId(android.database.Cursor c, int index) {
		if((index >= 0) && !c.isNull(index)) {
			this.discoverAttId = c.getString(index);
		}
	}

	public String getDiscoverAttId() {
		return discoverAttId;
	}

	public void setDiscoverAttId(String discoverAttId) {
		this.discoverAttId = discoverAttId;
	}

	public String getAttKey() {
		return attKey;
	}

	public void setAttKey(String attKey) {
		this.attKey = attKey;
	}

	public List<String> getAttValue() {
		return attValue;
	}

	public void setAttValue(List<String> attValue) {
		this.attValue = attValue;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCommaSeperatedValues() {
		// The stored string is returned when CommonValidationsUtils.isEmpty reports it non-empty;
		// otherwise a string is derived from attValue and not saved back to the field.
		if(CommonValidationsUtils.isEmpty(commaSeperatedValues)) {
			// List.toString gives the "[a, b]" form; the next lines strip quote characters and
			// both brackets, so a value that itself contains a comma is split into two below.
			String values = getAttValue().toString();
			values = values.replace("\"", "");
			values = values.replace("[", "");
			values = values.replace("]", "");
			String[] splitValues = values.split(",");
			// With at most one piece the string is returned unsorted: an empty list becomes "" and
			// ["x"] becomes "x".
			if(splitValues != null && splitValues.length > 1) {
				List<String> sortedCommaSeperatedValues = Arrays.asList(splitValues);
				// Sorting happens before trimming, so the space after each comma counts: ["abc",
				// "d"] becomes "abc, d", splits into "abc" and " d" of lengths 3 and 2, and sorts
				// to " d", "abc".
				Collections.sort(sortedCommaSeperatedValues, this);
				values = "";
				for(int i = 0; i < sortedCommaSeperatedValues.size(); i++) {
					values = values + ", " + sortedCommaSeperatedValues.get(i).trim();
				}
				// Drops only the leading comma, so the result keeps a leading space: the example
				// above ends as " d, abc".
				values = values.substring(1);
			}
			return values;
		} else {
			return commaSeperatedValues;
		}
	}

	public void setCommaSeperatedValues(String commaSeperatedValues) {
		this.commaSeperatedValues = commaSeperatedValues;
	}

	public String getDiscoverDetailsId() {
		return discoverDetailsId;
	}

	public void setDiscoverDetailsId(String discoverDetailsId) {
		this.discoverDetailsId = discoverDetailsId;
	}

	@Override
	public String toString() {
		return "DiscoverAttributes [discover_att_id=" + discoverAttId
				+ ", att_key=" + attKey + ", att_value=" + attValue
				+ ", commaSeperatedValues=" + commaSeperatedValues
				+ ", discoverDetailsId=" + discoverDetailsId + ", position="
				+ position + "]";
	}

	@Override
	public int compare(String value1, String value2) {
		// Lengths are taken after StringUtils.setDefaultValueIfEmpty, so an empty value is
		// measured as whatever that default is.
		String value01 = StringUtils.setDefaultValueIfEmpty(value1);
		String value02 = StringUtils.setDefaultValueIfEmpty(value2);
		 // Shorter strings sort first and equal lengths return 0; Collections.sort is stable, so
		 // values of equal length keep their original order.
		 if(value01.length() < value02.length()){
		    return -1;
		  }else if(value01.length() > value02.length()){
		      return 1;
		  }else{
		    return 0;
		  }
	}

}

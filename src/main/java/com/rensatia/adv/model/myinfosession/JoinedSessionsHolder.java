/*
 * Row model for the MY_INFO_SESSION table, filled by Gson from a joined-sessions reply and moved
 * to and from SQLite through ContentValues and Cursor. It has four columns of its own, followed by
 * seven columns shared with InfoSessionBaseModel, from NID to COUNTRY. Gen_columnIndices builds
 * the index array that Gen_populate(Cursor, int[]) consumes. That method first registers the
 * base-field positions, then lets the base class fill the shared fields before reading its own.
 */
package com.rensatia.adv.model.myinfosession;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.infosession.InfoSessionBaseModel;

public class JoinedSessionsHolder extends InfoSessionBaseModel {

    private String id;
    @SerializedName("prospect_id")
    private String prospectId;
    @SerializedName("event_id")
    private String eventId;
    @SerializedName("joined_time")
    private String joinedTime;

    public static final String GEN_TABLE_NAME = "MY_INFO_SESSION";

    public static final String GEN_FIELD_ID = "ID";
    public static final String GEN_FIELD_PROSPECT_ID = "PROSPECT_ID";
    public static final String GEN_FIELD_EVENT_ID = "EVENT_ID";
    public static final String GEN_FIELD_JOINED_TIME = "JOINED_TIME";

    /**
     * ID is the primary key, so two rows with the same ID cannot both be stored. Its own columns
     * come first in the same order as the GEN_ID constants.
     */
    public static final String GEN_CREATE = "CREATE TABLE " + GEN_TABLE_NAME + "("
	    + GEN_FIELD_ID + " TEXT PRIMARY KEY  NOT NULL,"
	    + GEN_FIELD_EVENT_ID + " TEXT,"
	    + GEN_FIELD_PROSPECT_ID + " TEXT,"
	    + GEN_FIELD_JOINED_TIME + " TEXT,"
	    + "NID TEXT,"
	    + "UID TEXT,"
	    + "NAME TEXT,"
	    + "CITY TEXT,"
	    + "ZIP TEXT,"
	    + "STATE TEXT,"
	    + "COUNTRY TEXT)";

    /**
     * Slot numbers in the index array: ID is 0, EVENT_ID 1, PROSPECT_ID 2 and JOINED_TIME 3. The
     * base columns take slots 4 to 10, so GEN_COUNT is 3 + 8 = 11.
     */
    public static final int GEN_ID_ID = 0;
    public static final int GEN_ID_EVENT_ID = GEN_ID_ID + 1;
    public static final int GEN_ID_PROSPECT_ID = GEN_ID_EVENT_ID + 1;
    public static final int GEN_ID_JOINED_TIME = GEN_ID_PROSPECT_ID + 1;

    // own columns plus the seven common columns of the base model
    public static final int GEN_COUNT = GEN_ID_JOINED_TIME + 8;

    @Override
    public int[] Gen_columnIndices(Cursor cursor) {
	// getColumnIndex gives -1 for a column the cursor lacks, and the populate method skips those
	// slots.
	int[] result = new int[GEN_COUNT];

	result[GEN_ID_ID] = cursor.getColumnIndex(GEN_FIELD_ID);
	result[GEN_ID_EVENT_ID] = cursor.getColumnIndex(GEN_FIELD_EVENT_ID);
	result[GEN_ID_PROSPECT_ID] = cursor
		.getColumnIndex(GEN_FIELD_PROSPECT_ID);
	result[GEN_ID_JOINED_TIME] = cursor
		.getColumnIndex(GEN_FIELD_JOINED_TIME);

	// These slots must match the positions that setIndicesForBaseFields registers, which run from
	// JOINED_TIME + 1 to JOINED_TIME + 7.
	result[GEN_ID_JOINED_TIME + 1] = cursor.getColumnIndex("NID");
	result[GEN_ID_JOINED_TIME + 2] = cursor.getColumnIndex("UID");
	result[GEN_ID_JOINED_TIME + 3] = cursor.getColumnIndex("NAME");
	result[GEN_ID_JOINED_TIME + 4] = cursor.getColumnIndex("CITY");
	result[GEN_ID_JOINED_TIME + 5] = cursor.getColumnIndex("ZIP");
	result[GEN_ID_JOINED_TIME + 6] = cursor.getColumnIndex("STATE");
	result[GEN_ID_JOINED_TIME + 7] = cursor.getColumnIndex("COUNTRY");

	return result;
    }

    @Override
    public ContentValues Gen_getValues() {
	// Keys equal the column names in GEN_CREATE, so the map can be written to the table as it is;
	// null fields go in as null values.
	ContentValues result = new ContentValues();
	result.put(GEN_FIELD_ID, id);
	result.put(GEN_FIELD_EVENT_ID, eventId);
	result.put(GEN_FIELD_PROSPECT_ID, prospectId);
	result.put(GEN_FIELD_JOINED_TIME, joinedTime);
	result.put("NID", getNid());
	result.put("UID", getUid());
	result.put("NAME", getName());
	result.put("CITY", getCity());
	result.put("ZIP", getZip());
	result.put("STATE", getState());
	result.put("COUNTRY", getCountry());

	return result;
    }

    @Override
    public void Gen_populate(ContentValues values) {
	// getAsString gives null for a missing key, so every field is overwritten, including those
	// absent from the map.
	id = values.getAsString(GEN_FIELD_ID);
	eventId = values.getAsString(GEN_FIELD_EVENT_ID);
	prospectId = values.getAsString(GEN_FIELD_PROSPECT_ID);
	joinedTime = values.getAsString(GEN_FIELD_JOINED_TIME);
	setNid(values.getAsString("NID"));
	setUid(values.getAsString("UID"));
	setName(values.getAsString("NAME"));
	setCity(values.getAsString("CITY"));
	setZip(values.getAsString("ZIP"));
	setState(values.getAsString("STATE"));
	setCountry(values.getAsString("COUNTRY"));
    }

    @Override
    public void Gen_populate(Cursor cursor, int[] indices) {
	// Registers the base positions before populateCommonFields runs with the same indices array.
	setIndicesForBaseFields();
	super.populateCommonFields(cursor, indices);

	// Each own field is set only when its column exists and is non-NULL; otherwise the current
	// value is kept.
	if (indices[GEN_ID_ID] >= 0
		&& !cursor.isNull(indices[GEN_ID_ID])) {
	    id = cursor.getString(indices[GEN_ID_ID]);
	}
	if (indices[GEN_ID_EVENT_ID] >= 0
		&& !cursor.isNull(indices[GEN_ID_EVENT_ID])) {
	    eventId = cursor.getString(indices[GEN_ID_EVENT_ID]);
	}
	if (indices[GEN_ID_PROSPECT_ID] >= 0
		&& !cursor.isNull(indices[GEN_ID_PROSPECT_ID])) {
	    prospectId = cursor.getString(indices[GEN_ID_PROSPECT_ID]);
	}
	if (indices[GEN_ID_JOINED_TIME] >= 0
		&& !cursor.isNull(indices[GEN_ID_JOINED_TIME])) {
	    joinedTime = cursor.getString(indices[GEN_ID_JOINED_TIME]);
	}
    }

    // positions of the common base-model columns within this table
    private void setIndicesForBaseFields() {
	setGenIdNid(GEN_ID_JOINED_TIME + 1);
	setGenIdUid(GEN_ID_JOINED_TIME + 2);
	setGenIdName(GEN_ID_JOINED_TIME + 3);
	setGenIdCity(GEN_ID_JOINED_TIME + 4);
	setGenIdZip(GEN_ID_JOINED_TIME + 5);
	setGenIdState(GEN_ID_JOINED_TIME + 6);
	setGenIdCountry(GEN_ID_JOINED_TIME + 7);
    }

    @Override
    public String Gen_tableName() {
	// Also the table name used by GEN_CREATE.
	return GEN_TABLE_NAME;
    }

    public String getId() {
	return id;
    }

    public void setId(String id) {
	this.id = id;
    }

    public String getProspectId() {
	return prospectId;
    }

    public void setProspectId(String prospectId) {
	this.prospectId = prospectId;
    }

    public String getEventId() {
	return eventId;
    }

    public void setEventId(String eventId) {
	this.eventId = eventId;
    }

    public String getJoinedTime() {
	return joinedTime;
    }

    public void setJoinedTime(String joinedTime) {
	this.joinedTime = joinedTime;
    }

    @Override
    public String toString() {
	// Includes the inherited location fields through their getters.
	return "JoinedSessionsHolder [id=" + id + ", prospect_id="
		+ prospectId + ", event_id=" + eventId + ", joined_time="
		+ joinedTime + ", nid=" + getNid() + ", uid=" + getUid() + ", name="
		+ getName() + ", city=" + getCity() + ", zip=" + getZip() + ", state="
		+ getState() + ", country=" + getCountry() + "]";
    }

}

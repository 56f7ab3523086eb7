/*
 * Models one speaker session row that moves between JSON, ContentValues and the SPEAKER_SESSION
 * table, and also serves as a Comparator that orders sessions by start date. Gen_columnIndices
 * maps column names to slots, and Gen_populate reads cursor values through those slots.
 * Gen_getValues and the ContentValues Gen_populate write and read the five text columns. The
 * integer id is handled apart from the others: it is read only by setSessionFromCursor and is
 * never written out.
 */
package com.rensatia.adv.model.speakers;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.util.validation.CommonValidationsUtils;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class SpeakerListData extends ImplementationBase implements Comparator<SpeakerListData>, Serializable {
    public static final String GEN_TABLE_NAME = "SPEAKER_SESSION";
    /**
     * ID is an autoincrement integer key, so NID is not unique here and the same NID may appear in
     * several rows.
     */
    public static final String GEN_CREATE = "CREATE TABLE " + GEN_TABLE_NAME + "(" + "ID INTEGER PRIMARY KEY AUTOINCREMENT," + "NID TEXT," + "UID TEXT," + "FIRST_NAME TEXT,"
            + "START_DATE TEXT," + "LAST_NAME TEXT " + ")";
    public static final int GEN_COUNT = 6;
    public static final String GEN_FIELD_ID = "ID";
    /**
     * GEN_ID values are slots in the Gen_columnIndices array, not cursor column numbers.
     */
    public static final int GEN_ID_ID = 0;
    public static final String GEN_FIELD_NID = "NID";
    public static final int GEN_ID_NID = 1;
    public static final String GEN_FIELD_UID = "UID";
    public static final int GEN_ID_UID = 2;
    public static final String GEN_FIELD_FIRST_NAME = "FIRST_NAME";
    public static final int GEN_ID_FIRST_NAME = 3;
    public static final String GEN_FIELD_START_DATE = "START_DATE";
    public static final int GEN_ID_START_DATE = 4;
    public static final String GEN_FIELD_LAST_NAME = "LAST_NAME";
    public static final int GEN_ID_LAST_NAME = 5;
    private int id;

    /**
     * The JSON key eid binds to nid and member_id binds to uid, so the Java names differ from the
     * wire names.
     */
    @SerializedName(value = "eid")
    private String nid;

    @SerializedName(value = "member_id")
    private String uid;

    @SerializedName(value = "first_name")
    private String firstName;

    @SerializedName(value = "start_date")
    private String startDate;

    @SerializedName(value = "last_name")
    private String lastName;

    /**
     * Reads all six columns by name from the cursor's current row; this is the only path here that
     * sets id from the database.
     */
    public void setSessionFromCursor(Cursor cursor) {
        setId(cursor.getInt(cursor.getColumnIndex("ID")));
        setNid(cursor.getString(cursor.getColumnIndex("NID")));
        setUid(cursor.getString(cursor.getColumnIndex("UID")));
        setFirstName(cursor.getString(cursor.getColumnIndex("FIRST_NAME")));
        setStartDate(cursor.getString(cursor.getColumnIndex("START_DATE")));
        setLastName(cursor.getString(cursor.getColumnIndex(("LAST_NAME"))));
    }

    @Override
    public String Gen_tableName() {
        return GEN_TABLE_NAME;
    }

    @Override
    public int[] Gen_columnIndices(Cursor aCursor) {
        // The ID slot is fixed at 0 rather than looked up, and Gen_populate never reads that slot.
        return new int[] { 0, aCursor.getColumnIndex("NID"), aCursor.getColumnIndex("UID"), aCursor.getColumnIndex("FIRST_NAME"), aCursor.getColumnIndex("START_DATE"),
                aCursor.getColumnIndex("LAST_NAME") };
    }

    @Override
    public ContentValues Gen_getValues() {
        // ID is left out of the values, so on insert SQLite assigns it.
        ContentValues aValues = new ContentValues();

        aValues.put("NID", nid);
        aValues.put("UID", uid);
        aValues.put("FIRST_NAME", firstName);
        aValues.put("START_DATE", startDate);
        aValues.put("LAST_NAME", lastName);
        return ( aValues );
    }

    @Override
    public void Gen_populate(ContentValues aValues) {
        // A key that is not present gives a null field; id is not touched.
        nid = aValues.getAsString("NID");
        uid = aValues.getAsString("UID");
        firstName = aValues.getAsString("FIRST_NAME");
        startDate = aValues.getAsString("START_DATE");
        lastName = aValues.getAsString("LAST_NAME");
    }

    @Override
    public void Gen_populate(Cursor aCursor, int[] aPos) {
        // Starts at slot 1, so id keeps whatever value the object already had.
        populateNid(aCursor, aPos[GEN_ID_NID]);
        populateUid(aCursor, aPos[GEN_ID_UID]);
        populateFirstName(aCursor, aPos[GEN_ID_FIRST_NAME]);
        populateStartDate(aCursor, aPos[GEN_ID_START_DATE]);
        populateLastName(aCursor, aPos[GEN_ID_LAST_NAME]);
    }

    /**
     * A negative slot (column missing) or a SQL NULL leaves the field unchanged; the same rule
     * holds in each populate helper below.
     */
    private void populateLastName(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            lastName = aCursor.getString(pos);
        }
    }

    private void populateStartDate(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            startDate = aCursor.getString(pos);
        }
    }

    private void populateFirstName(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            firstName = aCursor.getString(pos);
        }
    }

    private void populateUid(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            uid = aCursor.getString(pos);
        }
    }

    private void populateNid(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            nid = aCursor.getString(pos);
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "SpeakerListData [id=" + id + ", nid=" + nid + ", uid=" + uid + ", first_name=" + firstName + ", start_date=" + startDate + ", last_name=" + lastName + "]";
    }

    /**
     * Orders by start date, earliest first. Equal dates give 0. Both dates must parse, because a
     * null Date would throw on after().
     */
    @Override
    public int compare(SpeakerListData form, SpeakerListData to) {

        // The instance the comparator is called on plays no part; only the two arguments' dates
        // are used, so any instance can be handed to a sort.
        Date dtToCompare = CommonValidationsUtils.convertStringToDate(to.getStartDate());
        Date dtformCompare = CommonValidationsUtils.convertStringToDate(form.getStartDate());

        // Example: if form's date falls a day after to's, after is true and 1 comes back, so a
        // sort puts to ahead of form.
        if (dtformCompare.after(dtToCompare)) {
            return 1;
        } else if (dtformCompare.before(dtToCompare)) {
            return -1;
        } else {
            return 0;
        }

    }
}

/*
 * Maps a prospect-sharing record between JSON, through Gson keys on its four String fields, and a
 * row of the PROSPECT_SHARED SQLite table, through the ImplementationBase Gen_ methods.
 * Gen_getValues turns the fields into ContentValues for writing, Gen_columnIndices looks up each
 * column's cursor position, and Gen_populate reads a row back using those positions. The GEN_ID
 * constants index that positions array and the GEN_FIELD strings match the column names.
 */
package com.rensatia.adv.model.prospectslistmodels;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

public class LtdPAProspectShard extends ImplementationBase {

    @SerializedName("pid") private String mPid;

    public String getPid() {
        return mPid;
    }

    public void setPid(String mPid) {
        this.mPid = mPid;
    }

    @SerializedName("member_id") private String mMemberId;

    public String getMemberId() {
        return mMemberId;
    }

    public void setMemberId(String mMemberId) {
        this.mMemberId = mMemberId;
    }

    @SerializedName("first_name") private String mFirstName;

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    @SerializedName("last_name") private String mLastName;

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    /**
     * Number of persisted columns; equals the length of the array Gen_columnIndices returns.
     */
    public static final int GEN_COUNT = 4;

    public static final int GEN_ID_PID = 0;

    public static final String GEN_FIELD_PID = "PID";

    public static final int GEN_ID_MEMBERID = 1;

    public static final String GEN_FIELD_MEMBERID = "MEMBERID";

    public static final int GEN_ID_FIRSTNAME = 2;

    public static final String GEN_FIELD_FIRSTNAME = "FIRSTNAME";

    public static final int GEN_ID_LASTNAME = 3;

    public static final String GEN_FIELD_LASTNAME = "LASTNAME";

    /**
     * Puts all four fields under their column names; a null field is written as an explicit null,
     * so a null PID or MEMBERID would be rejected by the NOT NULL constraints in GEN_CREATE.
     */
    public ContentValues Gen_getValues() {
        ContentValues values = new ContentValues();
        values.put("PID",mPid);
        values.put("MEMBERID",mMemberId);
        values.put("FIRSTNAME",mFirstName);
        values.put("LASTNAME",mLastName);
        return values;
    }

    public static final String GEN_TABLE_NAME = "PROSPECT_SHARED";

    @Override
    public String Gen_tableName() {
        return GEN_TABLE_NAME;
    }

    /**
     * PID and MEMBERID together form the key, so a pid can appear once per member id and a second
     * row repeating both values collides.
     */
    public static final String GEN_CREATE = "CREATE TABLE "+GEN_TABLE_NAME+" ("+
        "PID TEXT NOT NULL,"+
        "MEMBERID TEXT NOT NULL,"+
        "FIRSTNAME TEXT,"+
        "LASTNAME TEXT,"+
        "PRIMARY KEY (PID, MEMBERID))";

    /**
     * Order here must match the GEN_ID constants used in Gen_populate; getColumnIndex gives -1
     * for a missing column.
     */
    public int[] Gen_columnIndices(Cursor c) {
        return new int[] {
        c.getColumnIndex("PID"),
        c.getColumnIndex("MEMBERID"),
        c.getColumnIndex("FIRSTNAME"),
        c.getColumnIndex("LASTNAME")};
    }

    /**
     * Each field is set only when its column exists (index not -1) and holds no SQL NULL;
     * otherwise the field keeps its earlier value. For example, indices {0, 1, -1, -1} change only
     * mPid and mMemberId.
     */
    public void Gen_populate(Cursor cursor, int[] columnIndices) {
        if (columnIndices[GEN_ID_PID]>=0 && !cursor.isNull(columnIndices[GEN_ID_PID])) mPid=cursor.getString(columnIndices[GEN_ID_PID]);
        if (columnIndices[GEN_ID_MEMBERID]>=0 && !cursor.isNull(columnIndices[GEN_ID_MEMBERID])) mMemberId=cursor.getString(columnIndices[GEN_ID_MEMBERID]);
        if (columnIndices[GEN_ID_FIRSTNAME]>=0 && !cursor.isNull(columnIndices[GEN_ID_FIRSTNAME])) mFirstName=cursor.getString(columnIndices[GEN_ID_FIRSTNAME]);
        if (columnIndices[GEN_ID_LASTNAME]>=0 && !cursor.isNull(columnIndices[GEN_ID_LASTNAME])) mLastName=cursor.getString(columnIndices[GEN_ID_LASTNAME]);
    }

    /**
     * Overwrites all four fields; getAsString returns null for a missing key, so an absent column
     * clears its field, unlike the cursor form.
     */
    public void Gen_populate(ContentValues values) {
        mPid=values.getAsString("PID");
        mMemberId=values.getAsString("MEMBERID");
        mFirstName=values.getAsString("FIRSTNAME");
        mLastName=values.getAsString("LASTNAME");
    }

}

/*
 * Plain data holder for one prospect's tab values, stored as one row of the PROSPECT_TABS table
 * and also read from JSON through its SerializedName keys. Data moves between object and row in
 * three ways: Gen_getValues builds a ContentValues row for writing, Gen_columnIndices and the
 * two-argument Gen_populate read a cursor row, and setTabsInfoFromCursor reads a cursor row
 * directly. The GEN_FIELD_* names tie the JSON-backed fields to the SQL columns, so a field such
 * as mInfoSession filled from the JSON key "info_session" is written to and read from the
 * INFOSESSION column.
 */
package com.rensatia.adv.model.prospectslistmodels;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

public class LtdPAProspectTabs extends ImplementationBase {

    /**
     * Primary key of the table (PID TEXT PRIMARY KEY NOT NULL), so a row can only be inserted when
     * this is non-null.
     */
    @SerializedName("pid")
    private String mPid;

    @SerializedName("discover")
    private String mDiscover;

    @SerializedName("info_session")
    private String mInfoSession;

    @SerializedName("register")
    private String mRegister;

    /**
     * @return the pid
     */
    public String getPid() {
        return mPid;
    }

    /**
     * @param pid the pid to set
     */
    public void setPid(String pid) {
        mPid = pid;
    }

    /**
     * @return the discover
     */
    public String getDiscover() {
        return mDiscover;
    }

    /**
     * @param discover the discover to set
     */
    public void setDiscover(String discover) {
        mDiscover = discover;
    }

    /**
     * @return the infoSession
     */
    public String getInfoSession() {
        return mInfoSession;
    }

    /**
     * @param infoSession the infoSession to set
     */
    public void setInfoSession(String infoSession) {
        mInfoSession = infoSession;
    }

    /**
     * @return the register
     */
    public String getRegister() {
        return mRegister;
    }

    /**
     * @param register the register to set
     */
    public void setRegister(String register) {
        mRegister = register;
    }

    /**
     * Creator
     */
    public LtdPAProspectTabs() {
    }

    /* Table handling */

    public static final String GEN_TABLE_NAME = "PROSPECT_TABS";

    @Override
    public String Gen_tableName() {
        return GEN_TABLE_NAME;
    }

    /* Field handling */

    public static final String GEN_CREATE = "CREATE TABLE " + GEN_TABLE_NAME
            + " ("
            + "PID TEXT PRIMARY KEY  NOT NULL"
            + ",INFOSESSION TEXT"
            + ",REGISTER TEXT"
            + ",DISCOVER TEXT" + ")";

    /**
     * Column names shared by GEN_CREATE, Gen_getValues and both populate methods; renaming one
     * here changes every SQL use at once.
     */
    public static final String GEN_FIELD_PID = "PID";
    public static final String GEN_FIELD_INFOSESSION = "INFOSESSION";
    public static final String GEN_FIELD_REGISTER = "REGISTER";
    public static final String GEN_FIELD_DISCOVER = "DISCOVER";

    /**
     * Slots in the array from Gen_columnIndices, numbered in the column order of GEN_CREATE (PID,
     * INFOSESSION, REGISTER, DISCOVER); each value must be below GEN_COUNT.
     */
    public static final int GEN_ID_PID = 0;
    public static final int GEN_ID_INFOSESSION= 1;
    public static final int GEN_ID_REGISTER = 2;
    public static final int GEN_ID_DISCOVER = 3;
    public static final int GEN_COUNT = 4;

    /**
     * Writes all four fields, nulls included, keyed by column name, so the order of the put calls
     * does not affect the row.
     */
    @Override
    public ContentValues Gen_getValues() {
        ContentValues values = new ContentValues();
        values.put(GEN_FIELD_PID, mPid);
        values.put(GEN_FIELD_DISCOVER, mDiscover);
        values.put(GEN_FIELD_INFOSESSION, mInfoSession);
        values.put(GEN_FIELD_REGISTER, mRegister);
        return values;
    }

    @Override
    public int[] Gen_columnIndices(Cursor curs) {
        // Adding a column means raising GEN_COUNT and adding an index constant.
        int[] ret = new int[GEN_COUNT];
        // Cursor.getColumnIndex returns -1 when the cursor's projection lacks the column;
        // Gen_populate relies on that -1 to skip the field.
        ret[GEN_ID_PID] = curs.getColumnIndex(GEN_FIELD_PID);
        ret[GEN_ID_INFOSESSION] = curs.getColumnIndex(GEN_FIELD_INFOSESSION);
        ret[GEN_ID_REGISTER] = curs.getColumnIndex(GEN_FIELD_REGISTER);
        ret[GEN_ID_DISCOVER] = curs.getColumnIndex(GEN_FIELD_DISCOVER);
        return ret;
    }

    /**
     * Copies a field only when its column exists in the cursor (index >= 0) and the row's value is
     * not NULL; otherwise the field keeps its previous value. For example, with columnIds {0, -1,
     * 2, 3}, mInfoSession is left unchanged.
     */
    @Override
    public void Gen_populate(Cursor curs, int[] columnIds) {
        if (columnIds[GEN_ID_PID] >= 0 && !curs.isNull(columnIds[GEN_ID_PID])) {
            mPid = curs.getString(columnIds[GEN_ID_PID]);
        }
        if (columnIds[GEN_ID_INFOSESSION] >= 0 && !curs.isNull(columnIds[GEN_ID_INFOSESSION])) {
            mInfoSession = curs.getString(columnIds[GEN_ID_INFOSESSION]);
        }
        if (columnIds[GEN_ID_REGISTER] >= 0 && !curs.isNull(columnIds[GEN_ID_REGISTER])) {
            mRegister = curs.getString(columnIds[GEN_ID_REGISTER]);
        }
        if (columnIds[GEN_ID_DISCOVER] >= 0 && !curs.isNull(columnIds[GEN_ID_DISCOVER])) {
            mDiscover = curs.getString(columnIds[GEN_ID_DISCOVER]);
        }
    }

    /**
     * Unlike the cursor version, every field is overwritten: getAsString returns null for a
     * missing key, so absent columns clear the matching fields.
     */
    @Override
    public void Gen_populate(ContentValues values) {
        mPid = values.getAsString(GEN_FIELD_PID);
        mInfoSession = values.getAsString(GEN_FIELD_INFOSESSION);
        mRegister = values.getAsString(GEN_FIELD_REGISTER);
        mDiscover = values.getAsString(GEN_FIELD_DISCOVER);
    }

    /**
     * Sets the data coming from cursor to object model
     *
     * @param cursor Cursor object
     */
    public void setTabsInfoFromCursor(Cursor cursor) {
        // Has neither the index nor the NULL checks of Gen_populate, so the cursor's projection
        // must include all four columns.
        setPid(cursor.getString(cursor.getColumnIndex(LtdPAProspectTabs.GEN_FIELD_PID)));
        setInfoSession(cursor.getString(cursor.getColumnIndex(LtdPAProspectTabs.GEN_FIELD_INFOSESSION)));
        setRegister(cursor.getString(cursor.getColumnIndex(LtdPAProspectTabs.GEN_FIELD_REGISTER)));
        setDiscover(cursor.getString(cursor.getColumnIndex(LtdPAProspectTabs.GEN_FIELD_DISCOVER)));
    }

    @Override
    public String toString() {
        return "LtdPAProspectTabs [mPid=" + mPid + ", mDiscover=" + mDiscover + ", mInfoSession=" + mInfoSession
                + ", mRegister=" + mRegister + "]";
    }

}

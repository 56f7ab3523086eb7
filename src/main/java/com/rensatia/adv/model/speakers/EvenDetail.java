/*
 * Maps one info-session event between JSON, a ContentValues row and a cursor row of the
 * INFO_SESSION_DETAILS table. The base class holds the id, name, place and email fields; this
 * class adds host, dates, address, phone, description and stream URL. Gen_columnIndices turns
 * cursor column names into an array of positions, and the GEN_ID constants and
 * setIndicesForBaseFields index into that array for Gen_populate to read through. Gen_getValues
 * and the ContentValues Gen_populate write and read the same fifteen keys.
 * setInfoSessionDetailsFromCursor is a separate path that looks columns up by name.
 */
package com.rensatia.adv.model.speakers;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.infosession.InfoSessionBaseModel;

public class EvenDetail extends InfoSessionBaseModel {
    public static final String GEN_TABLE_NAME = "INFO_SESSION_DETAILS";
    /**
     * Fifteen TEXT columns with NID as the primary key, so two rows cannot share an NID.
     */
    public static final String GEN_CREATE = "CREATE TABLE " + GEN_TABLE_NAME + "(" + "NID TEXT PRIMARY KEY NOT NULL," + "UID TEXT," + "NAME TEXT," + "HOST TEXT," + "START_DATE TEXT,"
            + "END_DATE TEXT," + "CITY TEXT," + "ZIP TEXT," + "STATE TEXT," + "COUNTRY TEXT," + "STREET_ADDRESS TEXT," + "PHONE TEXT," + "DESCRIPTION TEXT," + "EMAIL TEXT,"
            + "STREAM_COMMUNICATION_URL TEXT" + ")";
    /**
     * Equals the column count in GEN_CREATE and the length of the array Gen_columnIndices returns.
     */
    public static final int GEN_COUNT = 15;
    public static final String GEN_FIELD_HOST = "HOST";
    /**
     * The GEN_ID values are slots in the array from Gen_columnIndices, not cursor column numbers:
     * aPos[3] holds wherever the cursor put HOST. Each value must match that array's order.
     */
    public static final int GEN_ID_HOST = 3;
    public static final String GEN_FIELD_START_DATE = "START_DATE";
    public static final int GEN_ID_START_DATE = 4;
    public static final String GEN_FIELD_END_DATE = "END_DATE";
    public static final int GEN_ID_END_DATE = 5;
    public static final String GEN_FIELD_DESCRIPTION = "DESCRIPTION";
    public static final int GEN_ID_DESCRIPTION = 12;
    public static final String GEN_FIELD_STREET_ADDRESS = "STREET_ADDRESS";
    public static final int GEN_ID_STREET_ADDRESS = 10;
    public static final String GEN_FIELD_PHONE = "PHONE";
    public static final int GEN_ID_PHONE = 11;
    public static final String GEN_FIELD_EMAIL = "EMAIL";
    public static final int GEN_ID_EMAIL = 13;
    public static final String GEN_FIELD_STREAM_COMMUNICATION_URL = "STREAM_COMMUNICATION_URL";
    public static final int GEN_ID_STREAM_COMMUNICATION_URL = 14;
    /**
     * host, description and phone carry no SerializedName, so Gson binds them by field name.
     */
    private String host;
    private String description;

    /**
     * The JSON keys start_date, end_date, street_address and stream_communication_url bind to
     * these camelCase fields.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("street_address")
    private String streetAddress;

    private String phone;

    @SerializedName("stream_communication_url")
    private String streamCommunicationUrl;

    /**
     * Looks each column up by name on the cursor's current row, so the cursor must be positioned
     * on a row first. It reads fourteen columns; streamCommunicationUrl is not touched here and
     * keeps its prior value.
     */
    public void setInfoSessionDetailsFromCursor(Cursor cursor) {
        setNid(cursor.getString(cursor.getColumnIndex("NID")));
        setUid(cursor.getString(cursor.getColumnIndex("UID")));
        setName(cursor.getString(cursor.getColumnIndex("NAME")));
        setHost(cursor.getString(cursor.getColumnIndex("HOST")));
        setDescription(cursor.getString(cursor.getColumnIndex("DESCRIPTION")));
        setStartDate(cursor.getString(cursor.getColumnIndex("START_DATE")));
        setEndDate(cursor.getString(cursor.getColumnIndex("END_DATE")));
        setCity(cursor.getString(cursor.getColumnIndex("CITY")));
        setZip(cursor.getString(cursor.getColumnIndex("ZIP")));
        setState(cursor.getString(cursor.getColumnIndex("STATE")));
        setCountry(cursor.getString(cursor.getColumnIndex("COUNTRY")));
        setStreetAddress(cursor.getString(cursor.getColumnIndex("STREET_ADDRESS")));
        setPhone(cursor.getString(cursor.getColumnIndex("PHONE")));
        setEmail(cursor.getString(cursor.getColumnIndex("EMAIL")));
    }

    /**
     * Names the table that the columns of the other Gen_ methods belong to.
     */
    @Override
    public String Gen_tableName() {
        return GEN_TABLE_NAME;
    }

    /**
     * Returns the cursor index of each column in GEN_ID order. A column the cursor lacks gets -1,
     * which the populate helpers treat as absent.
     */
    @Override
    public int[] Gen_columnIndices(Cursor aCursor) {
        return new int[] { aCursor.getColumnIndex("NID"), aCursor.getColumnIndex("UID"), aCursor.getColumnIndex("NAME"), aCursor.getColumnIndex("HOST"),
                aCursor.getColumnIndex("START_DATE"), aCursor.getColumnIndex("END_DATE"), aCursor.getColumnIndex("CITY"), aCursor.getColumnIndex("ZIP"),
                aCursor.getColumnIndex("STATE"), aCursor.getColumnIndex("COUNTRY"), aCursor.getColumnIndex("STREET_ADDRESS"), aCursor.getColumnIndex("PHONE"),
                aCursor.getColumnIndex("DESCRIPTION"), aCursor.getColumnIndex("EMAIL"), aCursor.getColumnIndex("STREAM_COMMUNICATION_URL") };
    }

    /**
     * Writes all fifteen columns, NID included, using base getters for inherited fields and the
     * fields directly for the rest. A null field is stored as a null value under its key.
     */
    @Override
    public ContentValues Gen_getValues() {
        ContentValues aValues = new ContentValues();

        aValues.put("NID", getNid());
        aValues.put("UID", getUid());
        aValues.put("NAME", getName());
        aValues.put("HOST", host);
        aValues.put("START_DATE", startDate);
        aValues.put("END_DATE", endDate);
        aValues.put("CITY", getCity());
        aValues.put("ZIP", getZip());
        aValues.put("STATE", getState());
        aValues.put("COUNTRY", getCountry());
        aValues.put("STREET_ADDRESS", streetAddress);
        aValues.put("PHONE", phone);
        aValues.put("DESCRIPTION", description);
        aValues.put("EMAIL", getEmail());
        aValues.put("STREAM_COMMUNICATION_URL", streamCommunicationUrl);

        return ( aValues );

    }

    /**
     * Reverses Gen_getValues key for key. A missing key sets the field to null, since getAsString
     * returns null for it.
     */
    @Override
    public void Gen_populate(ContentValues aValues) {
        setNid(aValues.getAsString("NID"));
        setUid(aValues.getAsString("UID"));
        setName(aValues.getAsString("NAME"));
        // Own fields are assigned directly, while inherited ones go through base setters.
        host = aValues.getAsString("HOST");
        startDate = aValues.getAsString("START_DATE");
        endDate = aValues.getAsString("END_DATE");
        setCity(aValues.getAsString("CITY"));
        setZip(aValues.getAsString("ZIP"));
        setState(aValues.getAsString("STATE"));
        setCountry(aValues.getAsString("COUNTRY"));
        streetAddress = aValues.getAsString("STREET_ADDRESS");
        phone = aValues.getAsString("PHONE");
        description = aValues.getAsString("DESCRIPTION");
        setEmail(aValues.getAsString("EMAIL"));
        streamCommunicationUrl = aValues.getAsString("STREAM_COMMUNICATION_URL");
    }

    @Override
    public void Gen_populate(Cursor aCursor, int[] aPos) {
        // Runs first so the base-class index setters hold this table's slots before
        // populateCommonFields is handed aPos.
        setIndicesForBaseFields();
        super.populateCommonFields(aCursor, aPos);
        // Own fields follow, each taken from the aPos slot its GEN_ID constant names. They are
        // independent, so their order here does not matter.
        populateHost(aCursor, aPos[GEN_ID_HOST]);
        populateStartDate(aCursor, aPos[GEN_ID_START_DATE]);
        populateEndDate(aCursor, aPos[GEN_ID_END_DATE]);
        populateStreetAddress(aCursor, aPos[GEN_ID_STREET_ADDRESS]);
        populatePhone(aCursor, aPos[GEN_ID_PHONE]);
        populateDescription(aCursor, aPos[GEN_ID_DESCRIPTION]);
        populateStreamCommunicationUrl(aCursor, aPos[GEN_ID_STREAM_COMMUNICATION_URL]);
    }

    /**
     * As in each populate helper below, a negative position (column absent) or a SQL NULL leaves
     * the field unchanged instead of setting it to null, so a value already in the field survives.
     */
    private void populateStreamCommunicationUrl(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            streamCommunicationUrl = aCursor.getString(pos);
        }
    }

    private void populateDescription(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            description = aCursor.getString(pos);
        }
    }

    private void populatePhone(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            phone = aCursor.getString(pos);
        }
    }

    private void populateStreetAddress(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            streetAddress = aCursor.getString(pos);
        }
    }

    private void populateEndDate(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            endDate = aCursor.getString(pos);
        }
    }

    private void populateStartDate(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            startDate = aCursor.getString(pos);
        }
    }

    private void populateHost(Cursor aCursor, int pos) {
        if (pos >= 0 && !aCursor.isNull(pos)) {
            host = aCursor.getString(pos);
        }
    }

    /**
     * These indices are positions into aPos for the base-class fields. NID is set to 0 and
     * country to 9, matching the order of the array that Gen_columnIndices returns.
     */
    private void setIndicesForBaseFields() {
        // Slots 3 to 5, 10 to 12 and 14 are left out because this class reads them itself; slot
        // 13, EMAIL, is not set here.
        setGenIdNid(0);
        setGenIdUid(1);
        setGenIdName(2);
        setGenIdCity(6);
        setGenIdZip(7);
        setGenIdState(8);
        setGenIdCountry(9);
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String start_date) {
        this.startDate = start_date;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String end_date) {
        this.endDate = end_date;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String street_address) {
        this.streetAddress = street_address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStreamCommunicationUrl() {
        return streamCommunicationUrl;
    }

    public void setStreamCommunicationUrl(String streamCommunicationUrl) {
        this.streamCommunicationUrl = streamCommunicationUrl;
    }

    /**
     * Lists inherited and own fields together, with snake_case labels rather than the Java field
     * names.
     */
    @Override
    public String toString() {
        return "EvenDetail [nid=" + getNid() + ", uid=" + getUid() + ", name=" + getName() + ", host=" + host + ", description=" + description + ", start_date=" + startDate
                + ", end_date=" + endDate + ", city=" + getCity() + ", zip=" + getZip() + ", state=" + getState() + ", country=" + getCountry() + ", street_address=" + streetAddress
                + ", phone=" + phone + ", email=" + getEmail() + ", stream_communication_url=" + streamCommunicationUrl + "]";
    }

}

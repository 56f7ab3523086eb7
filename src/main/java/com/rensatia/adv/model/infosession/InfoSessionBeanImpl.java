/*
 * Maps one info session between Gson-read JSON, a row of the INFO_SESSION table and in-memory
 * fields, building on InfoSessionBaseModel for the eight shared columns NID through COUNTRY.
 * Reading rows takes two steps. Gen_columnIndices resolves each column name to a cursor position
 * once, and Gen_populate(Cursor, int[]) then fills the bean from those positions, so one array can
 * serve many rows. Writing goes the other way through Gen_getValues, whose ContentValues
 * Gen_populate(ContentValues) can turn back into a bean. Equality and the table's primary key both
 * rest on the nid alone.
 */
package com.rensatia.adv.model.infosession;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.speakers.SpeakerListData;

import java.io.Serializable;
import java.util.List;

import utils.CommonValidationsUtils;

/**
 * Bean implementation for the {@link InfoSessionBaseModel} class.
 */
public class InfoSessionBeanImpl extends InfoSessionBaseModel implements Serializable {

	/**
	 * Gson fills each annotated field from the snake_case JSON key shown, while unannotated fields
	 * such as description and maps match by their own names.
	 */
	@SerializedName("start_date")
	private String startDate;
	@SerializedName("end_date")
	private String endDate;
    private String description;
	private String maps;
	/**
	 * Held only in memory: neither Gen_getValues nor either Gen_populate touches it, and
	 * setInfoSessionDataFromCursor resets it to false.
	 */
	private boolean isChecked;
	@SerializedName("street_address")
	private String streetAddress;
	private String phone;
	@SerializedName("stream_communication_url")
	private String streamCommunicationUrl;
	/** The shortened map and Zoom links that the info-session text templates send. */
	private String shortUrl;
	private String zoomShortUrl;
	/**
	 * Filled only from JSON; the table has no column for it, so it never survives a save and load
	 * through Gen_getValues and Gen_populate.
	 */
	@SerializedName("event_speakers")
	private List<SpeakerListData> eventSpeakers;
	@SerializedName("state_code")
	private String stateCode;

	public InfoSessionBeanImpl() {
		setChecked(false);
	}
	
	
	private String host;
	@SerializedName("host_member_id")
	private String hostMemberId;
	
	
	public String getHostMemberId() {
		return hostMemberId;
	}
	public void setHostMemberId(String hostMemberId) {
		this.hostMemberId = hostMemberId;
	}


	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getMaps() {
		return maps;
	}
	public void setMaps(String maps) {
		this.maps = maps;
	}

	/**
	 * @return the isChecked
	 */
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * @param isChecked
	 *            the isChecked to set
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getStreamCommunicationUrl() {
		return streamCommunicationUrl;
	}
	public void setStreamCommunicationUrl(String streamCommunicationUrl) {
		this.streamCommunicationUrl = streamCommunicationUrl;
	}
	public List<SpeakerListData> getEventSpeakers() {
		return eventSpeakers;
	}
	public void setEventSpeakers(List<SpeakerListData> eventSpeakers) {
		this.eventSpeakers = eventSpeakers;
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
	public String getStreetAddress() {
		return streetAddress;
	}
	public void setStreetAddress(String streetAddress) {
		this.streetAddress = streetAddress;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}

    /**
     * Each slot holds the cursor position of one column, or -1 when the cursor lacks that column,
     * which Gen_populate(Cursor, int[]) treats as absent. For example, a query selecting only NID
     * and START_DATE gives 0 in slot 0, 1 in slot GEN_ID_START_DATE (8) and -1 in every other
     * slot.
     */
    @Override
    public int[] Gen_columnIndices(Cursor cursor) {

        // GEN_COUNT must be one more than the highest GEN_ID constant, or the last assignments
        // below run past the end of the array.
        int[] indices = new int[GEN_COUNT];

        // positions 0-7 hold the common base fields
        indices[0] = cursor.getColumnIndex("NID");
        indices[1] = cursor.getColumnIndex("UID");
        indices[2] = cursor.getColumnIndex("NAME");
        indices[3] = cursor.getColumnIndex("PEMAIL");
        indices[4] = cursor.getColumnIndex("CITY");
        indices[5] = cursor.getColumnIndex("ZIP");
        indices[6] = cursor.getColumnIndex("STATE");
        indices[7] = cursor.getColumnIndex("COUNTRY");
        indices[GEN_ID_START_DATE] = cursor.getColumnIndex(GEN_FIELD_START_DATE);
        indices[GEN_ID_END_DATE] = cursor.getColumnIndex(GEN_FIELD_END_DATE);
        indices[GEN_ID_MAPS] = cursor.getColumnIndex(GEN_FIELD_MAPS);
        indices[GEN_ID_DESCRIPTION] = cursor.getColumnIndex(GEN_FIELD_DESCRIPTION);
        indices[GEN_ID_PHONE] = cursor.getColumnIndex(GEN_FIELD_PHONE);
        indices[GEN_ID_STREAM_COMMUNICATION_URL] = cursor.getColumnIndex(GEN_FIELD_STREAM_COMMUNICATION_URL);
        indices[GEN_ID_STREET_ADDRESS] = cursor.getColumnIndex(GEN_FIELD_STREET_ADDRESS);
        indices[GEN_ID_HOST] = cursor.getColumnIndex(GEN_FIELD_HOST);
        indices[GEN_ID_HOST_MEMBER_ID] = cursor.getColumnIndex(GEN_FIELD_HOST_MEMBER_ID);
        indices[GEN_ID_STATE_CODE] = cursor.getColumnIndex(GEN_FIELD_STATE_CODE);
        return indices;
    }

	@Override
	public ContentValues Gen_getValues() {

		// Keys are the table's column names, so the result fits an insert or update on
		// INFO_SESSION directly. eventSpeakers, isChecked, shortUrl and zoomShortUrl are not
		// included.
		ContentValues values = new ContentValues();
		values.put("NID", getNid());
		values.put("UID", getUid());
		values.put("NAME", getName());
		values.put("PEMAIL", getEmail());
		values.put("CITY", getCity());
		values.put("ZIP", getZip());
		values.put("STATE", getState());
		values.put("COUNTRY", getCountry());
		values.put(GEN_FIELD_START_DATE, startDate);
		values.put(GEN_FIELD_END_DATE, endDate);
		values.put(GEN_FIELD_MAPS, maps);
		values.put(GEN_FIELD_DESCRIPTION,description);
		values.put(GEN_FIELD_PHONE, phone);
		values.put(GEN_FIELD_STREAM_COMMUNICATION_URL, streamCommunicationUrl);
		values.put(GEN_FIELD_STREET_ADDRESS,streetAddress);
		values.put(GEN_FIELD_HOST,host);
		values.put(GEN_FIELD_HOST_MEMBER_ID,hostMemberId);
		values.put(GEN_FIELD_STATE_CODE,stateCode);

		return values;
	}

	
	@Override
	public String Gen_tableName() {
		return GEN_TABLE_NAME;
	}

	/** {@inheritDoc} */
	@Override
	public void Gen_populate(ContentValues values) {
		// Every field is assigned unconditionally, so a key missing from values sets that field to
		// null. The cursor version does the opposite and keeps the old value.
		setNid(values.getAsString("NID"));
		setUid(values.getAsString("UID"));
		setName(values.getAsString("NAME"));
		setEmail(values.getAsString("PEMAIL"));
		setCity(values.getAsString("CITY"));
		setZip(values.getAsString("ZIP"));
		setState(values.getAsString("STATE"));
		setCountry(values.getAsString("COUNTRY"));
		startDate = values.getAsString(GEN_FIELD_START_DATE);
		endDate = values.getAsString(GEN_FIELD_END_DATE);
		maps = values.getAsString(GEN_FIELD_MAPS);
		description = values.getAsString(GEN_FIELD_DESCRIPTION);
		phone = values.getAsString(GEN_FIELD_PHONE);
		streamCommunicationUrl = values.getAsString(GEN_FIELD_STREAM_COMMUNICATION_URL);
		streetAddress = values.getAsString(GEN_FIELD_STREET_ADDRESS);
		host = values.getAsString(GEN_FIELD_HOST);
		hostMemberId = values.getAsString(GEN_FIELD_HOST_MEMBER_ID);
		stateCode = values.getAsString(GEN_FIELD_STATE_CODE);

	}

	/**
	 * Array slots for this class's own columns, continuing after the eight base slots. A new
	 * column needs the next number here, a matching line in Gen_columnIndices and a larger
	 * GEN_COUNT.
	 */
	public static final int GEN_ID_START_DATE = 8;
	public static final int GEN_ID_END_DATE = 9;
	public static final int GEN_ID_MAPS = 10;
    public static final int GEN_ID_DESCRIPTION = 11;
    public static final int GEN_ID_PHONE = 12;
    public static final int GEN_ID_STREAM_COMMUNICATION_URL = 13;
    public static final int GEN_ID_STREET_ADDRESS = 14;
    public static final int GEN_ID_HOST = 15;
    public static final int GEN_ID_HOST_MEMBER_ID = 16;
    public static final int GEN_ID_STATE_CODE = 17;


	public static final int GEN_COUNT = 18;

	@Override
	public void Gen_populate(Cursor cursor, int[] indices) {

		// The base positions must be registered before populateCommonFields reads the same indices
		// array, so that both sides agree slots 0-7 are the base columns.
		setIndicesForBaseFields();
		super.populateCommonFields(cursor, indices);
		// Each field is set only when its column was found and its value is not NULL. Otherwise
		// the field keeps what it held, so a bean reused across rows can carry values over from an
		// earlier row.
		if (indices[GEN_ID_START_DATE] >= 0 && !cursor.isNull(indices[GEN_ID_START_DATE])) {
			setStartDate(cursor.getString(indices[GEN_ID_START_DATE]));	
		}
		if (indices[GEN_ID_END_DATE] >= 0 && !cursor.isNull(indices[GEN_ID_END_DATE])) {
			setEndDate(cursor.getString(indices[GEN_ID_END_DATE]));
		}
		if (indices[GEN_ID_MAPS] >= 0 && !cursor.isNull(indices[GEN_ID_MAPS])) {
			setMaps(cursor.getString(indices[GEN_ID_MAPS]));
		}
        if (indices[GEN_ID_DESCRIPTION] >= 0 && !cursor.isNull(indices[GEN_ID_DESCRIPTION])) {
            setDescription(cursor.getString(indices[GEN_ID_DESCRIPTION]));
        }

        if (indices[GEN_ID_PHONE] >= 0 && !cursor.isNull(indices[GEN_ID_PHONE])) {
            setPhone(cursor.getString(indices[GEN_ID_PHONE]));
        }
        if (indices[GEN_ID_STREAM_COMMUNICATION_URL] >= 0 && !cursor.isNull(indices[GEN_ID_STREAM_COMMUNICATION_URL])) {
            setStreamCommunicationUrl(cursor.getString(indices[GEN_ID_STREAM_COMMUNICATION_URL]));
        }
        if (indices[GEN_ID_STREET_ADDRESS] >= 0 && !cursor.isNull(indices[GEN_ID_STREET_ADDRESS])) {
            setStreetAddress(cursor.getString(indices[GEN_ID_STREET_ADDRESS]));
        }
        if (indices[GEN_ID_HOST] >= 0 && !cursor.isNull(indices[GEN_ID_HOST])) {
            setHost(cursor.getString(indices[GEN_ID_HOST]));
        }
		if (indices[GEN_ID_HOST_MEMBER_ID] >= 0 && !cursor.isNull(indices[GEN_ID_HOST_MEMBER_ID])) {
			setHostMemberId(cursor.getString(indices[GEN_ID_HOST_MEMBER_ID]));
		}
		if (indices[GEN_ID_STATE_CODE] >= 0 && !cursor.isNull(indices[GEN_ID_STATE_CODE])) {
			stateCode = cursor.getString(indices[GEN_ID_STATE_CODE]);
		}
	}

    /**
     * These slot numbers must match the order used for slots 0-7 in Gen_columnIndices.
     */
    private void setIndicesForBaseFields() {
        setGenIdNid(0);
        setGenIdUid(1);
        setGenIdName(2);
        setGenIdEmail(3);
        setGenIdCity(4);
        setGenIdZip(5);
        setGenIdState(6);
        setGenIdCountry(7);
    }

    public static final String GEN_TABLE_NAME = "INFO_SESSION";
	public static final String GEN_FIELD_START_DATE = "START_DATE";
	public static final String GEN_FIELD_END_DATE = "END_DATE";
	public static final String GEN_FIELD_MAPS = "MAPS";
    public static final String GEN_FIELD_DESCRIPTION = "DESCRIPTION";
    public static final String GEN_FIELD_PHONE = "PHONE";
    public static final String GEN_FIELD_STREAM_COMMUNICATION_URL = "STREAM_COMMUNICATION_URL";
    public static final String GEN_FIELD_STREET_ADDRESS = "STREET_ADDRESS";
    public static final String GEN_FIELD_HOST = "HOST";
    public static final String GEN_FIELD_HOST_MEMBER_ID = "HOST_MEMBER_ID";
	public static final String GEN_FIELD_STATE_CODE = "STATE_CODE";

	/**
	 * Column order follows the slot numbers. NID is the primary key, so SQLite rejects a plain
	 * insert of a second row with the same nid, in line with the nid-only equals.
	 */
	public static final String GEN_CREATE = "CREATE TABLE INFO_SESSION(NID TEXT PRIMARY KEY  NOT NULL,UID TEXT,NAME TEXT,PEMAIL TEXT,CITY TEXT,ZIP TEXT,STATE TEXT,COUNTRY TEXT,START_DATE TEXT,END_DATE TEXT,MAPS TEXT,DESCRIPTION TEXT,PHONE TEXT,STREAM_COMMUNICATION_URL TEXT,STREET_ADDRESS TEXT,HOST TEXT,HOST_MEMBER_ID,STATE_CODE TEXT)";


    /**
     * Reads a narrower set than Gen_populate: the base fields except email, plus the dates and
     * maps. Each name is looked up on every call without the index or NULL checks that
     * Gen_populate makes, so every one of these columns must be present in the cursor. The checked
     * flag is cleared.
     */
    public void setInfoSessionDataFromCursor(Cursor cursor) {
        setNid(cursor.getString(cursor.getColumnIndex("NID")));
        setUid(cursor.getString(cursor.getColumnIndex("UID")));
        setName(cursor.getString(cursor.getColumnIndex("NAME")));
        setCity(cursor.getString(cursor.getColumnIndex("CITY")));
        setZip(cursor.getString(cursor.getColumnIndex("ZIP")));
        setState(cursor.getString(cursor.getColumnIndex("STATE")));
        setCountry(cursor.getString(cursor.getColumnIndex("COUNTRY")));
        setStartDate(cursor.getString(cursor.getColumnIndex(GEN_FIELD_START_DATE)));
        setEndDate(cursor.getString(cursor.getColumnIndex(GEN_FIELD_END_DATE)));
        setMaps(cursor.getString(cursor.getColumnIndex(GEN_FIELD_MAPS)));
        setChecked(false);
    }

	/** {@inheritDoc} */
	@Override
	public boolean equals(Object o) {
		boolean flag = false;

		if (o instanceof InfoSessionBeanImpl) {
			InfoSessionBeanImpl bean = (InfoSessionBeanImpl) o;

			// When isEmpty reports the nid of either bean, the result is false, even for a bean
			// compared with itself. Otherwise the beans are equal exactly when their nids match
			// character for character.
			if (CommonValidationsUtils.isEmpty(getNid()) || CommonValidationsUtils.isEmpty(bean.getNid())) {
				return flag;
			}

			if (getNid().contentEquals(bean.getNid())) {
				flag = true;
			}
		}

		return flag;
	}


	/** {@inheritDoc} */
	@Override
	public String toString() {
		// shortUrl and zoomShortUrl are left out of the text.
		return "InfoSessionBeanImpl [nid=" + getNid() + ", uid=" + getUid() + ", name=" + getName() + ", city=" + getCity()
				+ ", zip=" + getZip() + ", state=" + getState() + ", stateCode=" + stateCode 
				+ ", country=" + getCountry() + ", startDate=" + startDate
				+ ", host=" + host + ", hostMemberId=" + hostMemberId
				+ ", description=" + description + ", streetAddress=" + streetAddress + ", phone=" + phone + ", eventSpeakers=" + eventSpeakers
				+ ", email=" + getEmail() + ", endDate=" + endDate + ", maps=" + maps + ", isChecked=" + isChecked
				+ ", streamCommunicationUrl=" + streamCommunicationUrl + "]";
	}

	@Override
	public int hashCode() {
		// Every bean hashes to 0. This stays consistent with the nid-based equals, because any two
		// equal beans share a hash code.
		return 0;
	}


	/**
	 * Like zoomShortUrl, it has no table column and is set only through these accessors or by Gson
	 * under its field name.
	 */
	public String getShortUrl() {
		return shortUrl;
	}

	public void setShortUrl(String shortUrl) {
		this.shortUrl = shortUrl;
	}

	public String getZoomShortUrl() {
		return zoomShortUrl;
	}

	public void setZoomShortUrl(String zoomShortUrl) {
		this.zoomShortUrl = zoomShortUrl;
	}
}

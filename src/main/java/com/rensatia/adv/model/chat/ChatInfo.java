/*
 * Maps a chat room's info to and from the CHAT_INFO table through the ImplementationBase hooks.
 * Gen_getValues and Gen_getValuesWithOutName turn the fields into ContentValues, and two
 * Gen_populate overloads fill them back, either from ContentValues or from a cursor row. For a
 * cursor, Gen_columnIndices runs once to look up column positions into a GEN_COUNT array indexed
 * by the GEN_ID_* slots, and that array is then passed to Gen_populate for each row. members has
 * no column, so it is never written to or read from the table.
 */
package com.rensatia.adv.model.chat;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;

import java.util.Map;

/**
 * General information of a chat room, read from ChatRooms/ROOMID/info and kept in the CHAT_INFO
 * table. Field names follow the database keys; members is only read from the database and
 * chatWithName (the other member's name) only lives in the table.
 */
public class ChatInfo extends ImplementationBase {

	/**
	 * Table name returned by Gen_tableName; the GEN_FIELD_* strings below are its column names and
	 * must match the table's schema.
	 */
	public static final String GEN_TABLE_NAME = "CHAT_INFO";

	public static final String GEN_FIELD_CHAT_ID = "CHAT_ID";
	public static final String GEN_FIELD_LAST_MESSAGE_SENT_DATE = "LAST_MESSAGE_SENT_DATE";
	public static final String GEN_FIELD_CREATE_TIMESTAMP = "CREATE_TIMESTAMP";
	public static final String GEN_FIELD_CREATED_BY = "CREATED_BY";
	public static final String GEN_FIELD_LAST_MESSAGE = "LAST_MESSAGE";
	public static final String GEN_FIELD_ROOM_NAME = "ROOM_NAME";
	public static final String GEN_FIELD_TYPE = "TYPE";
	public static final String GEN_FIELD_LAST_MESSAGE_SENDER = "LAST_MESSAGE_SENDER";
	public static final String GEN_FIELD_CHAT_WITH_NAME = "CHAT_WITH_NAME";

	/**
	 * Slots of the array built by Gen_columnIndices; GEN_COUNT is the highest slot plus one.
	 */
	public static final int GEN_ID_CHAT_ID = 0;
	public static final int GEN_ID_LAST_MESSAGE_SENT_DATE = 1;
	public static final int GEN_ID_CREATE_TIMESTAMP = 2;
	public static final int GEN_ID_CREATED_BY = 3;
	public static final int GEN_ID_LAST_MESSAGE = 4;
	public static final int GEN_ID_ROOM_NAME = 5;
	public static final int GEN_ID_TYPE = 6;
	public static final int GEN_ID_LAST_MESSAGE_SENDER = 7;
	public static final int GEN_ID_CHAT_WITH_NAME = 8;
	/**
	 * Sizes the indices array; adding a column needs a new slot above this one and this value
	 * raised by one.
	 */
	public static final int GEN_COUNT = 9;

	private String chat_id;
	private String room_name;
	private String type;
	private String last_message;
	private String last_message_sender;
	/**
	 * Boxed so a room without a last message can hold null; the setter takes a primitive long and
	 * so can never set null back.
	 */
	private Long last_message_sent_date;
	private String created_by;
	private Long create_timestamp;
	private Map<String, ChatMembers> members;
	/**
	 * Written only by Gen_getValues, so updates built with Gen_getValuesWithOutName leave the
	 * stored name alone.
	 */
	private String chatWithName;

	public String getChat_id() {
		return chat_id;
	}

	public void setChat_id(String chat_id) {
		this.chat_id = chat_id;
	}

	public void setRoom_name(String room_name) {
		this.room_name = room_name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLast_message() {
		return last_message;
	}

	public void setLast_message(String last_message) {
		this.last_message = last_message;
	}

	public String getLast_message_sender() {
		return last_message_sender;
	}

	public void setLast_message_sender(String last_message_sender) {
		this.last_message_sender = last_message_sender;
	}

	/**
	 * Time of the last message in milliseconds, or null when the room has none yet.
	 */
	public Long getLast_message_sent_date_Long() {
		return last_message_sent_date;
	}

	/**
	 * Autoboxes the primitive, so after this call the getter never returns null.
	 */
	public void setLast_message_sent_date(long last_message_sent_date) {
		this.last_message_sent_date = last_message_sent_date;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public void setCreate_timestamp(long create_timestamp) {
		// create_timestamp is boxed as well; a row read from the table into a new object leaves it
		// null when the column is NULL or missing.
		this.create_timestamp = create_timestamp;
	}

	/**
	 * Members keyed by openfire id; null for a row read from the table.
	 */
	public Map<String, ChatMembers> getMembers() {
		return members;
	}

	public void setMembers(Map<String, ChatMembers> members) {
		this.members = members;
	}

	public String getChatWithName() {
		return chatWithName;
	}

	public void setChatWithName(String chatWithName) {
		this.chatWithName = chatWithName;
	}

	@Override
	public String Gen_tableName() {
		return GEN_TABLE_NAME;
	}

	@Override
	public ContentValues Gen_getValues() {
		// Builds on the name-less values so the two methods stay in step; only this one adds
		// CHAT_WITH_NAME.
		ContentValues values = Gen_getValuesWithOutName();
		values.put(GEN_FIELD_CHAT_WITH_NAME, chatWithName);
		return values;
	}

	/**
	 * All columns but CHAT_WITH_NAME, for updating a stored room without touching the partner's
	 * name.
	 */
	public ContentValues Gen_getValuesWithOutName() {
		ContentValues values = new ContentValues();
		values.put(GEN_FIELD_CHAT_ID, chat_id);
		// A null Long is stored as an explicit null, so an update built here sets the column to
		// NULL rather than leaving it unchanged.
		values.put(GEN_FIELD_LAST_MESSAGE_SENT_DATE, last_message_sent_date);
		values.put(GEN_FIELD_CREATE_TIMESTAMP, create_timestamp);
		values.put(GEN_FIELD_CREATED_BY, created_by);
		values.put(GEN_FIELD_LAST_MESSAGE, last_message);
		values.put(GEN_FIELD_ROOM_NAME, room_name);
		values.put(GEN_FIELD_TYPE, type);
		values.put(GEN_FIELD_LAST_MESSAGE_SENDER, last_message_sender);
		return values;
	}

	@Override
	public void Gen_populate(ContentValues values) {
		// Unlike the cursor overload, every field is overwritten; getAsString and getAsLong return
		// null for a missing key, so absent keys clear their fields.
		chat_id = values.getAsString(GEN_FIELD_CHAT_ID);
		last_message_sent_date = values.getAsLong(GEN_FIELD_LAST_MESSAGE_SENT_DATE);
		create_timestamp = values.getAsLong(GEN_FIELD_CREATE_TIMESTAMP);
		created_by = values.getAsString(GEN_FIELD_CREATED_BY);
		last_message = values.getAsString(GEN_FIELD_LAST_MESSAGE);
		room_name = values.getAsString(GEN_FIELD_ROOM_NAME);
		type = values.getAsString(GEN_FIELD_TYPE);
		last_message_sender = values.getAsString(GEN_FIELD_LAST_MESSAGE_SENDER);
		chatWithName = values.getAsString(GEN_FIELD_CHAT_WITH_NAME);
	}

	@Override
	public int[] Gen_columnIndices(Cursor cursor) {
		// Runs once per cursor; getColumnIndex gives -1 for a column the query did not select, and
		// isSet later treats that slot as absent.
		int[] indices = new int[GEN_COUNT];
		indices[GEN_ID_CHAT_ID] = cursor.getColumnIndex(GEN_FIELD_CHAT_ID);
		indices[GEN_ID_LAST_MESSAGE_SENT_DATE] = cursor.getColumnIndex(GEN_FIELD_LAST_MESSAGE_SENT_DATE);
		indices[GEN_ID_CREATE_TIMESTAMP] = cursor.getColumnIndex(GEN_FIELD_CREATE_TIMESTAMP);
		indices[GEN_ID_CREATED_BY] = cursor.getColumnIndex(GEN_FIELD_CREATED_BY);
		indices[GEN_ID_LAST_MESSAGE] = cursor.getColumnIndex(GEN_FIELD_LAST_MESSAGE);
		indices[GEN_ID_ROOM_NAME] = cursor.getColumnIndex(GEN_FIELD_ROOM_NAME);
		indices[GEN_ID_TYPE] = cursor.getColumnIndex(GEN_FIELD_TYPE);
		indices[GEN_ID_LAST_MESSAGE_SENDER] = cursor.getColumnIndex(GEN_FIELD_LAST_MESSAGE_SENDER);
		indices[GEN_ID_CHAT_WITH_NAME] = cursor.getColumnIndex(GEN_FIELD_CHAT_WITH_NAME);
		return indices;
	}

	/**
	 * A missing column or SQL NULL leaves the field as it was.
	 */
	@Override
	public void Gen_populate(Cursor cursor, int[] indices) {
		// Example: a query selecting only CHAT_ID and LAST_MESSAGE gives -1 in the other seven
		// slots, so only those two fields change and the rest keep their earlier values.
		if (isSet(cursor, indices[GEN_ID_CHAT_ID])) {
			chat_id = cursor.getString(indices[GEN_ID_CHAT_ID]);
		}
		if (isSet(cursor, indices[GEN_ID_LAST_MESSAGE_SENT_DATE])) {
			// getLong fills the boxed field, so the field stays null only when the value is SQL
			// NULL or the column is missing on a new object.
			last_message_sent_date = cursor.getLong(indices[GEN_ID_LAST_MESSAGE_SENT_DATE]);
		}
		if (isSet(cursor, indices[GEN_ID_CREATE_TIMESTAMP])) {
			create_timestamp = cursor.getLong(indices[GEN_ID_CREATE_TIMESTAMP]);
		}
		if (isSet(cursor, indices[GEN_ID_CREATED_BY])) {
			created_by = cursor.getString(indices[GEN_ID_CREATED_BY]);
		}
		if (isSet(cursor, indices[GEN_ID_LAST_MESSAGE])) {
			last_message = cursor.getString(indices[GEN_ID_LAST_MESSAGE]);
		}
		if (isSet(cursor, indices[GEN_ID_ROOM_NAME])) {
			room_name = cursor.getString(indices[GEN_ID_ROOM_NAME]);
		}
		if (isSet(cursor, indices[GEN_ID_TYPE])) {
			type = cursor.getString(indices[GEN_ID_TYPE]);
		}
		if (isSet(cursor, indices[GEN_ID_LAST_MESSAGE_SENDER])) {
			last_message_sender = cursor.getString(indices[GEN_ID_LAST_MESSAGE_SENDER]);
		}
		if (isSet(cursor, indices[GEN_ID_CHAT_WITH_NAME])) {
			chatWithName = cursor.getString(indices[GEN_ID_CHAT_WITH_NAME]);
		}
	}

	/**
	 * The index is checked first so that isNull is never called with -1.
	 */
	private boolean isSet(Cursor cursor, int index) {
		return index >= 0 && !cursor.isNull(index);
	}

	@Override
	public String toString() {
		// Lists members too, although the table never holds them.
		return "ChatInfo [chat_id=" + chat_id + ", room_name=" + room_name + ", type=" + type + ", last_message="
				+ last_message + ", last_message_sender=" + last_message_sender + ", last_message_sent_date="
				+ last_message_sent_date + ", created_by=" + created_by + ", create_timestamp=" + create_timestamp
				+ ", members=" + members + ", chatWithName=" + chatWithName + "]";
	}
}

/*
 * Maps a chat message to and from the CHAT_MESSAGE_NEW table through the ImplementationBase hooks,
 * in the same way as ChatInfo. Gen_getValues writes every field, and Gen_populate fills them from
 * ContentValues or from a cursor row, using the slots Gen_columnIndices computed once for that
 * cursor. equals and hashCode decide identity by randomId when it is set and by chatId otherwise,
 * so hash sets and list lookups treat matching rows as one message. compare orders by timestamp,
 * newest first, and reads only its two arguments, so any instance can serve as the comparator.
 */
package com.rensatia.adv.model.chat;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;

import java.util.Comparator;

/**
 * One chat message: read from ChatRooms/ROOMID/messages, shown on the chat board and stored in
 * the CHAT_MESSAGE_NEW table. On the dashboard one message stands for a whole conversation, and
 * an instance is also the comparator that puts the newest conversation first.
 */
public class ChatMessage extends ImplementationBase implements Comparator<ChatMessage> {

	public static final String GEN_TABLE_NAME = "CHAT_MESSAGE_NEW";

	public static final String GEN_FIELD_CHAT_ID = "CHAT_ID";
	public static final String GEN_FIELD_SENDER_ID = "SENDER_ID";
	public static final String GEN_FIELD_CHAT_USER_ID = "CHAT_USER_ID";
	public static final String GEN_FIELD_DEVICE = "DEVICE";
	public static final String GEN_FIELD_TIMESTAMP = "TIMESTAMP";
	public static final String GEN_FIELD_OS = "OS";
	public static final String GEN_FIELD_RANDOMID = "RANDOMID";
	public static final String GEN_FIELD_TYPE = "TYPE";
	public static final String GEN_FIELD_TEXT = "TEXT";
	public static final String GEN_FIELD_CHATUSERNAME = "CHATUSERNAME";

	/**
	 * Slots of the array built by Gen_columnIndices; GEN_COUNT is the highest slot plus one.
	 */
	public static final int GEN_ID_CHAT_ID = 0;
	public static final int GEN_ID_SENDER_ID = 1;
	public static final int GEN_ID_CHAT_USER_ID = 2;
	public static final int GEN_ID_DEVICE = 3;
	public static final int GEN_ID_TIMESTAMP = 4;
	public static final int GEN_ID_OS = 5;
	public static final int GEN_ID_RANDOMID = 6;
	public static final int GEN_ID_TYPE = 7;
	public static final int GEN_ID_TEXT = 8;
	public static final int GEN_ID_CHATUSERNAME = 9;
	/**
	 * Sizes the indices array; a new column needs its own slot above this one and this value
	 * raised by one.
	 */
	public static final int GEN_COUNT = 10;

	private String chatId;
	/**
	 * Openfire id of the user who wrote the message.
	 */
	private String sender;
	/**
	 * Openfire id and name of the other user of the conversation.
	 */
	private String chatUserId;
	private String chatUserName;
	private String device;
	/**
	 * Boxed so a message without a time holds null, which compare turns into 0.
	 */
	private Long timestamp;
	private String os;
	/**
	 * Key of the message node in the database; it tells messages apart.
	 */
	private String randomId;
	private String type;
	private String text;

	public String getChatId() {
		return chatId;
	}

	public void setChatId(String chatId) {
		this.chatId = chatId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getChatUserId() {
		return chatUserId;
	}

	public void setChatUserId(String chatUserId) {
		this.chatUserId = chatUserId;
	}

	public String getChatUserName() {
		return chatUserName;
	}

	public void setChatUserName(String chatUserName) {
		this.chatUserName = chatUserName;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	/**
	 * Sent time in milliseconds, or null when the message carries none.
	 */
	public Long getTimestampLong() {
		return timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public void setOs(String os) {
		this.os = os;
	}

	public String getRandomId() {
		return randomId;
	}

	public void setRandomId(String randomId) {
		this.randomId = randomId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Newest first; a message without a timestamp counts as the oldest.
	 */
	@Override
	public int compare(ChatMessage lhs, ChatMessage rhs) {
		// Example: times 5000 and null give lhsTime 5000 and rhsTime 0, so the timestamped message
		// sorts first.
		long lhsTime = lhs.getTimestampLong() != null ? lhs.getTimestampLong() : 0L;
		long rhsTime = rhs.getTimestampLong() != null ? rhs.getTimestampLong() : 0L;
		// The arguments are swapped to get descending order: lhs 2000 and rhs 1000 give
		// Long.compare(1000, 2000) = -1, so lhs comes first. Long.compare also avoids the overflow
		// that subtracting the two longs could cause.
		return Long.compare(rhsTime, lhsTime);
	}

	/**
	 * Messages with a random id are the same message when the ids match, ignoring case; messages
	 * without one (dashboard rows) are the same conversation when their chat ids match.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ChatMessage)) {
			return false;
		}
		ChatMessage other = (ChatMessage) o;
		// Example: "AbC" and "abc" are equal, while "abc" and a message with a null randomId are
		// not, whatever their chat ids.
		if (randomId != null) {
			return randomId.equalsIgnoreCase(other.randomId);
		}
		// Two messages without random ids and with null chat ids are unequal unless they are the
		// same object.
		return other.randomId == null && chatId != null && chatId.equals(other.chatId);
	}

	@Override
	public int hashCode() {
		// Lower-casing keeps the hash consistent with the case-blind equals, so "AbC" and "abc"
		// land in the same bucket.
		if (randomId != null) {
			return randomId.toLowerCase().hashCode();
		}
		// A message with neither id hashes to 0; that stays consistent because equals never
		// matches it with another object.
		return chatId != null ? chatId.hashCode() : 0;
	}

	@Override
	public String Gen_tableName() {
		return GEN_TABLE_NAME;
	}

	@Override
	public ContentValues Gen_getValues() {
		ContentValues values = new ContentValues();
		values.put(GEN_FIELD_CHAT_ID, chatId);
		values.put(GEN_FIELD_SENDER_ID, sender);
		values.put(GEN_FIELD_CHAT_USER_ID, chatUserId);
		values.put(GEN_FIELD_DEVICE, device);
		// A null timestamp is stored as an explicit NULL, which a later cursor read skips, leaving
		// the field null on a new object.
		values.put(GEN_FIELD_TIMESTAMP, timestamp);
		values.put(GEN_FIELD_OS, os);
		values.put(GEN_FIELD_RANDOMID, randomId);
		values.put(GEN_FIELD_TYPE, type);
		values.put(GEN_FIELD_TEXT, text);
		values.put(GEN_FIELD_CHATUSERNAME, chatUserName);
		return values;
	}

	@Override
	public void Gen_populate(ContentValues values) {
		// Every field is overwritten here, and a missing key gives null; the cursor overload
		// instead keeps the old value.
		chatId = values.getAsString(GEN_FIELD_CHAT_ID);
		sender = values.getAsString(GEN_FIELD_SENDER_ID);
		chatUserId = values.getAsString(GEN_FIELD_CHAT_USER_ID);
		device = values.getAsString(GEN_FIELD_DEVICE);
		timestamp = values.getAsLong(GEN_FIELD_TIMESTAMP);
		os = values.getAsString(GEN_FIELD_OS);
		randomId = values.getAsString(GEN_FIELD_RANDOMID);
		type = values.getAsString(GEN_FIELD_TYPE);
		text = values.getAsString(GEN_FIELD_TEXT);
		chatUserName = values.getAsString(GEN_FIELD_CHATUSERNAME);
	}

	@Override
	public int[] Gen_columnIndices(Cursor cursor) {
		// getColumnIndex returns -1 for a column the query did not select, and isSet skips such
		// slots.
		int[] indices = new int[GEN_COUNT];
		indices[GEN_ID_CHAT_ID] = cursor.getColumnIndex(GEN_FIELD_CHAT_ID);
		indices[GEN_ID_SENDER_ID] = cursor.getColumnIndex(GEN_FIELD_SENDER_ID);
		indices[GEN_ID_CHAT_USER_ID] = cursor.getColumnIndex(GEN_FIELD_CHAT_USER_ID);
		indices[GEN_ID_DEVICE] = cursor.getColumnIndex(GEN_FIELD_DEVICE);
		indices[GEN_ID_TIMESTAMP] = cursor.getColumnIndex(GEN_FIELD_TIMESTAMP);
		indices[GEN_ID_OS] = cursor.getColumnIndex(GEN_FIELD_OS);
		indices[GEN_ID_RANDOMID] = cursor.getColumnIndex(GEN_FIELD_RANDOMID);
		indices[GEN_ID_TYPE] = cursor.getColumnIndex(GEN_FIELD_TYPE);
		indices[GEN_ID_TEXT] = cursor.getColumnIndex(GEN_FIELD_TEXT);
		indices[GEN_ID_CHATUSERNAME] = cursor.getColumnIndex(GEN_FIELD_CHATUSERNAME);
		return indices;
	}

	/**
	 * A missing column or SQL NULL leaves the field as it was.
	 */
	@Override
	public void Gen_populate(Cursor cursor, int[] indices) {
		// Because NULL or missing columns are skipped, an object reused for several rows can keep
		// values from an earlier row.
		if (isSet(cursor, indices[GEN_ID_CHAT_ID])) {
			chatId = cursor.getString(indices[GEN_ID_CHAT_ID]);
		}
		if (isSet(cursor, indices[GEN_ID_SENDER_ID])) {
			sender = cursor.getString(indices[GEN_ID_SENDER_ID]);
		}
		if (isSet(cursor, indices[GEN_ID_CHAT_USER_ID])) {
			chatUserId = cursor.getString(indices[GEN_ID_CHAT_USER_ID]);
		}
		if (isSet(cursor, indices[GEN_ID_DEVICE])) {
			device = cursor.getString(indices[GEN_ID_DEVICE]);
		}
		if (isSet(cursor, indices[GEN_ID_TIMESTAMP])) {
			// getLong autoboxes into the field, so on a new object the field stays null only for a
			// NULL or missing column.
			timestamp = cursor.getLong(indices[GEN_ID_TIMESTAMP]);
		}
		if (isSet(cursor, indices[GEN_ID_OS])) {
			os = cursor.getString(indices[GEN_ID_OS]);
		}
		if (isSet(cursor, indices[GEN_ID_RANDOMID])) {
			randomId = cursor.getString(indices[GEN_ID_RANDOMID]);
		}
		if (isSet(cursor, indices[GEN_ID_TYPE])) {
			type = cursor.getString(indices[GEN_ID_TYPE]);
		}
		if (isSet(cursor, indices[GEN_ID_TEXT])) {
			text = cursor.getString(indices[GEN_ID_TEXT]);
		}
		if (isSet(cursor, indices[GEN_ID_CHATUSERNAME])) {
			chatUserName = cursor.getString(indices[GEN_ID_CHATUSERNAME]);
		}
	}

	private boolean isSet(Cursor cursor, int index) {
		// The index is checked first so that isNull never sees -1.
		return index >= 0 && !cursor.isNull(index);
	}

	@Override
	public String toString() {
		return "ChatMessage [chatId=" + chatId + ", sender=" + sender + ", chatUserId=" + chatUserId + ", chatUserName="
				+ chatUserName + ", device=" + device + ", timestamp=" + timestamp + ", os=" + os + ", randomId="
				+ randomId + ", type=" + type + ", text=" + text + "]";
	}
}

package com.rensatia.adv.model.chat;

/**
 * Builds the chat node paths used to fetch database references.
 */
public class ChatNode {

	public static final int NODE_REF_MY_CHATS = 0;
	public static final int NODE_REF_MESSAGES = 1;
	public static final int NODE_REF_MEMBER = 2;
	public static final int NODE_REF_INFO = 3;
	public static final int NODE_REF_INFO_MESSAGE = 4;
	
	public static final int TYPE_CHILD_ADDED = 0;
	public static final int TYPE_CHILD_REMOVED = 1;
	public static final int TYPE_CHILD_MOVED = 2;
	public static final int TYPE_CHILD_CHANGED = 3;
	public static final int TYPE_VALUE_CANCELLED = 4;
	
	public static final int TYPE_DATA_CHANGE = 5;
	
	public static final String ROOMID = "ROOMID";
	public static final String NODE_INFO = "ChatRooms/ROOMID";
	public static final String NODE_ROOM = "ChatRooms/ROOMID";
	public static final String NODE_MEMBER = "ChatRooms/ROOMID/members";
	public static final String NODE_MESSAGES = "ChatRooms/ROOMID/messages";
	public static final String NODE_MY_CHATS = "MyRooms/BASEFIREID";
	public static final String NODE_INFO_MESSAGE = "ChatRooms/ROOMID/info/last_message";
	
	/**
	 * Private constructor to prevent instantiation of this class
	 */
	private ChatNode() { }
	
	/**
	 * Generates chat node path for the given reference
	 * @param node specific reference to be generate
	 * @param baseFirId base fire base id reference
	 * @param roomID room id of chat
	 * @return chat node for alloted reference, or an empty string if none applies
	 */
	public static String getChatNode(int node, String baseFirId, String roomID) {
		// Only five node codes build a path; any other code, or a null id
		// for the chosen node all fall through to the empty string.
		switch (node) {
		case NODE_REF_MY_CHATS: 
			if(baseFirId != null) {
				// String.replace swaps every occurrence, so an id of "abc" turns
				// "MyRooms/BASEFIREID" into "MyRooms/abc".
				return NODE_MY_CHATS.replace("BASEFIREID", baseFirId);
			}
			break;
		case NODE_REF_MESSAGES: 
			if(roomID != null) {
				return NODE_MESSAGES.replace(ChatNode.ROOMID, roomID);
			}
			break;
		case NODE_REF_MEMBER: 
			if(roomID != null) {
				return NODE_MEMBER.replace(ChatNode.ROOMID, roomID);
			}
			break;
		case NODE_REF_INFO:
			if(roomID != null) {
				// NODE_REF_INFO uses NODE_ROOM, which holds the same path as NODE_INFO, so both
				// give "ChatRooms/" followed by the room id.
				return NODE_ROOM.replace(ChatNode.ROOMID, roomID);
			}
			break;
		case NODE_REF_INFO_MESSAGE:
			if(roomID != null) {
				return NODE_INFO_MESSAGE.replace(ChatNode.ROOMID, roomID);
			}
			break;
		}
		
		// Callers must check for "" before using the result as a path.
		return "";
	}
	
}

/*
 * Mutable member record with id, name and type, all nullable. The empty constructor lets a reader
 * create the object and fill it through the setters; the three-argument one sets everything at
 * once when a member is built locally.
 */
package com.rensatia.adv.model.chat;

/**
 * One member of a chat room as stored under ChatRooms/ROOMID/info/members/MEMBERID; the
 * getters give the "id", "name" and "type" keys when the object is written to the database.
 */
public class ChatMembers {

	private String id;
	private String name;
	private String type;

	public ChatMembers() {
	}

	public ChatMembers(String id, String name, String type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "ChatMembers [id=" + id + ", name=" + name + ", type=" + type + "]";
	}
}

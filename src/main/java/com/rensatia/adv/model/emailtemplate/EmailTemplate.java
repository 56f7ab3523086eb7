/*
 * Read-only bean that Gson fills from a template reply. Only ibo_id needs a key mapping, and the
 * other keys match the field names.
 */
package com.rensatia.adv.model.emailtemplate;

import com.google.gson.annotations.SerializedName;

/**
 * An IBO's saved invitation template: subject and message of the given type, with the server's
 * created and changed times.
 */
public class EmailTemplate {

	private String id;

	@SerializedName("ibo_id")
	private String iboId;

	private String subject;
	private String message;
	/**
	 * type is kept exactly as the server sent it, with no check against a fixed set of values.
	 */
	private String type;
	/**
	 * created and changed stay the server's strings, and nothing here parses them into dates.
	 */
	private String created;
	private String changed;

	public String getId() {
		return id;
	}

	public String getIboId() {
		return iboId;
	}

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}

	public String getType() {
		return type;
	}

	public String getCreated() {
		return created;
	}

	public String getChanged() {
		return changed;
	}

	@Override
	public String toString() {
		return "EmailTemplate [id=" + id + ", ibo_id=" + iboId + ", subject=" + subject + ", message=" + message
				+ ", type=" + type + ", created=" + created + ", changed=" + changed + "]";
	}
}

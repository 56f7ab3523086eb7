/*
 * Adds the member_id key to the first_name and last_name keys that BaseInfo maps, and all three
 * are read-only here.
 */
package com.rensatia.adv.model.course;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.ibo.BaseInfo;

import java.io.Serializable;

/**
 * The member who gifted a course: member id, first and last name.
 */
public class CourseSender extends BaseInfo implements Serializable {

	@SerializedName("member_id")
	private String memberId;

	public String getMemberId() {
		return memberId;
	}
}

/*
 * Log-in payload for a prospect: the inherited UserInfo name fields plus pid, email, language, the
 * ibo_id value, a role number and a Stats object, all read through getters only.
 */
package com.rensatia.adv.model.loginusermodel.prospectloginresponse;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.ibo.UserInfo;

/**
 * The "user_info" of a prospect log-in: the prospect's record (keys as in LtdPAProspectInfo) with
 * its stats.
 */
public class ProspectUserInfo extends UserInfo {

	private String pid;

	private String email;

	private String language;

	@SerializedName("ibo_id")
	private String iboId;

	/**
	 * A primitive int, so an absent role key leaves it at 0, which cannot be told apart from a
	 * real role of 0.
	 */
	private int role;

	private Stats stats;

	public String getPid() {
		return pid;
	}

	public String getEmail() {
		return email;
	}

	public String getLanguage() {
		return language;
	}

	public String getIboId() {
		return iboId;
	}

	public int getRole() {
		return role;
	}

	public Stats getStats() {
		return stats;
	}

	/**
	 * Prints the nested stats through its own toString; a null stats prints as "null".
	 */
	@Override
	public String toString() {
		return "ProspectUserInfo [pid=" + pid + ", first_name=" + getFirstName() + ", last_name=" + getLastName()
				+ ", email=" + email + ", ibo_id=" + iboId + ", role=" + role + ", stats=" + stats + "]";
	}
}

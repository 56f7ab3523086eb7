/*
 * Log-in payload for an IBO: it adds account fields and three token strings to the inherited
 * UserInfo fields. The SerializedName annotations map the snake_case JSON keys onto camelCase
 * fields, and the getters only read.
 */
package com.rensatia.adv.model.loginusermodel.ibologinresponse;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.ibo.UserInfo;

/**
 * The "user_info" of an IBO log-in: the IBO's account (name is the IBO id) and the OAuth tokens.
 */
public class IBOInfo extends UserInfo {

	private String name;

	private String pass;

	private String mail;

	/**
	 * No setters exist for any field, so the token values come only from parsing the reply.
	 */
	@SerializedName("access_token")
	private String accessToken;

	@SerializedName("refresh_token")
	private String refreshToken;

	@SerializedName("token_type")
	private String tokenType;

	public String getName() {
		return name;
	}

	public String getPass() {
		return pass;
	}

	public String getMail() {
		return mail;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public String getTokenType() {
		return tokenType;
	}

	/**
	 * Leaves out pass and all three tokens, printing only name, mail and the inherited first name,
	 * last name and openfire id.
	 */
	@Override
	public String toString() {
		return "IBOInfo [name=" + name + ", first_name=" + getFirstName() + ", last_name=" + getLastName()
				+ ", mail=" + mail + ", openfire_id=" + getOpenfireId() + "]";
	}
}

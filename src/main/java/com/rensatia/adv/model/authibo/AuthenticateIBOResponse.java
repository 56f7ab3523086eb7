/*
 * Adds the per-member list to the base status and message; data is null when the reply has no data
 * key and otherwise keeps the order of the JSON array.
 */
package com.rensatia.adv.model.authibo;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * The "response" object of authenticate-members: one entry per member id sent.
 */
public class AuthenticateIBOResponse extends BaseResponseHolder {

	private List<AuthenticateIBOData> data;

	public List<AuthenticateIBOData> getData() {
		return data;
	}

	public void setData(List<AuthenticateIBOData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "AuthenticateIBOResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}

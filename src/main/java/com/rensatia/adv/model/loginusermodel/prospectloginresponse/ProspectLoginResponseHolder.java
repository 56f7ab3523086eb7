/*
 * Top level of a prospect login reply: a list of data entries plus the status and message kept by
 * BaseResponseHolder. ProspectLoginResponse reads only the first entry of the list.
 */
package com.rensatia.adv.model.loginusermodel.prospectloginresponse;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.ArrayList;
import java.util.List;

public class ProspectLoginResponseHolder extends BaseResponseHolder{
	
	/**
	 * The empty list is replaced by whatever the constructor receives, which may be null.
	 */
	private List<ProspectLoginResponseData> data = new ArrayList<ProspectLoginResponseData>();

	public ProspectLoginResponseHolder(List<ProspectLoginResponseData> data,
			boolean status, String message) {
		this.data = data;
		this.setStatus(status);
		this.setMessage(message);
	}

	public List<ProspectLoginResponseData> getData() {
		return data;
	}

	public void setData(List<ProspectLoginResponseData> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		// Leaves out the data list and shows only status and message.
		return "ProspectLoginResponseHolder [status=" + isStatus() + ", message=" + getMessage() + "]";
	}
	
	
	

}

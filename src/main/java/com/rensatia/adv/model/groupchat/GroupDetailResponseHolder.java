/*
 * Wrapper that holds a GroupMemberResponse in its response field. It shares its simple name with
 * the class in the groupdetail subpackage.
 */
package com.rensatia.adv.model.groupchat;

public class GroupDetailResponseHolder {

	private GroupMemberResponse response;

	public GroupMemberResponse getResponse() {
		return response;
	}

	public void setResponse(GroupMemberResponse response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "GroupDetailResponseHolder [response=" + response + "]";
	}
	
}

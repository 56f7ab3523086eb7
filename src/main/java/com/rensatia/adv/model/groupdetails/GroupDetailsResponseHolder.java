/*
 * Top-level wrapper whose response field holds a GroupResponseDataHolder. Its toString nests the
 * inner object's text inside brackets.
 */
package com.rensatia.adv.model.groupdetails;

public class GroupDetailsResponseHolder {

	private GroupResponseDataHolder response;

	public GroupResponseDataHolder getResponse() {
		return response;
	}

	public void setResponse(GroupResponseDataHolder response) {
		this.response = response;
	}

	@Override
	public String toString() {
		return "GroupDetailsResponseHolder [response=" + response + "]";
	}

}

/*
 * Wraps one MembersResponse in a response field, the outer shape a reply is read into; toString
 * nests its text.
 */
package com.rensatia.adv.model.selectmembers;

public class MemberResponseHolder{
	
	private MembersResponse response; 
	 
	
	public MembersResponse getResponse ()
	{
		return response;
	}

	public void setResponse (MembersResponse response)
	{
		this.response = response;
	}

	@Override
	public String toString()
	{
		return "MemberResponseHolder [response="+response+"]";
	}
}

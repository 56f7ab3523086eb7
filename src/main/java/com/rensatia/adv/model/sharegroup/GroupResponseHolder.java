/*
 * Wraps one GroupResponse in a response field, the outer shape a reply is read into; toString
 * nests its text.
 */
package com.rensatia.adv.model.sharegroup;

public class GroupResponseHolder
{
    private GroupResponse response;

    public GroupResponse getResponse ()
    {
        return response;
    }

    public void setResponse (GroupResponse response)
    {
        this.response = response;
    }

    @Override
    public String toString()
    {
        return "GroupResponseHolder [response="+response+"]";
    }
}

/*
 * Holds the member list from a reply as IBO objects, behind a getter and setter that store and
 * return the list as given, with no checks.
 */
package com.rensatia.adv.model.selectmembers;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.ibo.IBO;

import java.util.List;

public class MembersDataHolder
{
    /**
     * Gson binds the JSON key members_id to this field.
     */
    @SerializedName("members_id")
    private List<IBO> membersId;

    public List<IBO> getMembersId ()
    {
        return membersId;
    }

    public void setMembersId (List<IBO> members_id)
    {
        this.membersId = members_id;
    }

    @Override
    public String toString()
    {
        return "MembersDataHolder [members_id="+membersId+"]";
    }
}

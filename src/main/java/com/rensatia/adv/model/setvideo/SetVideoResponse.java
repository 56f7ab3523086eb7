/*
 * Carries a set-video reply as three parts, a status flag, a message object and a data object,
 * each stored as given by its setter and printed together by toString.
 */
package com.rensatia.adv.model.setvideo;

public class SetVideoResponse
{
    /**
     * Primitive, so it is false until set rather than null.
     */
    private boolean status;

    private SetVideoResponseMessage message;

    private SetResponseData data;

    public boolean isStatus ()
    {
        return status;
    }

    public void setStatus (boolean status)
    {
        this.status = status;
    }

    public SetVideoResponseMessage getMessage ()
    {
        return message;
    }

    public void setMessage (SetVideoResponseMessage message)
    {
        this.message = message;
    }

    public SetResponseData getData ()
    {
        return data;
    }

    public void setData (SetResponseData data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        return "SetVideoResponse [status="+status+", message="+message+", data="+data+"]";
    }
}

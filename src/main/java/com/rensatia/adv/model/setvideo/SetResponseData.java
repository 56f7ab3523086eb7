/*
 * Result of setting the intro video: two read-only strings parsed from the reply, with the URL
 * field mapped from the intro_video_destination_url key.
 */
package com.rensatia.adv.model.setvideo;

import com.google.gson.annotations.SerializedName;

/**
 * The IBO's intro video after it was set: its file name and where it is served from.
 */
public class SetResponseData
{
    private String video;

    @SerializedName("intro_video_destination_url")
    private String introVideoDestinationUrl;

    public String getVideo ()
    {
        return video;
    }

    public String getIntroVideoDestinationUrl ()
    {
        return introVideoDestinationUrl;
    }

    /**
     * Labels the URL with its JSON key name rather than its field name.
     */
    @Override
    public String toString()
    {
        return "SetResponseData [video="+video+", intro_video_destination_url="+introVideoDestinationUrl+"]";
    }
}

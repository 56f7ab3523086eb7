/*
 * Carries one string that Gson reads from, and writes to, the JSON key GCM.
 */
package com.rensatia.adv.model.chat;

import com.google.gson.annotations.SerializedName;

public class GcmPayload {

    @SerializedName("GCM")
    private String gCM;

    public String getGCM() {
        return gCM;
    }

    public void setGCM(String gcm) {
        this.gCM = gcm;
    }
	
}

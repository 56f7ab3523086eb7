/*
 * Gson-mapped tab values from the prospect login stats. info_session is bound by annotation and
 * the other two by field name. ProspectLoginResponse saves each value as a preference string.
 */
package com.rensatia.adv.model.loginusermodel.prospectloginresponse;

import com.google.gson.annotations.SerializedName;

public class Tabs {

    private String discover;
    @SerializedName("info_session")
    private String infoSession;
    private String register;

    /**
     * Gson leaves fields absent from the JSON as null.
     */
    public Tabs(String discover, String infoSession, String register) {
	this.discover = discover;
	this.infoSession = infoSession;
	this.register = register;
    }

    public String getDiscover() {
	return discover;
    }

    public void setDiscover(String discover) {
	this.discover = discover;
    }

    public String getInfoSession() {
	return infoSession;
    }

    public void setInfoSession(String infoSession) {
	this.infoSession = infoSession;
    }

    public String getRegister() {
	return register;
    }

    public void setRegister(String register) {
	this.register = register;
    }

    @Override
    public String toString() {
	// Uses the JSON key name info_session in its output.
	return "Tabs [discover=" + discover + ", info_session=" + infoSession
		+ ", register=" + register + "]";
    }

}

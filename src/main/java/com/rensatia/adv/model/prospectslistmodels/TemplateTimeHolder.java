/*
 * Holds four long values keyed by the JSON names invitation, discover, info_session and register,
 * with a getter and setter for each.
 */
package com.rensatia.adv.model.prospectslistmodels;

import com.google.gson.annotations.SerializedName;

public class TemplateTimeHolder {

    /**
     * A primitive long with no initializer, so any of these values stays 0 when nothing sets it,
     * which readers cannot tell apart from a real 0.
     */
    private long invitation;

    private long discover;

    /**
     * Only this field needs an explicit JSON name; the other three match their keys by field name.
     */
    @SerializedName("info_session")
    private long infoSession;

    private long register;

    public long getInvitation() {
        return invitation;
    }

    public void setInvitation(long invitation) {
        this.invitation = invitation;
    }

    public long getDiscover() {
        return discover;
    }

    public void setDiscover(long discover) {
        this.discover = discover;
    }

    public long getInfoSession() {
        return infoSession;
    }

    public void setInfoSession(long infoSession) {
        this.infoSession = infoSession;
    }

    public long getRegister() {
        return register;
    }

    public void setRegister(long register) {
        this.register = register;
    }

    @Override
    public String toString() {
        return "TemplateTimeHolder [invitation=" + invitation + ", discover=" + discover + ", info_session="
                + infoSession + ", register=" + register + "]";
    }

}

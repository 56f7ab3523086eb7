/*
 * Bundles two Views, a row and a line, with an AuthenticateIBOData object and an id string, so the
 * four can be stored and handed around as one object. Each field is null until its setter runs.
 * The getters are final, so a subclass can override only the setters.
 */
package com.rensatia.adv.model.sharegroup;

import android.view.View;

import com.rensatia.adv.model.authibo.AuthenticateIBOData;

public class ProspectShareViewHolder
{

    public final View getRow() {
        return row;
    }

    public void setRow(View row) {
        this.row = row;
    }

    private View row;

    public final View getLine() {
        return line;
    }

    public void setLine(View line) {
        this.line = line;
    }

    private View line;

    public final AuthenticateIBOData getAuthenticateIBOData() {
        return authenticateIBOData;
    }

    public void setAuthenticateIBOData(AuthenticateIBOData authenticateIBOData) {
        this.authenticateIBOData = authenticateIBOData;
    }

    private AuthenticateIBOData authenticateIBOData;

    public final String getIboId() {
        return iboId;
    }

    public void setIboId(String iboId) {
        this.iboId = iboId;
    }

    private String iboId;

}

/*
 * Collects the prospect lists of one reply: the prospects list, the prospects that were added, and
 * the email and cell values reported as failed, with @SerializedName giving the JSON key wherever
 * the field name differs from it.
 */
package com.rensatia.adv.model.prospectslistmodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataHolder {

    private List<LtdPAProspectInfo> prospects;

    @SerializedName("added_prospects")
    private List<LtdPAProspectInfo> addedProspects;

    @SerializedName("failed_prospects_email")
    private List<String> failedProspectsEmail;

    @SerializedName("failed_prospects_cell")
    private List<String> failedProspectsCell;

    /**
     * The constructor sets only prospects; the added and failed lists stay null until a setter or
     * deserialization fills them.
     */
    public DataHolder(List<LtdPAProspectInfo> prospects) {
        this.prospects = prospects;
    }

    /**
     * Prints only the prospects list, not the added or failed lists.
     */
    @Override
    public String toString() {
        return "DataHolder [prospects=" + prospects + "]";
    }

    public List<LtdPAProspectInfo> getProspects() {
        return prospects;
    }

    public void setProspects(List<LtdPAProspectInfo> prospects) {
        this.prospects = prospects;
    }

    public List<LtdPAProspectInfo> getAddedProspects() {
        return addedProspects;
    }

    public void setAddedProspects(List<LtdPAProspectInfo> addedProspects) {
        this.addedProspects = addedProspects;
    }

    public List<String> getFailedProspectsEmail() {
        return failedProspectsEmail;
    }

    public void setFailedProspectsEmail(List<String> failedProspectsEmail) {
        this.failedProspectsEmail = failedProspectsEmail;
    }

    public List<String> getFailedProspectsCell() {
        return failedProspectsCell;
    }

    public void setFailedProspectsCell(List<String> failedProspectsCell) {
        this.failedProspectsCell = failedProspectsCell;
    }
}

/*
 * Holds one status string parsed from a reply; it has no setter, and toString prints the single
 * field.
 */
package com.rensatia.adv.model.prospecttabvisibility;

/**
 * Status of a registered prospect, e.g. "Optout" when the prospect has opted out of messages.
 */
public class ProspectActiveStatusData {

    private String status;

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "ProspectActiveStatusData [status=" + status + "]";
    }
}

/*
 * Pairs a boolean status with a list of ProspectActiveStatusData entries, as held under the
 * "response" field of ProspectActiveStatusResponse.
 */
package com.rensatia.adv.model.prospecttabvisibility;

import java.util.List;

public class ProspectActiveStatus {

    private boolean status;

    /**
     * Stays null until set, so callers must check it before iterating.
     */
    private List<ProspectActiveStatusData> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<ProspectActiveStatusData> getData() {
        return data;
    }

    public void setData(List<ProspectActiveStatusData> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ProspectActiveStatus [status=" + status + ", data=" + data + "]";
    }

}

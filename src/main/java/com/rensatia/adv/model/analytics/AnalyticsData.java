/*
 * Plain holder that pairs an ibo id string with one ProspectInfo carrying that prospect's
 * analytics lists.
 */
package com.rensatia.adv.model.analytics;

public class AnalyticsData {

    public String getIboId() {
        return iboId;
    }

    public void setIboId(String iboId) {
        this.iboId = iboId;
    }

    private String iboId;

    public ProspectInfo getProspectInfo() {
        return prospectInfo;
    }

    public void setProspectInfo(ProspectInfo prospectInfo) {
        this.prospectInfo = prospectInfo;
    }

    private ProspectInfo prospectInfo;
}

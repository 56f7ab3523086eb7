/*
 * Holds three token strings, for chat, dashboard and use report, each with a getter and a setter;
 * nothing here checks or parses them.
 */
package com.rensatia.adv.model;

public class FirebaseAuthTokenResponse {

    private String chatJwtToken;
    private String dashboardJWTToken;
    /**
     * The casing differs between fields (chatJwtToken against dashboardJWTToken and
     * useReportJWTToken), so any mapping by name must match each spelling exactly.
     */
    private String useReportJWTToken;

    public String getChatJwtToken() {
        return chatJwtToken;
    }

    public void setChatJwtToken(String chatJwtToken) {
        this.chatJwtToken = chatJwtToken;
    }

    public String getUseReportJWTToken() {
        return useReportJWTToken;
    }

    public void setUseReportJWTToken(String useReportJWTToken) {
        this.useReportJWTToken = useReportJWTToken;
    }

    public String getDashboardJWTToken() {
        return dashboardJWTToken;
    }

    public void setDashboardJWTToken(String dashboardJWTToken) {
        this.dashboardJWTToken = dashboardJWTToken;
    }
}

/*
 * Holds an API key, an app id and a database URL for each of three separate Firebase setups: chat,
 * analytics and dashboard. Each of the nine values is a plain string with its own getter and
 * setter. Nothing is checked or defaulted, so a value never set reads back as null.
 */
package com.rensatia.adv.model;

public class FirebaseConfigs {

    /**
     * The chat group is read together by whoever sets up the chat Firebase instance; all three
     * should come from the same project.
     */
    private String chatApiKey;
    private String chatAppId;
    private String chatDatabaseUrl;

    /**
     * The analytics group follows the same key, app id and URL pattern, kept apart from the chat
     * values.
     */
    private String analyticsApiKey;
    private String analyticsAppId;
    private String analyticsDatabaseUrl;

    /**
     * The dashboard group is the third set; mixing values across groups would pair a key with the
     * wrong app id.
     */
    private String dashboardApiKey;
    private String dashboardAppId;
    private String dashboardDatabaseUrl;

    public String getChatApiKey() {
        return chatApiKey;
    }

    public void setChatApiKey(String chatApiKey) {
        this.chatApiKey = chatApiKey;
    }

    public String getChatAppId() {
        return chatAppId;
    }

    public void setChatAppId(String chatAppId) {
        this.chatAppId = chatAppId;
    }

    public String getChatDatabaseUrl() {
        return chatDatabaseUrl;
    }

    public void setChatDatabaseUrl(String chatDatabaseUrl) {
        this.chatDatabaseUrl = chatDatabaseUrl;
    }

    public String getAnalyticsApiKey() {
        return analyticsApiKey;
    }

    public void setAnalyticsApiKey(String analyticsApiKey) {
        this.analyticsApiKey = analyticsApiKey;
    }

    public String getAnalyticsAppId() {
        return analyticsAppId;
    }

    public void setAnalyticsAppId(String analyticsAppId) {
        this.analyticsAppId = analyticsAppId;
    }

    public String getAnalyticsDatabaseUrl() {
        return analyticsDatabaseUrl;
    }

    public void setAnalyticsDatabaseUrl(String analyticsDatabaseUrl) {
        this.analyticsDatabaseUrl = analyticsDatabaseUrl;
    }

    public String getDashboardApiKey() {
        return dashboardApiKey;
    }

    public void setDashboardApiKey(String dashboardApiKey) {
        this.dashboardApiKey = dashboardApiKey;
    }

    public String getDashboardAppId() {
        return dashboardAppId;
    }

    public void setDashboardAppId(String dashboardAppId) {
        this.dashboardAppId = dashboardAppId;
    }

    public String getDashboardDatabaseUrl() {
        return dashboardDatabaseUrl;
    }

    public void setDashboardDatabaseUrl(String dashboardDatabaseUrl) {
        this.dashboardDatabaseUrl = dashboardDatabaseUrl;
    }

    @Override
    public String toString() {
        // Prints all nine fields, API keys included, each wrapped in single quotes; an unset field
        // shows as 'null'.
        return "FirebaseConfigs{" +
                "chatApiKey='" + chatApiKey + '\'' +
                ", chatAppId='" + chatAppId + '\'' +
                ", chatDatabaseUrl='" + chatDatabaseUrl + '\'' +
                ", analyticsApiKey='" + analyticsApiKey + '\'' +
                ", analyticsAppId='" + analyticsAppId + '\'' +
                ", analyticsDatabaseUrl='" + analyticsDatabaseUrl + '\'' +
                ", dashboardApiKey='" + dashboardApiKey + '\'' +
                ", dashboardAppId='" + dashboardAppId + '\'' +
                ", dashboardDatabaseUrl='" + dashboardDatabaseUrl + '\'' +
                '}';
    }
}

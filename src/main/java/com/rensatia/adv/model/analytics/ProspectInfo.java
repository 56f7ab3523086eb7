/*
 * Groups all analytics for one prospect by category: app, login, info session, welcome video,
 * success stories, gifts, web gifts and other discovers, each a list of AnalyticsInfoObj. Courses
 * are kept as AnalyticsCourseInfo, and the class also holds a prospect id and a child count. The
 * constructor creates empty lists, so every list getter returns a non-null list until a setter
 * replaces it.
 */
package com.rensatia.adv.model.analytics;

import java.util.ArrayList;
import java.util.List;

public class ProspectInfo {
    public String getProspectId() {
        return prospectId;
    }

    public void setProspectId(String prospectId) {
        this.prospectId = prospectId;
    }

    private String prospectId;

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    /**
     * Stored on its own; nothing here derives it from the sizes of the lists.
     */
    private int childCount;
    private List<AnalyticsInfoObj> appInfo;

    /**
     * Starts all nine lists as empty ArrayLists. The getters return these same list objects, so a
     * caller adding to a returned list changes this ProspectInfo.
     */
    public ProspectInfo () {
         appInfo= new ArrayList<>();
         loginInfo = new ArrayList<>();
         infoSession = new ArrayList<>();
         welcomeVideoInfo = new ArrayList<>();
         successStories = new ArrayList<>();
         gifts = new ArrayList<>();
         webGifts = new ArrayList<>();
         otherDiscovers = new ArrayList<>();
         courses = new ArrayList<>();
    }

    public List<AnalyticsInfoObj> getAppInfo() {
        return appInfo;
    }

    /**
     * Setters keep the given reference as is; passing null makes the matching getter return null.
     */
    public void setAppInfo(List<AnalyticsInfoObj> appInfo) {
        this.appInfo = appInfo;
    }

    public List<AnalyticsInfoObj> getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(List<AnalyticsInfoObj> loginInfo) {
        this.loginInfo = loginInfo;
    }

    public List<AnalyticsInfoObj> getWelcomeVideoInfo() {
        return welcomeVideoInfo;
    }

    public void setWelcomeVideoInfo(List<AnalyticsInfoObj> welcomeVideoInfo) {
        this.welcomeVideoInfo = welcomeVideoInfo;
    }

    private List<AnalyticsInfoObj> loginInfo;

    public List<AnalyticsInfoObj> getSuccessStories() {
        return successStories;
    }

    public void setSuccessStories(List<AnalyticsInfoObj> successStories) {
        this.successStories = successStories;
    }

    private List<AnalyticsInfoObj> infoSession;

    public List<AnalyticsInfoObj> getGifts() {
        return gifts;
    }

    public void setGifts(List<AnalyticsInfoObj> gifts) {
        this.gifts = gifts;
    }

    private List<AnalyticsInfoObj> welcomeVideoInfo;
    private List<AnalyticsInfoObj> successStories;
    private List<AnalyticsInfoObj> gifts;

    public List<AnalyticsInfoObj> getOtherDiscovers() {
        return otherDiscovers;
    }

    public void setOtherDiscovers(List<AnalyticsInfoObj> otherDiscovers) {
        this.otherDiscovers = otherDiscovers;
    }

    private List<AnalyticsInfoObj> otherDiscovers;

    public List<AnalyticsInfoObj> getInfoSession() {
        return infoSession;
    }

    public void setInfoSession(List<AnalyticsInfoObj> infoSession) {
        this.infoSession = infoSession;
    }

    public List<AnalyticsInfoObj> getWebGifts() {
        return webGifts;
    }

    public void setWebGifts(List<AnalyticsInfoObj> webGifts) {
        this.webGifts = webGifts;
    }

    private List<AnalyticsInfoObj> webGifts;

    /**
     * Typed as the course subclass, so callers can use its step-based progress and completion
     * methods.
     */
    public List<AnalyticsCourseInfo> getCourses() {
        return courses;
    }

    public void setCourses(List<AnalyticsCourseInfo> courses) {
        this.courses = courses;
    }

    private List<AnalyticsCourseInfo> courses;
}

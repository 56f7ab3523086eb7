/*
 * Holds one configuration entry read from JSON, where @SerializedName maps snake_case keys such as
 * tab_id and icon_complete_url onto the fields, and exposes them through plain getters and
 * setters. The class is also a Comparator that sorts entries by the last space-separated word of
 * their name. compare reads only its two arguments, so any instance, even an empty one, can serve
 * as the comparator.
 */
package com.rensatia.adv.model.sstories;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.StringTokenizer;

public class SuccessStoriesConfigData implements Serializable, Comparator<SuccessStoriesConfigData> {

    private static final long serialVersionUID = 1L;

    @SerializedName("tab_id")
    private String tabId;

    private String position;

    private String name;

    private String selected;

    @SerializedName("bucket_name")
    private String bucketName;

    @SerializedName("icon_url_postfix")
    private String iconUrlPostfix;

    @SerializedName("icon_file_name")
    private String iconFileName;

    @SerializedName("icon_complete_url")
    private String iconCompleteUrl;

    public void setPosition(String position) {
        this.position = position;
    }

    public String getTabId() {
        return tabId;
    }

    public String getName() {
        return name;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public String getPosition() {
        return position;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setIconUrlPostfix(String iconUrlPostfix) {
        this.iconUrlPostfix = iconUrlPostfix;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public String getSelected() {
        return selected;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getIconCompleteURl() {
        return iconCompleteUrl;
    }

    public String getIconUrlPostfix() {
        return iconUrlPostfix;
    }

    public void setIconCompleteURL(String iconCompleteUrl) {
        this.iconCompleteUrl = iconCompleteUrl;
    }

    public String getBucketName() {
        return bucketName;
    }

    /**
     * Orders entries with String.compareTo on their last words, so the order is case-sensitive and
     * the rest of each name is ignored. For example, "Top Earners" vs "New Members" compares
     * "Earners" with "Members" and returns a negative value, and "A Winner" vs "B Winner" returns
     * 0. A null name fails inside StringTokenizer with a NullPointerException.
     */
    @Override
    public int compare(SuccessStoriesConfigData category, SuccessStoriesConfigData category2) {
        String firstCatName = getLastName(category.getName());
        String secondCatName = getLastName(category2.getName());
        return firstCatName.compareTo(secondCatName);
    }

    /**
     * Returns the final token, or "" for an empty or all-space name. The first hasMoreTokens check
     * uses the default whitespace delimiters, but nextToken(" ") switches the delimiter set to
     * space alone for every later call, so tabs then stay inside tokens. For example, "Team Alpha
     * Winners" yields "Winners".
     */
    private String getLastName(String categoryName) {
        StringTokenizer st = new StringTokenizer(categoryName);
        String name = "";
        while (st.hasMoreTokens()) {
            name = st.nextToken(" ");
        }
        return name;
    }

    @Override
    public String toString() {
        return "SuccessStoriesConfigData{" +
                "tabId='" + tabId + '\'' +
                ", position='" + position + '\'' +
                ", name='" + name + '\'' +
                ", bucketName='" + bucketName + '\'' +
                ", iconUrlPostfix='" + iconUrlPostfix + '\'' +
                ", iconFileName='" + iconFileName + '\'' +
                ", iconCompleteUrl='" + iconCompleteUrl + '\'' +
                ", selected='" + selected + '\'' +
                '}';
    }
}

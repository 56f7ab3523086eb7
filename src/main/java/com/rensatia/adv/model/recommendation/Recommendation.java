/*
 * One recommendation card read from JSON through the rec_* keys, plus fields for display state:
 * section-header rows, a welcome-video card and a played state. The SerializedName fields carry
 * server data, while sectionName, isSection, isRecommended, isWelcomeVideoCard, welcomeVideo and
 * state have no annotation and are normally set by the app. Both constructors start with
 * isRecommended true, and field initializers set state to the unplayed value before either
 * constructor body runs.
 */
package com.rensatia.adv.model.recommendation;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverVideos;
import com.rensatia.adv.util.BundleConstants.ContentPlayedStateConstants;

import java.io.Serializable;

public class Recommendation implements Serializable {

    @SerializedName("rec_content_id")
    private String recommendationContentId;

    @SerializedName("rec_title")
    private String recommendationTitle;

    @SerializedName("rec_description")
    private String recommendationDescription;

    /**
     * Boxed Integer, as are rec_order, rec_tab_id and rec_id: each is null when the key is
     * missing, so unboxing it without a check throws NullPointerException.
     */
    @SerializedName("rec_type")
    private Integer recommendationType;

    @SerializedName("rec_content_type")
    private String recommendationContentType;

    /**
     * Tri-state: true, false, or null when is_sent was absent or setSent(Boolean) was passed null;
     * getSent returns it as is.
     */
    @SerializedName("is_sent")
    private Boolean isSent;

    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    @SerializedName("rec_order")
    private Integer recommendationOrder;

    @SerializedName("rec_tab_id")
    private Integer recommendationTabId;

    @SerializedName("rec_id")
    private Integer recommendationId;

    @SerializedName("rec_id_external")
    private String recommendationExternalId;

    @SerializedName("rec_content_group")
    private String recommendationContentGroup;

    /**
     * No SerializedName, so any JSON mapping matches the field name itself; the initializer keeps
     * the card from being a welcome-video card unless setWelcomeVideoCard is called.
     */
    private boolean isWelcomeVideoCard = false;

    private DiscoverVideos welcomeVideo = null;

    /**
     * Starts as the unplayed value of ContentPlayedStateConstants, so instances built by either
     * constructor begin unplayed until setState changes it.
     */
    private String state = ContentPlayedStateConstants.UNPLAYED_STATE.getValue();

    private String sectionName;

    private boolean isSection;

    private boolean isRecommended;

    /**
     * Used for ordinary cards: not a section header, and marked as recommended.
     */
    public Recommendation() {
        isSection = false;
        isRecommended = true;
    }


    /**
     * Builds a header-style row: only sectionName, isSection and isRecommended are set, and the
     * rec_* fields stay null. Passing false for isSection gives a plain card carrying a section
     * name.
     */
    public Recommendation(String sectionName, boolean isSection) {
        super();
        isRecommended = true;
        this.sectionName = sectionName;
        this.isSection = isSection;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public boolean isSection() {
        return isSection;
    }

    public void setSection(boolean isSection) {
        this.isSection = isSection;
    }

    public String getRecommendationExternalId() {
        return recommendationExternalId;
    }

    public String getRecommendationDescription() {
        return recommendationDescription;
    }

    public void setRecommendationDescription(String recommendationDescription) {
        this.recommendationDescription = recommendationDescription;
    }

    public Integer getRecommendationId() {
        return recommendationId;
    }

    public Integer getRecommendationType() {
        return recommendationType;
    }

    public Boolean getSent() {
        return isSent;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getRecommendationContentId() {
        return recommendationContentId;
    }

    public String getRecommendationTitle() {
        return recommendationTitle;
    }

    public String getRecommendationContentType() {
        return recommendationContentType;
    }

    public Integer getRecommendationOrder() {
        return recommendationOrder;
    }

    public String getRecommendationContentGroup() {
        return recommendationContentGroup;
    }

    public Integer getRecommendationTabId() {
        return recommendationTabId;
    }

    /**
     * Overloaded with setSent(Boolean); a primitive argument resolves here and is boxed, so this
     * overload never stores null.
     */
    public void setSent(boolean sent) {
        isSent = sent;
    }

    public void setRecommendationContentId(String recommendationContentId) {
        this.recommendationContentId = recommendationContentId;
    }

    public void setRecommendationContentType(String recommendationContentType) {
        this.recommendationContentType = recommendationContentType;
    }

    public void setRecommendationTitle(String recommendationTitle) {
        this.recommendationTitle = recommendationTitle;
    }

    public void setRecommendationId(Integer recommendationId) {
        this.recommendationId = recommendationId;
    }

    public void setRecommendationOrder(Integer recommendationOrder) {
        this.recommendationOrder = recommendationOrder;
    }

    public void setRecommendationType(Integer recommendationType) {
        this.recommendationType = recommendationType;
    }

    /**
     * A Boolean argument, including null, resolves here; a null leaves getSent returning null.
     */
    public void setSent(Boolean isSent) {
        this.isSent = isSent;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setRecommendationContentGroup(String recommendationContentGroup) {
        this.recommendationContentGroup = recommendationContentGroup;
    }

    public void setRecommendationTabId(Integer recommendationTabId) {
        this.recommendationTabId = recommendationTabId;
    }

    public void setRecommendationExternalId(String recommendationExternalId) {
        this.recommendationExternalId = recommendationExternalId;
    }

    public void setWelcomeVideoCard(boolean isWelcomeVideoCard) {
        this.isWelcomeVideoCard = isWelcomeVideoCard;
    }

    public boolean isWelcomeVideoCard() {
        return isWelcomeVideoCard;
    }

    public DiscoverVideos getWelcomeVideo() {
        return welcomeVideo;
    }

    public void setWelcomeVideo(DiscoverVideos welcomeVideo) {
        this.welcomeVideo = welcomeVideo;
    }

    public String getState() {
        return state;
    }


    public void setState(String state) {
        this.state = state;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }
}

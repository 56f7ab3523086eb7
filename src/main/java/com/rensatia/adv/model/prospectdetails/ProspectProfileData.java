/*
 * Carries a prospect profile: the user's info and a list of reclaimed gifts, with @SerializedName
 * mapping the snake_case keys user_info, reclaimed_gifts, sku_id and title onto the fields.
 * ReclaimedGift is an inner class holding one gift's SKU and title.
 */
package com.rensatia.adv.model.prospectdetails;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.List;

public class ProspectProfileData {

    @SerializedName("user_info")
    private LtdPAProspectInfo userInfo;

    /**
     * This list has no setter here, and toString leaves it out, printing userInfo only.
     */
    @SerializedName("reclaimed_gifts")
    private List<ReclaimedGift> reclaimedGifts;

    public LtdPAProspectInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LtdPAProspectInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<ReclaimedGift> getReclaimedGifts() {
        return reclaimedGifts;
    }

    @Override
    public String toString() {
        return "ProspectProfileData{" +
                "userInfo=" + userInfo +
                '}';
    }

    public class ReclaimedGift {

        @SerializedName("sku_id")
        private String sku;

        @SerializedName("title")
        private String title;

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

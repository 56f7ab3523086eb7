/*
 * Groups what is nested under the "data" object of RecommendationsDetailsResponse: a list of
 * Recommendation cards, a received-gifts holder under "received_gifts", and discover details under
 * "discover". Each part stays null until it is set or parsed.
 */
package com.rensatia.adv.model.recommendation;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.model.gift.recivegifts.GiftReceiverDataHolder;

import java.util.ArrayList;

public class RecommendationDetailsData {

    /**
     * Has no SerializedName, so it maps from the key "recommendations"; the getter returns this
     * same list, so changes a caller makes to it show up here.
     */
    private ArrayList<Recommendation> recommendations;

    @SerializedName("received_gifts")
    private GiftReceiverDataHolder receivedGifts;

    /**
     * The field name differs from its JSON key, so the annotation is what maps "discover" to this
     * field.
     */
    @SerializedName("discover")
    private DiscoverDetailsData discoverDetailsData;


    /**
     * @return the recommendations
     */
    public ArrayList<Recommendation> getRecommendations() {
        return recommendations;
    }

    /**
     * @param recommendations the recommendations to set
     */
    public void setRecommendations(ArrayList<Recommendation> recommendations) {
        this.recommendations = recommendations;
    }

    /**
     * @return the receivedGifts
     */
    public GiftReceiverDataHolder getReceivedGifts() {
        return receivedGifts;
    }

    /**
     * @param receivedGifts the receivedGifts to set
     */
    public void setReceivedGifts(GiftReceiverDataHolder receivedGifts) {
        this.receivedGifts = receivedGifts;
    }

    /**
     * @return the discoverDetailsData
     */
    public DiscoverDetailsData getDiscoverDetailsData() {
        return discoverDetailsData;
    }

    /**
     * @param discoverDetailsData the discoverDetailsData to set
     */
    public void setDiscoverDetailsData(DiscoverDetailsData discoverDetailsData) {
        this.discoverDetailsData = discoverDetailsData;
    }

}

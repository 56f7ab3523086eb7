/*
 * Carries a RecommendationDetailsData payload and an Integer key on top of the status and message
 * that BaseResponseHolder provides through isStatus() and getMessage().
 */
package com.rensatia.adv.model.recommendation;

import com.rensatia.adv.model.BaseResponseHolder;

public class RecommendationsDetailsResponse extends BaseResponseHolder {

    private RecommendationDetailsData data;

    /**
     * Boxed, so it is null when the JSON has no key.
     */
    private Integer key;

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return "ProspectRecommendationsResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data
                + ", key=" + key + "]";
    }

    public void setData(RecommendationDetailsData data) {
        this.data = data;
    }

    public RecommendationDetailsData getData() {
        return data;
    }

}

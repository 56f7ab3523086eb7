/*
 * Outer wrapper that holds a RecommendationsDetailsResponse under "response" and extends
 * BaseResponseHolder.
 */
package com.rensatia.adv.model.recommendation;

import com.rensatia.adv.model.BaseResponseHolder;

public class RecommendationResponseHolder extends BaseResponseHolder {

    private RecommendationsDetailsResponse response;

    /**
     * @return the response
     */
    public RecommendationsDetailsResponse getResponse() {
        return response;
    }

    /**
     * @param response the response to set
     */
    public void setResponse(RecommendationsDetailsResponse response) {
        this.response = response;
    }

    /**
     * Prints only the nested response, not any state inherited from BaseResponseHolder.
     */
    @Override
    public String toString() {
        return "ProspectRecommendationResponseHolder [response=" + response + "]";
    }

}

/*
 * Outer wrapper for one SendRecommendationResponse under "response"; having no setter, it can only
 * be filled by deserialization.
 */
package com.rensatia.adv.model.recommendation;

public class SendRecommendationResponseHolder {

    private SendRecommendationResponse response;

    public SendRecommendationResponse getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "SendRecommendationResponseHolder [response=" + response + "]";
    }

}

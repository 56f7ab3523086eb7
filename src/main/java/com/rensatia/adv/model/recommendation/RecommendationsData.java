/*
 * Holds a recommendations list with only a getter, so no shown code sets it.
 */
package com.rensatia.adv.model.recommendation;

import java.util.ArrayList;

public class RecommendationsData {

    private ArrayList<Recommendation> recommendations;

    /**
     * @return the recommendations
     */
    public ArrayList<Recommendation> getRecommendations() {
        return recommendations;
    }

}

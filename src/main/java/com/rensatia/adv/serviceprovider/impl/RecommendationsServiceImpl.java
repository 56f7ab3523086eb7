/*
 * Fetches recommendations with one GET request whose is_received flag tells the two public entry
 * points apart. The IBO variant sends 0 and the prospect variant sends 1, both with version "1",
 * and the reply goes to the given listener.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;
import android.net.Uri;

import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.serviceprovider.RecommendationsService;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.GetServiceUrlUtil;

public class RecommendationsServiceImpl implements RecommendationsService {

    @Override
    public void fetchRecommendationsForIBO(Context context, IEventListner eventListner, String prospectId, String iboId) {

        getRecommendations(context, eventListner, prospectId, iboId, 0, "1");
    }

    @Override
    public void fetchRecommendationsForProsepect(Context context, IEventListner eventListner, String prospectId, String iboId) {

        getRecommendations(context, eventListner, prospectId, iboId, 1, "1");
    }

    /**
     * Unlike the gift calls, the base URL comes from DEFAULT_CALL. Every value is sent as a query
     * parameter, and Uri.Builder encodes it.
     */
    public final void getRecommendations(Context context, IEventListner eventListner, String prospectId, String iboId, Integer isProspect, String version) {
        Uri.Builder builder = Uri.parse(GetServiceUrlUtil.getInstance(context).getUrl(Constants.GET_RECOMMENDATIONS, GetServiceUrlUtil.DEFAULT_CALL)).buildUpon();
        builder.appendQueryParameter("ibo_id", iboId);
        builder.appendQueryParameter("prospect_id", prospectId);
        // isProspect is an Integer and must not be null, because toString is called on it.
        builder.appendQueryParameter("is_received", isProspect.toString());
        builder.appendQueryParameter("version", version);
        SMNetworkUtility.performGet(builder.build().toString(), eventListner);

    }
}

package com.rensatia.adv.serviceprovider;

import android.content.Context;

import com.rensatia.adv.listener.IEventListner;

/**
 * Fetches recommendations from the network; results arrive through the listener.
 */
public interface RecommendationsService {
	/**
	 * Method to fetch recommendations for prospect
	 * on behalf of ibo Id.
	 * 
	 * @param baseFragmentActivity
	 * @param mainActViewListner
	 * @param prospectId
	 * @param iboId
	 */
	public void fetchRecommendationsForProsepect(Context baseFragmentActivity,
			final IEventListner mainActViewListner, final String prospectId,
			final String iboId);

	/**
	 * Takes the same arguments as the prospect variant, but fetches for the IBO.
	 */
	public void fetchRecommendationsForIBO(Context baseFragmentActivity,
			final IEventListner mainActViewListner, final String prospectId,
			final String iboId);
}

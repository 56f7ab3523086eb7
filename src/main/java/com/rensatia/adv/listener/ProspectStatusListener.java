/*
 * Callback that delivers a prospect status string.
 */
package com.rensatia.adv.listener;

public interface ProspectStatusListener {

	void onProspectStatusReceived(String status);

}

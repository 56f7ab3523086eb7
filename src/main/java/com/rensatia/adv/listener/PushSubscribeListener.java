package com.rensatia.adv.listener;

/**
 * Listener Interface for subscribing to a new push channel.
 */
public interface PushSubscribeListener {

	/**
	 * Called once the push channel subscription succeeds.
	 */
	void onPushSubscribedSuccessfully();

}

/*
 * Callback pair that reports success with an id and an object, or failure with a message.
 */
package com.rensatia.adv.listener;

public interface ContentResponseHandler {
	void onSuccess(int id, Object mContentObject);

	void onFailure(String message);
}

/*
 * Callbacks that return a phone number and message, or a cancellation.
 */
package com.rensatia.adv.listener;

public interface IInviteViaTextListener {
	void onSuccess(String phoneNumber, String msg);

	void onCancel();

}

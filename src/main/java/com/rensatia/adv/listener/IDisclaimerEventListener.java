/*
 * Callbacks for a disclaimer outcome, giving type, request code and status, or cancellation.
 */
package com.rensatia.adv.listener;

public interface IDisclaimerEventListener {

    void onSuccess(String disclaimerType, int requestCode, Object status);

    void onCancel();

}

/*
 * Callback that reports a disclaimer status change as a boolean.
 */
package com.rensatia.adv.listener;

public interface DisclaimerStatusListener {

    void onDisclaimerStatusUpdated(boolean b);

}

/*
 * Callback signalling that prospect data has been updated.
 */
package com.rensatia.adv.listener;

public interface ProspectsUpdateListener {
    void onProspectsUpdated();
}

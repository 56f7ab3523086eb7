/*
 * Callbacks for dismissing a dialog, checking connectivity and showing an error.
 */
package com.rensatia.adv.listener;

public interface RecommendationManagerHandler {

    void dismissDialog();

    boolean isConnected();

    void showError();

}

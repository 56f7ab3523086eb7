/*
 * Callbacks that report whether a logout succeeded.
 */
package com.rensatia.adv.listener;

public interface LogoutListener {

    void onLogoutSuccessful();

    void onLogoutUnsuccessful();
}

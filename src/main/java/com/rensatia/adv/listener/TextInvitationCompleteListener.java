/*
 * Single callback that TextInvitationListener fires after a successful invitation response is
 * recorded.
 */
package com.rensatia.adv.listener;

public interface TextInvitationCompleteListener {
    void onTextInvitationComplete();
}

/*
 * Reports the outcome of a phone number lookup as a single true or false value.
 */
package com.rensatia.adv.listener;

public interface TwilioPhoneLookUpListener {
    public  void onValidation(boolean validation);
}

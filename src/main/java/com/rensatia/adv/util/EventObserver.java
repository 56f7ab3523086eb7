package com.rensatia.adv.util;

import android.os.Bundle;

import com.rensatia.adv.listener.ChangeEvents;

/*
*Notification and Event handling interface which is implemented by observers
* */
public interface EventObserver {
    // method broadCastEvent receiver will override with its logic and get called when corresponding method
    // is called by an Observable class
    void broadCastEvent(ListinerCategory listinerCategory, ChangeEvents event, Bundle value);
}

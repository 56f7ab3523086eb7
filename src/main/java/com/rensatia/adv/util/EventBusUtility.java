/*
 * Puts an isRegistered check in front of every register and unregister call on the default
 * greenrobot EventBus, so callers can bind and unbind from different lifecycle callbacks without
 * tracking whether they already did.
 */
package com.rensatia.adv.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds and unbinds subscribers on the default EventBus. Both calls are safe to repeat: a
 * subscriber is registered at most once and unregistering an unbound one does nothing.
 */
public final class EventBusUtility {

    private EventBusUtility() {
    }

    public static void doBindBus(Object subscriber) {
        // EventBus.register throws when the subscriber is already registered, so without this
        // check a second bind from the same object would fail.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void doUnBindBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}

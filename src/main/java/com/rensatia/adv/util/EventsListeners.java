/*
 * Keeps a process-wide singleton that holds, for each ListinerCategory, an ordered list of
 * EventObserver callbacks, and sends each broadcast to the observers of that category.
 * Registration, removal and the snapshot taken at broadcast all lock the same instance, so a list
 * is never read and changed at once. The observer calls themselves run outside the lock. Every
 * observer gets the same ChangeEvents value and the same Bundle instance exactly as passed.
 */
package com.rensatia.adv.util;

import android.os.Bundle;

import com.rensatia.adv.listener.ChangeEvents;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own event bus: observers register under a {@link ListinerCategory} and every
 * broadCastEvent of that category reaches each of them through
 * {@link EventObserver#broadCastEvent(ListinerCategory, ChangeEvents, Bundle)}.
 */
public final class EventsListeners {

    private static EventsListeners instance;

    /**
     * EnumMap keyed by category. A category's list is created on its first registration, and
     * unRegisterAllListener drops the whole list.
     */
    private final Map<ListinerCategory, List<EventObserver>> listeners = new EnumMap<>(ListinerCategory.class);

    private EventsListeners() {
    }

    /**
     * Created lazily on the first call. The method is synchronized so that two threads calling it
     * at once still share one instance.
     */
    public static synchronized EventsListeners getInstance() {
        if (instance == null) {
            instance = new EventsListeners();
        }
        return instance;
    }

    /**
     * An observer already registered under the category is not added a second time.
     */
    public synchronized void registerListeners(EventObserver observer, ListinerCategory category) {
        List<EventObserver> observers = listeners.get(category);
        if (observers == null) {
            observers = new ArrayList<>();
            listeners.put(category, observers);
        }
        // contains uses equals, so an observer that is equal to one already in the list is treated
        // as a duplicate and skipped.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unRegisterListener(EventObserver observer, ListinerCategory category) {
        List<EventObserver> observers = listeners.get(category);
        // An unknown category or observer leaves the map unchanged. remove takes out the first
        // equal entry only.
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public synchronized void unRegisterAllListener(ListinerCategory category) {
        // A later registerListeners for this category starts again with a fresh, empty list.
        listeners.remove(category);
    }

    /**
     * Observers are called on the caller's thread, from a copy of the list, so an observer may
     * unregister itself while the event is delivered.
     */
    public void broadCastEvent(ListinerCategory category, ChangeEvents event, Bundle value) {
        List<EventObserver> observers;
        synchronized (this) {
            List<EventObserver> registered = listeners.get(category);
            if (registered == null || registered.isEmpty()) {
                return;
            }
            // Because the list is copied under the lock, an observer added during delivery only
            // gets later events, and one removed during delivery still gets this one.
            observers = new ArrayList<>(registered);
        }
        // Observers are called in registration order.
        for (EventObserver observer : observers) {
            observer.broadCastEvent(category, event, value);
        }
    }
}

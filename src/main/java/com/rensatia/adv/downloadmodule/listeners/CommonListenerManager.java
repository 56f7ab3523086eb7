/*
 * Keeps one DownloadDataSetChangeListener per ObjectType constant in a lazily created shared
 * instance. Each method looks up the slot at objectType.value() and forwards the call to it.
 * Observers registered for one object type are therefore only notified about that type.
 */
package com.rensatia.adv.downloadmodule.listeners;

import com.rensatia.adv.downloadmodule.interfaces.DownloadStatusUpdateObserver;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.ObjectType;

public final class CommonListenerManager {
    public DownloadDataSetChangeListener[] listenersArry;

    public static CommonListenerManager commonListeners;

    public CommonListenerManager() {
        // The array is sized by the number of constants, so value() must return an index from 0 to
        // length-1, or every lookup throws ArrayIndexOutOfBoundsException.
        listenersArry = new DownloadDataSetChangeListener[ObjectType.values().length];
        for (int i = 0; i < listenersArry.length; i++) {
            // Every slot is filled in advance, so lookups never return null.
            listenersArry[i] = new DownloadDataSetChangeListener();
        }
    }

    public static CommonListenerManager getInstance() {
        // Created on the first call; later calls return the same instance.
        if (commonListeners == null) {
            commonListeners = new CommonListenerManager();
        }
        return commonListeners;
    }

    public void addListeners(DownloadStatusUpdateObserver listener, ObjectType objectType) {
        listenersArry[objectType.value()].addListener(listener);
    }

    public void removeListeners(DownloadStatusUpdateObserver listener, ObjectType objectType) {
        listenersArry[objectType.value()].removeListener(listener);
    }

    public void removeAllListeners(ObjectType objectType) {
        listenersArry[objectType.value()].removeAllListener();
    }

    public void notifyListDataChanged(ObjectType objectType) {
        listenersArry[objectType.value()].notifyListDataChanged();
    }

    public void notifyDownloadStatusUpdate(ObjectType objectType, String packageId, CommonDownloadDTO downloadItem) {
        listenersArry[objectType.value()].notifyDownloadStatusUpdate(packageId, downloadItem);
    }
}

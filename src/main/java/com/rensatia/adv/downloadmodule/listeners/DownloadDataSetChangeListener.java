/*
 * Holds observers in a raw list and casts each element to DownloadStatusUpdateObserver when
 * notifying. Registration prevents duplicates by equals, and notification follows registration
 * order. Observers must not add or remove listeners from inside a callback, because the list's
 * iterator would then throw ConcurrentModificationException.
 */
package com.rensatia.adv.downloadmodule.listeners;

import com.rensatia.adv.downloadmodule.interfaces.DownloadStatusUpdateObserver;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * keeps the observers registered for one object type and notifies them
 * of list changes and download status updates
 */
public class DownloadDataSetChangeListener {
    public List listenerList;

    public DownloadDataSetChangeListener() {
        listenerList = new ArrayList();
    }

    public void notifyListDataChanged() {
        // Calls each observer in the order it was added.
        for (Iterator i = listenerList.iterator(); i.hasNext(); ) {
            ((DownloadStatusUpdateObserver) i.next()).onDataSetChanged();
        }
    }

    public void notifyDownloadStatusUpdate(String packageId, CommonDownloadDTO downloadItem) {
        for (Iterator i = listenerList.iterator(); i.hasNext(); ) {
            ((DownloadStatusUpdateObserver) i.next()).updateDownloadStatus(packageId, downloadItem);
        }
    }

    public void addListener(final DownloadStatusUpdateObserver listener) {
        boolean isAdded = false;
        // Scans for an equal observer, so registering the same observer twice leaves a single
        // entry and it is notified once.
        for (Iterator i = listenerList.iterator(); i.hasNext(); ) {
            DownloadStatusUpdateObserver mObserver = (DownloadStatusUpdateObserver) i.next();
            if (mObserver.equals(listener)) {
                isAdded = true;
                break;
            }
        }
        if (!isAdded) {
            listenerList.add(listener);
        }
    }

    public void removeListener(final DownloadStatusUpdateObserver listener) {
        // Removes only the first equal entry; removing an unregistered observer changes nothing.
        listenerList.remove(listener);
    }

    public void removeAllListener() {
        listenerList.clear();
    }
}

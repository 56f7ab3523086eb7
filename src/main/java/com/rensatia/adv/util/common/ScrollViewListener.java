package com.rensatia.adv.util.common;

/**
 * This is the listener which is used for determining
 * if the user scrolls down to the bottom of the
 * list view*/
public interface ScrollViewListener {
    /**
     * Called when the user scrolls to the end of the list.
     */
    void onScrollEnd();
}

/*
 * Removes a view from its parent ViewGroup so the same view can be attached again elsewhere.
 */
package com.rensatia.adv.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View helpers for fragments that keep their inflated root view across view re-creation.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Detaches a kept root view from the container it was last added to, so onCreateView can
     * return it again without "The specified child already has a parent".
     */
    public static void removeExtraneousChildern(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            // A null parent fails the instanceof test, so a view that is already detached is left
            // alone.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }
}

/*
 * Shows or hides the soft keyboard through the system InputMethodManager: for a given field, for
 * an Activity's focused view, or for a whole window.
 */
package com.rensatia.adv.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class SoftKeyboardUtils {

    public static void showkeyBoard(Context context, EditText v) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftKeyBoard(Context context) {
        // The context must be an Activity, or the cast throws. With no focused view, nothing
        // happens.
        if (context != null && ((Activity) context).getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideKeyBoard(Context context, final Window window) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The decor view's token works even when no view has focus.
        imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

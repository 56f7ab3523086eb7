/*
 * Passes the base helper's OK-button dialog request to DialogUtils.showDialogMessage. The title
 * argument is shown as that dialog's message.
 */
package com.rensatia.adv.util;

import android.app.Activity;
import android.content.Context;

import utils.CommonMessagesUtils;

/**
 * The app's message helper: toasts come from the base class, and okBtnDialog shows the text in
 * the app's single OK-button dialog.
 */
public class CustomCommonMessageUtils extends CommonMessagesUtils {

    public CustomCommonMessageUtils(Context context) {
        super(context);
    }

    @Override
    public void okBtnDialog(String title, Activity activity) {
        DialogUtils.showDialogMessage(activity, title);
    }
}

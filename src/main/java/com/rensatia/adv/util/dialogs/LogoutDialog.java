/*
 * Builds a non-cancelable logout confirmation AlertDialog whose message depends on the state of
 * the download queue. The instance is its own button listener. The positive button unbinds the
 * activity's service and logs the user out through LPUtility, and the negative button only
 * cancels. Callers get the dialog from getAlertDialog and show it themselves.
 */
package com.rensatia.adv.util.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

public class LogoutDialog implements DialogInterface.OnClickListener {

    public Context context;
    public DefaultTabActivity activity;
    public AlertDialog alertDialog;

    public LogoutDialog(DefaultTabActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        initializeUIResources();
    }

    public final void initializeUIResources() {

        String logoutMsg = ApplicationConstants.DialogMessages.LOGOUT_MESSGAE.getValue();

        // The queue is checked only while its manager is alive; otherwise the default logout
        // message stays. Active downloads win over waiting or failed ones: with 1 downloading item
        // and 3 waiting, the downloading message is shown.
        if (DownloadingQueueManager.isMangerAlive()) {
            DownloadingQueueManager downloadingQueueManager = DownloadingQueueManager.getInstance(context);

            if (downloadingQueueManager.countCurrentDownloading() > 0)
                logoutMsg = context.getString(R.string.st_tab_exit_while_downloading);
            else if (downloadingQueueManager.countCurrentWaitingOrFailed() > 0)
                logoutMsg = context.getString(R.string.st_tab_exit_while_item_pending_for_download);
        }

        // The builder takes the activity, not the stored context, along with the centered-title
        // dialog style.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.customDialogCenteredTitle);
        alertDialog = builder
                .setTitle(ApplicationConstants.DialogMessages.LOGOUT_HEADER.getValue())
                .setMessage(logoutMsg)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.logout_btn_text),
                        this).
                setNegativeButton(context.getString(R.string.cancel),
                        this).create();
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE://logout
                logOutUser(dialog);
                break;
            case DialogInterface.BUTTON_NEGATIVE://cancel
                dialog.cancel();
                break;
        }
    }

    /**
     * The activity's service is unbound first. Then the stored username is passed to logOutToUser
     * with both flags false, and the dialog is cancelled last.
     */
    public final void logOutUser(DialogInterface dialog) {
        //unbind the service
        activity.doUnbindService();

        LPUtility.logOutToUser(AppPreference.getValue(activity, "username"),activity,false,false);

        dialog.cancel();
    }
}

/*
 * Wraps a non-cancelable Yes/No AlertDialog. On Yes it hands the caller's dialogId to an
 * IEventListner, so one listener can tell several dialogs apart; No only dismisses.
 */
package com.rensatia.adv.util.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

public class YesNoAlertDialog implements DialogInterface.OnClickListener  {

    public final Context context;
    public final IEventListner listener;
    public AlertDialog alertDialog;
    /**
     * Title is optional. dialogId is not shown to the user and only comes back to the listener on
     * Yes.
     */
    public String title,message, dialogId;

    public YesNoAlertDialog(Context context, IEventListner listener,String title, String message,String dialogId) {

        this.context = context;
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.dialogId = dialogId;
        initializeUIResources();
    }

    public final void initializeUIResources() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.customDialogCenteredTitle);

        // A null title leaves out the title area and shows the message alone.
        if (title != null) {
            builder.setTitle(title);
        }

        alertDialog = builder
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ApplicationConstants.DialogMessages.YES.getValue(),this)
                .setNegativeButton(ApplicationConstants.DialogMessages.NO.getValue(),
                        this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

        switch (id) {
            case DialogInterface.BUTTON_POSITIVE:
                // Close the dialog
                dialog.dismiss();
                // The listener runs after the dialog is dismissed and gets back the dialogId given
                // to the constructor.
                listener.onSuccess(dialogId);
                break;

            // No closes the dialog without any callback, so the listener never hears about a
            // refusal.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
        }
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }
}

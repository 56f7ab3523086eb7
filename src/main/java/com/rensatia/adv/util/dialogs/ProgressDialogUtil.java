/*
 * Keeps one shared progress AlertDialog in a static field: showDialog builds and shows a new one
 * with a message, and closeDialog dismisses it if it is showing.
 */
package com.rensatia.adv.util.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tchadv.ltddys.R;

public abstract class ProgressDialogUtil {

    /**
     * Each showDialog call replaces this reference, so closeDialog only reaches the dialog shown
     * most recently.
     */
    public static AlertDialog dialog;

    public static void showDialog(String message,boolean isOutsideTouchEnabled,Context context,int theme){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        // The flag goes to setCancelable, so true lets a back press, and by default an outside
        // touch, cancel the dialog.
        builder.setCancelable(isOutsideTouchEnabled);
        View view = LayoutInflater.from(context).inflate(R.layout.ui_progress_dialog, null);
        builder.setView(view);
        TextView dialogText = view.findViewById(R.id.dialog_textview);
        dialogText.setText(message);
        dialog = builder.create();
        dialog.show();
    }

    public static void closeDialog(){
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

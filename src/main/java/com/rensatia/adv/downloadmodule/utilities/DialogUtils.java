/*
 * Static helpers for user feedback: a short toast, and a dialog that sends the user to this app's
 * system settings page.
 */
package com.rensatia.adv.downloadmodule.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rensatia.adv.downloadmodule.R;

public abstract class DialogUtils {

    public static void showToast(Context context, String message) {
        // A null context is skipped, so no toast is shown.
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void openSettingDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dlg_title_permission_not_granted));
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dlg_btn_open_setting, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the application details screen for this package; FLAG_ACTIVITY_NEW_TASK
                // lets startActivity run even when the context is not an Activity.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        builder.create().show();
    }
}

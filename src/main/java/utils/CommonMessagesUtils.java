/*
 * Base for message helpers that keeps a Context for showing toasts; subclasses supply the
 * OK-button dialog.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

abstract public class CommonMessagesUtils {
    public Context context;

    public CommonMessagesUtils(Context context) {
        this.setContext(context);
    }

    public abstract void okBtnDialog(String title, Activity activity);

    public void toastMessage(String msg) {
        // Uses whatever context was most recently passed to setContext, so replacing it changes
        // where later toasts are shown.
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    public void setContext(Context context) {
        this.context = context;
    }

}

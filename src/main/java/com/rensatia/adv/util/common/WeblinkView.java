/*
 * A WebView client that opens mailto links in an email app and loads every other link in the same
 * WebView. A loading dialog is shown when each page starts and closed when it finishes. At close,
 * a network error message is shown if there is no connection.
 */
package com.rensatia.adv.util.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.dialogs.ProgressDialogUtil;
import com.tchadv.ltddys.R;

import utils.CommonValidationsUtils;

/**
 * This class opens links
 * within webview.
 */
public class WeblinkView extends WebViewClient {

    public final Context context;

    public WeblinkView(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (url.startsWith("mailto:")) {
            final String emailId = url.replace("mailto:","");
            String[] email = new String[]{emailId};
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.putExtra(Intent.EXTRA_EMAIL, email);
            context.startActivity(emailIntent);
        } else {
            view.loadUrl(url);
        }
        // Returning true tells the WebView that this client handled the URL. Non-mail links are
        // loaded through loadUrl on the same view.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        closeLoadingProgressBar();
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs for each page that starts loading, including redirects. onPageFinished closes the
        // dialog through closeLoadingProgressBar.
        showProgressDialog(context.getString(R.string.loading));
        super.onPageStarted(view, url, favicon);
    }

    public void showProgressDialog(String message) {
        ProgressDialogUtil.showDialog(message, true, context,R.style.customDialogCenteredTitle);
    }

    /**
     * The dialog is closed first. The connectivity check then runs after each finished page, so a
     * page that ends while offline shows the network message.
     */
    public void closeLoadingProgressBar() {
        ProgressDialogUtil.closeDialog();
        if (!CommonValidationsUtils.checkInternetConnection(context)) {
            LPUtility.showDialogMessage(context, context.getResources().getString(R.string.network_is_not_availabe));
        }
    }
}

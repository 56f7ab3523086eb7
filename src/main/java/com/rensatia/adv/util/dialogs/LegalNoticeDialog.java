/*
 * Shows a non-cancelable dialog with a title, HTML-rendered text and accept/decline buttons, and
 * reports the user's choice to an IEventListner. The constructor must build the views first, then
 * wire listeners, then fill the text, because setListeners and updateUI use the views that
 * initializeUIResources looks up. When the scroll view reports reaching its end, a message sent
 * through uiHandler marks the terms as read and enables the accept button. Pressing accept before
 * that, while the text can still scroll down, only shows a toast; otherwise acceptance is saved to
 * preferences, the dialog closes and the listener's onSuccess runs.
 */
package com.rensatia.adv.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ObservableScrollView;
import com.rensatia.adv.util.common.ScrollViewListener;
import com.tchadv.ltddys.R;

public class LegalNoticeDialog implements ScrollViewListener, View.OnClickListener {
    public Context context;
    public Dialog alertDialog;
    public ObservableScrollView licenseScroll;
    public TextView tvTitle, tvText;
    public Button acceptBtn, declineBtn;
    public final IEventListner listener;

    /**
     * Only uiHandler sets this to true, once the scroll end is reached; handleAcceptButtonClick
     * reads it.
     */
    public Boolean readTerms = Boolean.FALSE;
    public String disclaimerTitle;
    public  String disclaimerText;


    public LegalNoticeDialog(Context context, final IEventListner listener, String disclaimerTitle, String disclaimerText) {
        this.context = context;
        this.listener = listener;
        this.disclaimerTitle = disclaimerTitle;
        this.disclaimerText = disclaimerText;
        initializeUIResources();
        setListeners();
        updateUI();
    }

    public final void updateUI()
    {
        tvTitle.setText(disclaimerTitle);
        // The text is parsed as HTML in legacy mode and stored as a SPANNABLE buffer, so the
        // parsed spans can be changed later.
        tvText.setText(Html.fromHtml(disclaimerText, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);
    }

    public final void setListeners() {
        licenseScroll.setScrollViewListener(this);
        acceptBtn.setOnClickListener(this);
        declineBtn.setOnClickListener(this);
    }

    public final void initializeUIResources() {
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layoutView = alertDialog.getLayoutInflater().inflate(R.layout.ui_license_agreement, null);
        alertDialog.setContentView(layoutView);
        // Because the dialog is not cancelable, back presses and outside touches do nothing; only
        // the two buttons close it.
        alertDialog.setCancelable(false);

        tvTitle = alertDialog.findViewById(R.id.ui_license_agreement_top_bar);
        tvText = alertDialog.findViewById(R.id.ui_license_agreement_text);
        licenseScroll = alertDialog.findViewById(R.id.ui_license_agreement_scroll);
        acceptBtn = alertDialog.findViewById(R.id.ui_license_agreement_accept);
        declineBtn = alertDialog.findViewById(R.id.ui_license_agreement_decline);
    }


    /****
     * SCROLL TEXT OBSERVABLE
     * ####################################################
     */
    public Handler uiHandler = new Handler() {
        // Any message whose what is 15 or less unlocks the accept button, and onScrollEnd sends 1,
        // so every scroll-end message gets through. The Handler is built without a Looper
        // argument, so it binds to the looper of the thread that creates this object.
        @Override
        public void handleMessage(Message msg) {
            int code = msg.what;
            if (code <= 15) {
                if (acceptBtn != null) {
                    readTerms = true;
                    acceptBtn.setPressed(true);
                    acceptBtn.setEnabled(true);
                }
            }
        }
    };

    @Override
    public void onScrollEnd() {
        // The unlock goes through the handler rather than touching the button here, so it runs on
        // the handler's thread.
        uiHandler.sendEmptyMessage(1);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ui_license_agreement_accept:
                handleAcceptButtonClick();
                break;
            case R.id.ui_license_agreement_decline:
                handleDeclineButtonClick();
                break;
        }
    }

    public final void handleDeclineButtonClick() {
        // The dialog is closed before the listener is told, so the listener's code runs with the
        // dialog already gone.
        alertDialog.cancel();
        listener.onCancel();
    }

    public final void handleAcceptButtonClick() {
        // A positive direction checks for content further down. Text short enough to fit never
        // scrolls, so canScrollVertically is false and accept works without any scrolling. If the
        // text is long and unread, the user gets the full-text reminder instead.
        if(!readTerms && licenseScroll.canScrollVertically(130)){
            new CustomCommonMessageUtils(context).toastMessage(context.getString(R.string.video_guidelines_disclaimer_full_text));
        }else{
            // Acceptance is written to AppPreference before the dialog closes, and then "accepted"
            // is passed to the listener.
            AppPreference.saveValue(context,"1","agreement_shown");
            alertDialog.cancel();
            listener.onSuccess("accepted");
        }
    }

    public void showDisclaimerDialog() {
        alertDialog.show();
        // This runs after show(). It stretches the window to the full width and lets its height
        // follow the content.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

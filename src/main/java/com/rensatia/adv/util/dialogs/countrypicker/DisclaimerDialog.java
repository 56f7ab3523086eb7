/*
 * Both constructors store their arguments and then build the dialog at once through
 * initializeUIResources, so context and caption must be set before that call. The class is its own
 * scroll and click listener. The scroll view reports its end through onScrollEnd, which sets
 * readTerms and passes the event on, and both buttons go through onClick. Each constructor sets
 * only one of the two listener fields, and both button paths check disclaimerEventListener first.
 * The dialog is built but never shown here; callers show it through getAlertDialog.
 */
package com.rensatia.adv.util.dialogs.countrypicker;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.rensatia.adv.listener.IDisclaimerEventListener;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.util.CustomCommonMessageUtils;
import com.rensatia.adv.util.common.ObservableScrollView;
import com.rensatia.adv.util.common.ScrollViewListener;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

/**
 * Non-cancelable dialog showing a content disclaimer before the content opens. Accept reports the
 * dialog name to the listener, with the request code and content for the recommendation form;
 * decline closes the dialog and reports a cancel. With a scroll listener given, the caller decides
 * from the scroll-end callback whether the text was read and closes the dialog itself; without one,
 * accept is refused with a toast until the text has been scrolled to its end.
 */
public class DisclaimerDialog implements ScrollViewListener, View.OnClickListener {
    public Context context;
    public Dialog alertDialog;
    public ObservableScrollView licenseScroll;
    public TextView tvTitle, tvText;
    public Button acceptBtn, declineBtn;

    /**
     * Only one of these two listeners is set, depending on which constructor was used.
     */
    public IEventListner eventListener;
    public IDisclaimerEventListener disclaimerEventListener;
    public ScrollViewListener scrollViewListener;
    public String caption;
    public String dialogName;
    /**
     * Returned unchanged with content in onSuccess. It stays zero, and content stays null, when
     * the first constructor is used.
     */
    public int requestCode;
    public Object content;
    /**
     * Set when the text reaches its end, or at once if it needs no scrolling. Nothing here resets
     * it.
     */
    public boolean readTerms;

    public DisclaimerDialog(Context context, String caption, IEventListner listener, String dialogName,
                            ScrollViewListener scrollViewListener) {
        this.context = context;
        this.caption = caption;
        this.eventListener = listener;
        this.dialogName = dialogName;
        this.scrollViewListener = scrollViewListener;
        initializeUIResources();
    }

    public DisclaimerDialog(Context context, String caption, IDisclaimerEventListener listener, String dialogName,
                            ScrollViewListener scrollViewListener, int requestCode, Object content) {
        this.context = context;
        this.caption = caption;
        this.disclaimerEventListener = listener;
        this.dialogName = dialogName;
        this.scrollViewListener = scrollViewListener;
        this.requestCode = requestCode;
        this.content = content;
        initializeUIResources();
    }

    public final void initializeUIResources() {
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so setContentView decides the root's layout params.
        View layoutView = alertDialog.getLayoutInflater().inflate(R.layout.ui_license_agreement, null);
        alertDialog.setContentView(layoutView);
        // Only back presses and outside touches are blocked. The cancel() call in
        // handleDeclineButtonClick still closes the dialog.
        alertDialog.setCancelable(false);

        tvTitle = alertDialog.findViewById(R.id.ui_license_agreement_top_bar);
        tvText = alertDialog.findViewById(R.id.ui_license_agreement_text);
        licenseScroll = alertDialog.findViewById(R.id.ui_license_agreement_scroll);
        acceptBtn = alertDialog.findViewById(R.id.ui_license_agreement_accept);
        declineBtn = alertDialog.findViewById(R.id.ui_license_agreement_decline);

        // The title is a fixed constant, whatever the caption is.
        tvTitle.setText(ApplicationConstants.DisclosureConstants.DISCLAIMER.getValues());
        // The disclaimer text is HTML, so its markup is rendered.
        tvText.setText(Html.fromHtml(caption != null ? caption : "", Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE);

        licenseScroll.setScrollViewListener(this);
        acceptBtn.setOnClickListener(this);
        declineBtn.setOnClickListener(this);

        // A text short enough to need no scrolling counts as read once it is laid out.
        licenseScroll.post(new Runnable() {
            @Override
            public void run() {
                // post defers this check until layout has run. Checked earlier, an empty-sized
                // view cannot scroll, so any text would count as read.
                if (!licenseScroll.canScrollVertically(1)) {
                    // This also forwards to the caller's scroll listener, so that listener hears
                    // of the end even if the user never scrolled.
                    onScrollEnd();
                }
            }
        });
    }

    @Override
    public void onScrollEnd() {
        readTerms = true;
        // Every end of scroll is forwarded again. readTerms only matters when no scroll listener
        // was given.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollEnd();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ui_license_agreement_accept) {
            handleAcceptButtonClick();
        } else if (v.getId() == R.id.ui_license_agreement_decline) {
            handleDeclineButtonClick();
        }
    }

    public final void handleAcceptButtonClick() {
        // With a scroll listener set, accept is never blocked here. With none and readTerms false,
        // the license_full_text toast is shown and nothing is reported.
        if (scrollViewListener == null && !readTerms) {
            new CustomCommonMessageUtils(context).toastMessage(context.getString(R.string.license_full_text));
            return;
        }
        // Accepting does not close the dialog in either case, so the listener or the caller must
        // dismiss it.
        if (disclaimerEventListener != null) {
            disclaimerEventListener.onSuccess(dialogName, requestCode, content);
        } else if (eventListener != null) {
            eventListener.onSuccess(dialogName);
        }
    }

    public final void handleDeclineButtonClick() {
        // The dialog closes before the listener is told.
        alertDialog.cancel();
        if (disclaimerEventListener != null) {
            disclaimerEventListener.onCancel();
        } else if (eventListener != null) {
            eventListener.onCancel();
        }
    }

    /**
     * Callers use this to show the dialog and later dismiss it after an accept.
     */
    public Dialog getAlertDialog() {
        return alertDialog;
    }

    public Button getAcceptButton() {
        return acceptBtn;
    }
}

/*
 * Central helpers for toasts and alert dialogs, all styled with customDialogCenteredTitle. The
 * plain message helpers do nothing on a null context, but the callback, recommendation and
 * language helpers need a real context and throw on null. Callback dialogs dismiss first and then
 * call the listener's success or cancel method; the negative button exists only when its text is
 * given. Language selection pairs two resource arrays by index, stores the picked locale, then
 * reports it, with getLastSelected choosing which row starts checked. Disclaimer helpers build a
 * DisclaimerDialog, show its alertDialog and return it to the caller.
 */
package com.rensatia.adv.util

import android.content.Context
import android.content.DialogInterface
import android.text.Html
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.rensatia.adv.activity.DefaultTabActivity
import com.rensatia.adv.listener.IDialogueListener
import com.rensatia.adv.listener.IDisclaimerEventListener
import com.rensatia.adv.listener.IEventListner
import com.rensatia.adv.util.common.ScrollViewListener
import com.rensatia.adv.util.config.GetServiceUrlUtil
import com.rensatia.adv.util.constants.ApplicationConstants
import com.rensatia.adv.util.dialogs.countrypicker.DisclaimerDialog
import com.tchadv.ltddys.R

object DialogUtils {

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        // A null context skips the toast silently.
        context?.let {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun showDialogMessage(context: Context?, message: String?) {
        context?.let {
            // A null click listener makes OK simply dismiss.
            val alertDialog = AlertDialog.Builder(context, R.style.customDialogCenteredTitle)
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.btn_ok_text), null)
                    .create()

            // Outside touches do not close the dialog, but the back key still can, since
            // cancelable is left at its default.
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }
    }

    @JvmStatic
    fun showDialogMessageWithBack(context: DefaultTabActivity?, message: String?) {
        context?.let {
            // Only the OK button pops fragments; dismissing with back closes the dialog without
            // popping.
            val alertDialog = AlertDialog.Builder(context, R.style.customDialogCenteredTitle)
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.btn_ok_text))
                    { _, _ ->
                        context.popFragments()
                    }.create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }
    }


    @JvmStatic
    fun showDialogMessageWithTitle(context: Context?, title: String?, message: String?) {
        context?.let {
            val alertDialog = AlertDialog.Builder(context, R.style.customDialogCenteredTitle)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(context.getString(R.string.btn_ok_text), null)
                    .create()
            alertDialog.setCanceledOnTouchOutside(false)
            alertDialog.show()
        }
    }

    @JvmStatic
    fun showDialogWithCallBack(context: Context?, title: String?, message: String?, listner: IEventListner?, positiveButtonText: String?, negativeButtonText: String?) {
        // The !! throws on a null context, unlike the helpers above; message and buttons are set
        // on the created dialog, not the builder.
        AlertDialog.Builder(context!!, R.style.customDialogCenteredTitle)
                .setTitle(title)
                .create().apply {
                    setMessage(message)
                    // Dismisses before notifying, so the listener runs with the dialog already
                    // closing; onSuccess receives null.
                    setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonText) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        listner?.onSuccess(null)
                    }
                    // Without negative text the dialog has only the positive button, and onCancel
                    // is never called.
                    if (negativeButtonText != null)
                        setButton(AlertDialog.BUTTON_NEGATIVE, negativeButtonText) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            listner?.onCancel()
                        }
                    show()
                }
    }

    /**
     * Show recommendation dialog
     */
    @JvmStatic
    fun showRecommendationDialog(context: Context?, title: String?, message: String?, buttonText: String?) {
        // Inflated with no parent, so the layout's root params are not applied; the dialog's
        // setView supplies the container.
        val layout = LayoutInflater.from(context).inflate(R.layout.ui_recommendation_dialog, null)
        // Throws if the layout has no rec_description view.
        val textView = layout.findViewById<TextView>(R.id.rec_description)!!
        textView.text = message
        val alertDialog = AlertDialog.Builder(context!!, R.style.customDialogCenteredTitle)
                .setTitle(Html.fromHtml("<b>" + title + "</b>", Html.FROM_HTML_MODE_LEGACY)).create()
        alertDialog.setView(layout)
        // The only button sits in the negative slot and just dismisses.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, buttonText) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Show dialog with callback function
     */
    fun showDialogWithCallBackWithEmptySuccess(context: Context?, title: String?, message: String?, listner: IDialogueListener?, positiveButtonText: String?, negativeButtonText: String?) {
        AlertDialog.Builder(context!!, R.style.customDialogCenteredTitle)
                .setTitle(title)
                .create().apply {
                    setMessage(message)
                    setButton(AlertDialog.BUTTON_POSITIVE, positiveButtonText) { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        listner?.onSuccess()
                    }
                    if (negativeButtonText != null)
                        setButton(AlertDialog.BUTTON_NEGATIVE, negativeButtonText) { dialogInterface, _ ->
                            dialogInterface.dismiss()
                            listner?.onCancel()
                        }
                    show()
                }
    }

    /*
     *  Shows single selection dialog of languages, optionally saving the selected locale
     */
    @JvmStatic
    fun showLanguageSelectionDialog(context: Context, listner: IEventListner?, isSaveLastSelected: Boolean = true, lastSelectedLang: String? = null) {
        // Clicking row i reads languageLocale[i], so both arrays must have matching order and
        // languageLocale at least as many entries as languageList.
        val dialogBuilder = AlertDialog.Builder(context, R.style.customDialogCenteredTitle).setTitle(context.getString(R.string.select_language))
        val languageList = context.resources.getStringArray(R.array.language_array)
        val languageLocale = context.resources.getStringArray(R.array.language_locale_array)
        // A result of -1 leaves no row checked.
        val languageSelectedPos = getLastSelected(context = context, isSaveLastSelected = isSaveLastSelected, lastSelectedLang = lastSelectedLang, languageList = languageList, languageLocale = languageLocale)
        dialogBuilder.setSingleChoiceItems(languageList, languageSelectedPos){ dialogInterface: DialogInterface, i: Int ->
            if (isSaveLastSelected) {
                PreferenceConnector.writeString(context, "LAST_SELECTED_LANGUAGE", languageLocale[i])
                GetServiceUrlUtil.getInstance(context).setLocale(languageLocale[i])
            }
            listner?.onSuccess(languageLocale[i])
            // Selecting a row closes the dialog at once; there is no confirm button.
            dialogInterface.dismiss()
        }
        val alert = dialogBuilder.create()
        alert.show()
    }

    /*
     *  return the position of already selected language
     */
    fun getLastSelected(context: Context, isSaveLastSelected: Boolean, lastSelectedLang: String?, languageList: Array<String>, languageLocale: Array<String>): Int {
        // Compares case-insensitively against GetServiceUrlUtil's locale when saving, otherwise
        // against lastSelectedLang; e.g. a locale "es" with languageLocale[1] = "ES" returns 1.
        var position: Int
        if (isSaveLastSelected) {
            val locale = GetServiceUrlUtil.getInstance(context).locale
            // A null stored locale falls through to -1.
            if (locale != null) {
                for (i in languageList.indices) {
                    if (locale.equals(languageLocale[i], ignoreCase = true)) {
                        position = i
                        return position
                    }
                }
            }
        } else if (lastSelectedLang != null) {
            // Loops over languageList's indices but reads languageLocale, relying on the two
            // arrays being aligned.
            for (i in languageList.indices) {
                if (lastSelectedLang.equals(languageLocale[i], ignoreCase = true)) {
                    position = i
                    return position
                }
            }
        }
        // Reached when nothing matches or no reference locale exists.
        return -1
    }

    /**
     * Disclaimer dialog for audio and video player using already defined disclaimers
     */
    @JvmStatic
    fun showDiscoverAudioVideoDialog(context: Context?, listner: IEventListner?): DisclaimerDialog {
        // Uses the predefined disclosure values as the caption, with no scroll listener.
        val dialog = DisclaimerDialog(context, ApplicationConstants.DisclosureConstants.DISCLOSURE.values, listner, "disclaimer_dialog", null)
        // Shows the inner alertDialog and returns the wrapper so the caller can keep a handle to
        // it.
        dialog.alertDialog.show()
        return dialog
    }

    /**
     * Shows disclaimer dialog with the given disclaimer text
     */
    @JvmStatic
    fun showDisclaimerDialog(context: Context?, listner: IEventListner?, caption: String?, disclaimerScroller: ScrollViewListener?): DisclaimerDialog {
        val dialog = DisclaimerDialog(context, caption, listner, "disclaimer_dialog", disclaimerScroller)
        dialog.alertDialog.show()
        return dialog
    }

    @JvmStatic
    fun showDisclaimerDialogForRecommendations(context: Context?, listner: IDisclaimerEventListener?, caption: String?, disclaimerScroller: ScrollViewListener?, requestCode: Int, content: Any?): DisclaimerDialog? {
        // Passes requestCode and content through to DisclaimerDialog together with the
        // IDisclaimerEventListener.
        val dialog = DisclaimerDialog(context, caption, listner, "disclaimer_dialog", disclaimerScroller, requestCode, content)
        dialog.alertDialog.show()
        return dialog
    }

    /**
     * Shows delete dialog for iboprospect
     */
    @JvmStatic
    fun showIBOProspectDeleteDialog(context: Context, listner: DialogInterface.OnClickListener?) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(context, R.style.customDialogCenteredTitle)
        // setCancelable(false) blocks back and outside touches, so the user must choose Delete or
        // Cancel; Delete hands the click straight to the caller's listener.
        builder.setTitle(ApplicationConstants.DialogMessages.CONFIRM_DELETE_HEADER.value)
                .setMessage(ApplicationConstants.DialogMessages.CONFIRM_DELETE_MSG.value)
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.delete), listner)
                .setNegativeButton(context.getString(R.string.cancel_text)) { dialog, _ ->
                    dialog.cancel()
                }

        builder.create().show()
    }

    /**
     * Show language dialog with default parameters of preference saving
     */
    @JvmStatic
    fun showLanguageSelectionDialog(context: Context, listner: IEventListner?) {
        // Java cannot use Kotlin default arguments, so this overload fixes saving on and no preset
        // language.
        showLanguageSelectionDialog(context, listner, true, null)
    }
}

/*
 * Lets the prospect write a message to the IBO email address and hand it to an email app.
 * onCreateView finds the views and fills the name and email from preferences, sets whether the
 * name can be edited from the build config, and then attaches the button listeners. The Send path
 * checks the name, then the message, then the email. When all pass, it stores the name and starts
 * an ACTION_SEND intent. The message field is cleared when that activity returns.
 */
package com.rensatia.adv.fragment.prospectfragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

public class Contact extends BaseFragment implements View.OnClickListener {

    private static final long serialVersionUID = 1L;
    public transient EditText mProspectName;
    public transient EditText mMessage;
    public transient Button mBtnSend;
    public transient Button mBtnReset;
    public String mMessageText;
    public String mIBOEmailAdd;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ui_contact_layout, container, false);

        setContext(getActivity());

        initializeUIResources(rootView);
        // Needs mProspectName, so it must run after initializeUIResources assigns it.
        adjustNameFieldAccordingToConfigSettings();
        // The buttons are only found in initializeUIResources, so listeners can be attached only
        // after it.
        addOnClickListner(this);

        return rootView;
    }

    public final void adjustNameFieldAccordingToConfigSettings() {
        boolean isEditable = BuildConfigFactory.getCurrentBuildConfig().isProspectContactNameEditable();
        mProspectName.setFocusable(isEditable);
        mProspectName.setEnabled(isEditable);
    }

    public void initializeUIResources(View view) {
        mProspectName = view.findViewById(R.id.txt_prospect_full_name);

        String fullName = getProspectFullName();
        // A null preference becomes an empty field, which later fails the blank-name check.
        mProspectName.setText(fullName == null ? "" : fullName);

        // Kept in a field because checkValidEmail and sendEmail both read it after setup.
        mIBOEmailAdd = AppPreference.getValue(getContext(), "IBOprimaryEmail");
        EditText mIboEmailAddress = view.findViewById(R.id.ui_contact_ibo_email_address);
        mIboEmailAddress.setText(mIBOEmailAdd);
        // The IBO address is shown but cannot be focused, so the user cannot change where mail
        // goes.
        mIboEmailAddress.setFocusable(false);
        mMessage = view.findViewById(R.id.ui_contact_message_text);
        mBtnSend = view.findViewById(R.id.ui_contact_send_message_btn);
        mBtnReset = view.findViewById(R.id.ui_contact_reset_message_btn);
    }

    /**
     * When the name is editable, this reads "local_display_name", the key saveProspectName writes.
     * A name the user edited and sent therefore comes back the next time the screen opens.
     * Otherwise it joins the stored first and last name with one space.
     */
    public final String getProspectFullName() {
        boolean isEditable = BuildConfigFactory.getCurrentBuildConfig().isProspectContactNameEditable();
        if (isEditable) {
            return AppPreference.getValue(getContext(), "local_display_name");
        } else {
            return AppPreference.getValue(getContext(), "first_name")
                    + " "+AppPreference.getValue(getContext(), "last_name");
        }
    }

    public void addOnClickListner(View.OnClickListener onClickListener) {
        mBtnSend.setOnClickListener(onClickListener);
        mBtnReset.setOnClickListener(onClickListener);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener; clicks from any other view id fall through and do
        // nothing.
        switch (view.getId()) {
            case R.id.ui_contact_reset_message_btn:
                resetMessageField();
                break;
            case R.id.ui_contact_send_message_btn:
                sendContactMessage();
                break;

        }
    }

    public final void resetMessageField() {
        mMessage.setText("");
    }

    public final void sendContactMessage() {
        // checkUserNameIsEmpty shows its own dialog, so an empty name needs no further action
        // here.
        if (checkUserNameIsEmpty()) {
        } else {
            mMessageText = mMessage.getText().toString();
            if (mMessageText.isEmpty()) {
                DialogUtils.showDialogMessage(getContext(), getResources().getString(R.string.empty_message_error));
            } else {
                // The name is saved only after the name, message and email checks have all passed.
                if (checkValidEmail()) {
                    saveProspectName();
                    sendEmail();
                } else{
                    DialogUtils.showDialogMessage(getContext(), getResources().getString(R.string.contact_ibo_email_empty));
                }
            }
        }
    }

    /**
     * Passes when the config does not require an email. Otherwise it needs a non-blank
     * mIBOEmailAdd. For example, with the email mandatory and mIBOEmailAdd blank, it returns false
     * and the contact_ibo_email_empty dialog is shown.
     */
    public final boolean checkValidEmail() {
        if (!BuildConfigFactory.getCurrentBuildConfig().isEmailToContactIsMandatory())
        {
            return true;
        }
        return !LPUtility.isBlank(mIBOEmailAdd);
    }

    public final boolean checkUserNameIsEmpty() {

        boolean isEmpty =  LPUtility.isBlank(mProspectName.getText().toString());
        if(isEmpty) {
            getCommonMessagesUtils().okBtnDialog(getContext().getString(R.string.contact_user_name_empty), _getActivity());
        }
        return isEmpty;
    }


    public final void saveProspectName() {
        AppPreference.saveValue(getContext(), mProspectName.getText().toString(), "local_display_name");
    }

    public final void sendEmail() {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType(getResources().getString(R.string.email_message_type));
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mIBOEmailAdd});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getActivity().getString(R.string.send_contact));
        // For a message "Hi", the body is "Hi", a blank line, the stored "mail" value, a newline,
        // and then the name as it stands in the field.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, mMessageText + "\n\n" + AppPreference.getValue(getContext(), "mail") + "\n" + mProspectName.getText().toString());
        try {
            // If no activity handles the intent, the exception is only logged; no dialog appears
            // and the message text stays.
            startActivityForResult(emailIntent, 9);
        } catch (ActivityNotFoundException e) {
            DebugHelper.printException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the message on every return, whatever the request or result code, so a cancelled
        // send also loses the text.
        resetMessageField();
    }
}

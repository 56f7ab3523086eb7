/*
 * Lets the user edit a stored prospect's cell number and sends the whole prospect record, with the
 * new number, to the server. The constructor builds the views, loads the prospect's PROSPECT_INFO
 * row into mProspectInfo and the edit field, and then wires the buttons. Update runs as a chain: a
 * local format check, then an asynchronous international-number lookup when the build config
 * enables it and the network is up, then the REST call tagged 127. A successful response stores
 * the returned prospect, tracks an analytics event, closes the dialog and passes the new cell
 * number to the listener. A false status or a failed call shows a message and leaves the dialog
 * open.
 */
package com.rensatia.adv.util.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.androidquery.util.AQUtility;
import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.PersistProspectsListTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.TwilioPhoneLookUpListener;
import com.rensatia.adv.model.prospectdetails.ProspectProfileResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

import java.util.HashMap;

import retrofit2.Call;

public class PhoneNumberUpdateDialog implements View.OnClickListener, TwilioPhoneLookUpListener, ServerConnectListener {

    public final Context context;
    public final IEventListner listener;
    public Dialog alertDialog;
    public Button cancelBtn, updateBtn;
    public EditText phoneNumberEditText;

    /**
     * When this is null, no row is loaded and the update button does nothing.
     */
    public String mProspectId;
    public LtdPAProspectInfo mProspectInfo;
    /**
     * This untyped map is the request body; prepareParameters empties and refills it on each
     * update attempt.
     */
    public HashMap nameValuePairs = new HashMap();
    public final DefaultTabActivity activity;

    /**
     * The call back that handles the server connection response
     */
    public RestCallback addUpdateSingleProspectCallBack;
    /**
     * The call and its callback are kept in fields, and each update replaces them.
     */
    public Call addUpdateSingleProspectCall;

    public PhoneNumberUpdateDialog(Context context, IEventListner listener, DefaultTabActivity activity, String mProspectId) {
        this.context = context;
        this.listener = listener;
        this.activity = activity;
        this.mProspectId = mProspectId;
        initializeUIResources();
        getProspectProfile();
        setListeners();
    }

    public final void getProspectProfile() {
        if (mProspectId != null) {
            // sqlEscapeString wraps the id as a quoted SQL string literal before it is joined into
            // the query.
            Cursor prospectInfoCursor = DBAdapter.getInstance(context).executeReadQuery("SELECT * FROM PROSPECT_INFO where PID = " + DatabaseUtils.sqlEscapeString(mProspectId));
            // With no matching row mProspectInfo stays null, and the update is then skipped.
            if (prospectInfoCursor.moveToFirst()) {
                setProspectDetails(prospectInfoCursor);
            }
        }
    }

    public final void setProspectDetails(Cursor prospectInfoCursor) {
        mProspectInfo = new LtdPAProspectInfo();
        mProspectInfo.setProspectInfoDataFromCursor(prospectInfoCursor);
        // The watcher is attached after the initial setText, so it only reacts to the user's later
        // edits and not to the stored value.
        phoneNumberEditText.setText(mProspectInfo.getCellNo());
        LPUtility.addTextWatcherToConvertToInternationalNumber(phoneNumberEditText);
    }

    public final void setListeners() {
        updateBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
    }

    public final void initializeUIResources() {
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layoutView = alertDialog.getLayoutInflater().inflate(R.layout.ui_phone_number_update_dialog, null);
        alertDialog.setContentView(layoutView);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        cancelBtn = alertDialog.findViewById(R.id.ui_phone_number_cancel_btn);
        updateBtn = alertDialog.findViewById(R.id.ui_phone_number_update_btn);
        phoneNumberEditText = alertDialog.findViewById(R.id.ui_phone_number_update_et);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_phone_number_cancel_btn:
                cancelPhoneUpdateDialog();
                break;
            case R.id.ui_phone_number_update_btn:
                updatePhoneNumberAfterValidation();
                break;
        }
    }

    public final void cancelPhoneUpdateDialog() {
        alertDialog.dismiss();
        // Cancelling also pops the activity's fragments, not just this dialog.
        activity.popFragments();
    }

    public final void updatePhoneNumberAfterValidation() {
        if (mProspectInfo == null) {
            return;
        }
        checkIfInvalidCellNum();
    }

    public final void checkIfInvalidCellNum() {
        // A failed format check only shows a toast, so the dialog stays open for the user to
        // correct the number.
        if (CommonValidationsUtils.isValidPhoneNumberFormat(phoneNumberEditText.getText().toString())) {
            checkForInvalidInternationalNumber();
        } else {
            DialogUtils.showToast(context, ApplicationConstants.ProfileFragmentValidationConstants.MOBILE_VALIDATION.getValues());
        }
    }

    public final void checkForInvalidInternationalNumber() {
        // When the build config turns this validation off, the network lookup is skipped and the
        // update is sent at once.
        if (BuildConfigFactory.getCurrentBuildConfig().isInternationalNumberValidationEnabled()) {
            if (utils.CommonValidationsUtils.checkInternetConnection(ApplicationController.getAppContext())) {
                activity.showProgressDialog(ApplicationConstants.DialogMessages.LOADING.getValue());
                // This object is passed as the lookup listener, so the result comes back in
                // onValidation. That method closes the progress dialog opened just above.
                CommonValidationsUtils.isValidInternationalNumber(phoneNumberEditText.getText().toString(), this);
            } else {
                LPUtility.showDialogMessage(context, context.getResources().getString(R.string.network_is_not_availabe));
            }
        } else {
            updatePhoneNumber();
        }
    }

    @Override
    public void onValidation(boolean responseFromAPI) {
        // The progress dialog is closed before either outcome, whether the number is valid or not.
        activity.closeLoadingProgressBar();
        if (responseFromAPI) {
            updatePhoneNumber();
        } else {
            DialogUtils.showToast(context, context.getString(R.string.phone_number_invalid_format_on_gift_send));
        }
    }

    public final void updatePhoneNumber() {
        prepareParameters();
        activity.showProgressDialog(ApplicationConstants.DialogMessages.UPDATING.getValue());
        // Tag 127 lets onSuccess tell this response apart; the callback passes results back to
        // this class as its ServerConnectListener.
        addUpdateSingleProspectCallBack = new RestCallback(context, PhoneNumberUpdateDialog.this, 127);
        addUpdateSingleProspectCall = ApplicationController.getRestClient().getApiService().addUpdateSingleProspect(nameValuePairs);
        addUpdateSingleProspectCall.enqueue(addUpdateSingleProspectCallBack);
    }

    public final void prepareParameters() {
        if (nameValuePairs != null && !nameValuePairs.isEmpty()) {
            nameValuePairs.clear();
        }

        // Every field except cell is copied from the loaded record, so the server update keeps
        // them unchanged.
        if (nameValuePairs != null) {
            nameValuePairs.put("pid", mProspectId);
            nameValuePairs.put("first_name", mProspectInfo.getFirstName());
            nameValuePairs.put("last_name", mProspectInfo.getLastName());
            // If the stored record has no IBO id, for example null, the current user's id is sent
            // in its place.
            nameValuePairs.put("ibo_id", mProspectInfo.getIboId() == null ? LPUtility.getCurrentUserId(context) : mProspectInfo.getIboId());
            nameValuePairs.put("secondary_first_name", mProspectInfo.getSecondaryFirstName());
            nameValuePairs.put("secondary_last_name", mProspectInfo.getSecondaryLastName());
            nameValuePairs.put("cell", phoneNumberEditText.getText().toString());
            nameValuePairs.put("email", mProspectInfo.getEmail());
            nameValuePairs.put("address", mProspectInfo.getAddress());
            nameValuePairs.put("city", mProspectInfo.getCity());
            nameValuePairs.put("state", mProspectInfo.getState());
            nameValuePairs.put("zipcode", mProspectInfo.getZipcode());
            nameValuePairs.put("country", mProspectInfo.getCountry());
            nameValuePairs.put("notes", mProspectInfo.getNotes());
            nameValuePairs.put("status", mProspectInfo.getStatus());
        }
    }

    public final void handleProspectResponse(ProspectProfileResponseHolder holder) {
        // A false status only shows the server's message, and the dialog stays open.
        if (holder.getResponse().isStatus()) {
            saveLatestProspectData(holder);
        } else {
            showMessage(holder);
        }
    }

    public final void showMessage(ProspectProfileResponseHolder holder) {
        DialogUtils.showToast(context, holder.getResponse().getMessage());
    }

    public final void saveLatestProspectData(ProspectProfileResponseHolder holder) {
        // The saved data comes from the server's response, not from the edit field, so the
        // listener gets the cell number the server returned.
        LtdPAProspectInfo prospectInfo = holder.getResponse().getData().getUserInfo();
        new PersistProspectsListTask(DBAdapter.getInstance(AQUtility.getContext()), prospectInfo).execute();
        AnalyticsTracker.getInstance(context).trackCreateOrUpdateProspectEvent(prospectInfo.getIboId(), prospectInfo.getPid(), false);
        // The dialog closes only after the local save and the analytics event have been started.
        alertDialog.dismiss();
        listener.onSuccess(prospectInfo.getCellNo());
    }

    public Dialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * This method handles the success response of the any rest api call.
     *
     * @param classObjectResponse The type of class instance returned.
     * @param msgType             The type of method call
     */
    @Override
    public void onSuccess(Object classObjectResponse, int msgType) {
        activity.closeLoadingProgressBar();
        switch (msgType) {
            case 127:
                // A null response or any other tag is ignored once the progress dialog has closed.
                if (classObjectResponse != null) {
                    handleProspectResponse((ProspectProfileResponseHolder) classObjectResponse);
                }
                break;
        }
    }

    /**
     * This method handles the failure of the rest API calls
     *
     * @param restError The server error response.
     * @param msgType   The type of the method call.
     */
    @Override
    public void onFailure(ServerResponse restError, int msgType) {
        // Every failure, whatever the tag, is shown as the server not responding, and the dialog
        // stays open.
        activity.closeLoadingProgressBar();
        NetworkUtil.showServerNotResponding(context);
    }
}

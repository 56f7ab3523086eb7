package com.rensatia.adv.util;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.templatestab.TemplatesViewFragment;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.requestlistner.GenericIEventListener;
import com.rensatia.adv.network.requestlistner.IEventListnerWrapper;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.Calendar;

import utils.CommonValidationsUtils;

/**
 * Invites prospects to register, by e-mail or by text message.
 */
public class InviteToTenantUtil implements View.OnClickListener, GenericIEventListener {

    /**
     * The single instance keeps the last activity passed in; a getInstance call with another
     * activity builds a new instance for it.
     */
    public static InviteToTenantUtil instance;
    public static boolean isRegisterInvitationSent;
    public DefaultTabActivity activity;
    public S3KeysUtil s3KeysUtil;
    public Dialog invitationDialog;
    public LtdPAProspectInfo pInfo;

    /**
     * Gets the single instance of InviteToTenantUtil.
     *
     * @param context The current context.
     * @return single instance of InviteToTenantUtil
     */
    public static InviteToTenantUtil getInstance(DefaultTabActivity context) {

        if (instance == null || instance.activity != context)
            instance = new InviteToTenantUtil(context);
        return instance;
    }


    /**
     * Instantiates a new invite to tenant util.
     *
     * @param mactivity the activity
     */
    public InviteToTenantUtil(DefaultTabActivity mactivity) {

        this.activity = mactivity;
        // Task code 109 is the one onSuccess checks, so both must change together.
        s3KeysUtil = new S3KeysUtil(activity, new IEventListnerWrapper(this, 109));

    }

    /**
     * Checks whether the prospect has a status that can be invited.
     *
     * @param pInfo the profile info
     * @return true, if successful
     */
    public boolean isInvitableProspect(LtdPAProspectInfo pInfo) {
        // True when the prospect can be invited, that is when its status matches inactive, active
        // or customer, ignoring case.
        return (pInfo != null && pInfo.getStatus() != null && (
                pInfo.getStatus().toLowerCase().contentEquals(ApplicationConstants.StatesConstants.INACTIVE.getValue().toLowerCase()) ||
                        pInfo.getStatus().toLowerCase().contentEquals(ApplicationConstants.StatesConstants.ACTIVE.getValue().toLowerCase()) ||
                        pInfo.getStatus().toLowerCase().contentEquals(ApplicationConstants.StatesConstants.CUSTOMER.getValue().toLowerCase())
                )
        );
    }

    /**
     * Starting point of invite to LTD
     *
     * @param info .
     */
    public void inviteToLTD(LtdPAProspectInfo info) {
        if (isInvitableProspect(info)) {
            // Contact details are checked only after the network check, so an offline user sees
            // the network message first.
            if (CommonValidationsUtils.checkInternetConnection(activity)) {

                //Email id and Cell phone numbers are present
                if (!(CommonValidationsUtils.isEmpty(info.getEmail())) && !(CommonValidationsUtils.isEmpty(info.getCellNo())))
                    showInviteDialog(info);

                    //Email id is present
                else if (!(CommonValidationsUtils.isEmpty(info.getEmail())))
                    sendInviteToRegisterWithLTD(info);
                    //If Cell phone numbers are present
                else if (!(CommonValidationsUtils.isEmpty(info.getCellNo())))
                    sendInviteToRegisterWithLTDViaText(info);
                    //If Cell phone numbers and Email id are not present
                else {
                    LPUtility.showDialogMessage(activity, activity.getResources().getString(R.string.email_required));

                }
            } else
                LPUtility.showDialogMessage(activity, activity.getResources().getString(R.string.network_is_not_availabe));
        } else

            LPUtility.showDialogMessage(activity, activity.getString(R.string.error_message_invite_prospect));
    }

    /**
     * Send invite to register with ltd.
     *
     * @param pInfo the profile info
     */
    public void sendInviteToRegisterWithLTD(LtdPAProspectInfo pInfo) {
        TemplatesViewFields mTemplatesViewFields = TemplatesViewFields.getInstance(true);
        // The reload flag is raised before pushing the template screen;
        // onInfoSessionSelectionComplete lowers it again.
        mTemplatesViewFields.setReload(true);
        activity.pushFragments("tab_ibo_prospect_identifier", TemplatesViewFragment.newInstance(ApplicationConstants.templates.REGISTER_EMAIL,
                pInfo.getEmail(), pInfo.getPassword(), pInfo.getFirstName() + " " + pInfo.getLastName(), AppPreference.getValue(activity, "website"), pInfo.getPid(), pInfo), true, true);
    }

    /**
     * Send invite to register with ltd via text.
     *
     * @param pInfo the profile info
     */
    public void sendInviteToRegisterWithLTDViaText(LtdPAProspectInfo pInfo) {
        // The prospect is stored because the SMS is built later in onSuccess, once the S3 keys are
        // fetched.
        this.pInfo = pInfo;
        activity.showProgressDialog(activity.getString(R.string.loading));
        s3KeysUtil.getS3KeysFromFile();
    }


    /**
     * Show invite dialog.
     *
     * @param pInfo .
     */
    public final void showInviteDialog(LtdPAProspectInfo pInfo) {
        this.pInfo = pInfo;
        invitationDialog = new Dialog(activity, R.style.customDialogCenteredTitle);
        invitationDialog.setTitle(R.string.invite_to_join_text_title);
        invitationDialog.setContentView(R.layout.ui_invite_prospect_dialouge);
        // MATCH_PARENT makes the dialog span the screen width.
        invitationDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;

        Button btnCancel = invitationDialog.findViewById(R.id.btn_invite_cancel);
        Button btnViaText = invitationDialog.findViewById(R.id.btn_invite_via_text);
        Button btnViaMail = invitationDialog.findViewById(R.id.btn_invite_via_email);
        btnViaText.setOnClickListener(this);
        btnViaMail.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Showing a dialog on a finishing activity can raise a window leak or BadTokenException,
        // so it is skipped.
        if (!activity.isFinishing()) {
            invitationDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite_via_email:
                // Each option dismisses the dialog even when no prospect is stored.
                if (pInfo != null)
                    sendInviteToRegisterWithLTD(pInfo);
                invitationDialog.dismiss();
                break;
            case R.id.btn_invite_via_text:
                if (pInfo != null)
                    sendInviteToRegisterWithLTDViaText(pInfo);
                invitationDialog.dismiss();
                break;
            case R.id.btn_invite_cancel:
                invitationDialog.dismiss();
                break;

        }
    }


    /**
     * Update last sent invitation time and call firebase to track event for invitation
     *
     * @param pid .
     */
    public void updateLastRegisterInvitationTime(String pid) {

        //update latest invitation time in PROSPECT_STATS table
        ContentValues stats = new ContentValues();
        // Stores the invitation time as epoch milliseconds in the REGISTER column of
        // PROSPECT_STATS.
        stats.put("REGISTER", Calendar.getInstance()
                .getTimeInMillis());
        DBAdapter.getInstance(activity).updateQuery(
                "PROSPECT_STATS", stats, "PID=?", new String[]{pid});

        //mark the register invitation as sent in PROSPECT_TABS
        ContentValues update = new ContentValues();
        // PROSPECT_TABS keeps a string "1" flag in REGISTER rather than a timestamp.
        update.put("REGISTER",
                String.valueOf(1));
        DBAdapter.getInstance(activity).updateQuery(
                "PROSPECT_TABS", update,
                "PID=?", new String[]{pid});

        // This static flag is shared by every instance and stays set until cleared through the
        // setter.
        InviteToTenantUtil.setIsRegisterInvitationSent(true);

        FirebaseTracker.getInstance(activity).logInvitationEvents("Invitations",
                "Invite to Register", "inviteToRegister", pid);
    }

    /**
     * Sets the is register invitation sent.
     *
     * @param isRegisterInvitationSent the new checks if is register invitation sent
     */
    public static void setIsRegisterInvitationSent(boolean isRegisterInvitationSent) {
        InviteToTenantUtil.isRegisterInvitationSent = isRegisterInvitationSent;
    }

    /**
     * Checks if is register invitation sent.
     *
     * @return true, if is register invitation sent
     */
    public static boolean isRegisterInvitationSent() {
        return isRegisterInvitationSent;
    }

    @Override
    public void onSuccess(String result, int taskCode) {
        if (taskCode == 109) {
            // The message is sent only for the s3_keys_fetch result, with a stored template and a
            // prospect; any other result falls through to onCancel.
            if (result.equals("s3_keys_fetch") && AppPreference.getValue(activity, "register_invite_text") != null && pInfo != null) {
                String sms = AppPreference.getValue(activity, "register_invite_text");
                String num = pInfo.getCellNo();
                // replaceAll takes a regex and treats the replacement specially, so "$" or "\" in
                // the IBO id changes the output or throws.
                sendSMS(sms.replaceAll("~~", pInfo.getIboId()), num);
            } else {
                // After onCancel closes the progress bar, the line below closes it a second time.
                onCancel(taskCode);
            }
        }
        activity.closeLoadingProgressBar();
    }

    @Override
    public void onCancel(int taskCode) {
        activity.closeLoadingProgressBar();
        NetworkUtil.showServerNotResponding(activity);
    }

    public final void sendSMS(String body,String num) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The smsto URI only opens the messaging app with the body prefilled; nothing is sent
        // until the user confirms.
        intent.setData(Uri.parse("smsto:" + num));
        intent.putExtra("sms_body", body);
        //Request code for invite to register via SMS
        activity.startActivityForResult(intent, 1989);
    }
}

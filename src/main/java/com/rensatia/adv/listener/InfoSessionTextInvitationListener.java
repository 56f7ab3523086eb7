/*
 * Handles the result of sending an info-session text invitation for one prospect. onSuccess first
 * closes the fragment's progress dialog. It then parses the JSON reply, whose "response" field
 * holds a nested JSON string. Only a true "status" stamps the prospect's stats row with the
 * current time, marks the info-session tab, sets the invitation fragment's sent flag, logs an
 * analytics event and notifies the completion listener. A JSON error or a cancel shows a general
 * error toast.
 */
package com.rensatia.adv.listener;

import android.content.ContentValues;

import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.InvitationFragment;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.tchadv.ltddys.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for text invitation success or failure.
 */
public class InfoSessionTextInvitationListener implements IEventListner {

    public final BaseFragment context;

    public final TextInvitationCompleteListener listener;

    public final String prospectId;

    public final DBAdapter adapter;

    public InfoSessionTextInvitationListener(BaseFragment context,
                                             TextInvitationCompleteListener listener, String prospectId) {
        this.context = context;
        this.listener = listener;
        this.prospectId = prospectId;
        // The database adapter is fetched once, from the fragment's activity, at construction.
        this.adapter = DBAdapter.getInstance(context.getActivity());
    }

    @Override
    public void onSuccess(String status) {
        context.stopProgressDialog();

        try {
            JSONObject obj = new JSONObject(status);
            if (obj.has("response")) {
                // "response" is read as a string and parsed a second time, so the server must send
                // it as a JSON text value or as an object.
                JSONObject response = new JSONObject(obj.getString("response"));
                if (response.has("status")) {
                    // A missing or false status falls through silently: no database write and no
                    // listener call.
                    if (response.getBoolean("status")) {
                        ContentValues values = new ContentValues();
                        Calendar c = Calendar.getInstance();
                        long timeInMillis = c.getTimeInMillis();
                        values.put("INFO_SESSION", timeInMillis);
                        // The row is chosen by concatenating prospectId into the PID where-clause.
                        adapter.updateQuery("PROSPECT_STATS", values,
                                "PID=" + prospectId, null);
                        ContentValues tabValues = new ContentValues();
                        tabValues.put("INFOSESSION", "1");
                        adapter.updateQuery("PROSPECT_TABS", tabValues, "PID=" + prospectId, null);

                        InvitationFragment.setHasMailSentInfoSession(true);

                        //Tracking event
                        FirebaseTracker.getInstance(context._getActivity()).logInvitationEvents("Invitations", "Invite to Info Sessions",
                                "inviteToInfoSessions", prospectId);
                        // Called last, after both table updates and the static flag, so the
                        // listener sees updated data.
                        listener.onTextInvitationComplete();
                    }
                }
            }
        } catch (JSONException e) {
            LPUtility.showToast(context.getActivity(), context.getString(R.string.general_error));
            DebugHelper.trackException("InviteToInfoSessionsViaSMS", e);
        }

    }

    @Override
    public void onCancel() {
        // Shows the same general error toast as a JSON parse failure.
        LPUtility.showToast(context.getActivity(), context.getString(R.string.general_error));
    }

}

/*
 * Handles the result of sending an invitation for one prospect. onSuccess parses the reply, and
 * only when its nested status is true it does three things in order: it stamps the current time
 * into the PROSPECT_STATS column chosen by type, logs a matching analytics event, and updates the
 * row for prospectId. It then notifies the completion listener. A JSON parse failure shows a
 * general error toast and is reported to DebugHelper instead.
 */
package com.rensatia.adv.listener;

import android.content.ContentValues;

import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.tchadv.ltddys.R;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class TextInvitationListener   implements IInviteViaTextListener {
    public final BaseFragment context;
    public final TextInvitationCompleteListener listener;
    public final String prospectId;

    public TextInvitationListener(BaseFragment context
            , TextInvitationCompleteListener listener, String prospectId) {
        this.context = context;
        this.listener = listener;
        this.prospectId = prospectId;
    }

    /**
     * Cancelling does no work: nothing is written and the completion listener is not called.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(String response, String type) {
        try {
            JSONObject responseObjectJson = new JSONObject(response);
            if (responseObjectJson.has("response")) {
                // The "response" field holds JSON encoded as a string, so it is read as a string
                // and parsed a second time. A missing or false status ends here with no toast and
                // no callback.
                JSONObject responseJson = new JSONObject(responseObjectJson.getString("response"));
                if (responseJson.has("status") && responseJson.getBoolean("status")) {
                    ContentValues cv = new ContentValues();
                    // "register" and "discover" each get their own timestamp column, and any other
                    // type falls to INVITATION. type must not be null, because equals is called on
                    // it and only JSONException is caught.
                    if (type.equals("register")) {
                        cv.put("REGISTER", Calendar.getInstance().getTimeInMillis());
                        FirebaseTracker.getInstance(context.getActivity())
                                .logInvitationEvents("Invitations",
                                        "Invite to Register",
                                        "inviteToRegister",prospectId);
                    } else if (type.equals("discover")) {
                        cv.put("DISCOVER", Calendar.getInstance().getTimeInMillis());
                        FirebaseTracker.getInstance(context.getActivity())
                                .logInvitationEvents("Invitations",
                                        "Invite to Discover More",
                                        "inviteToDiscoverMore",prospectId);
                    } else {
                        cv.put("INVITATION", Calendar.getInstance().getTimeInMillis());
                        FirebaseTracker.getInstance(context.getActivity())
                                .logInvitationEvents("Invitations",
                                        "Via Text",
                                        "inviteTo",prospectId);
                    }

                    // The where clause is built by joining prospectId onto "PID=", so only that
                    // prospect's row is touched, and only the one timestamp column put above is
                    // written.
                    DBAdapter.getInstance(context.getActivity()).updateQuery("PROSPECT_STATS", cv, "PID="+prospectId,null);
                    // The listener is called only after the database update has been issued.
                    listener.onTextInvitationComplete();
                }
            }

        } catch (JSONException e) {
            LPUtility.showToast(context.getActivity(), context.getString(R.string.general_error));
            DebugHelper.trackException("InviteViaSMS", e);
        }
    }
}

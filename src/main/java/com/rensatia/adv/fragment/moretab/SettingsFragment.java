/*
 * Runs a settings screen with two controls: a push-notification toggle kept in step with the
 * server, and a choice of how many downloads may run at once, stored through
 * DownloadingQueueManager. onCreateView binds the views and decides which sections are visible
 * from the user type and build config. onActivityCreated then, when online, posts the user id to
 * fetch the current push status, and GetPushSettingsListener sets the toggle from the reply.
 * Tapping the toggle posts the new status, and SetPushSettingsListener reports the outcome. Each
 * request opens a progress dialog, and both callbacks of each listener close it.
 */
package com.rensatia.adv.fragment.moretab;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.rensatia.adv.downloadmodule.core.DownloadingQueueManager;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {
    private static final long serialVersionUID = 1L;

    public transient ToggleButton btnAnalyticsNotifications;

    /**
     * One listener instance per kind of request, reused for every call; as inner classes they can
     * reach this fragment's views and dialog helpers.
     */
    public transient IEventListner getPushSettingsListener = new GetPushSettingsListener();
    public transient IEventListner setPushSettingsListener = new SetPushSettingsListener();

    public transient Button mBtnMaxDownloadLimit;
    /**
     * Index-aligned with the labels built in askDownloadLimit: dialog position 0 maps to limit 1,
     * position 2 to limit 3.
     */
    public int[] mLimitForDownload = {1, 2, 3}; // starting from 1, these are the options to get set to downloading queue

    /**
     * The tab id is carried only in the arguments bundle, under the TAB_ID key.
     */
    public static SettingsFragment newInstance(String tabId) {
        SettingsFragment settingsFragment = new SettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.SettingsFragmentConstant.TAB_ID.getValue(), tabId);
        settingsFragment.setArguments(bundle);
        return settingsFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the toggle is already bound when the fetch reply tries to
        // set it.
        if (SMNetworkUtility.isNetworkAvailable(getActivity())) {
            getPushSettings();
        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ui_settings_view, null);

        initializeUIResources(rootView);

        addOnClickListner(this);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void initializeUIResources(View rootView) {
        btnAnalyticsNotifications = rootView.findViewById(R.id.analytics_notification_btn);
        mBtnMaxDownloadLimit = rootView.findViewById(R.id.ui_settings_parallel_downloads_count_btn);
        LinearLayout downloadQueueSettings = rootView.findViewById(R.id.download_queue_settings);
        //if current app user type is "IBO" then show the analytic reports
        LinearLayout llUseReports = rootView.findViewById(R.id.use_reports);
        // Compared case-insensitively: "IBO" reveals the reports section, "prospect" may reveal
        // the download section, and any other type reveals neither; sections are only ever made
        // visible here.
        String currentAppUserType = LPUtility.getCurrentUserType(getContext());
        if (currentAppUserType.equalsIgnoreCase("IBO")) {
            llUseReports.setVisibility(View.VISIBLE);
        }
        if (currentAppUserType.equalsIgnoreCase("prospect")) {
            // The download section is shown if either the courses feature or the downloading queue
            // is enabled.
            boolean enable = BuildConfigFactory.getCurrentBuildConfig().isCoursesFeatureEnabled() || BuildConfigFactory.getCurrentBuildConfig().isDownloadingQueueEnabled();
            if (enable) {
                downloadQueueSettings.setVisibility(View.VISIBLE);
                // The button label doubles as the display of the currently stored limit.
                mBtnMaxDownloadLimit.setText(String.valueOf(DownloadingQueueManager.getMaxLimit(getContext())));
            }
        }
    }

    public void addOnClickListner(View.OnClickListener onClickListener) {
        btnAnalyticsNotifications.setOnClickListener(onClickListener);
        mBtnMaxDownloadLimit.setOnClickListener(onClickListener);
    }

    public final void getPushSettings() {
        // Closed by stopProgressDialog in both onSuccess and onCancel of the fetch listener.
        startProgressDialog(getContext().getString(R.string.fetching_settings_message));
        // Endpoint is the cloud server base, then the service base name, then the get-settings
        // path, all taken from config and constants.
        SMNetworkUtility.performPost(BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer()
                        + Constants.SERVICE_BASE_NAME.getValue()
                        + Constants.GET_PUSH_SETTINGS.getValue(),
                getParamsForGetPushSettings(),
                getPushSettingsListener);
    }

    /**
     * status is 1 or 0 from onClick; without a network no request is made and only a dialog
     * appears.
     */
    public final void setPushSettings(int status) {
        if (SMNetworkUtility.isNetworkAvailable(getActivity())) {
            startProgressDialog(getContext().getString(R.string.updating_settings_message));
            SMNetworkUtility.performPost(BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer()
                            + Constants.SERVICE_BASE_NAME.getValue()
                            + Constants.SET_PUSH_SETTINGS.getValue(),
                    getParamsForSetPushSettings(status),
                    setPushSettingsListener);
        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

    private List<NameValuePair> getParamsForSetPushSettings(int status) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ibo_id", LPUtility.getCurrentUserId(getActivity())));
        // Sent as text, "1" or "0".
        params.add(new BasicNameValuePair("status", "" + status));
        return params;
    }

    private List<NameValuePair> getParamsForGetPushSettings() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("ibo_id", LPUtility.getCurrentUserId(getActivity())));
        return params;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.analytics_notification_btn) {
            // A ToggleButton flips its checked state before the click listener runs, so this reads
            // the state the user just chose.
            if (btnAnalyticsNotifications.isChecked()) {
                setPushSettings(1); // status =1 for enabling push notification setting
            } else {
                setPushSettings(0);  // status = 0 for disabling push notification setting
            }
        } else if (view.getId() == R.id.ui_settings_parallel_downloads_count_btn) {
            askDownloadLimit();
        }
    }

    public final void askDownloadLimit() {
        // Labels must stay in the same order and count as mLimitForDownload, because the chosen
        // position indexes that array.
        String[] items = {String.valueOf(1), String.valueOf(2), String.valueOf(3)};
        new AlertDialog.Builder(getContext(), R.style.customDialogCenteredTitle)
                .setTitle(getString(R.string.dlg_title_queue_max_limit))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        // Example: tapping "2" gives position 1, so limit 2 is saved and shown on
                        // the button.
                        final int limit = mLimitForDownload[position];
                        DownloadingQueueManager.setMaxLimit(limit, getContext());
                        mBtnMaxDownloadLimit.setText(String.valueOf(limit));
                    }
                }).setNegativeButton(getString(R.string.cancel), null).create().show();
    }

    public class GetPushSettingsListener implements IEventListner {
        @Override
        public void onSuccess(String responseJson) {
            stopProgressDialog();
            try {
                // Expected reply: an outer object whose "response" holds JSON that is re-parsed
                // from its string form, carrying a boolean "status" and, on success, a "data"
                // object with an integer "status". Without "response" nothing further happens.
                JSONObject jsonResponse = new JSONObject(responseJson);
                if (jsonResponse.has("response")) {
                    JSONObject response = new JSONObject(jsonResponse.getString("response"));
                    if (response.has("status") && response.getBoolean("status")) {
                        JSONObject data = response.getJSONObject("data");
                        if (data != null && data.has("status")) {
                            int status = data.getInt("status");
                            // Any status other than 1, including 0, leaves the toggle unchecked.
                            if (status == 1) {
                                btnAnalyticsNotifications.setChecked(true);
                            } else {
                                btnAnalyticsNotifications.setChecked(false);
                            }
                        }
                    } else {
                        // A reply without "message" throws JSONException, which is only tracked;
                        // no dialog appears.
                        String message = response.getString("message");
                        LPUtility.showDialogMessage(getActivity(), message);
                    }
                }
            } catch (JSONException je) {
                // Parse failures are reported through DebugHelper only; the toggle keeps its
                // previous state.
                DebugHelper.trackException(je);
            }
        }

        @Override
        public void onCancel() {
            stopProgressDialog();
            NetworkUtil.showServerNotResponding(getContext());
            // When the fetch is cancelled, the toggle falls back to unchecked.
            btnAnalyticsNotifications.setChecked(false);
        }
    }

    public class SetPushSettingsListener implements IEventListner {
        @Override
        public void onSuccess(String responseJson) {
            stopProgressDialog();
            try {
                JSONObject jsonResponse = new JSONObject(responseJson);
                if (jsonResponse.has("response")) {
                    JSONObject response = new JSONObject(jsonResponse.getString("response"));
                    if (response.has("status") && response.getBoolean("status")) {
                        // Success shows a fixed local message; the toggle already shows the new
                        // state from the tap.
                        LPUtility.showDialogMessage(getActivity(), getContext().getString(R.string.successfully_updated_message));
                    } else {
                        String message = response.getString("message");
                        LPUtility.showDialogMessage(getActivity(), message);
                    }
                }
            } catch (JSONException je) {
                DebugHelper.trackException(je);
            }
        }

        @Override
        public void onCancel() {
            stopProgressDialog();
            // Unlike the fetch, this leaves the toggle in the state the user set.
            NetworkUtil.showServerNotResponding(getContext());
        }
    }
}

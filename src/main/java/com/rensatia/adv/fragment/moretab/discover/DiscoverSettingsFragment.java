/*
 * Lets the user choose a welcome video and a display mode, "1" or "2", either globally or for one
 * prospect. The prospectId argument decides which: null picks the global layout, server branch and
 * "tab_ibo_more" tab, while a value picks the specific layout, the prospect's settings and the
 * prospect tab. onCreateView inflates the layout, empties the video radio group, wires listeners
 * and requests the current configuration (code 117). The response adds one radio button per video,
 * using the video id as the view id and the PqvVideos object as the tag. Saving (code 118) and
 * opening success stories both read that checked button's tag.
 */
package com.rensatia.adv.fragment.moretab.discover;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.discover.discoverconfig.CurrentProspectSettings;
import com.rensatia.adv.model.discover.discoverconfig.GetDiscoverSettingResponseHolder;
import com.rensatia.adv.model.discover.discoverconfig.GlobalSettings;
import com.rensatia.adv.model.discover.discoverconfig.PqvVideos;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.util.BundleConstants.DiscoverAttachmentsSettingsConstant;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import utils.CommonValidationsUtils;

public class DiscoverSettingsFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ServerConnectListener {
    private static final long serialVersionUID = 1L;
    public transient Button btnShowSuccessStories;
    public transient RadioButton option1;
    public transient RadioButton option2;
    public transient RadioGroup radioGroup;
    public transient Button btnSave;
    public String prospectId;


    /**
     * A null prospectId still stores the key, and getString then returns null, so the fragment
     * runs in global mode.
     */
    public static DiscoverSettingsFragment newInstance(String prospectId) {
        DiscoverSettingsFragment discoverSettingsFragment = new DiscoverSettingsFragment();
        Bundle args = new Bundle();
        args.putString(DiscoverAttachmentsSettingsConstant.PROSPECT_ID.getValue(), prospectId);
        discoverSettingsFragment.setArguments(args);
        return discoverSettingsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getBundleValues(getArguments());
        }

    }

    /**
     * A missing key also leaves prospectId null, which means global mode.
     */
    public final void getBundleValues(Bundle args) {
        if (null != args && args.containsKey(DiscoverAttachmentsSettingsConstant.PROSPECT_ID.getValue())) {
            prospectId = args.getString(DiscoverAttachmentsSettingsConstant.PROSPECT_ID.getValue());
        } else {
            prospectId = null;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        initializeUIResources(view);
        updateUI();
        addOnClickListner(this);
        loadSettingsFromServer();
        return view;
    }

    /**
     * Relies on onCreate having already set prospectId, because onCreateView calls this before
     * anything else.
     */
    public final int getLayoutID() {
        if (prospectId == null)
            return R.layout.ui_discover_global_settings;
        return R.layout.ui_discover_specific_settings;
    }

    public final void updateUI() {
        btnShowSuccessStories.setText(
                BuildConfigFactory.getCurrentBuildConfig().getSuccessStoriesStrings().getShowSuccessStoriesLabel()
        );
        // The success stories button starts hidden and is shown only once option two is checked.
        btnShowSuccessStories.setVisibility(View.GONE);
        // Empties the group so it holds only the video buttons that selectRadioButtonForItem adds
        // after the server replies.
        radioGroup.removeAllViews();


    }

    public void initializeUIResources(View view) {
        btnShowSuccessStories = (Button) view
                .findViewById(R.id.ui_discover_settings_success_stories_button);
        option1 = (RadioButton) view
                .findViewById(R.id.ui_discover_settings_option_one);
        option2 = (RadioButton) view
                .findViewById(R.id.ui_discover_settings_option_two);
        radioGroup = (RadioGroup) view
                .findViewById(R.id.ui_discover_settings_welcome_videos_radio_group);
        btnSave = view.findViewById(R.id.ui_discover_settings_button);
    }

    public final void loadSettingsFromServer() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(getResources().getString(R.string.load_settings));
            RestCallback callback = new RestCallback(getContext(), this, 117);
            // Sends the current user id and prospectId, which is null for global settings.
            // handleDiscoverConfigResponse reads the reply through onSuccess with code 117.
            Call<GetDiscoverSettingResponseHolder> call = ApplicationController.getRestClient().getApiService().getDiscoverConfiguration(LPUtility.getCurrentUserId(getContext()), prospectId);
            call.enqueue(callback);
        } else {
            // When offline, only a message is shown, and the radio group stays empty, so save and
            // success stories do nothing.
            LPUtility.showDialogMessage(_getActivity(),
                    getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public final void loadSetting(List<PqvVideos> list, String mode, String selectedVideoId) {

        // Only the exact string "2" checks option two. Any other mode, including "1", checks
        // option one, which matches the values getSelectedOption produces.
        if (mode.contentEquals(String.valueOf(2))) {
            option2.setChecked(true);
        } else
            option1.setChecked(true);


        if (list != null && !list.isEmpty()) {
            // A PqvVideos instance serves as the comparator, so the buttons are added in that
            // order.
            Collections.sort(list, new PqvVideos());
            // With count at 48, the first button is checked. Later buttons are checked only if
            // their id matches selectedVideoId.
            boolean selected = selectRadioButtonForItem(list, selectedVideoId, false, 48);
            selectFirstItemAsDefaultIfUnSelected(selected);
        }
    }

    public final boolean selectRadioButtonForItem(List<PqvVideos> mVideos, String selectedVideoId, boolean selected, int count) {
        for (PqvVideos video : mVideos) {
            RadioButton radioButton = new RadioButton(getContext());
            // The checked and unchecked states use the same head_color tint.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            };
            int[] colors = new int[]{
                    ContextCompat.getColor(getContext(), R.color.head_color),
                    ContextCompat.getColor(getContext(), R.color.head_color)
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            CompoundButtonCompat.setButtonTintList(radioButton, colorStateList);
            radioButton.setText(video.getName());
            radioButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
            radioButton.setTextSize(15);
            // Each video id must be a decimal integer string, because it is parsed into the view
            // id that getCurrentlySelectedRadioButton looks up later.
            radioButton.setId(Integer.valueOf(video.getVideoId()));
            // Only the first button meets this test, because count is incremented right after, so
            // the first video is checked by default.
            if (count == 48) {
                radioButton.setChecked(true);
                count++;
            }

            // A null selectedVideoId matches no video.
            if (video.getVideoId().equals(selectedVideoId)) {
                // When a later button is checked and added, RadioGroup unchecks the earlier one.
                // For example, with ids 5, 7 and 9 and selected "7", button 5 is checked first,
                // then 7 replaces it, and the method returns true.
                radioButton.setChecked(true);
                selected = true;
            }

            radioButton.setTag(video);
            radioGroup.addView(radioButton);
        }
        return selected;
    }

    public final void selectFirstItemAsDefaultIfUnSelected(boolean selected) {
        if (!selected) {
            // This sets the view selected state of child 0. The checked default already comes from
            // the count rule in selectRadioButtonForItem.
            radioGroup.getChildAt(0).setSelected(true);
        }
    }

    public void addOnClickListner(View.OnClickListener onClickListner) {
        btnSave.setOnClickListener(onClickListner);
        btnShowSuccessStories.setOnClickListener(onClickListner);
        option1.setOnClickListener(onClickListner);
        option2.setOnClickListener(onClickListner);
        // The group listener also keeps the success stories button in step when the check changes
        // without a click.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_discover_settings_button:
                openDiscoverSettings();
                break;
            case R.id.ui_discover_settings_option_one:
                showFirstOptionSelected();
                break;
            case R.id.ui_discover_settings_option_two:
                showSecondOptionSelected();
                break;
            case R.id.ui_discover_settings_success_stories_button:
                showSuccessStories();
                break;
            default:
                break;
        }
    }

    public final void openDiscoverSettings() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            saveDiscoverTabSettings();
        } else {
            LPUtility.showDialogMessage(_getActivity(),
                    getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public final void showSecondOptionSelected() {
        if (option2.isChecked()) {
            btnShowSuccessStories.setVisibility(View.VISIBLE);
        } else {
            btnShowSuccessStories.setVisibility(View.GONE);
        }
    }

    public final void showFirstOptionSelected() {
        if (option1.isChecked()) {
            btnShowSuccessStories.setVisibility(View.GONE);
        }
    }

    public final void showSuccessStories() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            showSuccessStoriesClicked();
        } else {
            LPUtility.showDialogMessage(_getActivity(),
                    getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * The progress dialog starts only when a video is checked. If no video is checked, no request
     * is sent.
     */
    public final void saveDiscoverTabSettings() {
        String optionType = getSelectedOption();
        PqvVideos pqvVideos = getPqvVideoFromRadioButton(getCurrentlySelectedRadioButton());
        if (pqvVideos != null) {
            startProgressDialog(getResources().getString(R.string.save_settings));
            // Disabled during the request to block repeated saves. handleDiscoverSetConfigResponse
            // re-enables it on success, and onFailure re-enables it on failure.
            btnSave.setEnabled(false);
            RestCallback callback = new RestCallback(getContext(), this, 118);
            // Sends the user id, prospectId (null for global), the checked video's id and the
            // option "1" or "2". The reply arrives as code 118.
            Call<CommonMessgaeHolder> call = ApplicationController.getRestClient().getApiService().setDiscoverConfiguration(LPUtility.getCurrentUserId(getContext()), prospectId, pqvVideos.getVideoId(), optionType);
            call.enqueue(callback);
        }
    }

    public final PqvVideos getPqvVideoFromRadioButton(RadioButton checkedRadioButton) {
        PqvVideos pqvVideos = null;
        // The tag is the PqvVideos object set in selectRadioButtonForItem. The result is null when
        // no button is checked or the button has no tag.
        if (checkedRadioButton != null && checkedRadioButton.getTag() != null) {
            pqvVideos = (PqvVideos) checkedRadioButton.getTag();
        }
        return pqvVideos;
    }

    public final RadioButton getCurrentlySelectedRadioButton() {
        // When nothing is checked, the id is -1 (View.NO_ID), and findViewById then returns null.
        int checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
        return (RadioButton) radioGroup.findViewById(checkedRadioButtonId);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any check change that leaves option one unchecked shows the success stories button.
        if (option1.isChecked()) {
            btnShowSuccessStories.setVisibility(View.GONE);
        } else {
            btnShowSuccessStories.setVisibility(View.VISIBLE);
        }
    }

    public final void showSuccessStoriesClicked() {
        String optionType = getSelectedOption();
        PqvVideos pqvVideos = getPqvVideoFromRadioButton(getCurrentlySelectedRadioButton());
        // Nothing happens when no video is checked.
        if (pqvVideos != null) {
            // Global mode opens the list under "tab_ibo_more". Prospect mode opens it under the
            // prospect tab and also passes prospectId.
            if (prospectId == null) {
                openGlobalSuccessStoriesListFragment(optionType, pqvVideos);
            } else {
                openSpecificSuccessStoriesListFragment(optionType, pqvVideos);
            }
        }
    }

    public final String getSelectedOption() {
        return (option1.isChecked()) ? String.valueOf(1) : String.valueOf(2);
    }

    public final void openSpecificSuccessStoriesListFragment(String pqvMode, PqvVideos pqvVideos) {
        SuccessStoriesListFragment fragment = SuccessStoriesListFragment.newInstance(pqvMode, pqvVideos.getVideoId(), prospectId);
        getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", fragment, true, true);

    }

    public final void openGlobalSuccessStoriesListFragment(String optionType, PqvVideos pqvVideos) {
        SuccessStoriesListFragment fragment = SuccessStoriesListFragment.newInstance(optionType, pqvVideos.getVideoId());
        getIboTabActivity().pushFragments("tab_ibo_more", fragment, true, true);
    }

    public final void loadSettingsForProspect(GetDiscoverSettingResponseHolder response) {
        CurrentProspectSettings prospectSettings = response.getResponse().getData().getCurrentProspectSettings();
        // When there are no prospect settings, the radio group is left empty.
        if (prospectSettings != null) {
            List<PqvVideos> discoverList = getPqvVideosFromResultObject(response);
            loadSetting(discoverList,
                    prospectSettings.getDisplyMode(),
                    prospectSettings.getPqvVideoId());
        }
    }

    public final List getPqvVideosFromResultObject(GetDiscoverSettingResponseHolder response) {
        return response.getResponse().getData().getPqvVideos();
    }

    public final void loadGlobalSettings(GetDiscoverSettingResponseHolder response) {
        GlobalSettings globalSettings = response.getResponse().getData().getGlobalSettings();
        List<PqvVideos> discoverList;
        if (globalSettings != null) {
            discoverList = getPqvVideosFromResultObject(response);
            // Stores the global display mode and video id in preferences before filling the UI.
            saveGlobalSettingsLocally(globalSettings);
            loadSetting(discoverList, globalSettings.getDisplyMode(), globalSettings
                    .getPqvVideoId());
        }
    }

    public final void saveGlobalSettingsLocally(GlobalSettings globalSetting) {
        AppPreference.saveValue(getContext(), globalSetting.getDisplyMode(), "disply_mode");
        AppPreference.saveValue(getContext(), globalSetting.getPqvVideoId(), "pqv_video_id");
    }

    @Override
    public void onPause() {

        // Closes any open progress dialog when the screen pauses, so it does not stay on top of
        // the next screen.
        stopProgressDialog();
        super.onPause();
    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // Request codes other than 117 and 118 are ignored.
        switch (requestCode) {
            case 117:
                handleDiscoverConfigResponse((GetDiscoverSettingResponseHolder) response);
                stopProgressDialog();
                break;
            case 118:
                handleDiscoverSetConfigResponse((CommonMessgaeHolder) response);
                stopProgressDialog();
                break;
        }
    }

    @Override
    public void onFailure(ServerResponse failureResponse, int requestCode) {
        stopProgressDialog();
        // Only a failed save re-enables the button that saveDiscoverTabSettings disabled.
        if (requestCode == 118) {
            btnSave.setEnabled(true);
        }
        NetworkUtil.showServerNotResponding(getContext());
    }

    public final void handleDiscoverConfigResponse(GetDiscoverSettingResponseHolder response) {
        if (response != null) {
            // Settings are loaded only when the message is non-null, the status is true and data
            // is present. Otherwise the radio group stays empty.
            if (response.getResponse().getMessage() != null) {
                if (response.getResponse().isStatus()) {
                    if (response.getResponse().getData() != null) {
                        if (prospectId == null) {
                            loadGlobalSettings(response);
                        } else {
                            loadSettingsForProspect(response);
                        }
                    }
                }
            }
        }
    }

    public final void handleDiscoverSetConfigResponse(CommonMessgaeHolder response) {
        if (response != null) {
            if (response.getResponse() != null) {
                // The confirmation message is shown only when the status is true. Any other reply
                // is dropped silently.
                if (response.getResponse().isStatus()) {
                    LPUtility.showDialogMessage(_getActivity(),
                            getResources().getString(R.string.discover_globle_settings_save));
                }
            }
        }
        // Runs for every reply, including a null holder, so the save button never stays disabled
        // after a success callback.
        btnSave.setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}

/*
 * Shows a list of discover entries in one of two ways. When the arguments carry TAB_DATA, it shows
 * that tab's child tabs, sorted by position, and makes no server call. Otherwise it asks the
 * server for the discover list (request code 115) and sorts, shows and stores the result; when
 * offline it shows the stored list instead. For non-IBO users in multilingual builds, a prospect
 * language lookup runs first, and its onSuccess(String) callback then calls refresh. The tabId and
 * isAccessedByRecommendation values are set in loadFragmentList and read later by loadListView
 * when it builds the adapter.
 */
package com.rensatia.adv.fragment.moretab.discover;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.rensatia.adv.activity.ProspectRecommendationActivity;
import com.rensatia.adv.adapter.DiscoverListAdapter;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.discover.discoverlist.DiscoverListData;
import com.rensatia.adv.model.discover.discoverlist.DiscoverListResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.DiscoverService;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.DiscoverServiceImpl;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.dialogs.ProgressDialogUtil;
import com.rensatia.adv.util.ProspectLanguageUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.DiscoverTabPresist;
import com.rensatia.adv.util.common.ScrollViewListener;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants.DiscoverTabConstants;
import com.tchadv.ltddys.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import utils.CommonValidationsUtils;

public class DiscoverHomeFragment extends BaseFragment implements View.OnClickListener, ScrollViewListener, IEventListner, ServerConnectListener {
    private static final long serialVersionUID = 1L;
    public transient ListView listOfDiscover;
    public transient Button settingButton;
    public boolean isAccessedByRecommendation = false;
    public transient Button acceptBtn;
    public transient Dialog alertDialog;
    public transient TextView tvHeader;
    public transient TextView back_tv;
    public transient ImageButton btnRefresh;
    public transient DiscoverService discoverService;
    public transient S3Services s3Services;
    public String tabId;

    /**
     * Orders DiscoverListData by getPosition in ascending order. For example, positions 3 and 1
     * give 1, so position 1 sorts first. Using > and < instead of subtraction means the result
     * cannot overflow for extreme positions.
     */
    public transient Comparator discoverListSort = new Comparator() {

        public int compare(Object o1, Object o2) {
            // The raw Comparator interface calls this untyped overload, which casts both arguments
            // and hands them to the typed compare below.
            return compare((DiscoverListData) o1, (DiscoverListData) o2);
        }

        public int compare(DiscoverListData lhs, DiscoverListData rhs) {
            int lhspos = lhs.getPosition();
            int rhspos = rhs.getPosition();
            if (lhspos > rhspos) {
                return 1;
            } else if (lhspos < rhspos) {
                return -1;
            }
            return 0;
        }
    };
    public boolean readTerms = false;
    public transient Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onScrollEnd sends code 1, which meets the limit of 15 or less. When acceptBtn has
            // been set, a scroll to the end marks the terms as read and enables the accept button.
            if (msg.what <= 15) {
                if (acceptBtn != null) {
                    readTerms = true;
                    acceptBtn.setPressed(true);
                    acceptBtn.setEnabled(true);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_discover_main, container, false);
        initializeUIResources(view);
        addOnClickListner(this);
        loadFragmentList();
        return view;
    }

    public void initializeUIResources(View view) {
        discoverService = new DiscoverServiceImpl(getContext());
        s3Services = new S3ServicesImpl(getContext());
        listOfDiscover = (ListView) view
                .findViewById(R.id.ui_discover_main_list_of_discover);
        settingButton = view.findViewById(R.id.ui_discover_main_setting_button);
        tvHeader = view.findViewById(R.id.ui_discover_main_header_tv);
        btnRefresh = view.findViewById(R.id.ui_discover_main_refresh_btn);
        back_tv = view.findViewById(R.id.ui_discover_main_back_btn);
        // The back control is shown only when the host activity is ProspectRecommendationActivity.
        if (getCompatibleActivity() instanceof ProspectRecommendationActivity) {
            back_tv.setVisibility(View.VISIBLE);
        }
        // The settings button stays hidden unless the current user is an IBO.
        if (LPUtility.isUserIBO(getContext())) {
            settingButton.setVisibility(View.VISIBLE);
        }
    }


    public void addOnClickListner(View.OnClickListener onClickListner) {
        settingButton.setOnClickListener(onClickListner);
        btnRefresh.setOnClickListener(onClickListner);
        back_tv.setOnClickListener(onClickListner);
    }

    @Override
    public boolean onBackPressed() {
        // Clears the stored "discover_view_name" value by saving null before the default back
        // handling runs.
        AppPreference.saveValue(getActivity(), null, "discover_view_name");
        return super.onBackPressed();
    }

    @SuppressWarnings("unchecked")
    public final void loadFragmentList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The key is checked first, so a bundle without it keeps the default of false.
            if (bundle.containsKey(DiscoverTabConstants.IS_ACCESSED_BY_RECOMMENDATION.getValue())) {
                isAccessedByRecommendation = bundle.getBoolean(DiscoverTabConstants.IS_ACCESSED_BY_RECOMMENDATION.getValue());
            }
        }
        if (bundle != null) {
            if (bundle.containsKey(DiscoverTabConstants.TAB_DATA.getValue())) {
                DiscoverListData tabData = (DiscoverListData) bundle.getSerializable(DiscoverTabConstants.TAB_DATA.getValue());

                if (bundle.containsKey(DiscoverTabConstants.TAB_ID.getValue())) {
                    tabId = bundle.getString(DiscoverTabConstants.TAB_ID.getValue());
                }


                // When the child tab list is null or empty, no adapter is set and the list stays
                // blank. The method still hides settings and returns, so no server call is made in
                // that case.
                if (tabData.getChildTabs() != null && !tabData.getChildTabs().isEmpty()) {

                    Collections.sort(tabData.getChildTabs(),
                            discoverListSort);
                    // A tab whose name contains "Success Stories" gets the build-specific label in
                    // place of its raw name.
                    if (tabData.getName().contains("Success Stories")) {
                        tvHeader.setText(BuildConfigFactory.getCurrentBuildConfig().getSuccessStoriesStrings().getDashboardSuccessStoryLabel());
                    } else {
                        tvHeader.setText(tabData.getName());
                    }
                    tvHeader.setVisibility(View.VISIBLE);
                    // Refresh is hidden here because this data came from the arguments, and a
                    // refresh would replace it with the top-level server list.
                    btnRefresh.setVisibility(View.GONE);
                    loadListView(tabData.getChildTabs());
                }

                settingButton.setVisibility(View.GONE);
                return;
            }
        }
        tvHeader.setVisibility(View.VISIBLE);
        // The progress dialog is closed later by stopProgressDialog in the response or failure
        // handlers, or by closeDialog in the offline branch of refresh.
        startProgressDialog();
        // Non-IBO users in a multilingual build first fetch the prospect's language. Its
        // onSuccess(String) callback sets the locale and then calls refresh.
        if (!LPUtility.isUserIBO(getContext()) && BuildConfigFactory.getCurrentBuildConfig().isMultiLingualSupported()) {
            ProspectLanguageUtils.getProspectLanguage(getContext(), this, AppPreference.getValue(getContext(), "prospect_id"));
        } else {
            refresh();
        }

    }

    public final void refresh() {
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            AppPreference.removeHiddenFolders();
            // Request code 115 sends the response to onSuccess(Object, int) and failures to
            // onFailure.
            RestCallback callback = new RestCallback(getContext(), this, 115);

            Call<DiscoverListResponseHolder> call;
            // Non-IBO users send the stored ibo_id and prospect_id. IBO users send nulls for both.
            if (!LPUtility.isUserIBO(getContext()))
                call = ApplicationController.getRestClient().getApiService().getListOFDiscover(
                        AppPreference.getValue(getContext(), "ibo_id"),
                        AppPreference.getValue(getContext(), "prospect_id"));
            else
                call = ApplicationController.getRestClient().getApiService().getListOFDiscover(null, null);

            call.enqueue(callback);
        } else {
            // Only the spinner is closed: stopProgressDialog would show the offline message twice.
            ProgressDialogUtil.closeDialog();
            LPUtility.showDialogMessage(_getActivity(),
                    getString(R.string.network_is_not_availabe));
            // Falls back to the list most recently saved by insertDiscoveryList in
            // handleDiscoverListResponse.
            loadListView(discoverService.getDiscoveryListFromDb());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_discover_main_back_btn:
                getCompatibleActivity().onBackPressed();
                break;
            case R.id.ui_discover_main_refresh_btn:
                refresh();
                break;
            case R.id.ui_discover_main_setting_button:
                settingButtonClicked();
                break;
            default:
                break;
        }
    }

    public final void settingButtonClicked() {
        DiscoverSettingsFragment discoverSettingsFragment = new DiscoverSettingsFragment();
        _getActivity().pushFragments("tab_ibo_more", discoverSettingsFragment, true, true);
    }


    public final void loadListView(List dicoveryList) {
        DiscoverTabPresist persist = DiscoverTabPresist.getInstance();
        // Resets the shared DiscoverTabPresist back-button flag each time a list is shown.
        persist.setBackButtonPress(false);
        DiscoverListAdapter adapter;
        // The tabId constructor is used only when a tab id arrived in the arguments. An empty or
        // missing id takes the shorter constructor.
        if (!CommonValidationsUtils.isEmpty(tabId)) {
            adapter = new DiscoverListAdapter(
                    getActivity(), R.layout.ui_discover_list_row,
                    dicoveryList, s3Services, tabId, isAccessedByRecommendation);
        } else {
            adapter = new DiscoverListAdapter(
                    getActivity(), R.layout.ui_discover_list_row,
                    dicoveryList, s3Services, isAccessedByRecommendation);

        }
        listOfDiscover.setAdapter(adapter);
    }

    @Override
    public void onSuccess(String response) {
        stopProgressDialog();
        String languageCode = ProspectLanguageUtils.parseLanguageResponse(getActivity(), response);
        // The locale is written only when a code was parsed and it differs from the current one,
        // ignoring case. refresh runs either way.
        if (languageCode != null && !languageCode.equalsIgnoreCase(GetServiceUrlUtil.getInstance(getContext()).getLocale())) {
            GetServiceUrlUtil.getInstance(getContext()).setLocale(languageCode);
        }
        refresh();
    }

    @Override
    public void onCancel() {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onScrollEnd() {
        uiHandler.sendEmptyMessage(1);

    }

    @Override
    public void onSuccess(Object response, int requestCode) {
        // This fragment sends only request 115, so the response is cast without checking
        // requestCode.
        handleDiscoverListResponse((DiscoverListResponseHolder) response);
    }

    @Override
    public void onFailure(ServerResponse failureResponse, int requestCode) {
        stopProgressDialog();
        NetworkUtil.showServerNotResponding(getContext());
    }

    public final void handleDiscoverListResponse(DiscoverListResponseHolder response) {
        // All four checks must pass before anything changes: a non-null holder, a non-null
        // message, status true and non-null data. If any fails, the current list is kept and only
        // the dialog is closed.
        if (response != null) {
            if (response.getResponse().getMessage() != null) {
                if (response.getResponse().isStatus()) {
                    if (response.getResponse().getData() != null) {
                        List discoverList = response.getResponse().getData();
                        // Sorts the list in place by position before showing it, so the stored
                        // copy is in the same order.
                        Collections.sort(discoverList, discoverListSort);
                        loadListView(discoverList);
                        discoverService.insertDiscoveryList(discoverList);
                    }
                }
            }
        }
        stopProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the dialog only when it exists and is still showing, so it does not outlive the
        // fragment.
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.cancel();
            }
        }
    }
}

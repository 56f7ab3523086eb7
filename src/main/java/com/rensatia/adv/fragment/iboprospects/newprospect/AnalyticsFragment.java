/*
 * Shows a prospect's usage analytics as an always-expanded list under a name and email header.
 * newInstance stores the ids, name, email and an optional course content id in the arguments, and
 * onCreate reads them back. Each onResume binds the event bus, sets the
 * "analytics_fragment_active" preference and asks AnalyticsTracker for events using the
 * upper-cased ids. The reply reaches the subscribed onEvent, which installs the adapter and may
 * jump straight to a staged course's detail screen. Tapping a course row opens the same detail
 * screen.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rensatia.adv.adapter.AnalyticsAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.UserReportAnalyticsClickListener;
import com.rensatia.adv.model.analytics.AnalyticsCourseInfo;
import com.rensatia.adv.model.analytics.AnalyticsData;
import com.rensatia.adv.model.analytics.AnalyticsInfoObj;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.EventBusUtility;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import org.greenrobot.eventbus.Subscribe;

import utils.CommonValidationsUtils;

@SuppressLint("DefaultLocale")
public class AnalyticsFragment extends BaseFragment implements UserReportAnalyticsClickListener {

    private static final long serialVersionUID = 1L;

    public String openFireId;
    public String iboId;
    /**
     * Set only when the five-argument newInstance supplied a content id; loadDetailScreenIfStaged
     * clears it after its single use.
     */
    public String contentId = null;
    public String prosName;
    public String prosEmail;
    public transient ExpandableListView lvAnalytics;
    public transient AnalyticsData data;
    /**
     * Cached root view; onCreateView builds it only while this is null, so returning to the
     * fragment reuses the same view and its header.
     */
    public transient View view;

    public static AnalyticsFragment newInstance(final String openFireId, final String iboId,
                                                final String prosName, final String prosEmail) {
        final AnalyticsFragment fragment = new AnalyticsFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.AnalyticsFragmentConstant.FIRE_ID.getValue(), openFireId);
        bundle.putString(BundleConstants.AnalyticsFragmentConstant.IBO_ID.getValue(), iboId);
        bundle.putString(BundleConstants.AnalyticsFragmentConstant.PROS_NAME.getValue(), prosName);
        bundle.putString(BundleConstants.AnalyticsFragmentConstant.PROS_EMAIL.getValue(), prosEmail);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the four-argument factory, but also stages contentId so the first loaded result
     * opens that course's detail screen directly.
     */
    public static AnalyticsFragment newInstance(final String openFireId, final String iboId, final String contentId,
                                                final String prosName, final String prosEmail) {
        final AnalyticsFragment fragment = new AnalyticsFragment();
        final Bundle bundle = new Bundle();
        bundle.putString(BundleConstants.AnalyticsFragmentConstant.FIRE_ID.getValue(), openFireId);
        bundle.putString(BundleConstants.AnalyticsFragmentConstant.IBO_ID.getValue(), iboId);
        bundle.putString(BundleConstants.AnalyticsFragmentConstant.COURSE_DETAIL_CONTENT_ID.getValue(), contentId);
        bundle.putString(BundleConstants.AnalyticsFragmentConstant.PROS_NAME.getValue(), prosName);
        bundle.putString(BundleConstants.AnalyticsFragmentConstant.PROS_EMAIL.getValue(), prosEmail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.getBundleValues(this.getArguments());
        }
    }

    public final void getBundleValues(final Bundle args) {
        this.openFireId = args.getString(BundleConstants.AnalyticsFragmentConstant.FIRE_ID.getValue());
        // Optional keys are read only when present, so contentId keeps its null default when the
        // four-argument factory was used.
        if (args.containsKey(BundleConstants.AnalyticsFragmentConstant.IBO_ID.getValue())) {
            this.iboId = args.getString(BundleConstants.AnalyticsFragmentConstant.IBO_ID.getValue());
        }

        if (args.containsKey(BundleConstants.AnalyticsFragmentConstant.COURSE_DETAIL_CONTENT_ID.getValue())) {
            this.contentId =
                    args.getString(BundleConstants.AnalyticsFragmentConstant.COURSE_DETAIL_CONTENT_ID.getValue());
        }
        this.prosName = args.getString(BundleConstants.AnalyticsFragmentConstant.PROS_NAME.getValue());
        this.prosEmail = args.getString(BundleConstants.AnalyticsFragmentConstant.PROS_EMAIL.getValue());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bus is bound before the request so the AnalyticsData reply can reach onEvent; onStop
        // unbinds it and resets the active flag.
        EventBusUtility.doBindBus(this);
        this.saveFragmentState(true);
        this.getUseReportEvents();
    }

    /**
     * Written true from onResume and false from onStop, so the flag is true only while the
     * fragment is between those two calls.
     */
    public final void saveFragmentState(final boolean analyticsFragmentActiveState) {
        AppPreference.saveData(this.getActivity(), analyticsFragmentActiveState,
                "analytics_fragment_active");
    }

    public final void getUseReportEvents() {
        // Any progress dialog still showing is stopped first; the loading dialog opened below
        // stays up until onEvent or onPause stops it.
        this.stopProgressDialog();
        if (CommonValidationsUtils.checkInternetConnection(this.getActivity())) {
            this.startProgressDialog(this.getString(R.string.loading_analytics));
            // Both ids must be non-null here, because toUpperCase is called on them directly.
            AnalyticsTracker.getInstance(this._getActivity()).getEvents(this.openFireId.toUpperCase(),
                    this.iboId.toUpperCase());
        } else {
            LPUtility.showDialogMessage(this._getActivity(), this.getResources().getString(R.string.network_is_not_availabe));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusUtility.doUnBindBus(this);
        this.saveFragmentState(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // When the view already exists, it is returned as is, so the header is not added to the
        // list a second time.
        if (null == this.view) {
            this.view = inflater.inflate(R.layout.ui_prospect_analytics, container, false);
            this.initializeUIResources(this.view);
        }
        return this.view;
    }

    public void initializeUIResources(final View view) {
        this.lvAnalytics = view.findViewById(R.id.lv_analytics_prospectAnalytics);

        final ViewGroup headerView =
                (ViewGroup) this.getLayoutInflater().inflate(R.layout.ui_prospect_analytics_info_header,
                        this.lvAnalytics, false);

        final TextView prosName = headerView.findViewById(R.id.ui_analytics_child_app_opened_view_pros_name);
        prosName.setText(this.prosName == null ? "" : this.prosName);

        final TextView prosEmail = headerView.findViewById(R.id.ui_analytics_child_app_opened_view_pros_email);

        if (this.prosEmail == null || this.prosEmail.isEmpty()) {
            prosEmail.setVisibility(View.GONE);
        } else {
            prosEmail.setText(this.prosEmail);
        }
        // The header is added with no data object and as not selectable, so it cannot be clicked
        // like a row.
        this.lvAnalytics.addHeaderView(headerView, null, false);

        // The list's own click listeners are cleared; course taps arrive instead through the
        // adapter's item listener, which calls onClick.
        this.lvAnalytics.setOnChildClickListener(null);
        this.lvAnalytics.setOnGroupClickListener(null);

        // Groups always stay expanded
        this.lvAnalytics.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(final int groupPosition) {
                // Re-expanding a group as soon as it collapses keeps every group open whatever the
                // user taps.
                AnalyticsFragment.this.lvAnalytics.expandGroup(groupPosition);
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    @Subscribe
    public void onEvent(final AnalyticsData analyticsData) {
        this.stopProgressDialog();
        // A null result, or one without an IBO id, is treated as a prospect who has not used the
        // app, and a message is shown instead of the list.
        if (analyticsData != null && analyticsData.getIboId() != null) {
            this.data = analyticsData;
            final AnalyticsAdapter analyticsAdapter = new AnalyticsAdapter(analyticsData, this.getContext());
            analyticsAdapter.setItemClickListener(this);
            this.lvAnalytics.setAdapter(analyticsAdapter);
            analyticsAdapter.notifyDataSetChanged();
            // Every group is expanded once the adapter is set; for example, with 3 groups, indexes
            // 0, 1 and 2 are expanded.
            for (int index = 0; index < analyticsAdapter.getGroupCount(); index++) {
                this.lvAnalytics.expandGroup(index);
            }
            // Runs after this.data is assigned, because the staged lookup reads the stored data.
            this.loadDetailScreenIfStaged();
        } else {
            DialogUtils.showDialogMessageWithBack(this._getActivity(),
                    this.getString(R.string.prospect_has_not_used_the_app_yet));
        }
    }

    public final void loadDetailScreenIfStaged() {
        if (this.contentId != null && !this.contentId.isEmpty() && this.data != null) {

            AnalyticsCourseInfo stagedCourseAnalytics = null;

            // Every course is scanned, and the last one whose SKU matches contentId (ignoring
            // case) is kept. If none matches, the variable stays null and is passed on as null.
            for (final AnalyticsCourseInfo analyticsCourseInfo : this.data.getProspectInfo().getCourses()) {
                if (analyticsCourseInfo.getSku().equalsIgnoreCase(this.contentId)) {
                    stagedCourseAnalytics = analyticsCourseInfo;
                }
            }

            // Cleared before navigating, so later AnalyticsData events do not open the detail
            // screen again.
            this.contentId = null;

            this._getActivity().pushFragments("tab_ibo_prospect_identifier",
                    CourseDetailedAnalyticsFragment.newInstance(stagedCourseAnalytics, this.prosName, this.prosEmail),
                    true, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tracker listeners are destroyed only when a build config with Firebase configs exists;
        // otherwise the method returns early.
        if (BuildConfigFactory.getCurrentBuildConfig() == null ||
                BuildConfigFactory.getCurrentBuildConfig().getFirebaseConfigs() == null) {
            return;
        }

        AnalyticsTracker.getInstance(getContext()).destroyListeners();
    }

    @Override
    public void onPause() {
        // The loading dialog is stopped before the base pause, so it does not stay on screen after
        // the fragment leaves.
        this.stopProgressDialog();
        super.onPause();
    }

    @Override
    public void onClick(final AnalyticsInfoObj analyticsObj) {
        // Only course entries open a detail screen; other AnalyticsInfoObj kinds are ignored.
        if (analyticsObj instanceof AnalyticsCourseInfo) {
            this._getActivity().pushFragments("tab_ibo_prospect_identifier",
                    CourseDetailedAnalyticsFragment.newInstance((AnalyticsCourseInfo) analyticsObj, this.prosName,
                            this.prosEmail), true, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view field is not cleared here, so the next onCreateView returns this same view.
        ViewUtils.removeExtraneousChildern(this.view);
    }
}

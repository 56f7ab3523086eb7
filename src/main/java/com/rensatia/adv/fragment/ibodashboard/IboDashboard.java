/*
 * Shows a dashboard list of notifications that can be regrouped through a sort dialog. On each
 * resume the fragment registers with the event bus and asks the notification tracker for the last
 * month of notifications; the result comes back through the onEvent subscriber, not as a return
 * value. The subscriber stores the models and rebuilds the list with the last chosen sort option,
 * creating fresh list adapters each time. The sort dialog reads and writes that same
 * lastSortOption field, so the chosen grouping is reapplied after every reload. onStop unregisters
 * from the bus and drops tracker listeners, pairing with the binding done on resume.
 */
package com.rensatia.adv.fragment.ibodashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.rensatia.adv.adapter.NotificationListAdapter;
import com.rensatia.adv.adapter.SectionListAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.SectionListView;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.analytics.NotificationModel;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.util.AnalyticsConstants;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.EventBusUtility;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.NotificationBoardUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import utils.CommonValidationsUtils;

public class IboDashboard extends BaseFragment implements View.OnClickListener {

    private static final long serialVersionUID = 1L;
    public transient ImageButton sortBtn;
    public transient TextView iboMessage;
    public transient SectionListView listView;
    public transient FrameLayout notificationView;
    public transient TextView noNotificationTextView;
    public transient List allNotifications;
    /**
     * Not transient, unlike the view and adapter fields, so it is the only one of these instance
     * fields that takes part in Java serialization of the fragment. It starts as date grouping and
     * is the option reapplied when new data arrives.
     */
    public AnalyticsConstants.NotificationListSortOptions lastSortOption = AnalyticsConstants.NotificationListSortOptions.SORT_BY_DATE;
    public transient NotificationListAdapter arrayAdapter;
    public transient SectionListAdapter sectionAdapter;


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this screen triggers a new request.
        fetchNotifications();
    }

    public final void fetchNotifications() {
        // Registration must happen before the request so the onEvent subscriber is listening when
        // the tracker posts its result.
        EventBusUtility.doBindBus(this);
        // Once 24 hours have passed since the stored "last_notifications_update" time, existing
        // tracker listeners are cleared before the new request is made.
        if (DateTimeUtils.checkIf24HoursPassed(getActivity(), "last_notifications_update"))
            DashboardNotificationsTracker.getInstance(getActivity()).removeAllNoticationEventListeners();
        // Dismisses any dialog still showing so the loading dialog below is not stacked on top of
        // an older one.
        stopProgressDialog();
        if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
            startProgressDialog(getString(R.string.loading_notification));
            DashboardNotificationsTracker.getInstance(getActivity()).getNotificationListForLastMonth();
            String analyticsFragmentOpen = AppPreference.getValue(getActivity(), "analytics_fragment_open");
            // When the "analytics_fragment_open" preference is exactly "open", the loading dialog
            // is closed right away instead of waiting for onEvent; the request still goes out.
            if (analyticsFragmentOpen != null && "open".equals(analyticsFragmentOpen))
                stopProgressDialog();
        } else {
            LPUtility.showDialogMessage(_getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinding here balances the bind in fetchNotifications, so events arriving while stopped
        // do not touch this fragment's views.
        EventBusUtility.doUnBindBus(this);
        DashboardNotificationsTracker.getInstance(getActivity()).removeAllNoticationEventListeners();
        stopProgressDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_ibo_dashboard, container, false);
        // Views must be looked up before the click listener is attached, since addOnClickListner
        // uses sortBtn and would fail on a null button.
        initializeUIResources(view);
        addOnClickListner(this);
        return view;
    }

    public void initializeUIResources(View view) {
        iboMessage = view.findViewById(R.id.ibo_message_text);
        listView = view.findViewById(R.id.notification_list_view);
        notificationView = view.findViewById(R.id.notifcation_sectionList);
        sortBtn = view.findViewById(R.id.sort_notification_btn);
        // Needed for links in the HTML message to respond to taps; without a movement method they
        // render but do nothing.
        iboMessage.setMovementMethod(LinkMovementMethod.getInstance());
        iboMessage.setText(Html.fromHtml(getString(R.string.ibo_message_updated), Html.FROM_HTML_MODE_LEGACY));
        noNotificationTextView=view.findViewById(R.id.ibo_no_notification);


    }

    @Subscribe
    public void onEvent(List<NotificationModel> notificationModels) {
        stopProgressDialog();
        if (notificationModels != null && !notificationModels.isEmpty()) {
            allNotifications = notificationModels;
            iboMessage.setVisibility(View.GONE);
            notificationView.setVisibility(View.VISIBLE);
            // Reapplies the user's last choice, so a reload after resume keeps the same grouping.
            sortNotificationsList(lastSortOption);
        } else {
            resetView();
            noNotificationTextView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds section rows from allNotifications for one option and installs them; does nothing
     * while no data has arrived. Sorting allNotifications in place uses a NotificationModel
     * instance as the comparator. With the customer feature on, the prospect and customer options
     * keep only models whose user type equals that role's name; with it off, both include every
     * model. Both options map models through the prospect-based builder.
     */
    public final void sortNotificationsList(AnalyticsConstants.NotificationListSortOptions item) {
        List<SectionListItem> sectionListItems = new ArrayList<>();
        if (allNotifications != null) {
            // The raw list is sorted first so rows are built in comparator order before the
            // section sort below.
            Collections.sort(allNotifications, new NotificationModel());
            for (Object notificationModel : allNotifications) {
                switch (item) {
                    case SORT_BY_PROSPECT:
                        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
                            if (((NotificationModel) notificationModel).getUserType().equals(ApplicationConstants.UserRole.prospect.name()))
                                sectionListItems.add(NotificationBoardUtility.getNotificationListOnTheBaseOfProspect(((NotificationModel) notificationModel)));
                        } else
                            sectionListItems.add(NotificationBoardUtility.getNotificationListOnTheBaseOfProspect(((NotificationModel) notificationModel)));
                        break;
                    case SORT_BY_DATE:
                        sectionListItems.add(NotificationBoardUtility.getNotificationListOnTheBaseOfDate(((NotificationModel) notificationModel)));
                        break;
                    case SORT_BY_TYPE:
                        sectionListItems.add(NotificationBoardUtility.getNotificationListOnTheBaseOfType(((NotificationModel) notificationModel)));
                        break;
                    case SORT_BY_CUSTOMER:
                        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
                            if (((NotificationModel) notificationModel).getUserType().equals(ApplicationConstants.UserRole.customer.name()))
                                sectionListItems.add(NotificationBoardUtility.getNotificationListOnTheBaseOfProspect(((NotificationModel) notificationModel)));
                        } else
                            sectionListItems.add(NotificationBoardUtility.getNotificationListOnTheBaseOfProspect(((NotificationModel) notificationModel)));
                        break;
                    case ALL:
                    // ALL and any other value fall through to the ungrouped builder.
                    default:
                        sectionListItems.add(NotificationBoardUtility.getAll(((NotificationModel) notificationModel)));
                }
            }
            // Orders rows by section; for date grouping a second sort by time follows, and since
            // Collections.sort is stable, rows with equal times keep their section order.
            Collections.sort(sectionListItems, NotificationBoardUtility.getSectionListItemComparator());
            if (item.equals(AnalyticsConstants.NotificationListSortOptions.SORT_BY_DATE))
                Collections.sort(sectionListItems, NotificationBoardUtility.getTimeComparator());
            // Repeat the last item once more at the end of the list.
            if (!sectionListItems.isEmpty()) {
                SectionListItem sectionListItem = sectionListItems.get(sectionListItems.size() - 1);
                // Inserting at index size() appends; for three rows the one at index 2 is added at
                // index 3, giving four.
                sectionListItems.add(sectionListItems.size(), sectionListItem);
            }
            updateAdapterFromItems(sectionListItems);

        }
    }

    /**
     * Replaces both adapters on every call rather than updating them, so callers may pass a
     * brand-new list each time.
     */
    public final void updateAdapterFromItems(List<SectionListItem> sectionListItems) {
        // Clears and drops the old adapters only when one exists; on the first load there is
        // nothing to reset.
        if (arrayAdapter != null)
            resetView();
        arrayAdapter = new NotificationListAdapter(_getActivity(), R.layout.ui_notification_row, sectionListItems);
        // The section adapter wraps the row adapter, so the list view only receives the outer one.
        sectionAdapter = new SectionListAdapter(_getActivity().getLayoutInflater(), arrayAdapter);
        listView.setAdapter(sectionAdapter);
    }

    public void addOnClickListner(View.OnClickListener clickListner) {
        sortBtn.setOnClickListener(clickListner);

    }

    @Override
    public void onClick(View v) {
        // Only the sort button is routed here; other ids are ignored.
        switch (v.getId()) {
            case R.id.sort_notification_btn:
                showSortDialogue();
                break;
        }
    }

    /**
     * Safe to call repeatedly: after the first call arrayAdapter is null and the block is skipped.
     */
    public final void resetView() {
        if (arrayAdapter != null) {
            arrayAdapter.clear();
            arrayAdapter = null;
            sectionAdapter = null;
        }
    }

    public final void showSortDialogue() {
        AppCompatDialog dialog = new AppCompatDialog(getContext(), R.style.customDialogCenteredTitle);
        dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ui_sort_prospect_dialouge);
        RadioGroup radioGroup = dialog.findViewById(R.id.ui_sort_prospect_dialogue_rg);
        TextView title = dialog.findViewById(R.id.title);
        title.setText(R.string.sort_btn);
        // Labels and visibility are set before the current option is checked, so hidden buttons
        // are settled before the group is touched.
        setDialogItems(dialog);
        // Checked before the listener is attached, since RadioGroup.check fires a set
        // OnCheckedChangeListener and would otherwise re-sort and dismiss the dialog as it opens.
        setLastFilterOption(lastSortOption, radioGroup);

        // Any change of selection applies immediately and closes the dialog; there is no confirm
        // button.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> handleFilterOptionSelection(dialog, checkedId));
        dialog.show();
    }

    /**
     * Maps each radio id to a sort option: status to prospect, customer to customer,
     * btn_sort_alphabatically to date, btn_sort_alphabatically_l to type, ownership to ALL. Each
     * case rebuilds the list before storing the option, and the option is passed directly so the
     * order does not affect the result.
     */
    public final void handleFilterOptionSelection(AppCompatDialog dialog, int checkedId) {
       switch (checkedId)
        {
            case R.id.btn_sort_by_status:
                resetView();
                sortNotificationsList(AnalyticsConstants.NotificationListSortOptions.SORT_BY_PROSPECT);
                lastSortOption = AnalyticsConstants.NotificationListSortOptions.SORT_BY_PROSPECT;
                break;
            case R.id.btn_sort_by_customer:
                resetView();
                sortNotificationsList(AnalyticsConstants.NotificationListSortOptions.SORT_BY_CUSTOMER);
                lastSortOption = AnalyticsConstants.NotificationListSortOptions.SORT_BY_CUSTOMER;
                break;
            case R.id.btn_sort_alphabatically:
                resetView();
                sortNotificationsList(AnalyticsConstants.NotificationListSortOptions.SORT_BY_DATE);
                lastSortOption = AnalyticsConstants.NotificationListSortOptions.SORT_BY_DATE;
                break;
            case R.id.btn_sort_alphabatically_l:
                resetView();
                sortNotificationsList(AnalyticsConstants.NotificationListSortOptions.SORT_BY_TYPE);
                lastSortOption = AnalyticsConstants.NotificationListSortOptions.SORT_BY_TYPE;
                break;

            case R.id.btn_sort_ownership:
                resetView();
                sortNotificationsList(AnalyticsConstants.NotificationListSortOptions.ALL);
                lastSortOption = AnalyticsConstants.NotificationListSortOptions.ALL;
                break;
        }

        // Runs for every id, including ones matched by no case, so the dialog always closes after
        // a change.
        dialog.dismiss();

    }


    /**
     * Inverse of the mapping in handleFilterOptionSelection; a value with no branch leaves the
     * group unchanged.
     */
    public final void setLastFilterOption(AnalyticsConstants.NotificationListSortOptions filterValue, RadioGroup radioGroup) {
        if (filterValue == AnalyticsConstants.NotificationListSortOptions.SORT_BY_DATE) {
            radioGroup.check(R.id.btn_sort_alphabatically);
        } else if (filterValue == AnalyticsConstants.NotificationListSortOptions.SORT_BY_TYPE) {
            radioGroup.check(R.id.btn_sort_alphabatically_l);
        } else if (filterValue == AnalyticsConstants.NotificationListSortOptions.SORT_BY_PROSPECT) {
            radioGroup.check(R.id.btn_sort_by_status);
        } else if (filterValue == AnalyticsConstants.NotificationListSortOptions.ALL) {
            radioGroup.check(R.id.btn_sort_ownership);
        } else if (filterValue == AnalyticsConstants.NotificationListSortOptions.SORT_BY_CUSTOMER) {
            radioGroup.check(R.id.btn_sort_by_customer);
        }
    }

    /**
     * Relabels the shared sort layout for notifications and hides the buttons this screen does not
     * handle.
     */
    public final void setDialogItems(AppCompatDialog dialog) {
        ((RadioButton) dialog.findViewById(R.id.btn_sort_alphabatically)).setText(getString(R.string.sort_by_date));
        ((RadioButton) dialog.findViewById(R.id.btn_sort_alphabatically_l)).setText(getString(R.string.sort_by_type));
        final RadioButton prospectFilter = dialog.findViewById(R.id.btn_sort_by_status);
        final RadioButton customerFilter = dialog.findViewById(R.id.btn_sort_by_customer);
        ((RadioButton) dialog.findViewById(R.id.btn_sort_by_prospect)).setVisibility(View.GONE);
        // The customer option is shown only when the build config enables the customer feature,
        // matching the role filter applied in sortNotificationsList.
        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
            customerFilter.setVisibility(View.VISIBLE);
        } else {
            customerFilter.setVisibility(View.GONE);
        }
        prospectFilter.setText(getString(R.string.sort_by_prospect));
        ((RadioButton) dialog.findViewById(R.id.btn_sort_ownership)).setText(getString(R.string.sort_no_filter));
        dialog.findViewById(R.id.btn_sort_by_probability).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_sort_mostRecentlyAdded).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_sort_hasloggedIn).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_sort_hasPlayedVideo).setVisibility(View.GONE);
    }
}

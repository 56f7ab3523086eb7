/*
 * Builds and runs the tabbed home screen for a prospect user. During creation it handles
 * disclaimer work, builds a map of one fragment stack per tab id, adds tabs under the same
 * conditions, and then picks a tab from the launch intent. Each tab change goes through the
 * listener. That listener records the previous and current tab, then either creates the tab's root
 * fragment on a first visit or re-shows the top of that tab's stack. On every resume it asks the
 * server for tab visibility with request code 133; a reply is saved to preferences and announced
 * as a TabVisibility event.
 */
package com.rensatia.adv.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.daasuu.bl.BubblePopupHelper;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.chat.ChatDashBoardFragment;
import com.rensatia.adv.fragment.gift.GiftsReceivedFragment;
import com.rensatia.adv.fragment.moretab.LogoutFragment;
import com.rensatia.adv.fragment.moretab.MoreFragment;
import com.rensatia.adv.fragment.moretab.Recommendations.ReceivedRecommendationsFragment;
import com.rensatia.adv.fragment.moretab.RegisterFragment;
import com.rensatia.adv.fragment.moretab.discover.DiscoverHomeFragment;
import com.rensatia.adv.fragment.moretab.infosession.MyInfoSessionFragment;
import com.rensatia.adv.fragment.prospectfragments.Contact;
import com.rensatia.adv.fragment.prospectfragments.PAboutIbo;
import com.rensatia.adv.model.TabVisibility;
import com.rensatia.adv.model.prospecttabvisibility.ProspectTabsVisibilityResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.EventBusUtility;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.MediaPlayerUtils;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.disclaimerutils.DisclaimerS3KeyUtils;
import com.tchadv.ltddys.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import utils.CommonValidationsUtils;

public class ProspectMainTabActivity extends DefaultTabActivity {
    /**
     * Context used for preferences, dialogs and popups; it is the activity itself.
     */
    public Context context = this;
    /**
     * Helper that sends the disclaimer acceptance report and fetches disclaimer keys during
     * onCreate.
     */
    public DisclaimerS3KeyUtils disclaimerS3KeyUtils = new DisclaimerS3KeyUtils();
    /**
     * Extras from the last launch intent or push; shouldOpenEventsScreen reads it, and it is set
     * to null once the More tab's root fragment is built.
     */
    public Bundle pushBundle;
    /**
     * Visibility flags set by setupStackForTabs and read by the show*Tab methods, so a tab is
     * added only when its stack was created.
     */
    public boolean isDiscoverTabShown;
    public boolean isInfoSessionTabShown;
    public boolean isRegisterTabShown;
    public boolean isLogoutBtnShown;
    public boolean isMoreTabShwon;
    /**
     * Running count used to cap optional tabs; initializeDataObjects sets it to 3 and each shown
     * tab in setupStackForTabs adds one.
     */
    public int tabsCounter;

    /**
     * The previous tab is saved before the current one changes, so pushGiftFragmentIfEnabled can
     * restore it. The stack lookup expects a stack for every tab tag, which setupStackForTabs
     * provides. An empty stack means a first visit; otherwise the fragment on top is re-shown.
     */
    public TabHost.OnTabChangeListener listener = tabId -> {
        setmPreviousTab(getmCurrentTab());
        setmCurrentTab(tabId);

        if (getmStacks().get(tabId).isEmpty()) {
            pushRelevantFragmentInTab(tabId);
        } else {
            pushFragments(tabId, getmStacks().get(tabId).lastElement(), false, false);
        }
    };

    /**
     * True only when the build enables prospect events and the pending extras carry a TICKETS key.
     */
    public final boolean shouldOpenEventsScreen() {
        return BuildConfigFactory.getCurrentBuildConfig().isProspectEventsEnabled() && pushBundle != null && pushBundle.containsKey("TICKETS");
    }

    /**
     * Maps a tab tag to its root fragment; an unknown tag pushes nothing. Contact, Register and
     * Info Session pass true as the third argument to pushFragments, unlike the other tabs.
     */
    public final void pushRelevantFragmentInTab(String tabId) {
        if (tabId.equals("tab_prospect_dashboard_identifier")) {
            pushFragments(tabId, new PAboutIbo(), false, true);
        } else if (tabId.equals("PROSPECT_TAB_DISCOVER")) {
            loggedDiscoverOpenedEvent();
            pushFragments(tabId, new DiscoverHomeFragment(), false, true);
        } else if (tabId.equals("PROSPECT_TAB_Gifts")) {
            pushGiftFragmentIfEnabled(tabId);
        } else if (tabId.equals("PROSPECT_TAB_CONTACT")) {
            pushFragments("PROSPECT_TAB_CONTACT", new Contact(), true, true);
        } else if (tabId.equals("PROSPECT_TAB_CHAT")) {
            pushFragments(tabId, ChatDashBoardFragment.newInstance("PROSPECT_TAB_CHAT"), false, true);
        } else if (tabId.equals("PROSPECT_TAB_REGISTER")) {
            pushFragments("PROSPECT_TAB_REGISTER", new RegisterFragment(), true, true);
        } else if (tabId.equals("PROSPECT_TAB_INFOSESSION")) {
            pushFragments("PROSPECT_TAB_INFOSESSION", MyInfoSessionFragment.newInstance("PROSPECT_TAB_INFOSESSION"), true, true);
        } else if (tabId.equals("tab_ibo_more")) {
            // The events flag is computed from pushBundle before the next line clears it, so a
            // TICKETS push opens the events screen for this one build of the More root only.
            pushFragments(tabId, MoreFragment.getInstance(ApplicationConstants.MoreTabConstants.PROSPECT.getValue(), false, shouldOpenEventsScreen()), false, true);
            pushBundle = null;
        } else if (tabId.equals("PROSPECT_TAB_LOGOUT")) {
            pushFragments(tabId, new LogoutFragment(), false, true);
        }
    }

    /**
     * Logs an analytics event each time the Discover root fragment is created, which happens only
     * when that tab's stack is empty.
     */
    public final void loggedDiscoverOpenedEvent() {
        FirebaseTracker.getInstance(this).logEvent("Discover", "opened", "discoverOpened");
    }

    /**
     * When gifting is off, shows a message and selects the previous tab again so the user stays
     * where they were.
     */
    public final void pushGiftFragmentIfEnabled(String tabId) {
        if (BuildConfigFactory.getCurrentBuildConfig().isGiftingEnable()) {
            pushFragments(tabId, new GiftsReceivedFragment(), false, true);
        } else {
            DialogUtils.showDialogMessage(context, getString(R.string.gifts_are_not_available));
            setmCurrentTab(getmPreviousTab());
            getmTabHost().setCurrentTabByTag(getmCurrentTab());
        }
    }

    /**
     * Uses the stored full name, or the first name when the full name is null or empty, in the
     * chat tooltip. It shows bubbles over tab widget children 3 and 1, then records that tooltips
     * were shown.
     */
    public void showToolTip(Context context) {
        String fullName = AppPreference.getValue(context, "full_name");
        if (fullName == null || fullName.isEmpty()) {
            fullName = AppPreference.getValue(context, "firstName");
        }
        addToolTipForTabs(context, getString(R.string.tv_tooltip_msg_chat) + " " + fullName, 3);
        addToolTipForTabs(context, getString(R.string.tv_tooltip_msg_discover), 1);
        AppPreference.saveAppPreferenceBoolean(this, true, "IS_TOOLTIP_SHOWED");
    }

    /**
     * Inflates the bubble with no parent view, since the popup window hosts it.
     */
    public final void addToolTipForTabs(Context context, String text, int tabPosition) {
        BubbleLayout layout = (BubbleLayout) LayoutInflater.from(context).inflate(R.layout.ui_layout_tooltip_popup, null);
        ((TextView) layout.findViewById(R.id.ui_tooltip_text)).setText(text);
        addViewToPopUpWindow(layout, tabPosition);
    }

    /**
     * Places the popup one tab-height above the tab's top edge, with the arrow pointing down.
     * Example: a tab at window position (240, 1800) with height 120 gives a popup at (240, 1680).
     * The tab view must already be laid out, or its location and height read as zero.
     */
    public final void addViewToPopUpWindow(BubbleLayout layout, int tabPosition) {
        PopupWindow window = BubblePopupHelper.create(context, layout);
        layout.setArrowDirection(ArrowDirection.BOTTOM);
        View view = getmTabHost().getTabWidget().getChildTabViewAt(tabPosition);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int x = location[0];
        int y = location[1] - view.getHeight();
        window.showAtLocation(view, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.ui_ibomain_tab);

        // Resends the acceptance report only while the is_report_sent flag is false.
        checkIfDisclaimerReportAPIFailed();

        checkIfDisclaimerFileNeedsToBeFetched();

        initializeDataObjects();

        initializeUIResources();

        // Stacks and the tab-change listener must exist before any tab is added, because adding
        // the first tab already triggers the listener.
        int currentTabCounter = setupStackForTabs();

        initializeTabs();

        // The tab count from setupStackForTabs is used to find the last tab's index.
        handleIntentDataForInfoSession(currentTabCounter);

        handleIntentDataForMediaPlay();

        // Runs last, so a tab chosen from these extras wins over the earlier selections.
        handleIntentDataForCurrentTab();

    }

    /**
     * Resets the flags before setupStackForTabs sets them, and sets the tab count's starting value
     * of 3.
     */
    public final void initializeDataObjects() {
        isDiscoverTabShown = false;
        isInfoSessionTabShown = false;
        isRegisterTabShown = false;
        isLogoutBtnShown = false;
        isMoreTabShwon = false;
        tabsCounter = 3;
    }

    /**
     * The tab host must be stored before setupStackForTabs and initializeTabs call getmTabHost.
     */
    public void initializeUIResources() {
        setmTabHost((TabHost) findViewById(android.R.id.tabhost));
    }

    public final void checkIfDisclaimerReportAPIFailed() {
        if (!AppPreference.getData(context, "is_report_sent")) {
            disclaimerS3KeyUtils.sendDisclaimerAcceptanceReport(context);
        }
    }

    /**
     * Does nothing offline. A stored time of -1 means no fetch has been recorded, so the keys are
     * fetched right away. Otherwise DateTimeUtils decides whether enough time has passed. The
     * timestamp is saved as soon as getS3DisclaimerKeys returns.
     */
    public final void checkIfDisclaimerFileNeedsToBeFetched() {
        if (CommonValidationsUtils.checkInternetConnection(context)) {

            if (AppPreference.getLong(this, "Last Disclaimer Update Time") == -1) {
                disclaimerS3KeyUtils.getS3DisclaimerKeys(this);
                AppPreference.saveLong(this, Calendar.getInstance().getTimeInMillis(), "Last Disclaimer Update Time");
            } else if (DateTimeUtils.allowToFetchDisclaimer(this)) {
                disclaimerS3KeyUtils.getS3DisclaimerKeys(this);
                AppPreference.saveLong(this, Calendar.getInstance().getTimeInMillis(), "Last Disclaimer Update Time");
            }
        }
    }

    /**
     * Stack keys must match the tags added in initializeTabs under the same conditions, since the
     * listener looks stacks up by tag. Gifts and Contact are mutually exclusive on the gifting
     * flag. Info Session and Register are added only while the count is below 4. Returns the final
     * count.
     */
    public final int setupStackForTabs() {
        setmStacks(new HashMap<String, Stack<Fragment>>());

        getmStacks().put("tab_prospect_dashboard_identifier", new Stack<Fragment>());
        isDiscoverTabShown = true;
        tabsCounter++;
        getmStacks().put("PROSPECT_TAB_DISCOVER", new Stack<Fragment>());

        if (BuildConfigFactory.getCurrentBuildConfig().isGiftingEnable()) {
            getmStacks().put("PROSPECT_TAB_Gifts", new Stack<Fragment>());
        }

        getmStacks().put("PROSPECT_TAB_CHAT", new Stack<Fragment>());

        if (!BuildConfigFactory.getCurrentBuildConfig().isGiftingEnable()) {
            getmStacks().put("PROSPECT_TAB_CONTACT", new Stack<Fragment>());
        }

        if (LPUtility.isInfoSessionTabVisible(context) && tabsCounter < 4) {
            isInfoSessionTabShown = true;
            tabsCounter++;
            getmStacks().put("PROSPECT_TAB_INFOSESSION", new Stack<Fragment>());
        }

        if (LPUtility.isRegisterTabVisible(context) && tabsCounter < 4) {
            isRegisterTabShown = true;
            tabsCounter++;
            getmStacks().put("PROSPECT_TAB_REGISTER", new Stack<Fragment>());
        }

        isMoreTabShwon = true;
        tabsCounter++;
        getmStacks().put("tab_ibo_more", new Stack<Fragment>());

        getmTabHost().setOnTabChangedListener(listener);
        // TabHost.setup() must run before tabs are added when the activity does not use
        // TabActivity's built-in host.
        getmTabHost().setup();

        return tabsCounter;
    }

    /**
     * Keys are checked in this order, and only the first match acts. The extras are kept in
     * pushBundle even when no key matches. For TICKETS, the kept bundle lets
     * shouldOpenEventsScreen see the key when the More root is built.
     */
    public final void handleIntentDataForCurrentTab() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            pushBundle = extras;
            if (extras.containsKey("GIFT")) {
                getmTabHost().setCurrentTabByTag("PROSPECT_TAB_Gifts");
            } else if (extras.containsKey("ALERT")) {
                getmTabHost().setCurrentTabByTag("PROSPECT_TAB_CHAT");
            } else if (extras.containsKey("MORE")) {
                getmTabHost().setCurrentTabByTag("tab_ibo_more");
            } else if (extras.containsKey("DISCOVER")) {
                getmTabHost().setCurrentTabByTag("PROSPECT_TAB_DISCOVER");
            } else if (extras.containsKey("RECOMMENDATIONS")) {
                RecommendationsUtils.setRecommendationsPending(this, false);
                handlePushKeyRecommendations();
            } else if (extras.containsKey("TICKETS")) {
                getmTabHost().setCurrentTabByTag("tab_ibo_more");
            }
        }
    }

    /**
     * Acts only when both url and iconUrl are present. It selects the tab at index 2 and starts
     * the player with the url and header extras, zero numeric arguments and a null last argument.
     */
    public final void handleIntentDataForMediaPlay() {
        if (getIntent().hasExtra("url")
                && getIntent().hasExtra("iconUrl")) {
            getmTabHost().setCurrentTab(2);

            MediaPlayerUtils.launchPlayer(this,
                    getIntent().getStringExtra("url"),
                    getIntent().getStringExtra("header"),
                    0, 0L,
                    null);
        }
    }

    /**
     * Turns the uri extra's path into a comma-joined string. List.toString gives "[session, 42]";
     * the substring drops the brackets and the replace drops spaces, giving "session,42". The
     * fragment is then pushed into the Info Session tab's stack.
     */
    public final void handleIntentDataForInfoSession(int currentTabCounter) {
        if (isInfoSessionTabShown) {
            if (getIntent().getExtras() != null) {
                Uri data = getIntent().getExtras().getParcelable("uri");
                if (data != null) {
                    List<String> pathSegments = data.getPathSegments();
                    String strSegments = pathSegments.toString().substring(1, pathSegments.toString().length() - 1).replace(" ", "");
                    getmTabHost().setCurrentTab(currentTabCounter - 1);
                    pushFragments("PROSPECT_TAB_INFOSESSION", MyInfoSessionFragment.newInstance("PROSPECT_TAB_INFOSESSION", strSegments.replace(" ", "")), true, true);
                }
            }
        } else if (LPUtility.isInfoSessionTabVisible(context)) {
            // When Info Session has no tab of its own but is visible by preference, the session
            // opens inside the More tab's stack instead.
            if (isMoreTabShwon && getIntent().getExtras() != null) {
                Uri data = getIntent().getExtras().getParcelable("uri");
                if (data != null) {
                    data = Uri.parse(data.toString().replace("//", "/"));
                    List<String> pathSegments = data.getPathSegments();
                    String strSegments = pathSegments.toString().substring(1, pathSegments.toString().length() - 1).replace(" ", "");
                    getmTabHost().setCurrentTab(currentTabCounter - 1);
                    pushFragments("tab_ibo_more", MyInfoSessionFragment.newInstance("tab_ibo_more", strSegments.replace(" ", "")), true, true);
                }
            }
        }

    }

    /**
     * Uses the same key order and tab choices as handleIntentDataForCurrentTab, for a bundle
     * handed to this activity.
     */
    @Override
    public void handlePush(Bundle extras) {

        if (extras != null) {
            pushBundle = extras;
            if (extras.containsKey("GIFT")) {
                getmTabHost().setCurrentTabByTag("PROSPECT_TAB_Gifts");
            } else if (extras.containsKey("ALERT")) {
                getmTabHost().setCurrentTabByTag("PROSPECT_TAB_CHAT");
            } else if (extras.containsKey("MORE")) {
                getmTabHost().setCurrentTabByTag("tab_ibo_more");
            } else if (extras.containsKey("DISCOVER")) {
                getmTabHost().setCurrentTabByTag("PROSPECT_TAB_DISCOVER");
            } else if (extras.containsKey("RECOMMENDATIONS")) {
                RecommendationsUtils.setRecommendationsPending(this, false);
                handlePushKeyRecommendations();
            } else if (extras.containsKey("TICKETS")) {
                getmTabHost().setCurrentTabByTag("tab_ibo_more");
            }
        }


    }

    /**
     * Skips the push when a recommendations screen is already showing in a tab or in
     * ProspectRecommendationActivity. Otherwise it switches to More and pushes the
     * received-recommendations list onto that tab's stack.
     */
    public final void handlePushKeyRecommendations() {
        if (!isTabActive("PROSPECT_TAB_RECOMMENDATIONS") && !ProspectRecommendationActivity.isActive()) {
            setCurrentTab();
            pushFragments("tab_ibo_more", ReceivedRecommendationsFragment.getNewInstance("PROSPECT_TAB_RECOMMENDATIONS", null), true, true);
        }
    }

    /**
     * Selects More only when it is not already current, so the listener does not fire for a tab
     * that is already shown.
     */
    public final void setCurrentTab() {
        if (!getmTabHost().getCurrentTabTag().equals("tab_ibo_more")) {
            getmTabHost().setCurrentTabByTag("tab_ibo_more");
        }
    }

    /**
     * Inflates the tab indicator with no parent, then sets its icon and label.
     */
    public final View createTabView(int tabIconResourceId, String tabText) {
        View view = LayoutInflater.from(this).inflate(R.layout.ui_tabs_icon, null);
        ImageView tabImageView = view.findViewById(R.id.ui_tabs_icon_image);
        tabImageView.setImageDrawable(getResources().getDrawable(tabIconResourceId));
        TextView tvTab = view.findViewById(R.id.ui_tabs_icon_text);
        tvTab.setText(tabText);
        return view;
    }

    /**
     * Every tab shares the realtabcontent view, since fragments supply the visible content. Tabs
     * are added in a fixed order: About, Discover, Gifts, Chat, Contact, Info Session, Register,
     * More, Logout. Absent tabs shift the later indexes down. TabHost ignores an out-of-range
     * index such as -3, which keeps the first-added About tab as current.
     */
    public void initializeTabs() {
        TabHost.TabSpec tabSpec = getmTabHost().newTabSpec("tab_prospect_dashboard_identifier");
        tabSpec.setContent(tabContent -> findViewById(R.id.realtabcontent));
        View tabView = createTabView(R.drawable.prospect_about_tab, getString(R.string.tab_about));
        tabSpec.setIndicator(tabView);
        getmTabHost().addTab(tabSpec);
        showDiscoverTab();
        showGiftTab();
        showChatTab();
        showContactTab();
        showInfoSessionTab();
        showRegisterTab();
        showMoreTab();
        showLogoutButton();
        getmTabHost().setCurrentTab(BuildConfigFactory.getCurrentBuildConfig().shouldRedirectProspectToGiftTab() ? 2 : -3);
        getmTabHost().setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
    }

    /**
     * Adds the logout tab only when isLogoutBtnShown is true; initializeDataObjects sets it to
     * false.
     */
    public final void showLogoutButton() {
        if (isLogoutBtnShown) {
            TabHost.TabSpec tabSpec = getmTabHost().newTabSpec("PROSPECT_TAB_LOGOUT");
            tabSpec.setContent(tabContent -> findViewById(R.id.realtabcontent));
            View tabView = createTabView(R.drawable.tab_prospect_logout, getString(R.string.tab_logout));
            tabSpec.setIndicator(tabView);
            getmTabHost().addTab(tabSpec);
        }
    }

    public final void showMoreTab() {
        if (isMoreTabShwon) {
            TabHost.TabSpec tabSpec = getmTabHost().newTabSpec("tab_ibo_more");
            tabSpec.setContent(tabContent -> findViewById(R.id.realtabcontent));
            View tabView = createTabView(R.drawable.tab_ibo_more_state, getString(R.string.tab_more));
            tabSpec.setIndicator(tabView);
            getmTabHost().addTab(tabSpec);
        }
    }

    public final void showRegisterTab() {
        if (isRegisterTabShown) {
            TabHost.TabSpec tabSpec = getmTabHost().newTabSpec("PROSPECT_TAB_REGISTER");
            tabSpec.setContent(tabContent -> findViewById(R.id.realtabcontent));
            View tabView = createTabView(R.drawable.tab_prospect_register, getString(R.string.tab_register));
            tabSpec.setIndicator(tabView);
            getmTabHost().addTab(tabSpec);
        }
    }

    public final void showInfoSessionTab() {
        if (isInfoSessionTabShown) {
            TabHost.TabSpec tabSpec = getmTabHost().newTabSpec("PROSPECT_TAB_INFOSESSION");
            tabSpec.setContent(tabContent -> findViewById(R.id.realtabcontent));
            View tabView = createTabView(R.drawable.tab_prospect_infosessions, getString(R.string.tab_infosession));
            tabSpec.setIndicator(tabView);
            getmTabHost().addTab(tabSpec);
        }
    }

    /**
     * Contact is added only when gifting is off, the same condition setupStackForTabs uses for its
     * stack.
     */
    public final void showContactTab() {
        if (!BuildConfigFactory.getCurrentBuildConfig().isGiftingEnable()) {
            TabHost.TabSpec tabSpec = getmTabHost().newTabSpec("PROSPECT_TAB_CONTACT");
            tabSpec.setContent(tabContent -> findViewById(R.id.realtabcontent));
            View tabView = createTabView(R.drawable.tab_prospect_contact, getString(R.string.tab_contact));
            tabSpec.setIndicator(tabView);
            getmTabHost().addTab(tabSpec);
        }
    }

    /**
     * Chat has no condition, so it is always present, with its stack created unconditionally as
     * well.
     */
    public final void showChatTab() {
        TabHost.TabSpec tabSpec = getmTabHost().newTabSpec("PROSPECT_TAB_CHAT");
        tabSpec.setContent(tabContent -> findViewById(R.id.realtabcontent));
        View tabView = createTabView(R.drawable.tab_prospect_chat, getString(R.string.tab_chat));
        tabSpec.setIndicator(tabView);
        getmTabHost().addTab(tabSpec);
    }

    public final void showDiscoverTab() {
        if (isDiscoverTabShown) {
            TabHost.TabSpec tabSpec = getmTabHost().newTabSpec("PROSPECT_TAB_DISCOVER");
            tabSpec.setContent(tabContent -> findViewById(R.id.realtabcontent));
            View tabView = createTabView(R.drawable.tab_prospect_discover_state, getString(R.string.tab_discover));
            tabSpec.setIndicator(tabView);
            getmTabHost().addTab(tabSpec);
        }
    }

    public final void showGiftTab() {
        if (BuildConfigFactory.getCurrentBuildConfig().isGiftingEnable()) {
            TabHost.TabSpec tabSpec = getmTabHost().newTabSpec("PROSPECT_TAB_Gifts");
            tabSpec.setContent(tabContent -> findViewById(R.id.realtabcontent));
            View tabView = createTabView(R.drawable.tab_prospect_gifts, getString(R.string.tab_gifts));
            tabSpec.setIndicator(tabView);
            getmTabHost().addTab(tabSpec);
        }
    }


    /**
     * Forwards the result to the fragment on top of the current tab's stack. It returns early on
     * an empty stack, where lastElement would throw.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getmStacks().get(getmCurrentTab()).isEmpty()) {
            return;
        }

        getmStacks().get(getmCurrentTab())
                .lastElement()
                .onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers for bus events and refreshes tab visibility on every resume, so server-side
     * changes show up when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBusUtility.doBindBus(this);
        fetchProspectTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus after super.onDestroy, pairing the registration made in
        // onResume.
        EventBusUtility.doUnBindBus(this);

    }

    /**
     * Only event types above 2 trigger another visibility fetch; other values are ignored.
     */
    @Subscribe
    public void onEvent(TabVisibility tabsVisibility) {
        if (tabsVisibility instanceof TabVisibility) {

            int type = tabsVisibility.getType();
            if (type > 2) {
                fetchProspectTabs();
            }


        }
    }

    /**
     * Request code 133 links this call to the branches in onSuccess and onFailure. The prospect id
     * comes from preferences.
     */
    public final void fetchProspectTabs() {
        final RestCallback mCallback = new RestCallback(context, this, 133);
        ApplicationController.getRestClient().getApiService()
                .getProspectTabsVisibility(AppPreference.getValue(this, "prospect_id"))
                .enqueue(mCallback);
    }


    public boolean isInfoSessionTabShown() {
        return isInfoSessionTabShown;
    }

    public boolean isRegisterTabShown() {
        return isRegisterTabShown;
    }

    public boolean isLogoutBtnShown() {
        return isLogoutBtnShown;
    }

    /**
     * For code 133, the result is cast to the visibility holder and handed to handleProspectTabs.
     */
    @Override
    public void onSuccess(Object call, int requestCode) {
        super.onSuccess(call, requestCode);
        if (requestCode == 133) {
            handleProspectTabs((ProspectTabsVisibilityResponseHolder) call);
        }
    }

    /**
     * A failed visibility request shows a server-not-responding message; other codes are left to
     * the parent class.
     */
    @Override
    public void onFailure(ServerResponse response, int requestCode) {
        super.onFailure(response, requestCode);
        if (requestCode == 133) {
            NetworkUtil.showServerNotResponding(context);

        }
    }


    /**
     * Acts only when the holder, its response and its data are all non-null. It stores the
     * discover, register and info-session values as strings under preference keys. It then posts a
     * TabVisibility built with -1 so subscribers can re-read those preferences.
     */
    public final void handleProspectTabs(ProspectTabsVisibilityResponseHolder responseHolder) {
        if (responseHolder != null && responseHolder.getResponse() != null && responseHolder.getResponse().getData() != null) {
            AppPreference.saveValue(context, Integer.toString(responseHolder.getResponse().getData().getDiscover()), "discover_tab");
            AppPreference.saveValue(context, Integer.toString(responseHolder.getResponse().getData().getRegister()), "register");
            AppPreference.saveValue(context, Integer.toString(responseHolder.getResponse().getData().getInfoSession()), "info_session");
            EventBus.getDefault().post(new TabVisibility(-1));
        }
    }
}

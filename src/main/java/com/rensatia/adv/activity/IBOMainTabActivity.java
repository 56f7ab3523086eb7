/*
 * Hosts the signed-in user's main screen as five tabs that share one content area, each tab
 * keeping its own stack of fragments in mStacks, keyed by tab tag. onCreate finds the TabHost,
 * builds the stacks, adds the tabs, then routes the launch intent (a deep-link uri or a push key)
 * to a tab or fragment. After that, when recommendations are enabled, it fetches the prospect list
 * and inserts it into the local DB. onTabChanged creates a tab's root fragment the first time its
 * stack is empty and otherwise shows the stack's top again. mCurrentTab, pushBundle and the static
 * isProspectTab are shared across these steps.
 */
package com.rensatia.adv.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.rensatia.adv.asynctask.InsertProspectsListTask;
import com.rensatia.adv.fragment.ibodashboard.IboDashboard;
import com.rensatia.adv.fragment.iboprofile.IboProfileInfoFragment;
import com.rensatia.adv.fragment.iboprospects.gifts.GiftSendHomeFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.AnalyticsFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.InvitationFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.ProspectFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist.ProspectListFragment;
import com.rensatia.adv.fragment.moretab.MoreFragment;
import com.rensatia.adv.fragment.moretab.infosession.InfoSessionListFragment;
import com.rensatia.adv.fragment.templatestab.TemplatesFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.prospectslistmodels.ProspectListResponseHolder;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.ProspectsFroIboService;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.ProspectLanguageUtils;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ProspectListPresist;
import com.rensatia.adv.util.comparators.ProspectComparator;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import utils.CommonValidationsUtils;

/**
 * Tab order fixes the indexes used below: 0 dashboard, 1 profile, 2 prospect, 3 gifts or
 * templates, 4 more.
 */
public class IBOMainTabActivity extends DefaultTabActivity implements TabHost.OnTabChangeListener {
    /**
     * Static, so the value is shared by every instance; onTabChanged sets it true only while the
     * prospect tab is shown.
     */
    public static boolean isProspectTab;
    /**
     * Holds the last non-null extras given to handlePush; handlePushKeyInvitation and
     * shouldOpenChatScreen read it, and onTabChanged clears it when it builds the More tab's root
     * fragment.
     */
    public Bundle pushBundle;
    /**
     * Read in onCreate and sent to fetchProspectsList by refresh.
     */
    public String iboId;
    /**
     * Used without a type argument to sort the fetched prospect list in place before it is
     * inserted.
     */
    public Comparator prospectComparator = new ProspectComparator();
    /**
     * Set only in handleAllProspectsList and handed to InsertProspectsListTask with the sorted
     * prospects.
     */
    public ProspectsFroIboService insertProspects;

    /**
     * Because pushBundle is cleared right after this is read in onTabChanged, an ALERT push opens
     * chat only once, on the first build of the More tab.
     */
    public final boolean shouldOpenChatScreen() {
        return pushBundle != null && pushBundle.containsKey("ALERT");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to true, so without the extra the incomplete-profile dialog is never
        // considered.
        boolean isAlreadyLoggedIn = true;
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_ibomain_tab);

        // Setup is skipped whenever a current tab is already set at this point.
        if (isCurrentTabAlreadySet()) return;

        if (getIntent() != null) {
            isAlreadyLoggedIn = getIntent().getBooleanExtra("isAlreadyLoggedIn", true);
        }

        // Stored before handleAllProspectsList, whose refresh sends it with the request.
        iboId = LPUtility.getCurrentUserId(this);

        // Order matters: the TabHost must be found before the stacks are set up on it.
        // onTabChanged reads mStacks when tabs are selected, so the stacks must exist before
        // initializeTabs adds tabs. Intent routing runs last so the tabs it selects already exist.
        initializeUIResources();
        setupStackForTabs();
        initializeTabs();
        handleIntentData();
        handlePushIntent();
        handleAllProspectsList();

        // The dialog shows only when the launch intent says the user was not already logged in and
        // a mandatory profile field is empty.
        if (!isAlreadyLoggedIn && !isIBOProfileCompleted()) {
            showProfileIncompleteDialog();
        }
        // Resets the analytics flag to false on each fresh setup of the screen.
        AppPreference.saveData(this, false, "analytics_fragment_active");
    }

    /**
     * The service is created here, before refresh, so handleFetchProspectListResponse has one to
     * pass to the insert task when code 125 succeeds.
     */
    public final void handleAllProspectsList() {
        if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled()) {
            insertProspects = new ProspectsForIboServiceImpl(this);
            refresh();
        }
    }

    /**
     * Returns true when mCurrentTab is set, and onCreate then returns early.
     */
    public final boolean isCurrentTabAlreadySet() {
        return !CommonValidationsUtils.isEmpty(mCurrentTab);
    }

    /**
     * All extras go to handlePush, which stores them even when none of its keys match.
     */
    public final void handlePushIntent() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            handlePush(bundle);
        }
    }

    /**
     * Runs before handlePushIntent, so an intent that carries both a uri and a push key is handled
     * by both.
     */
    public final void handleIntentData() {
        if (null != getIntent().getExtras()) {
            Uri uri = getIntent().getExtras().getParcelable("uri");

            if (uri != null) {
                List<String> pathSegments = uri.getPathSegments();
                // Joins the path segments with commas and no spaces: segments [a, b] give "[a,
                // b]", then "a, b" after the brackets are cut, then "a,b".
                String joinedSegments = pathSegments.toString().substring(1, pathSegments.toString().length() - 1).replace(" ", "");
                // Index 4 is the More tab.
                mTabHost.setCurrentTab(4);
                pushFragments("tab_ibo_more", InfoSessionListFragment.newInstance("tab_ibo_more", joinedSegments.replace(" ", "")), true, true);
            }
        }
    }

    /**
     * A send-gifts stack is made only when that tab is enabled, while a templates stack is always
     * made. Any tag not put here makes mStacks.get return null in clearStack, onTabChanged and
     * onActivityResult.
     */
    public final void setupStackForTabs() {
        /*
        Setup the stacks for individual fragment tabs.
         */
        mStacks = new HashMap<>();
        mStacks.put("tab_ibo_dashboard_identifier", new Stack<>());
        mStacks.put("tab_ibo_profile_identifier", new Stack<>());
        mStacks.put("tab_ibo_prospect_identifier", new Stack<>());
        mStacks.put("tab_ibo_templates", new Stack<>());
        if (BuildConfigFactory.getCurrentBuildConfig().isMainSendGiftTabEnabled()) {
            mStacks.put("tab_ibo_send_gifts", new Stack<>());
        }
        mStacks.put("tab_ibo_more", new Stack<>());
        // The listener is registered before any tab is added, so the selections made while tabs
        // are added also reach onTabChanged.
        mTabHost.setOnTabChangedListener(this);
        // setup() must be called before addTab on a TabHost found with findViewById.
        mTabHost.setup();
    }

    public void initializeUIResources() {
        /**
         * Initialize tab host which will be used for individual fragment tabs
         */
        mTabHost = findViewById(android.R.id.tabhost);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so isCurrentTabAlreadySet can see a current tab when the activity is recreated.
        outState.putString("mCurrentTab", mCurrentTab);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mCurrentTab = savedInstanceState.getString("mCurrentTab");
    }

    /**
     * Keys are checked in this order and the first match wins. MORE, ALERT and TICKETS all select
     * the More tab, ALERT also opening chat through shouldOpenChatScreen. setCurrentTabByTag calls
     * onTabChanged only when the tab actually changes.
     */
    @Override
    public void handlePush(Bundle bundle) {

        if (null != bundle) {
            pushBundle = bundle;

            if (bundle.containsKey("MORE")) {
                mTabHost.setCurrentTabByTag("tab_ibo_more");
            } else if (bundle.containsKey("ALERT")) {
                mTabHost.setCurrentTabByTag("tab_ibo_more");
            } else if (bundle.containsKey("ANALYTICS")) {
                handlePushKeyAnalytics(bundle);
            } else if (bundle.containsKey("INVITATION")) {
                handlePushKeyInvitation();
            } else if (bundle.containsKey("RECOMMENDATIONS")) {
                handlePushKeyRecommendations();
            } else if (bundle.containsKey("PROSPECT-SCORE")) {
                handlePushKeyProspectScore();
            } else if (bundle.containsKey("TICKETS")) {
                mTabHost.setCurrentTabByTag("tab_ibo_more");
            } else if (bundle.containsKey("DASHBOARD")) {
                mTabHost.setCurrentTabByTag("tab_ibo_dashboard_identifier");
            }
        }
    }

    /**
     * The prospect's pid goes in under PROSPECT_ID, and the fragment is placed on the prospect
     * tab's stack.
     */
    public final void openInvitationFragment(LtdPAProspectInfo ltdPAProspectInfo) {
        Bundle args = new Bundle();
        args.putString("PROSPECT_ID", ltdPAProspectInfo.getPid());
        Fragment fragment = InvitationFragment.newInstance(ltdPAProspectInfo);
        fragment.setArguments(args);
        pushFragments("tab_ibo_prospect_identifier", fragment, true, true);
    }

    /**
     * Clearing the stack and then calling onTabChanged directly takes its empty-stack branch,
     * which pushes a new ProspectListFragment. setCurrentTab then selects the tab if another one
     * is shown. The two static flags stage the suggestions tooltip, in its plain form.
     */
    public final void handlePushKeyRecommendations() {
        RecommendationsUtils.setNewRecommendationsReady(this, Boolean.TRUE);
        clearStack("tab_ibo_prospect_identifier");
        onTabChanged("tab_ibo_prospect_identifier");
        setCurrentTab();

        ProspectListFragment.setIsSuggestionsTooltipStaged(true);
        ProspectListFragment.setIsSuggestionsTooltipStagedForProspectScore(false);
    }


    /**
     * Same path as recommendations but stages the prospect-score form of the tooltip and leaves
     * the recommendations flag unchanged.
     */
    public final void handlePushKeyProspectScore() {
        clearStack("tab_ibo_prospect_identifier");
        onTabChanged("tab_ibo_prospect_identifier");
        setCurrentTab();

        ProspectListFragment.setIsSuggestionsTooltipStaged(true);
        ProspectListFragment.setIsSuggestionsTooltipStagedForProspectScore(true);
    }

    /**
     * The tag must already have a stack in mStacks, or get returns null and clear throws.
     */
    public void clearStack(String tag) {
        Stack<Fragment> stack;
        stack = mStacks.get(tag);
        stack.clear();
    }

    /**
     * Nothing happens while isTabActive reports the invitation fragment as active. pushBundle here
     * is the bundle handlePush stored just before calling this method.
     */
    public final void handlePushKeyInvitation() {
        if (!isTabActive("invitation_fragment_active")) {
            setCurrentTab();
            String prospectId = pushBundle.getString("INVITATION");
            if (null != prospectId) {
                // A missing DB record gives an error dialog, and a missing id gives a toast.
                LtdPAProspectInfo ltdPAProspectInfo = ProspectsForIboServiceImpl.getProspectInfoFromDB(prospectId, this);
                if (ltdPAProspectInfo != null) {
                    openInvitationFragment(ltdPAProspectInfo);
                } else {
                    LPUtility.showDialogMessage(this, getString(R.string.shared_prospect_error_msg));
                }
            } else {
                DialogUtils.showToast(this, getString(R.string.invalid_prospect_id_or_test_id));
            }
        }
    }

    public final void setCurrentTab() {
        // Compared against the tag, so an already selected prospect tab is not selected again.
        if (!mTabHost.getCurrentTabTag().equals("tab_ibo_prospect_identifier")) {
            mTabHost.setCurrentTabByTag("tab_ibo_prospect_identifier");
        }
    }


    public final void handlePushKeyAnalytics(Bundle bundle) {
        setCurrentTab();
        openAnalyticsFragment(bundle);

    }

    /**
     * Needs the ANALYTICS value to be a prospect id present in the local DB. Without the id a
     * toast is shown, and without the record an error dialog.
     */
    public final void openAnalyticsFragment(Bundle bundle) {
        String prospectId = bundle.getString("ANALYTICS");
        if (null != prospectId) {
            LtdPAProspectInfo ltdPAProspectInfo = ProspectsForIboServiceImpl.getProspectInfoFromDB(prospectId, this);

            // Built as prefix + id + "P" and then upper-cased: prefix "ab" and id "x1" give
            // "ABX1P".
            String openFireId = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix() + prospectId + "P";
            openFireId = openFireId.toUpperCase();

            if (ltdPAProspectInfo != null) {

                // This local iboId comes from the prospect record and hides the field of the same
                // name.
                String iboId = ltdPAProspectInfo.getIboId();
                // Staged first, so the analytics fragment sits above the prospect detail on the
                // prospect tab's stack.
                stageProspectFragment(ltdPAProspectInfo);

                if (bundle.containsKey("CONTENT-ID")) {
                    String contentId = bundle.getString("CONTENT-ID");
                    // Uses the email when it is non-empty and falls back to the cell number
                    // otherwise; the CONTENT-ID branch is the only one that passes a content id.
                    String phoneOrEmail = (ltdPAProspectInfo.getEmail() != null && !ltdPAProspectInfo.getEmail().isEmpty()) ? ltdPAProspectInfo.getEmail() : ltdPAProspectInfo.getCellNo();

                    pushFragments("tab_ibo_prospect_identifier", AnalyticsFragment.newInstance(openFireId, iboId, contentId, ltdPAProspectInfo.getFullName(), phoneOrEmail), true, true);
                } else {
                    String phoneOrEmail = (ltdPAProspectInfo.getEmail() != null && !ltdPAProspectInfo.getEmail().isEmpty()) ? ltdPAProspectInfo.getEmail() : ltdPAProspectInfo.getCellNo();
                    pushFragments("tab_ibo_prospect_identifier", AnalyticsFragment.newInstance(openFireId, iboId, ltdPAProspectInfo.getFullName(), phoneOrEmail), true, true);
                }


            } else {
                LPUtility.showDialogMessage(this, getString(R.string.shared_prospect_error_msg));
            }
        } else {
            DialogUtils.showToast(this, getString(R.string.invalid_prospect_id_or_test_id));
        }
    }

    /**
     * Pops the prospect stack down to its bottom (root) fragment; an empty stack is left as it is.
     */
    public final void stageProspectFragment(LtdPAProspectInfo ltdPAProspectInfo) {
        while (mStacks.get("tab_ibo_prospect_identifier").size() > 1) {
            mStacks.get("tab_ibo_prospect_identifier").pop();
        }
        Fragment fragment = ProspectFragment.newInstance(ltdPAProspectInfo);

        Bundle args = new Bundle();
        args.putString("first_name", ltdPAProspectInfo.getFirstName());
        // Relies on ProspectFragment.newInstance having set an arguments bundle; the id and first
        // name are added to that bundle.
        Bundle arguments = fragment.getArguments();
        arguments.putString("PROSPECT_ID", ltdPAProspectInfo.getPid());
        arguments.putString("first_name", ltdPAProspectInfo.getFirstName());
        pushFragments("tab_ibo_prospect_identifier", fragment, true, true);
    }

    /**
     * Returns a tab view
     *
     * @param imageId The id of image.
     * @param text    The tab label.
     * @return A view which holds image & text.
     */
    public final View createTabView(final int imageId, final String text) {
        // Inflated with no parent, because the TabHost attaches it as the indicator.
        View view = LayoutInflater.from(this).inflate(R.layout.ui_tabs_icon, null);
        ImageView imageView = view.findViewById(R.id.ui_tabs_icon_image);
        imageView.setImageDrawable(getResources().getDrawable(imageId));
        TextView textView = view.findViewById(R.id.ui_tabs_icon_text);
        textView.setText(text);
        return view;
    }

    /**
     * Initialize the tabs required for the activity
     */
    public void initializeTabs() {
        /* Setup your tab icons and content views. */
        TabHost.TabSpec dashboard = mTabHost.newTabSpec("tab_ibo_dashboard_identifier");
        // Every tab uses the same realtabcontent view; the fragments pushed in onTabChanged supply
        // what each tab shows.
        dashboard.setContent(tabId -> findViewById(R.id.realtabcontent));
        dashboard.setIndicator(createTabView(R.drawable.tab_ibo_dashboard_state_btn, getString(R.string.tab_dashboard)));
        mTabHost.addTab(dashboard);

        TabHost.TabSpec profileTab = mTabHost.newTabSpec("tab_ibo_profile_identifier");
        profileTab.setContent(tabId -> findViewById(R.id.realtabcontent));
        profileTab.setIndicator(createTabView(R.drawable.tab_ibo_profile_state_btn, getString(R.string.tab_profile)));
        mTabHost.addTab(profileTab);

        TabHost.TabSpec prospect = mTabHost.newTabSpec("tab_ibo_prospect_identifier");
        prospect.setContent(tabId -> findViewById(R.id.realtabcontent));
        prospect.setIndicator(createTabView(R.drawable.tab_ibo_prospect_state_btn, getString(R.string.tab_prospect)));
        mTabHost.addTab(prospect);

        // Exactly one of send-gifts or templates becomes the fourth tab, so the tab count is
        // always five.
        if (BuildConfigFactory.getCurrentBuildConfig().isMainSendGiftTabEnabled()) {
            TabHost.TabSpec sendGift = mTabHost.newTabSpec("tab_ibo_send_gifts");
            sendGift.setContent(tabId -> findViewById(R.id.realtabcontent));
            sendGift.setIndicator(createTabView(R.drawable.tab_ibo_send_gift, getString(R.string.tab_send_gifts)));
            mTabHost.addTab(sendGift);
        } else {
            TabHost.TabSpec templates = mTabHost.newTabSpec("tab_ibo_templates");
            templates.setContent(tabId -> findViewById(R.id.realtabcontent));
            templates.setIndicator(createTabView(R.drawable.tab_ibo_templates, getString(R.string.tab_template)));
            mTabHost.addTab(templates);
        }

        TabHost.TabSpec more = mTabHost.newTabSpec("tab_ibo_more");
        more.setContent(tabId -> findViewById(R.id.realtabcontent));
        more.setIndicator(createTabView(R.drawable.tab_ibo_more_state, getString(R.string.tab_more)));
        mTabHost.addTab(more);

        // The landing index is parsed from a config string, so a value that is not an integer
        // throws NumberFormatException. TabHost.setCurrentTab ignores any index outside the tab
        // range, so a negative value keeps the tab selected while tabs were added.
        mTabHost.setCurrentTab(BuildConfigFactory.getCurrentBuildConfig().isSupportWebGifting() ? Integer.parseInt(BuildConfigFactory.getCurrentBuildConfig().getDefaultIBOLandingTabID()) : -3);
        mTabHost.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray));
    }

    /**
     * Index-based selection, used by the profile dialog to open tab 1.
     */
    public void setCurrentTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mCurrentTab must be a key of mStacks. With an empty stack the method returns before
        // super is called, so no fragment gets the result.
        if (mStacks.get(mCurrentTab).isEmpty()) {
            return;
        }
        /** Get the current fragment of the tab and pass the activity result to it.
         */
        mStacks.get(mCurrentTab).lastElement().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Business name and state are given constant true values, so only the name and phone checks
     * decide the result, plus the intro video when the default intro video is disabled. Example:
     * mandatory fields "firstName,video", an empty first name, and the result is false.
     */
    public boolean isIBOProfileCompleted() {
        String firstName = AppPreference.getValue(this, "firstName");
        String lastName = AppPreference.getValue(this, "lastName");
        String businessPhoneNo = AppPreference.getValue(this, "business_phone");
        String introVideo = AppPreference.getValue(this, "video");


        boolean isFirstNameRequirementMet = isFirstNameRequirementMet(firstName);
        boolean isLastNameRequirementMet = isLastNameRequirementMet(lastName);
        boolean isPhoneRequirementMet = isPhoneRequirementMet(businessPhoneNo);
        boolean isIntroVideoRequirementMet = isIntroVideoRequirementMet(introVideo);

        boolean isFirstLastNameAndPhone = isFirstLastNameAndPhone(isFirstNameRequirementMet, isLastNameRequirementMet,
                isPhoneRequirementMet);


        if (isFirstLastNameAndPhone && isBusinessNameAndState(true, true)
                && isBusinessLocationAndIntroVideo(true, isIntroVideoRequirementMet)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the requirement is met: either the field is not mandatory, or a value is
     * present.
     */
    public final boolean isIntroVideoRequirementMet(String introVideo) {
        // A field that is not configured as mandatory always counts as met.
        if (!isMandatoryField("video")) {
            return true;
        }
        if (introVideo == null || introVideo.isEmpty()) {
            return false;
        }
        return true;
    }

    public final boolean isBusinessNameAndState(boolean isBusinessNameMandatory, boolean isStateMandatory) {
        return isBusinessNameMandatory && isStateMandatory;
    }

    public final boolean isBusinessLocationAndIntroVideo(boolean isBusinessMandatory, boolean isIntroVideoMandatory) {
        // When a default intro video is enabled, the video requirement is ignored.
        if (BuildConfigurations.getInstance().getIsDefaultIntroVideoEnabled()) {
            return isBusinessMandatory;
        }
        return isBusinessMandatory && isIntroVideoMandatory;
    }

    public final boolean isLastNameRequirementMet(String lastName) {
        if (!isMandatoryField("lastName")) {
            return true;
        }
        if (lastName == null || lastName.isEmpty()) {
            return false;
        }
        return true;
    }

    public final boolean isFirstNameRequirementMet(String firstName) {
        if (!isMandatoryField("firstName")) {
            return true;
        }
        if (firstName == null || firstName.isEmpty()) {
            return false;
        }
        return true;
    }

    public final boolean isFirstLastNameAndPhone(boolean isFirstNameRequirementMet, boolean isLastNameRequirementMet, boolean isPhoneRequirementMet) {
        return isFirstNameRequirementMet && isLastNameRequirementMet && isPhoneRequirementMet;
    }

    public final boolean isPhoneRequirementMet(String businessPhoneNumber) {
        if (!isMandatoryField("business_phone")) {
            return true;
        }
        if (businessPhoneNumber == null || businessPhoneNumber.isEmpty()) {
            return false;
        }
        return true;
    }

    public final boolean isMandatoryField(String fieldName) {
        // Entries are split on commas and matched exactly, so a space around a comma stops a name
        // from matching.
        List<String> mandatoryFields = Arrays.asList(BuildConfigFactory.getCurrentBuildConfig().getMandatoryFields().split(","));
        return mandatoryFields.contains(fieldName);
    }

    @Override
    public void onTabChanged(String tabId) {
        /*
        Called when a different tab is tapped.
         */
        mCurrentTab = tabId;
        // An empty stack means this tab has never been built or was cleared, so its root fragment
        // is created here; the templates and send-gifts roots get their tab tag.
        if (mStacks.get(tabId).isEmpty()) {
            if (tabId.equals("tab_ibo_dashboard_identifier")) {
                isProspectTab = false;
                pushFragments(tabId, new IboDashboard(), false, true);
            } else if (tabId.equals("tab_ibo_profile_identifier")) {
                isProspectTab = false;
                pushFragments(tabId, new IboProfileInfoFragment(), false, true);
            } else if (tabId.equals("tab_ibo_prospect_identifier")) {
                isProspectTab = true;
                // The prospect-call locale preference is refreshed every time the prospect tab is
                // shown, whether the tab is new or re-shown.
                setLocalLangForProspect();
                pushFragments(tabId, new ProspectListFragment(), false, true);
            } else if (tabId.equals("tab_ibo_templates")) {
                isProspectTab = false;
                pushFragments(tabId, TemplatesFragment.newInstance("tab_ibo_templates"), false, true);
            } else if (tabId.equals("tab_ibo_send_gifts")) {
                isProspectTab = false;
                pushFragments(tabId, GiftSendHomeFragment.newInstance(null, "tab_ibo_send_gifts", null), false, true);
            } else if (tabId.equals("tab_ibo_more")) {
                isProspectTab = false;
                // shouldOpenChatScreen is read before pushBundle is cleared on the next line,
                // which it depends on.
                MoreFragment moreFragment = MoreFragment.getInstance(ApplicationConstants.MoreTabConstants.IBO.getValue(), shouldOpenChatScreen(), false);
                pushBundle = null;
                pushFragments(tabId, moreFragment, false, true);

            }
        } else {
            if (!tabId.equals("tab_ibo_prospect_identifier")) {
                isProspectTab = false;
            } else {
                isProspectTab = true;
                setLocalLangForProspect();
            }
            // A built tab shows the fragment on top of its stack again.
            pushFragments(tabId, mStacks.get(tabId).lastElement(), false, false);
        }
    }

    @Override
    public void onSuccess(final Object data, final int requestCode) {
        // 125 is the request code given to RestCallback in refresh; results with any other code
        // are ignored.
        switch (requestCode) {
            case 125:
                handleFetchProspectListResponse((ProspectListResponseHolder) data);
                break;
        }
    }

    public final void handleFetchProspectListResponse(ProspectListResponseHolder response) {
        // Only a response whose status is true is used. It clears the pending-refresh flag and
        // marks recommendations as not new, then inserts the sorted prospects on a background
        // task.
        if (null != response && response.getResponse().isStatus()) {
            ProspectListPresist.getInstance().setRefresh(false);
            RecommendationsUtils.setNewRecommendationsReady(this, Boolean.FALSE);
            List<LtdPAProspectInfo> listProspects = response.getResponse().getData().getProspects();
            // Sorts the server's list in place.
            Collections.sort(listProspects, prospectComparator);
            InsertProspectsListTask insertProspectsList = new InsertProspectsListTask(this,
                    insertProspects,
                    listProspects);
            insertProspectsList.execute();
        }
    }

    public final void refresh() {
        // With no connection, no request is sent and nothing else happens.
        if (CommonValidationsUtils.checkInternetConnection(this)) {
            RestCallback restCallback = new RestCallback(this, this,
                    125);
            ApplicationController.getRestClient()
                    .getApiService().fetchProspectsList(iboId).enqueue(restCallback);
        }
    }

    /**
     * Failed fetches are dropped: nothing is shown and nothing is retried.
     */
    @Override
    public void onFailure(final ServerResponse data, final int requestCode) {

    }

    public final void showProfileIncompleteDialog() {
        DialogUtils.showDialogWithCallBack(this, getString(R.string.welcome_ibo_incomplete_profile_title),
                getString(R.string.welcome_ibo_incomplete_profile), new IEventListner() {
                    @Override
                    public void onSuccess(String message) {
                        // OK opens tab 1, the profile tab, so the user can fill in missing fields;
                        // cancel does nothing.
                        setCurrentTab(1);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, getString(R.string.btn_ok_text), null);
    }

    public void showSuggestionsTooltip(boolean isProspectScoreTooltip) {
        BubbleLayout bubbleLayout = (BubbleLayout) LayoutInflater.from(this).inflate(R.layout.ui_layout_suggestion_tooltip_popup, null);
        TextView tvTooltipText = bubbleLayout.findViewById(R.id.ui_tooltip_text);

        final PopupWindow popupWindow = BubblePopupHelper.create(this, bubbleLayout);

        // The same popup shows either the prospect-score text or the suggestions text.
        if (isProspectScoreTooltip) {
            tvTooltipText.setText(R.string.prospect_score_tooltip);
        } else {
            tvTooltipText.setText(getString(R.string.suggestions_tooltip_text));
        }

        tvTooltipText.setOnClickListener(v -> popupWindow.dismiss());

        bubbleLayout.setArrowDirection(ArrowDirection.BOTTOM);

        // Anchored to tab 2, the prospect tab.
        View view = mTabHost.getTabWidget().getChildTabViewAt(2);


        int[] iLocation = new int[2];
        view.getLocationInWindow(iLocation);

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, iLocation[0] + view.getHeight());

        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable dismissPopupRunnable = () -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        };

        // Removing the pending runnable on any dismissal, by tap or by timer, stops a later run
        // against a closed popup.
        popupWindow.setOnDismissListener(() -> handler.removeCallbacks(dismissPopupRunnable));

        // The popup closes itself after 4000 ms unless it was already dismissed.
        handler.postDelayed(dismissPopupRunnable, 4000L);
    }

    public final void setLocalLangForProspect() {
        // Saves the prospect language under custom_locale_for_call for use elsewhere in the app.
        AppPreference.saveValue(getApplicationContext(), ProspectLanguageUtils.getLanguage(this), "custom_locale_for_call");
    }
}

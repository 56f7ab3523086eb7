/*
 * Builds the "More" tab menu: it inflates a list of rows, decides from the user type and build
 * feature flags which rows and separators show, and sends each tap to a screen. Most taps push a
 * fragment onto the "tab_ibo_more" stack of the host activity; the download queue row starts an
 * activity instead. getInstance stores a tab constant and two launch flags as arguments, onCreate
 * reads them back, and onCreateView looks up views, attaches the click listener, applies
 * visibility and then schedules any pending chat or events navigation. The visibility rules run
 * again whenever a TabVisibility event arrives on the event bus, which the fragment joins in
 * onResume and leaves in onDestroy.
 */
package com.rensatia.adv.fragment.moretab;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatia.adv.activity.DownloadingQueueActivity;
import com.rensatia.adv.asynctask.VersionUpdateTask;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.chat.ChatDashBoardFragment;
import com.rensatia.adv.fragment.feedback.FeedbackFragment;
import com.rensatia.adv.fragment.moretab.Recommendations.ReceivedRecommendationsFragment;
import com.rensatia.adv.fragment.moretab.discover.DiscoverHomeFragment;
import com.rensatia.adv.fragment.moretab.events.EventListing;
import com.rensatia.adv.fragment.moretab.infosession.InfoSessionListFragment;
import com.rensatia.adv.fragment.moretab.infosession.MyInfoSessionFragment;
import com.rensatia.adv.fragment.moretab.share.ShareFragment;
import com.rensatia.adv.fragment.prospectfragments.Contact;
import com.rensatia.adv.fragment.sharereport.DetailShareProspectsReport;
import com.rensatia.adv.fragment.templatestab.TemplatesFragment;
import com.rensatia.adv.model.TabVisibility;
import com.rensatia.adv.serviceprovider.S3Services;
import com.rensatia.adv.serviceprovider.impl.S3ServicesImpl;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.EventBusUtility;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.InfoSessionListFeilds;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.LogoutDialog;
import com.tchadv.ltddys.R;

import org.greenrobot.eventbus.Subscribe;

public class MoreFragment extends BaseFragment implements View.OnClickListener{
	public transient RelativeLayout versionUpdate;
	public transient RelativeLayout rLayoutShareProspects;
	public transient RelativeLayout rLayoutShareProspectsReport;

	public transient RelativeLayout legal;
	public transient RelativeLayout logout;
	public transient RelativeLayout register;
	public transient RelativeLayout chatSection;
	public transient RelativeLayout discoverSection;
	public transient RelativeLayout contact;
	public transient RelativeLayout settings;
	public transient RelativeLayout feedback;
	public transient RelativeLayout templateSection;
	public transient RelativeLayout infoSessionBack;
	public transient LinearLayout chatSeperator;
	public transient LinearLayout discoverSeperator;
	public transient LinearLayout contactSeperator;
	public transient LinearLayout logoutSeprator;
	public transient LinearLayout infoSessionSeprator;
	public transient LinearLayout sharePrsopectSeperator;
	public transient LinearLayout sharePrsopectReportSeperator;

	/**
	 * Created in onCreate; its keys are read only when the download queue screen is opened.
	 */
	public transient S3Services s3Services;

	public transient LinearLayout settingsSeprator;
	public transient LinearLayout feedbackSeperator;
	public transient LinearLayout templateSectionSeparator;
	public transient LinearLayout layoutSeperator;
	public transient TextView tvInfoSession;
	public transient RelativeLayout layoutRecommendations;
	public transient LinearLayout recommendationsSeprator;
	public transient RelativeLayout layoutDq;
	private static final long serialVersionUID = 1L;
	/**
	 * Compared against ApplicationConstants.MoreTabConstants IBO or PROSPECT by the tap handlers
	 * to pick a host or skip navigation; stays 0 when no arguments were supplied.
	 */
	public int moreTabConstants;

	/**
	 * Set from the arguments and cleared inside the delayed task, so a later onCreateView on the
	 * same instance, after the task has run, does not open chat again.
	 */
	public boolean shouldLaunchChatScreen;

	public transient RelativeLayout events;
	public transient LinearLayout eventsSeparator;
	public transient RelativeLayout eventsReporting;
	public transient LinearLayout eventsReportingSeparator;

	/**
	 * Same life cycle as shouldLaunchChatScreen, but it opens the assigned events list.
	 */
	public boolean shouldLaunchEventScreen;

	/**
	 * Resolved once when the class loads and shared by every instance; all the feature checks
	 * below read it.
	 */
	public static final BuildConfigurations buildConfig = BuildConfigFactory.getCurrentBuildConfig();


	/**
	 * Stores the values in the arguments bundle rather than in fields, so a fragment the framework
	 * re-creates from its saved arguments gets them back through onCreate.
	 */
	public static MoreFragment getInstance(int moreTabContants,
										   boolean shouldLaunchChatScreen, boolean shouldLaunchEventScreen) {
		MoreFragment moreFragment = new MoreFragment();
		Bundle data = new Bundle();
		data.putInt(BundleConstants.MoreTabsConstant.MORE_TABS_BUNDLE_CONSTANTS.getValue(), moreTabContants);
		data.putBoolean(BundleConstants.MoreTabsConstant.SHOULD_LAUNCH_CHAT_SCREEN.getValue(), shouldLaunchChatScreen);
		data.putBoolean(BundleConstants.MoreTabsConstant.SHOULD_LAUNCH_EVENT_SCREEN.getValue(), shouldLaunchEventScreen);

		moreFragment.setArguments(data);
		return moreFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		s3Services = new S3ServicesImpl(getContext());
		// Arguments are null when the fragment is built with the plain constructor; the fields
		// then keep their defaults of 0 and false.
		if(getArguments() != null){
			getBundleValues(getArguments());
		}
	}

	public final void getBundleValues(Bundle arguments) {
		// getInt returns 0 when the key is absent, which matches neither tab constant unless one
		// of them is 0.
		moreTabConstants = arguments.getInt(BundleConstants.MoreTabsConstant.MORE_TABS_BUNDLE_CONSTANTS.getValue());

		// The containsKey checks leave the current flag value untouched when a key is missing,
		// instead of overwriting it with false.
		if(arguments.containsKey(BundleConstants.MoreTabsConstant.SHOULD_LAUNCH_CHAT_SCREEN.getValue())) {
			shouldLaunchChatScreen = arguments.getBoolean(BundleConstants.MoreTabsConstant.SHOULD_LAUNCH_CHAT_SCREEN.getValue());
		}
		if(arguments.containsKey(BundleConstants.MoreTabsConstant.SHOULD_LAUNCH_EVENT_SCREEN.getValue())) {
			shouldLaunchEventScreen = arguments.getBoolean(BundleConstants.MoreTabsConstant.SHOULD_LAUNCH_EVENT_SCREEN.getValue());
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ui_more_layout,
				container, false);

		// Order matters: the listener and visibility steps dereference the view fields, so the
		// lookups must come first.
		initializeUIResources(rootView);
		addOnClickListner(this);
		viewSettings();

		// Both navigation calls only post delayed tasks, so the view is returned before any screen
		// is pushed.
		navigateToChatIfAlert();

		navigateToEventScreenIfPushReceived();


		return rootView;
	}

	public final void navigateToChatIfAlert() {
		if(shouldLaunchChatScreen) {
			// A no-argument Handler uses the current thread's looper, here the main thread, and
			// runs the task 300 ms later, after onCreateView has returned.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shouldLaunchChatScreen = false;
					goToChatSection();
				}
			}, 300);
		}

	}

	public final void navigateToEventScreenIfPushReceived() {
		if(shouldLaunchEventScreen) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					shouldLaunchEventScreen = false;
					// Reaches the host through openEvents, which uses getProspectMainTabActivity.
					MoreFragment.this.openEvents();
				}
			}, 300);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Besides looking up views, applies the rows that only depend on the prospect check and build
	 * flags: settings, recommendations and the download queue.
	 */
	public void initializeUIResources(View root) {
		infoSessionBack = root.findViewById(R.id.info_session_link);
		legal = root.findViewById(R.id.rl_legal_doc);
		logout = root.findViewById(R.id.logout);
		versionUpdate = root.findViewById(R.id.rl_verion_update);
		rLayoutShareProspects = root.findViewById(R.id.share_prospects);
		rLayoutShareProspectsReport = root.findViewById(R.id.share_prospects_report);
		sharePrsopectReportSeperator = root.findViewById(R.id.sharePrsopectReportSeperator);
		contact = root.findViewById(R.id.contact_ibo);
		chatSection = root.findViewById(R.id.chat_section);
		register = root.findViewById(R.id.register);
		settings = root.findViewById(R.id.settings);
		feedback = root.findViewById(R.id.ui_more_feedback);
		discoverSection = root.findViewById(R.id.discoverSection);
		templateSection = (RelativeLayout) root
				.findViewById(R.id.ui_more_templates_tab);
		templateSectionSeparator = (LinearLayout) root
				.findViewById(R.id.ui_layoutSeperator);

		layoutSeperator = root.findViewById(R.id.layoutSeperator);
		contactSeperator = root.findViewById(R.id.contact_seprater);
		sharePrsopectSeperator = root.findViewById(R.id.shareProspectSeperator);
		chatSeperator = root.findViewById(R.id.chatSeperator);
		discoverSeperator = root.findViewById(R.id.discoverSeperator);
		logoutSeprator = root.findViewById(R.id.logout_seprater);
		infoSessionSeprator = root.findViewById(R.id.info_session_seprater);
		settingsSeprator = root.findViewById(R.id.setting_seprator);
		tvInfoSession = root.findViewById(R.id.textView1);
		feedbackSeperator = root.findViewById(R.id.ll_feedback_seperator);

		layoutRecommendations = root.findViewById(R.id.ui_more_recommendations_tab);
		recommendationsSeprator = root.findViewById(R.id.recommendations_seperator);

		layoutDq = root.findViewById(R.id.rl_download_queue);
		// Kept local because only the visibility block below uses it.
		LinearLayout downloadQueueSeparator = root.findViewById(R.id.downloadQueueSeperator);

		// Example: a prospect build with courses and the downloading queue both disabled hides
		// settings; if either flag is on, settings stays and the download queue row is shown by
		// the block at 221 instead.
		if(!buildConfig.isCoursesFeatureEnabled() && !buildConfig.isDownloadingQueueEnabled()
				&& checkIfCurrentUserProspect()) {
			settings.setVisibility(View.GONE);
			settingsSeprator.setVisibility(View.GONE);
		}

		// Only ever shows the rows; in every other case they keep whatever visibility the layout
		// gives them.
		if(checkIfCurrentUserProspect() && buildConfig.isRecommendationsFeatureEnabled()) {
			layoutRecommendations.setVisibility(View.VISIBLE);
			recommendationsSeprator.setVisibility(View.VISIBLE);
		}

		if(checkIfCurrentUserProspect() &&
				(buildConfig.isCoursesFeatureEnabled() || buildConfig.isDownloadingQueueEnabled())) {
			layoutDq.setVisibility(View.VISIBLE);
			downloadQueueSeparator.setVisibility(View.VISIBLE);
		}

		// Looked up here so they exist before viewSettings calls handleEvents or
		// handleEventsReporting.
		events = root.findViewById(R.id.events);
		eventsSeparator = root.findViewById(R.id.events_separator);
		eventsReporting = root.findViewById(R.id.events_reporting);
		eventsReportingSeparator = root.findViewById(R.id.events_report_separator);

	}

	/**
	 * Case-insensitive match on "prospect"; a null user type gives false rather than throwing.
	 */
	public final boolean checkIfCurrentUserProspect() {
		return LPUtility.getCurrentUserType(getContext()) != null && LPUtility.getCurrentUserType(getContext()).equalsIgnoreCase("prospect");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration lasts from the first resume until onDestroy, so events still arrive while
		// the fragment is paused.
		EventBusUtility.doBindBus(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBusUtility.doUnBindBus(this);
	}


	@Subscribe
	public void onEvent(TabVisibility event) {
		if(event instanceof TabVisibility) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					viewSettings();
				}
			});
		}
	}

	/**
	 * Any user type other than "IBO" (case-insensitive) takes the prospect branch, including
	 * values such as "prospect" or any other string.
	 */
	public final void viewSettings() {
		if(LPUtility.getCurrentUserType(getContext()).equalsIgnoreCase("IBO")) {
			handleInfoSessionTabVisibility();
			contact.setVisibility(View.GONE);
			contactSeperator.setVisibility(View.GONE);
			register.setVisibility(View.GONE);
			chatSection.setVisibility(View.VISIBLE);
			handleProspectSharingEnableDisable();
			layoutSeperator.setVisibility(View.GONE);
			chatSeperator.setVisibility(View.VISIBLE);
			handleEventsReporting();

			if(buildConfig.isInfoSessionEnable()) {
				infoSessionSeprator.setVisibility(View.VISIBLE);
			}else {
				infoSessionSeprator.setVisibility(View.GONE);
			}
			discoverSeperator.setVisibility(View.VISIBLE);
			handleTemplateTabVisibility();
			handleFeedbackTabVisibility();

		}else {
			//for prospect
			tvInfoSession.setText(getResources().getString(R.string.my_info_session_list_header));

			handleGiftingEnabelDisable();

			handleEvents();
			rLayoutShareProspects.setVisibility(View.GONE);
			rLayoutShareProspectsReport.setVisibility(View.GONE); //hide the prospect share report
			discoverSection.setVisibility(View.GONE);
			chatSection.setVisibility(View.GONE);
			discoverSeperator.setVisibility(View.GONE);
			sharePrsopectSeperator.setVisibility(View.GONE);

			// Runs immediately when already on the UI thread, otherwise it is queued; the
			// register, info session and logout checks query the prospect host activity.
			_getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// showRegisterTab runs after this and can hide layoutSeperator again, so the
					// separator's final state is decided there.
					layoutSeperator.setVisibility(View.VISIBLE);
					hideFeedbackTab();
					showRegisterTab();
					showInfoSession();
					showLogoutTab();
				}
			});
		}
	}

	/**
	 * Only shows the rows; with the flag off they keep their previous visibility.
	 */
	public final void handleEvents() {
		if(buildConfig.isProspectEventsEnabled()) {
			events.setVisibility(View.VISIBLE);
			eventsSeparator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Needs both flags; example: events enabled but reporting disabled leaves the reporting row
	 * unchanged.
	 */
	public final void handleEventsReporting() {
		if(buildConfig.isProspectEventsEnabled() && buildConfig.isEventReportingEnabled()) {
			eventsReporting.setVisibility(View.VISIBLE);
			eventsReportingSeparator.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Despite the name it only hides: the logout row goes away when the host activity reports its
	 * own logout button is shown, and is otherwise left as is.
	 */
	public final void showLogoutTab() {
		if(getProspectMainTabActivity().isLogoutBtnShown()){
			logout.setVisibility(View.GONE);
			logoutSeprator.setVisibility(View.GONE);
		}
	}

	/**
	 * The row shows only when all three hold: the build flag is on, the host does not already show
	 * an info session tab, and LPUtility reports the tab visible; every other case hides it.
	 */
	public final void showInfoSession() {
		if(buildConfig.isInfoSessionEnable() && !getProspectMainTabActivity().isInfoSessionTabShown()){
			if(LPUtility.isInfoSessionTabVisible(getContext())) {
				infoSessionBack.setVisibility(View.VISIBLE);
				infoSessionSeprator.setVisibility(View.VISIBLE);
			}else {
				infoSessionBack.setVisibility(View.GONE);
				infoSessionSeprator.setVisibility(View.GONE);
			}
		}else {
			infoSessionBack.setVisibility(View.GONE);
			infoSessionSeprator.setVisibility(View.GONE);
		}
	}

	/**
	 * Visible only when the host has no register tab of its own and LPUtility reports the register
	 * tab visible; otherwise the row and its separator are hidden.
	 */
	public final void showRegisterTab() {
		if(!getProspectMainTabActivity().isRegisterTabShown()){
			if(LPUtility.isRegisterTabVisible(getContext())) {
				register.setVisibility(View.VISIBLE);
				layoutSeperator.setVisibility(View.VISIBLE);
			}else {
				register.setVisibility(View.GONE);
				layoutSeperator.setVisibility(View.GONE);
			}
		}else {
			register.setVisibility(View.GONE);
			layoutSeperator.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets both states, so a flag change seen through a TabVisibility event can hide the contact
	 * row again.
	 */
	public final void handleGiftingEnabelDisable() {
		if(buildConfig.isGiftingEnable()) {
			contact.setVisibility(View.VISIBLE);
			contactSeperator.setVisibility(View.VISIBLE);
		}else {
			contact.setVisibility(View.GONE);
			contactSeperator.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets both states, for the same reason as the gifting check.
	 */
	public final void handleProspectSharingEnableDisable() {
		if(!buildConfig.isProspectSharingEnable()) {
			rLayoutShareProspects.setVisibility(View.GONE);
			sharePrsopectSeperator.setVisibility(View.GONE);
		}else {
			rLayoutShareProspects.setVisibility(View.VISIBLE);
			sharePrsopectSeperator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Used for IBO users only; unlike showInfoSession it depends solely on the build flag.
	 */
	public final void handleInfoSessionTabVisibility() {
		if(buildConfig.isInfoSessionEnable()) {
			infoSessionBack.setVisibility(View.VISIBLE);
			infoSessionSeprator.setVisibility(View.VISIBLE);
		}else {
			infoSessionBack.setVisibility(View.GONE);
			infoSessionSeprator.setVisibility(View.GONE);
		}
	}

	/**
	 * Only shows the template row; it never hides it.
	 */
	public final void handleTemplateTabVisibility() {
		if(buildConfig.isMainSendGiftTabEnabled()) {
			templateSection.setVisibility(View.VISIBLE);
			templateSectionSeparator.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Used by the IBO branch; the prospect branch calls hideFeedbackTab directly, whatever the
	 * flag.
	 */
	public final void handleFeedbackTabVisibility() {
		if(!buildConfig.isMoreFeedbackTabEnabled()) {
			hideFeedbackTab();
		}
	}

	public final void hideFeedbackTab() {
		feedbackSeperator.setVisibility(View.GONE);
		feedback.setVisibility(View.GONE);
	}

	/**
	 * Most rows get the given listener, but recommendations, events and events reporting always
	 * get this fragment whatever is passed in.
	 */
	public void addOnClickListner(View.OnClickListener listner){
		infoSessionBack.setOnClickListener(listner);
		versionUpdate.setOnClickListener(listner);
		legal.setOnClickListener(listner);
		logout.setOnClickListener(listner);
		rLayoutShareProspects.setOnClickListener(listner);
		rLayoutShareProspectsReport.setOnClickListener(listner);
		register.setOnClickListener(listner);
		chatSection.setOnClickListener(listner);
		discoverSection.setOnClickListener(listner);
		contact.setOnClickListener(listner);
		settings.setOnClickListener(listner);
		templateSection.setOnClickListener(listner);
		feedback.setOnClickListener(listner);
		layoutRecommendations.setOnClickListener(this);
		layoutDq.setOnClickListener(listner);
		events.setOnClickListener(this);
		eventsReporting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; an id not listed here does nothing.
		switch(v.getId()){
			case R.id.info_session_link:
				handleTapOnInfoSession();
				break;
			case R.id.rl_legal_doc:
				openAppInfoPages();
				break;
			case R.id.logout:
				logoutDialog();
				break;
			case R.id.rl_verion_update:
				checkVersionUpdate();
				break;
			case R.id.share_prospects:
				handleTapOnShareProspect();
				break;
			case R.id.share_prospects_report:
				handleTapOnShareProspectReport();
				break;
			case R.id.register:
				openRegisterFragment();
				break;
			case R.id.chat_section:
				trackAndOpenChatSection();
				break;
			case R.id.discoverSection:
				openDiscoverHomeFragment();
				break;
			case R.id.contact_ibo:
				openContactFragment();
				break;
			case R.id.settings:
				goToSettings();
				break;
			case R.id.ui_more_templates_tab:
				goToTempalatesTab();
				break;
			case R.id.ui_more_recommendations_tab:
				goToRecommendationsTab();
				break;
			case R.id.ui_more_feedback:
				goToFeedback();
				break;
			case R.id.rl_download_queue:
				goToDownloadQueueActivity();
				break;
			case R.id.events:
				openEvents();
				break;
			case R.id.events_reporting:
				openEventsReporting();
				break;
		}
	}

	public final void openEventsReporting() {
		// The gray background marks the tapped row; nothing in this class resets it.
		eventsReporting.setBackgroundResource(R.color.gray);
		// Always goes through the IBO host, with no tab-constant check, passing the logged-in
		// user's id and an empty string.
		getIboTabActivity().pushFragments("tab_ibo_more",
				new EventListing(EventListing.Type.REPORTING, LPUtility.getIdForLoggedInUser(requireContext()), ""), true, true);
	}

	public final void openEvents() {
		events.setBackgroundResource(R.color.gray);
		// Uses the prospect host and the ASSIGNED type; reached both by a tap and by the delayed
		// push navigation.
		getProspectMainTabActivity().pushFragments("tab_ibo_more",
				new EventListing(EventListing.Type.ASSIGNED, LPUtility.getIdForLoggedInUser(requireContext()), ""), true, true);
	}

	public final void openContactFragment() {
		contact.setBackgroundResource(R.color.gray);
		// Pushes only for the PROSPECT tab constant; otherwise the tap just turns the row gray.
		if(moreTabConstants == ApplicationConstants.MoreTabConstants.PROSPECT.getValue()){
			getProspectMainTabActivity().pushFragments("tab_ibo_more", new Contact(), true, true);
		}
	}

	public final void openDiscoverHomeFragment() {
		discoverSection.setBackgroundResource(R.color.gray);
		// Logs the Firebase event and pushes only for the IBO tab constant.
		if(moreTabConstants == ApplicationConstants.MoreTabConstants.IBO.getValue()){
			FirebaseTracker.getInstance(getActivity()).logEvent("Discover","opened","discoverOpened");
			_getActivity().pushFragments("tab_ibo_more", new DiscoverHomeFragment(), true, true);
		}
	}

	public final void trackAndOpenChatSection() {
		goToChatSection();
	}

	public final void openRegisterFragment() {
		register.setBackgroundResource(R.color.gray);
		if(moreTabConstants == ApplicationConstants.MoreTabConstants.PROSPECT.getValue()){
			getProspectMainTabActivity().pushFragments("tab_ibo_more", new RegisterFragment(), true, true);
		}
	}

	public final void openAppInfoPages() {
		legal.setBackgroundResource(R.color.gray);
		// Both branches push the same fragment; only the host accessor differs with the tab
		// constant.
		if(moreTabConstants == ApplicationConstants.MoreTabConstants.IBO.getValue()){
			getIboTabActivity().pushFragments("tab_ibo_more", new LegalDocFragment(), true, true);
		}else {
			getProspectMainTabActivity().pushFragments("tab_ibo_more", new LegalDocFragment(), true, true);
		}
	}

	public final void checkVersionUpdate() {
		versionUpdate.setBackgroundResource(R.color.gray);
		// The version check runs in VersionUpdateTask against the host activity; this fragment
		// only starts it.
		new VersionUpdateTask(getActivity()).execute();
	}

	public final void handleTapOnShareProspect() {
		rLayoutShareProspects.setBackgroundResource(R.color.gray);
		// Logs and pushes only for the IBO tab constant.
		if(moreTabConstants == ApplicationConstants.MoreTabConstants.IBO.getValue()){
			FirebaseTracker.getInstance(getActivity()).logEvent("Share Prospect","Opened","shareProspectOpened");
			getIboTabActivity().pushFragments("tab_ibo_more", new ShareFragment(), true, true);
		}
	}

	public final void handleTapOnShareProspectReport() {
		rLayoutShareProspectsReport.setBackgroundResource(R.color.gray);
		// No tab-constant check; the IBO host is always used.
		getIboTabActivity().pushFragments("tab_ibo_more", new DetailShareProspectsReport(), true, true);
	}

	public final void handleTapOnInfoSession() {
		infoSessionBack.setBackgroundResource(R.color.gray);
		if(moreTabConstants == ApplicationConstants.MoreTabConstants.IBO.getValue()){
			// Calls setRelaod(true) on the shared InfoSessionListFeilds instance before the list
			// fragment is built.
			InfoSessionListFeilds.getInstance().setRelaod(true);
			logInfoSessionOpenedEvent();
			Fragment fragment = InfoSessionListFragment.newInstance("tab_ibo_more");
			// Adds the extra string to the arguments bundle that newInstance set up, then stores
			// the bundle back on the fragment.
			Bundle data = fragment.getArguments();
			data.putString("EXTRAS KEY", "FROM MORE FRAGMENT");
			fragment.setArguments(data);
			// open fragment
			getIboTabActivity().pushFragments("tab_ibo_more",fragment, true, true);
		}else {
			//open MyInfoSession container fragment
			logInfoSessionOpenedEvent();
			// Prospects get MyInfoSessionFragment through the prospect host; the same Firebase
			// event is logged as for IBO users.
			getProspectMainTabActivity().pushFragments("tab_ibo_more",
					MyInfoSessionFragment.newInstance("tab_ibo_more"), true, true);
		}
	}

	public final void logInfoSessionOpenedEvent() {
		FirebaseTracker.getInstance(getActivity()).logEvent("Info Sessions","Opened","infoSessionsOpened");

	}

	/**
	 * Unlike most handlers, it does not gray the row and has no user-type check.
	 */
	public final void goToTempalatesTab() {
		// open templates tab fragment
		_getActivity().pushFragments("tab_ibo_more",TemplatesFragment.newInstance("tab_ibo_more")
				,true,true);

	}

	public final void goToSettings() {
		settings.setBackgroundResource(R.color.gray);
		_getActivity().pushFragments("tab_ibo_more",SettingsFragment.newInstance("tab_ibo_more")
				,true,true);
	}

	public final void goToFeedback() {
		_getActivity().pushFragments("tab_ibo_more",FeedbackFragment.newInstance("tab_ibo_more")
				,true,true);
	}

	/**
	 * Shared by the chat row tap (through trackAndOpenChatSection) and the delayed navigation from
	 * navigateToChatIfAlert.
	 */
	public final void goToChatSection() {
		_getActivity().pushFragments("tab_ibo_more",
				ChatDashBoardFragment.newInstance("tab_ibo_more"),true,true);

	}

	public void logoutDialog() {
		logout.setBackgroundResource(R.color.gray);
		// The dialog gets both the host activity and the context, then is shown at once.
		new LogoutDialog(_getActivity(), getContext()).getAlertDialog().show();
	}

	public final void goToRecommendationsTab() {
		// Passes null as the second argument to getNewInstance.
		_getActivity().pushFragments("tab_ibo_more",
				ReceivedRecommendationsFragment.getNewInstance("tab_ibo_more", null),true, true);
	}

	/**
	 * Starts a separate activity instead of pushing a fragment, so the row sits outside the
	 * "tab_ibo_more" stack.
	 */
	public final void goToDownloadQueueActivity() {
		Intent goToDownloadQueueScreen= new Intent(getContext(), DownloadingQueueActivity.class);
		// The two values come from the S3Services instance created in onCreate and are passed as
		// the "s3AccessKey" and "s3SecretKey" extras.
		goToDownloadQueueScreen.putExtra("s3AccessKey",s3Services.getS3AccessKey());
		goToDownloadQueueScreen.putExtra("s3SecretKey",s3Services.getS3SecretKey());
		startActivity(goToDownloadQueueScreen);
	}
}

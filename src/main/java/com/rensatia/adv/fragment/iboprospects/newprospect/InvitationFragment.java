package com.rensatia.adv.fragment.iboprospects.newprospect;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.iboprospects.gifts.GiftsGivenFragment;
import com.rensatia.adv.fragment.moretab.discover.DiscoverSettingsFragment;
import com.rensatia.adv.fragment.templatestab.InfoSessionTextTemplateViewFragment;
import com.rensatia.adv.fragment.templatestab.TemplatesViewFragment;
import com.rensatia.adv.listener.IInviteViaTextListener;
import com.rensatia.adv.listener.TextInvitationCompleteListener;
import com.rensatia.adv.listener.TextInvitationListener;
import com.rensatia.adv.model.discover.discoverconfig.GetDiscoverSettingResponseHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.model.gift.recivegifts.GiftReceiverDataHolder;
import com.rensatia.adv.model.prospectdetails.ProspectDetailsResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectStats;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectTabs;
import com.rensatia.adv.model.prospecttabvisibility.ProspectActiveStatusResponse;
import com.rensatia.adv.model.prospecttabvisibility.ProspectVisibilityResponseHolder;
import com.rensatia.adv.model.template.TemplateResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.InviteToTenantUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.constants.ParamNameConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import utils.AppDebuger;
import utils.CommonValidationsUtils;

/**
 * Acts as the click listener for its own views and as the target of every RestCallback it creates;
 * it overrides the gift-lookup callback of GiftsGivenFragment, and reloads from the local database
 * when a text invitation completes.
 */
public class InvitationFragment extends GiftsGivenFragment implements
		TextInvitationCompleteListener {
	private static final long serialVersionUID = 1L;

	/**
	 * email, password and prospectName are copied from mProspectInfo in loadFragment and handed to
	 * the email template screens.
	 */
	public String email;
	public String password;
	public String prospectName;
	public String prospectWebsite;
	/**
	 * Read from the "PROSPECT_ID" argument in laodSettings and loadFragment, and used in the local
	 * SQL, every REST call and the PROSPECT_TABS update; newInstance stores only the prospect
	 * info, under a different key.
	 */
	public String mProspectId;
	/**
	 * Filled by loadFragment from the joined local query, or replaced by the server's prospect in
	 * handleProspectDetailsCallResponse; most invite actions check it through InviteToTenantUtil
	 * before doing anything.
	 */
	public LtdPAProspectInfo mProspectInfo;
	/**
	 * Each invite action sets the reload flag on this shared instance, so the template screen that
	 * opens next reloads its content.
	 */
	public transient TemplatesViewFields templatesViewFeilds;
	/**
	 * Set at the start of every click; onRequestCompelte reads it after the asynchronous gift
	 * check to decide which invitation to continue.
	 */
	public int lastClickedViewId;
    /**
     * False during the first gift lookup and true once the follow-up lookup with the video flag
     * has been made; checkForGiftsGiven resets it.
     */
    public boolean isVideo;

	/**
	 * The checked state of these toggles is what changeTabVisibility sends and what updateDBData
	 * later writes, as "1" or "0", into PROSPECT_TABS.
	 */
	public transient ToggleButton btnDiscoverTabVisible;
	public transient ToggleButton btnSessionTabVisible;
	public transient ToggleButton btnLtdTabVisible;

	public transient RelativeLayout layoutDiscoverContents;
	public transient ImageView nextIconForDiscoverContent;

	public transient LinearLayout layoutInviteToAppViaEmail;
	public transient LinearLayout layoutInviteToAppViaText;
	public transient RelativeLayout layoutInviteToDiscover;
	public transient RelativeLayout layoutInviteToDiscoverViaText;

	public transient LinearLayout layoutInviteToInfoSessionViaText;
	public transient LinearLayout layoutInviteToSessionInfo;
	public transient LinearLayout layoutInviteToLtd;

	public transient ImageView nextIconForDiscoverMore;
	public transient ImageView nextIconForDiscoverMoreViaText;

	public transient TextView tvForSharedProspectDiscoverMoreViaText;
	public transient TextView tvForSharedProspectDiscoverMore;
	public transient TextView tvForSharedProspect;
	public transient TextView tvInviteToApp;
	public transient TextView tvDiscover;
	public transient TextView tvInfoSession;
	public transient TextView tvInviteToLTD;
	public transient DBAdapter adapter;

	public transient View view;
	public transient InviteToTenantUtil inviteToTenantUtil;
	public transient ProspectsForIboServiceImpl prospectsFroIboService;
	public transient IInviteViaTextListener listener;
	/**
	 * Set to true just before a child screen is pushed; on the next onResume it is cleared and the
	 * tabs and settings are reloaded.
	 */
	public boolean isInEmailInvitationMode;
	/**
	 * True when the server's discover settings have display mode "1"; both discover invitations
	 * then show a message instead of sending.
	 */
	public boolean disableDiscoverMore;
	public transient LinearLayout layoutInviteToRetailWebsiteViaText,
			layoutInviteToRetailWebsiteViaEmail,layoutInviteToRegisterViaText;

	/**
	 * Static, so it is shared by all instances and survives recreation of this fragment;
	 * handleTabsVisibility consumes it and resets it to false, and while it is true laodSettings
	 * skips the network and calls loadFragment directly.
	 */
	public static boolean hasMailSentInfoSession = false;

	/**
	 * Set to "" in initializeUIResources when null, and overwritten with the first template's
	 * message when the service type 152 response arrives.
	 */
	public String templateDataFromServer;//This used to store the value of template from server.

	/**
	 * Puts the prospect info into the arguments under the bundle constant's key; laodSettings and
	 * loadFragment read the id only from a "PROSPECT_ID" argument, so this call alone sets no id.
	 */
	public static InvitationFragment newInstance(LtdPAProspectInfo prospectInfo) {
		final InvitationFragment fragment = new InvitationFragment();
		final Bundle args = new Bundle();
		args.putSerializable(BundleConstants.InvitationFragmentConstant.LTD_PA_PROSPECT_INFO.getValue(), prospectInfo);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * This method should be call when a mail has been sent for info session. The next {@link #onResume()} will take care of
	 * updating DB, network call and fragment UI.
	 *
	 */
	public static void setHasMailSentInfoSession(boolean hasMailSentInfoSession) {
		InvitationFragment.hasMailSentInfoSession = hasMailSentInfoSession;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Rebuilt on every call, including calls that reuse the cached view below.
		this.inviteToTenantUtil = new InviteToTenantUtil(this._getActivity());
        // The view is kept in a field, so inflation and all the setup steps run only once; later
        // calls, such as returning from the back stack, get the same view back, and onResume does
        // the reloading.
        if (view == null) {
            view = inflater.inflate(R.layout.ui_prospect_invitation, container, false);
            // initializeUIResources must run first because the next steps use the view fields it
            // fills.
            initializeUIResources(view);
            addOnClickListner(this);
            // Runs before handleTabsVisibility, so a pending info-session flag makes laodSettings
            // take the local loadFragment path before the flag is cleared.
            handleSettingsLoad();
            handleTabsVisibility();
            // Last, because handleSettingsLoad has by then copied mProspectId from the arguments
            // and the listener captures that id.
            initializeListener();
        }

		return view;
	}

    /**
     * For an info-session mail or a register text that has just been sent, turns the matching tab
     * on at the server unless its toggle is already checked. For example, with the flag set and
     * the session toggle unchecked, it sends "info_session" with ON as service type 129, checks
     * the toggle, and onSuccess then writes INFOSESSION = "1".
     */
    public final void handleTabsVisibility() {
        if( hasMailSentInfoSession ) {
            if ( !btnSessionTabVisible.isChecked() )  {
                changeTabVisibility("info_session", ApplicationConstants.OnOFFStatusConstants.ON.getValue(), 129);
                btnSessionTabVisible.setChecked(true);
            }
        }
        if ( InviteToTenantUtil.isRegisterInvitationSent() ) {
            if ( !btnLtdTabVisible.isChecked() )  {
                changeTabVisibility("register", ApplicationConstants.OnOFFStatusConstants.ON.getValue(), 130);
                btnLtdTabVisible.setChecked(true);
            }
        }
        // Both flags are cleared whether or not a call was made, so each sent invitation is acted
        // on only once.
        InviteToTenantUtil.setIsRegisterInvitationSent(false);
        hasMailSentInfoSession = false;
    }
	/**
	 * Asynchronous; methodID comes back as the service type in onSuccess (128, 129 and 130 go to
	 * updateDBData) or in onFailure. The server column names here ("discover", "info_session",
	 * "register") differ from the local DB column names used in updateDBData.
	 */
	public final void changeTabVisibility(String columnName, int onOrOFFStatus, int methodID)
    {
		RestCallback restCallback = new RestCallback(this.getContext(), this, methodID );
        ApplicationController.getRestClient().getApiService().changeProspectTabVisibility(LPUtility.getCurrentUserId(getContext()), columnName, onOrOFFStatus, mProspectId).enqueue(restCallback);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores "invitation_fragment_active" as true while resumed; onPause and onStop store
        // false again.
        saveFragmentState(true);
		// Reloads only when returning from a screen this fragment pushed, and not when the
		// dashboard flag is set; that flag is then cleared in every case, so it suppresses only
		// one resume.
		if(
				(!AppPreference.getSavedData(getContext(),"is_invite_from_dashhoard")) &&
				isInEmailInvitationMode){

			isInEmailInvitationMode = false;
			// handleTabsVisibility has already reset hasMailSentInfoSession, so the laodSettings
			// call that follows always takes the network path here.
			handleTabsVisibility();
			handleSettingsLoad();
		}
		AppPreference.saveData(getContext(),false,"is_invite_from_dashhoard");
    }

    @Override
    public void onPause() {
        super.onPause();
        saveFragmentState(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        saveFragmentState(false);
    }
    
    public final void saveFragmentState( boolean isActive )
    {
    	AppPreference.saveData(getActivity(), isActive, "invitation_fragment_active");
    }

	/**
	 * logEvent passes this listener to each time-record post.
	 */
	public final void initializeListener()
	{
		this.listener = new TextInvitationListener(this, this, mProspectId);
	}

	public final void handleSettingsLoad() {
        laodSettings();
	}

    /**
     * Loads the discover settings of the prospect, or the stored prospect data when an info session mail was sent.
     *
     */
    public final void laodSettings()
    {
        // Closes any dialog still showing before a new one may be opened below.
        stopProgressDialog();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("PROSPECT_ID"))
        {
            mProspectId = bundle.getString("PROSPECT_ID");
        }
		// Online path: discover settings (117), then handleDiscoverConfigResponse, optionally the
		// text template (152), then loadFinalUI and loadFragment; offline only a dialog is shown
		// and the prospect is not loaded.
		if(!hasMailSentInfoSession) {
			if(CommonValidationsUtils.checkInternetConnection( getActivity() )) {
				startProgressDialog(getResources().getString(R.string.load_settings));
				getDiscoverConfig(LPUtility.getCurrentUserId(getContext()), mProspectId);
			}
			else {
				LPUtility.showDialogMessage(this._getActivity(), getResources().getString(R.string.network_is_not_availabe));
			}
		}
		else{
			loadFragment();
		}
    }
	
	@Override
	public void initializeUIResources(View view)
	{
		// Used later by handleProspectDetailsCallResponse to store the prospect fetched from the
		// server.
		this.prospectsFroIboService = new ProspectsForIboServiceImpl(getContext());
		// getBodyString and getBodySpanishString can return this field as the message body.
		if(this.templateDataFromServer == null) {
			this.templateDataFromServer = ""; // to avoid NPE caused in getMessageBody
		}
		this.btnDiscoverTabVisible = view.findViewById(R.id.imageButton2);
		this.btnSessionTabVisible = view.findViewById(R.id.imageButton3);
		this.btnLtdTabVisible = view.findViewById(R.id.imageButton4);

		this.layoutInviteToAppViaEmail = view.findViewById(R.id.invite_to_app_via_email_invitation);
		this.layoutInviteToAppViaText = view.findViewById(R.id.invite_to_app_via_text_invitation);
		this.layoutInviteToDiscover = view.findViewById(R.id.invite_to_discover_app);
		this.layoutInviteToSessionInfo = view.findViewById(R.id.invite_to_session_dsiplay);
		this.layoutInviteToLtd = view.findViewById(R.id.invite_to_ltd_dsiplay);

		this.layoutDiscoverContents = view.findViewById(R.id.discoverContent);


		this.tvInviteToApp = view.findViewById(R.id.editText1);
		this.tvDiscover = view.findViewById(R.id.textView6);
		this.tvInfoSession = view.findViewById(R.id.textView11);
		this.tvInviteToLTD = view.findViewById(R.id.textView17);

		this.nextIconForDiscoverContent = view.findViewById(R.id.imageView17);
		this.nextIconForDiscoverMore = view.findViewById(R.id.ui_prospect_invitation_arrow_discover_more);
		this.nextIconForDiscoverMoreViaText = view.findViewById(R.id.discover_more_text_invitation_next_arrow);
		this.tvForSharedProspect = view.findViewById(R.id.discoverContentsForShare);
		this.tvForSharedProspectDiscoverMore = view.findViewById(R.id.ui_prospect_invitation_discover_more_share_disabled);
		this.tvForSharedProspectDiscoverMoreViaText = view.findViewById(R.id.discover_more_text_invitation_share_disabled);

		templatesViewFeilds = TemplatesViewFields.getInstance(true);
		this.setAppDebuger(AppDebuger.init());
		this.adapter = DBAdapter.getInstance(_getActivity());
		this.prospectWebsite = AppPreference.getValue(_getActivity(), "website");
		this.layoutInviteToInfoSessionViaText = view.findViewById(R.id.invite_to_info_session_via_text);
		// Kept only as a local variable because its visibility is set once, below.
		View retailWebsiteLayout = view.findViewById(R.id.invite_to_retail_website);
		this.layoutInviteToRetailWebsiteViaText = view.findViewById(R.id.invite_to_retail_website_via_text);
		this.layoutInviteToRetailWebsiteViaEmail = view.findViewById(R.id.invite_to_retail_website_via_email);
		this.layoutInviteToRegisterViaText = view.findViewById(R.id.invite_to_ltd_dsiplay_via_text);

		layoutInviteToDiscoverViaText = view.findViewById(R.id.invite_to_discover_via_text_layout);

		// Build-config gating: with info sessions disabled the whole section and its date text are
		// hidden; otherwise only the text variant and its separator are hidden when that variant
		// is off.
		if(!BuildConfigFactory.getCurrentBuildConfig().isInfoSessionEnable()) {
			view.findViewById(R.id.invite_to_session).setVisibility(View.GONE);
			this.tvInfoSession.setVisibility(View.GONE);
		}
		else if (!BuildConfigFactory.getCurrentBuildConfig().isInviteToInfoSessionViaTextEnabled()) {
			view.findViewById(R.id.invite_to_info_session_via_text).setVisibility(View.GONE);
			view.findViewById(R.id.invite_to_info_session_via_text_separator).setVisibility(View.GONE);
		}
		// These three rows are only ever set to VISIBLE here and never hidden by this code.
		if (BuildConfigFactory.getCurrentBuildConfig().isRetailPersonalWebsiteEnabled()) {

			retailWebsiteLayout.setVisibility(View.VISIBLE);
		}
		if(BuildConfigFactory.getCurrentBuildConfig().isInviteToRegisterViaTextEnabled()){
			layoutInviteToRegisterViaText.setVisibility(View.VISIBLE);
		}
		if(BuildConfigFactory.getCurrentBuildConfig().isInviteToDiscoverViaTextEnabled()){
			layoutInviteToDiscoverViaText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Every view gets this fragment as listener except the discover content row, which gets the
	 * passed listener; onCreateView passes this, so all clicks reach onClick.
	 */
	@Override
	public void addOnClickListner(View.OnClickListener click)
	{
		this.btnDiscoverTabVisible.setOnClickListener(this);
		this.btnSessionTabVisible.setOnClickListener(this);
		this.btnLtdTabVisible.setOnClickListener(this);

		this.layoutInviteToAppViaEmail.setOnClickListener(this);
		this.layoutInviteToAppViaText.setOnClickListener(this);
		this.layoutInviteToDiscover.setOnClickListener(this);
		this.layoutInviteToSessionInfo.setOnClickListener(this);
		this.layoutInviteToLtd.setOnClickListener(this);
		this.layoutDiscoverContents.setOnClickListener(click);

		this.layoutInviteToInfoSessionViaText.setOnClickListener(this);
		this.layoutInviteToRetailWebsiteViaText.setOnClickListener(this);
		this.layoutInviteToRetailWebsiteViaEmail.setOnClickListener(this);
		this.layoutInviteToRegisterViaText.setOnClickListener(this);
		this.layoutInviteToDiscoverViaText.setOnClickListener(this);
	}

	/**
	 * Rebuilds the screen from local data: joins PROSPECT_INFO, PROSPECT_TABS and PROSPECT_STATS
	 * on PID for this prospect, fills a fresh mProspectInfo and stats from the first row, then
	 * reads the tabs row separately as an object. Nothing happens when no prospect id is known.
	 */
	public void loadFragment() 
    {

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("PROSPECT_ID"))
        {
            mProspectId = bundle.getString("PROSPECT_ID");
        }
        if (mProspectId != null) 
        {
            // This local adapter hides the field of the same name for the rest of the method.
            DBAdapter adapter = DBAdapter.getInstance(getContext());
            mProspectInfo = new LtdPAProspectInfo();
            LtdPAProspectStats stats = new LtdPAProspectStats();
        	String tabVisibilityStatusQuery = "SELECT * FROM PROSPECT_INFO INNER JOIN PROSPECT_TABS ON PROSPECT_INFO.PID = PROSPECT_TABS.PID INNER JOIN PROSPECT_STATS ON PROSPECT_INFO.PID = PROSPECT_STATS.PID WHERE PROSPECT_INFO.PID="
					+ mProspectId + ";";
        	Cursor cursor = adapter.executeReadQuery(tabVisibilityStatusQuery);
            // Without a matching row the prospect is fetched from the server; that handler stores
            // it and calls this method again.
            if( cursor.moveToFirst() )
            {
            	mProspectInfo.setProspectInfoDataFromCursor(cursor);
				stats.setProspectStatsFromCursor(cursor);
            	String tabsQuery = "select * from PROSPECT_TABS where PID = " + mProspectInfo.getPid();
            	LtdPAProspectTabs tabs = (LtdPAProspectTabs) adapter.getObject(LtdPAProspectTabs.class.getName(), tabsQuery );

            	this.email = mProspectInfo.getEmail();
            	this.password = mProspectInfo.getPassword();
            	// Used for the PROSPECT-NAME-PLACEHOLDER replacement and as the first
            	// email-template argument.
            	this.prospectName = mProspectInfo.getFirstName() + " " + mProspectInfo.getLastName();
            	
            	handleUIVisibilityForSharedProspects();

				setLastInvitationTimes(stats);

            	// Without a tabs row the toggles keep whatever state they had.
            	if( tabs != null )
                {
            		handleDiscoverTabVisibility(tabs);
                    handleInfoSessionTabVisibilty(tabs);
                    handleLTDTabVisibility(tabs);
                }
            }
            else //The prospect is not stored locally, so load it from the server.
            {
            	loadProspectDetails();
            }
        }
    }

	/**
	 * Service type 131; the response goes to handleProspectDetailsCallResponse.
	 */
	public final void loadProspectDetails()
	{
		if (CommonValidationsUtils.checkInternetConnection(this.getActivity()))
		{
			startProgressDialog(getString(R.string.retrieving_statistics));
			RestCallback restCallback = new RestCallback(this.getContext(), this, 131);
			ApplicationController.getRestClient().getApiService().fetchProspectsSats(mProspectId).enqueue(restCallback);
		}
		else
		{
			DialogUtils.showDialogMessage(this._getActivity(),getResources().getString(R.string.network_is_not_availabe));
		}
	}

	/**
	 * A shared prospect is invitable but owned by another user id; for it the "shared" notes
	 * replace the arrows on the three discover rows. This method only switches to the shared look
	 * and never switches back.
	 */
	public final void handleUIVisibilityForSharedProspects() {
		if(inviteToTenantUtil.isInvitableProspect(mProspectInfo) && !CommonValidationsUtils.isEmpty(mProspectInfo.getIboId()) && !mProspectInfo.getIboId().contentEquals(LPUtility.getCurrentUserId(getContext()))) {
        	tvForSharedProspect.setVisibility(View.VISIBLE);
        	nextIconForDiscoverContent.setVisibility(View.GONE);
			tvForSharedProspectDiscoverMore.setVisibility(View.VISIBLE);
			nextIconForDiscoverMore.setVisibility(View.GONE);
        	tvForSharedProspectDiscoverMoreViaText.setVisibility(View.VISIBLE);
			nextIconForDiscoverMoreViaText.setVisibility(View.GONE);
        }
	}

	/**
	 * A stored time of 0 means that invitation was never sent, and the text is then left
	 * unchanged; formatting uses the validation package's CommonValidationsUtils, not the imported
	 * one.
	 */
	public final void setLastInvitationTimes(LtdPAProspectStats stats) {
		if (stats.getTemplateTimeHolder().getInvitation() != 0) {
			tvInviteToApp.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateUnixStyle(stats.getTemplateTimeHolder().getInvitation()));
		}
		if (stats.getTemplateTimeHolder().getDiscover() != 0) {
			tvDiscover.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateUnixStyle(stats.getTemplateTimeHolder().getDiscover()));
		}
		if (stats.getTemplateTimeHolder().getInfoSession() != 0) {
			tvInfoSession.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateUnixStyle(stats.getTemplateTimeHolder().getInfoSession()));
		}
		if (stats.getTemplateTimeHolder().getRegister() != 0) {
			tvInviteToLTD.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.getFormatedDateUnixStyle(stats.getTemplateTimeHolder().getRegister()));
		}
	}

	/**
	 * The three tab handlers check the toggle only for exactly "1"; "0", any other value or an
	 * empty value unchecks it.
	 */
	public final void handleLTDTabVisibility(LtdPAProspectTabs tabs) {
		if(!CommonValidationsUtils.isEmpty(tabs.getRegister()))
		{
			this.btnLtdTabVisible.setChecked(tabs.getRegister().contentEquals("1"));
		}
		else
		{
			this.btnLtdTabVisible.setChecked(false);
		}
	}

	public final void handleInfoSessionTabVisibilty(LtdPAProspectTabs tabs) {
		if(!CommonValidationsUtils.isEmpty(tabs.getInfoSession()))
		{
			this.btnSessionTabVisible.setChecked(tabs.getInfoSession().contentEquals("1"));
		}
		else
		{
			this.btnSessionTabVisible.setChecked(false);
		}
	}

	public final void handleDiscoverTabVisibility(LtdPAProspectTabs tabs) {
		if(!CommonValidationsUtils.isEmpty(tabs.getDiscover()))
		{
			this.btnDiscoverTabVisible.setChecked(tabs.getDiscover().contentEquals("1"));
		}
		else
		{
			this.btnDiscoverTabVisible.setChecked(false);
		}
	}

    /**
     * Opens the email template screen for INVITATION_EMAIL and flags the fragment so onResume
     * reloads it on return.
     */
    public final void inviteToDownloadAppViaEmailAction() 
	{
    	this.templatesViewFeilds.setReload(true);
		this.isInEmailInvitationMode = true;
		getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", TemplatesViewFragment.newInstance(ApplicationConstants.templates.INVITATION_EMAIL, email, password, prospectName, prospectWebsite, mProspectId, this.mProspectInfo), true, true);
		
	}
	
	/**
	 * Shows the invite error instead of sending when the prospect is not invitable.
	 */
	public final void inviteToDownloadAppViaTextAction(String number)
	{
    	this.templatesViewFeilds.setReload(true);

        if (inviteToTenantUtil.isInvitableProspect(mProspectInfo)) {
            sendInvitationText(number);
        } else {
            LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
        }
	}

	public final void inviteToPersonalRetailWebsiteTextAction(String number, String firstName)
	{
		this.templatesViewFeilds.setReload(true);
		if(inviteToTenantUtil.isInvitableProspect(mProspectInfo)) {
			sendInvitationToPersonalRetailWebsite(number, firstName);
		} else {
			LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
		}
	}

    /**
     * The HTML body is turned into plain text with Html.fromHtml and flags 0 before it is stored
     * as EXTRA_TEXT, while the type stays text/html; the recipient is a one-element array.
     */
    public final Intent getEmailSendIntent(String msgBody, String to, String subject) {
        final Intent emailSelectorIntent = new Intent(Intent.ACTION_SEND);
        emailSelectorIntent.setType("text/html");
        emailSelectorIntent.putExtra(Intent.EXTRA_EMAIL, new String []{to});
        emailSelectorIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailSelectorIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(msgBody, 0)));
        return emailSelectorIntent;
    }

	/**
	 * Opens the SMS app with the finished body; request code 1989 makes onActivityResult log an
	 * "invitation" event.
	 */
	public final void sendInvitationText(String number) {
		final Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("smsto:" + number));
		smsIntent.putExtra("sms_body", replaceKeywordsInMessageBody(this.getMessageBody()));
		this.getActivity().startActivityForResult(smsIntent, 1989);
	}

	/**
	 * Joins salutation, body, prospect details and opt-out text with blank lines. The opt-out text
	 * depends on the opt-out-URL preference and is the same in both languages. With multilingual
	 * builds a language other than "en" switches the other three parts to their Spanish versions,
	 * and without multilingual support the default parts are always used.
	 */
	public final String getMessageBody() {
		String salutation = this.getSalutation();
		String msgBody = this.getBodyString();
		String bodyProspectsString = this.getBodyProspectsDetailString();
		String optoutString;
		if(AppPreference.getAppPreferenceBoolean(getContext(),"is_opt_out_via_cell_url_enabled",false)){
			optoutString = getResources().getString(R.string.message_opt_out_text);
		} else {
			optoutString = getResources().getString(R.string.message_body_optout);
		}
        if (BuildConfigFactory.getCurrentBuildConfig().isMultiLingualSupported()) {
            if (this.mProspectInfo.getLanguage().equalsIgnoreCase("en")) {
                return salutation + "\n\n" + msgBody + "\n\n" + bodyProspectsString + "\n\n" + optoutString;
            } else {
                //When spanish language is selected
                salutation = this.getSpanishSalutation();
                msgBody = this.getBodySpanishString();
                bodyProspectsString = getResources().getString(R.string.message_body_prospect_details_es);

                return salutation + "\n\n" + msgBody + "\n\n" + bodyProspectsString + "\n\n" + optoutString;
            }
        } else {
            return salutation + "\n\n" + msgBody + "\n\n" + bodyProspectsString + "\n\n" + optoutString;
        }
	}

    /**
     * Replaces the name, password and username placeholders in every case; the download link only
     * when its preference exists; and either the opt-out number and keyword (only when both
     * preferences exist) or the opt-out URL, depending on the opt-out-URL setting. Any placeholder
     * whose value is missing stays in the text unchanged.
     */
    public final String replaceKeywordsInMessageBody(String body) {
        String appLink = AppPreference.getValue(getContext(), "prospect_app_download_direct_link");
        String twilioPhone = AppPreference.getValue(getContext(), "twilio_phone");
        String twilioKeyword = AppPreference.getValue(getContext(), "twilio_keyword");
        String optoutUrl = AppPreference.getValue(getContext(), "opt_out_via_cell_short_url");

        body = body.replace("PROSPECT-NAME-PLACEHOLDER", prospectName).
                replace(ApplicationConstants.PASSWORD_PLACEHOLDER, mProspectInfo.getPassword()).
                replace("EMAIL", mProspectInfo.getProspectUserNameForText());
        if(appLink != null) {
            body = body.replace("DOWNLOAD-LINK", appLink);
        }
        if(!AppPreference.getAppPreferenceBoolean(getContext(),"is_opt_out_via_cell_url_enabled",false)) {
            if( twilioPhone != null && twilioKeyword != null ) {
                // The number comes from LPUtility using the view's context, while only the keyword
                // is taken straight from preferences.
                body = body.replace("OPT-OUT-NUMBER", LPUtility.getOptOutTwilioSmsNumber(this.getView().getContext())).
                        replace("OPT-OUT-KEYWORD", twilioKeyword);
            }
        } else {
            if( optoutUrl != null ) {
                body = body.replace("OPT-OUT-VIA-TEXT-URL", optoutUrl);
            }
        }
        return body;
    }

	/**
	 * The text is chosen in this order: the server's "invite_to_website_sms_text_android" if
	 * non-empty, else the default text without or with the opt-out URL. It is formatted with first
	 * name, website URL and then the opt-out number or opt-out URL, so a server template must use
	 * that argument order. Request code 1990 is not acted on in onActivityResult.
	 */
	public final void sendInvitationToPersonalRetailWebsite(String number,String prospectFirstName)
	{
		final Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("smsto:" + number));

		String personalRetailWebsiteUrl = AppPreference.getValue(getContext(), "personal_retail_website");
		String textToSet=null;

		if(AppPreference.getValue(getContext(), "invite_to_website_sms_text_android") != null &&
				!AppPreference.getValue(getContext(), "invite_to_website_sms_text_android").isEmpty()) {
			textToSet = AppPreference.getValue(getContext(), "invite_to_website_sms_text_android");
		}
		else if(!AppPreference.getAppPreferenceBoolean(getContext(),"is_opt_out_via_cell_url_enabled",false)){
			textToSet = getString(R.string.default_retail_website_text);
		}
		else{
			textToSet = getString(R.string.default_retail_website_text_with_opt_out_url);
		}

		if(!AppPreference.getAppPreferenceBoolean(getContext(),"is_opt_out_via_cell_url_enabled",false)){
			smsIntent.putExtra("sms_body", String.format(textToSet, prospectFirstName, personalRetailWebsiteUrl, LPUtility.getOptOutTwilioSmsNumber(getContext())));
		} else {
			smsIntent.putExtra("sms_body", String.format(textToSet, prospectFirstName, personalRetailWebsiteUrl, AppPreference.getValue(getContext(), "opt_out_via_cell_short_url")));
		}

		this.getActivity().startActivityForResult(smsIntent, 1990);
    }

    /**
     * With text templates enabled the server template is returned for Spanish as well, so both
     * languages get the same body.
     */
    public final String getBodySpanishString()
    {
    	if (BuildConfigFactory.getCurrentBuildConfig().isInviteByTextTemplateEnabled()) {
			return this.templateDataFromServer;
		} else {
			return this.getResources().getString(R.string.message_body_es);
		}
    }

    /**
     * Only the English string; getMessageBody picks the Spanish details string itself.
     */
    public final String getBodyProspectsDetailString() {
        return this.getResources().getString(R.string.message_body_prospect_details);
    }
    
    public final String getSalutation()
    {
    	return this.getResources().getString(R.string.invitation_salutaion);
    }
    
    public final String getSpanishSalutation()
    {
    	return this.getResources().getString(R.string.invitation_salutaion_es);
    }
    
    /**
     * Falls back to the bundled body only when the build has no text templates; otherwise whatever
     * the template response left in templateDataFromServer is used.
     */
    public final String getBodyString()
    {
    	if (BuildConfigFactory.getCurrentBuildConfig().isInviteByTextTemplateEnabled()) {
			return this.templateDataFromServer;
		} else {
			return this.getResources().getString(R.string.message_body);
		}
    }
    
    /**
     * Same flow as the app email invite, with the DISCOVER_EMAIL template.
     */
    public final void sendDiscoverEmail()
    {
    	this.templatesViewFeilds.setReload(true);
		this.isInEmailInvitationMode = true;
		getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", TemplatesViewFragment.newInstance(ApplicationConstants.templates.DISCOVER_EMAIL, email, password, prospectName, prospectWebsite, mProspectId, this.mProspectInfo), true, true);
		
    }

	/**
	 * Same flow with the INFO_SESSION_EMAIL template; a caller of setHasMailSentInfoSession makes
	 * the next resume turn the session tab on.
	 */
	public final void sendInviteForInfoSession() {
		this.templatesViewFeilds.setReload(true);
		this.isInEmailInvitationMode = true;
		getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", TemplatesViewFragment.newInstance(ApplicationConstants.templates.INFO_SESSION_EMAIL, email, password, prospectName, prospectWebsite, mProspectId, this.mProspectInfo), true, true);
	}

	/**
	 * Delegates the sending to InviteToTenantUtil; the mode flag makes onResume reload when this
	 * fragment is shown again.
	 */
	public final void sendInviteForRegisterWithLTD()
    {
    	this.templatesViewFeilds.setReload(true);
		this.isInEmailInvitationMode = true;
		this.inviteToTenantUtil.sendInviteToRegisterWithLTD(this.mProspectInfo);
    }
	/**
	 * The id is stored before dispatch so that an invite routed through the asynchronous gift
	 * check can be resumed later. For the three toggles the listener runs after the toggle has
	 * flipped, so isChecked already holds the new state that is sent.
	 */
	@Override
	public void onClick(View v)
	{
        this.lastClickedViewId = v.getId();

		switch (v.getId())
		{
			case R.id.imageButton2: {
				this.handleDiscoverTabOnOff();
				break;
			}
			case R.id.imageButton3: {
				this.handleInfoSessionTabOnOff();
				break;
			}
			case R.id.imageButton4:
			{
				this.handleRegisterTabOnOff();
				break;
			}
			case R.id.invite_to_app_via_email_invitation:
			{
                this.inviteViaEmail();
                break;
			}
			case R.id.invite_to_app_via_text_invitation:
			{
                this.inviteViaText();
                break;
			}
			case R.id.invite_to_discover_app:
			{
				this.inviteToDiscoverApp();
				break;
			}
			case R.id.invite_to_discover_via_text_layout:
			{
				inviteToDiscoverViaText();
				break;
			}
			case R.id.invite_to_session_dsiplay:
			{
				this.inviteToInfoSession();
				break;
			}
			case R.id.invite_to_info_session_via_text:
			{
				this.inviteToInfoSessionViaText();
				break;
			}
			case R.id.invite_to_retail_website_via_text:
			{
				this.inviteToRetailWebsiteViaText();
				break;
			}
			case R.id.invite_to_retail_website_via_email:
			{
				this.inviteToRetailWebSiteViaEmail();
				break;
			}
			case R.id.invite_to_ltd_dsiplay:
			{
				this.inviteToLTD();
				break;
			}
			case R.id.invite_to_ltd_dsiplay_via_text:
			{
				this.inviteToRegisterViaText();
				break;
			}
			case R.id.discoverContent:
			{
				this.viewDiscoverContent();
				break;
			}
			default:
		}

		
	}

	/**
	 * Order of checks: invitable, then contact validation, then whether discover more is allowed,
	 * then ownership; for a shared prospect owned by another user nothing is sent and no message
	 * appears. Request code 1992 logs a "discover" event.
	 */
	public final void inviteToDiscoverViaText() {
		templatesViewFeilds.setReload(true);
		if( inviteToTenantUtil.isInvitableProspect(mProspectInfo) ) {
			if ( checkValidation() ) {
				if (!disableDiscoverMore) {
					if (mProspectInfo != null && !CommonValidationsUtils.isEmpty(mProspectInfo.getIboId()) && mProspectInfo.getIboId().contentEquals(LPUtility.getCurrentUserId(getContext()))) {
						sendInviteToDiscoverText(mProspectInfo.getCellNo());
					}
				} else {
					LPUtility.showDialogMessage(getContext(), getString(R.string.dis_discover_more));
				}
			}
		} else {
			LPUtility.showDialogMessage(getContext(), getString(R.string.error_message_invite_prospect));
		}
	}

	/**
	 * Request code 1991 later marks the register invitation as sent and turns the register tab on.
	 */
	public final void inviteToRegisterViaText() {
		templatesViewFeilds.setReload(true);

		if( inviteToTenantUtil.isInvitableProspect(mProspectInfo)) {
			if ( checkValidation() ) {
				if ( mProspectInfo != null) {
					sendInviteToRegisterText(mProspectInfo.getCellNo());
				}
			}
		} else {
			LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
		}
	}


	public final void sendInviteToDiscoverText(String number) {
		final Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("smsto:" + number));
		smsIntent.putExtra("sms_body", getDiscoverSmsBodyForLTD());
		this.getActivity().startActivityForResult(smsIntent, 1992);
	}

	public final void sendInviteToRegisterText(String number) {
		final Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("smsto:" + number));
		smsIntent.putExtra("sms_body", getRegisterSmsBodyForLTDOrURA());
		this.getActivity().startActivityForResult(smsIntent, 1991);
	}

	/**
	 * Picks the preference key by the prospect's language and keeps the bundled default when that
	 * preference is null or empty; for example, an English prospect with an empty
	 * "invite_to_discover_text_android_en" gets default_discover_text. The result is formatted
	 * with first name and then the opt-out number or opt-out URL.
	 */
	public final String getDiscoverSmsBodyForLTD() {
		String discverSmsBody = getString(R.string.default_discover_text);

		final String templateKey = isCurrentlySelectedLocaleEnglish() ? "invite_to_discover_text_android_en" : "invite_to_discover_text_android";
		if(AppPreference.getValue(getContext(), templateKey) != null && !AppPreference.getValue(getContext(), templateKey).isEmpty()){
            discverSmsBody = AppPreference.getValue(getContext(), templateKey);
		}
		if(!AppPreference.getAppPreferenceBoolean(getContext(),"is_opt_out_via_cell_url_enabled",false)){
			return String.format(discverSmsBody, this.mProspectInfo.getFirstName(), LPUtility.getOptOutTwilioSmsNumber(getContext()));
		} else {
			return String.format(discverSmsBody, this.mProspectInfo.getFirstName(), AppPreference.getValue(getContext(), "opt_out_via_cell_short_url"));
		}
	}

	/**
	 * Same selection and formatting as the discover text, using the register keys and the bundled
	 * register default.
	 */
	public final String getRegisterSmsBodyForLTDOrURA() {
		String registerSmsBody = getString(R.string.default_register_text);

		final String templateKey = isCurrentlySelectedLocaleEnglish() ? "invite_to_register_text_android_en" : "invite_to_register_text_android";
		if(AppPreference.getValue(getContext(), templateKey) != null && !AppPreference.getValue(getContext(), templateKey).isEmpty()){
			registerSmsBody = AppPreference.getValue(getContext(), templateKey);
		}
		if(!AppPreference.getAppPreferenceBoolean(getContext(),"is_opt_out_via_cell_url_enabled",false)){
			return String.format(registerSmsBody, this.mProspectInfo.getFirstName(), LPUtility.getOptOutTwilioSmsNumber(getContext()));
        } else {
			return String.format(registerSmsBody, this.mProspectInfo.getFirstName(), AppPreference.getValue(getContext(), "opt_out_via_cell_short_url"));
        }
	}

	/**
	 * @return {@code true} if the prospect's language is the first entry of the locale array, else {@code false}.
	 */
	public final boolean isCurrentlySelectedLocaleEnglish() {
		// Needs a prospect with a non-null language and a non-empty locale array.
		final String [] languages = getContext().getResources().getStringArray(R.array.language_locale_array);
		return (this.mProspectInfo.getLanguage().equalsIgnoreCase(languages[0]));
	}

	/**
	 * A personal retail website must be stored in preferences; only then does the text go out
	 * through inviteToAppViaText with the retail flag.
	 */
	public final void inviteToRetailWebsiteViaText() {
		String retailWebsite = AppPreference.getValue(getContext(), "personal_retail_website");

		if (inviteToTenantUtil.isInvitableProspect(mProspectInfo)) {
            if (retailWebsite == null || retailWebsite.isEmpty()) {
				LPUtility.showDialogMessage(this.getContext(), this.getResources().getString(R.string.error_retail_website_invitation));
            } else {
                inviteToAppViaText(true);
            }
        } else {
            LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
        }
    }

    /**
     * With a stored website this leads to the prospect status check (124) and, unless the prospect
     * opted out, to launchEmail.
     */
    public final void inviteToRetailWebSiteViaEmail() {
        String retailWebsite = AppPreference.getValue(getContext(), "personal_retail_website");

        if (inviteToTenantUtil.isInvitableProspect(mProspectInfo)) {
            if (retailWebsite == null || retailWebsite.isEmpty()) {
				LPUtility.showDialogMessage(this.getContext(), this.getResources().getString(R.string.error_retail_website_invitation));
            } else {
				inviteToAppViaEmail(true);
			}
		} else {
			LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
		}
	}

    /**
     * With restricted invites, sending waits for the gift check and continues in
     * onRequestCompelte; otherwise it sends at once.
     */
    public final void inviteViaEmail() {
        if (inviteToTenantUtil.isInvitableProspect(mProspectInfo)) {
			if(BuildConfigFactory.getCurrentBuildConfig().isRestrictInviteEnabled()) {
				checkForGiftsGiven();
            } else {
                this.inviteToAppViaEmail(false);
            }
        } else {
            LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
        }
    }

    public final void inviteViaText() {
        if (inviteToTenantUtil.isInvitableProspect(mProspectInfo)) {
			if(BuildConfigFactory.getCurrentBuildConfig().isRestrictInviteEnabled()) {
				checkForGiftsGiven();
            } else {
                this.inviteToAppViaText(false);
            }
        } else {
            LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
        }
    }

	public final void inviteToInfoSessionViaText() {
		if (inviteToTenantUtil.isInvitableProspect(mProspectInfo)) {
			if(BuildConfigFactory.getCurrentBuildConfig().isRestrictInviteEnabled()) {
				checkForGiftsGiven();
			} else {
                inviteToInfoSessionsViaText();
			}
        } else {
            LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
        }
    }

	/**
	 * Resets the video pass and sets the inherited invite-tab state and prospect id before the
	 * lookup; the first lookup passes false for the video flag.
	 */
	public final void checkForGiftsGiven() {
        this.isVideo = false;
		setFromInviteTab(true);
		setProspectId(mProspectId);
		this.getGiftsGiven(false, mProspectId);
	}

	/**
	 * lastClickedViewId still holds the id of the last clicked view. Only the app email, app text
	 * and info session via text buttons continue to an invitation.
	 */
	@Override
	public void onRequestCompelte(GiftReceiverDataHolder receiverDataHolder) {
        // With at least one gift, the invitation matching lastClickedViewId continues; any other
        // clicked id does nothing.
        final List<GiftHolder> gifts = receiverDataHolder.getGifts();
        if (gifts != null && !gifts.isEmpty()) {
            switch (this.lastClickedViewId) {
                case R.id.invite_to_app_via_email_invitation: {
                    inviteToAppViaEmail(false);
                    break;
                }
                case R.id.invite_to_app_via_text_invitation: {
                    inviteToAppViaText(false);
                    break;
                }
                case R.id.invite_to_info_session_via_text: {
                    inviteToInfoSessionsViaText();
                    break;
                }
            }
        } else {
            // With no gifts and video sharing enabled, one more lookup with the video flag is
            // made. For example, an empty first result triggers the second lookup, and an empty
            // second result, with isVideo now true, shows the no-gift message.
            if(BuildConfigFactory.getCurrentBuildConfig().isVideoSharingEnable() && !this.isVideo) {
            	this.getGiftsGiven(true, mProspectId);
                this.isVideo = true;
            } else{
                LPUtility.showDialogMessage(this._getActivity(), this.getResources().getString(R.string.no_gift_sent_to_prospect));
            }
        }
    }

	/**
	 * The dialog opened here is closed by onSuccess or onFailure; service type 128 leads to
	 * updateDBData for DISCOVER.
	 */
	public final void handleDiscoverTabOnOff()
	{
		startProgressDialog(ApplicationConstants.DialogMessages.SAVING.getValue());
		this.changeTabVisibility("discover", this.btnDiscoverTabVisible.isChecked() ? ApplicationConstants.OnOFFStatusConstants.ON.getValue() : ApplicationConstants.OnOFFStatusConstants.OFF.getValue(), 128);
	}
	
	/**
	 * Service type 129 leads to updateDBData for INFOSESSION.
	 */
	public final void handleInfoSessionTabOnOff()
	{
		startProgressDialog(ApplicationConstants.DialogMessages.SAVING.getValue());
		this.changeTabVisibility("info_session", this.btnSessionTabVisible.isChecked() ? ApplicationConstants.OnOFFStatusConstants.ON.getValue() : ApplicationConstants.OnOFFStatusConstants.OFF.getValue(), 129);
	}
	
	/**
	 * Service type 130 leads to updateDBData for REGISTER.
	 */
	public final void handleRegisterTabOnOff()
	{
		startProgressDialog(ApplicationConstants.DialogMessages.SAVING.getValue());
		this.changeTabVisibility("register", this.btnLtdTabVisible.isChecked() ? ApplicationConstants.OnOFFStatusConstants.ON.getValue() : ApplicationConstants.OnOFFStatusConstants.OFF.getValue(), 130);
	}
	
    /**
     * Only the owning user can open the discover settings; for a shared prospect the click does
     * nothing once the other checks pass.
     */
    public final void viewDiscoverContent() 
    {
		if( inviteToTenantUtil.isInvitableProspect(this.mProspectInfo) ) {
			if (CommonValidationsUtils.checkInternetConnection(this.getActivity())) {
				if (mProspectInfo != null && !CommonValidationsUtils.isEmpty(mProspectInfo.getIboId()) && mProspectInfo.getIboId().contentEquals(LPUtility.getCurrentUserId(getContext()))) {
					this.isInEmailInvitationMode = true;
					this._getActivity().pushFragments("tab_ibo_prospect_identifier", DiscoverSettingsFragment.newInstance(mProspectId), true, true);
				}
			} else {
				LPUtility.showDialogMessage(this._getActivity(), getResources().getString(R.string.network_is_not_availabe));
			}
		} else {
			LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
		}
    	
    }

    /**
     * Registration is sent by email, so a prospect without an email gets the email_required
     * message instead.
     */
    public final void inviteToLTD()
    {
            if ( inviteToTenantUtil.isInvitableProspect(mProspectInfo) ) {
                if (CommonValidationsUtils.checkInternetConnection(this.getActivity())) {
                    if(!CommonValidationsUtils.isEmpty(mProspectInfo.getEmail())) {
                        this.sendInviteForRegisterWithLTD();
                    } else {
                        LPUtility.showDialogMessage(this.getContext(),getResources().getString(R.string.email_required));
                    }
                } else {
                    LPUtility.showDialogMessage(this._getActivity(), getResources().getString(R.string.network_is_not_availabe));
                }
            } else {
				LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
            }
    }

	public final void inviteToInfoSession()
	{
		if( inviteToTenantUtil.isInvitableProspect(mProspectInfo) ) {
			if (CommonValidationsUtils.checkInternetConnection(this.getActivity())) {
				if(!CommonValidationsUtils.isEmpty(mProspectInfo.getEmail())) {
					this.sendInviteForInfoSession();
				} else {
					LPUtility.showDialogMessage(this.getContext(),getResources().getString(R.string.email_required));
				}
			} else {
				LPUtility.showDialogMessage(this._getActivity(), getResources().getString(R.string.network_is_not_availabe));
			}
		} else {
			LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
		}
	}

	/**
	 * Beyond the info-session checks, this needs discover more to be enabled and the prospect to
	 * belong to the current user; the ownership miss shows no message.
	 */
	public final void inviteToDiscoverApp()
	{
		if( inviteToTenantUtil.isInvitableProspect(mProspectInfo) ) {
			if (CommonValidationsUtils.checkInternetConnection(this.getActivity())) {
				if(!CommonValidationsUtils.isEmpty(mProspectInfo.getEmail())) {
					if ( !disableDiscoverMore ) {
						if (mProspectInfo != null && !CommonValidationsUtils.isEmpty(mProspectInfo.getIboId()) && mProspectInfo.getIboId().contentEquals(LPUtility.getCurrentUserId(getContext()))) {
							this.sendDiscoverEmail();
						}
					} else {
						LPUtility.showDialogMessage(this.getContext(), this.getResources().getString(R.string.dis_discover_more));
					}
				} else {
					LPUtility.showDialogMessage(this.getContext(), this.getResources().getString(R.string.email_required));
				}
			} else {
				LPUtility.showDialogMessage(this._getActivity(), this.getResources().getString(R.string.network_is_not_availabe));
			}
		} else {
			LPUtility.showDialogMessage(this.getContext(), this.getContext().getString(R.string.error_message_invite_prospect));
		}
	}
	
    /**
     * The retail website text is sent only when the build enables retail websites and the caller
     * asked for it; every other case sends the app download text. A failed validation has already
     * shown its dialog, and a null prospect is skipped silently.
     */
    public final void inviteToAppViaText(boolean useRetailWebsite)
    {
        if (CommonValidationsUtils.checkInternetConnection(this.getActivity())) {
            if (checkValidation()) {
                if (mProspectInfo != null) {
                    if (BuildConfigFactory.getCurrentBuildConfig().isRetailPersonalWebsiteEnabled()) {
                        if(useRetailWebsite) {
							inviteToPersonalRetailWebsiteTextAction(mProspectInfo.getCellNo(), mProspectInfo.getFirstName());
                        } else {
                            inviteToDownloadAppViaTextAction(mProspectInfo.getCellNo());
                        }
                    } else {
                        inviteToDownloadAppViaTextAction(mProspectInfo.getCellNo());
                    }
                }
            }
        } else {
            LPUtility.showDialogMessage(this._getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }

	/**
	 * @return {@code true} if valid else {@code false}
	 */
	public final boolean checkValidation()
	{
		if (BuildConfigurations.getInstance().getShouldCheckValidEmailOnInviteViaText()) {
			if (isMobileNumberMissing() && isEmailMissing()) {
				LPUtility.showDialogMessage(this.getContext(), this.getResources().getString(R.string.mobile_and_email_required));
				return false;
			}
		}

		if(isMobileNumberMissing()) {
			LPUtility.showDialogMessage(this.getContext(),getResources().getString(R.string.mobile_required));
			return false;
		}

		if (BuildConfigurations.getInstance().getShouldCheckValidEmailOnInviteViaText()) {
			if(this.mProspectInfo != null && CommonValidationsUtils.isEmpty(mProspectInfo.getEmail())) {
				LPUtility.showDialogMessage(this.getContext(),getResources().getString(R.string.email_required));
				return false;
			}
		}

		return true;
	}

	/**
	 * Only the mobile number is checked here, not checkValidation; the text template screen
	 * receives the cell number and the prospect.
	 */
	public final void inviteToInfoSessionsViaText()
	{
		if (CommonValidationsUtils.checkInternetConnection(this.getActivity())) {
			if (isMobileNumberMissing()) {
				LPUtility.showDialogMessage(this.getContext(), this.getResources().getString(R.string.mobile_required));
			} else {
				this.templatesViewFeilds.setReload(true);
				this.isInEmailInvitationMode = true;
				getIboTabActivity().pushFragments("tab_ibo_prospect_identifier", InfoSessionTextTemplateViewFragment.newInstance(mProspectInfo.getCellNo(), mProspectId, true, this.mProspectInfo), true, true);
			}
		} else {
			LPUtility.showDialogMessage(this._getActivity(), getResources().getString(R.string.network_is_not_availabe));
		}

	}

	/**
	 * Both missing-field helpers report false when there is no prospect.
	 */
	public final boolean isEmailMissing() {
		return (this.mProspectInfo != null && CommonValidationsUtils.isEmpty(mProspectInfo.getEmail()));
	}

	public final boolean isMobileNumberMissing() {
		return (this.mProspectInfo != null && CommonValidationsUtils.isEmpty(mProspectInfo.getCellNo()));
	}

	/**
	 * The retail path first asks the server for the prospect's status by email (service type 124)
	 * and launches the email only from that response; the app path opens the template screen
	 * directly.
	 */
	public final void inviteToAppViaEmail(boolean useRetailWebsite)
	{
		if (CommonValidationsUtils.checkInternetConnection(this.getActivity())) {
			if ( mProspectInfo != null && !CommonValidationsUtils.isEmpty(mProspectInfo.getEmail()) ) {
			if(BuildConfigFactory.getCurrentBuildConfig().isRetailPersonalWebsiteEnabled()) {
				if(useRetailWebsite) {
					startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_PROSPECT_STATUS.getValue());
					checkProspectViaNetwork(mProspectInfo.getEmail());
				} else {
					this.inviteToDownloadAppViaEmailAction();
				}
			} else {
				this.inviteToDownloadAppViaEmailAction();
			}
			} else {
				LPUtility.showDialogMessage(this.getContext(),getResources().getString(R.string.email_required));
			}
		} else {
			LPUtility.showDialogMessage(this._getActivity(), getResources().getString(R.string.network_is_not_availabe));
        }
    }
    
    /**
     * The template comes from the "invite_to_website_mail_body_android" preference when non-empty,
     * else from the built-in HTML.
     */
    public final void launchEmail() {
    	String retailWebsite = AppPreference.getValue(getContext(), "personal_retail_website");
    	String fullName = AppPreference.getValue(_getActivity(), "full_name");
    	String fullNameString = generateFullName(fullName);
    	String email = AppPreference.getValue(_getActivity(), "IBOprimaryEmail");
    	String url = BuildConfigFactory.getCurrentBuildConfig().getPrivacyPolicyShortUrl();
		String optOutUrl = BuildConfigFactory.getCurrentBuildConfig().getOptOutShortUrl();
    	String subject = getResources().getString(R.string.email_subject);
    	String messageBody = AppPreference.getValue(getContext(), "invite_to_website_mail_body_android");
    	String mailTemplate;

    	if(messageBody != null && !messageBody.isEmpty()) {
    		mailTemplate = messageBody;
    	} else {
    		mailTemplate = "Hi %s, <br/><br/>"
					+ "Here is a link to my shop for quality nutrition, beauty and home products.<br/><br/>"
					+ "%s My shop Link: <a href='%s'>%s</a><br/><br/><b>Regards,<br/> %s <br/><br/><i>This customer opportunity email was sent to you by %s "
					+ "If you have any questions, please respond back to them directly. If you prefer not to receive future customer emails, please click here: <a href='%s'>%s</a><br/><br/>"
					+ "<b>This email was sent by: %s / <a href='mailto:%s'>%s</a><b/><br/><br/>"
					+ getResources().getString(R.string.v100k_technologies)
					+ " We respect your right to privacy - view our policy: <a href='%s'>%s</a></i>";
    	}

		// Thirteen arguments fill the built-in template's placeholders in order: prospect name,
		// sender name, website twice, sender name twice, opt-out URL twice, sender name, sender
		// email twice and privacy URL twice; a preference template must follow the same order.
		String bodyHtml = String.format(mailTemplate, prospectName, fullNameString, retailWebsite, retailWebsite, fullNameString, fullNameString, optOutUrl, optOutUrl, fullNameString, email, email, url, url);
    	
    	Intent emailSelectorIntent = this.getEmailSendIntent(bodyHtml, mProspectInfo.getEmail(), subject);
    	// Request code 1990 is not acted on in onActivityResult.
    	this._getActivity().startActivityForResult(emailSelectorIntent,1990);
    }

	/**
	 * A null name is read again from "full_name"; an empty one falls back to first and last name
	 * with a space, so first "A" and last "B" give "A B".
	 */
	public final String generateFullName(String fullNameFromProfile) {
		if(fullNameFromProfile == null) {
			fullNameFromProfile = AppPreference.getValue(_getActivity(), "full_name");
		}
		if(CommonValidationsUtils.isEmpty(fullNameFromProfile)) {
			return AppPreference.getValue(_getActivity(), "first_name") + " "
					+ AppPreference.getValue(_getActivity(), "last_name");
		} else {
			return fullNameFromProfile;
		}
	}

	/**
	 * Posts the event type, prospect id, current time in milliseconds and invite type "text" to
	 * the time-record endpoint, with the type passed along as the request tag.
	 */
	public final void logEvent(String type) {

        String url = BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer() + Constants.SERVICE_BASE_NAME.getValue() + Constants.SET_TIME_RECORD_FOR_PROSPECT.getValue();
        List<NameValuePair> pairList = new ArrayList<>();
        pairList.add(new BasicNameValuePair (ParamNameConstants.SetInvitationTimeParamConstant.TYPE.getValue(), type));
        pairList.add(new BasicNameValuePair(ParamNameConstants.SetInvitationTimeParamConstant.PROSPECT_ID.getValue(), this.mProspectId));
        pairList.add(new BasicNameValuePair (ParamNameConstants.SetInvitationTimeParamConstant.TIME.getValue(), String.valueOf(Calendar.getInstance().getTimeInMillis())));
        pairList.add(new BasicNameValuePair (ParamNameConstants.SetInvitationTimeParamConstant.INVITE_TYPE.getValue(), "text"));
        SMNetworkUtility.performPost(url, pairList, listener, type);

    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code is ignored, so the event is logged even when the SMS app was left
		// without sending.
		switch (requestCode) {
			case 1989:
				logEvent("invitation");
				break;
			case 1990:
				break;
			case 1992:
				logEvent ("discover");
				break;
			case 1991:
				// Sets the flag and runs handleTabsVisibility at once, which turns the register
				// tab on if needed and clears the flag again.
				InviteToTenantUtil.setIsRegisterInvitationSent(true);
				handleTabsVisibility();
                logEvent("register");
				break;
		}
	}

	@Override
	public void onTextInvitationComplete()
	{
		loadFragment();
	}

	/**
	 * Service type 152; the response goes to handleGetTextTemplateCallResponse.
	 */
	public final void loadTextTemplateFromServer(String tenantIboGuid, String templateName, String version, boolean needToForceReload) {
        RestCallback restCallback = new RestCallback(this.getContext(), this, 152);
        ApplicationController.getRestClient().getApiService().getTextTemplateOnNetwork(tenantIboGuid, templateName, version).enqueue(restCallback);
    }

    /**
     * Closes the dialog and rebuilds the screen from local data.
     */
    public final void loadFinalUI() {
        stopProgressDialog();
        loadFragment();
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Runs on the cached view, which the next onCreateView returns again without inflating.
		ViewUtils.removeExtraneousChildern(view);
	}

	/**
     * Requests the discover settings of the prospect from the server.
     *
     */
    public final void getDiscoverConfig(String userId, String prospectId)
    {
		// Service type 117; the response goes to handleDiscoverConfigResponse.
		RestCallback restCallback = new RestCallback(this.getContext(), this, 117);
        ApplicationController.getRestClient().getApiService().getDiscoverConfiguration(userId, prospectId).enqueue(restCallback);
    }

	@Override
	public void onSuccess(Object response, int serviceType) {
		switch (serviceType) {
			case 131:
				handleProspectDetailsCallResponse((ProspectDetailsResponseHolder) response);
				break;

			case 117:
				handleDiscoverConfigResponse((GetDiscoverSettingResponseHolder) response);
				break;
			case 152:
				handleGetTextTemplateCallResponse((TemplateResponseHolder) response);
				break;
			case 130:
				updateDBData((ProspectVisibilityResponseHolder) response, "REGISTER");
				break;
			case 129:
				updateDBData((ProspectVisibilityResponseHolder) response, "INFOSESSION");
				break;
			case 128:
				updateDBData((ProspectVisibilityResponseHolder) response, "DISCOVER");
				break;
			case 124:
				handleProspectStatusCallResponse((ProspectActiveStatusResponse)response);
				break;
		}
		// Runs after every handler, so the dialog is also closed for any follow-up request a
		// handler has just started, such as the template request that follows 117.
		stopProgressDialog();
	}

    public final void handleProspectStatusCallResponse(ProspectActiveStatusResponse response) {
        if(response != null){
            // Empty or missing status data counts as not opted out; only a first entry whose
            // status is "Optout", ignoring case, stops the email. A null response does nothing.
            if(response.getResponse().getData() == null || response.getResponse().getData().isEmpty()
                    || !"Optout".equalsIgnoreCase(response.getResponse().getData().get(0).getStatus())){
                launchEmail();
            }else{
                Toast.makeText(_getActivity(), getContext().getString(R.string.prospect_opted_out_message), Toast.LENGTH_SHORT).show();
            }
        }
        stopProgressDialog();
    }

    @Override
	public void onFailure(ServerResponse response, int serviceType) {
		stopProgressDialog();
		// The same message is shown for every service type; after a failed tab change the toggle
		// keeps its new state and PROSPECT_TABS is not updated.
		NetworkUtil.showServerNotResponding(getContext());
	}

    public final void handleDiscoverConfigResponse( GetDiscoverSettingResponseHolder response ) {
        if (response != null) {
            // A null response stops the chain here, so the screen is not loaded.
            this.saveProspectSettings( response );
            if(BuildConfigFactory.getCurrentBuildConfig().isInviteByTextTemplateEnabled()) {
                this.loadTextTemplateFromServer(LPUtility.getCurrentUserId(getContext()), "text_invite", "1", true);
            } else {
                this.loadFinalUI();
            }
        }
    }

	public final void saveProspectSettings(GetDiscoverSettingResponseHolder response) {
		if (response != null && response.getResponse().isStatus() && response.getResponse().getData() != null) {
			// A failed or empty response leaves disableDiscoverMore at its previous value.
			disableDiscoverMore = response.getResponse().getData().getCurrentProspectSettings().getDisplyMode().contentEquals("1");
		}
	}

	public final void updateDBData (ProspectVisibilityResponseHolder response, String columnName) {
		// The value written comes from the toggle's current state, not from the response; a column
		// name other than the three below would write "0".
		boolean status = false;

		if (columnName.equals ("INFOSESSION")) {
			status = this.btnSessionTabVisible.isChecked();
		}
		else if (columnName.equals ("DISCOVER")) {
			status = this.btnDiscoverTabVisible.isChecked();
		}
		else if (columnName.equals ("REGISTER")) {
			status = this.btnLtdTabVisible.isChecked();
		}

		// Writes only on a successful response. For example, REGISTER with the toggle checked and
		// a true status sets PROSPECT_TABS.REGISTER to "1" for this PID.
		if (response != null && response.getResponse() != null && response.getResponse().isStatus()) {
			ContentValues cv = new ContentValues();

			if (status) {
				cv.put (columnName, "1");
			}
			else {
				cv.put (columnName, "0");
			}
			adapter.updateQuery("PROSPECT_TABS", cv, "PID= ? ", new String[] {mProspectId});
		}
	}

	public final void handleProspectDetailsCallResponse(ProspectDetailsResponseHolder response) {

		if (response != null && response.getResponse() != null && response.getResponse().getData() != null && response.getResponse().getData().getProspect() != null) {

			// Stored through the service and then reloaded, so the final mProspectInfo comes from
			// the local query.
			this.mProspectInfo = response.getResponse().getData().getProspect();
			prospectsFroIboService.updateProspectStatus(mProspectInfo);
			loadFragment();
		}
	}

	public final void handleGetTextTemplateCallResponse(TemplateResponseHolder response) {
		stopProgressDialog();

		// An empty template list leaves the old body in place and does not load the screen.
		if(response != null && response.getResponse() != null && !response.getResponse().getData().isEmpty() ) {
			this.templateDataFromServer = response.getResponse().getData().get(0).getTemplate().getMessage();
			this.loadFinalUI();
		}
	}

	public final void checkProspectViaNetwork(String email){
		RestCallback restCallback= new RestCallback(getContext(), this, 124);
		// Service type 124; the response goes to handleProspectStatusCallResponse.
		ApplicationController.getRestClient().getApiService().getProspectStatus(email).enqueue(restCallback);
	}
}

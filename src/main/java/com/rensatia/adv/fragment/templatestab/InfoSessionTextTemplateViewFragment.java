/*
 * Shows an info-session text invitation for one prospect: an editable header the user can change,
 * a rendered preview of the full SMS, and a hand-off to the device's messaging app. onCreate reads
 * the arguments, and the view is inflated only once; it then wires the clicks and fetches the
 * stored template (request 152), which fills the editor and rebuilds the preview. Attached
 * sessions live in the shared TemplatesViewFields instance: the attachments row opens a search,
 * and on return onResume starts GenerateShortURLs to shorten links and collect session ids.
 * Sending starts the SMS activity (request 1989); its result logs the invitation time, and
 * onTextInvitationComplete then reports the session ids (request 153) and pops the fragment.
 * Saving posts the edited header (request 151).
 */
package com.rensatia.adv.fragment.templatestab;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.moretab.infosession.InfoSessionForInvitation;
import com.rensatia.adv.fragment.moretab.infosession.InfoSessionSearchForHostOrSpeaker;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.InfoSessionTextInvitationListener;
import com.rensatia.adv.listener.TextInvitationCompleteListener;
import com.rensatia.adv.listener.UpdateTextTemplateResponseHandler;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.template.TemplateResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.InfoSessionListFeilds;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.constants.ParamNameConstants;
import com.rensatia.adv.util.dialogs.CustomDialog;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import utils.CommonValidationsUtils;

@SuppressWarnings("deprecation")
public class InfoSessionTextTemplateViewFragment extends BaseFragment
		implements View.OnClickListener, TextInvitationCompleteListener,
		IEventListner, ServerConnectListener {

	/**
	 * View and listener fields are transient, so Java serialization of the fragment skips them
	 * while keeping plain strings and flags such as mobileNumber and prospectId.
	 */
	private static final long serialVersionUID = 1L;
	public transient Button btnSave;
	public transient Button btnSend;
	public transient TextView tvMobileNumber;
	public transient TextView tvMobileNumberValue;
	public transient TextView tvSmsBodyFooter;
	public transient EditText etSmsBodyHeader;
	public transient IEventListner listener;
	/**
	 * Stays empty until getBundleValues or setDefaultValuesForFields sets it; sendSmsClicked
	 * builds the smsto: target from it.
	 */
	public String mobileNumber = "";
	public transient TextView tvScreenTitle;
	public transient Button ivViewAsIBO;
	public transient Button ivViewAsProspect;
	public transient LtdPAProspectInfo ltdProspectInfo;
	public transient ImageView ivDividerOne;

	/**
	 * Sent with the time record in logEvent and with the session ids in
	 * notifyInfoSessionInvitationOnServer, and handed to the invitation listener.
	 */
	public String prospectId = "";

	/**
	 * True only when the arguments carry the mobile number key; updateUI writes the number into
	 * tvMobileNumberValue only in this mode.
	 */
	public boolean isProspectMode;

	/**
	 * Chooses between Send and Save in updateUI, and makes populateCurrentlySelectedLocale take
	 * the prospect's language instead of the service locale.
	 */
	public boolean isFromInvitationFragment;
	/**
	 * Comma-terminated list of session nids built by GenerateShortURLs; for example, nids 12 and
	 * 34 give "12,34,". The last comma is trimmed before the list is sent to the server.
	 */
	public String ids;
	/**
	 * Holds the inflated layout so that onCreateView inflates, wires listeners and fetches the
	 * template only the first time, including when the fragment comes back from the back stack.
	 */
	public transient View view;
	/**
	 * Compared with the first entry of language_locale_array to choose between the English strings
	 * and the _es strings.
	 */
	public String currentlySelectedLocale;
	/**
	 * Short URL for the combined link to all attached sessions; loadPreview prints it after the
	 * attachments label.
	 */
	public String infoSessionLinkForEmail;
	/**
	 * Set when a search option is chosen, so the next onResume knows to process the selected
	 * sessions; it is cleared there.
	 */
	public boolean isInInfoSessionAttachMode;
	public transient TextView attachmentsPreview;
	public transient RelativeLayout attatchmentsLayout;
	public transient ImageView attatchmentsLayoutSeperator;
	/**
	 * Shared holder that starts as getInstance(false) and is replaced by getInstance(true) when
	 * arguments exist. It carries the prospect info and the selected info-session list.
	 */
	public transient TemplatesViewFields templatesViewFeilds = TemplatesViewFields.getInstance(false);

	/**
	 * Keys written here must match the string literals read in getBundleValues character for
	 * character, or the values are silently ignored.
	 */
	public static InfoSessionTextTemplateViewFragment newInstance(String mobileNumber, String prospectId, boolean isFromInvitationFragment,
																  LtdPAProspectInfo ltdPAProspectInfo) {
		InfoSessionTextTemplateViewFragment fragment = new InfoSessionTextTemplateViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("MOBILE NUMBER", mobileNumber);
		bundle.putString("PROSPECT ID", prospectId);
		bundle.putBoolean("IS FROM INVITAION FRAGMENT", isFromInvitationFragment);
		bundle.putSerializable(BundleConstants.TemplatesViewFragmentConstant.LTD_PA_PROSPECT_INFO.getValue(), ltdPAProspectInfo);

		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Any session list left in the shared holder by an earlier screen is cleared, so stale
	 * attachments are never counted or previewed here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			getBundleValues(getArguments());
		}
		else {
			setDefaultValuesForFields();
		}

		clearInfoSessionsList();
	}

	/**
	 * Clears the shared session list before teardown, so the next screen using the holder starts
	 * with no attachments.
	 */
	@Override
	public void onDestroy() {
		if (templatesViewFeilds != null) {
			templatesViewFeilds.setInfoSessionResponseDataList(null);
		}
		super.onDestroy();
	}

	public final void clearInfoSessionsList() {
		if (templatesViewFeilds != null) {
			templatesViewFeilds.setInfoSessionResponseDataList(null);
		}
	}

	/**
	 * Without arguments, only the sample number is set; isProspectMode stays false, so updateUI
	 * does not show this number.
	 */
	public final void setDefaultValuesForFields() {
		mobileNumber = getString(R.string.phone_num_sample);
	}

	/**
	 * Each key is optional. The presence of the mobile key alone switches on prospect mode. When
	 * the prospect info is present, it is stored in the shared holder, and its language is saved
	 * under "custom_locale_for_call".
	 */
	public final void getBundleValues(Bundle extras) {
		templatesViewFeilds = TemplatesViewFields.getInstance(true);
		if (extras.containsKey("MOBILE NUMBER")) {
			mobileNumber = extras.getString("MOBILE NUMBER");
			isProspectMode = true;
		}

		if (extras.containsKey("IS FROM INVITAION FRAGMENT")) {
			isFromInvitationFragment = extras.getBoolean("IS FROM INVITAION FRAGMENT");
		}

		if (extras.containsKey("PROSPECT ID")) {
			prospectId = extras.getString("PROSPECT ID");
		}

		if (extras.containsKey(BundleConstants.TemplatesViewFragmentConstant.LTD_PA_PROSPECT_INFO.getValue())) {
			ltdProspectInfo = (LtdPAProspectInfo) extras.getSerializable(BundleConstants.TemplatesViewFragmentConstant.LTD_PA_PROSPECT_INFO.getValue());
			templatesViewFeilds.setLtdPAProspectInfo(ltdProspectInfo);
			AppPreference.saveValue(getContext(), ltdProspectInfo.getLanguage(), "custom_locale_for_call");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The first creation runs the setup in order: views bound before listeners, locale set
		// before any preview, and buttons set before the template request returns.
		if (view == null) {
			view = inflater.inflate(R.layout.ui_sms_template_view_info_sessiom, container, false);
			initializeUIResources(view);
			addOnClickListner(this);
			initializeListener();
			populateCurrentlySelectedLocale();
			updateUI();
			loadTextTemplateFromServer(LPUtility.getCurrentUserId(getContext()), "text_info_session", "1");
		}
		return view;
	}

	/**
	 * With isFromInvitationFragment set, this reads ltdProspectInfo, so the prospect info argument
	 * must have been supplied in that case.
	 */
	public final void populateCurrentlySelectedLocale() {
		if (isFromInvitationFragment) {
			currentlySelectedLocale = ltdProspectInfo.getLanguage();
		}
		else {
			currentlySelectedLocale = GetServiceUrlUtil.getInstance(getContext()).getLocale();
		}
	}

	/**
	 * Passes this fragment in both listener roles with the prospect id; logEvent hands this
	 * listener to performPost to receive the POST result.
	 */
	public final void initializeListener() {
		listener = new InfoSessionTextInvitationListener(this, this, prospectId);
	}

	/**
	 * In attachment mode this hides Save, shows Send and the attachment row, and labels the row
	 * with a count; three selected sessions give "(3) " followed by the attachments string.
	 * Outside that mode Send and the row are hidden and Save is left as it was.
	 */
	public final void setInfoSessionAttachmentsOnUI() {
		//If in attachmentMode
		if (templatesViewFeilds.isAttachmentMode()) {
			//Showing attachment list
			btnSave.setVisibility(View.GONE);
			btnSend.setVisibility(View.VISIBLE);
			attatchmentsLayout.setVisibility(View.VISIBLE);
			attatchmentsLayoutSeperator.setVisibility(View.VISIBLE);

			if (templatesViewFeilds.getInfoSessionResponseDataList() != null) {
				attachmentsPreview.setText("(" + templatesViewFeilds.getInfoSessionResponseDataList().size() + ") " + getString(R.string.attachments_text_without_colon));
			}
		}
		//Not in attachmentMode
		else{
			btnSend.setVisibility(View.GONE);
			attatchmentsLayout.setVisibility(View.GONE);
			attatchmentsLayoutSeperator.setVisibility(View.GONE);
		}
	}

	@SuppressLint("InflateParams,NewApi")
	public void initializeUIResources(View view) {
		btnSave = view.findViewById(R.id.btn_save_SmsTemplateView);
		btnSend = view.findViewById(R.id.btn_send_SmsTemplateView);
		tvScreenTitle = view.findViewById(R.id.tv_title_SmsTemplateView);
		ivViewAsIBO = view.findViewById(R.id.ib_viewAsIbo_SmsTemplateView);
		ivViewAsProspect = view.findViewById(R.id.ib_viewAsProspect_SmsTemplateView);
		tvMobileNumberValue = view.findViewById(R.id.tv_mobileNumberValue_smsTemplateView);
		tvSmsBodyFooter = view.findViewById(R.id.tv_smsBodyFooter_smsTemplateView);
		tvMobileNumber = view.findViewById(R.id.tv_mobileNumber_smsTemplateView);
		ivDividerOne = view.findViewById(R.id.iv_separator_1_smsTemplateView);
		etSmsBodyHeader = view.findViewById(R.id.et_smsBodyHeader_smsTemplateView);
		initializeAttachmentsLayout(view);
	}

	public final void initializeAttachmentsLayout(View view) {
		attachmentsPreview = view.findViewById(R.id.attachmentsPreview);
		attatchmentsLayout = view.findViewById(R.id.attatchmentsLayout);
		attatchmentsLayoutSeperator = view.findViewById(R.id.attatchmentsLayoutSeperator);
	}

	/**
	 * The attachment toggling runs first, and the invitation check then overrides both buttons. A
	 * fragment not opened from an invitation therefore shows Save and hides Send even in
	 * attachment mode.
	 */
	public final void updateUI() {
		if (isProspectMode) {
			tvMobileNumberValue.setText(mobileNumber);
		}

		//Toggling visibility for attachments list
		setInfoSessionAttachmentsOnUI();

		if (isFromInvitationFragment) {
			btnSave.setVisibility(View.GONE);
			btnSend.setVisibility(View.VISIBLE);
		}
		else {
			btnSave.setVisibility(View.VISIBLE);
			btnSend.setVisibility(View.GONE);
		}

		tvScreenTitle.setText(getString(R.string.info_session_email));
	}

	/**
	 * Treats the first entry of language_locale_array as English; the match ignores case, and any
	 * other locale selects the _es strings.
	 */
	public final boolean isCurrentlySelectedLocaleEnglish() {
		String[] localeArray = getContext().getResources().getStringArray(R.array.language_locale_array);
		return currentlySelectedLocale.equalsIgnoreCase(localeArray[0]);
	}

	/**
	 * Builds the whole SMS the prospect receives: greeting, names and header text, then an
	 * optional session section, then the opt-out text. It reads the editor's current text, so it
	 * must run after the editor changes and before the preview is sent.
	 */
	@SuppressWarnings("ConstantConditions")
	public final void loadPreview() {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String hi = getString(isCurrentlySelectedLocaleEnglish() ?  R.string.hi : R.string.hi_es);
		String firstAndSecondName = getString(isCurrentlySelectedLocaleEnglish() ?  R.string.primary_first_name_and_secondary_first_name : R.string.primary_first_name_and_secondary_first_name_es);
		firstAndSecondName = "(" + firstAndSecondName + ")";

		// Uses the real names when a first name exists; with first name "Ana" and secondary "Luis"
		// the greeting line reads the hi string, a space, then "Ana & Luis,". Without a first
		// name, the localized placeholder wrapped in parentheses is shown instead.
		if (templatesViewFeilds != null && templatesViewFeilds.getLtdPAProspectInfo() != null && !CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getFirstName()).booleanValue()) {
			firstAndSecondName = templatesViewFeilds.getLtdPAProspectInfo().getFirstName() + (getSecondaryFirstName() != null ? " & " + getSecondaryFirstName() : "");
		}

		// No separator is added between the comma and the header text, so any spacing comes from
		// the template itself.
		builder.append(hi + " " + firstAndSecondName + ",")
				.append(etSmsBodyHeader.getText().toString())
				.append("\n\n");

		String viewOnMap = getString(isCurrentlySelectedLocaleEnglish() ?  R.string.view_on_map_info_session_text : R.string.view_on_map_info_session_text_es);
		String joinViaZoom = getString(isCurrentlySelectedLocaleEnglish() ?  R.string.info_session_join_via_zoom : R.string.join_via_zoom_es);
		String attachment = getString(isCurrentlySelectedLocaleEnglish() ?  R.string.attachments_info_session_text : R.string.attachments_info_session_text_es);

		// The session section appears only for a non-empty list. Each session gets its name, and,
		// when the build config allows it, its map short URL and a Zoom line if a Zoom short URL
		// was produced.
		if (templatesViewFeilds.getInfoSessionResponseDataList() != null && !templatesViewFeilds.getInfoSessionResponseDataList().isEmpty()) {
			builder.append(attachment).append(" ")
					.append(infoSessionLinkForEmail)
					.append("\n\n");

			for (int i = 0; i < templatesViewFeilds.getInfoSessionResponseDataList().size(); i++) {
				builder.append(templatesViewFeilds.getInfoSessionResponseDataList().get(i).getName())
						.append("\n");

				if (BuildConfigFactory.getCurrentBuildConfig().isViewOnMapAndJoinViaZoomEnabled()) {
					builder.append(viewOnMap)
							.append(" ")
							.append(templatesViewFeilds.getInfoSessionResponseDataList().get(i).getShortUrl())
							.append("\n");

					if (templatesViewFeilds.getInfoSessionResponseDataList().get(i).getZoomShortUrl() != null
							&& !templatesViewFeilds.getInfoSessionResponseDataList().get(i).getZoomShortUrl().isEmpty()) {
						builder.append(joinViaZoom)
								.append(" ")
								.append(templatesViewFeilds.getInfoSessionResponseDataList().get(i).getZoomShortUrl())
								.append("\n");
					}
				}
			}
		}

		builder.append("\n");
		builder.append(getOptOutText());

		// Links http or https URLs made of letters, digits, dots and slashes. The auto-link mask
		// is cleared first, so only this pattern adds links.
		Pattern urlPattern = Pattern.compile("(http|https)?://[a-zA-Z0-9./]+");
		tvSmsBodyFooter.setText(builder);
		tvSmsBodyFooter.setAutoLinkMask(0);
		Linkify.addLinks(tvSmsBodyFooter, urlPattern, "");
	}

	/**
	 * The preference flag chooses between two templates and also decides which placeholders are
	 * replaced. The number and keyword are replaced only when both are stored, and the URL only
	 * when it is stored; otherwise the placeholder text stays in the message.
	 */
	public final String getOptOutText() {
		String optOutText;
		if (!AppPreference.getAppPreferenceBoolean(getContext(), "is_opt_out_via_cell_url_enabled", false)) {
			optOutText = getString(isCurrentlySelectedLocaleEnglish() ?  R.string.message_body_optout : R.string.message_body_optout_es);
		}
		else {
			optOutText = getString(isCurrentlySelectedLocaleEnglish() ?  R.string.message_opt_out_text : R.string.message_opt_out_text_es);
		}

		String twilioPhoneNumber = AppPreference.getValue(getContext(), "twilio_phone");
		String twilioKeyword = AppPreference.getValue(getContext(), "twilio_keyword");
		String optOutViaCellTextUrl = AppPreference.getValue(getContext(), "opt_out_via_cell_short_url");

		if (!AppPreference.getAppPreferenceBoolean(getContext(), "is_opt_out_via_cell_url_enabled", false)) {
			if(twilioPhoneNumber != null && twilioKeyword != null){
				optOutText = optOutText.replace("OPT-OUT-NUMBER", twilioPhoneNumber)
						.replace("OPT-OUT-KEYWORD", twilioKeyword);
			}
		}
		else {
			if (optOutViaCellTextUrl != null) {
				optOutText = optOutText.replace("OPT-OUT-VIA-TEXT-URL", optOutViaCellTextUrl);
			}
		}

		return optOutText;
	}

	/**
	 * Returns null for a missing or empty secondary name, and loadPreview then leaves out the " &
	 * " part.
	 */
	public final String getSecondaryFirstName() {
		if (templatesViewFeilds != null && templatesViewFeilds.getLtdPAProspectInfo() != null
				&& !CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getSecondaryFirstName()).booleanValue()) {
			return templatesViewFeilds.getLtdPAProspectInfo().getSecondaryFirstName();
		}
		else {
			return null;
		}
	}

	/**
	 * Only request 1989 from sendSmsClicked is handled. The result code is not checked, so the
	 * time is logged whenever the messaging activity returns.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1989) {
			logEvent();
		}
	}

	/**
	 * The template goes into the editor before loadPreview runs, because the preview reads its
	 * header from the editor.
	 */
	public final void updateUI(final String textTemplate) {
		etSmsBodyHeader.setText(textTemplate);
		loadPreview();
	}

	/**
	 * Posts type info_session, the prospect id, the current epoch milliseconds and invite type
	 * text. The progress dialog opened here is closed in onTextInvitationComplete.
	 */
	public final void logEvent() {
		startProgressDialog(ApplicationConstants.DialogMessages.LOGGING_INVITATION_TIME.getValue());
		String url = BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer() + Constants.SERVICE_BASE_NAME.getValue() + Constants.SET_TIME_RECORD_FOR_PROSPECT.getValue();
		Calendar instance = Calendar.getInstance();
		List<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair(ParamNameConstants.SetInvitationTimeParamConstant.TYPE.getValue(), "info_session"));
		params.add(new BasicNameValuePair(ParamNameConstants.SetInvitationTimeParamConstant.PROSPECT_ID.getValue(), prospectId));
		params.add(new BasicNameValuePair(ParamNameConstants.SetInvitationTimeParamConstant.TIME.getValue(), String.valueOf(instance.getTimeInMillis())));
		params.add(new BasicNameValuePair(ParamNameConstants.SetInvitationTimeParamConstant.INVITE_TYPE.getValue(), "text"));
		SMNetworkUtility.performPost(url, params, listener);
	}

	/**
	 * Only a tap on the attachments row sets the reload flag on InfoSessionListFeilds before the
	 * search dialog opens.
	 */
	@Override
	public void onClick(View v) {
		InfoSessionListFeilds infoSessionListFeilds = InfoSessionListFeilds.getInstance();
		int id = v.getId();
		if (id == R.id.btn_save_SmsTemplateView) {
			saveTemplateClicked();
		}
		else if (id == R.id.btn_send_SmsTemplateView) {
			sendSmsClicked();
		}
		else if (id == R.id.attatchmentsLayout) {
			infoSessionListFeilds.setRelaod(true);
			showInfoSessionDialog();
		}
		else if (id == R.id.ib_viewAsIbo_SmsTemplateView) {
			viewAsIboClicked();
		}
		else if (id == R.id.ib_viewAsProspect_SmsTemplateView) {
			viewAsProspectClicked();
		}
	}

	/**
	 * The dialog shows the show-all option and hides search by title; choosing any radio option
	 * goes straight to handleFilterOptionSelection.
	 */
	public final void showInfoSessionDialog() {
		CustomDialog dialog = new CustomDialog(getContext(), R.style.customDialogCenteredTitle);
		dialog.setCustomWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCustomView(R.layout.ui_info_session_search_dialog);
		RadioGroup radioGroup = dialog.findViewById(R.id.ui_info_session_search_dialogue_rg);
		Button btnAll = dialog.findViewById(R.id.btn_search_show_all);
		btnAll.setVisibility(View.VISIBLE);
		Button btnTitle = dialog.findViewById(R.id.btn_search_by_title);
		btnTitle.setVisibility(View.GONE);

		radioGroup.setOnCheckedChangeListener((group, checkedId) -> handleFilterOptionSelection(dialog, checkedId));
		dialog.show();
	}

	/**
	 * The attach flag is set before the search screen is pushed, so onResume processes the
	 * selection on return. City/state and zip searches get the prospect info, show-all gets null,
	 * and the speaker and host searches pass true and false. An unmatched id pushes nothing, but
	 * the dialog is still dismissed.
	 */
	public final void handleFilterOptionSelection(AppCompatDialog dialog, int checkedId) {
		isInInfoSessionAttachMode = true;

		switch (checkedId) {
			case R.id.btn_search_by_city_state:
				getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
						InfoSessionForInvitation.newInstance(ApplicationConstants.InfoSessionSearchConstants.CITY_STATE, ltdProspectInfo), true, true);
				break;


			case R.id.btn_search_by_zipcode:
				getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
						InfoSessionForInvitation.newInstance(ApplicationConstants.InfoSessionSearchConstants.ZIP_CODE, ltdProspectInfo), true, true);
				break;

			case R.id.btn_search_by_speaker:
				getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
						InfoSessionSearchForHostOrSpeaker.newInstance(true), true, true);
				break;

			case R.id.btn_search_by_host:
				getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
						InfoSessionSearchForHostOrSpeaker.newInstance(false), true, true);
				break;

			case R.id.btn_search_show_all:
				getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
						InfoSessionForInvitation.newInstance(ApplicationConstants.InfoSessionSearchConstants.ALL, null), true, true);
				break;
		}

		dialog.dismiss();
	}

	/**
	 * Response id 152 routes the result to handleGetTextTemplateResponse, or to the failure branch
	 * that leaves the screen.
	 */
	public final void loadTextTemplateFromServer(final String userId, final String templateName, final String templateType) {
		startProgressDialog(getString(R.string.loading_));
		RestCallback restCallback = new RestCallback(getContext(), this, 152);
		ApplicationController.getRestClient().getApiService().getTextTemplateOnNetwork(userId, templateName, templateType).enqueue(restCallback);
	}

	/**
	 * Both the template name and the type are "text_info_session". The raw editor text is saved,
	 * without the greeting or the session section.
	 */
	public final void saveTemplateClicked() {
		String userId = LPUtility.getCurrentUserId(getActivity());
		startProgressDialog(getString(R.string.updating_template));
		saveTextTemplateViaNetwork(userId, "text_info_session",
				"text_info_session", etSmsBodyHeader.getText().toString());
	}

	/**
	 * loadPreview runs first so that the sms_body extra carries the current editor text and
	 * session links, even when the prospect view was never opened.
	 */
	@SuppressLint("NewApi")
	public final void sendSmsClicked() {
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setData(Uri.parse("smsto:" + mobileNumber));
		loadPreview();
		smsIntent.putExtra("sms_body", tvSmsBodyFooter.getText().toString());
		startActivityForResult(smsIntent, 1989);
	}

	/**
	 * IBO view: the editor and number are shown, and setInfoSessionAttachmentsOnUI puts back the
	 * attachment row that the prospect view hides.
	 */
	@SuppressLint("NewApi")
	public final void viewAsIboClicked() {
		ivViewAsIBO.setBackgroundResource(R.drawable.ic_ibo_view_bg_selected);
		ivViewAsProspect.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg);
		etSmsBodyHeader.setVisibility(View.VISIBLE);
		etSmsBodyHeader.setFocusable(true);
		etSmsBodyHeader.setFocusableInTouchMode(true);
		tvSmsBodyFooter.setVisibility(View.GONE);
		tvMobileNumber.setVisibility(View.VISIBLE);
		tvMobileNumberValue.setVisibility(View.VISIBLE);
		ivDividerOne.setVisibility(View.VISIBLE);
		setInfoSessionAttachmentsOnUI();
		loadPreview();
	}

	@SuppressLint("NewApi")
	public final void viewAsProspectClicked() {
		ivViewAsProspect.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg_selected);
		ivViewAsIBO.setBackgroundResource(R.drawable.ic_ibo_view_bg);
		tvSmsBodyFooter.setVisibility(View.VISIBLE);
		etSmsBodyHeader.setVisibility(View.GONE);
		etSmsBodyHeader.setFocusable(false);
		etSmsBodyHeader.setFocusableInTouchMode(false);
		tvMobileNumber.setVisibility(View.GONE);
		tvMobileNumberValue.setVisibility(View.GONE);
		ivDividerOne.setVisibility(View.GONE);
		attatchmentsLayout.setVisibility(View.GONE);
		attatchmentsLayoutSeperator.setVisibility(View.GONE);
		loadPreview();
	}

	/**
	 * Registers this fragment itself on all five clickable views; onClick dispatches on the view
	 * id.
	 */
	public void addOnClickListner(View.OnClickListener onClickListener) {
		btnSave.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		ivViewAsIBO.setOnClickListener(this);
		ivViewAsProspect.setOnClickListener(this);
		attatchmentsLayout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning from an info session search with sessions selected
		if (templatesViewFeilds.getInfoSessionResponseDataList() != null && isInInfoSessionAttachMode) {
			isInInfoSessionAttachMode = false;
			attachmentsPreview.setText("(" + templatesViewFeilds.getInfoSessionResponseDataList().size() + ") " + getString(R.string.attachments_text_without_colon));
			populateShortUrlsForInfoSessions();
		}
	}

	/**
	 * Runs the URL shortening in GenerateShortURLs, off the main thread, because each short URL
	 * needs a network call.
	 */
	public final void populateShortUrlsForInfoSessions() {
		if (templatesViewFeilds.getInfoSessionResponseDataList() != null) {
			new GenerateShortURLs().execute();
		}
	}

	/**
	 * Closes the dialog opened in logEvent, then reports the attached sessions.
	 */
	@Override
	public void onTextInvitationComplete() {
		stopProgressDialog();
		notifyInfoSessionInvitationOnServer();
	}

	/**
	 * With no attached sessions there is nothing to report, so the screen is simply popped.
	 * Otherwise the trailing comma is dropped, so "12,34," is sent as "12,34" under response id
	 * 153.
	 */
	public final void notifyInfoSessionInvitationOnServer() {
		if (ids == null || ids.isEmpty()) {
			getIboTabActivity().popFragments();
			return;
		}

		String sessionIds = ids;

		if (ids.endsWith(",")) {
			sessionIds = ids.substring(0, ids.length() - 1);
		}

		RestCallback restCallback = new RestCallback(getContext(), this, 153);
		ApplicationController.getRestClient().getApiService().notifySessionsInfoToServer(prospectId, sessionIds).enqueue(restCallback);
	}

	@Override
	public void onCancel() {

	}

	/**
	 * A String delivered through IEventListner is treated as template text: it goes into the
	 * editor and the preview is rebuilt.
	 */
	@Override
	public void onSuccess(String object) {
		updateUI(object);
	}

	/**
	 * The inflated view stays in the field so the next onCreateView reuses it instead of inflating
	 * and fetching again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewUtils.removeExtraneousChildern(view);
	}

	/**
	 * An inner class, so it reads and writes the fragment's shared holder, ids and
	 * infoSessionLinkForEmail; its private constructor means only this fragment can start it.
	 */
	public class GenerateShortURLs extends CustomAsyncTask<Void, Void, Void> {

		private GenerateShortURLs() {
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			startProgressDialog(getString(R.string.loading_));
		}

		@Override
		public Void doInBackground(Void... params) {
			// The combined link is the configured base followed by each nid and "/"; nids 12 and
			// 34 give base + "12/34/", and the last slash is cut below. ids is rebuilt from
			// scratch on each run.
			if (templatesViewFeilds.getInfoSessionResponseDataList() != null
					&& !templatesViewFeilds.getInfoSessionResponseDataList().isEmpty()) {

				StringBuilder longUrl = new StringBuilder();
				longUrl.append(BuildConfigFactory.getCurrentBuildConfig().getInfoSessionUrl());
				ids = "";

				for (int i = 0; i < templatesViewFeilds.getInfoSessionResponseDataList().size(); i++) {
					longUrl.append(templatesViewFeilds.getInfoSessionResponseDataList().get(i).getNid());
					longUrl.append("/");
					ids += templatesViewFeilds.getInfoSessionResponseDataList().get(i).getNid() + ",";
				}

				// The list is known to be non-empty here, so at least one trailing "/" exists for
				// the substring to remove.
				infoSessionLinkForEmail = SMNetworkUtility.getShortUrl(getActivity(), longUrl.toString().substring(0, longUrl.toString().length() - 1));

				for (int i = 0; i < templatesViewFeilds.getInfoSessionResponseDataList().size(); i++) {

					// Spaces in the map URL are encoded as %20 before shortening, and the result
					// is stored on the session for loadPreview.
					String newURI = SMNetworkUtility.getShortUrl(getActivity(), templatesViewFeilds.getInfoSessionResponseDataList().get(i).getMaps().replace(" ", "%20"));
					templatesViewFeilds.getInfoSessionResponseDataList().get(i).setShortUrl(newURI);
					String zoomUrl = templatesViewFeilds.getInfoSessionResponseDataList().get(i).getStreamCommunicationUrl();

					// The stream URL is shortened only when it is a non-empty http or https URL.
					// Otherwise no Zoom short URL is set, and loadPreview skips the Zoom line if
					// none is present.
					if (!zoomUrl.isEmpty() && URLUtil.isNetworkUrl(zoomUrl)) {
						zoomUrl = SMNetworkUtility.getShortUrl(getActivity(), templatesViewFeilds.getInfoSessionResponseDataList().get(i).getStreamCommunicationUrl().replace(" ", "%20"));
						templatesViewFeilds.getInfoSessionResponseDataList().get(i).setZoomShortUrl(zoomUrl);
					}
				}
			}
			return null;
		}

		/**
		 * Runs on the main thread after the shortening, so the preview is rebuilt with the new
		 * links before the loading dialog closes.
		 */
		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
			loadPreview();
			stopProgressDialog();
		}
	}

	/**
	 * Uses response id 151; UpdateTextTemplateResponseHandler in the callbacks handles both
	 * outcomes.
	 */
	public final void saveTextTemplateViaNetwork(String userId, String templateName, String templateType, String templateMessageBody) {
		RestCallback restCallback = new RestCallback(getContext(), this, 151);
		ApplicationController.getRestClient().getApiService().saveTextTemplateOnNetwork(userId, templateName, templateType, templateMessageBody).enqueue(restCallback);
	}

	/**
	 * The response id tells which request answered and therefore which type to cast to: 151 save,
	 * 152 template fetch, 153 session report.
	 */
	@Override
	public void onSuccess(Object responseObject, int responseId) {
		if (responseId == 151) {
			new UpdateTextTemplateResponseHandler(this, getContext()).onRequestSuccess((CommonMessgaeHolder) responseObject);
		}
		else if (responseId == 152) {
			handleGetTextTemplateResponse((TemplateResponseHolder) responseObject);
		}
		else if (responseId == 153) {
			handleNotifyInfoSessionJoinedResponse((CommonMessgaeHolder) responseObject);
		}
	}

	/**
	 * A failed fetch (152) closes the dialog, shows the not-responding message and leaves the
	 * screen. A failed session report (153) shows an error and keeps the screen open.
	 */
	@Override
	public void onFailure(ServerResponse serverResponse, int responseId) {
		if (responseId == 151) {
			new UpdateTextTemplateResponseHandler(this, getContext()).onRequestFailure();
		}
		else if (responseId == 152) {
			stopProgressDialog();
			NetworkUtil.showServerNotResponding(getContext());
			_getActivity().popFragments();
		}
		else if (responseId == 153) {
			DialogUtils.showDialogMessage(_getActivity(), _getActivity().getString(R.string.error_add_joined_sessions));
		}
	}

	/**
	 * A null or empty response keeps whatever the editor already holds. Otherwise the first
	 * template is used, with each line-break symbol replaced by a real newline.
	 */
	public final void handleGetTextTemplateResponse(TemplateResponseHolder templateResponseHolder) {
		stopProgressDialog();
		if (templateResponseHolder == null || templateResponseHolder.getResponse() == null
				|| templateResponseHolder.getResponse().getData().isEmpty()) {
			return;
		}

		updateUI(templateResponseHolder.getResponse().getData().get(0).getTemplate().getMessage()
				.replace(getString(R.string.line_break_symbol), "\n"));
	}

	/**
	 * The screen is popped only for a non-null response; otherwise it stays open.
	 */
	public final void handleNotifyInfoSessionJoinedResponse(CommonMessgaeHolder response) {
		if (response != null) {
			getIboTabActivity().popFragments();
		}
	}
}

/*
 * Edits and sends the text-message invitation template. onCreateView builds the view once: it
 * looks up the widgets, wires the clicks and the TextInvitationListener, fills the header and
 * footer from resources and preferences, then fetches the saved template with request code 152.
 * Rest callbacks come back to onSuccess and onFailure and are routed by request code: 152 for the
 * fetch and 151 for the save. In invitation mode, Send opens the SMS app with request code 1989.
 * When that activity returns, onActivityResult posts an invitation time record through
 * SMNetworkUtility. The view-as buttons switch between an editable header with account details and
 * the prospect's preview with the footer.
 */
package com.rensatia.adv.fragment.templatestab;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.IInviteViaTextListener;
import com.rensatia.adv.listener.TextInvitationCompleteListener;
import com.rensatia.adv.listener.TextInvitationListener;
import com.rensatia.adv.listener.UpdateTextTemplateResponseHandler;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.template.TemplateData;
import com.rensatia.adv.model.template.TemplateResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.constants.ParamNameConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TextTemplateViewFragment extends BaseFragment implements OnClickListener, TextInvitationCompleteListener, IEventListner, ServerConnectListener {
	/**
	 * When true, the screen shows Send instead of Save and the invite title.
	 */
	public boolean isFromInvitationFragment;

	public String emailAddress = "";
	/**
	 * Set only when the arguments carry an email address; only then are the mobile number,
	 * username and password labels filled in updateUI.
	 */
	public boolean isProspectMode;

	public transient EditText etSmsBodyHeader;
	public transient Button btnSave, btnSend, ivViewAsIBO, ivViewAsProspect;
	public transient TextView tvScreenTitle, tvMobileNumber, tvMobileNumberValue, tvUserName, tvUserNameValue, tvPassword, tvPasswordValue, tvSmsBodyFooter;
	public transient ImageView ivDividerOne, ivDividerTwo, ivDividerThree;
	/**
	 * These fall back to sample strings only when the fragment has no arguments; with arguments,
	 * any missing key leaves the empty-string default.
	 */
	public transient String mobileNumber = "", pass = "";

	private static final long serialVersionUID = 1L;

	/**
	 * Built after prospectId is read, so the listener receives the prospect id from the arguments.
	 */
	public transient IInviteViaTextListener listener;
	public String prospectId = "";

	/**
	 * Kept across view destruction so that onCreateView inflates, fetches and binds only the first
	 * time and returns the same view afterwards.
	 */
	public transient View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			getBundleValues(getArguments());
		} else {
			setDefaultValuesForFields();
		}
	}

	/**
	 * this method sets the default values to the fields in UI as username,password and mobile number
	 */
	public final void setDefaultValuesForFields() {
		emailAddress = getString(R.string.username_sample);
		pass = getString(R.string.password_sample);
		mobileNumber = getString(R.string.phone_num_sample);
	}

	/**
	 * Each key is optional; values are taken only when present, so a partial Bundle keeps the
	 * defaults for the rest.
	 */
	public final void getBundleValues(Bundle args) {
		if (args.containsKey("EMAIL ADDRESS")) {
			emailAddress = args.getString("EMAIL ADDRESS");
			isProspectMode = true;
		}
		if (args.containsKey(Constants.IntentKeyConstants.KEY_PASSWORD)) {
			pass = args.getString(Constants.IntentKeyConstants.KEY_PASSWORD);
		}
		if (args.containsKey("MOBILE NUMBER")) {
			mobileNumber = args.getString("MOBILE NUMBER");
		}
		if (args.containsKey("IS FROM INVITAION FRAGMENT")) {
			isFromInvitationFragment = args.getBoolean("IS FROM INVITAION FRAGMENT");
		}
		if (args.containsKey("PROSPECT ID")) {
			prospectId = args.getString("PROSPECT ID");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.ui_sms_template_view, container, false);
			initializeUIResources(view);
			addOnClickListner(this);
			initializeListener();
			updateUI();
			// The fetch result later replaces the header text set by updateUI, but only if the
			// server returns at least one template.
			loadTextTemplateFromServer(LPUtility.getCurrentUserId(getContext()), "text_invite", "1");
		}
		return view;
	}

	public final void initializeListener() {
		listener = new TextInvitationListener(this, this, prospectId);
	}

	public void initializeUIResources(View containerView) {
		btnSave = containerView.findViewById(R.id.btn_save_SmsTemplateView);
		btnSend = containerView.findViewById(R.id.btn_send_SmsTemplateView);
		tvScreenTitle = containerView.findViewById(R.id.tv_title_SmsTemplateView);
		ivViewAsIBO = containerView.findViewById(R.id.ib_viewAsIbo_SmsTemplateView);
		ivViewAsProspect = containerView.findViewById(R.id.ib_viewAsProspect_SmsTemplateView);
		tvMobileNumberValue = containerView.findViewById(R.id.tv_mobileNumberValue_smsTemplateView);
		tvUserNameValue = containerView.findViewById(R.id.tv_usernameValue_smsTemplateView);
		tvPasswordValue = containerView.findViewById(R.id.tv_passwordValue_smsTemplateView);
		tvSmsBodyFooter = containerView.findViewById(R.id.tv_smsBodyFooter_smsTemplateView);
		tvMobileNumber = containerView.findViewById(R.id.tv_mobileNumber_smsTemplateView);
		tvUserName = containerView.findViewById(R.id.tv_username_smsTemplateView);
		tvPassword = containerView.findViewById(R.id.tv_password_smsTemplateView);
		ivDividerOne = containerView.findViewById(R.id.iv_separator_1_smsTemplateView);
		ivDividerTwo = containerView.findViewById(R.id.iv_separator_2_smsTemplateView);
		ivDividerThree = containerView.findViewById(R.id.iv_separator_3_smsTemplateView);
		etSmsBodyHeader = containerView.findViewById(R.id.et_smsBodyHeader_smsTemplateView);
	}

	/**
	 * Builds the footer by filling placeholders in a resource string. Example: with pass "abc1"
	 * and mobileNumber "555", the password placeholder becomes "abc1" and "EMAIL" becomes "555".
	 */
	public final void updateUI() {
		if (isProspectMode) {
			tvMobileNumberValue.setText(mobileNumber);
			tvUserNameValue.setText(emailAddress);
			tvPasswordValue.setText(pass);
		}
		String smsBodyHeader = getResources().getString(R.string.text_body_header);
		etSmsBodyHeader.setText(smsBodyHeader);
		String smsBodyFooter = getResources().getString(R.string.text_body_footer);
		// Save and Send are mutually exclusive, so each mode offers only one action.
		if (isFromInvitationFragment) {
			btnSave.setVisibility(View.GONE);
			btnSend.setVisibility(View.VISIBLE);
			tvScreenTitle.setText(getString(R.string.invite_via_text));
		} else {
			btnSave.setVisibility(View.VISIBLE);
			btnSend.setVisibility(View.GONE);
			tvScreenTitle.setText(getString(R.string.sms_templates));
		}
		String appDownloadLink = AppPreference.getValue(getContext(), "prospect_app_download_direct_link");
		// The EMAIL token is replaced by the mobile number from getMobileNumberText. A null
		// download link from preferences is replaced with an empty string.
		smsBodyFooter = smsBodyFooter.replace(ApplicationConstants.PASSWORD_PLACEHOLDER, pass).replace("EMAIL", getMobileNumberText()).replace("DOWNLOAD-LINK", appDownloadLink == null ? "" : appDownloadLink);

		String optOutNum = AppPreference.getValue(getContext(), "twilio_phone");
		String optOutKey = AppPreference.getValue(getContext(), "twilio_keyword");
		// Both preference values must exist; if either is missing, both opt-out tokens stay in the
		// footer as literal text.
		if (optOutNum != null && optOutKey != null) {
			smsBodyFooter = smsBodyFooter.replace("OPT-OUT-NUMBER", optOutNum).replace("OPT-OUT-KEYWORD", optOutKey);
		}

		tvSmsBodyFooter.setText(smsBodyFooter);
	}

	public final String getMobileNumberText() {
		if (mobileNumber == null) {
			return "";
		} else {
			return mobileNumber;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Runs whatever resultCode the SMS app returns, so returning from the SMS screen logs the
		// invitation even without a send.
		if (requestCode == 1989) {
			logEvent();
		}
	}

	/**
	 * Overload used for server and listener results; it replaces only the editable header, not the
	 * footer.
	 */
	public void updateUI(String result) {
		etSmsBodyHeader.setText(result);
	}

	public final void logEvent() {
		startProgressDialog(ApplicationConstants.DialogMessages.LOGGING_INVITATION_TIME.getValue());
		List<NameValuePair> nameValuePairs = new ArrayList<>();
		// The endpoint is the build's cloud server base, followed by the service base name and the
		// time-record path.
		String url = BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer() + Constants.SERVICE_BASE_NAME.getValue() + Constants.SET_TIME_RECORD_FOR_PROSPECT.getValue();
		nameValuePairs.add(new BasicNameValuePair(ParamNameConstants.SetInvitationTimeParamConstant.TYPE.getValue(), "invitation"));
		nameValuePairs.add(new BasicNameValuePair(ParamNameConstants.SetInvitationTimeParamConstant.PROSPECT_ID.getValue(), prospectId));
		// The time is sent as epoch milliseconds from the device clock at the moment of logging.
		nameValuePairs.add(new BasicNameValuePair(ParamNameConstants.SetInvitationTimeParamConstant.TIME.getValue(), String.valueOf(Calendar.getInstance().getTimeInMillis())));
		nameValuePairs.add(new BasicNameValuePair(ParamNameConstants.SetInvitationTimeParamConstant.INVITE_TYPE.getValue(), "text"));
		// Response handling goes to the TextInvitationListener built in initializeListener; the
		// progress dialog opened above is not closed within this method.
		SMNetworkUtility.performPost(url, nameValuePairs, listener, "invitation");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save_SmsTemplateView:
			saveTemplateClicked();
			break;
		case R.id.btn_send_SmsTemplateView:
			sendSmsClicked();
			break;
		case R.id.ib_viewAsIbo_SmsTemplateView:
			viewAsIboClicked();
			break;
		case R.id.ib_viewAsProspect_SmsTemplateView:
			viewAsProspectClicked();
			break;
		}
	}

	public final void loadTextTemplateFromServer(String userId, String type, String version) {
		startProgressDialog(getString(R.string.loading_));
		// The request code 152 tags this call so onSuccess and onFailure can tell it apart from
		// the save call.
		RestCallback callback = new RestCallback(getContext(), this, 152);
		ApplicationController.getRestClient().getApiService().getTextTemplateOnNetwork(userId, type, version).enqueue(callback);
	}

	/**
	 * The progress dialog is opened before the request is enqueued, so the response handler for
	 * code 151 receives it already showing.
	 */
	public final void saveTemplateClicked() {
		String ibuserId = LPUtility.getCurrentUserId(getActivity());
		startProgressDialog(getString(R.string.updating_template));
		saveTextTemplateViaNetwork(ibuserId, "text_invite", tvMobileNumberValue.getText().toString(), etSmsBodyHeader.getText().toString());
	}

	public final void sendSmsClicked() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("smsto:" + mobileNumber));
		// The message is the edited header and the rendered footer, joined by a newline, and is
		// passed to the SMS app through the sms_body extra.
		String body = etSmsBodyHeader.getText().toString() + "\n" + tvSmsBodyFooter.getText().toString();
		intent.putExtra("sms_body", body);
		// The request code 1989 is matched in onActivityResult to trigger logEvent.
		startActivityForResult(intent, 1989);
	}

	/**
	 * IBO view makes the header editable and shows the account detail rows while hiding the
	 * footer; viewAsProspectClicked sets each of these views the other way.
	 */
	public final void viewAsIboClicked() {
		ivViewAsIBO.setBackgroundResource(R.drawable.ic_ibo_view_bg_selected);
		ivViewAsProspect.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg);
		etSmsBodyHeader.setFocusable(true);
		etSmsBodyHeader.setFocusableInTouchMode(true);
		tvSmsBodyFooter.setVisibility(View.GONE);
		tvMobileNumber.setVisibility(View.VISIBLE);
		tvMobileNumberValue.setVisibility(View.VISIBLE);
		tvUserName.setVisibility(View.VISIBLE);
		tvUserNameValue.setVisibility(View.VISIBLE);
		tvPassword.setVisibility(View.VISIBLE);
		tvPasswordValue.setVisibility(View.VISIBLE);
		ivDividerOne.setVisibility(View.VISIBLE);
		ivDividerTwo.setVisibility(View.VISIBLE);
		ivDividerThree.setVisibility(View.VISIBLE);
	}

	public final void viewAsProspectClicked() {
		ivViewAsProspect.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg_selected);
		ivViewAsIBO.setBackgroundResource(R.drawable.ic_ibo_view_bg);
		tvSmsBodyFooter.setVisibility(View.VISIBLE);
		etSmsBodyHeader.setFocusable(false);
		etSmsBodyHeader.setFocusableInTouchMode(false);
		tvMobileNumber.setVisibility(View.GONE);
		tvMobileNumberValue.setVisibility(View.GONE);
		tvUserName.setVisibility(View.GONE);
		tvUserNameValue.setVisibility(View.GONE);
		tvPassword.setVisibility(View.GONE);
		tvPasswordValue.setVisibility(View.GONE);
		ivDividerOne.setVisibility(View.GONE);
		ivDividerTwo.setVisibility(View.GONE);
		ivDividerThree.setVisibility(View.GONE);
	}

	@Override
	public void startProgressDialog(String message) {
		_getActivity().showProgressDialog(message);
	}

	@Override
	public void stopProgressDialog() {
		_getActivity().closeLoadingProgressBar();
	}

	/**
	 * Clicks are always routed to this fragment, whatever listener is passed in.
	 */
	public void addOnClickListner(OnClickListener clickListener) {
		btnSave.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		ivViewAsIBO.setOnClickListener(this);
		ivViewAsProspect.setOnClickListener(this);
	}

	@Override
	public void onTextInvitationComplete() {
		getIboTabActivity().popFragments();
	}

	@Override
	public void onSuccess(String item) {
		updateUI(item);
	}

	/**
	 * The view field is not cleared here, so a later onCreateView reuses it.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewUtils.removeExtraneousChildern(view);
	}

	@Override
	public void onCancel() {

	}

	/**
	 * Tagged with request code 151; success and failure both go to a new
	 * UpdateTextTemplateResponseHandler.
	 */
	public final void saveTextTemplateViaNetwork(String userId, String emailType, String emailSubject,  String emailBody) {
		RestCallback callback = new RestCallback(getContext(), this, 151);
		ApplicationController.getRestClient().getApiService().saveTextTemplateOnNetwork(userId, emailType, emailSubject,  emailBody).enqueue(callback);
	}

	/**
	 * The response is cast by request code, so each code must stay paired with its API call's
	 * response type, or the cast fails at runtime.
	 */
	@Override
	public void onSuccess(Object response, int callRequestCode) {
		if (callRequestCode == 152) {
			TemplateResponseHolder templateInformation = (TemplateResponseHolder) response;
			handleGetTextTemplateResponse(templateInformation);
		} else if (callRequestCode == 151) {
			CommonMessgaeHolder saveResponse = (CommonMessgaeHolder) response;
			UpdateTextTemplateResponseHandler responseHandler = new UpdateTextTemplateResponseHandler(this, getContext());
			responseHandler.onRequestSuccess(saveResponse);
		}
	}

	@Override
	public void onFailure(ServerResponse error, int callRequestCode) {
		// A failed fetch closes the dialog, shows the server error, and pops this screen, since
		// there is no template to edit.
		if (callRequestCode == 152) {
			stopProgressDialog();
			NetworkUtil.showServerNotResponding(getContext());
			_getActivity().popFragments();
		} else if (callRequestCode == 151) {
			UpdateTextTemplateResponseHandler responseHandler = new UpdateTextTemplateResponseHandler(this, getContext());
			responseHandler.onRequestFailure();
		}
	}

	/**
	 * Only the first template's message is used; a null response or empty data list keeps the
	 * resource header, and the dialog is closed in every case.
	 */
	public final void handleGetTextTemplateResponse(TemplateResponseHolder response) {
		if (response != null && response.getResponse() != null && !response.getResponse().getData().isEmpty()) {
			TemplateData template = response.getResponse().getData().get(0);
			updateUI(template.getTemplate().getMessage());
		}
		stopProgressDialog();
	}
}

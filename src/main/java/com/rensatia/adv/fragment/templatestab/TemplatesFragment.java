/*
 * Shows the template menu for one tab and, in onCreateView, hides rows that the current build
 * configuration turns off. Every row and the language button route clicks to onClick. onClick
 * first sets the shared reload flag in TemplatesViewFields, then grays the tapped row and pushes
 * the matching template fragment onto this tab's stack, keyed by tabId. The language button
 * instead opens a selection dialog, whose callback updates the button label.
 */
package com.rensatia.adv.fragment.templatestab;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

/**
 * Shows the list of templates.
 */
public class TemplatesFragment extends BaseFragment implements OnClickListener {
	/**
	 * Identifies the tab stack that pushFragments adds new screens to; it is read from the
	 * arguments in onCreate.
	 */
	public String tabId;

	public transient RelativeLayout inviteToApp, discoverEmail, infoSessionEmail, registerWithLtd, rlInviteToAppViaText, rlInviteToInfoSessionViaTextRow;
	public transient Button btnSelectLangauge;
	public transient LinearLayout llInviteToAppViaText, llInviteToAppViaTextRowSeparator;
	/**
	 * Passed to the language dialog. A chosen language code comes back through onSuccess and only
	 * relabels the button; cancelling leaves the label unchanged.
	 */
	public transient IEventListner languageCallBack = new IEventListner() {
		@Override
		public void onSuccess(String item) {
			updateLanguageSelectionButtonText(item);
		}

		@Override
		public void onCancel() {
		}
	};
	private static final long serialVersionUID = 1L;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			getBundleValues(getArguments());
		}
	}

	/**
	 * Reads the tab id with the ChatDashboardFragmentConstant key, while newInstance writes it
	 * with the TemplatesFragmentConstant key, so tabId only gets a value when both keys resolve to
	 * the same string.
	 */
	public final void getBundleValues(Bundle args) {
		tabId = args.getString(BundleConstants.ChatDashboardFragmentConstant.TAB_ID.getValue());
	}

	/**
	 * Instantiates a new templates fragment.
	 *
	 * @param tabId
	 *            the tab id
	 */
	public static TemplatesFragment newInstance(String tabId) {
		// The tab id is placed in the argument Bundle rather than a field, so onCreate can read it
		// back after the fragment is recreated.
		TemplatesFragment fragment = new TemplatesFragment();

		Bundle args = new Bundle();
		args.putString(BundleConstants.TemplatesFragmentConstant.TAB_ID.getValue(), tabId);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: views must be looked up before the visibility, label and listener
		// steps touch them.
		View view = inflater.inflate(R.layout.ui_templates_layout, container, false);
		initializeUIResources(view);
		adjustTemplateRowsAccordingToConfigurations();
		updateLanguageSelectionButtonText(GetServiceUrlUtil.getInstance(getActivity()).getLocale());
		addOnClickListner(this);
		return view;
	}

	/**
	 * Only the language button is set both ways here; the other rows are only ever hidden, so
	 * their visible state comes from the layout.
	 */
	public final void adjustTemplateRowsAccordingToConfigurations() {
		if (!BuildConfigFactory.getCurrentBuildConfig().isMultiLingualSupported()) {
			btnSelectLangauge.setVisibility(View.GONE);
		} else {
			btnSelectLangauge.setVisibility(View.VISIBLE);
		}
		if (!BuildConfigFactory.getCurrentBuildConfig().isInfoSessionEnable()) {
			infoSessionEmail.setVisibility(View.GONE);
		}

		// The whole text-invite block is hidden only when both text templates are off. Example:
		// invite-by-text off and info-session-text on keeps the block, hides the invite row and
		// its separator, and leaves the info-session row visible.
		if (!BuildConfigFactory.getCurrentBuildConfig().isInviteByTextTemplateEnabled()
				&& !BuildConfigFactory.getCurrentBuildConfig().isInviteToInfoSessionViaTextEnabled()) {
			llInviteToAppViaText.setVisibility(View.GONE);
		} else {
			if (!BuildConfigFactory.getCurrentBuildConfig().isInviteByTextTemplateEnabled()) {
				rlInviteToAppViaText.setVisibility(View.GONE);
				llInviteToAppViaTextRowSeparator.setVisibility(View.GONE);
			}
			if (!BuildConfigFactory.getCurrentBuildConfig().isInviteToInfoSessionViaTextEnabled()) {
				rlInviteToInfoSessionViaTextRow.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public void initializeUIResources(View containerView) {
		inviteToApp = containerView.findViewById(R.id.invite_to_app);
		discoverEmail = containerView.findViewById(R.id.discover_email);
		infoSessionEmail = containerView.findViewById(R.id.info_session_email);
		registerWithLtd = containerView.findViewById(R.id.register_with_ltd);
		rlInviteToAppViaText = containerView.findViewById(R.id.rl_inviteViaText_templates);
		btnSelectLangauge = containerView.findViewById(R.id.btn_select_language_templates);
		llInviteToAppViaText = containerView.findViewById(R.id.ll_invite_via_text_layout);
		llInviteToAppViaTextRowSeparator = containerView.findViewById(R.id.ll_inviteViaText_templates_separator);
		rlInviteToInfoSessionViaTextRow = containerView.findViewById(R.id.rl_invite_To_Info_Session_ViaText_templates);
	}

	/**
	 * One listener is attached to all seven clickable views; onClick tells them apart by view id.
	 */
	public void addOnClickListner(OnClickListener clickListener) {
		inviteToApp.setOnClickListener(clickListener);
		discoverEmail.setOnClickListener(clickListener);
		infoSessionEmail.setOnClickListener(clickListener);
		registerWithLtd.setOnClickListener(clickListener);
		rlInviteToAppViaText.setOnClickListener(clickListener);
		btnSelectLangauge.setOnClickListener(clickListener);
		rlInviteToInfoSessionViaTextRow.setOnClickListener(clickListener);
	}

	@Override
	public void onClick(View v) {
		// Set before the switch, so every click marks templates for reload, even the language
		// button and unknown ids.
		TemplatesViewFields.getInstance(false).setReload(true);
		switch (v.getId()) {
		case R.id.invite_to_app:
			// The gray background is a pressed-state marker and is never reset within this
			// fragment.
			inviteToApp.setBackgroundResource(R.color.gray);
			toTemplateViewFragment(ApplicationConstants.templates.INVITATION_EMAIL);
			break;
		case R.id.discover_email:
			discoverEmail.setBackgroundResource(R.color.gray);
			toTemplateViewFragment(ApplicationConstants.templates.DISCOVER_EMAIL);
			break;
		case R.id.info_session_email:
			infoSessionEmail.setBackgroundResource(R.color.gray);
			toTemplateViewFragment(ApplicationConstants.templates.INFO_SESSION_EMAIL);
			break;
		case R.id.register_with_ltd:
			registerWithLtd.setBackgroundResource(R.color.gray);
			toTemplateViewFragment(ApplicationConstants.templates.REGISTER_EMAIL);
			break;
		case R.id.rl_inviteViaText_templates:
			rlInviteToAppViaText.setBackgroundResource(R.color.gray);
			loadInviteViaTextTemplate();
			break;
		case R.id.rl_invite_To_Info_Session_ViaText_templates:
			rlInviteToInfoSessionViaTextRow.setBackgroundResource(R.color.gray);
			loadInviteToInfoSessionViaTextTemplate();
			break;
		case R.id.btn_select_language_templates:
			DialogUtils.showLanguageSelectionDialog(getActivity(), languageCallBack);
			break;
		default:
			break;
		}
	}

	public final void loadInviteToInfoSessionViaTextTemplate() {
		InfoSessionTextTemplateViewFragment fragment = new InfoSessionTextTemplateViewFragment();
		getIboTabActivity().pushFragments(tabId, fragment, true, true);
	}

	public final void loadInviteViaTextTemplate() {
		TextTemplateViewFragment fragment = new TextTemplateViewFragment();
		getIboTabActivity().pushFragments(tabId, fragment, true, true);
	}

	/**
	 * Each email row shares TemplatesViewFragment and differs only in the template enum passed to
	 * it.
	 */
	public final void toTemplateViewFragment(ApplicationConstants.templates templateType) {
		getIboTabActivity().pushFragments(tabId, TemplatesViewFragment.newInstance(templateType), true, true);
	}

	/**
	 * lang must be non-null because it is dereferenced directly. Codes other than "en" or "es"
	 * leave the label as it was.
	 */
	public final void updateLanguageSelectionButtonText(String lang) {
		if (lang.equalsIgnoreCase("en")) {
			btnSelectLangauge.setText(getString(R.string.language_english));
		} else if ("es".equalsIgnoreCase(lang)) {
			btnSelectLangauge.setText(getString(R.string.language_spanish));
		}
	}
}

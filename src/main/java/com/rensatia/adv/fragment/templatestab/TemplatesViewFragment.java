package com.rensatia.adv.fragment.templatestab;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.iboprospects.newprospect.InvitationFragment;
import com.rensatia.adv.fragment.moretab.infosession.InfoSessionForInvitation;
import com.rensatia.adv.fragment.moretab.infosession.InfoSessionListFragment;
import com.rensatia.adv.fragment.moretab.infosession.InfoSessionSearchForHostOrSpeaker;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.ShareProspectResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.prospecttabvisibility.ProspectActiveStatusResponse;
import com.rensatia.adv.model.template.TemplateResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.InviteToTenantUtil;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.InfoSessionListFeilds;
import com.rensatia.adv.util.common.TemplatesViewFields;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.CustomDialog;
import com.tchadv.ltddys.R;

import java.util.Calendar;
import java.util.List;

import utils.CommonValidationsUtils;

/**
 * This class is used to show Ibo templates.
 */
public class TemplatesViewFragment extends BaseFragment implements View.OnClickListener, ServerConnectListener {
    private static final long serialVersionUID = 1L;
    /**
     * Comma-separated ids of the info sessions included in the last email body, built by
     * setInfoSessionsData and read by notifyInfoSessionInvitationOnServer. Being static, the value
     * is shared by every instance of this fragment, which is why sendEmail sets it to null before
     * each new body is built; null or empty means no notification request is made.
     */
    public static String ids;
    /**
     * Locale code chosen by populateCurrentlySelectedLocale: the prospect's language in invitation
     * mode, otherwise the service locale. It must be set before any
     * isCurrentlySelectedLocaleEnglish call, since that method dereferences it directly.
     */
    public String currentlySelectedLocale;
    /**
     * The view, adapter and prospect fields marked transient are skipped by Java serialization of
     * this object; the views are bound in onCreateView and are only meaningful while that view
     * exists.
     */
    public transient EditText subject;
    public transient EditText message;
    public transient Button prospectiveView;
    public transient Button iBoView;
    public transient ScrollView scrollView;
    public transient TextView header;
    public transient LinearLayout iboLayout;
    public transient LinearLayout prospectiveLayout;
    public transient LinearLayout layoutWeb;
    public transient TextView subjectPreview;
    public transient TextView messagePreview;
    public transient TextView prospectUnamePreview;
    public transient TextView websitePreview;
    public transient TextView passwordPreview;
    public transient TextView namePreview;
    public transient TextView downloadPreview;
    public transient TextView appDownloadLink;
    public transient LinearLayout templateDownlaodURl;
    public transient TextView prospectUserNameTV;
    public transient TextView prospectPasswordTV;
    public transient TextView txtWebsite;
    public transient TextView tvYourName;
    public transient TextView prospectPhoneBlockOrLabel;
    public transient TextView prospectUserNamePhoneTV;
    public transient TextView prospectPasswordPhoneTV;
    public transient Button saveButton;
    public transient Button sendButton;
    public transient LinearLayout attachmentPreview;
    public transient TextView attachmentsPreview;
    public transient LinearLayout attatchmentsLayoutSeperator;
    public transient RelativeLayout attatchmentsLayout;
    public transient LinearLayout attachmentsLinkAndroid;
    public transient TextView attachmentsLinkIOS;
    public transient TextView attachmentPreviewLabel;
    /**
     * Prospect record passed by the prospect-specific newInstance; getBundleValues stores this
     * same object in templatesViewFeilds. It stays null when the fragment is built with only a
     * template type, while sendEmail, the send button and getEmailSendIntent dereference it, so
     * those paths require invitation mode.
     */
    public transient LtdPAProspectInfo ltdProspectInfo;
    /**
     * True when the bundle carried the prospect email key, that is, when the prospect-specific
     * newInstance built the fragment; populateCurrentlySelectedLocale uses it to choose the locale
     * source.
     */
    public boolean isProspectInvitationMode;
    /**
     * Read from the bundle in getBundleValues; when true, returning to the editable view shows the
     * send button in place of save.
     */
    public boolean shouldEnableNextButton = false;

    public transient LinearLayout llIboNumberRowSeparator;
    public transient LinearLayout llIboNumberRow;

    public transient LinearLayout llLoginCredentials;
    public transient LinearLayout llProspectUsernameRow;
    public transient LinearLayout llProspectPasswordRow;
    public transient LinearLayout llprospectUsernameRowSeparator;
    public transient LinearLayout llprospectPasswordRowSeparator;
    public transient LinearLayout llIboDetails;
    public transient TextView tvIboNumberValue;
    public transient TextView tvLoginCredentials;
    public transient TextView txtIboRegisterLink;
    public transient TextView txtIboNumber;

    public transient LinearLayout llRetailLinkRowSeparator;
    public transient LinearLayout llRetailLinkRow;

    public transient LinearLayout websiteLayout;

    /**
     * Factory for prospect-specific mode. The PROSPECT_EMAIL key is written even when
     * prospectEmail is null, because getBundleValues tests for the key's presence, not its value,
     * to enter invitation mode. shouldEnableNextButton is stored as true.
     */
    public static TemplatesViewFragment newInstance(ApplicationConstants.templates templateType, String prospectEmail,
                                                    String prospectPassword, String prospectName,
                                                    String prospectWebsite, String prospectId,
                                                    LtdPAProspectInfo ltdProspectInfo) {
        TemplatesViewFragment fragment = new TemplatesViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BundleConstants.TemplatesViewFragmentConstant.IBO_TEMPLATES.getValue(), templateType);
        bundle.putSerializable(BundleConstants.TemplatesViewFragmentConstant.LTD_PA_PROSPECT_INFO.getValue(),
                ltdProspectInfo);
        bundle.putString(BundleConstants.TemplatesViewFragmentConstant.PROSPECT_EMAIL.getValue(), prospectEmail);
        bundle.putString(BundleConstants.TemplatesViewFragmentConstant.PROSPECT_ID.getValue(), prospectId);
        bundle.putString(BundleConstants.TemplatesViewFragmentConstant.PROSPECT_PASSWORD.getValue(),
                prospectPassword);
        bundle.putString(BundleConstants.TemplatesViewFragmentConstant.WEBSITE.getValue(), prospectWebsite);
        bundle.putString(BundleConstants.TemplatesViewFragmentConstant.NAME.getValue(), prospectName);
        bundle.putBoolean("shouldEnableNextButton", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory for editing a template without a prospect: only the template type is stored and
     * shouldEnableNextButton is false, so getBundleValues takes its non-invitation branch and
     * ltdProspectInfo stays null.
     */
    public static TemplatesViewFragment newInstance(ApplicationConstants.templates templateType) {
        TemplatesViewFragment fragment = new TemplatesViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BundleConstants.TemplatesViewFragmentConstant.IBO_TEMPLATES.getValue(), templateType);
        bundle.putBoolean("shouldEnableNextButton", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Database adapter obtained in initServices; handleSetInvitationDetailsCallResponse uses it to
     * stamp invitation times in the local prospect tables.
     */
    public transient DBAdapter adapter;
    /**
     * Info-session search dialog created by showInfoSessionDialog and closed by dismissDialog once
     * a filter option is chosen.
     */
    public CustomDialog searchDialog;
    /**
     * Holds the template type, subject, message, prospect details and info-session attachment
     * list. getBundleValues replaces this default instance, and openInfoSessionScreen passes the
     * same object to InfoSessionListFragment.
     */
    public transient TemplatesViewFields templatesViewFeilds = TemplatesViewFields.getInstance(false);

    /**
     * This method reads the values passed in the bundle.
     *
     * @param bundle Bundle
     */
    public final void getBundleValues(Bundle bundle) {
        isChangesMade = false;
        // The presence of the PROSPECT_EMAIL key selects invitation mode, and only the
        // prospect-specific newInstance writes it. In this branch ltdProspectInfo must be
        // non-null, because its user name and language are read directly; the language is also
        // saved in the app preferences under custom_locale_for_call.
        if (bundle.containsKey(BundleConstants.TemplatesViewFragmentConstant.PROSPECT_EMAIL.getValue())) {
            templatesViewFeilds = TemplatesViewFields.getInstance(true);
            templatesViewFeilds.setIboTemplates((ApplicationConstants.templates) bundle
                    .getSerializable(BundleConstants.TemplatesViewFragmentConstant.IBO_TEMPLATES.getValue()));
            templatesViewFeilds.setProspectPassword(bundle
                    .getString(BundleConstants.TemplatesViewFragmentConstant.PROSPECT_PASSWORD.getValue()));
            templatesViewFeilds.setProspectName(bundle.getString(BundleConstants.TemplatesViewFragmentConstant.NAME.getValue()));
            templatesViewFeilds.setProspectWebSite(bundle.getString(BundleConstants.TemplatesViewFragmentConstant.WEBSITE.getValue()));
            templatesViewFeilds.setProspectId(bundle.getString(BundleConstants.TemplatesViewFragmentConstant.PROSPECT_ID.getValue()));
            ltdProspectInfo =
                    (LtdPAProspectInfo) bundle
                            .getSerializable(BundleConstants.TemplatesViewFragmentConstant.LTD_PA_PROSPECT_INFO
                                    .getValue());
            templatesViewFeilds.setLtdPAProspectInfo(ltdProspectInfo);
            // The prospect email shown in the preview and used as the username comes from the
            // record's user name, not from the PROSPECT_EMAIL bundle value.
            templatesViewFeilds.setProspectEmail(ltdProspectInfo.getProspectUserName());
            isProspectInvitationMode = true;
            AppPreference.saveValue(getContext(), ltdProspectInfo.getLanguage(), "custom_locale_for_call");
        } else {
            isProspectInvitationMode = false;
            templatesViewFeilds = TemplatesViewFields.getInstance(false);
            templatesViewFeilds.setIboTemplates((ApplicationConstants.templates) bundle.getSerializable(BundleConstants.TemplatesViewFragmentConstant.IBO_TEMPLATES
                    .getValue()));
        }
        // This line runs in both branches, so the displayed website always comes from the stored
        // "website" preference, including after the bundle value was set in invitation mode.
        templatesViewFeilds.setProspectWebSite(AppPreference.getValue(_getActivity(), "website"));
        // Bundle.getBoolean returns false when the key is absent, so a bundle without it behaves
        // like the template-only factory for the send button.
        shouldEnableNextButton = bundle.getBoolean("shouldEnableNextButton");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, before onCreateView, because the view setup depends on
        // the mode, template type and prospect record they fill in.
        if (null != getArguments()) {
            getBundleValues(getArguments());
        }
        // Clears any attachment list still held by the fields object so the screen starts with
        // none; onDestroy does the same when the screen is torn down.
        if (templatesViewFeilds != null) {
            templatesViewFeilds.setInfoSessionResponseDataList(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Call order matters here. The locale must be known before any localized string is picked,
        // and views must be bound before listeners, links and text are set. The text watchers are
        // attached only after loadEmailTemplate has written the cached subject and message, so
        // that first fill does not mark the template as changed.
        View view = inflater.inflate(R.layout.ui_templates_view, container, false);
        populateCurrentlySelectedLocale();
        initServices();
        initializeUIResources(view);
        addOnClickListner(this);
        setAppDownloadLink();
        setIBORegisterLink();
        setRegisterTextOnBaseOfProspectLanguage(view);
        loadEmailTemplate();
        settingForEmailMode();
        isChangesMade = false;
        addTextChangeListeners();
        handleRetailWebsiteLinkVisibility();
        handleProspectUnamePasswordVisibility();
        handleIboNumberRowVisibility();
        return view;
    }

    /**
     * Sets the register email texts in the language of the prospect.
     *
     * @param view layout view for finding TextViews
     */
    public final void setRegisterTextOnBaseOfProspectLanguage(View view) {
        // Chooses the default or _es register-email texts. It looks these TextViews up in the
        // passed view instead of keeping fields, so it must receive the inflated layout.
        TextView tvInterestedInApString =
                view.findViewById(R.id.ui_template_view_as_prospective_interested_in_app_txt);
        TextView tvIboDetailsDescriptionString =
                view.findViewById(R.id.ui_template_view_as_prospective_ibo_details_description_txt);

        tvInterestedInApString.setText(getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.interested_in_app_string_register_email
                : R.string.interested_in_app_string_register_email_es));

        tvIboDetailsDescriptionString.setText(getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.ibo_details_description_register_email
                : R.string.ibo_details_description_register_email_es));
    }

    public final void populateCurrentlySelectedLocale() {
        // Invitation mode takes the prospect's language, so the preview and the sent email use the
        // prospect's strings; otherwise the locale reported by GetServiceUrlUtil applies.
        if (isProspectInvitationMode) {
            currentlySelectedLocale = ltdProspectInfo.getLanguage();
        } else {
            currentlySelectedLocale = GetServiceUrlUtil.getInstance(getContext()).getLocale();
        }
    }

    public final void handleIboNumberRowVisibility() {
        // Shows the IBO-number row and its separator only for the register email in a build that
        // includes IBO details in register emails. Every other case hides both, so repeated calls
        // always settle on the right state.
        if (BuildConfigFactory.getCurrentBuildConfig().shouldAddIboDetailsInRegisterEmail() &&
                templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.REGISTER_EMAIL.getValue())) {
            llIboNumberRowSeparator.setVisibility(View.VISIBLE);
            llIboNumberRow.setVisibility(View.VISIBLE);
        } else {

            llIboNumberRowSeparator.setVisibility(View.GONE);
            llIboNumberRow.setVisibility(View.GONE);
        }
    }

    public final void handleProspectUnamePasswordVisibility() {
        // Returns early, leaving the rows as laid out, unless this is a register email in a build
        // that omits prospect credentials; only that combination hides the username and password
        // rows. The same condition decides in setProsectCredentials whether the sent email carries
        // credentials.
        if (BuildConfigFactory.getCurrentBuildConfig().shouldAddProspectCredentialsInRegisterEmail()
                || !templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.REGISTER_EMAIL.getValue()))
            return;

        llprospectUsernameRowSeparator.setVisibility(View.GONE);
        llProspectUsernameRow.setVisibility(View.GONE);

        llprospectPasswordRowSeparator.setVisibility(View.GONE);
        llProspectPasswordRow.setVisibility(View.GONE);
    }

    public final void handleRetailWebsiteLinkVisibility() {
        // Hides the retail-link row when the build disables it or the template is the invitation
        // email. No branch shows it, so its visible state otherwise comes from the layout.
        if (BuildConfigFactory.getCurrentBuildConfig().isRetailWebsiteLinkDisabled() ||
                templatesViewFeilds.getIboTemplates().getValue()
                        .contentEquals(ApplicationConstants.templates.INVITATION_EMAIL.getValue())) {
            llRetailLinkRowSeparator.setVisibility(View.GONE);
            llRetailLinkRow.setVisibility(View.GONE);

        }
    }

    public final void addTextChangeListeners() {
        // Each field gets its own watcher from getTextChangedWatcher, and any edit to either field
        // marks the template as changed.
        subject.addTextChangedListener(getTextChangedWatcher());
        message.addTextChangedListener(getTextChangedWatcher());
    }

    public final TextWatcher getTextChangedWatcher() {
        // Both onTextChanged and afterTextChanged set isChangesMade, and programmatic setText on
        // these fields fires them too, which is why handleGetEmailTemplateResponse resets the flag
        // after filling the fields.
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isChangesMade = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                isChangesMade = true;
            }
        };
    }

    @Override
    public void onDestroy() {
        // Clears the attachment list on destroy, matching onCreate, so this screen's attachment
        // selection does not outlive it.
        if (templatesViewFeilds != null) {
            templatesViewFeilds.setInfoSessionResponseDataList(null);
        }
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only while there are no unsaved edits. The flag is cleared on template
        // load, on a save click and when a send finishes.
        return !isChangesMade;
    }
    /**
     * Unsaved-edit flag. The text watchers set it; it is cleared after setup, after a template
     * response, on save and at the end of a successful send, and onBackPressed reads it.
     */
    public boolean isChangesMade = false;

    /**
     * This method is to initialize all the resources
     *
     * @param view View
     */

    public void initializeUIResources(View view) {

        // All view lookups happen here, so this must run before addOnClickListner, the visibility
        // handlers and the text setters, which dereference these fields.
        prospectiveView = view.findViewById(R.id.ibo_view_as_prospect_btn);
        iBoView = view.findViewById(R.id.view_as_ibo_btn);
        saveButton = view.findViewById(R.id.saveButton);
        sendButton = view.findViewById(R.id.sendImageButton);
        iboLayout = view.findViewById(R.id.ibo_view_template);
        prospectiveLayout = view.findViewById(R.id.prospective_view_template);
        // layoutWeb and websiteLayout (below) both look up R.id.website_layout, so they refer to
        // one view; hiding it through either field hides the same section.
        layoutWeb = view.findViewById(R.id.website_layout);
        subject = view.findViewById(R.id.etSubject);
        message = view.findViewById(R.id.etMessage);
        header = view.findViewById(R.id.tvScreenTitle);
        subjectPreview = view.findViewById(R.id.subjectPreview);

        messagePreview = view.findViewById(R.id.bodyPreview);

        prospectUnamePreview = view.findViewById(R.id.unamePreview);
        passwordPreview = view.findViewById(R.id.passwordPreview);
        namePreview = view.findViewById(R.id.namePreview);
        websitePreview = view.findViewById(R.id.websitePreview);
        downloadPreview = view.findViewById(R.id.downlaodPreview);
        appDownloadLink = view.findViewById(R.id.tv_template_downloadurl_label);

        prospectUserNameTV = view.findViewById(R.id.tvUserName);
        prospectPasswordTV = view.findViewById(R.id.tvPassword);
        txtWebsite = view.findViewById(R.id.tvRetailWebsite);
        tvYourName = view.findViewById(R.id.tvYourNameValue);
        websiteLayout = view.findViewById(R.id.website_layout);

        initializeIBODetailsRows(view);

        scrollView = view.findViewById(R.id.scrollTemplates);

        initializeAttachmentsLayout(view);

        templateDownlaodURl = view.findViewById(R.id.ll_template_downloadurl);

        initializeRetailLinkRow(view);
        initializeTemplateRows(view);
        initializePhoneCredentialsBlock(view);
    }

    public final void initializePhoneCredentialsBlock(View view) {
        // The phone block holds the alternative login that uses the prospect's cell number.
        // setProspectPhone fills it in the editable view and setProspectPhoneBlock fills it in the
        // preview.
        prospectPhoneBlockOrLabel = view.findViewById(R.id.ui_template_view_as_prospect_or_label);
        prospectUserNamePhoneTV = view.findViewById(R.id.ui_template_view_as_prospect_username_phone);
        prospectPasswordPhoneTV = view.findViewById(R.id.ui_template_view_as_prospect_password_phone);
    }

    public final void initializeIBODetailsRows(View view) {
        tvIboNumberValue = view.findViewById(R.id.tvIboNumber);
        tvLoginCredentials = view.findViewById(R.id.loginCarHeading);
        llLoginCredentials = view.findViewById(R.id.ui_template_view_as_prospective_login_credentials_ll);
    }

    public final void initializeRetailLinkRow(View view) {
        llRetailLinkRowSeparator =
                view.findViewById(R.id.ui_template_view_as_ibo_ll_retail_separator);
        llRetailLinkRow = view.findViewById(R.id.ui_template_view_as_ibo_rl_retail_link_row);
    }

    public final void initializeAttachmentsLayout(View view) {
        attachmentsPreview = view.findViewById(R.id.attachmentsPreview);
        attachmentsLinkIOS = view.findViewById(R.id.attachmentsLink_ios);
        attachmentsLinkAndroid = view.findViewById(R.id.attachmentsLink_android);
        attatchmentsLayout = view.findViewById(R.id.attatchmentsLayout);
        attachmentPreview = view.findViewById(R.id.attachmentPreview);
        attatchmentsLayoutSeperator = view.findViewById(R.id.attatchmentsLayoutSeperator);
        attachmentPreviewLabel = view.findViewById(R.id.attachmentPreviewLable);
    }

    public final void initializeTemplateRows(View view) {
        llIboDetails = view.findViewById(R.id.ui_template_view_as_prospective_ibo_details_ll);
        txtIboRegisterLink = view.findViewById(R.id.ui_template_view_as_prospective_ibo_link_txt);
        txtIboNumber = view.findViewById(R.id.ui_template_view_as_prospective_ibo_details_txt);

        llprospectUsernameRowSeparator =
                view.findViewById(R.id.ui_template_view_as_ibo_ll_uname_separator);
        llProspectUsernameRow = view.findViewById(R.id.ui_template_view_as_ibo_rl_uname_row);

        llprospectPasswordRowSeparator =
                view.findViewById(R.id.ui_template_view_as_ibo_ll_pasword_separator);
        llProspectPasswordRow = view.findViewById(R.id.ui_template_view_as_ibo_rl_password_row);

        llIboNumberRowSeparator =
                view.findViewById(R.id.ui_template_view_as_ibo_ll_ibo_number_separator);
        llIboNumberRow =
                view.findViewById(R.id.ui_template_view_as_ibo_rl_ibo_number_row);
    }

    public final void setAppDownloadLink() {
        // LinkMovementMethod lets the anchor produced by Html.fromHtml respond to taps; without it
        // the link text renders but cannot be opened.
        appDownloadLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds a single HTML anchor whose target is the stored direct download link and whose
        // text is the localized label. Flag 0 in Html.fromHtml is FROM_HTML_MODE_LEGACY.
        String appDowloadDirectLink =
                AppPreference.getValue(getActivity(), "prospect_app_download_direct_link");
        String text =
                "<a href='" + appDowloadDirectLink + "'>"
                        + getString(isCurrentlySelectedLocaleEnglish()
                        ? R.string.download_dys_app
                        : R.string.download_dys_app_es) + "</a><br/>";
        appDownloadLink.setText(Html.fromHtml(text, 0));
    }

    public final void setIBORegisterLink() {
        txtIboRegisterLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Uses the same anchor pattern as setAppDownloadLink, with the build config's register URL
        // as the target and the localized register-here text.
        String linkToRegisterInTheApp = BuildConfigFactory.getCurrentBuildConfig().getRegisterAppURL();

        String text = "<a href='" + linkToRegisterInTheApp + "'>"
                + getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.app_string_register_here_link_email
                : R.string.app_string_register_here_link_email_es) + "</a><br/>";
        txtIboRegisterLink.setText(Html.fromHtml(text, 0));
    }

    /**
     * Used to initialize all the global references of service class
     */
    public final void initServices() {
        adapter = DBAdapter.getInstance(getContext());
    }

    /**
     * Editing email template preview
     */
    public final void settingForEmailMode() {
        // Fills the editable view from the fields object. Each setter writes only when its value
        // is non-empty, so otherwise the text from the layout or from loadEmailTemplate stays.
        setProspectUserNameOnUI();
        setProspectPasswordOnUI();
        setProspectPhone();
        setProspectWebsite();
        setInfoSessionAttachmentsOnUI();
        setDownloadUrlOnUI();
    }

    /**
     * Sets download url on ui.
     */
    public final void setDownloadUrlOnUI() {
        // Only ever makes the download-URL block visible, and only for invitation emails; for
        // other templates it keeps whatever visibility the layout gives it.
        if (templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.INVITATION_EMAIL.getValue())) {
            templateDownlaodURl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up attachments related information and shows send button
     */
    public final void setInfoSessionAttachmentsOnUI() {
        // In attachment mode the send button replaces save. For info-session emails the attachment
        // row also appears with a count: a list of 3 sessions shows "(3) " followed by the
        // attachments label. Outside attachment mode send and the attachment row are hidden and
        // save keeps its layout visibility.
        if (templatesViewFeilds.isAttachmentMode()) {
            saveButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
            if (templatesViewFeilds.getIboTemplates().getValue()
                    .contentEquals(ApplicationConstants.templates.INFO_SESSION_EMAIL.getValue())) {
                attatchmentsLayout.setVisibility(View.VISIBLE);
                attatchmentsLayoutSeperator.setVisibility(View.VISIBLE);
                if (null != templatesViewFeilds.getInfoSessionResponseDataList()) {
                    attachmentsPreview.setText("("
                            + templatesViewFeilds.getInfoSessionResponseDataList().size()
                            + ") " + getString(R.string.attachments_without_colon));
                }
            }
        } else {
            sendButton.setVisibility(View.GONE);
            attatchmentsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the prospect website
     */
    public final void setProspectWebsite() {
        // settingForEmailMode runs after loadEmailTemplate, so a non-empty website in the fields
        // object replaces the preference value or fallback text already placed in txtWebsite.
        if (!CommonValidationsUtils.isEmpty(templatesViewFeilds.getProspectWebSite())) {
            txtWebsite.setText(templatesViewFeilds.getProspectWebSite());
        }
    }

    /**
     * set prospect Phone Number
     */
    public final void setProspectPhone() {
        // The check goes through the fields object's record, but the value is read from
        // ltdProspectInfo; in invitation mode both are the same object, as getBundleValues sets.
        // The phone password line is written only when a password is also present.
        if (templatesViewFeilds.getLtdPAProspectInfo() != null
                && !CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getCellNo())) {
            prospectUserNamePhoneTV.setText(ltdProspectInfo.getCellNo());
            if (!CommonValidationsUtils.isEmpty(templatesViewFeilds.getProspectPassword())) {
                prospectPasswordPhoneTV.setText(templatesViewFeilds.getProspectPassword());
            }
        }
    }

    /**
     * Used to show Password
     */
    public final void setProspectPasswordOnUI() {
        if (!CommonValidationsUtils.isEmpty(templatesViewFeilds.getProspectPassword())) {
            prospectPasswordTV.setText(templatesViewFeilds.getProspectPassword());
        }
    }

    /**
     * Used to Show user Name on ui correctly
     */
    public final void setProspectUserNameOnUI() {
        if (!CommonValidationsUtils.isEmpty(templatesViewFeilds.getProspectEmail())) {
            prospectUserNameTV.setText(templatesViewFeilds.getProspectEmail());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the attachment count each time the screen returns to the foreground, because
        // the attachment list may have changed while other fragments opened from here were on top.
        if (null != templatesViewFeilds.getInfoSessionResponseDataList()) {
            attachmentsPreview.setText("(" + templatesViewFeilds.getInfoSessionResponseDataList().size() + ") "
                    + getString(R.string.attachments_without_colon));
        }
    }

    /**
     * Used to load the template from the network or from the template fields.
     */
    public final void loadEmailTemplate() {
        // Resolves the server-side type string first; it is null for any template
        // getTypeOfEmailTemplate does not map.
        String typeOfTemplate = getTypeOfEmailTemplate();

        header.setText(com.rensatia.adv.util.validation.CommonValidationsUtils.trimString(
                templatesViewFeilds.getIboTemplates().getValue(), 13, false));
        String attachmentLabel = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.attachments_
                : R.string.attachments__es);
        attachmentPreviewLabel.setText(attachmentLabel);
        // isReload selects the source. True requests page "1" of the template for the stored
        // username (request 149, handled by handleGetEmailTemplateResponse); false reuses the
        // subject and message already held in the fields object. Without a connection a dialog is
        // shown and the fields keep their layout text.
        if (templatesViewFeilds.isReload()) {
            if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
                getEmailTemplateFromNetwork(AppPreference.getValue(_getActivity(),
                                "username"),
                        typeOfTemplate,
                        "1");

                // The progress dialog starts right after the request is queued. It is stopped by
                // the response handler, by onFailure or by onPause.
                startProgressDialog(com.rensatia.adv.util.constants.ApplicationConstants.DialogMessages
                        .RETRIEVING_TEMPLATE
                        .getValue());

            } else {
                DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string
                        .network_is_not_availabe));
            }
        } else {
            subject.setText(templatesViewFeilds.getSubject());
            message.setText(templatesViewFeilds.getMessage());
        }
        // set IBO NAME in preivew
        String iboFullName =
                AppPreference.getValue(_getActivity(), "full_name");
        // generateFullName falls back to the first and last name when the stored full name is
        // empty.
        iboFullName = generateFullName(iboFullName);
        tvYourName.setText(iboFullName);

        String iboNumber = AppPreference.getValue(_getActivity(), "username");
        // Fills the IBO number under the same condition that makes its row visible in
        // handleIboNumberRowVisibility.
        if (BuildConfigFactory.getCurrentBuildConfig().shouldAddIboDetailsInRegisterEmail() && templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.REGISTER_EMAIL.getValue())) {
            tvIboNumberValue.setText(iboNumber);
        }

        // set website on preview
        String retailWebsiteLink =
                AppPreference.getValue(_getActivity(), "website");
        // Uses the template_email_link string as a fallback when no retail website is stored.
        if (!CommonValidationsUtils.isEmpty(retailWebsiteLink)) {
            txtWebsite.setText(retailWebsiteLink);
        } else {
            txtWebsite.setText(getString(R.string.template_email_link));
        }

    }

    /**
     * Get the type of template according to the template selected.
     *
     * @return the template type, or null for an unknown template
     */
    public final String getTypeOfEmailTemplate() {
        // Maps the template enum to the type string used by the server calls and the analytics
        // switch: INVITATION_EMAIL gives "invitation", DISCOVER_EMAIL gives "discover",
        // INFO_SESSION_EMAIL gives "info_session" and REGISTER_EMAIL gives "register". The
        // comparison uses the enum's getValue text; anything else yields null, which saveTemplate
        // treats as missing content.
        return templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.INVITATION_EMAIL.getValue())
                ? "invitation"
                : templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.DISCOVER_EMAIL.getValue())
                ? "discover"
                : templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.INFO_SESSION_EMAIL.getValue())
                ? "info_session"
                : templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.REGISTER_EMAIL.getValue())
                ? "register"
                : null;
    }

    /**
     * This method is to send an email through intent
     *
     * @param email             email
     * @param password          password
     * @param retailWebsiteLink website link
     */
    public final void sendEmail(String email, String password, String retailWebsiteLink) {
        // Each label is resolved once, up front, in the selected language and passed down to the
        // builder helpers, which only append text.
        String hi = getString(isCurrentlySelectedLocaleEnglish() ? R.string.hi : R.string.hi_es);
        String username = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.username
                : R.string.username_es);
        String password_app_string = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.password_
                : R.string.password__es);
        String viewOnMap = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.view_on_map
                : R.string.view_on_map_es);
        String join = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.info_session_join_via_zoom
                : R.string.join_via_zoom_es);
        String downloadAppLabel = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.download_dys_app
                : R.string.download_dys_app_es);
        String attachments = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.attachments_
                : R.string.attachments__es);
        String attachementsText = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.attachments_info_session_text
                : R.string.attachments_info_session_text_es);
        String loginCarHeading = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.login_credentials
                : R.string.login_credentials_es);
        String loginCarWebsite = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.website
                : R.string.website_es);
        String regards = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.regards
                : R.string.regards_es);

        String interestInApp = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.interested_in_app_string_register_email
                : R.string.interested_in_app_string_register_email_es);

        String iboDetailsDescription = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.ibo_details_description_register_email
                : R.string.ibo_details_description_register_email_es);

        String iboDetails = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.ibo_details_label_register_email
                : R.string.ibo_details_label_register_email_es);

        // emailContent collects raw HTML text, converted once in getEmailSendIntent. Every helper
        // returns or appends to this same builder instance, so the differently named locals below
        // all refer to one object.
        SpannableStringBuilder emailContent = new SpannableStringBuilder();
        String appDownloadUrl = AppPreference.getValue(getActivity(),
                "prospect_app_download_direct_link");
        // The greeting and the edited message come first. setHiLabel dereferences the fields
        // object's prospect record, so a prospect is required from this point on.
        setHiLabel(hi, emailContent);

        SpannableStringBuilder spannableStringBuilderWithDownloadLink =
                setAppDownloadUrl(downloadAppLabel, appDownloadUrl, emailContent);

        // Cleared before each build so session ids from an earlier send are not reported again;
        // setInfoSessionsData sets it only for info-session emails that have attachments.
        ids = null;
        setInfoSessionsData(viewOnMap, join, attachments, attachementsText, spannableStringBuilderWithDownloadLink);

        // With the invite-to-register text change enabled, register emails skip both credential
        // blocks, since setHiLabel writes the register text and link in that configuration. In
        // every other case the two helpers apply their own build-config checks.
        if (BuildConfigFactory.getCurrentBuildConfig().getIsInviteToRegisterTextChanged()){
            if (!templatesViewFeilds.getIboTemplates().equals(ApplicationConstants.templates.REGISTER_EMAIL)) {
                setProsectCredentials(email, password, username, password_app_string, loginCarHeading,
                        spannableStringBuilderWithDownloadLink);

                setIBOCredentials(interestInApp, iboDetailsDescription, iboDetails,
                        spannableStringBuilderWithDownloadLink);
            }
        }
        else {
            setProsectCredentials(email, password, username, password_app_string, loginCarHeading,
                    spannableStringBuilderWithDownloadLink);

            setIBOCredentials(interestInApp, iboDetailsDescription, iboDetails,
                    spannableStringBuilderWithDownloadLink);
        }

        // Closing order: regards, then the sender's name, then the italic footer, then the retail
        // website line, which therefore lands after the footer.
        SpannableStringBuilder spannableStringBuilderWithRegardsLabel =
                appendRegardsLabel(regards, spannableStringBuilderWithDownloadLink);

        SpannableStringBuilder emailContentWithFirstNameLastName =
                setFirstNameLastName(spannableStringBuilderWithRegardsLabel);

        generateEmailFooter(emailContentWithFirstNameLastName);
        setRetailWebsite(retailWebsiteLink, loginCarWebsite, emailContentWithFirstNameLastName);
        startEmailClient(emailContentWithFirstNameLastName);
        // The attachment list is cleared once the email app has been launched. ids still holds the
        // session ids for the notification that follows the activity result.
        templatesViewFeilds.setInfoSessionResponseDataList(null);
    }

    public final SpannableStringBuilder appendRegardsLabel(String regards, SpannableStringBuilder
            spannableStringBuilderWithInfoSessionData) {
        // Puts two HTML line breaks before any text. setAppDownloadUrl also uses it for the
        // download line, so it is not limited to the regards label.
        spannableStringBuilderWithInfoSessionData.append("<br/>" + "<br/>");
        spannableStringBuilderWithInfoSessionData.append(regards);
        return spannableStringBuilderWithInfoSessionData;
    }

    public final void startEmailClient(SpannableStringBuilder emailContentWithFirstNameLastName) {
        // getEmailClient may pin the intent to one app before launch. 1989 is the request code
        // that onActivityResult matches to log the invitation time.
        final Intent emailIntent = getEmailSendIntent(emailContentWithFirstNameLastName);
        getEmailClient(emailIntent);
        // the result is used to log the invitation time on the server
        this._getActivity().startActivityForResult(emailIntent, 1989);
    }

    public final SpannableStringBuilder setFirstNameLastName(SpannableStringBuilder
            spannableStringBuilderWithIBOCredentials) {
        // generateFullName(null) reads the stored full name itself and falls back to the first and
        // last name.
        spannableStringBuilderWithIBOCredentials.append("<br/>" + generateFullName(null));
        return spannableStringBuilderWithIBOCredentials;
    }

    /**
     * Appends the italic footer: a business-opportunity line with the sender's name, the opt-out
     * link, the sender's name with a mailto link, the ibo line with privacy text and the
     * privacy-policy link, then closes the italics. For register emails with the changed invite
     * text, the ibo line uses one non-localized string.
     */
    public final void generateEmailFooter(SpannableStringBuilder spannableStringBuilderWithRegardsLabel) {
        String businessOpportunity = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.business_opportunity
                : R.string.business_opportunity_es);
        String emailSentBy = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.email_sent_by
                : R.string.email_sent_by_es);
        String anyQuestions = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.any_questions
                : R.string.any_questions_es);
        String clickHere = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.click_here
                : R.string.click_here_es);

        String ibo = templatesViewFeilds.getIboTemplates().equals(ApplicationConstants.templates.REGISTER_EMAIL)
                && BuildConfigFactory.getCurrentBuildConfig().getIsInviteToRegisterTextChanged()
                ? getString(R.string.v100k_technologies_2020)
                : getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.v100k_technologies
                : R.string.v100k_technologies_es);
        String viewPolicy =
                getString(isCurrentlySelectedLocaleEnglish()
                        ? R.string.view_our_policy
                        : R.string.view_our_policy_es) + ": ";
        String fullName = AppPreference.getValue(_getActivity(), "full_name");
        String senderEmailId = AppPreference.getValue(_getActivity(), "IBOprimaryEmail");
        String rightPrivacy = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.right_to_privacy
                : R.string.right_to_privacy_es);
        fullName = generateFullName(fullName);
        spannableStringBuilderWithRegardsLabel.append("<br/>" + "<br/>" + "<i>" + businessOpportunity);
        spannableStringBuilderWithRegardsLabel.append(" " + fullName + ".");
        spannableStringBuilderWithRegardsLabel.append(anyQuestions);
        // Each link repeats its URL as the anchor text, so the address still appears after
        // getEmailSendIntent reduces the HTML to plain text.
        spannableStringBuilderWithRegardsLabel.append(" " + clickHere + " <a href='"
                + BuildConfigFactory.getCurrentBuildConfig().getOptOutShortUrl() + "'>"
                + BuildConfigFactory.getCurrentBuildConfig().getOptOutShortUrl() + "</a>");
        spannableStringBuilderWithRegardsLabel.append("<br/>" + "<br/>" + emailSentBy + " ");
        spannableStringBuilderWithRegardsLabel.append(fullName);
        spannableStringBuilderWithRegardsLabel.append(" / ");
        spannableStringBuilderWithRegardsLabel.append("<a href='mailto:" + senderEmailId + "'>" +
                senderEmailId + "</a>");
        spannableStringBuilderWithRegardsLabel.append("<br/>" + "<br/>" + ibo + rightPrivacy);
        spannableStringBuilderWithRegardsLabel.append(" " + viewPolicy + " <a href='"
                + BuildConfigFactory.getCurrentBuildConfig().getPrivacyPolicyShortUrl() + "'>"
                + BuildConfigFactory.getCurrentBuildConfig().getPrivacyPolicyShortUrl() + "</a>.");

        spannableStringBuilderWithRegardsLabel.append("</i>");
        spannableStringBuilderWithRegardsLabel.append("<br/>");

    }

    public final Intent getEmailSendIntent(SpannableStringBuilder spannableStringBuilderWithRegardsLabel) {
        // The body passes through Html.fromHtml and then String.valueOf, so the extra carries
        // plain text: line breaks survive as newline characters, styling is dropped and links keep
        // only their anchor text. The single recipient is the prospect record's email, so
        // ltdProspectInfo must be non-null.
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{ltdProspectInfo.getEmail()});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject.getText().toString());
        emailIntent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(spannableStringBuilderWithRegardsLabel.toString(), 0)));
        return emailIntent;
    }

    public final void setRetailWebsite(String retailWebsiteLink, String loginCarWebsite, SpannableStringBuilder
            spannableStringBuilderWithRegardsLabel) {
        // Appends the website line only when all of these hold: a non-empty link, not an
        // invitation email, not disabled in the build, not a register email, and the
        // invite-to-register text change turned off. Because of the last check, no template gets
        // the line in builds where that change is on.
        if (!CommonValidationsUtils.isEmpty(retailWebsiteLink)
                && !templatesViewFeilds.getIboTemplates().getValue().contentEquals(ApplicationConstants.templates
                .INVITATION_EMAIL.getValue())
                && !BuildConfigFactory.getCurrentBuildConfig().isRetailWebsiteLinkDisabled()
                && !templatesViewFeilds.getIboTemplates().equals(ApplicationConstants.templates.REGISTER_EMAIL)
                && !BuildConfigFactory.getCurrentBuildConfig().getIsInviteToRegisterTextChanged()) {
            spannableStringBuilderWithRegardsLabel.append(loginCarWebsite + "<a href='" + retailWebsiteLink + "'>"
                    + retailWebsiteLink
                    + "</a><br/>");
        }
    }

    /**
     * Method searches for the GMail(Google Mail)
     * application in the Handled Intent.
     */
    public final void getEmailClient(Intent emailIntent) {
        // Scans every activity that can handle the intent and keeps the last one whose package
        // name ends in ".gm" or whose class name, lowercased, contains "gmail". With no match the
        // intent stays implicit and normal resolution applies.
        ResolveInfo best = null;

        final PackageManager pm = this._getActivity().getPackageManager();
        final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
        for (final ResolveInfo info : matches) {
            if (info.activityInfo.packageName.endsWith(".gm")
                    || info.activityInfo.name.toLowerCase().contains("gmail")) {
                best = info;
            }
        }

        if (best != null) {
            emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        }
    }

    public final String generateFullName(String fullName) {
        // A null argument reads full_name from the preferences. If that is empty, the result is
        // first_name + ' ' + last_name, so "Ana" and "Ruiz" give "Ana Ruiz"; the char joins as
        // text because the left operand is already a String.
        fullName = fullName != null ? fullName : AppPreference.getValue(_getActivity(),
                "full_name");
        boolean isFullNameEmpty = CommonValidationsUtils.isEmpty(fullName);
        fullName = isFullNameEmpty ? AppPreference.getValue(_getActivity(),
                "first_name") + ' ' + AppPreference.getValue(_getActivity(),
                "last_name") : fullName;
        return fullName;
    }

    public final void setIBOCredentials(String interestInApp, String iboDetailsDescription, String iboDetails, SpannableStringBuilder spannableStringBuilderWithIBOCredentials) {
        // Adds the register prompt, the short register link, the IBO details description and the
        // label followed by the stored username. This happens only for register emails in builds
        // that include IBO details, the same condition that shows the preview's IBO details block.
        if (BuildConfigFactory.getCurrentBuildConfig().shouldAddIboDetailsInRegisterEmail()
                && templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.REGISTER_EMAIL.getValue())) {

            spannableStringBuilderWithIBOCredentials.append("<br/>" + "<br/>" + interestInApp + "<br/>\n");
            spannableStringBuilderWithIBOCredentials.append("<br/><a href='" + BuildConfigFactory.getCurrentBuildConfig().getRegisterAppShortUrl() + "'>" +
                    BuildConfigFactory.getCurrentBuildConfig().getRegisterAppShortUrl() + "</a><br/>" + "<br/>");
            spannableStringBuilderWithIBOCredentials.append(iboDetailsDescription + "<br/>");
            String iboNumber = AppPreference.getValue(_getActivity(), "username");
            spannableStringBuilderWithIBOCredentials.append(iboDetails + iboNumber + "<br/>");
        }
    }

    public final void setProsectCredentials(String email, String password, String username, String password_app_string, String loginCarHeading, SpannableStringBuilder spannableStringBuilderWithInfoSessionData) {
        // Writes the credentials block unless this is a register email in a build that omits
        // prospect credentials, matching handleProspectUnamePasswordVisibility. The heading and
        // the break between lines are always written; the username line needs a non-empty email
        // and the password line a non-empty password. When the prospect has a cell number, a
        // second block repeats the password with the phone as the username.
        if (BuildConfigFactory.getCurrentBuildConfig().shouldAddProspectCredentialsInRegisterEmail()
                || !templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.REGISTER_EMAIL.getValue())) {
            spannableStringBuilderWithInfoSessionData.append("<br/>" + "<br/>" + "<b>" +
                    loginCarHeading + "</b>" + "<br/>\n");
            if (!CommonValidationsUtils.isEmpty(email)) {
                spannableStringBuilderWithInfoSessionData.append(username + ": <a href='mailto:" + email + "'>" +
                        email + "</a>");
            }
            spannableStringBuilderWithInfoSessionData.append("<br/>");
            if (!CommonValidationsUtils.isEmpty(password)) {
                spannableStringBuilderWithInfoSessionData.append(password_app_string + ": " +
                        password);
            }

            if (ltdProspectInfo != null && !CommonValidationsUtils.isEmpty(ltdProspectInfo.getCellNo())) {
                spannableStringBuilderWithInfoSessionData.append("<br/>" + "<br/>" + getString(R.string.lable_or_phone_credentials) + "<br/>" + "<br/>");
                spannableStringBuilderWithInfoSessionData.append(username + ": "
                        + ltdProspectInfo.getCellNo());
                spannableStringBuilderWithInfoSessionData.append("<br/>");
                if (!CommonValidationsUtils.isEmpty(password)) {
                    spannableStringBuilderWithInfoSessionData.append(password_app_string + ": " +
                            password);
                }
            }
        }
    }

    public final void setInfoSessionsData(String view, String join, String attachments, String attachementsText, SpannableStringBuilder spannableStringBuilderWithDownloadLink) {
        if (templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.INFO_SESSION_EMAIL.getValue())
                && templatesViewFeilds.getInfoSessionResponseDataList() != null
                && !templatesViewFeilds.getInfoSessionResponseDataList().isEmpty()) {
            // Only info-session emails with a non-empty attachment list get this section. The long
            // URL is the build's info-session base followed by each nid and a slash. For nids 12
            // and 34 it is base + "12/34/", the substring drops the final slash to give base +
            // "12/34", and ids becomes "12,34,", whose trailing comma
            // notifyInfoSessionInvitationOnServer strips. SMNetworkUtility.getShortUrl shortens
            // the combined URL.
            spannableStringBuilderWithDownloadLink.append("<br/>" + "<br/>");
            StringBuilder sb = new StringBuilder();
            sb.append(BuildConfigFactory.getCurrentBuildConfig().getInfoSessionUrl());
            ids = "";
            for (int i = 0; i < templatesViewFeilds.getInfoSessionResponseDataList().size(); i++) {
                sb.append(templatesViewFeilds.getInfoSessionResponseDataList().get(i).getNid());
                sb.append("/");
                ids = ids + templatesViewFeilds.getInfoSessionResponseDataList().get(i).getNid() + ",";
            }
            String shorturl =
                    SMNetworkUtility.getShortUrl(getActivity(), sb.toString().substring(0, sb.toString().length() -
                            1));
            spannableStringBuilderWithDownloadLink.append("<b>" + attachments + "</b>");
            int spanStart = spannableStringBuilderWithDownloadLink.length();
            spannableStringBuilderWithDownloadLink
                    .append("<br/>" + attachementsText + " <a href='" + shorturl + "'>" + shorturl
                            + "</a>" +
                            "<br/><br/>");
            int spanEnd = spannableStringBuilderWithDownloadLink.length();
            spannableStringBuilderWithDownloadLink.setSpan(new URLSpan(shorturl), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Numbers each session from 1, as "1. " followed by its name. When the build enables
            // map and join links, the map address, with spaces encoded as %20, is shortened and
            // linked. The join link is added only for a non-empty http or https URL and is
            // shortened the same way.
            for (int i = 0; i < templatesViewFeilds.getInfoSessionResponseDataList().size(); i++) {
                spannableStringBuilderWithDownloadLink.append((i + 1) + ". ");
                spannableStringBuilderWithDownloadLink.append(templatesViewFeilds
                        .getInfoSessionResponseDataList().get(i)
                        .getName() + "<br/>");
                if (BuildConfigFactory.getCurrentBuildConfig().isViewOnMapAndJoinViaZoomEnabled()) {
                    String atatchmentMapUrl = SMNetworkUtility.getShortUrl(getActivity(), templatesViewFeilds
                            .getInfoSessionResponseDataList()
                            .get(i).getMaps().replace(" ", "%20"));

                    spannableStringBuilderWithDownloadLink.append("<br/>").append(view).append(": <a href=").
                            append(atatchmentMapUrl).
                            append(">").
                            append(atatchmentMapUrl).append(" </a><br/>");
                    String atatchmentJoinUrl = templatesViewFeilds
                            .getInfoSessionResponseDataList().get(i)
                            .getStreamCommunicationUrl();
                    if (!atatchmentJoinUrl.isEmpty() && URLUtil.isNetworkUrl(atatchmentJoinUrl)) {
                        atatchmentJoinUrl = SMNetworkUtility.getShortUrl(getActivity(), templatesViewFeilds
                                .getInfoSessionResponseDataList()
                                .get(i).getStreamCommunicationUrl().replace(" ", "%20"));
                        spannableStringBuilderWithDownloadLink.append("<br/>").append(join).append(": <a href=").
                        append(atatchmentJoinUrl).
                        append(">").
                        append(atatchmentJoinUrl).
                        append(" </a><br/><br/>");

                    }
                }
            }
        }
    }

    public final SpannableStringBuilder setAppDownloadUrl(String label, String appDownloadUrl,
                                                     SpannableStringBuilder spannableStringBuilderWithHiLabel) {
        // Only invitation emails get the download line. It goes through appendRegardsLabel, so
        // four line breaks precede "label: link", two from that helper and two from the text
        // passed in.
        if (templatesViewFeilds.getIboTemplates().getValue().contentEquals(ApplicationConstants.templates.
                INVITATION_EMAIL.getValue())) {
            spannableStringBuilderWithHiLabel = appendRegardsLabel("<br/>" + "<br/>" + label + ": <a href='"
                    + appDownloadUrl + "'>" + appDownloadUrl + "</a><br/>", spannableStringBuilderWithHiLabel);

        }
        return spannableStringBuilderWithHiLabel;
    }

    public final void setHiLabel(String hi, SpannableStringBuilder spannableStringBuilderWithHiLabel) {
        // The secondary first name is used only when non-empty and only after a non-empty first
        // name, joined with " & ": "Ana" and "Luis" give the hi text followed by "Ana & Luis". For
        // register emails with the changed invite text, the edited message is followed by the
        // register message, the register link and a closing question line; otherwise only the
        // message follows.
        String secondaryFirstName = null;
        if (!CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getSecondaryFirstName())) {
            secondaryFirstName = templatesViewFeilds.getLtdPAProspectInfo().getSecondaryFirstName();
        }
        if (templatesViewFeilds.getIboTemplates().equals(ApplicationConstants.templates.REGISTER_EMAIL)
                && BuildConfigFactory.getCurrentBuildConfig().getIsInviteToRegisterTextChanged()) {

            spannableStringBuilderWithHiLabel.append(hi + " " + (!CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getFirstName())
                    ? templatesViewFeilds.getLtdPAProspectInfo().getFirstName()
                    + (!CommonValidationsUtils.isEmpty(secondaryFirstName) ? " & " + secondaryFirstName : "")
                    : ""));
            spannableStringBuilderWithHiLabel.append("<br/>" + "<br/>" + message.getText().toString());
            spannableStringBuilderWithHiLabel.append(" " + getString(R.string.register_to_amway_message));
            spannableStringBuilderWithHiLabel.append("<br/>" + "<br/>" + getString(R.string
                            .link_to_amway_registeraion_string)+ " : " +
                            "<a href='" + BuildConfigFactory.getCurrentBuildConfig().getRegisterLinkUrl() +
                    "'>" + BuildConfigFactory.getCurrentBuildConfig().getRegisterLinkUrl() +
                    "</a><br/>");
            spannableStringBuilderWithHiLabel.append("<br/>" + "<br/>" + getString(R.string.may_ask_question));
        } else {
            spannableStringBuilderWithHiLabel.append(hi + " " + (!CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getFirstName())
                    ? templatesViewFeilds.getLtdPAProspectInfo().getFirstName()
                    + (!CommonValidationsUtils.isEmpty(secondaryFirstName) ? " & " + secondaryFirstName : "")
                    : ""));
            spannableStringBuilderWithHiLabel.append("<br/>" + "<br/>" + message.getText().toString());
        }
    }

    /**
     * Compares the locale, ignoring case, with the first entry of language_locale_array; any other
     * value selects the _es resources. currentlySelectedLocale must already be set.
     */
    public final boolean isCurrentlySelectedLocaleEnglish() {
        String[] supportedLanguages = getContext().getResources().getStringArray(R.array.language_locale_array);
        return currentlySelectedLocale.equalsIgnoreCase(supportedLanguages[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches the email app's return by request code alone and does not check resultCode. The
        // current epoch milliseconds, as a string, are posted with request 108, and a successful
        // response reaches handleSetInvitationDetailsCallResponse.
        if (requestCode == 1989) {
            startProgressDialog(com.rensatia.adv.util.constants.ApplicationConstants.DialogMessages
                    .LOGGING_INVITATION_TIME
                    .getValue());
            String invitationTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
            updateLastRegisterInvitationTimeOnServer(templatesViewFeilds.getProspectId(),
                    invitationTime, getTypeOfEmailTemplate());
        }
    }

    /**
     * This method is to load the required data for preview..
     */

    public final void loadPreview(String email, String password, String retailLink) {
        // Builds the prospect-facing preview from the current edits and prospect values. Labels
        // are localized once here and passed to the setters.
        String username = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.username
                : R.string.username_es);
        String password_app_string = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.password_
                : R.string.password__es);
        String businessOpportunity = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.business_opportunity
                : R.string.business_opportunity_es);
        String anyQuestions = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.any_questions
                : R.string.any_questions_es);
        String clickHere = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.click_here
                : R.string.click_here_es);
        String usernameSample = getString(R.string.username_sample);
        String phoneNumSample = getString(R.string.phone_num_sample);
        String regards = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.regards
                : R.string.regards_es);
        String viewOnMap = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.view_on_map
                : R.string.view_on_map_es);
        String join = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.info_session_join_via_zoom
                : R.string.join_via_zoom_es);
        String iboNum = getString(isCurrentlySelectedLocaleEnglish() ?
                R.string.ibo_details_label_register_email :
                R.string.ibo_details_label_register_email_es);

        setSubject();

        setMessageBody();

        setProspectUsername(email, username, usernameSample);

        setProspectPhoneBlock(email, username, password, password_app_string, phoneNumSample);

        setProspectPassword(password, password_app_string);

        handleLoginCredentialsVisibility();

        setIBONumber(iboNum);

        handleIBODetailsVisibility();

        // The footer starts as a line break plus regards. prepareFooterForIBO opens the italic
        // section and appendPrivacyPolicyFooter closes it and renders the builder into
        // namePreview, so both must run in this order on this one builder.
        SpannableStringBuilder spannablePrivacyPolicyBuilder = new SpannableStringBuilder();

        spannablePrivacyPolicyBuilder.append("<br/>");
        spannablePrivacyPolicyBuilder.append(regards);
        SpannableStringBuilder spannablePrivacyPolicyBuilderWithBusinessOppbt =
                prepareFooterForIBO(businessOpportunity, anyQuestions, clickHere, spannablePrivacyPolicyBuilder);

        appendPrivacyPolicyFooter(spannablePrivacyPolicyBuilderWithBusinessOppbt);
        // setRetailWebsite writes the link text that setWebsiteLink then underlines, so it must
        // run first.
        setRetailWebsite(retailLink);
        setInfoSessionsPreview(viewOnMap, join);
        setWebsiteLink();
        setDownloadLink();
    }

    public final void setProspectPhoneBlock(String email, String username, String password, String password_app_string, String phoneNumSample) {
        // Handles three cases. A prospect cell number is shown as the phone username. With no
        // email, the sample phone number is shown as a placeholder. An email without a cell number
        // hides the "or" label and both phone lines. The password line is written afterwards in
        // every case and shows "****" when empty, even when that line is hidden.
        if (templatesViewFeilds.getLtdPAProspectInfo() != null && !CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getCellNo())) {
            prospectUserNamePhoneTV.setText(username + ": "
                    + ltdProspectInfo.getCellNo());
        } else if (CommonValidationsUtils.isEmpty(email)) {
            prospectUserNamePhoneTV.setText(username + ": "
                    + phoneNumSample);
        } else {
            prospectPhoneBlockOrLabel.setVisibility(View.GONE);
            prospectUserNamePhoneTV.setVisibility(View.GONE);
            prospectPasswordPhoneTV.setVisibility(View.GONE);
        }
        if (!CommonValidationsUtils.isEmpty(password)) {
            prospectPasswordPhoneTV.setText(password_app_string
                    + ": " + password);
        } else {
            prospectPasswordPhoneTV.setText(password_app_string
                    + ": ****");
        }
    }

    public final SpannableStringBuilder appendPrivacyPolicyFooter(SpannableStringBuilder
                                                                     spannablePrivacyPolicyBuilderWithBusinessOppbt) {
        // Appends the sender's name and mailto link, then the ibo line with privacy text and a
        // link to the prospect privacy policy, and closes the italics that prepareFooterForIBO
        // opened. The whole builder, regards included, is rendered into namePreview with clickable
        // links.
        String senderEmailId = AppPreference.getValue(_getActivity(), "IBOprimaryEmail");
        String fullName = generateFullName(null);
        String emailSentBy = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.email_sent_by
                : R.string.email_sent_by_es) + " ";
        String ibo = templatesViewFeilds.getIboTemplates().equals(ApplicationConstants.templates.REGISTER_EMAIL)
                && BuildConfigFactory.getCurrentBuildConfig().getIsInviteToRegisterTextChanged()
                ? getString(R.string.v100k_technologies_2020)
                : getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.v100k_technologies
                : R.string.v100k_technologies_es);
        String rightPrivacy = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.right_to_privacy
                : R.string.right_to_privacy_es);
        String viewPolicy = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.view_our_policy
                : R.string.view_our_policy_es) + ".";

        spannablePrivacyPolicyBuilderWithBusinessOppbt.append("<br/>" + "<br/>" + emailSentBy);
        spannablePrivacyPolicyBuilderWithBusinessOppbt.append(fullName);
        spannablePrivacyPolicyBuilderWithBusinessOppbt.append(" / ");
        spannablePrivacyPolicyBuilderWithBusinessOppbt.append("<a href='mailto:" + senderEmailId + "'>"
                + senderEmailId + "</a>");
        spannablePrivacyPolicyBuilderWithBusinessOppbt.append("<br/>" + "<br/>" + ibo
                + rightPrivacy);
        spannablePrivacyPolicyBuilderWithBusinessOppbt.append(" <a href='" +
                BuildConfigFactory.getCurrentBuildConfig().getPrivacyPolicyForProspect() + "'> " +
                viewPolicy + "</a>");
        spannablePrivacyPolicyBuilderWithBusinessOppbt.append("</i>");
        namePreview.setMovementMethod(LinkMovementMethod.getInstance());
        namePreview.setText(Html.fromHtml(spannablePrivacyPolicyBuilderWithBusinessOppbt.toString(), 0));
        return spannablePrivacyPolicyBuilderWithBusinessOppbt;
    }

    public final SpannableStringBuilder prepareFooterForIBO(String ibo, String anyQuestions, String clickHere,
                                                       SpannableStringBuilder spannablePrivacyPolicyBuilder) {
        // In loadPreview the first parameter receives the business-opportunity text. The method
        // appends the sender's name under the regards, opens the italic section and links the
        // opt-out URL. Unlike in the sent email, the anchor text here is the "click here" label
        // rather than the URL.
        String fullName = generateFullName(null);
        spannablePrivacyPolicyBuilder.append("<br/>" + fullName);
        spannablePrivacyPolicyBuilder.append("<br/>" + "<br/>" + "<i>" + ibo);
        spannablePrivacyPolicyBuilder.append(" " + fullName + ".");
        spannablePrivacyPolicyBuilder.append(anyQuestions);
        spannablePrivacyPolicyBuilder.append(" <a href='" +
                BuildConfigFactory.getCurrentBuildConfig().getOptOutUrl() + "'> " + clickHere +
                "</a>");
        return spannablePrivacyPolicyBuilder;
    }

    public final void setSubject() {
        // Also sets the login-credentials heading in the selected language. An empty subject
        // leaves the preview's earlier or layout text in place.
        tvLoginCredentials.setText(getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.login_credentials
                : R.string.login_credentials_es));
        if (!CommonValidationsUtils.isEmpty(subject.getText().toString())) {
            subjectPreview.setText(subject.getText().toString());
        }
    }

    public final void setWebsiteLink() {
        // Underlines the whole current text of websitePreview; the span runs from 0 to the text
        // length. For register emails with the changed invite text, the website section is hidden
        // entirely.
        SpannableStringBuilder websiteContent =
                new SpannableStringBuilder(websitePreview.getText().toString());
        websiteContent.setSpan(new UnderlineSpan(), 0, websitePreview.getText()
                .toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        websitePreview.setText(websiteContent);

        if (templatesViewFeilds.getIboTemplates().equals(ApplicationConstants.templates.REGISTER_EMAIL)
                && BuildConfigFactory.getCurrentBuildConfig().getIsInviteToRegisterTextChanged()) {
            websiteLayout.setVisibility(View.GONE);
        }
    }

    public final void setDownloadLink() {
        // Underlines the entire existing text of the download preview, from 0 to its length.
        SpannableStringBuilder linkContent = new SpannableStringBuilder(downloadPreview.getText()
                .toString());
        linkContent.setSpan(new UnderlineSpan(), 0, downloadPreview.getText().toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        downloadPreview.setText(linkContent);
    }

    public final void setInfoSessionsPreview(String view, String join) {
        // The attachment preview is shown only with a prospect record and a non-empty attachment
        // list. Old rows are removed first so repeated previews do not stack duplicates.
        // attachmentsLinkLabel is the attachments text without its last character, so a
        // 10-character string becomes 9.
        if (templatesViewFeilds.getLtdPAProspectInfo() != null && templatesViewFeilds.getInfoSessionResponseDataList() != null
                && !templatesViewFeilds.getInfoSessionResponseDataList().isEmpty()) {
            attachmentPreview.setVisibility(View.VISIBLE);
            String attachmentsText = getString(isCurrentlySelectedLocaleEnglish()
                    ? R.string.attachments_info_session_text
                    : R.string.attachments_info_session_text_es);
            String attachmentsLinkLabel = attachmentsText.substring(0, attachmentsText.length() - 1);
            if (null != attachmentsLinkAndroid && attachmentsLinkAndroid.getChildCount()>0) {
                attachmentsLinkAndroid.removeAllViews();
            }
            // Inflates one row per session with a serial number ("1.", "2.") and a name. When the
            // build enables them, a map link and a join link follow, and the join link appears
            // only for a non-empty http or https URL. Spaces in both URLs become %20 before they
            // are used as href.
            for (int i = 0; i < templatesViewFeilds.getInfoSessionResponseDataList().size(); i++) {
                View row = _getActivity().getLayoutInflater().inflate(
                        R.layout.ui_list_of_info_session_attach, attachmentsLinkAndroid, false);
                TextView infoSessionSerialNumberTv = row.findViewById(R.id.textView1);
                TextView infoSessionTextViewTv = row.findViewById(R.id.textView2);
                TextView infoSessionMapDetailsTv = row.findViewById(R.id.tv_map_listOfInfoSessionAttach);
                TextView infoSessionJoinTv = row.findViewById(R.id.tv_zoom_listOfInfoSessionAttach);
                infoSessionSerialNumberTv.setText((i + 1) + ".");
                infoSessionTextViewTv.setText(templatesViewFeilds.getInfoSessionResponseDataList().get(i)
                        .getName());
                String atatchmentMapUrl = templatesViewFeilds
                        .getInfoSessionResponseDataList().get(i).getMaps().replace(" ", "%20");
                String atatchmentJoinUrl = templatesViewFeilds
                        .getInfoSessionResponseDataList().get(i).getStreamCommunicationUrl()
                        .replace(" ", "%20");
                if (!BuildConfigFactory.getCurrentBuildConfig().isViewOnMapAndJoinViaZoomEnabled()) {
                    infoSessionJoinTv.setVisibility(View.GONE);
                    infoSessionMapDetailsTv.setVisibility(View.GONE);
                } else {
                    infoSessionMapDetailsTv.setMovementMethod(LinkMovementMethod.getInstance());
                    infoSessionMapDetailsTv.setText(Html.fromHtml("<a href=" + atatchmentMapUrl
                            + ">" + view + "</a>"));
                    if (!atatchmentJoinUrl.isEmpty() && URLUtil.isNetworkUrl(atatchmentJoinUrl)) {
                        infoSessionJoinTv.setMovementMethod(LinkMovementMethod.getInstance());
                        infoSessionJoinTv.setText(Html.fromHtml("<a href=" + atatchmentJoinUrl + ">"
                                + join + "</a>", 0));
                    } else {
                        infoSessionJoinTv.setVisibility(View.GONE);
                    }
                }
                attachmentsLinkAndroid.addView(row);
            }
            SpannableStringBuilder underlinedLabel = new SpannableStringBuilder(attachmentsLinkLabel);
            underlinedLabel.setSpan(new UnderlineSpan(), 0, attachmentsLinkLabel.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            attachmentsLinkIOS.setText(underlinedLabel);
        } else {
            attachmentPreview.setVisibility(View.GONE);
        }
    }

    public final void setRetailWebsite(String retailLink) {
        // Shows the retail link only when it is non-empty, the template is not an invitation email
        // and the build does not disable it; otherwise the website section is hidden (layoutWeb
        // and websiteLayout are the same view). The click listener is attached in both cases, and
        // onClick opens the text as a URL.
        if (!CommonValidationsUtils.isEmpty(retailLink)
                && !templatesViewFeilds.getIboTemplates().getValue().contentEquals(ApplicationConstants.templates
                .INVITATION_EMAIL.getValue())
                && !BuildConfigFactory.getCurrentBuildConfig().isRetailWebsiteLinkDisabled()) {
            websitePreview.setText(retailLink);
        } else {
            layoutWeb.setVisibility(View.GONE);
        }
        websitePreview.setOnClickListener(this);
    }

    public final void handleIBODetailsVisibility() {
        // Uses the same condition as handleIboNumberRowVisibility, applied to the preview's IBO
        // details block.
        if (BuildConfigFactory.getCurrentBuildConfig().shouldAddIboDetailsInRegisterEmail()
                && templatesViewFeilds.getIboTemplates().getValue()
                .contentEquals(ApplicationConstants.templates.REGISTER_EMAIL.getValue())) {
            llIboDetails.setVisibility(View.VISIBLE);
        } else {
            llIboDetails.setVisibility(View.GONE);
        }
    }

    public final void setIBONumber(String iboNum) {
        // The stored username is shown as the IBO number after the localized label.
        String iboNumber = AppPreference.getValue(_getActivity(), "username");
        txtIboNumber.setText(Html.fromHtml(iboNum + iboNumber, 0));
    }

    public final void handleLoginCredentialsVisibility() {
        // The empty first branch leaves the block as laid out, so only a register email in a build
        // that omits prospect credentials hides it there. The second check also hides it for
        // register emails when the invite-to-register text change is on. Neither check makes it
        // visible again.
        if (BuildConfigFactory.getCurrentBuildConfig().shouldAddProspectCredentialsInRegisterEmail() ||
                !templatesViewFeilds.getIboTemplates().getValue()
                        .contentEquals(ApplicationConstants.templates.REGISTER_EMAIL.getValue())) {
        } else {
            llLoginCredentials.setVisibility(View.GONE);
        }

        if (templatesViewFeilds.getIboTemplates().equals(ApplicationConstants.templates.REGISTER_EMAIL)
                && BuildConfigFactory.getCurrentBuildConfig().getIsInviteToRegisterTextChanged()) {
            llLoginCredentials.setVisibility(View.GONE);
        }


    }

    /**
     * Show Passwords
     *
     * @param password            prospect password, masked when empty
     * @param password_app_string password label
     */

    public final void setProspectPassword(String password, String password_app_string) {
        if (!CommonValidationsUtils.isEmpty(password)) {
            passwordPreview.setText(password_app_string + ": " + password);
        } else {

            passwordPreview.setText(password_app_string + ": ****");
        }
    }

    /**
     * Show Emails of user
     *
     * @param email          prospect email
     * @param username       username label
     * @param usernameSample sample shown when the email is empty
     */

    public final void setProspectUsername(String email, String username, String usernameSample) {
        if (!CommonValidationsUtils.isEmpty(email)) {
            prospectUnamePreview.setText(Html.fromHtml(username + ": <a href='mailto:" + email + "'>" + email + "</a>", 0));
        } else {
            prospectUnamePreview.setText(username + ": " + usernameSample);
        }
    }

    /**
     * This method is to set the message for the template
     */

    public final void setMessageBody() {

        // Renders the greeting and the message into the preview. Without a prospect first name,
        // the greeting shows the localized name placeholder in parentheses; with one, names are
        // joined with " & " as in setHiLabel. For register emails with the changed invite text,
        // the preview adds the register message, a clickable register link and the closing
        // question line, with a single space standing in for an empty message.
        String hi = getString(isCurrentlySelectedLocaleEnglish() ? R.string.hi : R.string.hi_es);
        String prospectNameText = getString(isCurrentlySelectedLocaleEnglish()
                ? R.string.primary_first_name_and_secondary_first_name
                : R.string.primary_first_name_and_secondary_first_name_es);
        String secondaryName = getSecondaryFirstName();
        if (templatesViewFeilds.getIboTemplates().equals(ApplicationConstants.templates.REGISTER_EMAIL)
                && BuildConfigFactory.getCurrentBuildConfig().getIsInviteToRegisterTextChanged()) {

            messagePreview.setMovementMethod(LinkMovementMethod.getInstance());
            messagePreview.setText(Html.fromHtml(hi + " "
                    + (null != templatesViewFeilds && templatesViewFeilds.getLtdPAProspectInfo() != null
                    && !CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getFirstName())
                    ? templatesViewFeilds.getLtdPAProspectInfo().getFirstName()
                    + (!CommonValidationsUtils.isEmpty(secondaryName) ? " & " + secondaryName : "")
                    : "("+ prospectNameText + ")")
                    + "<br/>" + "<br/>"
                    + (!CommonValidationsUtils.isEmpty(message.getText().toString())
                    ? message.getText().toString()
                    : " ") + getString(R.string.register_to_amway_message) + "<br/>" + "<br/>"
                    + "<a href='" + BuildConfigFactory.getCurrentBuildConfig().getRegisterLinkUrl()
                    + "'>"
                    + getString(R.string.link_to_amway_registeraion_string) + "</a>"
                    + "<br/>" + "<br/>" + getString(R.string.may_ask_question),0));
        } else {

            messagePreview.setText(Html
                    .fromHtml(hi + " "
                            + (null != templatesViewFeilds && templatesViewFeilds.getLtdPAProspectInfo() != null
                            && !CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getFirstName())
                            ? templatesViewFeilds.getLtdPAProspectInfo().getFirstName()
                            + (!CommonValidationsUtils.isEmpty(secondaryName) ? " & " + secondaryName : "")
                            : "("+ prospectNameText + ")")
                            + "\n\n"
                            + (!CommonValidationsUtils.isEmpty(message.getText().toString())
                            ? message.getText().toString()
                            : ""), 0));
        }
    }

    /**
     * Returns the prospect's secondary first name, or null when there is no record or the name is
     * empty.
     */
    public final String getSecondaryFirstName() {
        String name = null;
        if (null != templatesViewFeilds) {
            if (null != templatesViewFeilds && templatesViewFeilds.getLtdPAProspectInfo() != null
                    && !CommonValidationsUtils.isEmpty(templatesViewFeilds.getLtdPAProspectInfo().getSecondaryFirstName())) {
                name = templatesViewFeilds.getLtdPAProspectInfo().getSecondaryFirstName();
            }
        }
        return name;
    }

    /**
     * This method is to save the template
     */
    public final void saveTemplate() {

        // The subject, the message and the type string must all be non-empty before anything is
        // sent, so an unmapped template shows the content-missing dialog.
        String typeOfTemplate = getTypeOfEmailTemplate();

        if (!CommonValidationsUtils.isEmpty(subject.getText().toString())
                && !CommonValidationsUtils.isEmpty(message.getText().toString())
                && !CommonValidationsUtils.isEmpty(typeOfTemplate)) {
            if (CommonValidationsUtils.checkInternetConnection(getActivity())) {
                // Saves through request 150, whose success only stops the progress dialog. The
                // analytics event is logged as soon as the request is queued, before the server
                // answers.
                saveEmailTemplateViaNetwork(AppPreference.getValue(_getActivity(),
                                "username"),
                        typeOfTemplate,
                        subject.getText().toString(),
                        message.getText().toString());
                loggedEventOnBaseOfType(typeOfTemplate);

                startProgressDialog(com.rensatia.adv.util.constants.ApplicationConstants.DialogMessages
                        .UPDATING_TEMPLATE
                        .getValue());
            } else {

                DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string
                        .network_is_not_availabe));
            }

        } else {

            DialogUtils.showDialogMessage(_getActivity(), getResources().getString(R.string
                    .content_missing_template));

        }
    }

    public final void loggedEventOnBaseOfType(String typeOfTemplate) {
        // typeOfTemplate must be non-null, because a switch on a null String throws; saveTemplate
        // calls this only after checking that. Unmatched values log nothing.
        switch (typeOfTemplate) {
            case "invitation":
                logEventsOnFirebaseAnalytics("emailTemplateSavedInvite",
                        "Saved Invitation Email Template");
                break;

            case "discover":
                logEventsOnFirebaseAnalytics("emailTemplateSavedDiscover",
                        "Saved Discover Email Template");
                break;

            case "info_session":
                logEventsOnFirebaseAnalytics("emailTemplateSavedInfoSession",
                        "Saved Info Session Email Template");
                break;

            case "register":
                logEventsOnFirebaseAnalytics("emailTemplateSavedRegister",
                        "Saved Register  Email Template");
                break;

            default:
                break;
        }
    }

    public final void logEventsOnFirebaseAnalytics(String eventName, String bundleValue) {
        // All template-save events share the "Email Template" category; only the readable text and
        // the event name vary by type.
        FirebaseTracker
                .getInstance(getContext())
                .logEvent("Email Template", bundleValue, eventName);
    }

    @Override
    public void onClick(final View v) {
        final InfoSessionListFeilds infoSessionListFields = InfoSessionListFeilds.getInstance();
        switch (v.getId()) {
            // Prospect view: hides send and shows save, scrolls to the top, swaps the layouts and
            // button backgrounds, then rebuilds the preview from the current edits so it reflects
            // unsaved text.
            case R.id.ibo_view_as_prospect_btn:
                saveButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.GONE);
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                iboLayout.setVisibility(View.GONE);
                prospectiveLayout.setVisibility(View.VISIBLE);
                prospectiveView.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg_selected);
                iBoView.setBackgroundResource(R.drawable.ic_ibo_view_bg);
                loadPreview(ltdProspectInfo != null ? ltdProspectInfo.getEmail() : null,
                        templatesViewFeilds.getProspectPassword(), templatesViewFeilds.getProspectWebSite());
                break;
            case R.id.view_as_ibo_btn:
                // Editable view: the send button comes back only in prospect-specific mode;
                // otherwise save stays as it was.
                if (shouldEnableNextButton) {
                    saveButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.VISIBLE);
                }
                scrollView.fullScroll(View.FOCUS_UP);
                iboLayout.setVisibility(View.VISIBLE);
                prospectiveLayout.setVisibility(View.GONE);
                iBoView.setBackgroundResource(R.drawable.ic_ibo_view_bg_selected);
                prospectiveView.setBackgroundResource(R.drawable.ic_ibo_prospect_view_bg);
                break;
            case R.id.saveButton:
                // The flag is cleared right after the save is queued or rejected, without waiting
                // for the server.
                saveTemplate();
                isChangesMade = false;
                break;
            case R.id.sendImageButton:
                // The progress dialog is started only when there is an email and a status request
                // is made.
                if (ltdProspectInfo.getEmail() != null && !ltdProspectInfo.getEmail().isEmpty()) {
                    startProgressDialog(ApplicationConstants.DialogMessages.RETRIEVING_PROSPECT_STATUS.getValue());
                    checkProspectViaNetwork(ltdProspectInfo.getEmail());
                }
                break;
            case R.id.attatchmentsLayout:
                // Marks the info-session list for reload before the search dialog opens.
                infoSessionListFields.setRelaod(true);
                showInfoSessionDialog();
                break;
            case R.id.attachmentsLink_ios:
                openInfoSessionScreen(infoSessionListFields);
                break;
            case R.id.websitePreview:
                String webUrl = ((TextView) v).getText().toString();
                if (!CommonValidationsUtils.isEmpty(webUrl)) {
                    if (webUrl.contains("http")) {
                        _getActivity().openLinkInBrowser(webUrl);
                    } else {
                        _getActivity().openLinkInBrowser("http://" + webUrl);
                    }
                }
                break;
            default:
                break;
        }

    }

    public final void dismissDialog() {
        if (null != searchDialog)
            searchDialog.dismiss();
    }

    public final void openInfoSessionScreen(final InfoSessionListFeilds infoSessionListFields) {
        // Marks the list for reload and pushes the info-session list onto the prospect tab's
        // stack, handing it this screen's fields object.
        infoSessionListFields.setRelaod(true);
        getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
                InfoSessionListFragment.newInstance(templatesViewFeilds,
                        "tab_ibo_prospect_identifier"), true, true);
    }

    public final void showInfoSessionDialog() {
        // Only the show-all button is made visible and search-by-title is hidden. Any radio
        // selection is routed through handleFilterOptionSelection.
        searchDialog = new CustomDialog(getContext(),
                R.style.customDialogCenteredTitle);
        searchDialog.setCustomWindowFeature(Window.FEATURE_NO_TITLE);
        searchDialog.setCustomView(R.layout.ui_info_session_search_dialog);
        RadioGroup radioGroup = searchDialog
                .findViewById(R.id.ui_info_session_search_dialogue_rg);
        View btnShowAll = searchDialog
                .findViewById(R.id.btn_search_show_all);
        View btnSearchByTitle = searchDialog
                .findViewById(R.id.btn_search_by_title);
        btnShowAll.setVisibility(View.VISIBLE);
        btnSearchByTitle.setVisibility(View.GONE);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> handleFilterOptionSelection(checkedId));

        searchDialog.show();
    }

    public final void handleFilterOptionSelection(int checkedId) {
        // Zip-code and city/state searches carry the prospect record, host and speaker searches
        // pass false and true, and show-all passes null. The dialog is dismissed for every id,
        // including unmatched ones.
        switch (checkedId) {
            case R.id.btn_search_by_zipcode:
                getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
                        InfoSessionForInvitation.newInstance(ApplicationConstants.InfoSessionSearchConstants.ZIP_CODE, ltdProspectInfo),
                        true, true);
                break;
            case R.id.btn_search_by_city_state:
                getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
                        InfoSessionForInvitation.newInstance(ApplicationConstants.InfoSessionSearchConstants.CITY_STATE, ltdProspectInfo),
                        true, true);
                break;
            case R.id.btn_search_by_host:
                getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
                        InfoSessionSearchForHostOrSpeaker.newInstance(false), true, true);
                break;
            case R.id.btn_search_by_speaker:
                getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
                        InfoSessionSearchForHostOrSpeaker.newInstance(true), true, true);
                break;
            case R.id.btn_search_show_all:
                getIboTabActivity().pushFragments("tab_ibo_prospect_identifier",
                        InfoSessionForInvitation.newInstance(ApplicationConstants.InfoSessionSearchConstants.ALL, null), true, true);
                break;
            default:
                break;
        }
        dismissDialog();
    }

    public void addOnClickListner(final View.OnClickListener clickListner) {
        // websitePreview is not registered here; setRetailWebsite attaches its listener when the
        // preview is built.
        prospectiveView.setOnClickListener(clickListner);
        iBoView.setOnClickListener(clickListner);
        saveButton.setOnClickListener(clickListner);
        sendButton.setOnClickListener(clickListner);
        attatchmentsLayout.setOnClickListener(clickListner);
        attachmentsLinkIOS.setOnClickListener(clickListner);
    }

    /**
     * notify server user invited
     */
    public final void notifyInfoSessionInvitationOnServer() {
        // Strips one trailing comma, so "12,34," becomes "12,34". With ids present, request 153
        // reports them for the stored prospect id, and handleNotifyInfoSessionJoinedResponse pops
        // the screen on success. Without ids the screen is popped right away with the change flag
        // cleared.
        if (ids != null && !ids.isEmpty()) {
            Log.d("debug", "eventId: " + ids);
            String eventId = "";
            if (ids.endsWith(",")) {
                eventId = ids.substring(0, ids.length() - 1);
            } else {
                eventId = ids;
            }
            // 153: notify info sessions joined request
            RestCallback callBack = new RestCallback(getContext(), this, 153);
            ApplicationController.getRestClient().getApiService().notifySessionsInfoToServer(templatesViewFeilds.getProspectId(), eventId).enqueue(callBack);
        } else {
            isChangesMade = false;
            _getActivity().popFragments();
        }
    }

    @Override
    public void onPause() {
        // Stops any progress dialog when the screen leaves the foreground, so a pending request
        // does not leave it showing.
        stopProgressDialog();
        super.onPause();
    }

    @Override
    public void onSuccess(Object object, int requestId) {
        // Routes responses by request id: 149 and 151 fill the template, 124 carries the prospect
        // status, 150 confirms the save, 108 confirms the invitation-time log and 153 confirms the
        // session notification. Other ids are ignored.
        switch (requestId) {
            case 149:
                handleGetEmailTemplateResponse((TemplateResponseHolder) object);
                break;
            case 124:
                handleProspectStatusCallResponse((ProspectActiveStatusResponse) object);
                break;
            case 150:
                stopProgressDialog();
                break;
            case 108:
                handleSetInvitationDetailsCallResponse((ShareProspectResponseHolder) object);
                break;
            case 151:
                handleGetEmailTemplateResponse((TemplateResponseHolder) object);
                break;
            case 153:
                handleNotifyInfoSessionJoinedResponse((CommonMessgaeHolder) object);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(ServerResponse response, int requestId) {
        // Every failure stops the progress dialog. The template, status, save and invitation ids
        // show the generic server message, while 153 shows a session-specific error and leaves the
        // screen open.
        stopProgressDialog();
        switch (requestId) {
            case 124:
            case 149:
            case 150:
            case 108:
            case 151:
                NetworkUtil.showServerNotResponding(getContext());
                break;
            case 153:
                DialogUtils.showDialogMessage(_getActivity(), _getActivity().getString(R.string.error_add_joined_sessions));
                break;
            default:
                break;
        }
    }

    public final void handleProspectStatusCallResponse(ProspectActiveStatusResponse statusResponse) {
        if (statusResponse != null) {
            // Sends unless the first status entry is "Optout", compared ignoring case. A null data
            // list shows the opted-out toast instead, and a null response skips both and only
            // stops the dialog.
            if (statusResponse.getResponse().getData() != null && !"Optout".equalsIgnoreCase(statusResponse.getResponse().getData().get(0).getStatus())) {
                sendEmail(ltdProspectInfo.getEmail(), templatesViewFeilds.getProspectPassword(), templatesViewFeilds.getProspectWebSite());
            } else {
                Toast.makeText(_getActivity(), getContext().getString(R.string.prospect_opted_out_message),
                        Toast.LENGTH_SHORT).show();
            }
        }
        stopProgressDialog();
    }

    public final void handleGetEmailTemplateResponse(TemplateResponseHolder templateResponseHolder) {
        // Fills subject and message from the first data entry only when the response has a
        // message. The text watchers fire during setText, so the flag is reset afterwards.
        if (templateResponseHolder != null && templateResponseHolder.getResponse().getMessage() != null) {
            subject.setText(templateResponseHolder.getResponse().getData().get(0).getTemplate()
                    .getSubject());
            message.setText(templateResponseHolder.getResponse().getData().get(0).getTemplate()
                    .getMessage());
        }
        isChangesMade = false;
        stopProgressDialog();
    }

    public final void getEmailTemplateFromNetwork(String username, String templateType, String page) {
        RestCallback callBack = new RestCallback(getContext(), this, 149);
        ApplicationController.getRestClient().getApiService()
                .getEmailTemplateFromNetwork(username, templateType, page).enqueue(callBack);
    }

    public final void checkProspectViaNetwork(String prospectEMail) {
        RestCallback callBack = new RestCallback(getContext(), this, 124);
        ApplicationController.getRestClient().getApiService().getProspectStatus(prospectEMail).enqueue(callBack);
    }

    public final void saveEmailTemplateViaNetwork(String username, String template, String subject,
                                             String message) {

        RestCallback callBack = new RestCallback(getContext(), this, 150);
        ApplicationController.getRestClient().getApiService().saveEmailTemplateFromNetwork(username, template, subject, message).enqueue(callBack);
    }

    public final void updateLastRegisterInvitationTimeOnServer(String prospectId, String time, String templateType) {
        // Request 108 records the time and the template type for the prospect id; its success is
        // handled by handleSetInvitationDetailsCallResponse.
        ApplicationController.getRestClient().getApiService().setInvitationDetails(prospectId, time, templateType)
                .enqueue(new RestCallback(getContext(), this, 108));
    }

    public final void handleSetInvitationDetailsCallResponse(ShareProspectResponseHolder holder) {
        stopProgressDialog();
        // On a response with a non-empty message, stamps the current time into the PROSPECT_STATS
        // column for the template type, in the row whose PID matches the prospect id, and logs an
        // invitation event. Info sessions also set INFOSESSION to "1" in PROSPECT_TABS and raise
        // InvitationFragment's sent flag; register emails go through InviteToTenantUtil instead.
        // Every mapped or unmapped type then continues to notifyInfoSessionInvitationOnServer,
        // while an empty message leaves the screen open.
        if (null != holder && holder.getResponse() != null && !CommonValidationsUtils.isEmpty(holder.getResponse().getMessage())) {
            String templateType = getTypeOfEmailTemplate();

            if (null != templateType && templateType.contentEquals("invitation")) {
                ContentValues values = new ContentValues();
                values.put("INVITATION", Calendar
                        .getInstance().getTimeInMillis());
                adapter.updateQuery("PROSPECT_STATS", values,
                        "PID=" + templatesViewFeilds.getProspectId(), null);
                FirebaseTracker.getInstance(getActivity()).logInvitationEvents(
                        "Invitations", "Via Email", "inviteTo", templatesViewFeilds.getProspectId());
            } else if (null != templateType && templateType.contentEquals("discover")) {
                ContentValues values = new ContentValues();
                values.put("DISCOVER", Calendar
                        .getInstance().getTimeInMillis());
                adapter.updateQuery("PROSPECT_STATS", values,
                        "PID=" + templatesViewFeilds.getProspectId(), null);
                FirebaseTracker.getInstance(getActivity())
                        .logInvitationEvents("Invitations", "Invite to Discover More",
                                "inviteToDiscoverMore",
                                templatesViewFeilds.getProspectId());
            } else if (null != templateType && templateType.contentEquals("info_session")) {
                ContentValues values = new ContentValues();
                values.put("INFO_SESSION", Calendar
                        .getInstance().getTimeInMillis());
                adapter.updateQuery("PROSPECT_STATS", values,
                        "PID=" + templatesViewFeilds.getProspectId(), null);
                ContentValues values1 = new ContentValues();
                values1.put("INFOSESSION", "1");
                adapter.updateQuery("PROSPECT_TABS", values1, "PID=" + templatesViewFeilds.getProspectId(),
                        null);
                InvitationFragment.setHasMailSentInfoSession(true);
                FirebaseTracker.getInstance(getActivity())
                        .logInvitationEvents("Invitations", "Invite to Info Sessions",
                                "inviteToInfoSessions",
                                templatesViewFeilds.getProspectId());
            } else if (null != templateType && templateType.contentEquals("register")) {
                InviteToTenantUtil.getInstance(_getActivity()).updateLastRegisterInvitationTime(templatesViewFeilds.getProspectId());
                InviteToTenantUtil.setIsRegisterInvitationSent(true);
            }
            notifyInfoSessionInvitationOnServer();
        }
    }

    public final void handleNotifyInfoSessionJoinedResponse(CommonMessgaeHolder commonMessgaeHolder) {
        // Clears the change flag and pops the screen only when a response body arrives.
        if (null != commonMessgaeHolder) {
            isChangesMade = false;
            _getActivity().popFragments();
        }
    }
}

/*
 * Shows a profile form that fills its fields from values kept in AppPreference, switches between a
 * read-only and an editing state with one button, and uploads edits to the server. onCreateView
 * binds the views, marks mandatory fields from the build config's comma list, styles the form for
 * the current locale and fills the fields through updateText. Saving runs updateIboProfileInfo,
 * which validates, builds an IboBusinessProfile and sends it through updateProfile with request
 * code 137. onSuccess sends a 137 reply to handleIBOProfileUpdateResponse, which refetches with
 * code 112, and a 112 reply stores the server data in preferences and refills the fields. The edit
 * state is kept in the preference flag "is_profile_in_edit_mode" and in the update button's label,
 * and saveProfileInfo writes the fields back to preferences whenever the view is destroyed.
 */
package com.rensatia.adv.fragment.iboprofile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.fragment.base.ProfilePhotoFragment;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.iboprofileinfo.IboBusinessProfile;
import com.rensatia.adv.model.iboprofileinfo.IboProfileResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.IboProfileInfoUpdateService;
import com.rensatia.adv.serviceprovider.impl.IboProfileInfoUpdateServiceImpl;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.StringUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.Arrays;

import utils.CommonValidationsUtils;

//This Fragment handles IBO Profile information
public class IboProfileInfoFragment extends BaseFragment implements View.OnClickListener ,ServerConnectListener {
    /**
     * Set to the host activity in onCreateView and null until then; preference, colour, string and
     * dialog calls all read it, so no helper here may run before onCreateView assigns it.
     */
    public transient Context context;
    private static final long serialVersionUID = 1L;
    /**
     * Built in initServices; updateProfile sends each upload through it, and its replies arrive at
     * onSuccess or onFailure of this fragment.
     */
    public transient IboProfileInfoUpdateService updateIboInfo;

    public transient Button updateBtn;

    public transient EditText firstName;
    public transient EditText lastName;
    public transient EditText secfirstName;
    public transient EditText seclastName;
    public transient EditText ltdIdNumber;
    public transient EditText etPrimaryEmail;
    public transient EditText etBusinessState;
    public transient EditText etFullName;
    public transient EditText locationEditText;
    public transient EditText etCellPhone;
    public transient EditText etBusinessName;
    public transient EditText websiteEditText;
    public transient EditText bioEditText;
    public transient EditText aboutEditText;
    public transient EditText personalRetailWebsite;

    /**
     * Read from LPUtility.getCurrentUserId in initServices and passed unchanged to both the
     * profile fetch and the profile update.
     */
    public String iboId;
    public transient Button btnSelectLangauge;

    public transient TableRow myProfilePhoto;
    public transient TableRow myIntroVideo;
    public transient Button iboViewAsIboBtn;
    public transient Button iboViewAsProspectBtn;

    public transient TextView profilePhotoText;
    public transient TextView firstNameText;
    public transient TextView lastNameText;
    public transient TextView secondaryFirstText;
    public transient TextView secondaryLastText;
    public transient TextView ltdIdNoText;
    public transient TextView primaryEmailText;
    public transient TextView cellPhoneText;
    public transient TextView ltdIdMark;
    public transient TextView primaryEmailMark;
    public transient TextView fullNameMark;
    public transient TextView cellPhoneMark;
    public transient TextView businessLocationText;
    public transient TextView businessNameText;
    public transient TextView personalwebsiteText;
    public transient TextView bLocationMark;
    public transient TextView bStateMark;
    public transient TextView businessStateText;
    public transient TextView bioMark;
    public transient TextView aboutMark;
    public transient TextView myShopMark;

    public  transient View separatorRetailWebsite;
    public transient LinearLayout iboAccountInfoP;
    public transient LinearLayout iboProfileInfoLayout;
    public transient LinearLayout llAboutUsContainer;
    public transient LinearLayout fullNameLayout, primaryEmailLayout, cellPhoneLayout, llRetailWebsiteLink
            ,personalRetailWebSiteLayout;

    public transient TableLayout switcherContainer;

    /**
     * These drawable IDs stay 0 until initializeDrawables runs at the end of
     * initializeUIResources, so every background call must come after that.
     */
    public int normalBackroundResID;
    public int normalLowerRoundedBackgroundResID;
    public int normalUpperRoundedBackgroundResID;
    public int spanishRoundBackgroundResID;
    public int spanishLowerRoundedBackgroundResID;
    public int normalRowBackgroundResID;
    public int spanishRowBackgroundResID;

    public transient View personalRetailWebsiteView;

    public transient ImageButton refreshBtn;

    /**
     * Arms the one-time language notice in handleIboProfileInfo: it starts true, is cleared after
     * the notice is shown, and is set true again when English is chosen or when any request fails.
     */
    public boolean isSaveBtnPressed = true ;

    /**
     * Created call back to get Language Id and enable/ Disable the screen
     */

    public transient IEventListner languageCallBack = new IEventListner() {
        // Receives the chosen locale from the language dialog, restyles the form for it, and then
        // refetches the profile behind a progress dialog so that the fields show the server's
        // data.
        @Override
        public void onSuccess(String lang) {
            enableDisableInputFields(lang);

            // The notice flag is armed from the locale that GetServiceUrlUtil now reports, not
            // from the lang argument.
            String currentLanguage = GetServiceUrlUtil.getInstance(context).getLocale();
            if (currentLanguage.equals("en"))
            {
                isSaveBtnPressed = true;
            }

            startProgressDialog(getString(R.string.loading_));
            fetchIboProfileInfo();
        }

        @Override
        public void onCancel() {
            // A cancelled dialog is reported with the same message used for a failed request.
            NetworkUtil.showServerNotResponding(context);
        }
    };


    /**
     * Steps run in order: views and drawable IDs are bound first, then mandatory marks, listeners,
     * edit mode, locale styling and field text, and finally the visibility rules from the build
     * config.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assigned before initializeUIResources because initServices reads it to find the current
        // user id.
        context = getActivity();
        View v = inflater.inflate(R.layout.ui_ibo_profile, container, false);
        initializeUIResources(v);
        handleMandatoryFields();
        addOnClickListner(this);
        handleEnableDisableButton();

        enableDisableInputFields(GetServiceUrlUtil.getInstance(getActivity()).getLocale());
        // Fills the fields from preferences and, when the arguments ask for it, uploads them at
        // once; this must come after the edit mode and styling steps, which updateText applies
        // again at its end.
        profileUpdateCallHandler();
        handleRetailWebsiteLinkVisibility();
        handleContainersVisibility();
        handlePersonalRetailWebsiteVisibility();
        handleIntroVideoTabVisibility();

        // With the IBO profile information flag on, the intro video row is left unclickable and
        // given the disabled background, whatever visibility handleIntroVideoTabVisibility gave
        // it.
        if (BuildConfigurations.getInstance().isIBOProfileInformationEnabled()) {
            myIntroVideo.setClickable(false);
            myIntroVideo.setBackgroundResource(spanishLowerRoundedBackgroundResID);
        }
        return v;
    }

    /**
     * Hides the intro video row when the build uses a default intro video, and shows it otherwise.
     */
    public final void handleIntroVideoTabVisibility() {
        if(BuildConfigurations.getInstance().getIsDefaultIntroVideoEnabled()) {
            myIntroVideo.setVisibility(View.GONE);
        }
        else {
            myIntroVideo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the personal retail website row and its separator when the build turns that feature
     * off; it never shows them again.
     */
    public final void handlePersonalRetailWebsiteVisibility() {
       if(!BuildConfigFactory.getCurrentBuildConfig().isRetailPersonalWebsiteEnabled()){
           personalRetailWebSiteLayout.setVisibility(View.GONE);
           personalRetailWebsiteView.setVisibility(View.GONE);
       }

    }

    /**
     * Restores the saved edit state, which saveProfileInfo stores on every onDestroyView, so a
     * recreated view reopens in the same mode.
     */
    public final void handleEnableDisableButton() {
        if (AppPreference.getSavedData(context, "is_profile_in_edit_mode")) {
            enableEditableMode();
        } else {
            enableNonEditableMode();
        }
    }

    /**
     * Sets the button label to edit_button, the label that isEditableMode reads as "not editing",
     * and stores false in the preference flag.
     */
    public final void enableNonEditableMode() {
        updateBtn.setText(context.getString(R.string.edit_button));
        enableInputFields(false);
        AppPreference.saveData(context, false, "is_profile_in_edit_mode");
    }

    /**
     * Only the editable fields follow the argument; firstName, lastName, the two secondary names
     * and ltdIdNumber stay disabled even when enable is true.
     */
    public final void enableInputFields(boolean enable) {
        etFullName.setEnabled(enable);
        locationEditText.setEnabled(enable);
        etCellPhone.setEnabled(enable);
        etBusinessName.setEnabled(enable);
        websiteEditText.setEnabled(enable);
        personalRetailWebsite.setEnabled(enable);
        bioEditText.setEnabled(enable);
        aboutEditText.setEnabled(enable);

        //This fields should set as false in all cases.
        firstName.setEnabled(false);
        lastName.setEnabled(false);
        secfirstName.setEnabled(false);
        seclastName.setEnabled(false);
        ltdIdNumber.setEnabled(false);

        etPrimaryEmail.setEnabled(enable);
        etBusinessState.setEnabled(enable);
    }

    /**
     * Each rule only hides a view, and only when its build flag asks for it: the About Us
     * container when About Us is off, and the view-as switcher table when the build hides those
     * buttons.
     */
    public final void handleContainersVisibility() {
        if (!BuildConfigFactory.getCurrentBuildConfig().isAboutUsInfoEnabled()) {
            llAboutUsContainer.setVisibility(View.GONE);
        }

        if (BuildConfigFactory.getCurrentBuildConfig().shouldHideIBOProfileViewAsButtons()) {
            switcherContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the retail website link row and its separator when the build disables the link.
     */
    public final void handleRetailWebsiteLinkVisibility() {
        if(BuildConfigFactory.getCurrentBuildConfig().isRetailWebsiteLinkDisabled()){
            llRetailWebsiteLink.setVisibility(View.GONE);
            separatorRetailWebsite.setVisibility(View.GONE);
        }
    }

    /**
     * The fields are filled on both branches, so an upload asked for by the arguments validates
     * the stored values; it runs only when "EXTRAS KEY" holds "SAVE PROFILE ON SERVER", compared
     * without case.
     */
    public final void profileUpdateCallHandler() {
        if(getArguments() != null && getArguments().containsKey("EXTRAS KEY")) {
            updateText();
            if(getArguments().getString("EXTRAS KEY").equalsIgnoreCase("SAVE PROFILE ON SERVER")) {
                updateIboProfileInfo();
            }
        }
        else {
            updateText();
        }
    }


    /**
     * Writes the field contents to preferences before the view is torn down, so unsent edits and
     * the edit state come back through updateText next time.
     */
    @Override
    public void onDestroyView() {
        saveProfileInfo();
        super.onDestroyView();
    }

    /**
     * The "firstName"/"lastName" keys take priority, and "first_name"/"last_name" are used when
     * those are null or empty; the full name is then built from whichever names were chosen.
     */
    public final void updateText() {
        String firstName = AppPreference.getValue(context, "firstName");
        String lastName = AppPreference.getValue(context, "lastName");
        if (firstName == null || firstName.isEmpty()) {
            firstName = AppPreference.getValue(context, "first_name");
        }

        if (lastName == null || lastName.isEmpty()) {
            lastName = AppPreference.getValue(context, "last_name");
        }


        this.firstName.setText(firstName);
        this.lastName.setText(lastName);

        this.secfirstName.setText(AppPreference.getValue(context, "secFirstName"));
        this.seclastName.setText( AppPreference.getValue(context, "secLastName"));
        this.ltdIdNumber.setText(AppPreference.getValue(context, "ibo_id"));
        this.etPrimaryEmail.setText(AppPreference.getValue(context, "IBOprimaryEmail"));

        String bstate = AppPreference.getValue(context, "businessState");
        // A null business state, location or business name is shown as an empty string.
        if(bstate == null) {
            bstate="";
        }
        this.etBusinessState.setText(bstate);
        this.etFullName.setText(getFullName(firstName, lastName));
        String location = AppPreference.getValue(context, "location");
        if(location == null) {
            location = "";
        }
        this.locationEditText.setText(location);
        this.etCellPhone.setText((AppPreference.getValue(context, "business_phone")));

        String businessName = AppPreference.getValue(context, "business_name");
        if(businessName == null) {
            businessName = "";
        }
        this.etBusinessName.setText(businessName);
        this.websiteEditText.setText(AppPreference.getValue(context, "website"));
        // Bio and About Us are passed through StringUtils.decodeString before display; the other
        // fields are shown as stored.
        this.bioEditText.setText(StringUtils.decodeString(AppPreference.getValue(context, "bio")));

        if (BuildConfigFactory.getCurrentBuildConfig().isAboutUsInfoEnabled()) {
            this.aboutEditText.setText(StringUtils.decodeString(AppPreference.getValue(context, "about_us")));
        }

        if(BuildConfigFactory.getCurrentBuildConfig().isRetailPersonalWebsiteEnabled()) {
            this.personalRetailWebsite.setText(AppPreference.getValue(context, "personal_retail_website"));
        }

        //This LTD id will not be for user to edit so Un focusable
        this.ltdIdNumber.setFocusable(false);
        // Later styling can set this field focusable again (setFieldsAsFocusable does), so every
        // call to updateText resets it here.
        this.ltdIdNumber.setFocusableInTouchMode(false);

        // Applies the saved edit state again after filling, because the text and styling steps do
        // not set the button label or the enabled state.
        if (AppPreference.getSavedData(context, "is_profile_in_edit_mode")) {
            enableEditableMode();
        } else {
            enableNonEditableMode();
        }
    }

    /**
     * Uses the stored "full_name", but only when full_name is mandatory and the stored value is
     * null or blank does it build "first last" (first "X", last "Y" gives "X Y"); a null name is
     * joined as the text "null". The result is saved back under "full_name".
     */
    public final String getFullName(String firstName, String lastName) {
        String fullName = AppPreference.getValue(context, "full_name");
        if (isMandatoryField("full_name") && (fullName == null || fullName.trim().isEmpty())) {
            fullName = firstName+" "+lastName;
        }

        AppPreference.saveValue(context, fullName, "full_name");
        return fullName;
    }

    /**
     * Each mark is shown only when its key is in the build's mandatory list; INVISIBLE, not GONE,
     * keeps the row layout the same width.
     */
    public final void handleMandatoryFields() {
        primaryEmailMark.setVisibility(isMandatoryField("IBOprimaryEmail") ? View.VISIBLE : View.INVISIBLE);
        ltdIdMark.setVisibility(isMandatoryField("ibo_id") ? View.VISIBLE : View.INVISIBLE);
        aboutMark.setVisibility(isMandatoryField("about_us") ? View.VISIBLE : View.INVISIBLE);
        bioMark.setVisibility(isMandatoryField("bio") ? View.VISIBLE : View.INVISIBLE);
        cellPhoneMark.setVisibility(isMandatoryField("business_phone") ? View.VISIBLE : View.INVISIBLE);
        fullNameMark.setVisibility(isMandatoryField("full_name") ? View.VISIBLE :  View.INVISIBLE);
    }

    /**
     * One listener serves every registered view; the cell phone field and the view-as-IBO button
     * are registered too but reach the default branch and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibo_intro_photo_row:
                getIboTabActivity().pushFragments("tab_ibo_profile_identifier", new ProfilePhotoFragment(), true, true);
                break;
            case R.id.ibo_intro_video_row:
                getIboTabActivity().pushFragments("tab_ibo_profile_identifier", new IboCaptureVideo(), true, true);
                break;
            case R.id.ibo_profile_info_update_btn:
                editOrUpdateProfile();
                break;
            case R.id.ibo_view_as_prospect_btn:
                openViewAsProspectScreen();
                break;
            case R.id.btn_select_language_iboProfile:
                openLanguageSlectionDialog();
                break;
            case R.id.refresh_btn:
                refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the current field values before switching, and passes whether the form is in edit
     * mode to the prospect view.
     */
    public final void openViewAsProspectScreen() {
        saveProfileInfo();
        getIboTabActivity().pushFragments("tab_ibo_profile_identifier", IboProspectView.newInstance(isEditableMode()), false, false);
    }

    /**
     * The edit state comes from the button label: any label other than edit_button, compared
     * without case, counts as editing.
     */
    public final boolean isEditableMode() {
        return !updateBtn.getText().toString().equalsIgnoreCase(context.getString(R.string.edit_button));
    }

    /**
     * The same button submits while editing and enters editing otherwise; a submit that fails
     * validation leaves the form in edit mode, because only a successful update response calls
     * enableNonEditableMode.
     */
    public final void editOrUpdateProfile() {
        if (isEditableMode()) {
            updateIboProfileInfo();
        } else {
            enableEditableMode();
        }
    }

    /**
     * Enables the editable fields, shows the save label that isEditableMode reads as editing, and
     * stores true in the preference flag.
     */
    public final void enableEditableMode() {
        enableInputFields(true);
        updateBtn.setText(context.getString(R.string.save_text));
        AppPreference.saveData(context, true, "is_profile_in_edit_mode");
    }

    /**
     * The language dialog opens only when the host activity reports a completed profile; otherwise
     * an error message is shown.
     */
    public final void openLanguageSlectionDialog() {
        boolean isProfileCompleted = getIboTabActivity().isIBOProfileCompleted();
        if (isProfileCompleted) {
            DialogUtils.showLanguageSelectionDialog(getActivity(), languageCallBack);
        } else {
            DialogUtils.showDialogMessage(getActivity(), getString(R.string.incomplete_ibo_profile_error_msg));
        }
    }


    /**
     * Shows a progress dialog that onSuccess (for code 112) or onFailure closes once the fetch
     * ends.
     */
    public final void refresh() {
        startProgressDialog(getString(R.string.fetching_ibo_profile));
        fetchIboProfileInfo();
    }

    public final void fetchIboProfileInfo() {
            // Request code 112 routes the reply in onSuccess to handleIboProfileInfo; the callback
            // reports to this fragment as its ServerConnectListener.
            RestCallback callback = new RestCallback(getContext(), this, 112);
            ApplicationController.getRestClient().getApiService().getIboBusinessProfile(iboId, "1").enqueue(callback);
    }

    /**
     * Copies the editable fields into the same preference keys that updateText reads; the first
     * and last names and the LTD id are not written back. The primary email is trimmed, and About
     * Us is stored as "" when the build disables it.
     */
    public final void saveProfileInfo() {
        String sescondFirstName = secfirstName.getText().toString();
        String secondLastName = seclastName.getText().toString();
        String primaryEmail = etPrimaryEmail.getText().toString().trim();
        String cellPhone = etCellPhone.getText().toString();
        String fullName = etFullName.getText().toString();
        String businessName = etBusinessName.getText().toString();
        String businessState = etBusinessState.getText().toString();
        String location = locationEditText.getText().toString();
        String website = websiteEditText.getText().toString();
        String bio = bioEditText.getText().toString();
        String about =  BuildConfigFactory.getCurrentBuildConfig().isAboutUsInfoEnabled() ? aboutEditText.getText().toString() : "";

        if(BuildConfigFactory.getCurrentBuildConfig().isRetailPersonalWebsiteEnabled()) {
            AppPreference.saveValue(context, getPersonaRetailWebURL(personalRetailWebsite.getText().toString()), "personal_retail_website");
        }
        AppPreference.saveValue(context, sescondFirstName, "secFirstName");
        AppPreference.saveValue(context , secondLastName, "secLastName");
        AppPreference.saveValue(context , primaryEmail, "IBOprimaryEmail");
        AppPreference.saveValue(context , cellPhone, "business_phone");
        AppPreference.saveValue(context , fullName, "full_name");
        AppPreference.saveValue(context , businessState, "businessState");
        AppPreference.saveValue(context , location, "location");
        AppPreference.saveValue(context , website, "website");
        AppPreference.saveValue(context , bio, "bio");
        AppPreference.saveValue(context , about, "about_us");
        AppPreference.saveValue(context , businessName, "business_name");
        // Saves the edit state as the button label shows it, which handleEnableDisableButton
        // restores on the next view.
        AppPreference.saveData(context, isEditableMode(), "is_profile_in_edit_mode");
    }

    /**
     * Checks run in order and stop at the first failure, and each failure shows its own dialog:
     * full name, phone and phone format, bio, first and last name, then About Us if enabled, then
     * email format and email mandatory. A true result means only that these checks passed; the URL
     * check and the network check can still block the request.
     */
    public final boolean updateIboProfileInfo() {
        String fullName = LPUtility.verifyEditTextData(context, etFullName, false, false, false);
        String phone = LPUtility.verifyEditTextData(context, etCellPhone, false, false, false);
        String businessName = LPUtility.verifyEditTextData(context, etBusinessName, false, false, false);
        String bio = LPUtility.verifyEditTextData(context, bioEditText, false, false, false);
        String firstName = LPUtility.verifyEditTextData(context, this.firstName, false, false, false);
        String lastName = LPUtility.verifyEditTextData(context, this.lastName, false, false, false);

        // The first and last names are validated here even though enableInputFields keeps their
        // fields disabled.
        if (hasInvalidMandatoryField(fullName, phone, bio, firstName, lastName)) return false;

        String about = "";

        if (BuildConfigFactory.getCurrentBuildConfig().isAboutUsInfoEnabled()) {
            about = LPUtility.verifyEditTextData(context, aboutEditText, false, false, false);
            if (!checkMandatoryFields("about_us", about)) return false;
        }

        String primaryEmail = LPUtility.verifyEditTextData(context, etPrimaryEmail, true, false, false);

        // The format check comes first and lets an empty email through, so an empty email fails
        // only when IBOprimaryEmail is mandatory.
        if(!checkIfValidEmail(primaryEmail) || !(checkMandatoryFields("IBOprimaryEmail", primaryEmail))) {
            return false;
        }

        IboBusinessProfile profileInfo = new IboBusinessProfile();

        profileInfo.setFullName(fullName);
        profileInfo.setLocation(LPUtility.verifyEditTextData(context, locationEditText, false, false, false));
        profileInfo.setPhone(phone);
        profileInfo.setBusinessName(businessName);
        profileInfo.setShortBio(bio);
        profileInfo.setAbout(about);
        profileInfo.setFirstName(firstName);
        profileInfo.setLastName(lastName);
        profileInfo.setSecondaryFirstName(LPUtility.verifyEditTextData(context, secfirstName, false, false, false ));
        profileInfo.setSecondaryLastName(LPUtility.verifyEditTextData(context, seclastName, false, false, false));
        profileInfo.setPrimaryEmail(primaryEmail);
        profileInfo.setBusinessState(LPUtility.verifyEditTextData(context, etBusinessState, false, false, false ));
        profileInfo.setRetailWebsite(getWebURL());
        if(BuildConfigFactory.getCurrentBuildConfig().isRetailPersonalWebsiteEnabled()) {
            // An empty personal retail website is sent without the pattern check; a non-empty one
            // must pass validateUrl, or a dialog is shown and no request is made.
            if(personalRetailWebsite.getText().toString().isEmpty()){
                profileInfo.setPersonalRetailWebsite(getPersonaRetailWebURL(personalRetailWebsite.getText().toString()));
                updateProfile(profileInfo);
             } else {
                if (validateUrl()) {
                    profileInfo.setPersonalRetailWebsite(getPersonaRetailWebURL(personalRetailWebsite.getText().toString()));
                    updateProfile(profileInfo);
                } else {
                    DialogUtils.showDialogMessage(context, getActivity().getString(R.string.error_retail_website));
                }
            }
        }else {
            updateProfile(profileInfo);
        }

        return  true;
    }

    public final boolean validateUrl() {
        String pattern = "((?:http|https)://)?(?:www\\.)?[\\w\\d\\-_]+\\.\\w{2,3}(\\.\\w{2})?(/(?<=/)(?:[\\w\\d\\-./_]+)?((\\,[\\w\\d]+)*))?";
        return personalRetailWebsite.getText().toString().matches(pattern) ? true : false;
    }

    /**
     * Returns true at the first failing check. Because the mandatory phone check runs before the
     * format check, an empty mandatory phone gets the mandatory-field dialog, not the format one.
     */
    public final boolean hasInvalidMandatoryField(String fullName, String phone, String bio, String firstName, String lastName) {
        if (!checkMandatoryFields("full_name", fullName)) return true;
        if (!checkMandatoryFields("business_phone", phone)) return true;
        // isInvalidPhoneNumber returns true when the format is invalid, and this runs even when the
        // phone field is not mandatory.
        if (isInvalidPhoneNumber(phone)) return true;
        if (!checkMandatoryFields("bio", bio)) return true;
        if (!checkMandatoryFields("firstName", firstName)) return true;
        if (!checkMandatoryFields("lastName", lastName)) return true;
        return false;
    }

    public final boolean checkIfValidEmail(String email) {
        // The format check only runs when the email is not empty; an empty email is accepted as
        // is.
        if (!CommonValidationsUtils.isEmpty(email)) {
            // Emptiness and email format are checked by two different CommonValidationsUtils
            // classes, one in utils and one in the validation package.
            if(!com.rensatia.adv.util.validation.CommonValidationsUtils.isEmail(email)) {
                DialogUtils.showDialogMessage(_getActivity(), ApplicationConstants.ProfileFragmentValidationConstants
                        .INVALID_EMAIL.getValues());
                return false;
            }
        }
        return true;
    }

    /**
     * The name reads inverted: true means the format check failed, after an OK dialog with the
     * phone validation message has been shown.
     */
    public final boolean isInvalidPhoneNumber(String phoneNum) {
        if(!com.rensatia.adv.util.validation.CommonValidationsUtils.isValidPhoneNumberFormat(phoneNum)) {
            getCommonMessagesUtils().okBtnDialog(ApplicationConstants.ProfileFragmentValidationConstants
                    .PHONE_VALIDATION.getValues(), getActivity());
            return true;
        }
        return false;
    }

    public final String  getWebURL() {
        String websiteURL = LPUtility.verifyEditTextData(context, websiteEditText, false, false, false);
        if (websiteURL != null && !websiteURL.isEmpty() && !URLUtil.isHttpUrl(websiteURL) && !URLUtil.isHttpsUrl(websiteURL)) {
            websiteURL = "http://" + websiteURL;
            websiteEditText.setText(websiteURL);
        }
        return websiteURL;
    }

    /**
     * Uses the same prefix rule as getWebURL, but it always writes the result into the personal
     * retail website field, whatever string is passed in.
     */
    public final String getPersonaRetailWebURL(String retailWebURL){
        if(retailWebURL != null && !retailWebURL.isEmpty() && !URLUtil.isHttpUrl(retailWebURL) && !URLUtil.isHttpsUrl(retailWebURL))
        {
            retailWebURL = "http://" + retailWebURL;
            personalRetailWebsite.setText(retailWebURL);
        }
        return retailWebURL;
    }
    /**
     * Nothing is sent while offline; a message is shown instead. Request code 137 routes the reply
     * in onSuccess to handleIBOProfileUpdateResponse, which closes the progress dialog.
     */
    public final void updateProfile(IboBusinessProfile profileInfo) {
        if (SMNetworkUtility.isNetworkAvailable(context)) {
            startProgressDialog(context.getString(R.string.updating_profile));
            updateIboInfo.updateIboProfileInfo(context, this, iboId, profileInfo, false, 137);
        } else {
            DialogUtils.showDialogMessage(context, getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * A field not on the mandatory list always passes; a mandatory one fails on null or empty text
     * and shows the shared mandatory-fields dialog. Text made only of spaces is not treated as
     * empty here.
     */
    public final boolean checkMandatoryFields(String field, String fieldValue) {
        if (isMandatoryField(field)) {
            if(fieldValue == null || fieldValue.length() == 0 || fieldValue.isEmpty()){
                DialogUtils.showDialogMessageWithTitle(context, getResources().getString(R.string.mandatory_fields_title), getResources().getString(R.string.mandatory_fields_description));

                return false;
            }
        }
        return true;
    }

    /**
     * Splits the build's comma list on every call and matches exactly, with case and without
     * trimming: for "full_name,bio", "bio" is mandatory but "Bio" is not, and in "full_name, bio"
     * the entry is " bio", so "bio" would not match.
     */
    public final boolean isMandatoryField(String field) {
        String[] mandatoryData = BuildConfigFactory.getCurrentBuildConfig().getMandatoryFields().split(",");
        return Arrays.asList(mandatoryData).contains(field);
    }

    /**
     * Resets three fields to black, then styles the form: "en" always gets the normal look; "es"
     * gets the normal look when the IBO profile information flag is on, and the greyed,
     * unfocusable look otherwise. Any other locale only gets the three colour resets.
     */
    public final void enableDisableInputFields(String localeID) {

        bioEditText.setTextColor(ContextCompat.getColor(context, R.color.black));
        aboutEditText.setTextColor(ContextCompat.getColor(context, R.color.black));
        etFullName.setTextColor(ContextCompat.getColor(context, R.color.black));

        if (localeID.equalsIgnoreCase("en")) {
            this.btnSelectLangauge.setText(getString(R.string.language_english));
            changeFieldBackgroundAndTextColorForEnglish();

        } else if ("es".equalsIgnoreCase(localeID)) {
            this.btnSelectLangauge.setText(getString(R.string.language_spanish));
            if (BuildConfigurations.getInstance().isIBOProfileInformationEnabled())
                changeFieldBackgroundAndTextColorForEnglish();
            else
                changeFieldBackgroundAndTextColorForSpanish();
        }
    }

    /**
     * Restores focus and touch focus, text colours, label colours and backgrounds, undoing what
     * the Spanish styling changed.
     */
    public final void changeFieldBackgroundAndTextColorForEnglish() {
        setFieldsAsFocusable();
        setFieldsAsFocusableInTouchMode();
        setFieldsTextColor();
        setLabelsTextColor();
        setBackgrounds();
    }

    /**
     * Greys the form and blocks focus on most fields and on the profile photo row; full name,
     * business name, bio, About Us and the personal retail website are not made unfocusable here.
     */
    public final void changeFieldBackgroundAndTextColorForSpanish() {
        setFieldsAsFocusedInSpanishMode();
        setFieldsTextColorInSpanishMode();
        setLableTextColorInSpanishMode();
        setBackgroundInSpanishMode();
    }

    /**
     * Uses the disabled-look drawables from initializeDrawables for the info box, photo row, email
     * row and phone row.
     */
    public final void setBackgroundInSpanishMode() {
        this.iboProfileInfoLayout.setBackgroundResource(spanishRoundBackgroundResID);
        this.myProfilePhoto.setBackgroundResource(spanishLowerRoundedBackgroundResID);
        this.fullNameLayout.setBackgroundResource(normalUpperRoundedBackgroundResID);
        this.primaryEmailLayout.setBackgroundResource(spanishRowBackgroundResID);
        this.cellPhoneLayout.setBackgroundResource(spanishLowerRoundedBackgroundResID);
    }

    /**
     * Greys the business state, business location and personal website labels and their marks.
     */
    public final void setLableTextColorInSpanishMode() {
        bStateMark.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        businessStateText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));

        bLocationMark.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        businessLocationText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));

        personalwebsiteText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
    }

    /**
     * Greys the captions, the marks and the field text of the name, ID, email, phone, state,
     * location and website rows.
     */
    public final void setFieldsTextColorInSpanishMode()
    {
        profilePhotoText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        firstNameText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        lastNameText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        secondaryFirstText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        secondaryLastText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        ltdIdMark.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        ltdIdNoText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        primaryEmailText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        primaryEmailMark.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        cellPhoneMark.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        cellPhoneText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));

        firstName.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        lastName.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        secfirstName.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        seclastName.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        ltdIdNumber.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        etPrimaryEmail.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        etBusinessState.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        locationEditText.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        etCellPhone.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        websiteEditText.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        personalRetailWebsite.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        myShopMark.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));

    }

    /**
     * Only focus is turned off here; enabled state is left to enableInputFields, so the edit
     * button can still enable these fields.
     */
    public final void setFieldsAsFocusedInSpanishMode()
    {
        locationEditText.setFocusable(false);
        etCellPhone.setFocusable(false);
        websiteEditText.setFocusable(false);
        this.firstName.setFocusable(false);
        this.lastName.setFocusable(false);
        this.secfirstName.setFocusable(false);
        this.seclastName.setFocusable(false);
        this.ltdIdNumber.setFocusable(false);
        this.etPrimaryEmail.setFocusable(false);
        this.etBusinessState.setFocusable(false);

        // Clearing clickable stops the profile photo row from opening the photo screen;
        // setFieldsAsFocusable sets it clickable again.
        myProfilePhoto.setClickable(false);
    }

    /**
     * Applies the normal drawables to the account box and the email, phone and photo rows; the
     * profile info box still gets the disabled-look rounded background here.
     */
    public final void setBackgrounds(){

        iboAccountInfoP.setBackgroundResource(normalBackroundResID);
        primaryEmailLayout.setBackgroundResource(normalRowBackgroundResID);
        cellPhoneLayout.setBackgroundResource(normalLowerRoundedBackgroundResID);
        iboProfileInfoLayout.setBackgroundResource(spanishRoundBackgroundResID);
        myProfilePhoto.setBackgroundResource(normalLowerRoundedBackgroundResID);
    }

    /**
     * The name and LTD id fields stay grey because they are never editable; the editable fields
     * and the business labels turn black.
     */
    public final void setLabelsTextColor() {
        firstName.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        lastName.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        secfirstName.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        seclastName.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        ltdIdNumber.setTextColor(ContextCompat.getColor(context,  R.color.disable_ui_lable));
        etPrimaryEmail.setTextColor(ContextCompat.getColor(context,  R.color.black));
        etBusinessState.setTextColor(ContextCompat.getColor(context,  R.color.black));
        etBusinessName.setTextColor(ContextCompat.getColor(context,  R.color.black));
        locationEditText.setTextColor(ContextCompat.getColor(context,  R.color.black));
        etCellPhone.setTextColor(ContextCompat.getColor(context,  R.color.black));
        websiteEditText.setTextColor(ContextCompat.getColor(context,  R.color.black));
        businessNameText.setTextColor(ContextCompat.getColor(context,R.color.black));

        bStateMark.setTextColor(ContextCompat.getColor(context,  R.color.black));
        businessStateText.setTextColor(ContextCompat.getColor(context,R.color.black));
        bLocationMark.setTextColor(ContextCompat.getColor(context,  R.color.black));
        businessLocationText.setTextColor(ContextCompat.getColor(context,R.color.black));
        personalRetailWebsite.setTextColor(ContextCompat.getColor(context,R.color.black));
        myShopMark.setTextColor(ContextCompat.getColor(context,  R.color.black));
    }

    /**
     * Black captions for the photo, email and phone rows, and grey ones for the names and the LTD
     * id.
     */
    public final void setFieldsTextColor() {

        profilePhotoText.setTextColor(ContextCompat.getColor(context, R.color.black));
        firstNameText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        lastNameText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        secondaryFirstText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        secondaryLastText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        ltdIdMark.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        ltdIdNoText.setTextColor(ContextCompat.getColor(context, R.color.disable_ui_lable));
        primaryEmailText.setTextColor(ContextCompat.getColor(context, R.color.black));
        primaryEmailMark.setTextColor(ContextCompat.getColor(context, R.color.black));
        cellPhoneMark.setTextColor(ContextCompat.getColor(context, R.color.black));
        cellPhoneText.setTextColor(ContextCompat.getColor(context, R.color.black));
    }

    /**
     * Touch focus is restored for the main fields and the photo row, but not for bio or About Us.
     */
    public final void setFieldsAsFocusableInTouchMode() {
        etFullName.setFocusableInTouchMode(true);
        locationEditText.setFocusableInTouchMode(true);
        etCellPhone.setFocusableInTouchMode(true);
        etBusinessName.setFocusableInTouchMode(true);
        websiteEditText.setFocusableInTouchMode(true);
        this.firstName.setFocusableInTouchMode(true);
        this.lastName.setFocusableInTouchMode(true);
        this.secfirstName.setFocusableInTouchMode(true);
        this.seclastName.setFocusableInTouchMode(true);
        this.ltdIdNumber.setFocusableInTouchMode(true);
        this.etPrimaryEmail.setFocusableInTouchMode(true);
        this.etBusinessState.setFocusableInTouchMode(true);
        myProfilePhoto.setFocusableInTouchMode(true);
    }

    /**
     * Unlike the touch-focus method, this also covers bio, and About Us when enabled; the LTD id
     * becomes focusable until the next updateText.
     */
    public final void setFieldsAsFocusable() {
        etFullName.setFocusable(true);
        locationEditText.setFocusable(true);
        etCellPhone.setFocusable(true);
        etBusinessName.setFocusable(true);
        websiteEditText.setFocusable(true);
        bioEditText.setFocusable(true);
        if (BuildConfigFactory.getCurrentBuildConfig().isAboutUsInfoEnabled())
            aboutEditText.setFocusable(true);
        this.firstName.setFocusable(true);
        this.lastName.setFocusable(true);
        this.secfirstName.setFocusable(true);
        this.seclastName.setFocusable(true);
        this.ltdIdNumber.setFocusable(true);
        this.etPrimaryEmail.setFocusable(true);
        this.etBusinessState.setFocusable(true);
        myProfilePhoto.setClickable(true);
    }

    /**
     * initServices must run first because it reads context; the buttons must be bound before
     * handleLanguageControlVisibility; the drawable IDs are set last but before onCreateView
     * applies any styling.
     */
    public void initializeUIResources(View v) {
        initServices();
        initEditTexts(v);
        updateBtn = v.findViewById(R.id.ibo_profile_info_update_btn);
        myProfilePhoto = v.findViewById(R.id.ibo_intro_photo_row);
        myIntroVideo = v.findViewById(R.id.ibo_intro_video_row);
        iboViewAsIboBtn = v.findViewById(R.id.view_as_ibo_btn);
        iboViewAsProspectBtn = v.findViewById(R.id.ibo_view_as_prospect_btn);
        btnSelectLangauge = v.findViewById(R.id.btn_select_language_iboProfile);
        initTextViews(v);

        businessNameText = v.findViewById(R.id.business_name_text);
        bStateMark = v.findViewById(R.id.b_state_mark);
        businessStateText = v.findViewById(R.id.business_state_text);
        bLocationMark = v.findViewById(R.id.b_location_mark);
        businessLocationText = v.findViewById(R.id.business_location_text);
        personalwebsiteText = v.findViewById(R.id.personal_r_website_text);

        initLinearLayouts(v);
        refreshBtn = v.findViewById(R.id.refresh_btn);
         separatorRetailWebsite = v.findViewById(R.id.ui_ibo_profile_seprator_line_retail_website);


        bioMark = v.findViewById(R.id.ui_bio_mark);
        aboutMark = v.findViewById(R.id.ui_about_mark);
        fullNameMark = v.findViewById(R.id.ui_fullname_mark);
        switcherContainer = v.findViewById(R.id.ui_view_switcher_container);
        // The label text is set only after initTextViews has bound ltdIdNoText.
        this.ltdIdNoText.setText(getString(R.string.ibo_ltd_id_no_text));
        myShopMark = v.findViewById(R.id.my_shop_mark);
        handleLanguageControlVisibility();
        initializeDrawables();
    }

    /**
     * Creates the update service and reads the current user id, both used by every later request.
     */
    public final void initServices() {
        updateIboInfo = new IboProfileInfoUpdateServiceImpl();
        iboId = LPUtility.getCurrentUserId(context);
    }

    /**
     * Binds the layouts and containers that the visibility rules and background setters change.
     */
    public final void initLinearLayouts(View v) {
        iboProfileInfoLayout = v.findViewById(R.id.ibo_profile_info);
        llAboutUsContainer = v.findViewById(R.id.ibo_about_us_container);
        iboAccountInfoP = v.findViewById(R.id.ibo_account_info_p);
        fullNameLayout = v.findViewById(R.id.full_name);
        primaryEmailLayout = v.findViewById(R.id.primary_email);
        cellPhoneLayout = v.findViewById(R.id.cell_phone);
        llRetailWebsiteLink = v.findViewById(R.id.personal_r_website);
        personalRetailWebSiteLayout = v.findViewById(R.id.personal_retail_website_layout);
    }

    /**
     * Binds the caption and mark text views for the profile rows, along with the personal retail
     * website separator.
     */
    public final void initTextViews(View v) {
        profilePhotoText = v.findViewById(R.id.profile_photo);
        firstNameText = v.findViewById(R.id.first_name_text);
        lastNameText = v.findViewById(R.id.last_name_text);

        secondaryFirstText = v.findViewById(R.id.secondary_first_text);
        secondaryLastText = v.findViewById(R.id.secondary_last_text);
        ltdIdMark = v.findViewById(R.id.ltd_id_mark);
        ltdIdNoText = v.findViewById(R.id.ltd_id_no_text);
        primaryEmailText = v.findViewById(R.id.primary_email_text);
        primaryEmailMark = v.findViewById(R.id.primary_email_mark);
        cellPhoneMark = v.findViewById(R.id.cell_phone_mark);
        cellPhoneText = v.findViewById(R.id.cell_phone_text);
        this.personalRetailWebsiteView = v.findViewById(R.id.ui_ibo_profile_seprator_line_personal_retail_website);
    }

    /**
     * Binds every input field; all field, enable and focus methods assume these are bound first.
     */
    public final void initEditTexts(View v) {
        firstName = v.findViewById(R.id.ibo_fname_edit_text);
        lastName = v.findViewById(R.id.ibo_last_name_edit_text);
        secfirstName = v.findViewById(R.id.ibo_s_first_edit_text);
        seclastName = v.findViewById(R.id.ibo_s_last_edit_text);
        ltdIdNumber = v.findViewById(R.id.ltd_id_no_edit_text);
        etPrimaryEmail = v.findViewById(R.id.ibo_p_email_edit_text);
        etBusinessState = v.findViewById(R.id.ibo_b_state_edit_text);
        etFullName = v.findViewById(R.id.ibo_full_name_edit_text);
        locationEditText = v.findViewById(R.id.ibo_b_location_edit_text);
        etCellPhone = v.findViewById(R.id.ibo_cell_phone_edit_text);
        etBusinessName = v.findViewById(R.id.ibo_b_name_edit_text);
        websiteEditText = v.findViewById(R.id.ibo_personal_r_website_edit_text);
         personalRetailWebsite = v.findViewById(R.id. personal_retail_website_edit);
        personalRetailWebSiteLayout = v.findViewById(R.id.personal_retail_website_layout);
        bioEditText = v.findViewById(R.id.ibo_bio_edit_text);
        aboutEditText = v.findViewById(R.id.ibo_about_us_edit_text);
        personalRetailWebsite = v.findViewById(R.id.personal_retail_website_edit);
    }

    /**
     * Shows the language button only when the build supports more than one language.
     */
    public final void handleLanguageControlVisibility() {
        if (!BuildConfigFactory.getCurrentBuildConfig().isMultiLingualSupported()) {
            btnSelectLangauge.setVisibility(View.GONE);
        } else {
            btnSelectLangauge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the drawable IDs used by setBackgrounds, setBackgroundInSpanishMode and onCreateView.
     */
    public final void initializeDrawables() {
        normalBackroundResID = R.drawable.ibo_profile_round_corner;
        normalLowerRoundedBackgroundResID = R.drawable.ibo_profile_round_lower_corner;
        normalUpperRoundedBackgroundResID = R.drawable.ibo_profile_round_upper_corner;
        spanishLowerRoundedBackgroundResID = R.drawable.ibo_profile_round_lower_corner_disabled_background;
        spanishRoundBackgroundResID = R.drawable.ibo_profile_round_corner_disabled_background;
        normalRowBackgroundResID = R.drawable.ibo_profile_plain_row;
        spanishRowBackgroundResID = R.drawable.ibo_profile_plain_row_disabled;
    }

    /**
     * Every view registered here sends its clicks to the one listener, and onCreateView passes
     * this fragment, so onClick sorts them by view id.
     */
    public void addOnClickListner(View.OnClickListener ic) {
        myProfilePhoto.setOnClickListener(ic);
        myIntroVideo.setOnClickListener(ic);
        updateBtn.setOnClickListener(ic);
        iboViewAsProspectBtn.setOnClickListener(ic);
        iboViewAsIboBtn.setOnClickListener(ic);
        etCellPhone.setOnClickListener(ic);
        this.btnSelectLangauge.setOnClickListener(ic);
        this.refreshBtn.setOnClickListener(ic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


    }

    /**
     * For 137 the dialog is stopped before the handler runs, because on success the handler opens
     * a new progress dialog for the refetch, which a later stop would close. Other codes are
     * ignored.
     */
    @Override
    public void onSuccess(Object response, int requestCode) {
        switch (requestCode) {
            case 112:
                handleIboProfileInfo((IboProfileResponseHolder) response);
                stopProgressDialog();
                break;

            case 137:
                stopProgressDialog();
                handleIBOProfileUpdateResponse((CommonMessgaeHolder) response);
                break;
        }
    }

    /**
     * Any failed fetch or update closes the progress dialog, arms the language notice again, and
     * shows the server-not-responding message.
     */
    @Override
    public void onFailure(ServerResponse response, int requestCode) {
        stopProgressDialog();
        isSaveBtnPressed = true;
        NetworkUtil.showServerNotResponding(context);
    }

    /**
     * A null reply or a false status is ignored without a message. On success the data is stored
     * in preferences and updateText refills every field from them, replacing unsaved edits;
     * outside English the language notice shows once per arming of isSaveBtnPressed.
     */
    public final void handleIboProfileInfo(IboProfileResponseHolder response) {
        if (response != null) {
            if (response.getResponse().isStatus()) {
                response.saveIboDataInPrefrences(context);
                updateText();
                String currentLanguage = GetServiceUrlUtil.getInstance(context).getLocale();
                if (!currentLanguage.equals("en") && isSaveBtnPressed) {
                    isSaveBtnPressed = false;
                    DialogUtils.showDialogMessage(_getActivity(), getString(R.string.language_change_intimation));
                }
            }
        }
    }

    /**
     * A true status ends edit mode and refetches with code 112 so the fields show the server's
     * copy; a false status shows the server's message, a missing inner response shows a toast, and
     * a null reply does nothing.
     */
    public final void handleIBOProfileUpdateResponse(CommonMessgaeHolder response) {
        if (response != null) {
            if (response.getResponse() != null && response.getResponse().isStatus()) {
                enableNonEditableMode();
                startProgressDialog(context.getString(R.string.loadingIboBusinessProfile));
                fetchIboProfileInfo();
            } else if (response.getResponse() != null) {
                DialogUtils.showDialogMessage(context, response.getResponse().getMessage());
            } else {
                DialogUtils.showToast(context, getString(R.string.some_problem_occurred));
            }
        }
    }
}

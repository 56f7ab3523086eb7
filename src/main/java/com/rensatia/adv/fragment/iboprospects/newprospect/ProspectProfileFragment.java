/*
 * Shows one prospect's profile as a form that can be read-only or editable, creates or updates the
 * prospect on the server, and stores the server's copy in the local database. onCreateView builds
 * the view once. It finds the widgets, applies the edit flag from the arguments, loads the row
 * named by the PROSPECT_ID argument from the PROSPECT_INFO table, and wires up the country picker.
 * A save starts in prepareParameters, which fills the shared nameValuePairs map and the
 * isValidationSuccessful flag through a chain of checks; the phone check either sends the request
 * at once or waits for an asynchronous lookup that answers in onValidation. The server reply
 * arrives in onSuccess or onFailure, and an accepted reply is written to the database, switches
 * the form to read-only and reloads it. Customer-only fields, role radios and purchase rows take
 * part only when the build config enables the customer feature.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.PersistProspectsListTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.ProspectsUpdateListener;
import com.rensatia.adv.listener.TwilioPhoneLookUpListener;
import com.rensatia.adv.model.prospectdetails.ProspectProfileData;
import com.rensatia.adv.model.prospectdetails.ProspectProfileResponseHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.SoftKeyboardUtils;
import com.rensatia.adv.util.ViewUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.rensatia.adv.util.dialogs.countrypicker.CountryPicker;
import com.rensatia.adv.util.dialogs.countrypicker.CountryPickerListener;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * The fragment is its own listener for clicks, spinner selections, checkbox changes, the phone
 * lookup result and the REST callback, so each callback switches on the view id or the request
 * code to find where the event came from.
 */
public class ProspectProfileFragment extends BaseFragment implements
        View.OnClickListener, TwilioPhoneLookUpListener, ServerConnectListener
, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener

{
    private static final long serialVersionUID = 1L;
    /**
     * Widget and model fields are transient, so Java serialization of the fragment leaves them
     * out; the plain flags, the id string and the parameter map are not marked that way.
     */
    public transient Button btnEdit, btnSave;
    public transient EditText edtFirstName, edtLastName, edtMobileNumber,
            edtAddress, edtCity, edtState, edtZip, edtCountry, edtEmail,
            edtPassword, edtTotalLogins, edtLastLogins, edtNotes,
            edtSecondaryFirstName, edtSecondaryLastName,edtCreationDate;
    public transient RadioGroup statusRadioGroup;
    public transient RadioButton statusActiveRadioButton;
    public transient RadioButton inActiveStatusRadioButton;
    public transient RadioButton customerStatusRadioButton;
    public transient LinearLayout prospectLastNameLayout;
    public transient LinearLayout emailLayout;
    public transient LinearLayout phoneNumberLayout;
    public transient TextView lastNameMarker;
    public transient TextView emailMarker;
    public transient TextView phoneNumberMarker;
    public transient TextView lastName;
    public transient TextView emailTextView;
    public transient TextView phoneNumber;
    /**
     * Read by applyEditMode, showOrHideSpinner, setVisibilityToArrow, launchDialler and
     * launchEmail. It is set through setEditMode, and applyEditMode must run afterwards for the
     * widgets to follow it.
     */
    public boolean isEditMode;
    public transient View view;
    /**
     * Model of the loaded prospect. initViewResources replaces it with a blank one and
     * setProspectDetails fills it from the cursor. Role and purchase logic later compares against
     * it, so during a save it still holds the values as stored before that save.
     */
    public transient LtdPAProspectInfo mProspectInfo;
    public transient LinearLayout layoutProspectInfoPassword;
    public transient LinearLayout seperatorProspectInfoPassword , creationDateLayout, creationSeparator;
    public transient LinearLayout prospectLogins;
    public transient LinearLayout prospectLoginSeperator;
    public transient LinearLayout prospectLastLogin;
    public transient LinearLayout passwordSeperator;
    public transient EditText edtAgeLimit;
    public transient Spinner maritalStatueSpinner;
    public transient Spinner genderSpinner;
    public transient Spinner childrenSpinner;
    public transient Spinner pricingMethodSpinner;
    public transient Spinner orderMethodSpinner;
    public transient Spinner favProductSpinner;
    public transient Spinner productPurchasedSpinner;
    public transient TextView birthDate;
    public transient TextView purchasedDate;
    public transient TextView anniversaryDate;
    public transient EditText edtPartnerFirstName, edtPartnerLastName, edtAmwayId;
    public transient LinearLayout maritalSpinnerLayout, childrenSpinnerLayout, genderSpinnerLayout,
            pricingMethodSpinnerLayout, orderMethodSpinnerLayout, favProductSpinnerLayout, productPurchasedSpinnerLayout,
            ageLayout, purchaseAtMainLayout, purchaseCategoriesMainLayout, isPurchasesLayout,
            isPurchasedSeparatorLayout, purchasedAtSeparatorLayout, purchasedCategoriesSeparatorLayout;
    public transient ImageView ageDownArrow, genderArrow, childrenArrow, pricingMethodArrow, orderMethodArrow, favProductArrow, maritalStatusArrow, productPurchasedArrow;
    public transient TextView emptyMaritalStatusTextView, emptyChildrenTextView, emptyGenderTextView, emptyPricingMethodTextView,
            emptyOrderMethodTextView, emptyFavProductTextView, emptyProductPurchasedTextView;
    /**
     * Null means a new prospect: the request carries no pid, create-mode buttons are shown, and an
     * accepted reply opens a fresh profile screen. It is set only in loadFragment, from the
     * PROSPECT_ID argument.
     */
    public String mProspectId;
    /**
     * Reset to true at the start of prepareParameters and cleared by any failing check;
     * createOrUpdateProspect is reached only while it is still true, both on the direct path and
     * in onValidation.
     */
    public boolean isValidationSuccessful;
    /**
     * Request parameters for the save call, rebuilt from the form on each save. Optional values
     * with no choice go in as empty strings, while the email and cell keys are added only after
     * they pass their checks.
     */
    public HashMap nameValuePairs = new HashMap();
    public ProspectsUpdateListener prospectsUpdateListner;
    public transient CheckBox homeCheckBox;
    public transient CheckBox nutritionCheckBox;
    public transient CheckBox personalCareCheckBox;
    public transient CheckBox beautyCheckBox;
    public transient RadioGroup userRoleGroup;
    /**
     * Purchased categories in the order their boxes were ticked. onCheckedChanged keeps it
     * matching the four checkboxes, and getCategoriesParams turns it into indexed parameters.
     */
    public transient ArrayList selectedCategories = new ArrayList();
    /**
     * Last age entry chosen in the dialog or loaded from the record; showAgeDialog uses it to
     * pre-check a radio button, and an empty string means nothing is pre-checked.
     */
    public String lastSelectedAge = "";
    public transient CountryPicker picker;
    public transient RadioButton isProspect;
    public transient RadioButton isCustomer;

    /**
     * Stores only the edit flag. An existing prospect is opened only if PROSPECT_ID is also put in
     * the arguments, since loadFragment reads the id from there; without it the screen is in
     * create mode.
     */
    public static ProspectProfileFragment newInstance(boolean isEdit) {
        ProspectProfileFragment f = new ProspectProfileFragment();
        Bundle bdl = new Bundle();
        bdl.putBoolean(BundleConstants.ProspectProfileFragmentConstant.IS_EDIT_MODE.getValue(), isEdit);
        f.setArguments(bdl);
        return f;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getBundleValues(getArguments());
        }
    }

    public final void getBundleValues(Bundle bundleValues) {
        // A missing IS_EDIT_MODE key reads as false through Bundle.getBoolean, so the form then
        // opens read-only.
        isEditMode = bundleValues.getBoolean(BundleConstants.ProspectProfileFragmentConstant.IS_EDIT_MODE.getValue());
        setEditMode(isEditMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field and returned again when the fragment's view is
        // recreated, so typed text, spinner positions and ticked boxes survive returning to this
        // screen. The setup calls below run only on the first creation.
        if (view == null) {
            view = inflater.inflate(R.layout.ui_prospect_info_profile,
                    container, false);
            // Order matters. Widgets must be found before initViewResources, which creates
            // mProspectInfo and the picker; applyEditMode reads mProspectInfo; loadFragment fills
            // the fields; and the picker listeners need the picker created earlier.
            initializeUIResources(view);
            initViewResources(view);
            addOnClickListner(this);
            applyEditMode();
            loadFragment();
            setCountryPickerListener();
            setCountryEditTextTouchListener();

        }

        return view;
    }

    /**
     * Opens the country picker when the finger lifts instead of letting the field take text.
     * Returning true consumes that lift, and the visibility check keeps a second tap from showing
     * the picker again while it is up. A disabled view does not pass touches to its touch
     * listener, so the picker opens only while edit mode has enabled edtCountry.
     */
    public final void setCountryEditTextTouchListener() {
        edtCountry.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!picker.isVisible()) {
                        picker.show(_getActivity().getSupportFragmentManager(), "COUNTRY_PICKER");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Writes the chosen country's name, not its code, into the field and closes the picker; that
     * name is what prepareParameters sends as country.
     */
    public final void setCountryPickerListener() {
        picker.setListener(new CountryPickerListener() {
            @Override
            public void onSelectCountry(String name, String code) {
                edtCountry.setText(name);
                picker.dismiss();
            }
        });
    }


    /**
     * Finds every widget, gives each spinner an adapter built from its string array, and registers
     * this fragment as click, spinner and checkbox listener. The row layouts around the spinners
     * and the age field also forward clicks, so a tap anywhere on a row opens its spinner or
     * dialog through onClick. The last part chooses from the build config which sections are shown
     * and applies the starting role state.
     */
    public void initializeUIResources(View v) {
        edtSecondaryFirstName = v.findViewById(R.id.ui_prospect_info_secondary_first_name);
        edtSecondaryLastName = v.findViewById(R.id.ui_prospect_info_secondary_last_name);
        edtMobileNumber = v.findViewById(R.id.ui_prospect_info_mobile_number);
        statusRadioGroup = v.findViewById(R.id.ui_prospect_info_status_radio_group);
        edtAddress = v.findViewById(R.id.ui_prospect_info_address);
        edtCity = v.findViewById(R.id.ui_prospect_info_city);
        edtState = v.findViewById(R.id.ui_prospect_info_state);
        edtZip = v.findViewById(R.id.ui_prospect_info_zip);
        edtCountry = v.findViewById(R.id.ui_prospect_info_country);
        edtEmail = v.findViewById(R.id.ui_prospect_info_email);
        edtPassword = v.findViewById(R.id.ui_prospect_info_password);
        edtTotalLogins = v.findViewById(R.id.ui_prospect_info_total_login);
        edtLastLogins = v.findViewById(R.id.ui_prospect_info_last_login);
        edtNotes = v.findViewById(R.id.add_prospect_short_note_edit_text);
        // The watcher keeps the notes at most 1000 characters long; see shortNoteTextWatcher.
        edtNotes.addTextChangedListener(shortNoteTextWatcher());
        edtFirstName = v.findViewById(R.id.ui_prospect_info_first_name);
        edtLastName = v.findViewById(R.id.ui_prospect_info_last_name);
        btnEdit = v.findViewById(R.id.ui_prospect_info_edit_button);
        btnSave = v.findViewById(R.id.ui_prospect_info_save_button);
        statusActiveRadioButton = v.findViewById(R.id.ui_prospect_info_active_radio);
        inActiveStatusRadioButton = v.findViewById(R.id.ui_prospect_info_inactive_radio);
        customerStatusRadioButton = v.findViewById(R.id.ui_prospect_info_customer_radio);
        layoutProspectInfoPassword = v.findViewById(R.id.prospect_info_password);
        seperatorProspectInfoPassword = v.findViewById(R.id.ui_prospect_info_idSeperator);
        prospectLogins = v.findViewById(R.id.ui_prospect_info_prospect_logins);
        prospectLoginSeperator = v.findViewById(R.id.ui_prospect_info_prospectLoginSeperator);
        prospectLastLogin = v.findViewById(R.id.ui_prospect_info_prospect_last_login);
        passwordSeperator = v.findViewById(R.id.ui_prospect_info_passwordSeperator);
        childrenSpinner = v.findViewById(R.id.children_spinner);
        // Each adapter is built from its string array, so spinner positions line up with the array
        // indices that getIndex returns and that setSelection uses.
        childrenSpinner.setAdapter(getAdapter(R.array.children_value));
        maritalStatueSpinner = v.findViewById(R.id.marital_spinner);
        maritalStatueSpinner.setAdapter(getAdapter(R.array.marital_status_value));
        genderSpinner = v.findViewById(R.id.gender_spinner);
        genderSpinner.setAdapter(getAdapter(R.array.gender_value));
        orderMethodSpinner = v.findViewById(R.id.ui_order_method);
        favProductSpinner = v.findViewById(R.id.ui_fav_product_category);
        pricingMethodSpinner = v.findViewById(R.id.ui_pricing_method);
        productPurchasedSpinner = v.findViewById(R.id.ui_product_purchased);
        maritalSpinnerLayout = v.findViewById(R.id.marital_spinner_layout);
        childrenSpinnerLayout = v.findViewById(R.id.children_spinner_layout);
        genderSpinnerLayout = v.findViewById(R.id.gender_spinner_layout);
        pricingMethodSpinnerLayout = v.findViewById(R.id.pricing_spinner_layout);
        orderMethodSpinnerLayout = v.findViewById(R.id.order_spinner_layout);
        favProductSpinnerLayout = v.findViewById(R.id.fav_product_spinner_layout);
        productPurchasedSpinnerLayout = v.findViewById(R.id.product_purchased_spinner_layout);
        edtAgeLimit = v.findViewById(R.id.ui_age_limit);
        birthDate = v.findViewById(R.id.ui_birthdate);
        edtCreationDate = v.findViewById(R.id.creation_date);
        anniversaryDate = v.findViewById(R.id.ui_anniversary_date);
        orderMethodSpinner.setAdapter(getAdapter(R.array.order_method_value));
        favProductSpinner.setAdapter(getAdapter(R.array.fav_product_value));
        pricingMethodSpinner.setAdapter(getAdapter(R.array.pricing_method_value));
        productPurchasedSpinner.setAdapter(getAdapter(R.array.product_purchased_value));
        edtPartnerFirstName = v.findViewById(R.id.ui_partner_first_name_edittext);
        edtPartnerLastName = v.findViewById(R.id.ui_partner_last_name_edittext);
        edtAmwayId = v.findViewById(R.id.ui_ammway_id);
        emptyMaritalStatusTextView = v.findViewById(R.id.marital_empty_value);
        emptyChildrenTextView = v.findViewById(R.id.children_empty_value);
        emptyGenderTextView = v.findViewById(R.id.gender_empty_value);
        emptyPricingMethodTextView = v.findViewById(R.id.pricing_empty_value);
        emptyOrderMethodTextView = v.findViewById(R.id.order_empty_value);
        emptyFavProductTextView = v.findViewById(R.id.fav_product_empty_value);
        emptyProductPurchasedTextView = v.findViewById(R.id.fav_product_empty_value);
        LinearLayout orderInfo = v.findViewById(R.id.order_information);
        LinearLayout personalInfo = v.findViewById(R.id.personal_information);
        LinearLayout userRoleLayout = v.findViewById(R.id.user_role);
        creationDateLayout = v.findViewById(R.id.ui_prospect_info_creation_date);
        creationSeparator= v.findViewById(R.id.ui_creation_date_seprator);
        ageLayout = v.findViewById(R.id.age_layout);
        isProspect = v.findViewById(R.id.is_prospect);
        isCustomer = v.findViewById(R.id.is_customer);
        userRoleGroup = v.findViewById(R.id.user_type_radio);
        lastNameMarker = v.findViewById(R.id.ui_prospect_info_last_name_mark);
        lastName = v.findViewById(R.id.last_name);
        prospectLastNameLayout = v.findViewById(R.id.ui_prospect_info_last_name_layout);
        emailMarker = v.findViewById(R.id.ui_prospect_info_email_mark);
        emailLayout =v.findViewById(R.id.prospect_email_address);
        emailTextView = v.findViewById(R.id.email);
        phoneNumberMarker = v.findViewById(R.id.ui_prospect_info_mobile_mark);
        phoneNumberLayout = v.findViewById(R.id.prospect_mobile_layout);
        phoneNumber = v.findViewById(R.id.phone_number);
        ageDownArrow = v.findViewById(R.id.age_arrow);
        genderArrow = v.findViewById(R.id.gender_arrow);
        childrenArrow = v.findViewById(R.id.children_arrow);
        pricingMethodArrow = v.findViewById(R.id.pricing_method_arrow);
        orderMethodArrow = v.findViewById(R.id.order_method_arrow);
        favProductArrow = v.findViewById(R.id.fav_product_arrow);
        maritalStatusArrow = v.findViewById(R.id.marital_arrow);
        productPurchasedArrow = v.findViewById(R.id.product_purchased_arrow);
        purchasedDate = v.findViewById(R.id.ui_purchased_date);
        homeCheckBox = v.findViewById(R.id.chk_home);
        nutritionCheckBox = v.findViewById(R.id.chk_nutrition);
        personalCareCheckBox = v.findViewById(R.id.chk_personal_care);
        beautyCheckBox = v.findViewById(R.id.chk_beauty);
        isPurchasedSeparatorLayout  = v.findViewById(R.id.is_purchased_seprator);
        purchasedAtSeparatorLayout = v.findViewById(R.id.purchased_at_separator);
        purchasedCategoriesSeparatorLayout = v.findViewById(R.id.purchase_categories_separator);
        // Every category box reports to onCheckedChanged, which adds or removes its category in
        // selectedCategories.
        homeCheckBox.setOnCheckedChangeListener(this);
        nutritionCheckBox.setOnCheckedChangeListener(this);
        personalCareCheckBox.setOnCheckedChangeListener(this);
        beautyCheckBox.setOnCheckedChangeListener(this);
        childrenSpinner.setOnItemSelectedListener(this);
        maritalStatueSpinner.setOnItemSelectedListener(this);
        genderSpinner.setOnItemSelectedListener(this);
        birthDate.setOnClickListener(this);
        anniversaryDate.setOnClickListener(this);
        orderMethodSpinner.setOnItemSelectedListener(this);
        favProductSpinner.setOnItemSelectedListener(this);
        pricingMethodSpinner.setOnItemSelectedListener(this);
        edtAgeLimit.setOnClickListener(this);
        maritalSpinnerLayout.setOnClickListener(this);
        genderSpinnerLayout.setOnClickListener(this);
        childrenSpinnerLayout.setOnClickListener(this);
        orderMethodSpinnerLayout.setOnClickListener(this);
        favProductSpinnerLayout.setOnClickListener(this);
        pricingMethodSpinnerLayout.setOnClickListener(this);
        productPurchasedSpinnerLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        purchasedDate.setOnClickListener(this);
        purchaseAtMainLayout = v.findViewById(R.id.purchased_at_layout);
        purchaseCategoriesMainLayout = v.findViewById(R.id.purchases_categories_layout);
        isPurchasesLayout = v.findViewById(R.id.is_purchased_layout);
        // Changing the role radio changes which fields carry the required marker and whether the
        // purchase rows appear. Prospect hides the purchase question row and, through the String
        // overload with No, the date and category rows. Customer shows the question row and fills
        // it from mProspectInfo.
        userRoleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.is_prospect:
                        setProspectMarker();
                        setVisibilityForPurchasedViews(View.GONE);
                        setVisibilityForPurchasedViews("No");
                        break;
                    case R.id.is_customer:
                        setCustomerMarker();
                        setPurchasedViewVisibilityForCustomer();
                        break;
                }
            }
        });
        // In customer builds the order, personal and role sections appear and the customer status
        // radio is hidden, leaving the role radios to hold that choice. The starting role state is
        // applied once here; when loadFragment later ticks the stored role, the listener above
        // runs again if the choice changes.
        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
            orderInfo.setVisibility(View.VISIBLE);
            personalInfo.setVisibility(View.VISIBLE);
            userRoleLayout.setVisibility(View.VISIBLE);
            customerStatusRadioButton.setVisibility(View.GONE);
            if (isProspect.isChecked()) {
                setProspectMarker();
                setVisibilityForPurchasedViews(View.GONE);
                setVisibilityForPurchasedViews("No");
            } else {
                setCustomerMarker();
                setPurchasedViewVisibilityForCustomer();
            }
        } else {
            // Without the customer feature the status radio offers the customer choice, the
            // creation date row stays hidden and the required markers stay hidden.
            customerStatusRadioButton.setVisibility(View.VISIBLE);
            creationDateLayout.setVisibility(View.GONE);
            creationSeparator.setVisibility(View.GONE);
            setProspectMarker();
        }
    }

    /**
     * Keeps notes within 1000 characters: once the text is longer, the last character is deleted
     * and a toast shows the limit. For example, typing a 1001st character anywhere in the note
     * leaves 1000 characters, with the final one removed.
     */
    public final TextWatcher shortNoteTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 1000) {
                    s.delete(s.length() - 1, s.length());
                    Toast.makeText(getContext(), R.string.character_count_exceeds_the_limit_of_1000, Toast.LENGTH_LONG).show();
                }

            }
        };
    }

    /**
     * Used when the role becomes customer. Any stored purchase data is copied into the spinner,
     * date and boxes. Then entry 1 of the purchased array goes to the String overload if it equals
     * the stored answer, otherwise entry 2, and the purchase question row is shown. The String
     * overload shows the date and category rows only for the literal Yes.
     */
    public final void setPurchasedViewVisibilityForCustomer() {
        if (mProspectInfo.getAmwayPurchased() != null) {
            populateDataOnPurchasedFields();
        }

        if (mProspectInfo.getAmwayPurchased() != null && mProspectInfo.getAmwayPurchased().equals(getResources().getStringArray(R.array.product_purchased_value)[1])) {
            setVisibilityForPurchasedViews(getResources().getStringArray(R.array.product_purchased_value)[1]);
        } else {
            setVisibilityForPurchasedViews(getResources().getStringArray(R.array.product_purchased_value)[2]);
        }
        setVisibilityForPurchasedViews(View.VISIBLE);
    }

    /**
     * Opens a date picker that starts at today and cannot go past today, so no future birth date
     * can be chosen; the pick is written as two-digit month, two-digit day and four-digit year
     * separated by slashes.
     */
    public final void updateBirthDate() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker v, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                birthDate.setText(getFormatter().format(calendar.getTime()));
            }

        };


        DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Month-and-year picker for the purchase date. The listener never sets the day, so the
     * calendar keeps today's day, and the text shows only a two-digit month and four-digit year.
     */
    public final void updatePurchasedDate() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker v, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);

                purchasedDate.setText(getMonthYearFormatter().format(calendar.getTime()));
            }

        };


        DatePickerDialog dialog = new DatePickerDialog(getActivity(),R.style.MySpinnerDatePickerStyle, date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // hide the day column so only month and year can be picked
        dialog.getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"))
                .setVisibility(View.GONE);

        // The allowed range runs from the current month, day and time in the year 2000 up to now,
        // because only the year field of limitingCal is changed.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        Calendar limitingCal = Calendar.getInstance();
        limitingCal.set(Calendar.YEAR,2000);
        dialog.getDatePicker().setMinDate(limitingCal.getTimeInMillis());
        dialog.show();
    }

    /**
     * Same picker, limit and output format as the birth date.
     */
    public final void updateAnniversary() {
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker v, int year, int month, int day) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                anniversaryDate.setText(getFormatter().format(calendar.getTime()));
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), date, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();

    }

    /**
     * Builds a new formatter on each call. Locale.US keeps the digits and separators fixed
     * whatever the device language. Output is two-digit month, two-digit day, four-digit year.
     */
    public final SimpleDateFormat getFormatter() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    }

    public final SimpleDateFormat getMonthYearFormatter() {
        return new SimpleDateFormat("MM/yyyy", Locale.US);
    }


    /**
     * Copies the string array into a list and shows it with spinner_item when closed and the
     * platform dropdown layout when open. Positions equal the array indices, which getIndex relies
     * on.
     */
    public final ArrayAdapter getAdapter(int arrayId) {
        ArrayList list = new ArrayList<>(Arrays.asList(getResources().getStringArray(arrayId)));
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, list);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return arrayAdapter;
    }

    /**
     * Sets the header for a read-only opening, makes the email field click-only, creates the blank
     * model and the country picker, and switches the phone hint when international validation is
     * on. It must run after initializeUIResources, which found the widgets used here.
     */
    public final void initViewResources(View v) {

        if (!isEditMode) {
            ((TextView) v.findViewById(R.id.ui_prospect_info_profile_header))
                    .setText(getString(R.string.prospect_info_header));
        }

        // Email starts non-focusable so a tap reaches onClick, which can launch the mail app.
        // applyEditMode turns focus back on when editing.
        edtEmail.setFocusable(false);

        // A blank model is created here so applyEditMode and the role listeners can read it before
        // or without a database row.
        mProspectInfo = new LtdPAProspectInfo();
        //Initialise CountryPicker
        picker = CountryPicker.newInstance(getString(R.string.select_country));
        if (BuildConfigFactory.getCurrentBuildConfig().isInternationalNumberValidationEnabled()) {
            edtMobileNumber.setHint(R.string.phone_number_format_hint);
        }


    }

    /**
     * adds click listeners to the edit, save, email and mobile number views.
     *
     * @param listener click listener.
     */
    public void addOnClickListner(View.OnClickListener listener) {
        btnEdit.setOnClickListener(listener);
        btnSave.setOnClickListener(listener);
        edtEmail.setOnClickListener(listener);
        edtMobileNumber.setOnClickListener(listener);

        // The notes field sits inside a scrolling parent. While a finger is down on it, the parent
        // is asked not to intercept, so drags scroll the note text instead of the page; the lift
        // gives scrolling back to the parent. Returning false leaves normal text handling in
        // place.
        edtNotes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.add_prospect_short_note_edit_text) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Moves every input between editable and read-only according to isEditMode. Phone and email
     * change only their focusability, not their enabled state, so in read-only mode they still
     * receive clicks that start a call or an email. Password, login counts and creation date stay
     * disabled in both modes. It must run before loadFragment fills the form, because its spinner
     * step hides every spinner row in read-only mode and the loader then brings back only the rows
     * that hold a value.
     */
    public final void applyEditMode() {


        edtFirstName.setEnabled(isEditMode);
        edtLastName.setEnabled(isEditMode);
        edtSecondaryFirstName.setEnabled(isEditMode);
        edtSecondaryLastName.setEnabled(isEditMode);
        edtMobileNumber.setFocusable(isEditMode);
        edtMobileNumber.setFocusableInTouchMode(isEditMode);
        statusRadioGroup.setEnabled(isEditMode);
        statusActiveRadioButton.setEnabled(isEditMode);
        inActiveStatusRadioButton.setEnabled(isEditMode);
        customerStatusRadioButton.setEnabled(isEditMode);
        edtAddress.setEnabled(isEditMode);
        edtCity.setEnabled(isEditMode);
        edtState.setEnabled(isEditMode);
        edtZip.setEnabled(isEditMode);
        edtCountry.setEnabled(isEditMode);
        edtEmail.setFocusable(isEditMode);
        edtEmail.setFocusableInTouchMode(isEditMode);
        edtNotes.setEnabled(isEditMode);
        edtPassword.setEnabled(false); // password is never editable
        edtTotalLogins.setEnabled(false);
        edtLastLogins.setEnabled(false);
        edtCreationDate.setEnabled(false);
        edtPartnerFirstName.setEnabled(isEditMode);
        edtPartnerLastName.setEnabled(isEditMode);
        edtAgeLimit.setEnabled(isEditMode);
        genderSpinner.setEnabled(isEditMode);
        maritalStatueSpinner.setEnabled(isEditMode);
        birthDate.setEnabled(isEditMode);
        anniversaryDate.setEnabled(isEditMode);
        childrenSpinner.setEnabled(isEditMode);
        edtAmwayId.setEnabled(isEditMode);
        pricingMethodSpinner.setEnabled(isEditMode);
        orderMethodSpinner.setEnabled(isEditMode);
        favProductSpinner.setEnabled(isEditMode);
        userRoleGroup.setEnabled(isEditMode);
        isCustomer.setEnabled(isEditMode);
        isProspect.setEnabled(isEditMode);
        maritalSpinnerLayout.setEnabled(isEditMode);
        genderSpinnerLayout.setEnabled(isEditMode);
        childrenSpinnerLayout.setEnabled(isEditMode);
        pricingMethodSpinnerLayout.setEnabled(isEditMode);
        orderMethodSpinnerLayout.setEnabled(isEditMode);
        favProductSpinnerLayout.setEnabled(isEditMode);
        productPurchasedSpinnerLayout.setEnabled(isEditMode);
        ageLayout.setEnabled(isEditMode);
        purchasedDate.setEnabled(isEditMode);
        setVisibilityToArrow(ageDownArrow);
        beautyCheckBox.setEnabled(isEditMode);
        nutritionCheckBox.setEnabled(isEditMode);
        homeCheckBox.setEnabled(isEditMode);
        personalCareCheckBox.setEnabled(isEditMode);
        if (isEditMode) {
            // A null or empty stored age shows the select prompt while editing; checkIfValueIsNone
            // later turns that prompt back into an empty age parameter.
            if (mProspectInfo.getAgeLimit() == null) {
                edtAgeLimit.setText(getString(R.string.select));
            } else if (mProspectInfo.getAgeLimit().isEmpty()) {
                edtAgeLimit.setText(getString(R.string.select));
            }
            // The purchased spinner gets a listener only here, in edit mode, so changing the
            // answer shows or hides the date and category rows through the String overload.
            // Position p passes entry p of the same array the adapter was built from.
            productPurchasedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    setVisibilityForPurchasedViews(getResources().getStringArray(R.array.product_purchased_value)[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        setVisibilityToArrow(genderArrow);
        setVisibilityToArrow(maritalStatusArrow);
        setVisibilityToArrow(childrenArrow);
        setVisibilityToArrow(favProductArrow);
        setVisibilityToArrow(orderMethodArrow);
        setVisibilityToArrow(pricingMethodArrow);
        setVisibilityToArrow(productPurchasedArrow);
        // Resets every spinner row: while editing all spinners are shown, and in read-only mode
        // the empty-value text is shown instead. setProspectDetails then brings back the rows that
        // have stored values.
        showOrHideSpinner(emptyMaritalStatusTextView, maritalSpinnerLayout);
        showOrHideSpinner(emptyChildrenTextView, childrenSpinnerLayout);
        showOrHideSpinner(emptyGenderTextView, genderSpinnerLayout);
        showOrHideSpinner(emptyOrderMethodTextView, orderMethodSpinnerLayout);
        showOrHideSpinner(emptyPricingMethodTextView, pricingMethodSpinnerLayout);
        showOrHideSpinner(emptyFavProductTextView, favProductSpinnerLayout);
        showOrHideSpinner(emptyProductPurchasedTextView, productPurchasedSpinnerLayout);
    }

    /**
     * Dropdown arrows appear only while editing.
     */
    public final void setVisibilityToArrow(ImageView imageView) {
        imageView.setVisibility((isEditMode) ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the literal Yes shows the purchase date and category rows and their separators; every
     * other value, No included, hides all four.
     */
    public final void setVisibilityForPurchasedViews(String value) {
        if (value.equals("Yes")) {
            purchaseAtMainLayout.setVisibility(View.VISIBLE);
            purchaseCategoriesMainLayout.setVisibility(View.VISIBLE);
            purchasedCategoriesSeparatorLayout.setVisibility(View.VISIBLE);
            purchasedAtSeparatorLayout.setVisibility(View.VISIBLE);
        } else {
            purchaseAtMainLayout.setVisibility(View.GONE);
            purchaseCategoriesMainLayout.setVisibility(View.GONE);
            purchasedCategoriesSeparatorLayout.setVisibility(View.GONE);
            purchasedAtSeparatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the purchase question row and its separator, given a View visibility constant
     * such as VISIBLE or GONE.
     */
    public final void setVisibilityForPurchasedViews(int value) {
        isPurchasesLayout.setVisibility(value);
        isPurchasedSeparatorLayout.setVisibility(value);
    }

    /**
     * Reads the prospect id from the arguments. If there is one, it shows the login rows, queries
     * the prospect's row and fills the form from the first match; with no match the form is left
     * as it is. With no id the form is set up for creating. It also runs after each accepted save,
     * so the form shows the row that was just stored.
     */
    public final void loadFragment() {
        Bundle args = getArguments();
        if (args != null && (args.containsKey("PROSPECT_ID"))) {
            mProspectId = args
                    .getString("PROSPECT_ID");

        }
        if (mProspectId != null) {
            DBAdapter dbAdapter = DBAdapter.getInstance(getContext());
            seperatorProspectInfoPassword.setVisibility(View.VISIBLE);
            prospectLogins.setVisibility(View.VISIBLE);
            prospectLoginSeperator.setVisibility(View.VISIBLE);
            prospectLastLogin.setVisibility(View.VISIBLE);
            passwordSeperator.setVisibility(View.VISIBLE);
            if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
                creationDateLayout.setVisibility(View.VISIBLE);
                creationSeparator.setVisibility(View.VISIBLE);
            }

            // Selects by PID using the id string exactly as it came from the arguments; only the
            // first row of the cursor is read.
            String query = "SELECT * FROM PROSPECT_INFO where PID = " + mProspectId;
            Cursor mCursor = dbAdapter.executeReadQuery(query);

            if (mCursor.moveToFirst()) {

                setProspectDetails(mCursor);
                setProspectStatus();

            }


        } else {
            setEmptyProspectView();
        }
        //Add a textwatcher to the edtMobileNumber to convert the non inter national number to International number
        LPUtility.addTextWatcherToConvertToInternationalNumber(edtMobileNumber);
    }

    /**
     * Create mode: only Save is offered, the password rows are hidden, and both login fields show
     * 0.
     */
    public final void setEmptyProspectView() {
        btnSave.setVisibility(View.VISIBLE);
        btnEdit.setVisibility(View.GONE);
        layoutProspectInfoPassword.setVisibility(View.GONE);
        seperatorProspectInfoPassword.setVisibility(View.GONE);
        passwordSeperator.setVisibility(View.GONE);
        edtTotalLogins.setText("0");
        edtLastLogins.setText("0");
    }

    /**
     * Fills the model from the cursor, then copies each value into its widget. Last-login and
     * creation times pass through getFormatedDateUnixStyle before display. Role 0 ticks prospect
     * and 1 ticks customer; any other value leaves the radios as they are. For each spinner, a
     * stored value shows the spinner at that value's position. An empty value leaves the row to
     * showOrHideSpinner, so edit mode shows the spinner at its current position and read-only mode
     * shows the empty-value text.
     */
    public final void setProspectDetails(Cursor mCursor) {
        mProspectInfo.setProspectInfoDataFromCursor(mCursor);
        edtFirstName.setText(mProspectInfo.getFirstName());
        edtLastName.setText(mProspectInfo.getLastName());
        edtSecondaryFirstName.setText(mProspectInfo.getSecondaryFirstName());
        edtSecondaryLastName.setText(mProspectInfo.getSecondaryLastName());
        edtMobileNumber.setText(mProspectInfo.getCellNo());
        edtAddress.setText(mProspectInfo.getAddress());
        edtCity.setText(mProspectInfo.getCity());
        edtState.setText(mProspectInfo.getState());
        edtZip.setText(mProspectInfo.getZipcode());
        edtCountry.setText(mProspectInfo.getCountry());
        edtEmail.setText(mProspectInfo.getEmail());
        edtPassword.setText(mProspectInfo.getPassword());
        edtNotes.setText(mProspectInfo.getNotes());
        edtTotalLogins.setText(mProspectInfo.getTotalLogIn());
        edtLastLogins.setText(CommonValidationsUtils.getFormatedDateUnixStyle(mProspectInfo.getLastLoggedOn()));
        edtCreationDate.setText(CommonValidationsUtils.getFormatedDateUnixStyle(mProspectInfo.getCreated()));
        edtPartnerFirstName.setText(mProspectInfo.getPartnerFirstName());
        edtPartnerLastName.setText(mProspectInfo.getPartnerLastName());
        birthDate.setText(mProspectInfo.getBirthDate());
        anniversaryDate.setText(mProspectInfo.getAnniversaryDate());
        edtAmwayId.setText(mProspectInfo.getAmway_id());
        if (mProspectInfo.getUserRole() == 0) {
            isProspect.setChecked(true);
        } else if (mProspectInfo.getUserRole() == 1) {
            isCustomer.setChecked(true);
        }
        if (!utils.CommonValidationsUtils.isEmpty(mProspectInfo.getAgeLimit())) {
            // The stored age is looked up in age_value and shown as that entry. A stored age that
            // is not in the array shows entry 0, because getIndex falls back to 0.
            edtAgeLimit.setText(getResources().getStringArray(R.array.age_value)[getIndex(mProspectInfo.getAgeLimit(), R.array.age_value)]);
            lastSelectedAge = mProspectInfo.getAgeLimit();
        } else {
            // An empty stored age gives an empty field. In edit mode applyEditMode replaces it with
            // the "select" prompt.
            edtAgeLimit.setText("");
        }
        if (!utils.CommonValidationsUtils.isEmpty(mProspectInfo.getGender())) {
            hideEmptyTextView(emptyGenderTextView, genderSpinnerLayout);
            genderSpinner.setSelection(getIndex(mProspectInfo.getGender(), R.array.gender_value));
        } else {
            showOrHideSpinner(emptyGenderTextView, genderSpinnerLayout);
        }

        if (!utils.CommonValidationsUtils.isEmpty(mProspectInfo.getMaritalStatus())) {
            hideEmptyTextView(emptyMaritalStatusTextView, maritalSpinnerLayout);
            maritalStatueSpinner.setSelection(getIndex(mProspectInfo.getMaritalStatus(), R.array.marital_status_value));
        } else {
            showOrHideSpinner(emptyMaritalStatusTextView, maritalSpinnerLayout);
        }

        if (!utils.CommonValidationsUtils.isEmpty(mProspectInfo.getChildren())) {
            hideEmptyTextView(emptyChildrenTextView, childrenSpinnerLayout);
            childrenSpinner.setSelection(getIndex(mProspectInfo.getChildren(), R.array.children_value));
        } else {
            showOrHideSpinner(emptyChildrenTextView, childrenSpinnerLayout);
        }

        // Pricing and order treat a stored none string like an empty value, so such a record shows
        // the empty-value text in read-only mode.
        if (!utils.CommonValidationsUtils.isEmpty(mProspectInfo.getPricingMethod()) && !mProspectInfo.getPricingMethod().equals(getString(R.string.none))) {
            hideEmptyTextView(emptyPricingMethodTextView, pricingMethodSpinnerLayout);
            pricingMethodSpinner.setSelection(getIndex(mProspectInfo.getPricingMethod(), R.array.pricing_method_value));
        } else {
            showOrHideSpinner(emptyPricingMethodTextView, pricingMethodSpinnerLayout);
        }

        if (!utils.CommonValidationsUtils.isEmpty(mProspectInfo.getOrderMethod()) && !mProspectInfo.getOrderMethod().equals(getString(R.string.none))) {
            hideEmptyTextView(emptyOrderMethodTextView, orderMethodSpinnerLayout);
            orderMethodSpinner.setSelection(getIndex(mProspectInfo.getOrderMethod(), R.array.order_method_value));
        } else {
            showOrHideSpinner(emptyOrderMethodTextView, orderMethodSpinnerLayout);
        }

        if (!utils.CommonValidationsUtils.isEmpty(mProspectInfo.getFavouriteProductCategory())) {
            hideEmptyTextView(emptyFavProductTextView, favProductSpinnerLayout);
            favProductSpinner.setSelection(getIndex(mProspectInfo.getFavouriteProductCategory(), R.array.fav_product_value));
        } else {
            showOrHideSpinner(emptyFavProductTextView, favProductSpinnerLayout);
        }

        // Purchase data is loaded only in customer builds. A stored prospect role hides the
        // question row and passes entry 2 of the purchased array to the String overload; any other
        // role fills the purchase fields.
        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
            if (mProspectInfo.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.prospect.getValue())) {
                setVisibilityForPurchasedViews(View.GONE);
                setVisibilityForPurchasedViews(getResources().getStringArray(R.array.product_purchased_value)[2]);
            } else {
                populateDataOnPurchasedFields();
            }

        }
    }

    /**
     * Copies stored purchase data into the form: the answer into the spinner, the month-year text
     * into the date field, and each stored category into its checkbox by comparing it with the
     * category label strings. Ticking a box fires onCheckedChanged, so loaded categories also
     * enter selectedCategories. Boxes for categories that are not stored are left as they were,
     * not cleared.
     */
    public final void populateDataOnPurchasedFields() {
        if (!utils.CommonValidationsUtils.isEmpty(mProspectInfo.getAmwayPurchased())) {
            hideEmptyTextView(emptyProductPurchasedTextView, productPurchasedSpinnerLayout);
            productPurchasedSpinner.setSelection(getIndex(mProspectInfo.getAmwayPurchased(), R.array.product_purchased_value));
        } else {
            showOrHideSpinner(emptyProductPurchasedTextView, productPurchasedSpinnerLayout);
        }

        // Entry 1 of the purchased array goes to the String overload when it equals the stored
        // answer, otherwise entry 2; the rows appear only if that entry is the literal Yes.
        if (mProspectInfo.getAmwayPurchased().equals(getResources().getStringArray(R.array.product_purchased_value)[1])){
            setVisibilityForPurchasedViews(getResources().getStringArray(R.array.product_purchased_value)[1]);
        }else {
            setVisibilityForPurchasedViews(getResources().getStringArray(R.array.product_purchased_value)[2]);
        }
        purchasedDate.setText(mProspectInfo.getAmwayPurchasedAt());
        for(String str : mProspectInfo.getAmwayPurchasedCategory()){
            if(str.equals(getString(R.string.beauty))){
                beautyCheckBox.setChecked(true);
            }else if(str.equals(getString(R.string.nutrition))){
                nutritionCheckBox.setChecked(true);
            }else if(str.equals(getString(R.string.personal_care))){
                personalCareCheckBox.setChecked(true);
            }else if(str.equals(getString(R.string.home))){
                homeCheckBox.setChecked(true);
            }
        }
    }

    /**
     * Shows a spinner row whose value is known, whatever the mode.
     */
    public final void hideEmptyTextView(TextView textView, LinearLayout linearLayout) {
        textView.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * For a row with no stored value: while editing, the spinner is offered; in read-only mode,
     * the empty-value text replaces the row.
     */
    public final void showOrHideSpinner(TextView textView, LinearLayout linearLayout) {
        if (isEditMode) {
            textView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An empty status ticks inactive. A status that matches neither the active nor the inactive
     * constant ticks the customer radio. The comparison uses contentEquals, so it is exact and
     * case sensitive.
     */
    public final void setProspectStatus() {
        if (!utils.CommonValidationsUtils.isEmpty(mProspectInfo.getStatus())) {
            if (mProspectInfo.getStatus().contentEquals(ApplicationConstants.StatesConstants.ACTIVE.getValue())) {
                statusActiveRadioButton.setChecked(true);
            } else if (mProspectInfo.getStatus().contentEquals(ApplicationConstants.StatesConstants.INACTIVE.getValue())) {
                inActiveStatusRadioButton.setChecked(true);
            } else {
                customerStatusRadioButton.setChecked(true);
            }
        } else {
            inActiveStatusRadioButton.setChecked(true);
        }
    }

    /**
     * Entry point of a save. It rebuilds nameValuePairs, then runs the checks in this order: first
     * name, customer-only checks, email, and finally the phone check, which is the step that sends
     * the request. A failing check shows its dialog and clears isValidationSuccessful, but later
     * checks still run. The request goes out only if the flag is still true when
     * checkIfInvalidCellNum, or onValidation after a lookup, reaches createOrUpdateProspect.
     */
    public final void prepareParameters(boolean isNewProspect) {
        isValidationSuccessful = true;
        if (nameValuePairs != null && !nameValuePairs.isEmpty()) {
            nameValuePairs.clear();
        }
        if (!isNewProspect) {
            // prospect id only needed and pass during editing a prospect.
            if (nameValuePairs != null) {
                nameValuePairs.put("pid", mProspectId);
            }
        }
        if (!utils.CommonValidationsUtils.isEmpty(edtFirstName.getText().toString()) && nameValuePairs != null) {
            nameValuePairs.put("first_name", edtFirstName.getText().toString());
        } else {
            getCommonMessagesUtils().okBtnDialog(ApplicationConstants.ProfileFragmentValidationConstants.FIRST_NAME_MISSING.getValues(), getActivity());
            isValidationSuccessful = false;
        }

        // Last name and the address fields are sent even when empty; for every role, the first
        // name is the only field required at this step.
        nameValuePairs.put("last_name", edtLastName.getText().toString());
        // A loaded prospect keeps its own IBO id; a blank model, as for a new prospect, takes the
        // current user's id.
        nameValuePairs.put("ibo_id", mProspectInfo.getIboId() == null ? LPUtility.getCurrentUserId(getContext()) : mProspectInfo.getIboId());
        nameValuePairs.put("secondary_first_name", edtSecondaryFirstName.getText().toString());
        nameValuePairs.put("secondary_last_name", edtSecondaryLastName.getText().toString());
        nameValuePairs.put("address", edtAddress.getText().toString());
        nameValuePairs.put("city", edtCity.getText().toString());
        nameValuePairs.put("state", edtState.getText().toString());
        nameValuePairs.put("zipcode", edtZip.getText().toString());
        nameValuePairs.put("country", edtCountry.getText().toString());
        nameValuePairs.put("notes", edtNotes.getText().toString());
       putCustomerFieldsIfCustomerFeatureEnabled();
        handleStatus();
        // Customer checks run only for the customer role and only if the first name already
        // passed, so this stage adds at most one missing-field dialog.
        if(BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()){
           if(isCustomer.isChecked()){
               if(isValidationSuccessful){
                   checkValidationForCustomers();
               }
            }
        }

            // Email is checked before the phone because the phone check ends the chain by saving
            // or starting the lookup, and the email key has to be in the map by then.
            checkIfInvalidEmail();
            checkIfInvalidCellNum();

    }

    /**
     * In customer builds, adds the personal, order and purchase fields. A spinner showing the none
     * or select string is sent as an empty value, so the prompt text never reaches the server.
     * Categories go in as indexed keys when any box is ticked, otherwise as one empty key, and the
     * role is added last.
     */
    public final void putCustomerFieldsIfCustomerFeatureEnabled() {
        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
            nameValuePairs.put("amway_id", edtAmwayId.getText().toString());
            nameValuePairs.put("anniversary_date", anniversaryDate.getText().toString());
            nameValuePairs.put("birthdate", birthDate.getText().toString());
            nameValuePairs.put("partner_first_name", edtPartnerFirstName.getText().toString());
            nameValuePairs.put("partner_last_name", edtPartnerLastName.getText().toString());
            // The age field shows the select prompt when no age is set, and this check turns that
            // prompt into an empty age.
            if (checkIfValueIsNone(edtAgeLimit.getText().toString())) {
                nameValuePairs.put("age", "");
            } else {
                nameValuePairs.put("age", edtAgeLimit.getText().toString());
            }
            if (checkIfValueIsNone(orderMethodSpinner.getSelectedItem().toString())) {
                nameValuePairs.put("order_method", "");
            } else {
                nameValuePairs.put("order_method", orderMethodSpinner.getSelectedItem().toString());
            }
            if (checkIfValueIsNone(pricingMethodSpinner.getSelectedItem().toString())) {
                nameValuePairs.put("pricing_method", "");
            } else {
                nameValuePairs.put("pricing_method", pricingMethodSpinner.getSelectedItem().toString());
            }
            if (checkIfValueIsNone(childrenSpinner.getSelectedItem().toString())) {
                nameValuePairs.put("children", "");
            } else {
                nameValuePairs.put("children", childrenSpinner.getSelectedItem().toString());
            }
            if (checkIfValueIsNone(favProductSpinner.getSelectedItem().toString())) {
                nameValuePairs.put("favourite_product_category", "");
            } else {
                nameValuePairs.put("favourite_product_category", favProductSpinner.getSelectedItem().toString());
            }
            if (checkIfValueIsNone(maritalStatueSpinner.getSelectedItem().toString())) {
                nameValuePairs.put("marital_status", "");
            } else {
                nameValuePairs.put("marital_status", maritalStatueSpinner.getSelectedItem().toString());
            }
            if (checkIfValueIsNone(genderSpinner.getSelectedItem().toString())) {
                nameValuePairs.put("gender", "");
            } else {
                nameValuePairs.put("gender", genderSpinner.getSelectedItem().toString());
            }
            if (checkIfValueIsNone(productPurchasedSpinner.getSelectedItem().toString())) {
                nameValuePairs.put("amway_purchased", "");
            } else {
                nameValuePairs.put("amway_purchased", productPurchasedSpinner.getSelectedItem().toString());
            }
            // An empty date field is sent as an empty string; a filled one holds the month-year
            // text written by updatePurchasedDate.
            if (!purchasedDate.getText().toString().isEmpty()) {
                nameValuePairs.put("amway_purchased_at", purchasedDate.getText().toString());
            } else {
                nameValuePairs.put("amway_purchased_at", "");
            }
            if (!selectedCategories.isEmpty()) {
                getCategoriesParams();
            } else {
                nameValuePairs.put("amway_purchased_category", "");
            }
            handleUserRole();
        }
    }


  /**
   * Adds one key per selected category, numbered from 0 in selection order. For example, ticking
   * two boxes adds the category key followed by [0] and by [1]; the plain key without brackets is
   * not added in that case.
   */
  public final void getCategoriesParams() {
        int index = 0;
        for (Object category : selectedCategories) {
            nameValuePairs.put("amway_purchased_category" +
                    "[" + index++ + "]", category);
        }
    }

    /**
     * True for the none and select strings, the two values that mean no choice was made.
     */
    public final boolean checkIfValueIsNone(String string) {
        return string.equals(getString(R.string.none)) || string.equals(getString(R.string.select));
    }

    /**
     * Sends the role value of the ticked radio; with neither radio ticked, no role key is sent.
     */
    public final void handleUserRole() {
        if (isProspect.isChecked()) {
            nameValuePairs.put("role", ApplicationConstants.UserRole.prospect.getValue());
        } else if (isCustomer.isChecked()) {
            nameValuePairs.put("role", ApplicationConstants.UserRole.customer.getValue());
        }
    }

    /**
     * Checks the customer-only requirements in order and stops at the first failure, showing one
     * dialog. The order is: last name; then phone or email, where either one is enough; then an
     * answer in the purchased spinner that is neither entry 0 nor empty. If the answer is entry 1,
     * a purchase date and at least one ticked category are also required.
     */
    public final void checkValidationForCustomers() {
        if(utils.CommonValidationsUtils.isEmpty(edtLastName.getText().toString())){
            showMissingFieldDialogue(ApplicationConstants.ProfileFragmentValidationConstants.LAST_NAME_MISSING.getValues());
        } else if(utils.CommonValidationsUtils.isEmpty(edtMobileNumber.getText().toString())
            && utils.CommonValidationsUtils.isEmpty(edtEmail.getText().toString())){
            showMissingFieldDialogue(ApplicationConstants.ProfileFragmentValidationConstants.MOBILE_NUMBER_OR_EMAIL_MISSING.getValues());
        }
        else if(productPurchasedSpinner.getSelectedItem().toString().equals(getResources().getStringArray(R.array.product_purchased_value)[0])
                || utils.CommonValidationsUtils.isEmpty(productPurchasedSpinner.getSelectedItem().toString())){
            showMissingFieldDialogue(ApplicationConstants.ProfileFragmentValidationConstants.IS_PURCHASED_MISSING.getValues());
        }
        else if(productPurchasedSpinner.getSelectedItem().toString().equals(getResources().getStringArray(R.array.product_purchased_value)[1])){
            if(utils.CommonValidationsUtils.isEmpty(purchasedDate.getText().toString())){
                showMissingFieldDialogue(ApplicationConstants.ProfileFragmentValidationConstants.PURCHASED_DATE_MISSING.getValues());
            }else if(!checkIfCategoriesSelected()){
                showMissingFieldDialogue(ApplicationConstants.ProfileFragmentValidationConstants.PURCHASED_CATEGORIES_MISSING.getValues());
            }

        }
    }

    /**
     * True when at least one of the four category boxes is ticked.
     */
    public final boolean checkIfCategoriesSelected() {
        return beautyCheckBox.isChecked() || nutritionCheckBox.isChecked() || personalCareCheckBox.isChecked() || homeCheckBox.isChecked() ? true : false;
    }

    /**
     * Shows the message and marks validation as failed, so no request is sent in this round.
     */
    public final void showMissingFieldDialogue(String string) {
        getCommonMessagesUtils().okBtnDialog(string, getActivity());
        isValidationSuccessful = false;
    }

    /**
     * Sends the status value of the ticked status radio; with none ticked, no status key is added
     * and only a debug line is written.
     */
    public final void handleStatus() {
        if (statusActiveRadioButton.isChecked()) {
            nameValuePairs.put("status", ApplicationConstants.StatesConstants.ACTIVE.getValue());
        } else if (inActiveStatusRadioButton.isChecked()) {
            nameValuePairs.put("status", ApplicationConstants.StatesConstants.INACTIVE.getValue());
        } else if (customerStatusRadioButton.isChecked()) {
            nameValuePairs.put("status", ApplicationConstants.StatesConstants.CUSTOMER.getValue());
        } else {
            DebugHelper.printData("@@@ ProspectProfileFragment",
                    "invalid prospect type");
        }
    }


    /**
     *  Checks the mobile number format. If valid, continues with the international number check;
     *  with no number entered, saves directly when validation passed.
     */

    public final void checkIfInvalidCellNum() {
        if(!utils.CommonValidationsUtils.isEmpty(edtMobileNumber.getText().toString())) {
            if (CommonValidationsUtils.isValidPhoneNumberFormat(edtMobileNumber.getText().toString())) {
                checkForInvalidInternationalNumber();
            } else {
                LPUtility.showDialogMessage(_getActivity(),
                        ApplicationConstants.ProfileFragmentValidationConstants.MOBILE_VALIDATION.getValues());
                // An invalid format empties the whole parameter map and blocks the save, the same
                // way an invalid email does.
                nameValuePairs.clear();
                isValidationSuccessful = false;
            }
        }else {
            // With no number entered, no cell key is sent, and this is where a save without a
            // phone number gets started.
            if(isValidationSuccessful){
                createOrUpdateProspect();
            }
        }

    }


    /**
     * Validates the number as an international number when the build enables it,
     * otherwise stores the number and saves directly.
     * Called only when the mobile number is not empty.
     **/


    public final void checkForInvalidInternationalNumber() {
        // With international validation on, the number goes to an asynchronous lookup and the save
        // continues in onValidation. Without a network connection only a message is shown and
        // nothing is saved in this round.
        if(BuildConfigFactory.getCurrentBuildConfig().isInternationalNumberValidationEnabled()) {
            if (utils.CommonValidationsUtils.checkInternetConnection(ApplicationController.getAppContext())) {
                startProgressDialog(ApplicationConstants.DialogMessages.LOADING.getValue());
                CommonValidationsUtils.isValidInternationalNumber(edtMobileNumber.getText().toString(), this);
            } else {
                LPUtility.showDialogMessage(getContext(), getContext().getResources().getString(R.string.network_is_not_availabe));
            }
        }else {
            addMobileNumberToObject();
            if (isValidationSuccessful) {
                createOrUpdateProspect();
            }
        }
    }

    /**
     * Strips hyphens before sending and writes the stripped number back into the field. For
     * example, 12-34-56 becomes 123456 in both the cell parameter and the field.
     */
    public final void addMobileNumberToObject() {
        String removedHyphens = LPUtility.removeHyphensFromNumber(edtMobileNumber.getText().toString());
        nameValuePairs.put("cell", removedHyphens);
        edtMobileNumber.setText(removedHyphens);
    }

    /**
     * A non-empty email must pass isEmail to be sent; an invalid one empties the map and blocks
     * the save. An empty email adds no email key.
     */
    public final void checkIfInvalidEmail() {
        if(!utils.CommonValidationsUtils.isEmpty(edtEmail.getText().toString())) {
            if (CommonValidationsUtils.isEmail(edtEmail.getText().toString())) {
                nameValuePairs.put("email", edtEmail.getText().toString());
            } else {
                DialogUtils.showDialogMessage(_getActivity(),
                        ApplicationConstants.ProfileFragmentValidationConstants.INVALID_EMAIL.getValues());
                nameValuePairs.clear();
                isValidationSuccessful = false;
            }

        }
    }

    /**
     * Routes every click registered in this fragment by view id. The row layouts call performClick
     * on their spinner, so tapping anywhere on the row opens the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_prospect_info_edit_button:
                setEditMode(true);
                // Edit mode is set before applyEditMode runs, because that method reads the flag to
                // enable the widgets.
                applyEditMode();
                btnSave.setVisibility(View.VISIBLE);
                btnEdit.setVisibility(View.GONE);
                break;
            case R.id.ui_prospect_info_save_button:
                // A null id means create, so the request is built without pid.
                if (mProspectId == null) {
                    prepareParameters(true);
                }else {
                    prepareParameters(false);
                }

                break;
            // Email and phone clicks arrive here in both modes; launchEmail and launchDialler act
            // only in read-only mode.
            case R.id.ui_prospect_info_email:
                launchEmail();
                break;
            case R.id.ui_prospect_info_mobile_number:
                launchDialler();
                break;
            case R.id.ui_age_limit:
                showAgeDialog();
                break;
            case R.id.marital_spinner_layout:
                maritalStatueSpinner.performClick();
                break;
            case R.id.gender_spinner_layout:
                genderSpinner.performClick();
                break;
            case R.id.children_spinner_layout:
                childrenSpinner.performClick();
                break;
            case R.id.pricing_spinner_layout:
                pricingMethodSpinner.performClick();
                break;
            case R.id.fav_product_spinner_layout:
                favProductSpinner.performClick();
                break;
            case R.id.order_spinner_layout:
                orderMethodSpinner.performClick();
                break;
            case R.id.age_layout:
                showAgeDialog();
                break;
            case R.id.ui_birthdate:
                updateBirthDate();
                break;
            case R.id.ui_purchased_date:
                updatePurchasedDate();
                break;
            case R.id.ui_anniversary_date:
                updateAnniversary();
                break;
        }
    }

    /**
     * Passes the trimmed number to LPUtility.launchCall only in read-only mode and only if the
     * field is not empty; while editing, the tap just edits the field.
     */
    public final void launchDialler() {
        if (!isEditMode) {
            String number = edtMobileNumber.getText().toString();
            if (number != null && !number.isEmpty()) {
                LPUtility.launchCall(getActivity(), number.trim());
            }
        }
    }

    /**
     * Sends nameValuePairs to the server. An update switches straight back to the Edit button; a
     * create disables Save until a reply handler enables it again. The callback carries this
     * fragment and request code 127, which onSuccess and onFailure check. Customer builds call the
     * API overload that takes an extra string argument.
     */
    public final void createOrUpdateProspect() {
        if (mProspectId != null) {
            // update prospect
            btnSave.setVisibility(View.GONE);
            btnEdit.setVisibility(View.VISIBLE);
            startProgressDialog(ApplicationConstants.DialogMessages.UPDATING.getValue());

        } else {
            // create prospect
            btnSave.setEnabled(false);
            startProgressDialog(ApplicationConstants.DialogMessages.CREATING.getValue());

        }
        RestCallback restCallback = new RestCallback(getContext(), this, 127);
        ((BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled())?
                ApplicationController.getRestClient().getApiService().addUpdateSingleProspect(nameValuePairs, "1")
                :ApplicationController.getRestClient().getApiService().addUpdateSingleProspect(nameValuePairs)).enqueue(restCallback);
    }

    /**
     * Passes the trimmed address to LPUtility.launchEmail only in read-only mode and only if the
     * field is not empty.
     */
    public final void launchEmail() {
        if (!isEditMode) {
            String email = edtEmail.getText().toString();
            if (email != null && !email.isEmpty()) {
                LPUtility.launchEmail(_getActivity(), email.trim());
            }
        }
    }

    /**
     * Only sets the flag; applyEditMode has to be called afterwards for the widgets to change.
     */
    public void setEditMode(boolean isEdit) {
        this.isEditMode = isEdit;
    }

    public final void handleProspectResponse(ProspectProfileResponseHolder prospectResponse) {
        // on success save the returned data, otherwise show the server message
        if (prospectResponse.getResponse().isStatus()) {
            saveLatestProspectData(prospectResponse);
        } else {
            showMessage(prospectResponse);
        }
    }

    /**
     * After a refused save the form returns to Save mode with Save enabled, so the entered values
     * can be corrected and sent again, and the server's message is shown.
     */
    public final void showMessage(ProspectProfileResponseHolder prospectResponse) {
        btnSave.setVisibility(View.VISIBLE); // make save button visible and
        // edit button invisible
        btnEdit.setVisibility(View.GONE);
        btnSave.setEnabled(true); // set save button enable to true
        getCommonMessagesUtils().okBtnDialog(prospectResponse.getResponse().getMessage(), getActivity());
    }

    /**
     * Handles an accepted save. In customer builds, if the returned role differs from the ticked
     * radio, the radio is flipped and a message is shown, but the returned record is still stored.
     * The record gets the current user's first and last name from preferences, is written to the
     * database and handed to ProspectFragment, and the form turns read-only. Then the listener and
     * analytics are notified, any reclaimed gifts are shown, and loadFragment reloads the row. A
     * new prospect also replaces this screen with a fresh profile screen.
     */
    public final void saveLatestProspectData(ProspectProfileResponseHolder prospectResponse) {
        boolean isNewProspectCreated = false;
        if(BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()){
            if(!checkIfRoleSwitchedSuccessfully(prospectResponse)){
                revertSwitchRoleUIAndLogException(prospectResponse);
            }
        }
        LtdPAProspectInfo newProspect = prospectResponse.getResponse().getData().getUserInfo();
        newProspect.setIboFirstName(AppPreference.getValue(getContext(), "first_name"));
        newProspect.setIboLastName(AppPreference.getValue(getContext(), "last_name"));

        // add new prospect data in sqllite prospect info table.
        CustomAsyncTask addProspect = new PersistProspectsListTask(
                DBAdapter.getInstance(getContext()), newProspect);
        // The write for this one prospect runs here, so the reload below reads the saved row.
        addProspect.doInBackground(new Void[0]);// add prospect method for a single prospect only
        // Hands the returned record to ProspectFragment through its static setter.
        ProspectFragment.setProspectInfo(newProspect);

        SoftKeyboardUtils.hideKeyBoard(getContext(), getActivity().getWindow());

        // The flag is cleared before applyEditMode runs so every widget returns to read-only.
        setEditMode(false);
        applyEditMode();
        btnSave.setEnabled(true); // enable to true save button on done

        // The listener is optional and is set through setProspectsUpdateListener.
        if (prospectsUpdateListner != null) {
            prospectsUpdateListner.onProspectsUpdated();
        }

        // mProspectId is still null for a new record at this point, which marks the analytics
        // event as a creation.
        if (mProspectId == null) {
            isNewProspectCreated = true;
            openProspectProfileFragment(newProspect);
        } else {
            isNewProspectCreated = false;
        }
        AnalyticsTracker.getInstance(getContext()).trackCreateOrUpdateProspectEvent(newProspect.getIboId(),
                newProspect.getPid(), isNewProspectCreated);

        // The combined id is the configured prefix in upper case followed by the IBO id; for
        // example, a prefix ab with id 42 gives AB42.
        String iboOpenfireId = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase() + newProspect.getIboId();

        AnalyticsTracker.getInstance(getContext()).writeProspectStatus("Active", newProspect.getOpenfireId(), iboOpenfireId);

        if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
            String role;
            // The role name comes from the returned record: 0 is prospect, and any other value is
            // customer.
            if(newProspect.getUserRole() == 0){
                role = ApplicationConstants.UserRole.prospect.name();
            }else {
                role = ApplicationConstants.UserRole.customer.name();
            }
            AnalyticsTracker.getInstance(getContext()).writeProspectRole(role, newProspect.getOpenfireId(), iboOpenfireId);

            logSwitchedRoleEventOnAnalytics(newProspect, role);

            if (BuildConfigFactory.getCurrentBuildConfig().isRevokeGiftFeatureEnabled()) {
                // A null gift list shows no dialog and an empty list shows the no-gifts message;
                // otherwise the dialog has one line per gift, made of the sku, a dash and the
                // title.
                if(prospectResponse.getResponse().getData().getReclaimedGifts() != null) {
                    if (!prospectResponse.getResponse().getData().getReclaimedGifts().isEmpty()) {
                        StringBuilder reclaimedGifts = new StringBuilder();
                        for (ProspectProfileData.ReclaimedGift giftdata : prospectResponse.getResponse().getData().getReclaimedGifts()) {
                            reclaimedGifts.append(giftdata.getSku() + " - " + giftdata.getTitle());
                            reclaimedGifts.append("\n");
                        }
                        DialogUtils.showDialogMessageWithTitle(getContext(), getString(R.string.reclaimed_gifts),
                                reclaimedGifts.toString());
                    } else {
                        DialogUtils.showDialogMessageWithTitle(getContext(), getString(R.string.reclaimed_gifts),
                                getString(R.string.no_gifts_to_reclaim));
                    }
                }

            } else {
                DialogUtils.showDialogMessage(getContext(), prospectResponse.getResponse().getMessage());
            }

        }

        // The reload reads the row written above, since that write ran synchronously on this
        // thread.
        loadFragment();
    }

    /**
     * Compares the role loaded before this save with the returned role and logs a switch only when
     * they differ. The previous role counts as customer only if the old value equals the customer
     * constant; any other value counts as prospect.
     */
    public final void logSwitchedRoleEventOnAnalytics(LtdPAProspectInfo newProspect, String newRole) {
        if(mProspectInfo.getUserRole() != newProspect.getUserRole()){
            String previousRole = (mProspectInfo.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.customer.getValue())) ? ApplicationConstants.UserRole.customer.name():ApplicationConstants.UserRole.prospect.name();
           AnalyticsTracker.getInstance(getContext()).trackUserSwitchRoleEvent(newProspect.getPid(), newRole, previousRole);
        }
    }

    /**
     * Called when the server kept a role other than the ticked one. The reply is logged as an
     * exception with the response attached, and the radios flip to the other choice, which also
     * reruns the role listener for the markers and purchase rows.
     */
    public final void revertSwitchRoleUIAndLogException(ProspectProfileResponseHolder prospectResponse) {
        HashMap data = new HashMap<>();
        data.put("Api Response", prospectResponse);
        DebugHelper.printAndTrackExceptionWithCustomData(new Exception("Role Not Switched Properly"),data);
        if(isProspect.isChecked()){
            isCustomer.setChecked(true);
        }else if(isCustomer.isChecked()){
            isProspect.setChecked(true);
        }
        DialogUtils.showDialogMessage(getContext(), "Role has not switched. Please try again");
    }

    /**
     * True only when the ticked radio and the returned role agree; with neither radio ticked the
     * result is false.
     */
    public final boolean checkIfRoleSwitchedSuccessfully(ProspectProfileResponseHolder prospectResponse) {
        if(isProspect.isChecked() && prospectResponse.getResponse().getData().getUserInfo().getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.prospect.getValue()))
            return true;
        return isCustomer.isChecked() && prospectResponse.getResponse().getData().getUserInfo().getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.customer.getValue());
    }

    /**
     * Closes the progress dialog, removes this screen from the stack, and pushes a
     * ProspectFragment for the new record onto the prospect tab.
     */
    public final void openProspectProfileFragment(LtdPAProspectInfo newProspect) {
        stopProgressDialog();
        _getActivity().popFragments();
        ProspectFragment fragment = ProspectFragment.newInstance(newProspect);
        _getActivity().pushFragments("tab_ibo_prospect_identifier", fragment, true, true);
    }

    /**
     * Finishes the save after the asynchronous phone lookup. For a new prospect, an invalid number
     * fails the save. For an existing prospect, an invalid number fails only if the prospect has
     * never logged in; once they have, the number is accepted as it is. An accepted number is
     * stripped of hyphens and added as cell, and the request goes out if no earlier check failed.
     */
    @Override
    public void onValidation(boolean isValidCellNumber) {

        stopProgressDialog();

        if (mProspectId == null) {
                if (isValidCellNumber) {
                    addMobileNumberToObject();
                } else {
                    LPUtility.showDialogMessage(_getActivity(), getString(R.string.phone_number_invalid_format));
                    isValidationSuccessful = false;
                }

        } else {
                if (!mProspectInfo.hasLoggedIn() && !isValidCellNumber) {
                    LPUtility.showDialogMessage(_getActivity(), getString(R.string.phone_number_invalid_format));
                    isValidationSuccessful = false;
                } else {
                    addMobileNumberToObject();
                }
        }
        if (isValidationSuccessful) {
            createOrUpdateProspect();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewUtils.removeExtraneousChildern(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The category selection is emptied when the fragment is destroyed, since the cached view
        // and its ticked boxes are kept until then.
        selectedCategories.clear();
    }

    public void setProspectsUpdateListener(ProspectsUpdateListener updateListener) {
        prospectsUpdateListner = updateListener;
    }

    /**
     * Any reply closes the progress dialog. Only request 127 with a non-null body is handled, and
     * the body is cast to the profile response holder.
     */
    @Override
    public void onSuccess(Object response,
                          int requestCode) {
        stopProgressDialog();
        if (requestCode == 127) {
            if (response != null) {
                handleProspectResponse((ProspectProfileResponseHolder) response);
            }
        }

    }

    /**
     * A failed request 127 re-enables Save, closes the dialog and shows the server-not-responding
     * message; the form keeps its entered values.
     */
    @Override
    public void onFailure(ServerResponse failureResponse,
                          int requestCode) {
        if (requestCode == 127) {
            btnSave.setEnabled(true);
            stopProgressDialog();
            NetworkUtil.showServerNotResponding(getContext());
        }

    }
    /**
     * Linear search for value in the string array that returns the first matching position, or 0
     * when nothing matches. For example, with entries A, B, C, looking up C gives 2 and looking up
     * D gives 0. value must not be null, since equals is called on it.
     */
    public final int getIndex(String value, int arrayId){
        int returnIndex = 0;
        String[] strings = getResources().getStringArray(arrayId);
        for (int i = 0 ; i < strings.length; i++){
            if(value.equals(strings[i])) {
                returnIndex = i;
                break;
            }
        }

        return returnIndex;
    }

    /**
     * Handles six spinners by setting the reported position on the same spinner. The purchased
     * spinner is not among them; its selection goes to the listener set in applyEditMode.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.ui_fav_product_category:
                favProductSpinner.setSelection(position);
                break;
            case R.id.ui_pricing_method:
                pricingMethodSpinner.setSelection(position);
                break;
            case R.id.ui_order_method:
                orderMethodSpinner.setSelection(position);
                break;
            case R.id.children_spinner:
                childrenSpinner.setSelection(position);
                break;
            case R.id.marital_spinner:
                maritalStatueSpinner.setSelection(position);
                break;
            case R.id.gender_spinner:
                genderSpinner.setSelection(position);
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }



    /**
     * Opens a dialog without a title, with one radio per age range. The previous choice is checked
     * before the listener is attached, so pre-checking does not count as a selection and close the
     * dialog; any later check picks that age and closes it.
     */
    public final void showAgeDialog() {
        final AppCompatDialog ageDialog = new AppCompatDialog(getContext(),
                R.style.customDialogCenteredTitle);
        ageDialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        ageDialog.setContentView(R.layout.ui_age_limit_dialogue);
        RadioGroup ageRadioGroup = ageDialog
                .findViewById(R.id.ui_sort_prospect_dialogue_rg);
        ((TextView) ageDialog.findViewById(R.id.title))
                .setText(R.string.age);
        setLastAgeOption(ageRadioGroup);
        ageRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        handleAgeOptionSelection(ageDialog,
                                checkedId);

                    }
                });

        ageDialog.show();
    }

    /**
     * Maps the position of lastSelectedAge in age_value to one of seven radio ids, for positions 0
     * to 6. A stored age that is not in the array has position 0 and checks the first radio.
     */
    public final void setLastAgeOption(RadioGroup ageRadioGroup) {

        if (!lastSelectedAge.isEmpty()) {
            switch (getIndex(lastSelectedAge, R.array.age_value)) {
                case 0: {
                    ageRadioGroup.check(R.id.age_first);
                }

                break;
                case 1: {
                    ageRadioGroup.check(R.id.age_second);
                }

                break;
                case 2: {
                    ageRadioGroup.check(R.id.age_third);
                }

                break;
                case 3: {
                    ageRadioGroup.check(R.id.age_fourth);

                }

                break;
                case 4: {
                    ageRadioGroup.check(R.id.age_fifth);

                }

                break;
                case 5: {
                    ageRadioGroup.check(R.id.age_sixth);
                }

                break;
                case 6: {
                    ageRadioGroup.check(R.id.age_seventh);
                }

                break;
            }
        }
    }

    /**
     * Writes the age_value entry for the checked radio to both the field and lastSelectedAge, then
     * closes the dialog; an unknown id only closes it.
     */
    public final void handleAgeOptionSelection(AppCompatDialog ageDialog, int checkedId) {


        switch (checkedId) {
            case R.id.age_first:
                edtAgeLimit.setText(getResources().getStringArray(R.array.age_value)[0]);
                lastSelectedAge = getResources().getStringArray(R.array.age_value)[0];
                break;
            case R.id.age_second:
                edtAgeLimit.setText(getResources().getStringArray(R.array.age_value)[1]);
                lastSelectedAge = getResources().getStringArray(R.array.age_value)[1];
                break;
            case R.id.age_third:
                edtAgeLimit.setText(getResources().getStringArray(R.array.age_value)[2]);
                lastSelectedAge = getResources().getStringArray(R.array.age_value)[2];
                break;
            case R.id.age_fourth:
                edtAgeLimit.setText(getResources().getStringArray(R.array.age_value)[3]);
                lastSelectedAge = getResources().getStringArray(R.array.age_value)[3];
                break;
            case R.id.age_fifth:
                edtAgeLimit.setText(getResources().getStringArray(R.array.age_value)[4]);
                lastSelectedAge = getResources().getStringArray(R.array.age_value)[4];
                break;
            case R.id.age_sixth:
                edtAgeLimit.setText(getResources().getStringArray(R.array.age_value)[5]);
                lastSelectedAge = getResources().getStringArray(R.array.age_value)[5];
                break;
            case R.id.age_seventh:
                edtAgeLimit.setText(getResources().getStringArray(R.array.age_value)[6]);
                lastSelectedAge = getResources().getStringArray(R.array.age_value)[6];
                break;
            default:

                break;

        }
       ageDialog.cancel();
    }

    /**
     * Hides the required markers on last name, email and phone, and pads the labels and their rows
     * so the text lines up without the marker.
     */
    public final void setProspectMarker() {
        lastNameMarker.setVisibility(View.GONE);
        emailMarker.setVisibility(View.GONE);
        phoneNumberMarker.setVisibility(View.GONE);
        setPaddingToTextView(lastName);
        setPaddingToLinearLayout(prospectLastNameLayout);
        setPaddingToTextView(emailTextView);
        setPaddingToLinearLayout(emailLayout);
        setPaddingToTextView(phoneNumber);
        setPaddingToLinearLayout(phoneNumberLayout);

    }

    /**
     * Shows the required markers, removes the label padding and the rows' left padding, and keeps
     * the rows' top and bottom padding.
     */
    public final void setCustomerMarker() {
        lastNameMarker.setVisibility(View.VISIBLE);
        emailMarker.setVisibility(View.VISIBLE);
        phoneNumberMarker.setVisibility(View.VISIBLE);
        revertPaddingToTextView(lastName);
        revertPaddingToTextView(emailTextView);
        revertPaddingToTextView(phoneNumber);
        revertLeftPadding(phoneNumberLayout);
        revertLeftPadding(emailLayout);
        revertLeftPadding(prospectLastNameLayout);
    }

    /**
     * Converts dp to pixels with rounding: 13 dp at density 2.0 gives (int)(26 + 0.5) = 26 px. The
     * top term is 0 at any density.
     */
    public final void setPaddingToTextView(TextView textView){
        float dpi = getResources().getDisplayMetrics().density;
        int topPadding = (int) (0 * dpi + 0.5f);
        int horizontalPadding = (int) (13 * dpi + 0.5f);
        textView.setPadding(horizontalPadding,topPadding,0,0);
    }

    /**
     * Pads 5 dp above and below and 3 dp on the left. At density 1.5 that is (int)(7.5 + 0.5) = 8
     * px vertically and (int)(4.5 + 0.5) = 5 px on the left.
     */
    public final void setPaddingToLinearLayout(LinearLayout linearLayout){
        float dpi = getResources().getDisplayMetrics().density;
        int verticalPadding = (int) (5 * dpi + 0.5f);
        int leftPadding = (int) (3 * dpi + 0.5f);
        linearLayout.setPadding(leftPadding, verticalPadding,0,verticalPadding);
    }

    public final void revertPaddingToTextView(TextView textView){
        textView.setPadding(0,0,0,0);
    }

    /**
     * Drops only the left padding; the 5 dp vertical padding matches setPaddingToLinearLayout.
     */
    public final void revertLeftPadding(LinearLayout linearLayout){
        float dpi = getResources().getDisplayMetrics().density;
        int verticalPadding = (int) (5 * dpi + 0.5f);
        linearLayout.setPadding(0, verticalPadding,0,verticalPadding);
    }

    /**
     * Keeps selectedCategories matching the boxes. Ticking a box adds its purchased_category entry
     * (home uses index 4, nutrition 1, personal care 3, beauty 2), and unticking removes one copy.
     * setChecked called from code fires this too, so categories loaded by
     * populateDataOnPurchasedFields are added as well.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.chk_home:
                if(isChecked){
                    addCategoriesInList(getResources().getStringArray(R.array.purchased_category)[4]);
                }else {
                    removeCategoriesInList(getResources().getStringArray(R.array.purchased_category)[4]);
                }
                break;
            case R.id.chk_nutrition:
                if(isChecked){
                    addCategoriesInList(getResources().getStringArray(R.array.purchased_category)[1]);
                }else {
                    removeCategoriesInList(getResources().getStringArray(R.array.purchased_category)[1]);
                }
                break;
            case R.id.chk_personal_care:
                if(isChecked){
                    addCategoriesInList(getResources().getStringArray(R.array.purchased_category)[3]);
                }else {
                    removeCategoriesInList(getResources().getStringArray(R.array.purchased_category)[3]);
                }
                break;
            case R.id.chk_beauty:
                if(isChecked){
                    addCategoriesInList(getResources().getStringArray(R.array.purchased_category)[2]);
                }else {
                    removeCategoriesInList(getResources().getStringArray(R.array.purchased_category)[2]);
                }
        }
    }

    public final void addCategoriesInList(String category) {
        selectedCategories.add(category);
    }

    /**
     * ArrayList.remove(Object) removes only the first equal entry and does nothing if the category
     * is absent.
     */
    public final void removeCategoriesInList(String category) {
        selectedCategories.remove(category);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


}

/*
 * Runs the sign-in screen: it reads the username and password, optionally loads a market list into
 * the spinner, and points the shared build configuration at the chosen market's base URL. It then
 * sends an IBO or prospect login over Retrofit. Each Retrofit result comes back through
 * onSuccess(Object, int), which routes it by the integer tag given to RestCallback. A successful
 * login saves the user's data, may show the license screen, and subscribes for push. It then
 * fetches the linked IBOs or prospects, requests Firebase auth tokens, and finally opens home. The
 * fields selectedMarket, userName, password and iboId carry state between these asynchronous
 * steps, so a market must be applied before the login request is built.
 */
package com.rensatia.adv.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.confiz.customasynctask.CustomAsyncTask;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.asynctask.VersionUpdateTask;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.PushSubscribeListener;
import com.rensatia.adv.model.MarketModel;
import com.rensatia.adv.model.MarketResponse;
import com.rensatia.adv.model.ibo.IBO;
import com.rensatia.adv.model.ibo.IBOResponseHolder;
import com.rensatia.adv.model.loginusermodel.ibologinresponse.IBOResponse;
import com.rensatia.adv.model.loginusermodel.prospectloginresponse.ProspectLoginResponse;
import com.rensatia.adv.model.prospectslistmodels.ProspectListResponseHolder;
import com.rensatia.adv.network.NetworkUtil;
import com.rensatia.adv.network.SMNetworkUtility;
import com.rensatia.adv.retrofit.RestCallback;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.tracker.AnalyticsTracker;
import com.rensatia.adv.tracker.DashboardNotificationsTracker;
import com.rensatia.adv.tracker.FirebaseTracker;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.FirebaseAuthUtil;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.PreferenceConnector;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.common.ProspectListPresist;
import com.rensatia.adv.util.common.UUIDGenerator;
import com.rensatia.adv.util.config.Constants;
import com.rensatia.adv.util.config.GetServiceUrlUtil;
import com.rensatia.adv.util.config.SNSPushManager;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.rensatia.adv.util.validation.CommonValidationsUtils;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import retrofit2.Call;

/**
 * The activity is its own listener for clicks, spinner selection, push subscription and Retrofit
 * results. Its IEventListner methods serve two sources: the market list download, and
 * FirebaseAuthUtil, which reports with a marker string.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener, IEventListner, PushSubscribeListener, ServerConnectListener {

    public EditText usernameText, passwordText;
    public Button loginBtn,registerBtn;
    public TextView appBuildDate, appVersionName,forgetPassword;
    public ImageButton historyBtn, updateVersionBtn, buildNotesBtn;
    public Spinner spinner;
    /**
     * Holds the market names in the order of loginMarketResponse's models; it stays null until a
     * market list with the drop-down flag arrives.
     */
    public ArrayAdapter dataAdapter;
    public String iboId;
    /**
     * Set to this in initializeDataObjects; methods that pass context to helpers must run after
     * that call.
     */
    public LoginActivity context;
    /**
     * Filled by setVersionNumber and sent as the version field of the build notes request; it
     * stays null if the package lookup fails.
     */
    public String versionNum;
    /**
     * onItemSelected reads this list by spinner position, so the adapter must be built from it in
     * the same order.
     */
    public MarketResponse loginMarketResponse;
    /**
     * Null until a spinner item matches its model; while it is null, onResume fetches the markets
     * again and configureMarket refuses to log in.
     */
    public MarketModel selectedMarket;
    public String mNameSelectedFromHistory;
    /**
     * The credentials read by loginToUser are kept so that the prospect fallback and the prospect
     * preference save reuse them after the IBO call returns.
     */
    public String password;
    public String userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be looked up before updateUI and addOnClickListner use them.
        // initializeDataObjects sets context and the history name before updateUI and
        // handleIntentData read them.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_activity_login);
        // Called for its side effect; the returned instance is not kept.
        BuildConfigurations.getInstance();
        setScreenInputMode();
        initializeUIResources();
        initializeDataObjects();
        updateUI();
        addOnClickListner(this);
        setVersionNumber();
        setAppBuildDate();
        handleIntentData();
    }

    public final void setScreenInputMode() {
        // The layout resizes when the keyboard opens, and the keyboard starts hidden.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Called only after onSuccess has built dataAdapter. A missing or empty stored name leaves the
     * spinner on its current item.
     */
    public final void useLastSelectedMarket() {
        String marketNameFromPref = AppPreference.getAppPreferenceValue(this, "last_selected_market_name", null);
        if (marketNameFromPref != null && !marketNameFromPref.isEmpty()) {
            spinner.setSelection((dataAdapter.getPosition(marketNameFromPref)));
        }
    }

    public final void updateUI() {
        // Replaces the password field's typeface with the default one.
        passwordText.setTypeface(Typeface.DEFAULT);
        passwordText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordText.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        // The keyboard's Done action then runs the same market check and login path as the login
        // button.
        passwordText.setOnEditorActionListener(new EnterPressedLisitiner());

        if (mNameSelectedFromHistory != null) {
            usernameText.setText(mNameSelectedFromHistory);
        }

    }

    public final void initializeDataObjects() {
        context = this;

        // A username passed in the "user" extra is shown in the field by updateUI.
        mNameSelectedFromHistory = getIntent().getStringExtra("user");
    }

    /**
     * The three extras are checked independently, each against "yes" ignoring case, so more than
     * one dialog can be shown.
     */
    public final void handleIntentData() {
        if (getIntent() != null) {
            String value = getIntent().getStringExtra("device_login_limit_violated");
            if (value != null && "yes".equalsIgnoreCase(value)) {
                String message = getIntent().getStringExtra("device_login_limit_violated_message");
                if (message != null && !message.isEmpty()) {
                    DialogUtils.showDialogMessage(context, message);
                }
            }

            String loginSessionExpiresWithDeletedForm = getIntent().getStringExtra("login_session_expires");
            if (loginSessionExpiresWithDeletedForm != null && "yes".equalsIgnoreCase(loginSessionExpiresWithDeletedForm)) {
                String message = getString(R.string.session_expires);
                DialogUtils.showDialogMessage(context, message);
            }

            String prospectDeleted = getIntent().getStringExtra("prospect_deleted");
            if (prospectDeleted != null && "yes".equalsIgnoreCase(prospectDeleted)) {
                // Both preference stores are cleared before the message appears, so the saved
                // session data is gone whichever way the dialog is closed.
                AppPreference.clearSavedData(context);
                PreferenceConnector.getEditor(context).clear().commit();
                String message = getIntent().getStringExtra("prospect_deleted_message");
                DialogUtils.showDialogMessage(context, message);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Test", "In OnResume");

        // this means that market based login is enabled and we should check for markets URLs
        if (BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl() != null && !BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl().isEmpty()) {
            // Markets are fetched only when the network is up and no market is chosen yet, so
            // returning to the screen after a selection does not reload the list.
            if (SMNetworkUtility.isNetworkAvailable(this) && selectedMarket == null) {
                fetchMarkets();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The value "1" is written only when nothing is stored; an existing push status is kept.
        if (AppPreference.getValue(context, "user_login_push_status") == null) {
            AppPreference.saveValue(context, "1", "user_login_push_status");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeLoadingProgressBar();
    }

    public final void fetchMarkets() {
        showProgressDialog("Fetching Markets");
        // The response arrives in onSuccess(String) or onCancel, and both close the progress
        // dialog opened here.
        SMNetworkUtility.performGet(BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl(), this);
    }

    /**
     * Routing works like this: an email address goes to the IBO login if IBO login by email is
     * enabled, and otherwise straight to the prospect login. Any other username goes to the IBO
     * login first, and tryProspectLogin may then retry it as a prospect.
     */
    public void loginToUser() {
        password = passwordText.getText().toString();
        userName = usernameText.getText().toString().trim();

        userName = LPUtility.removeHyphensFromUserName(userName);

        // The emptiness check uses the raw password, so a password made only of spaces passes. The
        // fields are then read again through verifyEditTextData, and the username is trimmed and
        // passed through removeHyphensFromUserName a second time.
        if (!password.isEmpty() && !userName.isEmpty()) {
            password = LPUtility.verifyEditTextData(context, passwordText, false, false);
            userName = LPUtility.verifyEditTextData(context, usernameText, false, false);
            userName = userName.trim();
            userName = LPUtility.removeHyphensFromUserName(userName);

            if (CommonValidationsUtils.isEmail(userName)) {
                if (BuildConfigFactory.getCurrentBuildConfig().isIboLoginByEmailEnabled()) {
                    sendIboLoginCall();
                } else {
                    sendProspectLoginCall(true);
                }
            } else {
                sendIboLoginCall();
            }
        } else {
            DialogUtils.showDialogMessage(context, getResources().getString(R.string.empty_username_and_pass));
        }
    }

    /**
     * Pass showDialog as false when a progress dialog is already open, as in the fallback after a
     * failed IBO login. The result comes back tagged 111 and goes to handleProspectLoginResponse.
     */
    public final void sendProspectLoginCall(boolean showDialog) {
        if (utils.CommonValidationsUtils.checkInternetConnection(context)) {
            if (showDialog)
                showProgressDialog(context.getString(R.string.login_indicator_text));
            ApplicationController.updateRestClient();
            RestCallback restCallback = new RestCallback(this, this, 111);
            Call<ProspectLoginResponse> loginCall;

            // With device restriction the call also sends the ID from UUIDGenerator and the user
            // type "2"; without it, the user type sent is "1".
            if (BuildConfigFactory.getCurrentBuildConfig().isLoginDevicesRestrictionEnabled()) {
                int user_type = 2;
                loginCall = ApplicationController.getRestClient().getApiService().authenticateProspectUserWithDeviceId(userName, password, String.valueOf(user_type), UUIDGenerator.getUniqueID(this));
            } else {
                int user_type = 1;
                loginCall = ApplicationController.getRestClient().getApiService().authenticateProspectUser(userName, password, String.valueOf(user_type));
            }

            loginCall.enqueue(restCallback);
        } else {
            DialogUtils.showDialogMessage(context, getResources().getString(R.string.network_is_not_availabe));
        }
    }

    /**
     * The request carries the client key, secret key and scope from the build config along with
     * the credentials. The result comes back tagged 110 and goes to handleIboLoginResponse.
     */
    public final void sendIboLoginCall() {
        if (utils.CommonValidationsUtils.checkInternetConnection(context)) {
            showProgressDialog(context.getString(R.string.login_indicator_text));
            ApplicationController.updateRestClient();
            RestCallback restCallback = new RestCallback(this, this, 110);

            Call<IBOResponse> loginCall = ApplicationController.getRestClient().getApiService()
                    .authenticateIBOUser(
                            BuildConfigFactory.getCurrentBuildConfig().getOuthClientKey(),
                            BuildConfigFactory.getCurrentBuildConfig().getOuthSecretKey(),
                            BuildConfigFactory.getCurrentBuildConfig().getScopeKey(),
                            userName, password);
            loginCall.enqueue(restCallback);
        } else {
            DialogUtils.showDialogMessage(context, getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public final void setVersionNumber() {
        PackageManager pm = this.getPackageManager();

        try {
            PackageInfo packInfo = pm.getPackageInfo(this.getPackageName(), 0);
            versionNum = packInfo.versionName;
            String build_name = BuildConfigFactory.getCurrentBuildConfig().getBuildName();
            // Text is appended to the label's existing text; version "2.3" with build name "prod"
            // adds "  2.3 prod". If the package lookup fails, the label is left unchanged.
            appVersionName.append("  " + versionNum + " " + build_name);

        } catch (PackageManager.NameNotFoundException e) {
            DebugHelper.trackException(e);
        }
    }

    public final void setAppBuildDate() {
        String date = LPUtility.getAppBuildDate(context);
        date = date.toUpperCase();
        // The upper-cased date from LPUtility.getAppBuildDate is appended to the label's existing
        // text.
        appBuildDate.append(date);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every button and dispatches on the view ID; unknown IDs are ignored.
        switch (v.getId()) {
            case R.id.ui_activity_login_btn_history:
                startUserHistoryActivity();
                break;

            case R.id.ui_activity_login_btn:
                handleUserLogin();
                break;

            case R.id.ui_activity_login_update_btn:
                checkVersionUpdateFromCurrentlySelectedMarket();
                break;

            case R.id.ui_activity_login_build_notes_btn:
                handleBuildNotesOpenAction();
                break;
            case R.id.register_here:
                showRegisterHereDialog();
                break;
            case R.id.forgetPassword:
                showForgetPasswordDialog();
                break;
            default:
                break;

        }
    }

    /**
     * OK opens the browser at the cloud MLM server URL plus the FIRST_SIGN_IN path, and Cancel
     * does nothing.
     */
    public final void showRegisterHereDialog() {
        DialogUtils.showDialogWithCallBack(this, "", getResources().getString(R.string.register_here_alert), new IEventListner() {
            @Override
            public void onSuccess(String data) {
                launchBrowser(Uri.parse(BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer() + Constants.FIRST_SIGN_IN.getValue()));
            }

            @Override
            public void onCancel() {

            }
        }, "OK", "Cancel");
    }
    /**
     * OK opens the browser at the cloud MLM server URL plus the FORGOT_PASSWORD path, and Cancel
     * does nothing.
     */
    public final void showForgetPasswordDialog() {
        DialogUtils.showDialogWithCallBack(this, "", getResources().getString(R.string.forgot_password_alert), new IEventListner() {
            @Override
            public void onSuccess(String data) {
                launchBrowser(Uri.parse(BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer() + Constants.FORGOT_PASSWORD.getValue()));
            }

            @Override
            public void onCancel() {

            }
        }, "OK", "Cancel");
    }

    public final void launchBrowser(Uri uri) {

        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent);

    }



    public final void checkVersionUpdate() {
        new VersionUpdateTask(this).execute();
    }

    /**
     * When a markets URL is configured, the update check needs a chosen market, because
     * updateCmlmBaseUrlInConfigs rebuilds the version update URL from that market's base URL.
     */
    public final void checkVersionUpdateFromCurrentlySelectedMarket() {
        if (BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl() != null && !"".equals(BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl())) {
            if (isSelectedMarketNone()) {
                showMarketSelectDialog();
            } else {
                checkVersionUpdate();
            }
        } else {
            checkVersionUpdate();
        }
    }

    public final void handleBuildNotesOpenAction() {
        // Network availability is checked before the market, so an offline user sees the network
        // message even when no market is chosen.
        if (LPUtility.isNetworkAvailable(context)) {
            showBuildNotesFromCurrentlySelectedMarket();
        } else {
            LPUtility.showDialogMessage(context, context.getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public final void showBuildNotesFromCurrentlySelectedMarket() {
        if (BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl() != null && !"".equals(BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl())) {
            if (isSelectedMarketNone()) {
                showMarketSelectDialog();
            } else {
                showBuilNotes();
            }
        } else {
            showBuilNotes();
        }
    }

    /**
     * When a markets URL is configured, the chosen market is applied first; otherwise the login
     * runs directly against the default configuration.
     */
    public final void handleUserLogin() {
        if (BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl() != null && !BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl().isEmpty()) {
            configureMarket();
        } else {
            loginToUser();
        }
    }

    public final void startUserHistoryActivity() {
        startActivity(new Intent(context, UserHistoryActivity.class));
    }

    public void initializeUIResources() {
        usernameText = findViewById(R.id.ui_activity_login_username);
        passwordText = findViewById(R.id.ui_activity_login_password);
        loginBtn = findViewById(R.id.ui_activity_login_btn);
        historyBtn = findViewById(R.id.ui_activity_login_btn_history);
        updateVersionBtn = findViewById(R.id.ui_activity_login_update_btn);
        buildNotesBtn = findViewById(R.id.ui_activity_login_build_notes_btn);
        spinner = findViewById(R.id.ui_activity_login_marketSelection);
        appBuildDate = findViewById(R.id.ui_activity_login_build_date);
        appVersionName = findViewById(R.id.ui_activity_login_app_version);
        registerBtn = findViewById(R.id.register_here);
        forgetPassword = findViewById(R.id.forgetPassword);
        // When the feature is off, the register and forgot-password views are hidden but still get
        // the click listener.
        if(!BuildConfigurations.getInstance().isForgotPasswordAndRegisterIBOFeatureEnabled())
        {
            registerBtn.setVisibility(View.GONE);
            forgetPassword.setVisibility(View.GONE);
        }
    }


    /**
     * The parameter is ignored and this activity is always the listener.
     */
    public void addOnClickListner(View.OnClickListener onclick) {
        historyBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        updateVersionBtn.setOnClickListener(this);
        buildNotesBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        forgetPassword.setOnClickListener(this);
    }

    /**
     * Runs on every login attempt. It writes the market's base URL and alias, then runs the build
     * config's init methods, and only then builds the login request. A null selectedMarket means
     * no market list was ever applied, which is reported with the network message.
     */
    public final void configureMarket() {

        if (selectedMarket != null) {
            if (!isSelectedMarketNone()) {
                updateCmlmBaseUrlInConfigs();
                updateMarketAlias();
                BuildConfigFactory.getCurrentBuildConfig().initFirebaseMarketConfigs();
                BuildConfigFactory.getCurrentBuildConfig().initAppInfoLinks();
                BuildConfigFactory.getCurrentBuildConfig().initWebGiftingConfigs();
                BuildConfigFactory.getCurrentBuildConfig().initInternationalNumberValidationConfigs();
                BuildConfigFactory.getCurrentBuildConfig().initMarketSpecificURLs();
                loginToUser();
            } else {
                showMarketSelectDialog();
            }

        } else {

            // no market has been loaded although market based login is configured
            if (!BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl().isEmpty()) {
                DialogUtils.showDialogMessage(context, getResources().getString(R.string.network_is_not_availabe));
            }
        }
    }

    public final void showMarketSelectDialog() {
        DialogUtils.showDialogMessage(context, getResources().getString(R.string.no_market_selected_please_select));
    }

    public final boolean isSelectedMarketNone() {
        // True for a null market or an empty market code, so a market without a code counts as no
        // selection.
        return selectedMarket == null || selectedMarket.getMarketCode().isEmpty() ? true : false;
    }

    public final void updateMarketAlias() {

        // just flushing old market code from prefs
        AppPreference.saveValue(context, null, "market_alias");

        String marketCode = selectedMarket.getMarketCode();
        // Built as the OpenFire prefix, a hyphen and the market code; prefix "of" with code "US"
        // gives "of-US".
        String marketAlias = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix() + "-" + marketCode;
        AppPreference.saveValue(context, marketAlias, "market_alias");
    }

    /**
     * Runs both on spinner selection and at login. An empty market URL leaves every setting
     * untouched. Otherwise "/" is appended ("base" becomes "base/"), saved in preferences, set on
     * the build config and GetServiceUrlUtil, and the derived URLs are rebuilt.
     */
    public final void updateCmlmBaseUrlInConfigs() {
        String marketBaseUrl = selectedMarket.getMarketBaseURL();
        if (!marketBaseUrl.isEmpty()) {
            AppPreference.saveValue(context, marketBaseUrl + "/", "market_base_url");
            BuildConfigFactory.getCurrentBuildConfig().setUrlCloudMlmServer(marketBaseUrl + "/");
            BuildConfigFactory.getCurrentBuildConfig().buildUrlsBasedOnCmlmBaseUrl();
            BuildConfigFactory.getCurrentBuildConfig().buildVersionUpdateUrlIfTenantIsN21();
            GetServiceUrlUtil.getInstance(this).setServerName(marketBaseUrl + "/");
            AppPreference.saveValue(context, selectedMarket.getMarketCode(), "current_selected_market_code");
        }
    }

    /**
     * Posts the app name, the version and the platform to the build notes URL. On success the raw
     * response is handed to BuildNotesActivity in the "build_notes" extra.
     */
    public final void showBuilNotes() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("app_name", "dys"));
        params.add(new BasicNameValuePair("version", versionNum));
        params.add(new BasicNameValuePair("platform", "android"));
        showProgressDialog(getString(R.string.loading));
        SMNetworkUtility.performPost(BuildConfigFactory.getCurrentBuildConfig().getBuildNotesURL(), params, new IEventListner() {
            @Override
            public void onSuccess(String result) {
                closeLoadingProgressBar();
                Intent intent = new Intent(LoginActivity.this,
                        BuildNotesActivity.class);
                intent.putExtra("build_notes", result);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                closeLoadingProgressBar();
                NetworkUtil.showServerNotResponding(context);
            }
        });
    }


    public final void registerUserForPush() {
        String myId = AppPreference.getValue(this, "openfire_id");
        // Subscribes with the stored openfire_id; success comes back through
        // onPushSubscribedSuccessfully.
        SNSPushManager.getInstance().subscribeForPush(myId, this);
    }

    /**
     * Does not show home by itself. It starts a chain: push subscription, then
     * onPushSubscribedSuccessfully, then openHomeAfterFetchingData, then the data fetch, then
     * initializeFirebaseInstances, then the marker string in onSuccess, then
     * showHomeAfterFirebaseInitialized.
     */
    public final void openHomeScreen() {
        registerUserIdOnCrashlytics(iboId);
        registerUserForPush();

    }

    /**
     * A prospect always fetches its IBOs. Any other user fetches prospects only when the local
     * prospect table is empty, and otherwise goes straight to Firebase initialization.
     */
    public final void openHomeAfterFetchingData() {
        String currUserType = LPUtility.getCurrentUserType(context);

        if (currUserType.equalsIgnoreCase("prospect")) {
            String prospectId = AppPreference.getValue(context, "prospect_id");
            showProgressDialog(getString(R.string.fetching_ibo_profile));
            fetchIBOs(prospectId);
        } else {
            if (ProspectsForIboServiceImpl.isProspectInfoTableEmpty(context)) {
                closeLoadingProgressBar();
                showProgressDialog(getString(R.string.fetching_prospect));
                fetchProspects(iboId);
            } else {
                initializeFirebaseInstances();
            }
        }
    }

    public final void fetchIBOs(String prospectId) {
        // Tagged 159 so that onSuccess routes the result to handleGetIBOsCallResponse.
        RestCallback restCallback = new RestCallback(this, this, 159);
        Call<IBOResponseHolder> iboResponseHolderCall = ApplicationController.getRestClient().getApiService().getIBOs(prospectId);
        iboResponseHolderCall.enqueue(restCallback);
    }

    public final void fetchProspects(String iboId) {
        // Tagged 125 so that onSuccess routes the result to handleFetchProspectListResponse.
        RestCallback restCallback = new RestCallback(this, this, 125);
        Call<ProspectListResponseHolder> fetchProspectListResp = ApplicationController.getRestClient().getApiService().fetchProspectsList(iboId);
        fetchProspectListResp.enqueue(restCallback);
    }

    public final void loggedLoginEvent() {
        FirebaseTracker.getInstance(context).logEvent("General", "login", "login");
    }

    /**
     * Reached only after saveUserIboLoginDataInPrefrences, which stores the ibo_id read below.
     * Unlike the prospect path, this path goes to openHomeScreen without the license check.
     */
    public final void loadIBOHomeScreen() {
        saveLastSelectedMarketInPrefs();
        AppPreference.saveValue(context, passwordText.getText().toString(), "password");

        if (utils.CommonValidationsUtils.checkInternetConnection(context)) {
            iboId = AppPreference.getValue(context, "ibo_id");
            openHomeScreen();
        } else {
            LPUtility.showDialogMessage(context, context.getResources().getString(R.string.network_is_not_availabe));
        }
    }

    public final void loadLicenseScreenIfFirstTime() {

        // Users who have not finished accepting the license get the license screen; its result
        // comes back to onActivityResult.
        boolean isLicenseAcceptedAlready = AppPreference.getAppPreferenceBoolean(this, "is_license_accepted_already", false);

        //For any users who do not have their licence accepted completely go to the license screen.
        if (isLicenseAcceptedAlready) {
            openHomeScreen();
        } else {
            closeLoadingProgressBar();
            loadLicenseScreen();
        }


    }
    /**
     * Compares the stored user type with "IBO" ignoring case.
     */
    public final boolean iscurrentUserIBO(){
        String currUserType = LPUtility.getCurrentUserType(this);
        if (currUserType.equalsIgnoreCase("IBO")){
             return true;
        }
        return false;
    }
    public final void loadLicenseScreen() {
        Intent intent = new Intent(this, InAppLicenseActivity.class);
        intent.putExtra(BundleConstants.TemplateWebviewConstant.IS_IBO_USER.getValue(), iscurrentUserIBO());
        // This request code must match the one checked in onActivityResult.
        this.startActivityForResult(intent, 11001100);
    }


    /**
     * The market name is stored so that useLastSelectedMarket can preselect it next time. When a
     * markets URL is set, this relies on configureMarket having refused to log in without a
     * selectedMarket.
     */
    public final void saveLastSelectedMarketInPrefs() {
        if (!BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl().isEmpty()) {
            String currentMarketName = selectedMarket.getMarketName();
            AppPreference.saveAppPreferenceValue(this, currentMarketName, "last_selected_market_name");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK continues to home. RESULT_CANCELED leaves acceptance mode and logs out the
        // stored username. Any other result is ignored.
        if (11001100 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {

                openRespectiveHomeScreen();
            } else if (Activity.RESULT_CANCELED == resultCode) {
                //if user cancelled accepting license then he will be logged out of system
                AppPreference.saveAppPreferenceBoolean(this, false, "is_license_acceptance_mode_on");
                String username = AppPreference.getValue(this, "username");

                LPUtility.logOutToUser(username, this, false, false);
            }
        }
    }

    /**
     * Both license flags are written before the home chain starts, so later logins skip the
     * license screen.
     */
    public final void openRespectiveHomeScreen() {
        AppPreference.saveAppPreferenceBoolean(this, false, "is_license_acceptance_mode_on");
        AppPreference.saveAppPreferenceBoolean(this, true, "is_license_accepted_already");
        showProgressDialog(getString(R.string.loading));
        openHomeScreen();
    }

    /**
     * Matches the Search and Done actions and an Enter key-down. It returns false so the editor's
     * default handling still runs.
     */
    public class EnterPressedLisitiner implements TextView.OnEditorActionListener {
        private EnterPressedLisitiner() {
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                if (BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl() != null && !BuildConfigFactory.getCurrentBuildConfig().getMarketsBaseUrl().isEmpty()) {
                    configureMarket();
                } else {
                    loginToUser();
                }
            }
            return false;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The spinner position picks the model at the same index, and the name check guards
        // against the two lists disagreeing. If position 2 holds a name other than the third
        // model's name, nothing changes.
        if (spinner.getAdapter() != null) {
            String name = (String) spinner.getAdapter().getItem(position);
            MarketModel marketModel = loginMarketResponse.getMarketModels().get(position);

            if (marketModel != null && marketModel.getMarketName().equalsIgnoreCase(name)) {
                selectedMarket = marketModel;
                // The market's URL is applied as soon as it is selected, before any login, so the
                // version update and build notes buttons use it too.
                updateCmlmBaseUrlInConfigs();
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSuccess(String data) {

        // FirebaseAuthUtil reports success with this marker string; any other non-null string is
        // parsed as the market list JSON.
        if (data != null && data.equalsIgnoreCase("firebase_auth_tokens_fetch")) {
            showHomeAfterFirebaseInitialized();
        } else {

            if (data != null) {
                closeLoadingProgressBar();
                Gson gson = new Gson();

                loginMarketResponse = gson.fromJson(data, MarketResponse.class);

                // The spinner is filled only when the response asks for the drop-down.
                if (loginMarketResponse != null && loginMarketResponse.getShowDropDown()) {
                    List<String> marketsNamesList = new ArrayList<>();

                    Iterator<MarketModel> iterator = loginMarketResponse.getMarketModels().iterator();
                    while (iterator.hasNext()) {
                        marketsNamesList.add(iterator.next().getMarketName());
                    }

                    dataAdapter = new ArrayAdapter(context, R.layout.ui_spinner_row_view, marketsNamesList);
                    dataAdapter.setDropDownViewResource(R.layout.ui_spinner_row_view);
                    spinner.setAdapter(dataAdapter);
                    // The listener is attached after the adapter. useLastSelectedMarket then moves
                    // the selection to the saved market, which calls onItemSelected for it.
                    spinner.setOnItemSelectedListener(this);

                    useLastSelectedMarket();
                }

            }
        }
    }

    /**
     * Reached when the market download or another IEventListner source fails; it always closes the
     * progress dialog before showing the server message.
     */
    @Override
    public void onCancel() {
        closeLoadingProgressBar();
        NetworkUtil.showServerNotResponding(context);
    }

    @Override
    public void onPushSubscribedSuccessfully() {
        closeLoadingProgressBar();
        openHomeAfterFetchingData();
    }

    @Override
    public void onSuccess(Object serverData, int apiNumber) {
        // Each tag matches the one given to RestCallback when the call was queued; unknown tags
        // are ignored.
        switch (apiNumber) {
            case 110:
                handleIboLoginResponse((IBOResponse) serverData);
                break;

            case 111:
                handleProspectLoginResponse((ProspectLoginResponse) serverData);
                break;

            case 125:
                handleFetchProspectListResponse((ProspectListResponseHolder) serverData);
                break;

            case 159:
                handleGetIBOsCallResponse((IBOResponseHolder) serverData);
                break;

        }
    }

    @Override
    public void onFailure(ServerResponse errorData, int apiNumber) {
        // Every failed call gets the same server-not-responding message, whichever request it was.
        Log.e("failed", errorData.getMessage());
        closeLoadingProgressBar();
        NetworkUtil.showServerNotResponding(context);
    }

    /**
     * Retries as a prospect only when IBO login by email or prospect login by phone number is
     * enabled and the IBO response key is 412 or 0. The IBO progress dialog is still open, so the
     * retry passes false. Every other case closes the dialog and shows the invalid-login message.
     */
    public final void tryProspectLogin(IBOResponse iboResponse) {
        if (BuildConfigFactory.getCurrentBuildConfig().isIboLoginByEmailEnabled() || BuildConfigFactory.getCurrentBuildConfig().getIsProspectLoginWithPhoneNumberEnabled()) {
            if(iboResponse!=null &&  iboResponse.getResponse()!=null && (iboResponse.getResponse().getKey().equals(412) || iboResponse.getResponse().getKey().equals(0)))
                sendProspectLoginCall(false);
            else {
                closeLoadingProgressBar();
                LPUtility.showDialogMessage(context, getResources().getString(R.string.invalid_login_info));
            }
        } else {
            closeLoadingProgressBar();
            LPUtility.showDialogMessage(context, getResources().getString(R.string.invalid_login_info));
        }
    }

    public final void loadProspectHomeScreen(ProspectLoginResponse loginResp) {
        // The credentials are saved first, because the ibo_id read next comes from preferences.
        loginResp.saveUserProspectLoginDataInPrefrences(context, userName, password);
        iboId = AppPreference.getValue(context, "ibo_id");

        Long value = AppPreference.getLong(context, "IS_INTRO_VIDEO_WATCHED");
        // A stored value of -1 or 0 logs the first-time login event; any other value, or null,
        // logs the ordinary login event.
        if (value != null && (value == -1L || value == 0)) {
            loggedLoginFirstTimeEvent();
        } else {
            loggedLoginEvent();
        }
        registerUserIdOnCrashlytics(iboId);
        saveLastSelectedMarketInPrefs();
        loadLicenseScreenIfFirstTime();
    }

    /**
     * getAuthTokens reports back through this activity's onSuccess(String) or onCancel.
     */
    public final void initializeFirebaseInstances() {
        FirebaseAuthUtil firebaseAuthUtil = new FirebaseAuthUtil(this, this);
        firebaseAuthUtil.getAuthTokens();
    }

    public final void showHomeAfterFirebaseInitialized() {
        String userType = LPUtility.getCurrentUserType(context);

        // Analytics and dashboard login events are sent only for prospects; every user type then
        // closes the dialog and opens home.
        if (userType.equalsIgnoreCase("prospect")) {
            AnalyticsTracker.getInstance(context).trackLoginEvent();
            DashboardNotificationsTracker.getInstance(context).trackLoginEvent();
        }

        closeLoadingProgressBar();
        LPUtility.showHome(context, false);
    }

    /**
     * A null response, a null inner response or a false status all go to the prospect fallback. On
     * success the data is saved and the home chain started before the Spanish default is written.
     */
    public final void handleIboLoginResponse(IBOResponse iboLoginResp) {
        if (iboLoginResp != null && iboLoginResp.getResponse() != null && iboLoginResp.getResponse().getStatus()) {
            saveIboDataAndLoadHomeScreen(iboLoginResp);

            if (BuildConfigurations.getInstance().isIBOProfileLanguageSpanishByDefault()) {
                // Set langauge Spanish by default
                PreferenceConnector.writeString(context, "LAST_SELECTED_LANGUAGE", "es");
                GetServiceUrlUtil.getInstance(context).setLocale("es");
            }
        } else {
            tryProspectLogin(iboLoginResp);
        }
    }

    /**
     * A successful status loads the prospect home. A failed status under device restriction shows
     * the server's own message, and every other case shows the generic invalid-login message.
     */
    public final void handleProspectLoginResponse(ProspectLoginResponse prospectLoginResp) {
        if (prospectLoginResp != null && prospectLoginResp.getResponse() != null && prospectLoginResp.getResponse().isStatus()) {
            loadProspectHomeScreen(prospectLoginResp);
        } else if (BuildConfigFactory.getCurrentBuildConfig().isLoginDevicesRestrictionEnabled() && prospectLoginResp != null && prospectLoginResp.getResponse() != null && !prospectLoginResp.getResponse().isStatus()) {
            closeLoadingProgressBar();
            LPUtility.showDialogMessage(context, prospectLoginResp.getResponse().getMessage());
        } else {
            closeLoadingProgressBar();
            LPUtility.showDialogMessage(context, getResources().getString(R.string.invalid_login_info));
        }
    }

    public final void handleFetchProspectListResponse(ProspectListResponseHolder prospectListResponse) {
        // On success the refresh flag is cleared, and a non-empty list is inserted on a background
        // task, so the home chain does not wait for the database write.
        if (prospectListResponse != null && prospectListResponse.getResponse().isStatus()) {
            //Indicate response is loaded
            ProspectListPresist.getInstance().setRefresh(false);
            //Insert data into DB
            List prospects = prospectListResponse.getResponse().getData().getProspects();
            if (prospects != null && !prospects.isEmpty()) {
                new CustomAsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        new ProspectsForIboServiceImpl(context).insertListOfProspect(prospects);
                        return null;
                    }
                }.execute();
            }
        }
        // Runs whether or not the list loaded, so an unsuccessful fetch still goes on to home.
        initializeFirebaseInstances();
    }

    public final void handleGetIBOsCallResponse(IBOResponseHolder iboResp) {
        List<IBO> iboList = iboResp.getResponse().getData().getMemberId();
        if (iboList != null && !iboList.isEmpty()) {
            // A null or empty IBO list skips the database write, and Firebase initialization runs
            // in both cases.
            SMNetworkUtility.persistIBOListInDb(iboList, context);
        }
        initializeFirebaseInstances();
    }

    public final void saveIboDataAndLoadHomeScreen(IBOResponse iboResponse) {
        // Saving must come first, because loadIBOHomeScreen reads the stored ibo_id.
        iboResponse.saveUserIboLoginDataInPrefrences(context, true, userName);
        loggedLoginEvent();
        loadIBOHomeScreen();
    }

    public final void loggedLoginFirstTimeEvent() {
        FirebaseTracker.getInstance(context).logEvent("General", "Login First Time", "loginFirstTime");
    }

    public final void registerUserIdOnCrashlytics(String iboId) {
        // Tags crash reports with the given ID; openHomeScreen and the prospect path pass the
        // current iboId.
        FirebaseCrashlytics.getInstance().setUserId(iboId);
    }


}

/*
 * Loads the app's configuration once from three bundled assets and copies the values into public
 * fields that the rest of the app reads directly or through getters. config.properties becomes
 * buildFlavorProperties, build.properties becomes builtTypeProperties, and firebaseconfigs.json is
 * parsed with Gson into a FirebaseConfigs object. The constructor reads the assets before calling
 * initBuildConfigrations, because every lookup helper returns null when its Properties object was
 * never loaded. Several URLs prefer a value already saved in AppPreference and fall back to
 * build.properties, saving the fallback for later launches. The market code saved in preferences
 * selects market-specific keys, and the init methods that use it can be called again after the
 * market changes to overwrite the affected fields.
 */
package com.rensatia.adv.util.config.buildconfig;

import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.FirebaseConfigs;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.SuccessStoriesStringBuilder;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Singleton Class to Read the Build Configurations from config.properties and build.properties
 */
public final class BuildConfigurations {

    /**
     * Created lazily by getInstance and cleared by destroyConfigurations. The constructor is
     * public, so an object built with new does not replace this shared reference.
     */
    public static BuildConfigurations instance;

    /**
     * Each is assigned only after its asset opens. If opening fails, the field keeps its earlier
     * value, which is null on first construction, and every lookup against it then returns null.
     */
    public Properties buildFlavorProperties, builtTypeProperties;

    /**
     * urlCloudMlmServer comes from preferences or build.properties in initCloudMLMServerURL and is
     * the prefix for the URLs built in buildOtherUrls and recreateAppInfoUrls. The other two are
     * read straight from build.properties in initBuildConfigrations.
     */
    public String urlCloudMlmServer, urlCloudMlmServer2, firebaseTokenApiUrl;

    /**
     * Set by initVersionUpdateBaseURL, which prefers a saved preference over build.properties.
     */
    public String versionUpdateBaseUrl;

    public String googleAnalyticsId, googleShortenerApiKey, urlShortenerUrl;

    /**
     * All four are plain config.properties values read by initS3Configs.
     */
    public String s3BucketIntroVideo, s3BucketProfilePic, s3profileVideoNameForIbo, s3profilepicForProspect;

    /**
     * This URL and the five other IBO and prospect document URLs are each urlCloudMlmServer, then
     * the locale segment, then a flavor path. recreateAppInfoUrls builds them, so they go stale if
     * the base URL changes and that method is not rerun.
     */
    public String licenseAgreementForIBO;

    public String privacyPolicyForIBO;

    public String termsAndConditionsForIBO;

    public String licenseAgreementForProspect;

    /**
     * These flags, and most of the booleans declared after them, are read from config.properties
     * in initBooleanConfigurations.
     */
    public boolean shouldAddIboDetailsInRegisterEmail, shouldAddProspectCredentialsInRegisterEmail;

    public boolean isAlphanumericIBOIdsAllowed;

    public boolean shouldAddlabelsOnRegisterRows;

    public boolean shouldCheckValidEmailOnInviteViaText;

    public boolean isProspectLoginWithPhoneNumberEnabled;

    public boolean isMainSendGiftTabEnabled;

    public boolean isRestrictInviteEnabled;

    public boolean shouldRedirectProspectToGiftTab;

    public boolean isSupportToolTipFeature;

    public boolean shouldHideIBOProfileViewAsButtons;

    public boolean isEmailToContactIsMandatory;

    public boolean shoudlShowLoginAndGiftIconOnProspectList;

    public boolean isSortByLoginAndGiftPlayedEnabled;

    public boolean isDiscoverConfigurationDisplaySettingsVersioned;

    public boolean isTicketAssigningEnable;

    public String privacyPolicyForProspect;

    public String termsAndConditionsForProspect;

    public String buildName;

    /**
     * Read from config.properties at the start of initBuildConfigrations, before any URL is built.
     */
    public String serviceBaseName, serviceGiftBaseName;

    public boolean isGiftingEnable;

    public boolean isProspectSharingEnable;

    public boolean isInfoSessionEnable;

    /**
     * Built by buildOtherUrls as urlCloudMlmServer followed by the flavor's infoSessionUrl path.
     */
    public String infoSessionUrl;

    public boolean isMultiLingual;

    public boolean isVideoSharingEnable;

    public boolean isCoursesFeatureEnabled;

    public boolean isUpdateVersionCallPost;

    public boolean isIboLoginByEmailEnabled;

    public String amwayRegisterUrl;

    /**
     * Preference first, then build.properties, in initRegisterAppURL.
     */
    public String registerAppURL;

    /**
     * Flavor value read in initBuildConfigrations. getOpenFirePrefix may overwrite it with a
     * market alias from preferences.
     */
    public String openFirePrefix;

    public boolean isDisclaimerPopupEnabled;

    public boolean isInviteByTextTemplateEnabled;

    public boolean isForgotPasswordAndRegisterIBOFeatureEnabled;
    
    public boolean isProspectContactNameEditable;

    public boolean isRetailWebsiteLinkDisabled;

    public boolean isInviteToRegisterTextChangedEnabled, isInviteToRegisterViaTextEnabled, isInviteToDiscoverViaTextEnabled;

    public boolean isViewOnMapAndJoinViaZoomEnabled;

    public boolean isIBOProfileInformationEnabled;

    public boolean isIBOProfileLanguageSpanishByDefault;

    public boolean isSortingGiftsEnabled;

    /**
     * downloadsFolderPath and tempDecFolderPath come from the config.properties keys
     * downloadsFolderPath and decryptedFolderPath.
     */
    public String downloadsFolderPath;

    public boolean isCustomerEnabled;

    public boolean isResendWebGiftEnabled, isMultipleWebGiftingEnabled;

    public boolean isRetailPersonalWebsiteEnabled;

    public String tempDecFolderPath;

    public boolean isProspectEventsEnabled, isEventReportingEnabled;

    public boolean isDownloadingQueueEnabled;

    /**
     * The flavor-wide default is set in initFeatureConfigurations. initWebGiftingConfigs
     * overwrites this and shouldShowWebGiftMessageOnSend with market-suffixed values once a market
     * is saved.
     */
    public boolean isSupportWebGifting;
    public boolean shouldShowWebGiftMessageOnSend;
    public boolean isInviteButtonForWebGiftsEnabled;
    /**
     * The flavor default is overwritten per market by initInternationalNumberValidationConfigs.
     */
    public boolean isInternationalNumberValidationEnabled;
    public boolean shouldShowUnlimitedGiftsOnly;
    public boolean shouldAddDetailsInRegisterUrl;
    public boolean isInviteToInfoSessionViaTextEnabled;
    public boolean isLoginDevicesRestrictionEnabled;

    /**
     * Read once from build.properties and not market-suffixed.
     */
    public String marketsBaseUrl;

    /**
     * Parsed from firebaseconfigs.json at construction and replaced by initFirebaseMarketConfigs
     * with the market-prefixed file. The chat, analytics and dashboard getters dereference it.
     */
    public FirebaseConfigs firebaseConfigs;

    /**
     * Flavor string read in initFeatureConfigurations and returned unchanged by
     * getDefaultIBOLandingTabID.
     */
    public String defaultIBOLandingTabID;

    public boolean isDefaultIntroVideoEnabled;

    /**
     * Flavor defaults are set in initFeatureConfigurations. initAppInfoLinks replaces both with
     * market-suffixed values, and that can set them to null when the flavor file lacks the market
     * key.
     */
    public String appInfoTabsForIBO, appInfoTabsForProspect;

    public boolean useTeamAppServer;

    /**
     * sendFeedbackUrl, optOutShortUrl and privacyPolicyShortUrl use market-suffixed
     * build.properties keys and are refreshed by initMarketSpecificURLs. registerAppShortUrl is
     * not market-specific and is only read at construction.
     */
    public String sendFeedbackUrl, optOutShortUrl, privacyPolicyShortUrl, registerAppShortUrl;

    public boolean isRecommendationsFeatureEnabled, isDeleteAccountFeatureEnabled, isQrCodeFeatureEnabled,
            isClickOnRecommendationEnabled;

    //Events variables
    public String prospectEventsBucket, prospectEventBucketFolder, qrCodesBucket;
    /**
     * The events folder, QR code bucket and endpoint come from build.properties with the _ltd
     * suffix. prospectEventsBucket, declared just above, comes from config.properties instead.
     */
    public String awsEndpoint;

    /**
     * Labels for prospects and the current chat user, and the mandatory fields configuration
     */
    public String beginProspectLabel, currentChatUserLabel, mandatoryFields;

    /**
     * Both are config.properties flags read in initFeatureConfigurations.
     */
    public boolean isRevokeGiftFeatureEnabled, isAboutUsInfoEnabled;

    /**
     * optOutBaseUrl follows the preference-then-build.properties rule. optOutUrl is that base with
     * the flavor's optOutUrl path appended.
     */
    public String optOutBaseUrl, optOutUrl;

    //OAuth Configuration
    public String reBuildOAuthURL, buildNotesURL;

    /**
     * Holds the shared SuccessStoriesStringBuilder instance fetched in initBooleanConfigurations,
     * so callers can reach it through this object.
     */
    public SuccessStoriesStringBuilder successStoriesStrings;

    public boolean shouldCreateProfileOnLogin;

    public boolean isMoreFeedbackTabEnabled;

    /**
     * Read from a market-suffixed build.properties key in initBuildConfigrations and not refreshed
     * when the market changes.
     */
    public String registerLinkUrl;

    /**
     * Load the Configurations
     *
     * @return Singleton Instance
     */
    public static synchronized BuildConfigurations getInstance() {
        // Synchronized on the class, so two threads cannot both see null and build two instances.
        // The first call does the asset and preference reads of the constructor on the calling
        // thread.
        if (instance == null) {
            instance = new BuildConfigurations();
        }
        return instance;
    }

    public BuildConfigurations() {
        readConfigFileAssets();
        // This is the base Firebase file. initFirebaseMarketConfigs later reads a market-prefixed
        // variant into the same field.
        readFirebaseConfigs("firebaseconfigs.json");
        // Must come after the two reads above, because every value it assigns is looked up in
        // buildFlavorProperties or builtTypeProperties.
        initBuildConfigrations();
    }

    /**
     * Read the Application configuration from property file assets
     */
    public final void readConfigFileAssets() {
        // A single stream variable serves both files. Each block closes it in finally before the
        // next file is opened, and errors from close are ignored.
        InputStream iStream = null;

        AssetManager assets = getAssetManager();
        try {
            // A failure here is logged through DebugHelper and does not stop the attempt to read
            // build.properties below.
            iStream = assets.open("config.properties");
            buildFlavorProperties = new Properties();
            buildFlavorProperties.load(iStream);
        } catch (IOException e) {
            DebugHelper.printException(e);
        } finally {
            if (iStream != null) {

                try {
                    iStream.close();
                } catch (IOException e) {

                }
            }
        }

        try {
            // Independent of the first file. If this asset cannot be opened, every getBuildType
            // lookup returns null while flavor lookups still work.
            iStream = assets.open("build.properties");
            builtTypeProperties = new Properties();
            builtTypeProperties.load(iStream);
        } catch (IOException e) {
            DebugHelper.printException(e);
        } finally {
            if (iStream != null) {

                try {
                    iStream.close();
                } catch (IOException e) {

                }
            }
        }

    }

    /**
     * Decodes the named asset as UTF-8 JSON into firebaseConfigs. On an IOException the field is
     * not assigned, so a missing market file leaves the previously parsed configuration in place.
     * Only IOException is caught here.
     */
    public final void readFirebaseConfigs(String fileName) {
        InputStream iStream = null;
        Reader reader = null;
        AssetManager assets = getAssetManager();
        try {
            iStream = assets.open(fileName);
            reader = new InputStreamReader(iStream, "UTF-8");
            Gson gSon = new Gson();
            firebaseConfigs = gSon.fromJson(reader, FirebaseConfigs.class);
        } catch (IOException e) {
            DebugHelper.printException(e);
        } finally {
            // The underlying stream is closed first and then the reader that wraps it. Both closes
            // swallow their IOException.
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {

                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * The market code is a prefix here rather than a suffix: for market code "US" the asset read
     * is "USfirebaseconfigs.json". Nothing is read when no market code is saved.
     */
    public void initFirebaseMarketConfigs() {
        String marketCode = AppPreference.getValue(ApplicationController.getAppContext(), "current_selected_market_code", null);
        if (marketCode != null) {
            readFirebaseConfigs(marketCode + "firebaseconfigs.json");
        }
    }

    /**
     * Keys are the flavor key with the market code appended, so "appInfoTabsForIBO" with "US"
     * becomes "appInfoTabsForIBOUS". Skipped when the code is null or empty. Otherwise both fields
     * are overwritten, even with null when the key is absent.
     */
    public void initAppInfoLinks() {
        String marketCode = AppPreference.getValue(ApplicationController.getAppContext(), "current_selected_market_code", null);
        if (marketCode != null && !marketCode.isEmpty()) {
            appInfoTabsForIBO = getBuildFlavorStringProperty("appInfoTabsForIBO" + marketCode);
            appInfoTabsForProspect = getBuildFlavorStringProperty("appInfoTabsForProspect" + marketCode);
        }
    }

    /**
     * Same suffix rule as initAppInfoLinks, applied to two web gifting flags. With no saved
     * market, the flavor defaults from initFeatureConfigurations remain.
     */
    public void initWebGiftingConfigs() {
        String marketCode = AppPreference.getValue(ApplicationController.getAppContext(), "current_selected_market_code", null);
        if (marketCode != null && !marketCode.isEmpty()) {
            isSupportWebGifting = getBuildFlavorBooleanProperty("isSupportWebGifting" + marketCode);
            shouldShowWebGiftMessageOnSend = getBuildFlavorBooleanProperty("shouldShowWebGiftMessageOnSend" + marketCode);
        }
    }

    /**
     * Overwrites the flavor default with the market-suffixed flag when a non-empty market code is
     * saved.
     */
    public void initInternationalNumberValidationConfigs() {
        String marketCode = AppPreference.getValue(ApplicationController.getAppContext(), "current_selected_market_code", null);
        if (marketCode != null && !marketCode.isEmpty()) {
            isInternationalNumberValidationEnabled = getBuildFlavorBooleanProperty("isInternationalNumberValidationEnabled" + marketCode);
        }
    }

    /**
     * Re-reads the three market-dependent build.properties URLs for the current market. For
     * "OPT_OUT_SHORT_URL" and market "US", the key looked up is "OPT_OUT_SHORT_URL_ltdUS". Unlike
     * the methods above, it performs no market check before the lookups.
     */
    public void initMarketSpecificURLs() {
        optOutShortUrl = getBuildTypeStringProperty("OPT_OUT_SHORT_URL", getMarketCode());
        privacyPolicyShortUrl = getBuildTypeStringProperty("PRIVACY_POLICY_SHORT_URL", getMarketCode());
        sendFeedbackUrl = getBuildTypeStringProperty("FEEDBACK_BASE_URL", getMarketCode());
    }

    /**
     * Configure the build configurations
     */
    public final void initBuildConfigrations() {

        //Get Cloud MLM server url from preferences
        initCloudMLMServerURL();

        //Get Service name and Gift service name from flavor configuration
        serviceBaseName = getBuildFlavorStringProperty("SERVICE_BASE_NAME");
        serviceGiftBaseName = getBuildFlavorStringProperty("SERVICE_GIFT_BASE_NAME");
        // Uses the same preference-first pattern as initCloudMLMServerURL, which runs just above
        // and must precede buildUrlsBasedOnCmlmBaseUrl, because that method concatenates
        // urlCloudMlmServer.
        initVersionUpdateBaseURL();
        initS3Configs();
        // Must run before the URL building that follows. It sets isMultiLingual, which
        // getLocaleString reads to decide whether a locale segment is inserted into the app info
        // URLs.
        initFeatureConfigurations();
        //Build urls based on cloud mlm base url.
        buildUrlsBasedOnCmlmBaseUrl();

        //Name Configuration.
        buildName = getBuildTypeStringProperty("buildName");

        // The market-suffixed key means this value follows the market saved at construction time.
        // initMarketSpecificURLs repeats the lookup when the market changes.
        sendFeedbackUrl = getBuildTypeStringProperty("FEEDBACK_BASE_URL", getMarketCode());
        //register app url config
        initRegisterAppURL();

        //register amway url config
        initRegisterAmwayURL();

        //Open fire Prefix
        openFirePrefix = getBuildFlavorStringProperty("openFirePrefix");

        // opt out base url
        initOptoutBaseURL();

        //create opt out url based on opt out base url and flavor configuration
        createOptOutUrl();

        //Google Analytics ID Config
        googleAnalyticsId = getBuildTypeStringProperty("GOOGLE_ANALYTICS_ID");

        //Market Base url config
        marketsBaseUrl = getBuildTypeStringProperty("MARKETS_BASE_URL");

        //Boolean Configurations
        initBooleanConfigurations();

        //Cloud MLM Server base url 2.0
        urlCloudMlmServer2 = getBuildTypeStringProperty("URL_CLOUD_MLM_SERVER_2.0");

        //firebase auth api url
        firebaseTokenApiUrl = getBuildTypeStringProperty("FIREBASE_TOKEN_API_URL");

        // registerLinkUrl, optOutShortUrl and privacyPolicyShortUrl are all keyed by the market
        // code read at this point.
        registerLinkUrl = getBuildTypeStringProperty("REGISTRATION_AMWAY_LINK", getMarketCode());

        optOutShortUrl = getBuildTypeStringProperty("OPT_OUT_SHORT_URL", getMarketCode());

        privacyPolicyShortUrl = getBuildTypeStringProperty("PRIVACY_POLICY_SHORT_URL", getMarketCode());

        // Not market-suffixed, so this value is the same for every market.
        registerAppShortUrl = getBuildTypeStringProperty("REGISTER_APP_SHORT_URL");

        googleShortenerApiKey = getBuildTypeStringProperty("GOOGLE_SHORTENER_API_KEY");

        urlShortenerUrl = getBuildTypeStringProperty("URL_SHORTENER");

        // This boolean comes from build.properties with the _ltd suffix, unlike the flag reads
        // around it, which use config.properties.
        useTeamAppServer = getBuildTypeBooleanProperty("USE_TEAMAPPS_SERVER");

        downloadsFolderPath = getBuildFlavorStringProperty("downloadsFolderPath");

        tempDecFolderPath = getBuildFlavorStringProperty("decryptedFolderPath");

        isCustomerEnabled = getBuildFlavorBooleanProperty("isCustomerEnabled");

        // Several keys here differ from the field names. isRetailPersonalWebsiteEnabled reads
        // "isPersonalRetailWebsiteEnabled", and the invite flags read keys without the "Enabled"
        // ending. Renaming a field does not change the key.
        isRetailPersonalWebsiteEnabled = getBuildFlavorBooleanProperty("isPersonalRetailWebsiteEnabled");
        isMultipleWebGiftingEnabled = getBuildFlavorBooleanProperty("isMultipleWebGiftingEnabled");
        isResendWebGiftEnabled = getBuildFlavorBooleanProperty("isResendWebGiftEnabled");
        isInviteToRegisterTextChangedEnabled = getBuildFlavorBooleanProperty("isInviteToRegisterTextChanged");
        isInviteToRegisterViaTextEnabled = getBuildFlavorBooleanProperty("isInviteToRegisterViaText");
        isInviteToDiscoverViaTextEnabled = getBuildFlavorBooleanProperty("isInviteToDiscoverViaText");


        isProspectEventsEnabled = getBuildFlavorBooleanProperty("isProspectEventsEnabled");
        // The key has no "is" prefix, unlike most flag keys.
        isEventReportingEnabled = getBuildFlavorBooleanProperty("eventReportingEnabled");
        prospectEventBucketFolder = getBuildTypeStringProperty("PROSPECT_EVENTS_FOLDER");
        qrCodesBucket = getBuildTypeStringProperty("QR_CODES_BUCKET");
        awsEndpoint = getBuildTypeStringProperty("AWS_ENDPOINT");
        prospectEventsBucket = getBuildFlavorStringProperty("prospectEventsBucket");
        isTicketAssigningEnable = getBuildFlavorBooleanProperty("isTicketAssigningEnable");
        isViewOnMapAndJoinViaZoomEnabled = getBuildFlavorBooleanProperty("isViewOnMapAndJoinViaZoomEnabled");
    }

    /**
     * Reads feature flags and defaults from config.properties. appInfoTabsForIBO,
     * appInfoTabsForProspect, isSupportWebGifting, shouldShowWebGiftMessageOnSend and
     * isInternationalNumberValidationEnabled set here are flavor-wide defaults that the
     * market-specific init methods may overwrite.
     */
    public final void initFeatureConfigurations() {
        isGiftingEnable = getBuildFlavorBooleanProperty("isGiftingEnable");
        isProspectSharingEnable = getBuildFlavorBooleanProperty("isProspectSharingEnable");
        isInfoSessionEnable = getBuildFlavorBooleanProperty("isInfoSessionEnable");
        // getLocaleString depends on this flag, so it has to be set before recreateAppInfoUrls
        // runs.
        isMultiLingual = getBuildFlavorBooleanProperty("isMultiLingual");
        isIboLoginByEmailEnabled = getBuildFlavorBooleanProperty("isIboLoginByEmailEnabled");
        isDisclaimerPopupEnabled = getBuildFlavorBooleanProperty("isDisclaimerPopupEnabled");
        isRevokeGiftFeatureEnabled = getBuildFlavorBooleanProperty("isRevokeGiftFeatureEnabled");
        isAboutUsInfoEnabled = getBuildFlavorBooleanProperty("isAboutUsInfoEnabled");

        shouldCreateProfileOnLogin = getBuildFlavorBooleanProperty("shouldCreateProfileOnLogin");
        isMoreFeedbackTabEnabled = getBuildFlavorBooleanProperty("isMoreFeedbackTabEnabled");
        isForgotPasswordAndRegisterIBOFeatureEnabled = getBuildFlavorBooleanProperty("isForgotPasswordAndRegisterIBOFeatureEnabled");
        isIBOProfileInformationEnabled = getBuildFlavorBooleanProperty("isIBOProfileInformationEnabled");
        isIBOProfileLanguageSpanishByDefault = getBuildFlavorBooleanProperty("isIBOProfileLanguageSpanishByDefault");
        defaultIBOLandingTabID = getBuildFlavorStringProperty("defaultIBOLandingTabID");
        isDefaultIntroVideoEnabled = getBuildFlavorBooleanProperty("isDefaultIntroVideoEnabled");
        appInfoTabsForIBO = getBuildFlavorStringProperty("appInfoTabsForIBO");
        appInfoTabsForProspect = getBuildFlavorStringProperty("appInfoTabsForProspect");

        isSupportWebGifting = getBuildFlavorBooleanProperty("isSupportWebGifting");
        shouldShowWebGiftMessageOnSend = getBuildFlavorBooleanProperty("shouldShowWebGiftMessageOnSend");
        isInternationalNumberValidationEnabled = getBuildFlavorBooleanProperty("isInternationalNumberValidationEnabled");
        shouldShowUnlimitedGiftsOnly = getBuildFlavorBooleanProperty("shouldShowUnlimitedGiftsOnly");
        shouldAddDetailsInRegisterUrl = getBuildFlavorBooleanProperty("shouldAddDetailsInRegisterUrl");
        isRecommendationsFeatureEnabled = getBuildFlavorBooleanProperty("isRecommendationsFeatureEnabled");
        isDeleteAccountFeatureEnabled = getBuildFlavorBooleanProperty("isDeleteAccountFeatureEnabled");
        isQrCodeFeatureEnabled = getBuildFlavorBooleanProperty("isQrCodeFeatureEnabled");
        isClickOnRecommendationEnabled = getBuildFlavorBooleanProperty("isClickOnRecommendationEnabled");
        isSortingGiftsEnabled = getBuildFlavorBooleanProperty("isSortingGiftsEnabled");
    }

    /**
     * Plain config.properties reads with no market handling.
     */
    public final void initS3Configs() {
        s3BucketIntroVideo = getBuildFlavorStringProperty("s3BucketIntroVideo");
        s3BucketProfilePic = getBuildFlavorStringProperty("s3BucketProfilePic");
        s3profileVideoNameForIbo = getBuildFlavorStringProperty("s3profileVideoNameForIbo");
        s3profilepicForProspect = getBuildFlavorStringProperty("s3profilepicForProspect");
    }

    /**
     * @return instances of asset manager.
     */
    public final AssetManager getAssetManager() {
        // Resolves assets through ApplicationController's application context, so reading
        // configuration requires that context to be available.
        return ApplicationController.getAppContext().getResources().getAssets();
    }

    /**
     * Read the Cloud MLM server URL from preferences, falling back to the build type value and storing it.
     */
    public final void initCloudMLMServerURL() {
        // A saved preference wins. Only when none exists is the build.properties value used and
        // saved, so after the first launch a changed build.properties value is not seen until that
        // preference is cleared. Note that saveValue takes the value before the key.
        urlCloudMlmServer = AppPreference.getValue(ApplicationController.getAppContext(), "URL_CLOUD_MLM_SERVER_CONFIG", null);
        if (urlCloudMlmServer == null) {
            urlCloudMlmServer = getBuildTypeStringProperty("URL_CLOUD_MLM_SERVER");
            AppPreference.saveValue(ApplicationController.getAppContext(), urlCloudMlmServer, "URL_CLOUD_MLM_SERVER_CONFIG");
        }
    }

    public void buildVersionUpdateUrlIfTenantIsN21() {
        // Intentionally empty.
    }

    /**
     * Set the version update url from preferences, falling back to the build type value.
     */
    public final void initVersionUpdateBaseURL() {
        // Same preference-first rule as initCloudMLMServerURL, using the
        // VERSION_UPDATE_BASE_URL_CONFIG preference.
        versionUpdateBaseUrl = AppPreference.getValue(ApplicationController.getAppContext(), "VERSION_UPDATE_BASE_URL_CONFIG", null);
        if (versionUpdateBaseUrl == null) {
            versionUpdateBaseUrl = getBuildTypeStringProperty("VERSION_UPDATE_BASE_URL");
            AppPreference.saveValue(ApplicationController.getAppContext(), versionUpdateBaseUrl, "VERSION_UPDATE_BASE_URL_CONFIG");
        }
    }

    /**
     * set register app link.
     */
    public final void initRegisterAppURL() {
        // Same preference-first rule. The fallback key registerAppURL is camel case, but it is
        // still looked up with the _ltd suffix.
        registerAppURL = AppPreference.getValue(ApplicationController.getAppContext(), "REGISTER_APP_URL_CONFIG", null);
        if (registerAppURL == null) {
            registerAppURL = getBuildTypeStringProperty("registerAppURL");
            AppPreference.saveValue(ApplicationController.getAppContext(), registerAppURL, "REGISTER_APP_URL_CONFIG");
        }
    }

    /**
     * Set registration amway register url.
     */
    public final void initRegisterAmwayURL() {
        // Reads the preference only. With no build.properties fallback, the field stays null until
        // the matching setter saves a value.
        amwayRegisterUrl = AppPreference.getValue(ApplicationController.getAppContext(), "REGISTER_AMWAY_URL_CONFIG", null);
    }

    /**
     * Parse the boolean and label configurations
     */
    public final void initBooleanConfigurations() {
        isVideoSharingEnable = getBuildFlavorBooleanProperty("isVideoSharingEnable");
        isCoursesFeatureEnabled = getBuildFlavorBooleanProperty("isCoursesFeatureEnabled");
        isUpdateVersionCallPost = getBuildFlavorBooleanProperty("isUpdateVersionCallPost");
        isInviteByTextTemplateEnabled = getBuildFlavorBooleanProperty("isInviteByTextTemplateEnabled");
        // Not a flag: stores the shared SuccessStoriesStringBuilder instance so
        // getSuccessStoriesStrings can return it.
        successStoriesStrings = SuccessStoriesStringBuilder.getInstance();
        beginProspectLabel = getBuildFlavorStringProperty("beginProspectLabel");
        currentChatUserLabel = getBuildFlavorStringProperty("currentChatUserLabel");
        // Kept as the raw flavor string. Any splitting or parsing of its contents happens in the
        // callers of getMandatoryFields.
        mandatoryFields = getBuildFlavorStringProperty("mandatoryFields");
        isProspectContactNameEditable = getBuildFlavorBooleanProperty("isProspectContactNameEditable");
        isRetailWebsiteLinkDisabled = getBuildFlavorBooleanProperty("isRetailWebsiteLinkDisabled");
        shouldAddIboDetailsInRegisterEmail = getBuildFlavorBooleanProperty("shouldAddIboDetailsInRegisterEmail");
        shouldAddProspectCredentialsInRegisterEmail = getBuildFlavorBooleanProperty("shouldAddProspectCredentialsInRegisterEmail");
        isAlphanumericIBOIdsAllowed = getBuildFlavorBooleanProperty("isAlphanumericIBOIdsAllowed");
        shouldAddlabelsOnRegisterRows = getBuildFlavorBooleanProperty("shouldAddlabelsOnRegisterRows");
        shouldCheckValidEmailOnInviteViaText = getBuildFlavorBooleanProperty("shouldCheckValidEmailOnInviteViaText");
        isProspectLoginWithPhoneNumberEnabled = getBuildFlavorBooleanProperty("isProspectLoginWithPhoneNumberEnabled");
        isMainSendGiftTabEnabled = getBuildFlavorBooleanProperty("isMainSendGiftTabEnabled");
        isRestrictInviteEnabled = getBuildFlavorBooleanProperty("isRestrictInviteEnabled");
        shouldRedirectProspectToGiftTab = getBuildFlavorBooleanProperty("shouldRedirectProspectToGiftTab");
        isSupportToolTipFeature = getBuildFlavorBooleanProperty("isSupportToolTipFeature");
        shouldHideIBOProfileViewAsButtons = getBuildFlavorBooleanProperty("shouldHideIBOProfileViewAsButtons");
        isEmailToContactIsMandatory = getBuildFlavorBooleanProperty("isEmailToContactIsMandatory");
        shoudlShowLoginAndGiftIconOnProspectList = getBuildFlavorBooleanProperty("shoudlShowLoginAndGiftIconOnProspectList");
        isSortByLoginAndGiftPlayedEnabled = getBuildFlavorBooleanProperty("shoudlShowLoginAndGiftIconOnProspectList");
        isDiscoverConfigurationDisplaySettingsVersioned = getBuildFlavorBooleanProperty("isDiscoverConfigurationDisplaySettingsVersioned");
        isInviteButtonForWebGiftsEnabled = getBuildFlavorBooleanProperty("isInviteButtonForWebGiftsEnabled");
        isInviteToInfoSessionViaTextEnabled = getBuildFlavorBooleanProperty("isInviteToInfoSessionViaTextEnabled");
        isLoginDevicesRestrictionEnabled = getBuildFlavorBooleanProperty("isLoginDevicesRestrictionEnabled");
        // The key is "isDownloadingQueueFeatureEnabled", which differs from the field name.
        isDownloadingQueueEnabled = getBuildFlavorBooleanProperty("isDownloadingQueueFeatureEnabled");

    }

    /**
     * set opt out base url.
     */
    public final void initOptoutBaseURL() {
        // Same preference-first rule. createOptOutUrl depends on this value, so it runs after this
        // method in initBuildConfigrations.
        optOutBaseUrl = AppPreference.getValue(ApplicationController.getAppContext(), "OPT_OUT_BASE_URL_CONFIG", null);
        if (optOutBaseUrl == null) {
            optOutBaseUrl = getBuildTypeStringProperty("OPT_OUT_BASE_URL");
            AppPreference.saveValue(ApplicationController.getAppContext(), optOutBaseUrl, "OPT_OUT_BASE_URL_CONFIG");
        }
    }

    /**
     * create opt out url based on base url and flavor configuration.
     */
    public void createOptOutUrl() {
        // Plain concatenation of optOutBaseUrl and the flavor path. Java renders a null operand as
        // the text "null", so both parts need values for a usable URL.
        optOutUrl = optOutBaseUrl + getBuildFlavorStringProperty("optOutUrl");
    }

    /**
     * Build URLs based on the Cloud MLM server URL
     */
    public void buildUrlsBasedOnCmlmBaseUrl() {
        // Both steps read urlCloudMlmServer at call time. Calling this again after
        // setUrlCloudMlmServer rebuilds every derived URL on the new base.
        buildOtherUrls();
        recreateAppInfoUrls();
    }

    /**
     * Build other URls based on the Cloud MLM server BaseUrl
     */
    public final void buildOtherUrls() {
        // The info session path comes from the flavor file, while the two OAuth endpoints are
        // fixed paths appended to the same base.
        infoSessionUrl = urlCloudMlmServer + getBuildFlavorStringProperty("infoSessionUrl");
        reBuildOAuthURL = urlCloudMlmServer + "oauth/dys/rebuild-auth-token";
        buildNotesURL = urlCloudMlmServer + "oauth/apps/show-build-notes";

    }

    /**
     * build the application information URLs like license agreement, privacy policy based on CMLM server URl and languages
     */
    public void recreateAppInfoUrls() {
        // Each URL is base, then locale segment, then flavor path. With isMultiLingual true and a
        // locale_string resource of "es", the path "license.html" yields the base followed by
        // "es/license.html". getLocaleString is called once per URL.
        licenseAgreementForIBO = urlCloudMlmServer + getLocaleString() + getBuildFlavorStringProperty("licenseAgreementForIBO");
        privacyPolicyForIBO = urlCloudMlmServer + getLocaleString() + getBuildFlavorStringProperty("privacyPolicyForIBO");
        termsAndConditionsForIBO = urlCloudMlmServer + getLocaleString() + getBuildFlavorStringProperty("termsAndConditionsForIBO");

        licenseAgreementForProspect = urlCloudMlmServer + getLocaleString() + getBuildFlavorStringProperty("licenseAgreementForProspect");
        privacyPolicyForProspect = urlCloudMlmServer + getLocaleString() + getBuildFlavorStringProperty("privacyPolicyForProspect");
        termsAndConditionsForProspect = urlCloudMlmServer + getLocaleString() + getBuildFlavorStringProperty("termsAndConditionsForProspect");


    }

    /**
     * Build the Locale String based on multi language configuration
     *
     * @return the locale path segment, or an empty string if multi language is disabled
     */
    public String getLocaleString() {
        // Android resolves locale_string for the current configuration. The trailing slash lets
        // the result sit between the base URL and the flavor path.
        if (isMultiLingual) {
            String localeString = ApplicationController.getAppContext().getString(R.string.locale_string);
            return localeString + "/";
        } else {
            // With multilingual support off, the flavor path follows the base URL directly.
            return "";
        }
    }

    public boolean isGiftingEnable() {
        return isGiftingEnable;
    }

    public boolean isProspectSharingEnable() {
        return isProspectSharingEnable;
    }

    public boolean isInfoSessionEnable() {
        return isInfoSessionEnable;
    }

    public boolean isMultiLingualSupported() {
        return isMultiLingual;
    }

    public String getMarketsBaseUrl() {
        return marketsBaseUrl;
    }

    public String getReBuildOAuthURL() {
        return reBuildOAuthURL;
    }

    public boolean isVideoSharingEnable() {
        return isVideoSharingEnable;
    }

    public boolean isCoursesFeatureEnabled() {
        return isCoursesFeatureEnabled;
    }

    public boolean isDownloadingQueueEnabled() {
        return isDownloadingQueueEnabled;
    }

    public boolean isIboLoginByEmailEnabled() {
        return isIboLoginByEmailEnabled;
    }

    public boolean isDisclaimerPopupEnabled() {
        return isDisclaimerPopupEnabled;
    }

    public boolean isForgotPasswordAndRegisterIBOFeatureEnabled() {
        return isForgotPasswordAndRegisterIBOFeatureEnabled;
    }

    public boolean isIBOProfileInformationEnabled() {
        return isIBOProfileInformationEnabled;
    }
    public boolean isIBOProfileLanguageSpanishByDefault() {
        return isIBOProfileLanguageSpanishByDefault;
    }

    public boolean getIsInviteToRegisterTextChanged(){
        return isInviteToRegisterTextChangedEnabled;
    }

    /**
     * Use this function with caution. Clears the singleton instance.
     */
    public void destroyConfigurations() {
        // Clears only the static reference. Objects already held by callers keep their values, and
        // the next getInstance call re-reads every asset and preference.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Load the String values for the properties of the build flavor
     *
     * @param propKey Property Key for which value should be loaded
     * @return the string value of the property if it is available else null
     */
    public final String getBuildFlavorStringProperty(String propKey) {
        // Returns null both when config.properties was never loaded and when the key is absent.
        if (buildFlavorProperties != null && buildFlavorProperties.containsKey(propKey)) {
            return (String) buildFlavorProperties.get(propKey);
        }

        return null;
    }

    /**
     * Load the Boolean values for the properties of the build flavor
     *
     * @param propKey Property Key for which value should be loaded
     * @return the Boolean value of the property if it is available else null
     */
    public final Boolean getBuildFlavorBooleanProperty(String propKey) {
        // Boolean.parseBoolean returns true only for "true" in any case. Any other present value,
        // such as "yes" or "1", gives false, while an absent key gives null rather than false.
        if (buildFlavorProperties != null && buildFlavorProperties.containsKey(propKey)) {
            return Boolean.parseBoolean(buildFlavorProperties.getProperty(propKey));
        }

        return null;
    }

    public final Boolean getBuildFlavorBooleanProperty(String propKey, String marketCode) {
        // The market code is appended directly to the key:
        // ("shouldShowDisclaimerPopupOnIntroVideoChange", "US") looks up
        // "shouldShowDisclaimerPopupOnIntroVideoChangeUS". No _ltd is inserted for flavor keys.
        String property = propKey + marketCode;
        if (buildFlavorProperties != null && buildFlavorProperties.containsKey(property)) {
            return Boolean.parseBoolean(buildFlavorProperties.getProperty(property));
        }
        return null;
    }
    /**
     * Load the String values for the properties of the build type
     *
     * @param propKey Property Key for which value should be loaded
     * @return the string value of the property if it is available else null
     */
    public final String getBuildTypeStringProperty(String propKey) {

        // Every build.properties key carries the _ltd suffix, so "buildName" is looked up as
        // "buildName_ltd". Reassigning the parameter does not affect the caller's string.
        propKey = propKey + "_ltd";

        if (builtTypeProperties != null && builtTypeProperties.containsKey(propKey)) {
            return (String) builtTypeProperties.get(propKey);
        }

        return null;
    }

    /**
     * @param propKey            Property Key for which value should be loaded
     * @param N21CountryNameCode market code appended to the key
     * @return the string value of the property if it is available else null
     */
    public final String getBuildTypeStringProperty(String propKey, String N21CountryNameCode) {

        // The market code goes after the suffix: ("CLIENT_SCOPE", "US") becomes
        // "CLIENT_SCOPE_ltdUS".
        propKey = propKey + "_ltd" + N21CountryNameCode;

        if (builtTypeProperties != null && builtTypeProperties.containsKey(propKey)) {
            return (String) builtTypeProperties.get(propKey);
        }

        return null;
    }

    /**
     * Load the Boolean values for the properties of the build type
     *
     * @param propKey Property Key for which value should be loaded
     * @return the Boolean value of the property if it is available else null
     */
    public Boolean getBuildTypeBooleanProperty(String propKey) {

        // Same _ltd suffix and parseBoolean rule as the other lookups. An absent key gives null.
        propKey = propKey + "_ltd";
        if (builtTypeProperties != null && builtTypeProperties.containsKey(propKey)) {
            return Boolean.parseBoolean(builtTypeProperties.getProperty(propKey));
        }

        return null;
    }


    /**
     * @return the serviceBaseName
     */
    public String getserviceBaseName() {
        return serviceBaseName;
    }

    /**
     * @return the serviceGiftBaseName
     */
    public String getserviceGiftBaseName() {
        return serviceGiftBaseName;
    }

    /**
     * @return base url for version update
     */
    public String getversionUpdateBaseUrl() {
        return versionUpdateBaseUrl;
    }

    /**
     * @return the s3Bucket Intro video
     */
    public String getS3BucketIntroVideo() {
        return s3BucketIntroVideo;
    }

    /**
     * @return the s3Bucket profilepic
     */
    public String getS3BucketProfilePic() {
        return s3BucketProfilePic;
    }

    /**
     * @return the s3 profile vedio for ibo
     */
    public String getS3profileVideoNameForIbo() {
        return s3profileVideoNameForIbo;
    }

    /**
     * @return the s3 profilepic for prospect
     */
    public String getS3profilepicForProspect() {
        return s3profilepicForProspect;
    }

    /**
     * @return license agreement url for ibo
     */
    public String getLicenseAgreementForIBO() {
        return licenseAgreementForIBO;
    }

    /**
     * @return private policy url for ibo
     */
    public String getPrivacyPolicyForIBO() {
        return privacyPolicyForIBO;
    }

    /**
     * @return term and condition url for ibo
     */
    public String getTermsAndConditionsForIBO() {
        return termsAndConditionsForIBO;
    }

    /**
     * @return license agreement url for prospect
     */
    public String getLicenseAgreementForProspect() {
        return licenseAgreementForProspect;
    }

    /**
     * @return private policy url for Prospect
     */
    public String getPrivacyPolicyForProspect() {
        return privacyPolicyForProspect;
    }

    /**
     * @return term and condition url for Prospect
     */
    public String getTermsAndConditionsForProspect() {
        return termsAndConditionsForProspect;
    }

    /**
     * @return app name.
     */
    public String getBuildName() {
        return buildName;
    }

    /**
     * @return opt out url.
     */
    public String getOptOutUrl() {
        return optOutUrl;
    }

    /**
     * @return info session url.
     */
    public String getInfoSessionUrl() {
        return infoSessionUrl;
    }

    /**
     * @return base url for register app.
     */
    public String getRegisterAppURL() {
        return registerAppURL;
    }

    /**
     * @return true if the revoke gift feature is enabled else false.
     */
    public boolean isRevokeGiftFeatureEnabled() {
        return isRevokeGiftFeatureEnabled;
    }

    public boolean isAboutUsInfoEnabled() {
        return isAboutUsInfoEnabled;
    }

    /**
     * @return amway register url.
     */
    public String getAmwayRegisterUrl() {
        return amwayRegisterUrl;
    }

    /**
     * set amway register url and store it in preferences.
     *
     * @param registerAmwayURL register url.
     */
    public void setAmwayRegisterUrl(String registerAmwayURL) {
        this.amwayRegisterUrl = registerAmwayURL;
        AppPreference.saveValue(ApplicationController.getAppContext(), this.amwayRegisterUrl, "REGISTER_AMWAY_URL_CONFIG");
    }

    /**
     * @return market unique code
     */
    public String getMarketCode() {
        // Supplies a non-null default to AppPreference.getValue, unlike the init methods above,
        // which pass null and test the result.
        return AppPreference.getValue(ApplicationController.getAppContext(), "current_selected_market_code", "");
    }

    public boolean shouldAddlabelsOnRegisterRows() {
        return shouldAddlabelsOnRegisterRows;
    }

    public boolean getShouldCheckValidEmailOnInviteViaText() {
        return shouldCheckValidEmailOnInviteViaText;
    }

    public boolean getIsProspectLoginWithPhoneNumberEnabled() {
        return isProspectLoginWithPhoneNumberEnabled;
    }

    public String getS3KeysFileName() {
        // Read from config.properties on every call rather than cached in a field.
        return getBuildFlavorStringProperty("s3KeysFileName");
    }

    public String getDisclaimerS3FileName() {
        return getBuildFlavorStringProperty("disclaimerFileName");
    }

    public boolean isMainSendGiftTabEnabled() {
        return isMainSendGiftTabEnabled;
    }

    public boolean isMoreFeedbackTabEnabled() {
        return isMoreFeedbackTabEnabled;
    }

    public boolean isRestrictInviteEnabled() {
        return isRestrictInviteEnabled;
    }

    public boolean isSupportWebGifting() {
        return isSupportWebGifting;
    }

    public boolean shouldRedirectProspectToGiftTab() {
        return shouldRedirectProspectToGiftTab;
    }

    public boolean isSupportToolTipFeature() {
        return isSupportToolTipFeature;
    }

    public String getMandatoryFields() {
        return mandatoryFields;
    }

    public boolean shouldHideIBOProfileViewAsButtons() {
        return shouldHideIBOProfileViewAsButtons;
    }

    public boolean isEmailToContactIsMandatory() {
        return isEmailToContactIsMandatory;
    }

    public boolean shoudlShowLoginAndGiftIconOnProspectList() {
        return shoudlShowLoginAndGiftIconOnProspectList;
    }

    public boolean isSortByLoginAndGiftPlayedEnabled() {
        return isSortByLoginAndGiftPlayedEnabled;
    }

    public String getUrlCloudMlmServer2() {
        return urlCloudMlmServer2;
    }

    public boolean shouldCreateProfileOnLogin() {
        return shouldCreateProfileOnLogin;
    }

    public String getFirebaseTokenApiUrl() {
        return firebaseTokenApiUrl;
    }

    public String getRegisterLinkUrl() {
        return registerLinkUrl;
    }

    public String getFirebaseTokenApiKey() {
        // Comes from the preference "api_key_firebase_tokens", not from the parsed firebase
        // assets.
        return AppPreference.getValue(ApplicationController.getAppContext(), "api_key_firebase_tokens");
    }

    /**
     * @return chat Firebase api key
     */
    public String getChatApiKey() {
        // Delegates to firebaseConfigs, so it and the other Firebase getters reflect whichever
        // file readFirebaseConfigs parsed last.
        return firebaseConfigs.getChatApiKey();
    }

    /**
     * @return chat Firebase App Id
     */
    public String getChatAppId() {
        return firebaseConfigs.getChatAppId();
    }

    /**
     * @return chat Firebase url
     */
    public String getChatDatabaseUrl() {
        return firebaseConfigs.getChatDatabaseUrl();
    }

    /**
     * @return analytics Firebase api key
     */
    public String getAnalyticsApiKey() {
        return firebaseConfigs.getAnalyticsApiKey();
    }

    /**
     * @return analytics Firebase App Id
     */
    public String getAnalyticsAppId() {
        return firebaseConfigs.getAnalyticsAppId();
    }

    /**
     * @return analytics Firebase url
     */
    public String getAnalyticsDatabaseUrl() {
        return firebaseConfigs.getAnalyticsDatabaseUrl();
    }

    /**
     * @return dashboard Firebase api key
     */
    public String getDashboardApiKey() {
        return firebaseConfigs.getDashboardApiKey();
    }

    /**
     * @return dashboard Firebase App Id
     */
    public String getDashboardAppId() {
        return firebaseConfigs.getDashboardAppId();
    }

    /**
     * @return dashboard Firebase url
     */
    public String getDashboardDatabaseUrl() {
        return firebaseConfigs.getDashboardDatabaseUrl();
    }

    /**
     * @return true if the team apps server should be used
     */
    public boolean isUseTeamAppServer() {
        return useTeamAppServer;
    }

    public String getSendFeedbackUrl() {
        return sendFeedbackUrl;
    }

    public String getOptOutShortUrl() {
        return optOutShortUrl;
    }

    public String getPrivacyPolicyShortUrl() {
        return privacyPolicyShortUrl;
    }

    public String getRegisterAppShortUrl() {
        return registerAppShortUrl;
    }

    /**
     * @return Flavor based landing tab configuration
     */
    public String getDefaultIBOLandingTabID()
    {
        return defaultIBOLandingTabID;
    }

    public boolean getIsDefaultIntroVideoEnabled()
    {
        return isDefaultIntroVideoEnabled;
    }

    public boolean shouldShowWebGiftMessageOnSend()
    {
        return shouldShowWebGiftMessageOnSend;
    }
    public boolean isInternationalNumberValidationEnabled()
    {
        return isInternationalNumberValidationEnabled;
    }

    /**
     * @return Flavor based configuration that enables/disables app information tabs.
     * Market specific values are loaded by {@link #initAppInfoLinks()}.
     */
    public String getAppInfoTabsForIBO() {
        return appInfoTabsForIBO;
    }

    /**
     * @return Flavor based configuration that enables/disables app information tabs.
     * Market specific values are loaded by {@link #initAppInfoLinks()}.
     */
    public String getAppInfoTabsForProspect() {
        return appInfoTabsForProspect;
    }

    public boolean isInviteButtonForWebGiftsEnabled() {
        return isInviteButtonForWebGiftsEnabled;
    }

    /**
     * @return Flavor based configuration to show unlimited gifts only
     */
    public boolean shouldShowUnlimitedGiftsOnly() {
        return shouldShowUnlimitedGiftsOnly;
    }

    public boolean shouldAddDetailsInRegisterUrl() {
        return shouldAddDetailsInRegisterUrl;
    }

    public boolean isRecommendationsFeatureEnabled() {
        return isRecommendationsFeatureEnabled;
    }

    public boolean isDeleteAccountFeatureEnabled() {
        return isDeleteAccountFeatureEnabled;
    }

    public boolean isQrCodeFeatureEnabled() {
        return isQrCodeFeatureEnabled;
    }

    public boolean isClickOnRecommendationEnabled() {
        return isClickOnRecommendationEnabled;
    }

    public boolean isSortingGiftsEnabled() {
        return isSortingGiftsEnabled;
    }

    public String getOpenFirePrefix() {
        // A saved "market_alias" replaces the flavor prefix in the field itself, so later calls
        // keep returning the alias even if that preference is removed. equalsIgnoreCase is called
        // on openFirePrefix, so the flavor value must be present when an alias exists.
        String marketOpenFirePrefix = AppPreference.getValue(ApplicationController.getAppContext(), "market_alias");
        if (marketOpenFirePrefix != null) {
            if (!openFirePrefix.equalsIgnoreCase(marketOpenFirePrefix)) {
                openFirePrefix = marketOpenFirePrefix;
            }
        }

        return openFirePrefix;
    }

    /* OAuth Configuration */

    public String getOuthClientKey() {
        // The client key, secret and scope are resolved on each call from market-suffixed
        // build.properties keys, so they follow the currently saved market.
        return getBuildTypeStringProperty("CLIENT_ID_OUTH", getMarketCode());
    }

    public String getOuthSecretKey() {
        return getBuildTypeStringProperty("CLIENT_SECRET_OUTH", getMarketCode());

    }

    public String getScopeKey() {
        return getBuildTypeStringProperty("CLIENT_SCOPE", getMarketCode());
    }

    public String getBuildNotesURL() {
        return buildNotesURL;
    }

    public FirebaseConfigs getFirebaseConfigs() {
        return firebaseConfigs;
    }

    public boolean isUpdateVersionCallPost() {
        return isUpdateVersionCallPost;
    }

    public boolean isInviteByTextTemplateEnabled() {
        return isInviteByTextTemplateEnabled;
    }

    public SuccessStoriesStringBuilder getSuccessStoriesStrings() {
        return successStoriesStrings;
    }

    public String getBeginProspectLabel() {
        return beginProspectLabel;
    }

    public String getCurrentChatUserLabel() {
        return currentChatUserLabel;
    }

    public boolean isProspectContactNameEditable() {
        return isProspectContactNameEditable;
    }

    public boolean isRetailWebsiteLinkDisabled() {
        return isRetailWebsiteLinkDisabled;
    }

    public boolean isInviteToRegisterViaTextEnabled() {
        return isInviteToRegisterViaTextEnabled;
    }
    public boolean isInviteToDiscoverViaTextEnabled() {
        return isInviteToDiscoverViaTextEnabled;
    }

    public boolean isInviteToInfoSessionViaTextEnabled() {
        return isInviteToInfoSessionViaTextEnabled;
    }

    public boolean isLoginDevicesRestrictionEnabled() {
        return isLoginDevicesRestrictionEnabled;
    }

    public boolean isViewOnMapAndJoinViaZoomEnabled() {
        return isViewOnMapAndJoinViaZoomEnabled;
    }

    public boolean shouldAddIboDetailsInRegisterEmail() {
        return shouldAddIboDetailsInRegisterEmail;
    }

    public boolean shouldAddProspectCredentialsInRegisterEmail() {
        return shouldAddProspectCredentialsInRegisterEmail;
    }

    public boolean shouldShowDisclaimerPopupOnIntroVideoChange() {
        // Reads the market-suffixed flavor key on each call instead of caching it in a field.
        return getBuildFlavorBooleanProperty("shouldShowDisclaimerPopupOnIntroVideoChange", getMarketCode());
    }

    public String geturlCloudMlmServer() {

        // A "market_base_url" saved in preferences replaces urlCloudMlmServer in the field. URLs
        // already derived from it are not rebuilt until buildUrlsBasedOnCmlmBaseUrl runs again.
        String cmlmUrlFromLoginResponse = AppPreference.getValue(ApplicationController.getAppContext(), "market_base_url");
        if (cmlmUrlFromLoginResponse != null) {
            if (!urlCloudMlmServer.equals(cmlmUrlFromLoginResponse)) {
                urlCloudMlmServer = cmlmUrlFromLoginResponse;
            }
        }

        return urlCloudMlmServer;
    }

    public void setUrlCloudMlmServer(String cmlmUrl) {
        // Replaces only the field. Derived URLs stay as built until buildUrlsBasedOnCmlmBaseUrl is
        // called, and the URL_CLOUD_MLM_SERVER_CONFIG preference is left unchanged.
        urlCloudMlmServer = cmlmUrl;
    }

    public String getDownloadFolderPath() {
        return downloadsFolderPath;
    }

    public boolean isCustomerFeatureEnabled() {
        return isCustomerEnabled;
    }

    public boolean isResendWebGiftEnabled() {
        return isResendWebGiftEnabled;
    }

    public boolean isMultipleWebGiftingEnabled() {
        return isMultipleWebGiftingEnabled;
    }

    public boolean isRetailPersonalWebsiteEnabled() {
        return isRetailPersonalWebsiteEnabled;
    }

    public String getTemporaryDecryptedFolderPath() {
        // Holds the flavor value read from the "decryptedFolderPath" key.
        return tempDecFolderPath;
    }

    public boolean isProspectEventsEnabled() {
        return isProspectEventsEnabled;
    }

    public boolean isEventReportingEnabled() {
        return isEventReportingEnabled;
    }

    public String getProspectEventBucketFolder() {
        // Read from build.properties under PROSPECT_EVENTS_FOLDER with the _ltd suffix.
        return prospectEventBucketFolder;
    }

    public String getQrCodesBucket() {
        return qrCodesBucket;
    }

    public String getProspectEventsBucket() {
        return prospectEventsBucket;
    }

    public boolean isTicketAssigningEnable() {
        return isTicketAssigningEnable;
    }
}

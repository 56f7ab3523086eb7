/*
 * Builds full web-service URLs by joining a server name, an optional locale segment and a service
 * base name with an endpoint's relative path from Constants. A lazily created singleton holds the
 * server and service names taken from the build config; getUrl picks a builder by flag, the
 * builder writes baseUrl on that singleton, and getUrl then appends the constant's value. The
 * locale is read from preferences on each localized call and written back, and every call
 * overwrites the shared baseUrl before reading it.
 */
package com.rensatia.adv.util.config;

import android.content.Context;

import com.rensatia.adv.util.PreferenceConnector;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;

public final class GetServiceUrlUtil {
    // ---------------- Variable Declaration -------------------


    public String serviceName;
    public String serverName;
    public String baseUrl;
    public Context context;
    public String giftServiceName;
    public String locale;
    /**
     * Builders and getUrl read and write this instance's fields rather than this.
     */
    public static GetServiceUrlUtil getServiceUrlUtil;


    // ---------------- Constructor -------------------

    public GetServiceUrlUtil() {

    }

    /**
     * Only the first call's context and configuration are kept; later calls return the same
     * object. The method is synchronized so concurrent first calls create a single instance.
     */
    public static synchronized GetServiceUrlUtil getInstance(Context aContext, int aFlag) {
        if (null == getServiceUrlUtil) {
            getServiceUrlUtil = new GetServiceUrlUtil();
            getServiceUrlUtil.setContext(aContext);
            getServiceUrlUtil.setServerName(BuildConfigFactory.getCurrentBuildConfig().geturlCloudMlmServer());
            getServiceUrlUtil.setServiceName(Constants.SERVICE_BASE_NAME.getValue());
            getServiceUrlUtil.setGiftServiceName(Constants.SERVICE_GIFT_BASE_NAME.getValue());
        }
        return getServiceUrlUtil;
    }

    public static GetServiceUrlUtil getInstance(Context aContext) {
        return getInstance(aContext, 0);
    }


    // ---------------- URL generation -------------------

    public String getUrl(Constants aConstants, int aFlag) {
        // Example: LOCALIZED_CALL with multilingual support on, server S, locale fr, gift service
        // G and SEND_GIFT gives S + "fr/" + G + "send-gift". The pieces are concatenated directly;
        // the only separator added is the "/" after the locale.
        switch (aFlag) {
            case DEFAULT_CALL:
                generateDefaultCallUrl();
                break;
            case LOCALIZED_CALL:
                generateGiftsCallUrl();
                break;
            case CUSTOM_LOCALIZED_CALL:
                generateCustomLocaleCallUrl();
                break;
            // Returns the constant's value unchanged, for constants that already hold a complete
            // URL.
            case NON_LOCALIZED_CALL:
                return aConstants.getValue();
            // Builds the default base, then drops every "webservice/" segment from the joined URL.
            case V2_APP_BASED_URL_WITHOUT_LOCALE:
                generateDefaultCallUrl();
                return removeWebserviceSegmentFromURL(getServiceUrlUtil.getBaseUrl() + aConstants.getValue());
            // Any flag outside 0 to 4 uses server plus service name with no locale.
            default:
                generateDefaultUnlocalizedCall();
                break;
        }
        return getServiceUrlUtil.getBaseUrl() + aConstants.getValue();
    }

    /**
     * Flags accepted by {@link #getUrl(Constants, int)} that choose how the base url is built.
     */
    public final static int DEFAULT_CALL = 0;
    public final static int LOCALIZED_CALL = 1;
    public final static int CUSTOM_LOCALIZED_CALL = 2;
    public final static int NON_LOCALIZED_CALL = 3;
    public final static int V2_APP_BASED_URL_WITHOUT_LOCALE = 4;


    // ---------------- Base URL builders -------------------

    public final void generateDefaultUnlocalizedCall() {
        getServiceUrlUtil.setBaseUrl(getServiceUrlUtil.getServerName() + getServiceUrlUtil.getServiceName());
    }


    /**
     * The locale comes from the "custom_locale_for_call" preference and is used whether or not
     * multilingual support is on.
     */
    public final void generateCustomLocaleCallUrl() {
        getServiceUrlUtil.setBaseUrl(getServiceUrlUtil.getServerName() + AppPreference.getValue(context, "custom_locale_for_call") + "/" + getServiceUrlUtil.getServiceName());
    }


    public final void generateGiftsCallUrl() {
        String localizedUrl = getServiceUrlUtil.getServerName() + getLocale() + "/" + getServiceUrlUtil.getGiftServiceName();
        String nonLocalizedUrl = getServiceUrlUtil.getServerName() + getServiceUrlUtil.getGiftServiceName();
        buildLocalizedBaseUrl(localizedUrl, nonLocalizedUrl);
    }

    public final void generateDefaultCallUrl() {
        String localizedUrl = getServiceUrlUtil.getServerName() + getLocale() + "/" + getServiceUrlUtil.getServiceName();
        String nonLocalizedUrl = getServiceUrlUtil.getServerName() + getServiceUrlUtil.getServiceName();
        buildLocalizedBaseUrl(localizedUrl, nonLocalizedUrl);
    }


    /**
     * The build config alone decides which of the two prepared URLs becomes the base URL.
     */
    public final void buildLocalizedBaseUrl(String aLocalizedUrl, String aNonLocalizedUrl) {

        if (BuildConfigFactory.getCurrentBuildConfig().isMultiLingualSupported()) {
            getServiceUrlUtil.setBaseUrl(aLocalizedUrl);
        } else {
            getServiceUrlUtil.setBaseUrl(aNonLocalizedUrl);
        }
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context aContext) {
        this.context = aContext;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String aServiceName) {
        this.serviceName = aServiceName;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String aBaseUrl) {
        this.baseUrl = aBaseUrl;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String aServerName) {
        this.serverName = aServerName;
    }

    public String getGiftServiceName() {
        return giftServiceName;
    }

    public void setGiftServiceName(String aGiftServiceName) {
        this.giftServiceName = aGiftServiceName;
    }

    /**
     * Traces: no stored language gives "en" and stores "en"; stored "de" with field "en" or null
     * gives "de"; stored "de" with field "de" leaves it as is.
     */
    public String getLocale() {
        String lastSelectedLocale = PreferenceConnector.readString(getContext(), "LAST_SELECTED_LANGUAGE", null);
        if (null == lastSelectedLocale) {
            setLocale("en");
        } else if (null != locale && !locale.equals(lastSelectedLocale)) {
            setLocale(lastSelectedLocale);
        } else if (null == locale) {
            setLocale(lastSelectedLocale);
        }

        return locale;
    }

    /**
     * Every call also persists the value under LAST_SELECTED_LANGUAGE, so getLocale's fallback to
     * "en" is saved too.
     */
    public void setLocale(String locale) {
        this.locale = locale;
        PreferenceConnector.writeString(getContext(), "LAST_SELECTED_LANGUAGE", locale);
    }

    /**
     * String.replace removes every occurrence, so ".../webservice/get-x" becomes ".../get-x".
     */
    public static String removeWebserviceSegmentFromURL(String url) {
        return url.replace("webservice/", "");
    }

}

/*
 * Builds the JSON profile that the push client attaches to this device's endpoint, and parses the
 * server's reply to a device-token update. getUserData collects fixed app identifiers, the device
 * time zone and language, the installed package version, the stored market code and a tenant id
 * into a CustomUserData object and serializes it with a shared Gson.
 */
package com.rensatia.adv.util.config;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.CommonMessgaeHolder;
import com.rensatia.adv.model.push.CustomUserData;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.constants.ApplicationConstants;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public abstract class CustomUserDataUtils {
    /**
     * HTML escaping is off, so characters such as < > & = stay literal in the JSON instead of
     * becoming unicode escapes.
     */
    public static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static String getUserData(String memberId) {
        CustomUserData customUserData = new CustomUserData();
        TimeZone tz = Calendar.getInstance().getTimeZone();
        customUserData.setTimeZone(tz.getID());
        customUserData.setDeviceType("Android");
        customUserData.setPrimary("Y");
        customUserData.setAppType("Prospecting");
        // If the package lookup throws, it is only logged, and both the package version and the
        // package name stay unset.
        try {
            customUserData.setPkgVersion(ApplicationController.getAppContext().getPackageManager().getPackageInfo(ApplicationController.getAppContext().getPackageName(), 0).versionName);
            customUserData.setPkgName(ApplicationController.getCurrentPackageName());
        } catch (PackageManager.NameNotFoundException e) {
            DebugHelper.printException(e);
        }
        customUserData.setAppName(getAppName());
        // Callers pass an empty member id on logout, which detaches the user from the endpoint
        // data.
        customUserData.setMemberId(memberId);
        customUserData.setMarketCode(getLastSelectedMarketName());
        customUserData.setLocale(Locale.getDefault().getLanguage());
        customUserData.setPlatform("GCM");
        customUserData.setTenantId(getTenantId());
        return gson.toJson(customUserData);
    }

    public static String getLastSelectedMarketName() {
        Context applicationContext = ApplicationController.getAppContext();
        return AppPreference.getValue(applicationContext, "current_selected_market_code", "");
    }


    public static String getAppName() {
        return getTenantId() + "-Prospecting";
    }

    public static String getTenantId() {
        return ApplicationConstants.TenantId.LTD.getValue();
    }

    /**
     * Uses a fresh default Gson; Gson returns null for a null or empty response string.
     */
    public static CommonMessgaeHolder parseDeviceTokenUpdateResponse(String aResponseString) {
        Gson gson = new Gson();
        return gson.fromJson(aResponseString, CommonMessgaeHolder.class);
    }
}

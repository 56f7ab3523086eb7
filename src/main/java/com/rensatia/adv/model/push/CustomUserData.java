/*
 * Write-only bag of member and device details. Callers fill it through setters, and the
 * SerializedName annotations give Gson the snake_case keys it uses when it turns the object into
 * JSON. No getters exist, so the values are read only through serialization.
 */
package com.rensatia.adv.model.push;

import com.google.gson.annotations.SerializedName;

/**
 * Custom user data of the device's push endpoint, sent as JSON: who is logged in, with which app
 * build, market, locale and time zone.
 */
public class CustomUserData {

    /**
     * Renaming a field that has a SerializedName annotation leaves its JSON key unchanged.
     * platform, primary and locale have no annotation, so renaming those fields changes their
     * keys.
     */
    @SerializedName("member_id")
    private String memberId;

    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_type")
    private String appType;

    @SerializedName("tenant_id")
    private String tenantId;

    @SerializedName("market_code")
    private String marketCode;

    @SerializedName("device_type")
    private String deviceType;

    /**
     * Serialized under its Java field name, because no annotation is given.
     */
    private String platform;

    /**
     * "Y" for the device the member uses as primary.
     */
    private String primary;

    @SerializedName("pkg_name")
    private String pkgName;

    @SerializedName("pkg_version")
    private String pkgVersion;

    private String locale;

    @SerializedName("time_zone")
    private String timeZone;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * No check is made on the value; any string, including null, is stored as given.
     */
    public void setPrimary(String primary) {
        this.primary = primary;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPkgVersion(String pkgVersion) {
        this.pkgVersion = pkgVersion;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}

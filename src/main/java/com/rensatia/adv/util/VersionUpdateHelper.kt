/*
 * Checks whether a newer app version is published and records the result for the update flow.
 * checkForUpdate picks one of two sources by a build-configuration flag: SMNetworkUtility or
 * VersionUpdateRepo. Both hand the returned VersionedApplication to parseVersionUpdateData. That
 * method compares the server version with the installed versionName through isVersionChange and
 * saves the update type, URL and server version to AppPreference. The shared isAvailable flag is
 * read and written on every path, and cancelAppUpdatesInterval clears the saved update and stores
 * a cancel_interval timestamp.
 */
package com.rensatia.adv.util

import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.model.versionupdate.LatestVersionResponse
import com.rensatia.adv.model.versionupdate.VersionedApplication
import com.rensatia.adv.network.SMNetworkUtility
import com.rensatia.adv.repo.VersionUpdateRepo
import com.rensatia.adv.util.common.AppPreference
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations
import org.json.JSONException

object VersionUpdateHelper {
    /**
     * The code here only ever sets this to true, so once an update has been found it stays true
     * for later checks, even if a later request fails.
     */
    @JvmField
    var isAvailable = false

    fun checkForUpdate(): Boolean {
        if (BuildConfigFactory.getCurrentBuildConfig().isUpdateVersionCallPost) {
            isAvailable =
                getLatestVersionForMLM()
        } else {
            isAvailable = getLatestVersionForNonMLM()
        }
        return isAvailable
    }

    /**
     * 0.2.0 to 0.3.0
     * toVersion = 0.3.0
     * fromVersion = 0.2.0
     * return = true
     * 0.3.0 to 0.2.0
     * toVersion = 0.2.0
     * fromVersion = 0.3.0
     * return = false
     * 0.2.0 to 0.2.0
     * toVersion = 0.2.0
     * fromVersion = 0.2.0
     * return = false
     */
    @JvmStatic
    fun isVersionChange(toVersionS: String?, fromVersionS: String?): Boolean {
        // Splitting on an escaped dot gives the major, minor and patch parts. A null string on
        // either side makes the method return false.
        val toVersionData = toVersionS?.split("\\.".toRegex())?.toTypedArray()
        val fromVersionData = fromVersionS?.split("\\.".toRegex())?.toTypedArray()
        if (toVersionData != null && fromVersionData != null) {
            val updateFlag = getVersionChangeFlagIfValid(toVersionData, fromVersionData)
            if (updateFlag != null) {
                return updateFlag
            }
        }
        return false
    }

    /**
     * A null response returns the current flag unchanged. When status is true, data must be
     * non-null or the !! throws. -1 is passed as the starting update type, meaning no update
     * unless parsing finds one.
     */
    fun getLatestVersionForMLM(): Boolean {
        val versionUpdateResponse = SMNetworkUtility.getAppVersionUpdate() ?: return isAvailable
        try {
            val gson = Gson()
            val latestVersionResponse =
                gson.fromJson(
                    versionUpdateResponse.toString(),
                    LatestVersionResponse::class.java
                )
                    ?: return isAvailable
            val response = latestVersionResponse.response
            if (response.status) {

                // update if any app version is available
                isAvailable = parseVersionUpdateData(
                    ApplicationController.getAppContext(),
                    isAvailable,
                    -1,
                    response.data!!
                )
            }
        } catch (e: JSONException) {
            DebugHelper.trackException(e)
        } catch (e: PackageManager.NameNotFoundException) {
            DebugHelper.trackException(e)
        }
        return isAvailable
    }

    /**
     * Only a successful HTTP response whose body reports success is parsed, and the body must then
     * be non-null. Any other outcome leaves the flag unchanged.
     */
    fun getLatestVersionForNonMLM(): Boolean {
        val versionUpdateResponse =
            VersionUpdateRepo.getLatestVersion(updateUrl())
        if (versionUpdateResponse.isSuccessful && versionUpdateResponse.body()!!.success) {
            isAvailable = parseVersionUpdateData(
                ApplicationController.getAppContext(),
                isAvailable,
                -1,
                versionUpdateResponse.body()!!.data.versionedApplication.versionedApplication
            )
        }
        return isAvailable
    }

    fun updateUrl() : String {
        // The stored ibo_id is appended to the query string as it is.
        return BuildConfigurations.getInstance().getversionUpdateBaseUrl()+"versioned_applications/latest?name=dys&platform=android&ltdid="+ AppPreference.getValue(ApplicationController.getAppContext(),
            "ibo_id")
    }

    /**
     * Update type codes are 1 for a forced update, 2 for an optional update and -1 for none. The
     * parameters are shadowed by local copies. The three preferences are written only when an
     * update is found, so a check with no update leaves values from an earlier check in place.
     */
    fun parseVersionUpdateData(
        context: Context,
        isAvailable: Boolean,
        updateType: Int,
        data: VersionedApplication
    ): Boolean {
        var isAvailable = isAvailable
        var updateType = updateType
        // If this version or the server's is not three dot-separated parts, isVersionChange
        // returns false. If it has three parts and one is not an integer, toInt throws
        // NumberFormatException, which neither catch clause in getLatestVersionForMLM handles.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        if (isVersionChange(data.version, version)) {
            isAvailable = true
            updateType = if (data.forced) {
                1
            } else {
                2
            }
        }
        if (updateType != -1) {
            AppPreference.saveInt(
                context,
                updateType,
                "update_type"
            )
            AppPreference.saveValue(
                context,
                data.url,
                "update_url"
            )
            AppPreference.saveValue(
                context,
                data.version,
                "update_version_server"
            )
        }
        return isAvailable
    }

    fun getVersionChangeFlagIfValid(
        toVersionData: Array<String>,
        fromVersionData: Array<String>,
    ): Boolean? {
        // Both versions must have exactly three parts. Parts are compared numerically from major
        // to patch, and the first difference decides, so 1.10.0 against 1.9.5 gives true at the
        // minor part. Equal versions fall through to null, which isVersionChange turns into false.
        if (toVersionData.size == 3 && fromVersionData.size == 3) {
            if (toVersionData[0].toInt() != fromVersionData[0].toInt()) {
                return toVersionData[0].toInt() > fromVersionData[0].toInt()
            } else if (toVersionData[1].toInt() != fromVersionData[1].toInt()) {
                return toVersionData[1].toInt() > fromVersionData[1].toInt()
            } else if (toVersionData[2].toInt() != fromVersionData[2].toInt()) {
                return toVersionData[2].toInt() > fromVersionData[2].toInt()
            }
        }
        return null
    }

    @JvmStatic
    fun cancelAppUpdatesInterval(context: Context) {
        // Resets the type to the no-update code -1 and clears the URL. The interval is kept in
        // epoch seconds, so a current time of 1,000,000 s stores 1,259,200.
        AppPreference.saveInt(
            context,
            -1,
            "update_type"
        )
        AppPreference.saveValue(
            context,
            "",
            "update_url"
        )
        // 3 days 3600 * 72 = 259200
        AppPreference.saveLong(
            context,
            (System.currentTimeMillis() / 1000) + 259200,
            "cancel_interval"
        )
    }
}

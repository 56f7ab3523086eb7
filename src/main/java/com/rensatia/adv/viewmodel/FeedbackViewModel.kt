/*
 * Builds user feedback and sends it to two endpoints through FeedbackRepo, each with its own
 * parameter map and result event. App version, app name and user id are read once at construction.
 * OS release, device model and connection status are read again each time a map is built.
 */
package com.rensatia.adv.viewmodel

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build

import androidx.lifecycle.AndroidViewModel

import com.rensatia.adv.model.feedback.FeedbackBaseResponse
import com.rensatia.adv.model.feedback.FeedbackResponse
import com.rensatia.adv.network.NetworkUtil
import com.rensatia.adv.repo.FeedbackRepo
import com.rensatia.adv.util.SingleLiveEvent
import com.rensatia.adv.util.common.AppPreference
import com.tchadv.ltddys.R

import java.util.HashMap

/**
 * Construction throws NameNotFoundException if the package lookup used for the version fails.
 */
class FeedbackViewModel @Throws(PackageManager.NameNotFoundException::class) constructor(app: Application) : AndroidViewModel(app) {
    private val userId = AppPreference.getValue(app, "ibo_id")
    val feedbackTeamAppLiveData = SingleLiveEvent<FeedbackResponse>()
    val feedbackCMLMLiveData = SingleLiveEvent<FeedbackBaseResponse>()
    /**
     * versionName can be null, which is why both maps hold nullable values.
     */
    private val appVersion =
        app.packageManager.getPackageInfo(app.packageName, 0).versionName
    private val appName: String = app.getString(R.string.app_name)

    fun sendFeedbackToTeamApp(content: String) {
        FeedbackRepo.sendFeedbackToTeamApp(
            userId,
            feedbackTeamAppLiveData,
            getTeamAppsFeedbackRequestParams(content)
        )
    }

    fun sendFeedbackToMLM(content: String) {
        FeedbackRepo.sendFeedbackToMLM(feedbackCMLMLiveData, getFeedbackRequestParams(content))
    }

    /**
     * Keys use the bracketed feedback[...] form. The user id is not in this map; it is passed to
     * the repository as a separate argument.
     */
    fun getTeamAppsFeedbackRequestParams(content: String) = HashMap<String, String?>().apply {
        put("feedback[application_version]", appVersion)
        put("feedback[content]", content)
        put("feedback[application_name]", appName)
        put("feedback[os]", Build.VERSION.RELEASE)
        put("feedback[hardware]", Build.MODEL)
        put("feedback[internet_connection]", NetworkUtil.getConnectivityStatusString(getApplication()))
    }

    /**
     * Keys here are flat, and unlike the team-app map, the user id travels inside the map as
     * member_id.
     */
    fun getFeedbackRequestParams(content: String) = HashMap<String, String?>().apply {
        put("member_id", userId)
        put("application_version", appVersion)
        put("content", content)
        put("app_name", appName)
        put("os", Build.VERSION.RELEASE)
        put("hardware", Build.MODEL)
        put("internet_connection", NetworkUtil.getConnectivityStatusString(getApplication()))
    }
}

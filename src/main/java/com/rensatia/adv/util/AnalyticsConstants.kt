/*
 * Holds analytics labels read once from the application context's string resources, plus numeric
 * sort options for a notification list. Every value is an object property, so all strings are
 * resolved together the first time the object is touched. ApplicationController's context must
 * therefore be ready before any access. Each label keeps the text of the locale that was active at
 * that moment. The group section array mixes resource strings with one label taken from the
 * current build configuration.
 */
package com.rensatia.adv.util

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory
import com.tchadv.ltddys.R

object AnalyticsConstants {

    /**
     * Each option carries an explicit Int that matches its declaration position here (ALL is 3,
     * SORT_BY_CUSTOMER is 4), so reordering entries would make position and value disagree.
     */
    enum class NotificationListSortOptions(val value : Int) {
        SORT_BY_DATE(0),
        SORT_BY_TYPE(1),
        SORT_BY_PROSPECT(2),
        ALL(3),
        SORT_BY_CUSTOMER(4)
    }
    @JvmField
    val groupSection = arrayOf(
            ApplicationController.getAppContext().getString(R.string.analytics_group_login),
            ApplicationController.getAppContext().getString(R.string.analytics_group_app_opened),
            ApplicationController.getAppContext().getString(R.string.analytics_group_welcome_video),
            ApplicationController.getAppContext().getString(R.string.analytics_group_info_sessions),
            ApplicationController.getAppContext().getString(R.string.analytics_group_gifts),
            BuildConfigFactory.getCurrentBuildConfig().successStoriesStrings.analyticsGroupSuccessStoriesLabel,
            ApplicationController.getAppContext().getString(R.string.analytics_group_other_discover))

    /**
     * Read from resources once at object initialisation, so a later locale change does not update
     * this or the category labels below.
     */
    @JvmField
    val CATEGORY_APP_OPENED = ApplicationController.getAppContext().getString(R.string.dashboard_app_opened)
    @JvmField
    val CATEGORY_ACCOUNT_DELETED = ApplicationController.getAppContext().getString(R.string.dashboard_account_deleted)
    @JvmField
    val CATEGORY_ACCOUNT_OPTED_OUT = ApplicationController.getAppContext().getString(R.string.dashboard_account_opted_out)
    @JvmField
    val CATEGORY_WELCOME_VIDEO = ApplicationController.getAppContext().getString(R.string.dashboard_welcome_video)
    @JvmField
    val CATEGORY_WELCOME_AUDIO = ApplicationController.getAppContext().getString(R.string.dashboard_welcome_audio)
    @JvmField
    val CATEGORY_SUCCESS_STORIES = ApplicationController.getAppContext().getString(R.string.dashboard_success_story)
    @JvmField
    val CATEGORY_DISCOVER_TAB = ApplicationController.getAppContext().getString(R.string.dashboard_other_discover)
    @JvmField
    val CATEGORY_INFO_SESSION_TAB = ApplicationController.getAppContext().getString(R.string.dashboard_info_session)
    @JvmField
    val CATEGORY_GIFTS_TAB = ApplicationController.getAppContext().getString(R.string.dashboard_gifts)
    @JvmField
    val CATEGORY_LOGIN = ApplicationController.getAppContext().getString(R.string.dashboard_login)
    @JvmField
    val CATEGORY_CHAT = ApplicationController.getAppContext().getString(R.string.dashboard_chat)
    @JvmField
    val CATEGORY_WEB_GIFTS = ApplicationController.getAppContext().getString(R.string.dashboard_web_gifts)
    /**
     * Uses its own resource, separate from CATEGORY_APP_OPENED, so first-time and repeat opens get
     * different labels.
     */
    @JvmField
    val FIRST_TIME_APP_OPENED = ApplicationController.getAppContext().getString(R.string.dashboard_app_opened_first)
}

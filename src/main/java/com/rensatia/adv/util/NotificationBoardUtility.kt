/*
 * Turns notification records into rows for a sectioned notification board and supplies comparators
 * to order those rows. Each getNotificationListOnTheBaseOf method wraps one NotificationModel in a
 * new SectionListItem. Its section header is a formatted date, the prospect name or a localized
 * label for the notification type, and getAll uses the fixed header "All". A list of such rows can
 * then be sorted with timeComparator, which delegates to getDateComparison to put newer
 * notifications first. Apart from the two comparator fields, the object keeps no state, and only
 * the type labels read the application context through ApplicationController.
 */
package com.rensatia.adv.util

import com.rensatia.adv.application.ApplicationController
import com.rensatia.adv.model.SectionListItem
import com.rensatia.adv.model.analytics.NotificationModel
import com.rensatia.adv.util.comparators.SectionListItemComparator
import com.tchadv.ltddys.R
import java.util.Calendar

object NotificationBoardUtility {
     @JvmStatic
     val sectionListItemComparator: Comparator<SectionListItem?> = SectionListItemComparator() as Comparator<SectionListItem?>


     @JvmStatic
     val timeComparator = Comparator<SectionListItem>
      { lhs, rhs ->
         val notificationModel1 = lhs.item as NotificationModel
         val notificationModel2 = rhs.item as NotificationModel
         val time1 = notificationModel1.timeStampLong
         val time2 = notificationModel2.timeStampLong
         if (time1 != null && time2 != null) {
             getDateComparison(time1, time2)
         } else {
             0
         }
     }

     /**
      * Returns the reverse of the Calendar ordering so that later times sort first. For time1 =
      * 2000 and time2 = 1000, compareTo gives 1 and the result is -1, which places time1 ahead.
      * Equal times give 0.
      */
     fun getDateComparison(time1: Long, time2: Long): Int {
         val dateTime1 = Calendar.getInstance()
         dateTime1.clear()
         dateTime1.timeInMillis = time1
         val dateTime2 = Calendar.getInstance()
         dateTime2.clear()
         dateTime2.timeInMillis = time2
         return dateTime1.compareTo(dateTime2) * -1
     }

     @JvmStatic
     fun getNotificationListOnTheBaseOfDate(info: NotificationModel): SectionListItem {
         val dateTime = Calendar.getInstance()
         dateTime.clear()
         dateTime.timeInMillis = info.timeStampLong!!
         val formattedDate: String = DateTimeUtils.formatDateForBrowseInfoSessionSorting(dateTime)
         val sectionListItem = SectionListItem()
         sectionListItem.item = info
         sectionListItem.section = formattedDate
         return sectionListItem
     }

     @JvmStatic
     fun getNotificationListOnTheBaseOfProspect(info: NotificationModel): SectionListItem {
         val sectionListItem = SectionListItem()
         sectionListItem.item = info
         sectionListItem.section = info.prospectName
         return sectionListItem
     }

     @JvmStatic
     fun getNotificationListOnTheBaseOfType(info: NotificationModel): SectionListItem {
         val sectionListItem = SectionListItem()
         sectionListItem.item = info
         if (info.type.equals(AnalyticsConstants.CATEGORY_WEB_GIFTS, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_web_gifts_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_SUCCESS_STORIES, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_success_story_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_CHAT, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_chat_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_WELCOME_VIDEO, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_welcome_video_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_WELCOME_AUDIO, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_welcome_audio_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_GIFTS_TAB, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_gifts_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_APP_OPENED, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_app_opened_label)
         } else if (info.type.equals(AnalyticsConstants.FIRST_TIME_APP_OPENED, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_app_opened_first_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_LOGIN, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_login_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_INFO_SESSION_TAB, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_info_session_label)
         } else if (info.type.equals("Courses", ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_courses_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_ACCOUNT_DELETED, ignoreCase = true)) {
             sectionListItem.section = ApplicationController.getAppContext().getString(R.string.dashboard_account_deleted_label)
         } else if (info.type.equals(AnalyticsConstants.CATEGORY_ACCOUNT_OPTED_OUT, ignoreCase = true)) {
             sectionListItem.section =
                 ApplicationController.getAppContext().getString(R.string.dashboard_account_opted_out_label)
         } else {
             sectionListItem.section = info.type
         }
         return sectionListItem
     }

     @JvmStatic
     fun getAll(model: NotificationModel?): SectionListItem {
         val sectionListItem = SectionListItem()
         sectionListItem.item = model
         sectionListItem.section = "All"
         return sectionListItem
     }

}

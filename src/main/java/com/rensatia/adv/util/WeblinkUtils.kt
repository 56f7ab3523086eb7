/*
 * Records analytics for an opened weblink, choosing success-story or general discover tracking
 * from two view names saved in preferences. When the saved parent view name contains "Success
 * Stories" and the child view name is non-null and differs from it ignoring case, success-story
 * events go to both AnalyticsTracker and DashboardNotificationsTracker. Otherwise one discover
 * content event is sent. In both branches, non-IBO users first get the weblink's prospect content
 * state set to completed.
 */
package com.rensatia.adv.util

import android.content.Context

import com.rensatia.adv.model.discover.discoverdetails.DiscoverWeblinks
import com.rensatia.adv.tracker.AnalyticsTracker
import com.rensatia.adv.tracker.DashboardNotificationsTracker
import com.rensatia.adv.util.common.AppPreference

object WeblinkUtils {

    @JvmStatic
    fun trackWeblinks(context: Context?, data: DiscoverWeblinks) {
        val discoverViewName =
            AppPreference.getValue(context, "discover_view_name")
        val discoverChildViewName =
            AppPreference.getValue(context, "discover_child_view_name")
        // Example: parent "Success Stories" with child "success stories" matches ignoring case, so
        // it falls to the else branch, as does a null child.
        if (discoverViewName != null && discoverViewName.contains("Success Stories") && (discoverChildViewName != null && !discoverChildViewName.equals(
                discoverViewName,
                ignoreCase = true
            ))
        ) {
            if (!LPUtility.isUserIBO(context)) {
                AnalyticsTracker.getInstance(context)
                    .setProspectContentState(
                        data.weblinkId,
                        BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.value
                    )
            }
            AnalyticsTracker.getInstance(context)
                .trackSuccessStoryContentEvent(
                    discoverChildViewName,
                    data.weblinkName,
                    "Weblink",
                    data.weblinkId,
                    ""
                )
            // Only the success-story branch notifies the dashboard tracker, using the child view
            // name.
            DashboardNotificationsTracker.getInstance(context)
                .trackSuccessStoryContentEvent(
                    discoverChildViewName,
                    data.weblinkName,
                    "Weblink"
                )
        } else {

            if (!LPUtility.isUserIBO(context)) {
                AnalyticsTracker.getInstance(context)
                    .setProspectContentState(
                        data.weblinkId,
                        BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.value
                    )

            }
            AnalyticsTracker.getInstance(context).trackDiscoverContentEvent(
                "Weblink",
                data.weblinkName,
                data.weblinkId,
                ""
            )

        }

    }
}

/*
 * Returns success-story texts through one lazily created shared instance. Each getter looks up its
 * string resource from the application context on every call, so nothing is cached and the text
 * follows the context's current resources.
 */
package com.rensatia.adv.util;

import com.rensatia.adv.application.ApplicationController;
import com.tchadv.ltddys.R;

public final class SuccessStoriesStringBuilder {
    /**
     * Public and non-final, so other code can replace or clear it; getInstance then builds a fresh
     * one when it is null.
     */
    public static SuccessStoriesStringBuilder instance = null;

    /**
     * Synchronized so that concurrent first calls cannot both see null and build two instances.
     */
    public static synchronized SuccessStoriesStringBuilder getInstance() {
        if (instance == null) {
            instance = new SuccessStoriesStringBuilder();
        }
        return instance;
    }

    public String getRetrievingSuccessStoriesMsg() {
        return ApplicationController.getAppContext().getString(R.string.retrieving_success_stories);
    }

    public String getSuccessStoryEmptyListMsg() {
        return ApplicationController.getAppContext().getString(R.string.success_story_empty_list_message);
    }

    public String getShowSuccessStoriesLabel() {
        return ApplicationController.getAppContext().getString(R.string.show_success_stories);
    }

    public String getAnalyticsGroupSuccessStoriesLabel() {
        return ApplicationController.getAppContext().getString(R.string.analytics_group_success_stories);
    }

    public String getDashboardSuccessStoryLabel() {
        return ApplicationController.getAppContext().getString(R.string.dashboard_success_story_label_name);
    }

    public String getSuccessStoriesSelectionAlertMsg() {
        return ApplicationController.getAppContext().getString(R.string.success_stories_selection_alert);
    }
    public String getPushOpenedSuccessStoryMsg() {
        return ApplicationController.getAppContext().getString(R.string.push_opened_success_story);
    }
    public String getNoSuccessStoriesViewedMsg() {
        return ApplicationController.getAppContext().getString(R.string.section_name_no_success_stories_viewed);
    }
}

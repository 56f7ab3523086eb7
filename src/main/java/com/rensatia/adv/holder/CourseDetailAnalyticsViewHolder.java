/*
 * Binds one course step's analytics to a RecyclerView row. The constructor looks up every view
 * once. populate then fills the shared fields and chooses between two blocks: a viewed-count block
 * for document steps, or a media block with duration and play count for every other step.
 */
package com.rensatia.adv.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.model.analytics.CourseStepAnalytics;
import com.rensatia.adv.util.CoursesUtil;
import com.tchadv.ltddys.R;

public class CourseDetailAnalyticsViewHolder extends RecyclerView.ViewHolder {

    public TextView stepTitle;
    public TextView lastOpened;
    public TextView openedCount;
    public TextView progress;
    public TextView viewedCount;
    public TextView completionStatus;
    public TextView playedCount;
    public RelativeLayout mediaInfoContainer;
    public RelativeLayout viewedInfoContainer;
    public TextView stepType;

    public CourseDetailAnalyticsViewHolder(View itemView) {
        super(itemView);
        stepTitle = itemView.findViewById(R.id.ui_course_analytics_list_item_step_title);
        lastOpened = itemView.findViewById(R.id.ui_course_analytics_list_item_step_last_opened_time);
        progress = itemView.findViewById(R.id.ui_course_analytics_list_item_step_duration);
        openedCount = itemView.findViewById(R.id.ui_course_analytics_list_item_step_opened_count);
        completionStatus = itemView.findViewById(R.id.ui_course_analytics_list_item_completed_count);
        mediaInfoContainer = itemView.findViewById(R.id.media_info_container);
        playedCount = itemView.findViewById(R.id.ui_course_analytics_list_item_played_count);
        viewedCount = itemView.findViewById(R.id.ui_course_analytics_list_item_viewed_count);
        stepType = itemView.findViewById(R.id.ui_course_analytics_list_item_step_type);
        viewedInfoContainer = itemView.findViewById(R.id.ui_course_analytics_viewed_info_container);
    }


    /**
     * Every call sets the visibility of both containers, so a recycled row never keeps the block
     * shown for its previous step.
     */
    public void populate(CourseStepAnalytics step) {
        stepTitle.setText(step.getTitle());
        lastOpened.setText(step.getLastTimeOpened());
        // Counts pass through String.valueOf so they show as digits; an int passed straight to
        // setText would be read as a string resource id.
        openedCount.setText(String.valueOf(step.getOpenedCount()));
        completionStatus.setText(String.valueOf(step.getCompletedCount()));
        // For a step type string of "video", the label reads "- VIDEO".
        stepType.setText("- " +
                CoursesUtil.getStepTypeString(step.getType()).toUpperCase());
        // The comparison ignores case, so "Document" and "DOCUMENT" both take the document branch.
        if (CoursesUtil.getStepTypeString(step.getType()).equalsIgnoreCase("document")) {
            mediaInfoContainer.setVisibility(View.GONE);
            viewedInfoContainer.setVisibility(View.VISIBLE);
            // Documents show the step's played count as their viewed count.
            viewedCount.setText(String.valueOf(step.getPlayedCount()));
        } else {
            viewedInfoContainer.setVisibility(View.GONE);
            mediaInfoContainer.setVisibility(View.VISIBLE);
            progress.setText(step.getMaxDurationToShow());
            playedCount.setText(String.valueOf(step.getPlayedCount()));
        }

    }
}

/*
 * RecyclerView adapter showing one row per course-step analytics entry; each row's holder renders
 * its CourseStepAnalytics through populate.
 */
package com.rensatia.adv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.holder.CourseDetailAnalyticsViewHolder;
import com.rensatia.adv.model.analytics.CourseStepAnalytics;
import com.tchadv.ltddys.R;

import java.util.List;

public class CourseDetailAnalyticsAdapter extends RecyclerView.Adapter<CourseDetailAnalyticsViewHolder> {

    public List steps;
    public LayoutInflater layoutInflater = null;

    public CourseDetailAnalyticsAdapter(List steps) {
        this.steps = steps;
    }

    @Override
    public CourseDetailAnalyticsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later row.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View viewCourseStepsAnalytics = layoutInflater.inflate(R.layout.ui_course_analytics_list_item, parent, false);
        return new CourseDetailAnalyticsViewHolder(viewCourseStepsAnalytics);
    }

    @Override
    public void onBindViewHolder(CourseDetailAnalyticsViewHolder holder, int position) {
        // Every element of steps must be a CourseStepAnalytics, because it is cast here.
        holder.populate((CourseStepAnalytics) steps.get(position));
    }

    @Override
    public int getItemCount() {
        // steps must be non-null; its current size is read on each call.
        return steps.size();
    }
}

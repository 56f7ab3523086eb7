/*
 * RecyclerView adapter for a course's steps. Each row's holder receives the adapter's context and
 * CourseStepClickListener when it is created, and is filled from a CourseStep when it is bound.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.holder.CourseStepsViewHolder;
import com.rensatia.adv.listener.CourseStepClickListener;
import com.rensatia.adv.model.course.CourseStep;
import com.tchadv.ltddys.R;

import java.util.List;

public class CourseStepsAdapter extends RecyclerView.Adapter<CourseStepsViewHolder> {

    public List steps;
    public Context context;
    public CourseStepClickListener listener;
    public LayoutInflater layoutInflater = null;

    public CourseStepsAdapter(List steps, Context context, CourseStepClickListener listener) {
        this.context = context;
        this.steps = steps;
        this.listener = listener;
    }

    @Override
    public CourseStepsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The inflater is created from the first parent's context and cached for later rows.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }

        View viewCourseSteps = layoutInflater.inflate(R.layout.ui_course_steps_list_item, parent, false);

        // Every holder shares the same context and listener instance.
        return new CourseStepsViewHolder(viewCourseSteps, context, listener);
    }

    @Override
    public void onBindViewHolder(CourseStepsViewHolder holder, int position) {
        // Every element of steps must be a CourseStep, because it is cast here.
        holder.populate((CourseStep) steps.get(position));
    }

    @Override
    public int getItemCount() {
        // steps must be non-null; its current size is read on each call.
        return steps.size();
    }
}

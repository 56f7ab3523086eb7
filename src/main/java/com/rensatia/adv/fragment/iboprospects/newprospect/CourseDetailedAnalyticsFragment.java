/*
 * Shows one course's analytics for a prospect: a summary (title, open count, progress, last-opened
 * time, completion) and a list of steps. newInstance serializes the AnalyticsCourseInfo into the
 * arguments, together with the name and email. onCreateView reads the arguments back, binds the
 * views and fills the summary and the step list in that order. onStop writes false to the
 * "step_detail_analytics_fragment_active" preference.
 */
package com.rensatia.adv.fragment.iboprospects.newprospect;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.adapter.CourseDetailAnalyticsAdapter;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.model.analytics.AnalyticsCourseInfo;
import com.rensatia.adv.model.analytics.CourseStepAnalytics;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

import java.util.List;

public class CourseDetailedAnalyticsFragment extends BaseFragment {

    public transient AnalyticsCourseInfo courseInfo;
    public transient RecyclerView stepsRV;
    public transient TextView completed;
    public transient TextView courseTitle;
    public transient TextView lastOpened;
    public transient TextView openedCount;
    public transient TextView progress;
    public transient TextView noStepsTv;
    public String prosName;
    public String prosEmail;

    /**
     * @return A new instance of fragment CourseDetailedAnalyticsFragment.
     */
    public static CourseDetailedAnalyticsFragment newInstance(AnalyticsCourseInfo courseAnalyticsDetail,
                                                              String prosName, String prosEmail) {
        CourseDetailedAnalyticsFragment courseDetailedAnalyticsFragment = new CourseDetailedAnalyticsFragment();
        Bundle args = new Bundle();
        args.putSerializable(BundleConstants.AnalyticsFragmentConstant.COURSE_DETAIL_ANALYTICS_KEY.getValue(),
                courseAnalyticsDetail);
        args.putString(BundleConstants.AnalyticsFragmentConstant.PROS_NAME.getValue(), prosName);
        args.putString(BundleConstants.AnalyticsFragmentConstant.PROS_EMAIL.getValue(), prosEmail);
        courseDetailedAnalyticsFragment.setArguments(args);
        return courseDetailedAnalyticsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The cast relies on newInstance having stored an AnalyticsCourseInfo under this key; name and
     * email are read as plain strings.
     */
    public final void getBundleValues(Bundle args) {
        this.courseInfo =
                (AnalyticsCourseInfo) args.getSerializable(BundleConstants.AnalyticsFragmentConstant.COURSE_DETAIL_ANALYTICS_KEY.getValue());
        this.prosName = args.getString(BundleConstants.AnalyticsFragmentConstant.PROS_NAME.getValue());
        this.prosEmail = args.getString(BundleConstants.AnalyticsFragmentConstant.PROS_EMAIL.getValue());
    }

    /**
     * Stored under its own key, separate from the list screen's flag.
     */
    public final void saveFragmentState(final boolean analyticsFragmentActiveState) {
        AppPreference.saveData(this.getActivity(), analyticsFragmentActiveState,
                "step_detail_analytics_fragment_active");
    }

    @Override
    public void onStop() {
        // The flag is written before the base onStop runs.
        this.saveFragmentState(false);
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_prospect_course_analytics, container, false);
        // The arguments are read here rather than in onCreate, so courseInfo, prosName and
        // prosEmail are set before initializeUIResources and the populate methods use them.
        this.getBundleValues(this.getArguments());
        this.initializeUIResources(view);
        // With arguments present, the summary and steps are filled. Otherwise the host context is
        // cast to DefaultTabActivity and this fragment is popped off its stack.
        if (this.getArguments() != null) {
            this.populateCourseDetail();
            this.populateSteps();
        } else {
            ((DefaultTabActivity) this.getContext()).popFragments();
        }
        return view;
    }

    public void initializeUIResources(View view) {
        TextView fragTitle = view.findViewById(R.id.tv_title_prospectAnalytics);
        // The title is the two string resources joined with a single space.
        fragTitle.setText(this.getString(R.string.course_feature_title_singular) + " " + this.getString(R.string.anylytics_header));

        this.stepsRV = view.findViewById(R.id.ui_prospect_course_analytics_rv);

        // A null name is shown as empty text; an empty or null email hides its field entirely.
        final TextView prosName = view.findViewById(R.id.ui_course_analytics_view_pros_name);
        prosName.setText(this.prosName == null ? "" : this.prosName);

        final TextView prosEmail = view.findViewById(R.id.ui_course_analytics_view_pros_email);
        if (this.prosEmail == null || this.prosEmail.isEmpty()) {
            prosEmail.setVisibility(View.GONE);
        } else {
            prosEmail.setText(this.prosEmail);
        }

        this.noStepsTv = view.findViewById(R.id.ui_prospect_course_analytics_no_steps_msg);
        this.courseTitle = view.findViewById(R.id.ui_course_analytics_course_title);
        this.lastOpened = view.findViewById(R.id.ui_course_analytics_course_last_opened_time);
        this.completed = view.findViewById(R.id.ui_course_analytics_completed_status);
        this.progress = view.findViewById(R.id.ui_course_analytics_progress);
        this.openedCount = view.findViewById(R.id.ui_course_analytics_course_opened_count);
    }

    public final void populateCourseDetail() {
        // All fields below come from courseInfo, so it must be non-null at this point.
        this.courseTitle.setText(this.courseInfo.getName());
        // The open count is displayed through toString, so getOpened must return a non-null
        // object.
        this.openedCount.setText(this.courseInfo.getOpened().toString());
        this.progress.setText(this.courseInfo.getProgress(this.getContext()));
        this.lastOpened.setText(this.courseInfo.getLastTimeLongString());
        // The completion flag selects the yes or no string resource.
        this.completed.setText(this.getString(this.courseInfo.getCompletionStatus() ? R.string.yes : R.string.no));
    }

    public final void populateSteps() {
        List<CourseStepAnalytics> courseSteps = this.courseInfo.getCourseSteps();
        // A null or empty step list hides the RecyclerView and shows the no-steps message; no
        // adapter or layout manager is set in that case.
        if (courseSteps == null || courseSteps.isEmpty()) {
            this.stepsRV.setVisibility(View.GONE);
            this.noStepsTv.setVisibility(View.VISIBLE);
            return;
        }

        CourseDetailAnalyticsAdapter courseAdapter = new CourseDetailAnalyticsAdapter(courseSteps);
        // A vertical LinearLayoutManager is set before the adapter, so the steps are laid out one
        // per row.
        this.stepsRV.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        // Nested scrolling is turned off, so the step list does not start nested scrolls with a
        // scrolling parent.
        this.stepsRV.setNestedScrollingEnabled(false);
        this.stepsRV.setAdapter(courseAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

/*
 * Feeds an ExpandableListView with a user's usage report: each group is one activity category from
 * the AnalyticsData's prospect info, and each child is one AnalyticsInfoObj from that category's
 * list. getGroupCount assigns group positions from build-config feature flags and stores them in
 * the index fields. getChildrenCount, getGroup and getChild then compare positions against those
 * fields, so getGroupCount has to run first. getChildView reuses one child layout with three rows:
 * it resets the layout, then picks a section renderer by matching the group title text. Course
 * rows and the gifts info text send clicks to onClick, which forwards course entries to the
 * registered UserReportAnalyticsClickListener.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.rensatia.adv.holder.AnalyticsChildViewHolder;
import com.rensatia.adv.listener.UserReportAnalyticsClickListener;
import com.rensatia.adv.model.analytics.AnalyticsCourseInfo;
import com.rensatia.adv.model.analytics.AnalyticsData;
import com.rensatia.adv.model.analytics.AnalyticsInfoObj;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

/**
 * Also handles clicks for the child views it binds, so one instance serves both data and clicks.
 */
public class AnalyticsAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * The context resolves every label string and backs the toast; the inflater is taken from it
     * once in the constructor.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Held by reference, so changes to its lists show up on the next call to getChildrenCount or
     * getChild.
     */
    public AnalyticsData analyticsDataObject;
    public UserReportAnalyticsClickListener clickListener;

    /**
     * Group position of each category. getGroupCount fills these in, and an index still at -1
     * matches no real position.
     */
    public int loginIndex = -1;
    public int appOpenedIndex = -1;

    /**
     * Optional categories whose positions shift depending on which earlier optional categories are
     * enabled.
     */
    public int welcomeVideoIndex = -1;
    public int infoSessionsIndex = -1;
    public int giftsIndex = -1;
    public int successStoriesIndex = -1;
    public int otherDiscoverIndex = -1;
    public int webGiftsIndex = -1;
    public int coursesIndex = -1;

    public AnalyticsAdapter(AnalyticsData analyticsData, Context context) {
        this.analyticsDataObject = analyticsData;
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Receives course entries from onClick; until it is set, onClick ignores every click.
     */
    public void setItemClickListener(UserReportAnalyticsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getGroupCount() {
        // Group positions depend on which optional features the build enables
        loginIndex = 0;
        appOpenedIndex = 1;

        welcomeVideoIndex = 2;

        // Positions 0 to 2 are fixed, and each enabled optional category takes the next free slot
        // in this order. Example: web gifting on, info sessions off, gifting on and courses on
        // gives web gifts 3, gifts 4, success stories 5, other discover 6, courses 7 and a
        // returned count of 8.
        int count = 3;
        String msg = "";
        if (BuildConfigFactory.getCurrentBuildConfig().isSupportWebGifting()) {
            webGiftsIndex = count;
            ++count;
        }
        // A disabled category only logs the running count and leaves its index untouched.
        if (!BuildConfigFactory.getCurrentBuildConfig().isInfoSessionEnable()) {
            msg = "count " + count;
            DebugHelper.printData(context.getClass().getName(), msg);
        } else {
            infoSessionsIndex = count;
            ++count;
        }
        if (!BuildConfigFactory.getCurrentBuildConfig().isGiftingEnable()) {
            msg = "count " + count;
            DebugHelper.printData(context.getClass().getName(), msg);
        } else {
            giftsIndex = count;
            ++count;
        }
        // Success stories and other discover get a position whatever the flags say.
        successStoriesIndex = count;
        ++count;
        otherDiscoverIndex = count;
        ++count;
        if (BuildConfigFactory.getCurrentBuildConfig().isCoursesFeatureEnabled()) {
            coursesIndex = count;
            ++count;
        }
        return count;
    }

    /**
     * Reports at least one child per group: an empty list yields 1, so getChild is asked for
     * position 0 and returns a placeholder row.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int count;

        if (groupPosition == loginIndex) {
            count = analyticsDataObject.getProspectInfo().getLoginInfo().size();
        } else if (groupPosition == appOpenedIndex) {
            count = analyticsDataObject.getProspectInfo().getAppInfo().size();
        } else if (groupPosition == welcomeVideoIndex) {
            count = analyticsDataObject.getProspectInfo().getWelcomeVideoInfo().size();
        } else if (groupPosition == webGiftsIndex) {
            count = analyticsDataObject.getProspectInfo().getWebGifts().size();
        } else if (groupPosition == infoSessionsIndex) {
            count = analyticsDataObject.getProspectInfo().getInfoSession().size();
        } else if (groupPosition == giftsIndex) {
            count = analyticsDataObject.getProspectInfo().getGifts().size();
        } else if (groupPosition == successStoriesIndex) {
            count = analyticsDataObject.getProspectInfo().getSuccessStories().size();
        } else if (groupPosition == otherDiscoverIndex) {
            count = analyticsDataObject.getProspectInfo().getOtherDiscovers().size();
        } else if (groupPosition == coursesIndex) {
            count = analyticsDataObject.getProspectInfo().getCourses().size();
        } else {
            // A position that matches no category also gets a single child.
            count = 1;
        }

        return count != 0 ? count : 1;
    }

    /**
     * Builds the title as the one-based position, a dot and a label. For example, position 4
     * holding gifts becomes "5. " plus the gifts label. getChildView later picks its renderer by
     * searching these titles for labels.
     */
    @Override
    public Object getGroup(int groupPosition) {
        Object obj;

        if (groupPosition == loginIndex) {
            obj = ((groupPosition + 1) + ". " + context.getString(R.string.analytics_group_login));
        } else if (groupPosition == appOpenedIndex) {
            obj = ((groupPosition + 1) + ". " + context.getString(R.string.analytics_group_app_opened));
        } else if (groupPosition == welcomeVideoIndex) {
            obj = ((groupPosition + 1) + ". " + context.getString(R.string.analytics_group_welcome_video));
        } else if (groupPosition == webGiftsIndex) {
            obj = ((groupPosition + 1) + ". " + context.getString(R.string.analytics_group_web_gifts));
        } else if (groupPosition == infoSessionsIndex) {
            obj = ((groupPosition + 1) + ". " + context.getString(R.string.analytics_group_info_sessions));
        } else if (groupPosition == giftsIndex) {
            obj = ((groupPosition + 1) + ". " + context.getString(R.string.analytics_group_gifts));
        } else if (groupPosition == successStoriesIndex) {
            // The success stories label comes from the build config rather than from resources.
            obj = ((groupPosition + 1) + ". " +
                    BuildConfigFactory.getCurrentBuildConfig()
                            .getSuccessStoriesStrings()
                            .getAnalyticsGroupSuccessStoriesLabel());
        } else if (groupPosition == otherDiscoverIndex) {
            obj = ((groupPosition + 1) + ". " + context.getString(R.string.analytics_group_other_discover));
        } else if (groupPosition == coursesIndex) {
            obj = ((groupPosition + 1) + ". " + context.getString(R.string.use_report_section_courses));
        } else {
            // A position outside every category gets an empty title.
            obj = "";
        }
        return obj;
    }

    /**
     * Returns the j-th entry of group i's list. msg is picked before the lookup, so the catch
     * block already has that group's text when the list is empty. A group matching no index
     * returns null.
     */
    @Override
    public Object getChild(int i, int j) {
        String msg = "";
        Object child = null;
        try {
            if (i == loginIndex) {
                msg = context.getString(R.string.section_name_app_not_logged_in);
                child = analyticsDataObject.getProspectInfo().getLoginInfo().get(j);
            } else if (i == appOpenedIndex) {
                msg = context.getString(R.string.section_name_dys_not_opened);
                child = analyticsDataObject.getProspectInfo().getAppInfo().get(j);
            } else if (i == welcomeVideoIndex) {
                msg = context.getString(R.string.section_name_no_videos_watched);
                child = analyticsDataObject.getProspectInfo().getWelcomeVideoInfo().get(j);
            } else if (i == webGiftsIndex) {
                msg = context.getString(R.string.section_name_no_web_gifts);
                child = analyticsDataObject.getProspectInfo().getWebGifts().get(j);
            } else if (i == infoSessionsIndex) {
                msg = context.getString(R.string.section_name_no_info_session_viewed);
                child = analyticsDataObject.getProspectInfo().getInfoSession().get(j);
            } else if (i == giftsIndex) {
                msg = context.getString(R.string.section_name_no_gifts_listened);
                child = analyticsDataObject.getProspectInfo().getGifts().get(j);
            } else if (i == successStoriesIndex) {
                msg = BuildConfigFactory.getCurrentBuildConfig()
                        .getSuccessStoriesStrings()
                        .getNoSuccessStoriesViewedMsg();
                child = analyticsDataObject.getProspectInfo().getSuccessStories().get(j);
            } else if (i == otherDiscoverIndex) {
                msg = context.getString(R.string.section_name_no_discover_tab_viewed);
                child = analyticsDataObject.getProspectInfo().getOtherDiscovers().get(j);
            } else if (i == coursesIndex) {
                msg = context.getString(R.string.section_name_no_courses_viewed);
                child = analyticsDataObject.getProspectInfo().getCourses().get(j);
            }
        } catch (IndexOutOfBoundsException e) {
            // Empty group: show a placeholder entry carrying the "nothing yet" message
            AnalyticsInfoObj analyticsInfoObj = new AnalyticsInfoObj();
            // The null count is how getChildView recognizes this placeholder and sends it to
            // setEmptySection.
            analyticsInfoObj.setCount(null);
            analyticsInfoObj.setFirstTime(null);
            analyticsInfoObj.setLastTime(null);
            analyticsInfoObj.setName(msg);
            child = analyticsInfoObj;
        }
        return child;
    }

    /**
     * Group ids are the group positions and child ids are the positions within the group.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int i, int j) {
        return j;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Inflates a new group layout on every call and fills its title from getGroup.
     */
    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.ui_analytics_group_view, null);
        TextView groupTitle = convertView.findViewById(R.id.ui_tv_groupTitle_analyticsGroupView);
        groupTitle.setText(getGroup(i) + "");

        return convertView;
    }

    /**
     * Binds one child row. When Android passes a recycled view, the holder stored in its tag is
     * reused; otherwise a new holder is created and attached.
     */
    @Override
    public View getChildView(int i, int j, boolean lastChild, View convertView, ViewGroup parent) {
        final AnalyticsChildViewHolder childViewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ui_analytics_child_app_opened_view, null);
            childViewHolder = new AnalyticsChildViewHolder(convertView);
            convertView.setTag(childViewHolder);

        } else {
            childViewHolder = (AnalyticsChildViewHolder) convertView.getTag();
        }

        // Has to run before any renderer. Each renderer changes only some rows, so without this
        // reset a recycled view would keep the visibility, click listener and tag of the entry it
        // showed before.
        handleUIElementsVisibility(convertView, childViewHolder);

        final AnalyticsInfoObj analyticsInfoObj = ((AnalyticsInfoObj) getChild(i, j));
        // A missing count marks a placeholder or a count-less entry. In the gifts group, an entry
        // with an opened value still gets the full gifts layout; any other non-null entry shows
        // only its name; a null entry leaves the view as reset.
        if (analyticsInfoObj == null || analyticsInfoObj.getCount() == null) {
            if (analyticsInfoObj != null && analyticsInfoObj.getOpened() != null
                    && getGroup(i).toString().contains(context.getString(R.string.analytics_group_gifts))) {
                setGiftsSection(convertView, childViewHolder, analyticsInfoObj);
            } else if (analyticsInfoObj != null) {
                setEmptySection(convertView, childViewHolder, analyticsInfoObj);
            }
            return convertView;
        }
        // Default and info-session rows use the entry's own name as their header.
        final String hdr = analyticsInfoObj.getName();

        if (getGroup(i).toString().contains(context.getString(R.string.analytics_group_login))) {
            setLoginSection(convertView, childViewHolder, analyticsInfoObj);
        }

        // Branches are tried in order, and the first label contained in the group title wins, so a
        // title containing several labels takes the earliest matching branch. Groups matching none
        // of these labels fall to the default layout.
        if (getGroup(i).toString().contains(context.getString(R.string.analytics_group_login))) {
            setLoginSection(convertView, childViewHolder, analyticsInfoObj);
        } else if (getGroup(i).toString().contains(context.getString(R.string.analytics_group_info_sessions))) {
            setInfoSessionSection(convertView, childViewHolder, analyticsInfoObj, hdr);
        } else if (getGroup(i).toString().contains(context.getString(R.string.analytics_group_app_opened))) {
            setAppOpenedSection(convertView, childViewHolder, analyticsInfoObj);
        } else if (getGroup(i).toString().contains(context.getString(R.string.analytics_group_web_gifts))) {
            setWebGiftsSection(convertView, childViewHolder, analyticsInfoObj);
        } else if (getGroup(i).toString().contains(context.getString(R.string.use_report_section_courses))) {
            setCoursesSection(convertView, childViewHolder, analyticsInfoObj);
        } else if (getGroup(i).toString().contains(context.getString(R.string.analytics_group_gifts))) {
            setGiftsSection(convertView, childViewHolder, analyticsInfoObj);

        } else {
            setDefaultSection(convertView, childViewHolder, analyticsInfoObj, hdr);
        }

        return convertView;
    }

    /**
     * Single-row layout: the entry name as header, the last time as date and the count, with the
     * second row hidden.
     */
    public final void setDefaultSection(View converView, AnalyticsChildViewHolder childViewHolder, AnalyticsInfoObj analyticsInfoObj, String hdrLabel) {
        converView.findViewById(R.id.ui_rl_secondRow_analyticsChildView).setVisibility(View.GONE);

        childViewHolder.getHeader().setText(hdrLabel);
        childViewHolder.getCountViewLabel().setVisibility(View.VISIBLE);
        childViewHolder.getCountView().setVisibility(View.VISIBLE);
        childViewHolder.getDateView().setText(analyticsInfoObj.getLastTimeLongString());
        childViewHolder.getCountView().setText(analyticsInfoObj.getCount() + "");
    }

    /**
     * Shows only the placeholder text. Count and date are made invisible rather than gone, so the
     * row keeps its layout space.
     */
    public final void setEmptySection(View converView, AnalyticsChildViewHolder childViewHolder, AnalyticsInfoObj analyticsInfoObj) {
        converView.findViewById(R.id.ui_rl_secondRow_analyticsChildView).setVisibility(View.GONE);

        childViewHolder.getHeader().setText(analyticsInfoObj.getName());
        childViewHolder.getCountViewLabel().setVisibility(View.INVISIBLE);
        childViewHolder.getCountView().setVisibility(View.INVISIBLE);
        childViewHolder.getDateView().setVisibility(View.INVISIBLE);
    }

    /**
     * Two-row layout: the first row is labelled first time, and the second row is labelled last
     * time and shows the count. Both branches below make the first-row count widgets invisible, so
     * its "1" is not displayed. A missing date shows the not-available text instead.
     */
    public final void setAppOpenedSection(View convertView, AnalyticsChildViewHolder childViewHolder, AnalyticsInfoObj analyticsChildInfoObject) {
        convertView.findViewById(R.id.ui_rl_secondRow_analyticsChildView).setVisibility(View.VISIBLE);
        childViewHolder.getHeader1().setVisibility(View.VISIBLE);
        childViewHolder.getCountView1().setVisibility(View.VISIBLE);
        childViewHolder.getCountViewLabel1().setVisibility(View.VISIBLE);

        childViewHolder.getHeader().setText(context.getResources().getString(R.string.first_time));
        childViewHolder.getHeader1().setText(context.getResources().getString(R.string.last_time));
        childViewHolder.getDateView().setText(analyticsChildInfoObject.getFirstTimeLongString());
        childViewHolder.getDateView1().setText(analyticsChildInfoObject.getLastTimeLongString());
        childViewHolder.getCountView().setText("1");
        childViewHolder.getCountView1().setText(analyticsChildInfoObject.getCount() + "");

        if (analyticsChildInfoObject.getFirstTimeLongString() == null || analyticsChildInfoObject.getFirstTimeLongString().isEmpty()) {
            childViewHolder.getCountViewLabel().setVisibility(View.INVISIBLE);
            childViewHolder.getCountView().setVisibility(View.INVISIBLE);
            childViewHolder.getDateView().setText(context.getResources().getString(R.string.not_available));
        } else {
            childViewHolder.getCountViewLabel().setVisibility(View.INVISIBLE);
            childViewHolder.getCountView().setVisibility(View.INVISIBLE);
        }

        // There is no else branch here: the second-row widgets stay visible from the calls at the
        // top of this method.
        if (analyticsChildInfoObject.getLastTimeLongString() == null || analyticsChildInfoObject.getLastTimeLongString().isEmpty()) {
            childViewHolder.getCountViewLabel1().setVisibility(View.INVISIBLE);
            childViewHolder.getCountView1().setVisibility(View.INVISIBLE);
            childViewHolder.getDateView1().setText(context.getResources().getString(R.string.not_available));
        }
    }

    /**
     * Single-row layout with a header chosen by the caller; the second and third rows are hidden,
     * leaving only the first row.
     */
    public final void setInfoSessionSection(View convertView,
                                       AnalyticsChildViewHolder childViewHolder,
                                       AnalyticsInfoObj analyticsInfoObj,
                                       String hdrLabel) {
        childViewHolder.getHeader().setText(hdrLabel);
        childViewHolder.getDateView().setText(analyticsInfoObj.getLastTimeLongString());
        childViewHolder.getCountView().setText(analyticsInfoObj.getCount() + "");

        convertView.findViewById(R.id.ui_rl_secondRow_analyticsChildView).setVisibility(View.GONE);
        convertView.findViewById(R.id.ui_rl_thirdRow_analyticsChildView).setVisibility(View.GONE);
    }

    /**
     * Login entries reuse the info-session layout, with the localized last-time label as header.
     */
    public final void setLoginSection(View convertView, AnalyticsChildViewHolder childViewHolder, AnalyticsInfoObj analyticsChildInfoObject) {
        String hdrLabel = context.getResources().getString(R.string.last_time);
        setInfoSessionSection(convertView, childViewHolder, analyticsChildInfoObject, hdrLabel);
    }

    /**
     * Restores the default state: first and second rows and the count and date views visible,
     * third row gone, no click listener, and nothing stored under the view-id tag key.
     */
    public final void handleUIElementsVisibility(View convertView, AnalyticsChildViewHolder childViewHolder) {

        childViewHolder.getCountViewLabel().setVisibility(View.VISIBLE);
        childViewHolder.getCountView().setVisibility(View.VISIBLE);
        childViewHolder.getDateView().setVisibility(View.VISIBLE);

        convertView.findViewById(R.id.ui_rl_firstRow_analyticsChildView).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.ui_rl_secondRow_analyticsChildView).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.ui_rl_thirdRow_analyticsChildView).setVisibility(View.GONE);
        convertView.setOnClickListener(null);
        convertView.setTag(convertView.getId(), null);
    }

    /**
     * Third-row-only layout for gift entries. Null counts show as "0", and a missing or empty
     * duration shows as "00:00". Clicks on the info text go to onClick, which shows a toast.
     */
    public final void setGiftsSection(View converView, AnalyticsChildViewHolder childViewHolder, AnalyticsInfoObj analyticsInfoObj) {
        converView.findViewById(R.id.ui_rl_firstRow_analyticsChildView).setVisibility(View.GONE);
        converView.findViewById(R.id.ui_rl_secondRow_analyticsChildView).setVisibility(View.GONE);
        converView.findViewById(R.id.ui_rl_thirdRow_analyticsChildView).setVisibility(View.VISIBLE);

        if (analyticsInfoObj.getCompleted() != null) {
            childViewHolder.getCompletedCount().setText(analyticsInfoObj.getCompleted().toString());
        } else {
            childViewHolder.getCompletedCount().setText("0");
        }
        if (analyticsInfoObj.getOpened() != null) {
            childViewHolder.getOpenedCount().setText(analyticsInfoObj.getOpened().toString());
        } else {
            childViewHolder.getOpenedCount().setText("0");
        }
        if (analyticsInfoObj.getCount() != null) {
            childViewHolder.getPlayedCount().setText(analyticsInfoObj.getCount().toString());
        } else {
            childViewHolder.getPlayedCount().setText("0");
        }
        if (analyticsInfoObj.getDuration() != null && !analyticsInfoObj.getDuration().isEmpty()) {
            childViewHolder.getDurationTime().setText(analyticsInfoObj.getDuration());
        } else {
            childViewHolder.getDurationTime().setText("00:00");
        }
        childViewHolder.getTitle().setText(analyticsInfoObj.getName());
        childViewHolder.getTime().setText(analyticsInfoObj.getLastPlayed());
        childViewHolder.getInfoText().setOnClickListener(AnalyticsAdapter.this);
    }

    /**
     * Same third-row layout but with no null fallbacks, so completed, played and opened must be
     * non-null. The played figure comes from getPlayed here, while setGiftsSection uses getCount.
     */
    public final void setWebGiftsSection(View converView, AnalyticsChildViewHolder childViewHolder, AnalyticsInfoObj analyticsInfoObj) {
        converView.findViewById(R.id.ui_rl_firstRow_analyticsChildView).setVisibility(View.GONE);
        converView.findViewById(R.id.ui_rl_secondRow_analyticsChildView).setVisibility(View.GONE);
        converView.findViewById(R.id.ui_rl_thirdRow_analyticsChildView).setVisibility(View.VISIBLE);

        childViewHolder.getCompletedCount().setText(analyticsInfoObj.getCompleted().toString());
        childViewHolder.getPlayedCount().setText(analyticsInfoObj.getPlayed().toString());
        childViewHolder.getOpenedCount().setText(analyticsInfoObj.getOpened().toString());
        childViewHolder.getDurationTime().setText(analyticsInfoObj.getDuration());
        childViewHolder.getTitle().setText(analyticsInfoObj.getName());
        childViewHolder.getCompletedCount().setText(analyticsInfoObj.getCompleted().toString());
        childViewHolder.getTime().setText(analyticsInfoObj.getLastPlayed());
    }

    /**
     * Casts the entry, so it must be an AnalyticsCourseInfo with a non-null opened value. Shows
     * name, last time and opened count on the first row. It then stores the entry under the
     * view-id tag key and makes the whole row clickable, so onClick can hand the entry to the
     * listener.
     */
    public final void setCoursesSection(View convertView,
                                   AnalyticsChildViewHolder childViewHolder,
                                   AnalyticsInfoObj analyticsChildInfoObject) {
        final AnalyticsCourseInfo courseInfo = (AnalyticsCourseInfo) analyticsChildInfoObject;
        convertView.findViewById(R.id.ui_rl_firstRow_analyticsChildView).setVisibility(View.VISIBLE);
        convertView.findViewById(R.id.ui_rl_secondRow_analyticsChildView).setVisibility(View.GONE);
        convertView.findViewById(R.id.ui_rl_thirdRow_analyticsChildView).setVisibility(View.GONE);

        childViewHolder.getDateView().setText(courseInfo.getLastTimeLongString());
        childViewHolder.getHeader().setText(courseInfo.getName());
        childViewHolder.getCountView().setText(courseInfo.getOpened().toString());

        convertView.setTag(convertView.getId(), courseInfo);
        convertView.setOnClickListener(AnalyticsAdapter.this);
    }

    /**
     * Children are never selectable; row clicks come only from the listeners the section renderers
     * attach.
     */
    @Override
    public boolean isChildSelectable(int i, int j) {
        return false;
    }

    @Override
    public void onClick(View view) {

        // With no listener registered, every click is ignored, including the info-text toast.
        if(clickListener == null) {
            return;
        }

        // The gifts info text shows a short toast. Any other clicked view is a course row whose
        // tag, keyed by its own id, holds the entry stored by setCoursesSection.
        if (view.getId() == R.id.ui_tv_info_analyticsChildView) {
            Toast toast = Toast.makeText(context, R.string.analytics_message, Toast.LENGTH_SHORT);
            toast.show();
        } else {
            final AnalyticsInfoObj analyticsInfo = ((AnalyticsInfoObj) view.getTag(view.getId()));
            clickListener.onClick(analyticsInfo);
        }
    }
}

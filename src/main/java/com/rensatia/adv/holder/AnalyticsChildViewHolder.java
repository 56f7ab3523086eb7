/*
 * Finds the views of an analytics child row once, at construction, and exposes them through public
 * fields and matching getters for the caller to fill. The views fall into three groups: a header,
 * date, count and count label; a second set of the same four with the 1 suffix; and a block of
 * title, time, opened, played, completed and duration counts with an info image.
 */
package com.rensatia.adv.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tchadv.ltddys.R;

public class AnalyticsChildViewHolder extends BaseViewHolder {

    public TextView header;
    public TextView dateView;
    public TextView countView;
    public TextView countViewLabel;
    public TextView header1;
    public TextView dateView1;
    public TextView countView1;
    public TextView countViewLabel1;
    public TextView title;
    public TextView time;
    public TextView openedCount;
    public TextView playedCount;
    public TextView completedCount;
    public TextView durationTime;
    public ImageView infoText;

    /**
     * The lookup happens during construction, so every field is set or null once the constructor
     * returns; no text is filled in here.
     */
    public AnalyticsChildViewHolder(View row) {
        initComponents(row);
    }

    /**
     * findViewById returns null when the row's layout lacks an id, so a layout that shows only one
     * group leaves the other groups' fields null, and callers must check before using them.
     * Calling this again with another row rebinds every field to that row.
     */
    public void initComponents(View row) {
        header = row.findViewById(R.id.ui_tv_childTitle_analyticsChildView);
        dateView = row.findViewById(R.id.ui_tv_date_analyticsChildView);
        countView = row.findViewById(R.id.ui_tv_occurrencesCount_analyticsChildView);
        countViewLabel = row.findViewById(R.id.ui_tv_occurrencesLabel_analyticsChildView);
        header1 = row.findViewById(R.id.ui_tv_child1Title_analyticsChildView);
        dateView1 = row.findViewById(R.id.ui_tv_date1_analyticsChildView);
        countView1 = row.findViewById(R.id.ui_tv_occurrencesCount1_analyticsChildView);
        countViewLabel1 = row.findViewById(R.id.ui_tv_occurrencesLabel1_analyticsChildView);
        title = row.findViewById(R.id.ui_tv_child3Title_analyticsChildView);
        time = row.findViewById(R.id.ui_tv_child3Time_analyticsChildView);
        openedCount = row.findViewById(R.id.ui_tv_occurrencesCountOpen_analyticsChildView);
        durationTime = row.findViewById(R.id.ui_tv_occurrencesCountDuration_analyticsChildView);
        playedCount = row.findViewById(R.id.ui_tv_occurrencesCountPlayed_analyticsChildView);
        completedCount = row.findViewById(R.id.ui_tv_occurrencesCountCompleted_analyticsChildView);
        infoText = row.findViewById(R.id.ui_tv_info_analyticsChildView);
    }

    public TextView getHeader() {
        return header;
    }

    public TextView getDateView() {
        return dateView;
    }

    public TextView getCountView() {
        return countView;
    }

    public TextView getHeader1() {
        return header1;
    }

    public TextView getCountViewLabel() {
        return countViewLabel;
    }

    public TextView getDateView1() {
        return dateView1;
    }

    public TextView getCountView1() {
        return countView1;
    }

    public TextView getCountViewLabel1() {
        return countViewLabel1;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getTime() {
        return time;
    }

    public TextView getOpenedCount() {
        return openedCount;
    }

    /**
     * Despite the field's name, this returns an ImageView, not a text view.
     */
    public ImageView getInfoText() {
        return infoText;
    }

    public TextView getPlayedCount() {
        return playedCount;
    }

    public TextView getCompletedCount() {
        return completedCount;
    }

    public TextView getDurationTime() {
        return durationTime;
    }
}

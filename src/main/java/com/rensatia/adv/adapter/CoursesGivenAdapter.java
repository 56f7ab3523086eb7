/*
 * Renders course items that arrive wrapped in SectionListItem objects, one ui_course_list_cell row
 * each. getView reuses a recycled row when the list supplies one and unwraps the Course. It copies
 * the three display flags fixed at construction onto the row holder, which then fills the row. The
 * adapter sets no click listener on its rows.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.rensatia.adv.holder.CourseRowViewHolder;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.course.Course;
import com.tchadv.ltddys.R;

import java.util.List;

public class CoursesGivenAdapter extends BaseArrayAdapter {
    public List items;
    /**
     * These flags are pushed onto the holder on every getView call, so a change takes effect for
     * rows drawn afterwards.
     */
    public boolean showCheckBox, showQuantity, nextArrow;

    public CoursesGivenAdapter(Context context, int arrayAdapterLayout, List items, boolean showCheckBox, boolean showQuantity, boolean nextArrow) {
        super(context, arrayAdapterLayout, items);
        initData(context);
        this.items = items;
        this.showCheckBox = showCheckBox;
        this.showQuantity = showQuantity;
        this.nextArrow = nextArrow;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup viewGroup) {
        AQuery aQuery;
        SectionListItem sectionItem;
        Course courseItem = null;
        CourseRowViewHolder courseRowViewHolder;

        // A new row is inflated once and its holder is kept as the view's tag. Later calls receive
        // the same view back and recover the holder from that tag instead of looking the child
        // views up again.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.ui_course_list_cell, viewGroup, false);
            courseRowViewHolder = new CourseRowViewHolder(convertView);
            convertView.setTag(courseRowViewHolder);
        } else {
            courseRowViewHolder = (CourseRowViewHolder) convertView.getTag();
        }

        aQuery = new AQuery(convertView);

        sectionItem = (SectionListItem) getItem(row);
        // A null item leaves the row untouched, so a recycled row keeps whatever it last showed.
        if (sectionItem != null) {
            // Each list entry must be a SectionListItem wrapping a Course; any other type fails
            // with ClassCastException here.
            courseItem = (Course) sectionItem.getItem();
            courseRowViewHolder.setaQuery(aQuery);
            courseRowViewHolder.setShowQuantity(showQuantity);
            courseRowViewHolder.setShowCheckBox(showCheckBox);
            courseRowViewHolder.setNextArrow(nextArrow);
            courseRowViewHolder.updateUI(courseItem);
        }
        return (convertView);
    }
}

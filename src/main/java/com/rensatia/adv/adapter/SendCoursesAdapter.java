/*
 * Binds Course items into recycled rows. Each row keeps a CourseViewHolder in its default tag and
 * the bound course in a second tag keyed by the row's view id, which onClick reads back. The three
 * display flags are read only at bind time, so rows already on screen show a new value only once
 * they are bound again.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.rensatia.adv.holder.CourseViewHolder;
import com.rensatia.adv.listener.CourseClickListener;
import com.rensatia.adv.model.course.Course;
import com.rensatia.adv.util.MediaUtil;
import com.tchadv.ltddys.R;

import java.util.List;

/**
 * Adapter for the courses an IBO can send; a row tap hands the course to the click listener.
 */
public class SendCoursesAdapter extends BaseArrayAdapter implements View.OnClickListener {

    public boolean showCheckBox;
    public boolean showQuantity;
    public boolean nextArrow;
    /**
     * May be null, in which case taps are ignored.
     */
    public CourseClickListener courseClickListener;

    public SendCoursesAdapter(Context context, int resource, List<Course> courses, CourseClickListener courseClickListener) {
        super(context, resource, courses);
        initData(context);
        this.courseClickListener = courseClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder;
        // A new row is inflated without being attached to the parent, because the list adds the
        // returned view itself; only then is a holder made and stored.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.ui_course_list_cell, parent, false);
            holder = new CourseViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CourseViewHolder) convertView.getTag();
        }

        Course course = (Course) getItem(position);
        if (course != null) {
            holder.getTextViewTitle().setText(course.getTitle());
            // A SKU of "A12" is shown as "(A12)".
            holder.getLabelSku().setText("(" + course.getSkuId() + ")");
            holder.getTextViewDis().setText(course.getDescription());
            // The image URL is filled in by CoursesUtil.buildCoursesThumbnails before the adapter
            // is set.
            MediaUtil.loadPicture(holder.getChanelThumb(), course.getImageUrl(), new AQuery(convertView));

            // Set both ways on every bind, so a recycled row keeps nothing from its last course.
            holder.sendGiftCheckBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            holder.getQuantityDisplay().setVisibility(showQuantity ? View.VISIBLE : View.GONE);
            holder.getQuantityDisplay().setText(String.valueOf(course.getQuantity()));
            // INVISIBLE rather than GONE keeps the arrow's space, so the text lines up whether or
            // not the arrow shows.
            holder.getNextArrowImage().setVisibility(nextArrow ? View.VISIBLE : View.INVISIBLE);

            // This is the same key onClick uses, so the course found on a tap is the one bound
            // last to this row.
            convertView.setTag(convertView.getId(), course);
            // One listener, this adapter, serves every row; the row's tag tells which course was
            // tapped.
            convertView.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        Course course = (Course) view.getTag(view.getId());
        // Taps are dropped when no listener was given or the row holds no course.
        if (courseClickListener != null && course != null) {
            courseClickListener.onCourseClicked(course);
        }
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }

    public void setShowQuantity(boolean showQuantity) {
        this.showQuantity = showQuantity;
    }

    public void setNextArrow(boolean nextArrow) {
        this.nextArrow = nextArrow;
    }
}

/*
 * Lists plain Course objects in ui_course_list_cell rows and reports row taps to a
 * CourseClickListener. getView binds the holder the same way the sectioned course adapter does. It
 * then stores the row's Course on the view under the view's own id and makes the adapter the click
 * handler. onClick reads that keyed tag back and forwards the course only when checkboxes are
 * hidden and the next arrow is shown.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.rensatia.adv.holder.CourseRowViewHolder;
import com.rensatia.adv.listener.CourseClickListener;
import com.rensatia.adv.model.course.Course;
import com.tchadv.ltddys.R;

import java.util.List;

public class CoursesReceivedAdapter extends BaseArrayAdapter implements View.OnClickListener {
	public List items;
	public boolean showCheckBox, showQuantity, nextArrow;
	public CourseClickListener listener;
	public CoursesReceivedAdapter(Context context, int arrayAdapterLayout, List items, boolean showCheckBox, boolean showQuantity, boolean nextArrow, CourseClickListener listener) {
		super(context, arrayAdapterLayout, items);
		initData(context);
		this.items = items;
		this.showCheckBox = showCheckBox;
		this.showQuantity = showQuantity;
		this.nextArrow = nextArrow;
		this.listener = listener;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup viewGroup) {
		AQuery aQuery;
		Course courseItem;
		CourseRowViewHolder holder;

		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.ui_course_list_cell, viewGroup, false);
			holder = new CourseRowViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CourseRowViewHolder) convertView.getTag();
		}

		aQuery = new AQuery(convertView);
		// Entries here are Course objects directly, with no SectionListItem wrapper.
		courseItem = (Course) getItem(row);

		if (courseItem != null) {
			holder.setaQuery(aQuery);
			holder.setNextArrow(nextArrow);
			holder.setShowCheckBox(showCheckBox);
			holder.setShowQuantity(showQuantity);
			holder.updateUI(courseItem);
		}

		// The keyed tag sits beside the unkeyed holder tag, so both survive together. It is
		// written even when courseItem is null, which means onClick can pass null on.
		convertView.setTag(convertView.getId(), courseItem);
		convertView.setOnClickListener(this);

		return (convertView);
	}

	@Override
	public void onClick(View v) {
		Course courseItem = (Course) v.getTag(v.getId());
		// Example: showCheckBox false with nextArrow true forwards the tap. With checkboxes shown,
		// or with the arrow hidden, the tap is ignored here.
		if (!showCheckBox && nextArrow){
			listener.onCourseClicked(courseItem);
		}
	}
}

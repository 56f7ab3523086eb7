/*
 * Binds one course step to a RecyclerView row and routes taps to a CourseStepClickListener. The
 * constructor finds the views and registers this holder as click listener on the thumbnail, the
 * overlay icon and the whole row. populate stores the step and fills the title, description, type
 * overlay, info line, thumbnail and saved marker. Clicks read the stored step, so they reach the
 * listener only after populate has run.
 */
package com.rensatia.adv.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.downloadmodule.model.CommonDownloadDTO;
import com.rensatia.adv.downloadmodule.utilities.DownloadPersistenceUtil;
import com.rensatia.adv.listener.CourseStepClickListener;
import com.rensatia.adv.model.course.CourseStep;
import com.rensatia.adv.util.CoursesUtil;
import com.tchadv.ltddys.R;

public class CourseStepsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView titleTV;
    public TextView descriptionTV;
    public TextView infoTV;
    public ImageView thumbnail;
    public ImageView overlayIcon;
    public AQuery aq;
    public CourseStep step;
    public CourseStepClickListener listener;
    public final Context context;
    public ImageView savedIcon;

    public CourseStepsViewHolder(View row, Context context, CourseStepClickListener listener) {
        super(row);
        // Views are looked up before listener and context are assigned; neither is read until
        // populate or a click.
        initComponents(row);
        this.listener = listener;
        this.context = context;
    }

    public final void initComponents(View row) {
        aq = new AQuery(row);
        titleTV = row.findViewById(R.id.ui_course_steps_list_item_title);
        descriptionTV = row.findViewById(R.id.ui_course_steps_list_item_desc);
        infoTV = row.findViewById(R.id.ui_course_steps_list_item_info);
        thumbnail = row.findViewById(R.id.ui_course_steps_list_item_content_thumbnail);
        overlayIcon = row.findViewById(R.id.ui_course_steps_list_item_img_type);
        savedIcon = row.findViewById(R.id.ui_step_list_row_saved_downloaded);
        thumbnail.setOnClickListener(this);
        overlayIcon.setOnClickListener(this);
        row.setOnClickListener(this);
    }


    public void populate(CourseStep courseStep) {
        step = courseStep;
        titleTV.setText(courseStep.getTitle());
        descriptionTV.setText(courseStep.getDescription());
        aq.id(overlayIcon.getId()).image(CoursesUtil.getOverlayDrawable(context, courseStep.getContentItemTypeName()));
        String infoCompound = CoursesUtil.getStepTypeString(courseStep.getContentItemTypeName()).toUpperCase();
        if (infoCompound.equalsIgnoreCase("document")) {
            // Document steps are labelled PDF instead of DOCUMENT.
            infoCompound = "PDF";
        }
        // With SKU id C100, a document step reads "C100  |  PDF", with two spaces on each side of
        // the bar.
        infoCompound = courseStep.getSkuId() + "  |  " + infoCompound;
        infoTV.setText(infoCompound);
        // Only the first media entry's image is used; with a null or empty list, the thumbnail is
        // left as it was.
        if (step.getStepMediaList() != null && !step.getStepMediaList().isEmpty()) {
            loadPicture(thumbnail, aq, courseStep.getStepMediaList().get(0).getImageURL());
        }
        // The saved marker comes from a persisted download record keyed by the course SKU and the
        // step nid. It shows only when that record exists and is marked saved, and both branches
        // set visibility, so recycled rows reset.
        String downloadKey = (CoursesUtil.getDownloadKey(courseStep.getCourseSkuId(), step.getNid()));
        CommonDownloadDTO downloadDTO = DownloadPersistenceUtil.getDTOFromPersistance(context, downloadKey);
        if (downloadDTO != null && downloadDTO.isSaved()) {
            savedIcon.setVisibility(View.VISIBLE);
        } else {
            savedIcon.setVisibility(View.GONE);
        }
    }

    public final void loadPicture(ImageView imageView, AQuery aQuery, String imageURL) {
        // The placeholder goes in first so a recycled row doesn't show the previous step's picture
        // while loading; a null bitmap leaves the placeholder in place.
        imageView.setImageResource(R.drawable.placeholder);

        aQuery.id(imageView.getId()).image(imageURL, true, true, 0, 0, new BitmapAjaxCallback() {

            @Override
            public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                if (bm != null) {
                    iv.setImageBitmap(bm);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (step == null) {
            return;
        }
        // Thumbnail and overlay taps count as icon clicks; the only other registered view, the row
        // itself, counts as a step click.
        switch (view.getId()) {
            case R.id.ui_course_steps_list_item_content_thumbnail:
            case R.id.ui_course_steps_list_item_img_type:
                listener.onCourseIconClick(step);
                break;
            default:
                listener.onCourseStepClick(step);
                break;
        }
    }
}

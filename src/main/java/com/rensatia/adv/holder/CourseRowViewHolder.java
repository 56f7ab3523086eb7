/*
 * Fills a gift-style course row. The constructor looks up the views into fields inherited from
 * GiftBaseRowViewHolder, and updateUI runs a fixed sequence of steps on them. The inherited flags
 * showCheckBox, showQuantity and nextArrow decide which optional parts appear, and the inherited
 * aQuery loads the thumbnail asynchronously.
 */
package com.rensatia.adv.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.model.course.Course;
import com.tchadv.ltddys.R;

public class CourseRowViewHolder extends GiftBaseRowViewHolder {
    /**
     * Constructor snippet
     */
    public CourseRowViewHolder(View row) {
        initComponents(row);
    }

    /**
     * This method initializes components
     *
     * @param row
     */
    public void initComponents(View row) {
        chanelThumb = row.findViewById(R.id.ui_ibo_course_list_cell_videoListImage);
        textViewTitle = row.findViewById(R.id.ui_row_title);
        textViewDis = row.findViewById(R.id.ui_ibo_course_list_cell_row_dis);
        labelSku = row.findViewById(R.id.ui_my_own_sku);
        quantityDisplay = row.findViewById(R.id.ui_ibo_course_list_cell_quantity_display);
        sendGiftCheckBox = row.findViewById(R.id.ui_send_gift_list_cell_checkBox);
        nextArrowImage = row.findViewById(R.id.ui_ibo_course_list_cell_next_arrow);
        unusedLabel = row.findViewById(R.id.ui_ibo_course_list_cell_detail_unused_text);
    }

    /**
     * This method updates UI
     */
    public void updateUI(Course course) {

        handleSendButtonVisibility();

        handleQuantityVisibility(course);

        handleArrowVisibility();

        setTitleText(course);

        setSKUText(course);

        setDescriptionText(course);

        loadGiftPicture(course);

        handleIsUnusedLabelVisibility();

    }

    /**
     * Send button's visibility
     */
    public final void handleSendButtonVisibility() {
        // When showCheckBox is false nothing is changed, so the checkbox keeps whatever visibility
        // the layout or an earlier bind gave it.
        if (showCheckBox) {
            sendGiftCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handle Quantity visibility
     *
     * @param course
     */
    public final void handleQuantityVisibility(Course course) {
        // The same rule applies as for the checkbox: a false showQuantity leaves both the
        // visibility and the text of the quantity display untouched.
        if (showQuantity) {
            quantityDisplay.setVisibility(View.VISIBLE);
            quantityDisplay.setText(course.getQuantity());
        }

    }

    /**
     * Handle next arrow visibility
     */
    public final void handleArrowVisibility() {
        if (nextArrow) {
            nextArrowImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the row's layout does not
            // shift between rows with and without an arrow.
            nextArrowImage.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Set course title text
     *
     * @param course
     */
    public final void setTitleText(Course course) {
        textViewTitle.setVisibility(View.VISIBLE);
        textViewTitle.setText(course.getTitle());
    }

    /**
     * Set course sku text
     *
     * @param course
     */
    public final void setSKUText(Course course) {
        labelSku.setVisibility(View.VISIBLE);
        // A SKU id of ABC123 shows as (ABC123); a null id shows as (null) through string
        // concatenation.
        labelSku.setText("(" + course.getSkuId() + ")");
    }

    /**
     * Set course description text
     *
     * @param course
     */
    public final void setDescriptionText(Course course) {
        textViewDis.setVisibility(View.VISIBLE);
        textViewDis.setText(course.getDescription());
    }

    /**
     * Load picture
     *
     * @param gift
     */
    public final void loadGiftPicture(Course gift) {
        // A row without the thumbnail view skips the picture entirely.
        if (chanelThumb != null) {
            chanelThumb.setVisibility(View.VISIBLE);
            chanelThumb.setTag(gift.getImageUrl());
            loadPicture(chanelThumb, gift.getImageUrl(), aQuery);
        }

    }

    /**
     * Hide the unused label
     */
    public final void handleIsUnusedLabelVisibility() {
        unusedLabel.setVisibility(View.INVISIBLE);
    }

    public final void loadPicture(ImageView imageView, String imageURL, AQuery aQuery) {
        // Memory and file caching are on, with no target width and no fallback image. The callback
        // sets whatever bitmap arrives, even null, and swaps the background to the empty drawable.
        aQuery.id(imageView).image(imageURL, true, true, 0, 0, new BitmapAjaxCallback() {

            @Override
            public void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
                iv.setImageBitmap(bm);
                iv.setBackgroundResource(R.drawable.empty);
            }
        });

    }
}

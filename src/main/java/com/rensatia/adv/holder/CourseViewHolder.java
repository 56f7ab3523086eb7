/*
 * Finds a course list row's thumbnail, title, SKU, description, quantity button, gift checkbox and
 * next arrow when constructed; callers read them through public fields or getters and fill them in
 * themselves.
 */
package com.rensatia.adv.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tchadv.ltddys.R;

public class CourseViewHolder extends BaseViewHolder {

    public ImageView chanelThumb;
    public TextView textViewTitle;
    public TextView labelSku;
    public TextView textViewDis;
    public Button quantityDisplay;
    public CheckBox sendGiftCheckBox;
    public ImageView nextArrowImage;

    public CourseViewHolder(View row) {
        initComponents(row);
    }


    /**
     * Uses the same view ids as CourseRowViewHolder, so either holder can be given that row
     * layout; ids missing from a row leave their fields null. The gift checkbox has no getter and
     * is reached only through its public field.
     */
    public void initComponents(View row) {
        chanelThumb = row.findViewById(R.id.ui_ibo_course_list_cell_videoListImage);
        textViewTitle = row.findViewById(R.id.ui_row_title);
        textViewDis = row.findViewById(R.id.ui_ibo_course_list_cell_row_dis);
        labelSku = row.findViewById(R.id.ui_my_own_sku);
        sendGiftCheckBox = row.findViewById(R.id.ui_send_gift_list_cell_checkBox);
        quantityDisplay = row.findViewById(R.id.ui_ibo_course_list_cell_quantity_display);
        nextArrowImage = row.findViewById(R.id.ui_ibo_course_list_cell_next_arrow);
    }

    public ImageView getChanelThumb() {
        return chanelThumb;
    }

    public TextView getTextViewTitle() {
        return textViewTitle;
    }

    public TextView getLabelSku() {
        return labelSku;
    }

    public TextView getTextViewDis() {
        return textViewDis;
    }

    public ImageView getNextArrowImage() {
        return nextArrowImage;
    }

    public Button getQuantityDisplay() {
        return quantityDisplay;
    }
}

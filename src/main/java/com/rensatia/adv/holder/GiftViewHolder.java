/*
 * Holds the views of one gift row. The constructor looks every view up once through
 * initComponents, and callers then reach them through plain getters. No data binding happens here:
 * whatever fills the rows works directly on the returned references.
 */
package com.rensatia.adv.holder;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tchadv.ltddys.R;

public class GiftViewHolder extends BaseViewHolder {

  /**
   * Each of these stays null when the inflated layout has no view with the matching id, since
   * findViewById returns null then.
   */
  public ImageView chanelThumb, nextArrowImage, giftDownloadStatus;
  public TextView textViewTitle, textViewDate;
  public TextView labelSku;
  public TextView textViewDis;
  public Button quantityDisplay;
  public CheckBox sendGiftCheckBox;

  public GiftViewHolder(View v) {
    initComponents(v);
  }


  /**
   * Runs from the constructor, so every field is assigned before any getter can be called.
   */
  @Override public void initComponents(View itemView) {
    chanelThumb = itemView.findViewById(R.id.ui_audio_list_cell_videoListImage);
    textViewDis = itemView.findViewById(R.id.ui_audio_list_cell_row_dis);
    textViewTitle = itemView.findViewById(R.id.ui_row_title);
    quantityDisplay = itemView.findViewById(R.id.ui_audio_list_cell_quantity_display);
    labelSku = itemView.findViewById(R.id.ui_my_own_sku);
    textViewDate = itemView.findViewById(R.id.ui_date);
    nextArrowImage = itemView.findViewById(R.id.ui_audio_list_cell_next_arrow);
    sendGiftCheckBox = itemView.findViewById(R.id.ui_send_gift_list_cell_checkBox);
    giftDownloadStatus = itemView.findViewById(R.id.gift_download_status);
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

  public TextView getTextViewDate() {
    return textViewDate;
  }

  public TextView getTextViewDis() {
    return textViewDis;
  }

  public Button getQuantityDisplay() {
    return quantityDisplay;
  }

  public CheckBox getSendGiftCheckBox() {
    return sendGiftCheckBox;
  }

  public ImageView getNextArrowImage() {
    return nextArrowImage;
  }

  /**
   * The getter's name differs from the field's: it returns giftDownloadStatus, the view looked up
   * by the gift_download_status id.
   */
  public ImageView getDownloadStatusImage() {
    return giftDownloadStatus;
  }
}

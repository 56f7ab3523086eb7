package com.rensatia.adv.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

/**
 * ViewHolder class for row in the downloaded gift list activity.
 *
 */
public class GiftRowViewHolder extends GiftBaseRowViewHolder {

  /*** Constructor*/
  public GiftRowViewHolder(View giftInfoRow) {
    // Only binds the views; the display flags and aQuery must be set before updateUI is called.
    initComponents(giftInfoRow);
  }

  /***
   * Method to initialize required components for downloaded gift list activity row item.
   *
   * @param v -View
   */
  public void initComponents(View v) {
    chanelThumb = v.findViewById(R.id.ui_audio_list_cell_videoListImage);
    textViewTitle = v.findViewById(R.id.ui_row_title);
    textViewDis = v.findViewById(R.id.ui_audio_list_cell_row_dis);
    labelSku = v.findViewById(R.id.ui_my_own_sku);
    quantityDisplay = v.findViewById(R.id.ui_audio_list_cell_quantity_display);
    sendGiftCheckBox = v.findViewById(R.id.ui_send_gift_list_cell_checkBox);
    nextArrowImage = v.findViewById(R.id.ui_audio_list_cell_next_arrow);
    unusedLabel = v.findViewById(R.id.ui_audio_list_cell_detail_unused_text);
    resendWebgift = v.findViewById(R.id.ui_gift_resend);
  }

  /***
   * Method to update the gift row UI with values.
   *
   * @param giftHolderItem - holds gift row data object.
   */
  public void updateUI(GiftHolder giftHolderItem) {

    setDescriptionText(giftHolderItem);
    setSKUText(giftHolderItem);
    // The arrow and checkbox visibility depend only on the holder flags, not on the gift data.
    handleArrowVisibility();
    handleSendButtonVisibility();
    setTitleText(giftHolderItem);
    handleIsUnusedLabelVisibility(giftHolderItem);
    loadGiftPicture(giftHolderItem);
    handleQuantityVisibility(giftHolderItem);
    handleResendWebGiftButtonVisibility(giftHolderItem);
  }

  /*** Handle resend web gift button visibility on download gift list item display.*/
  public final void handleResendWebGiftButtonVisibility(GiftHolder giftHolderItem) {
    // The resend button is shown only when the build enables it, the gift has not been played and
    // no prospect is logged in.
    if(BuildConfigFactory.getCurrentBuildConfig().isResendWebGiftEnabled()
        && (!giftHolderItem.isPlayed() && !isHasProspectLoggedIn())) {
      resendWebgift.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the row layout the same whether or not the button shows.
      resendWebgift.setVisibility(View.INVISIBLE);
    }
  }

  /*** Handle send button visibility on gift list item display.*/
  public final void handleSendButtonVisibility() {
    // The checkbox is only ever made visible here, never hidden, so a recycled row keeps whatever
    // visibility it had before.
    if(showCheckBox) {
      sendGiftCheckBox.setVisibility(View.VISIBLE);
    }
  }

  /*** Handle gift quantity display on gift list item.*/
  public final void handleQuantityVisibility(GiftHolder giftItemInfo) {
    // The quantity is only ever shown here, never hidden, so a recycled row keeps its earlier
    // visibility.
    if(showQuantity) {
      quantityDisplay.setVisibility(View.VISIBLE);
      // The quantity is passed straight to setText, so a numeric value would be read as a resource
      // id rather than as text.
      quantityDisplay.setText(giftItemInfo.getQuantity());
    }
  }

  /***
   * Handle next arrow visibility on download gift list item display.*/
  public final void handleArrowVisibility() {
    if(nextArrow) {
      nextArrowImage.setVisibility(View.VISIBLE);
    } else {
      nextArrowImage.setVisibility(View.INVISIBLE);
    }
  }

  /*** Set gift item title on download gift  list item.*/
  public final void setTitleText(GiftHolder giftData) {
    textViewTitle.setVisibility(View.VISIBLE);
    textViewTitle.setText(giftData.getProductName());
  }

  /*** Set gift item SKU on download gift  list item.*/
  public final void setSKUText(GiftHolder giftData) {
    labelSku.setVisibility(View.VISIBLE);
    // The SKU is wrapped in parentheses, for example "ABC1" is shown as "(ABC1)".
    labelSku.setText("(" + giftData.getSku() + ")");
  }

  /*** Set gift item description on download gift  list item.*/
  public final void setDescriptionText(GiftHolder giftData) {
    textViewDis.setVisibility(View.VISIBLE);
    textViewDis.setText(giftData.getDescription());
  }

  /***
   * Method to handle gift item thumbnail image display on download gift list item.
   *
   * @param giftInfo -  gift information holder object.
   */
  public final void loadGiftPicture(GiftHolder giftInfo) {
    // The thumbnail view may be missing from the layout, so the load is skipped when it is.
    if(chanelThumb != null) {
      chanelThumb.setVisibility(View.VISIBLE);
      // The URL is stored as the tag so the view records which image it was asked to show.
      chanelThumb.setTag(giftInfo.getThumbnailUrl());
      // aQuery must have been set through setaQuery before this is called.
      loadPicture(chanelThumb, giftInfo.getThumbnailUrl(), aQuery);
    }
  }

  /*** Handle IsUnused label visibility on download gift list item display.*/
  public final void handleIsUnusedLabelVisibility(GiftHolder giftData) {
    if(BuildConfigFactory.getCurrentBuildConfig().isRevokeGiftFeatureEnabled()
        && !giftData.isPlayed()) {
      unusedLabel.setVisibility(View.VISIBLE);
    } else {
      unusedLabel.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Load image from it's url in downloaded gifts.
   *
   * @param iv    -ImageView for display
   * @param url   -Gift image URL
   * @param aQuery -AQuery
   */
  public final void loadPicture(final ImageView iv, String url, AQuery aQuery) {
    // The two true flags ask AQuery to keep the image in both its memory and file caches.
    aQuery.id(iv).image(url, true, true, 0, 0,
        new BitmapAjaxCallback() {
          @Override public void callback(String url, ImageView iv, Bitmap bitmap,
                                         AjaxStatus status) {
            iv.setImageBitmap(bitmap);
            //remove the background color when image load or downloading complete.
            iv.setBackgroundResource(R.drawable.empty);

          }
        });
  }

  public Button getResendButton() {
    return resendWebgift;
  }
}

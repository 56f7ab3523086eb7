/*
 * Shared base for gift list rows: an abstract holder whose view fields a subclass fills in its
 * initComponents, plus display flags and an AQuery that the caller sets through the setters before
 * binding. The gift row subclass reads these flags while binding to decide which extras to show,
 * so they must be set before its updateUI runs.
 */
package com.rensatia.adv.holder;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;

/**
 * ViewHolder class for row in the downloaded gift list activity.
 *
 */
public abstract class GiftBaseRowViewHolder extends BaseViewHolder {

  public ImageView chanelThumb;
  public TextView textViewTitle;
  public TextView textViewDis;
  public TextView labelSku;
  public TextView unusedLabel;
  public CheckBox sendGiftCheckBox;
  public ImageView nextArrowImage;
  public Button quantityDisplay;
  public Button resendWebgift;
  /**
   * Defaults to false; when true, the gift row subclass keeps the resend button invisible.
   */
  public boolean hasProspectLoggedIn;

  /**
   * Null until setaQuery is called; the gift row subclass loads thumbnails through it without
   * checking.
   */
  public AQuery aQuery;
  public boolean showCheckBox = false;
  public boolean showQuantity = false;
  public boolean nextArrow = false;

  public void setaQuery(AQuery aQuery) {
    this.aQuery = aQuery;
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

  public boolean isHasProspectLoggedIn() {
    return hasProspectLoggedIn;
  }

  public void setHasProspectLoggedIn(boolean prospectLoginStatus) {
    this.hasProspectLoggedIn=prospectLoginStatus;
  }
}

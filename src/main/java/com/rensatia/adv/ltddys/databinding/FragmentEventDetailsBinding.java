/*
 * Abstract data binding for the event details screen. It holds references to the screen's views
 * and three bindable values: the prospect id, the prospect name and the Event. The setters are
 * abstract, and the subclass pairs each one with its own dirty bit, so changing one value
 * refreshes only the views derived from it. The getters just return the stored fields. The
 * swipe-refresh layout is the root, and the labels, separators and progress views are reached by
 * id without any binding expression.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rensatia.adv.model.events.Event;

public abstract class FragmentEventDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout headerBrowseEvents;

  @NonNull
  public final RelativeLayout imageLayout;

  /**
   * Filled by bindMemberId, but only during a full refresh and always with null, never from
   * prospectId.
   */
  @NonNull
  public final TextView memberId;

  @NonNull
  public final TextView memberLabel;

  /**
   * Shows the prospect name, the same text as uiEventRegistrationUserName.
   */
  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView productLabel;

  /**
   * Receives the product of the event's ticket, or null when the event or its ticket is null.
   */
  @NonNull
  public final TextView productName;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progresstext;

  /**
   * The layout's root view, held in slot 0 of the subclass's bindings array.
   */
  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final Button qrCodeScan;

  /**
   * Its text is produced by bindEventLocation from the whole Event.
   */
  @NonNull
  public final TextView scannedLocationTv;

  @NonNull
  public final LinearLayout separator1;

  @NonNull
  public final LinearLayout separator2;

  /**
   * Its text is produced by bindSku from the whole Event.
   */
  @NonNull
  public final TextView sku;

  @NonNull
  public final TextView textViewHeader;

  /**
   * Receives the event title first and then the output of bindDates, so whatever bindDates writes
   * is applied last.
   */
  @NonNull
  public final TextView uiEventDates;

  @NonNull
  public final ScrollView uiEventRegistration;

  @NonNull
  public final TextView uiEventRegistrationAddImage;

  /**
   * Passed to loadGif with a null argument, and only during a full refresh.
   */
  @NonNull
  public final ImageView uiEventRegistrationLogoGif;

  @NonNull
  public final ImageView uiEventRegistrationMembershipCard;

  @NonNull
  public final TextView uiEventRegistrationPolicy;

  @NonNull
  public final ConstraintLayout uiEventRegistrationUser1;

  /**
   * Shows prospectId as plain text.
   */
  @NonNull
  public final TextView uiEventRegistrationUserId;

  @NonNull
  public final ImageView uiEventRegistrationUserImage;

  @NonNull
  public final TextView uiEventRegistrationUserName;

  @NonNull
  public final TextView uiEventTitle;

  /**
   * Written by setProspectId and passed unchanged to uiEventRegistrationUserId; null is accepted.
   */
  @Bindable
  public String mProspectId;

  /**
   * Written by setProspectName and shown in both memberName and uiEventRegistrationUserName.
   */
  @Bindable
  public String mProspectName;

  /**
   * Feeds the title, dates, location, sku and ticket product views. A null event leaves the
   * derived strings null.
   */
  @Bindable
  public Event mEvent;

  public FragmentEventDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout headerBrowseEvents, RelativeLayout imageLayout, TextView memberId,
      TextView memberLabel, TextView memberName, TextView productLabel, TextView productName,
      ProgressBar progress, TextView progresstext, SwipeRefreshLayout pullToRefresh,
      ImageView qrCodeImageView, Button qrCodeScan, TextView scannedLocationTv,
      LinearLayout separator1, LinearLayout separator2, TextView sku, TextView textViewHeader,
      TextView uiEventDates, ScrollView uiEventRegistration,
      TextView uiEventRegistrationAddImage, ImageView uiEventRegistrationLogoGif,
      ImageView uiEventRegistrationMembershipCard, TextView uiEventRegistrationPolicy,
      ConstraintLayout uiEventRegistrationUser1, TextView uiEventRegistrationUserId,
      ImageView uiEventRegistrationUserImage, TextView uiEventRegistrationUserName,
      TextView uiEventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBrowseEvents = headerBrowseEvents;
    this.imageLayout = imageLayout;
    this.memberId = memberId;
    this.memberLabel = memberLabel;
    this.memberName = memberName;
    this.productLabel = productLabel;
    this.productName = productName;
    this.progress = progress;
    this.progresstext = progresstext;
    this.pullToRefresh = pullToRefresh;
    this.qrCodeImageView = qrCodeImageView;
    this.qrCodeScan = qrCodeScan;
    this.scannedLocationTv = scannedLocationTv;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.sku = sku;
    this.textViewHeader = textViewHeader;
    this.uiEventDates = uiEventDates;
    this.uiEventRegistration = uiEventRegistration;
    this.uiEventRegistrationAddImage = uiEventRegistrationAddImage;
    this.uiEventRegistrationLogoGif = uiEventRegistrationLogoGif;
    this.uiEventRegistrationMembershipCard = uiEventRegistrationMembershipCard;
    this.uiEventRegistrationPolicy = uiEventRegistrationPolicy;
    this.uiEventRegistrationUser1 = uiEventRegistrationUser1;
    this.uiEventRegistrationUserId = uiEventRegistrationUserId;
    this.uiEventRegistrationUserImage = uiEventRegistrationUserImage;
    this.uiEventRegistrationUserName = uiEventRegistrationUserName;
    this.uiEventTitle = uiEventTitle;
  }

  public abstract void setProspectId(@Nullable String prospectId);

  @Nullable
  public String getProspectId() {
    return mProspectId;
  }

  public abstract void setProspectName(@Nullable String prospectName);

  @Nullable
  public String getProspectName() {
    return mProspectName;
  }

  public abstract void setEvent(@Nullable Event event);

  @Nullable
  public Event getEvent() {
    return mEvent;
  }
}

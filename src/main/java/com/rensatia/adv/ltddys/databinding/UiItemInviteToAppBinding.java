/*
 * Declares the views and the prospect variable for one invite-to-app row, and leaves setProspect
 * abstract so the subclass can record the change and schedule a rebind. The static inflate methods
 * inflate the ui_item_invite_to_app layout through the data binding library and return the binding
 * it creates.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.tchadv.ltddys.R;

public abstract class UiItemInviteToAppBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat inviteRowEmailLl;

  @NonNull
  public final LinearLayoutCompat inviteRowPhoneLl;

  @NonNull
  public final TextView titleTv;

  /**
   * Holds the prospect last passed to setProspect, which getProspect returns. It is null until one
   * is set.
   */
  @Bindable
  public LtdPAProspectInfo mProspect;

  /**
   * The three views come from the subclass's bindings slots. The local field count goes to the
   * parent unchanged.
   */
  public UiItemInviteToAppBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat inviteRowEmailLl, LinearLayoutCompat inviteRowPhoneLl, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inviteRowEmailLl = inviteRowEmailLl;
    this.inviteRowPhoneLl = inviteRowPhoneLl;
    this.titleTv = titleTv;
  }

  public abstract void setProspect(@Nullable LtdPAProspectInfo prospect);

  @Nullable
  public LtdPAProspectInfo getProspect() {
    return mProspect;
  }

  @NonNull
  public static UiItemInviteToAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static UiItemInviteToAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root the row is inflated unattached, and its layout parameters are not resolved
    // against a parent.
    return ViewDataBinding.<UiItemInviteToAppBinding>inflateInternal(inflater, R.layout.ui_item_invite_to_app, root, attachToRoot, component);
  }
}

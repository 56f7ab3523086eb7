/*
 * Declares the header binding's prospectName property and the factories that inflate
 * ui_detail_share_report_header into it. The concrete subclass implements setProspectName; callers
 * inflate through the static methods and then set the name.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tchadv.ltddys.R;

/**
 * Base binding for a section header of the detailed share report; it shows the prospect's name and
 * has no views with ids.
 */
public abstract class UiDetailShareReportHeaderBinding extends ViewDataBinding {
  /**
   * Assign it through setProspectName so the header is rebound.
   */
  @Bindable
  public String mProspectName;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the header
   * implementation passes 0.
   */
  public UiDetailShareReportHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * UiDetailShareReportHeaderBindingImpl stores the name, sets its dirty bit and schedules a
   * rebind, so the text changes on the next bind pass, not at once.
   */
  public abstract void setProspectName(@Nullable String prospectName);

  @Nullable
  public String getProspectName() {
    return mProspectName;
  }

  @NonNull
  public static UiDetailShareReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is not used. The overload below receives a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static UiDetailShareReportHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while ui_detail_share_report_header resolves to this binding type.
    return ViewDataBinding.<UiDetailShareReportHeaderBinding>inflateInternal(inflater, R.layout.ui_detail_share_report_header, root, attachToRoot, component);
  }
}

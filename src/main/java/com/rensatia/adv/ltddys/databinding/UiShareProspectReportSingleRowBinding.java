/*
 * Declares one row of the shared-prospect report: the iboName and shareDate text views, a
 * separator layout, and the SharedIbo variable the row is filled from. setIbo is abstract and left
 * to the subclass to record and rebind. The inflate methods inflate
 * ui_share_prospect_report_single_row through the data binding library.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensatia.adv.model.shareprospects.SharedIbo;
import com.tchadv.ltddys.R;

public abstract class UiShareProspectReportSingleRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView iboName;

  @NonNull
  public final LinearLayout separator;

  @NonNull
  public final TextView shareDate;

  /**
   * Last value passed to setIbo and returned by getIbo. It is null until one is set.
   */
  @Bindable
  public SharedIbo mIbo;

  public UiShareProspectReportSingleRowBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView iboName, LinearLayout separator, TextView shareDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iboName = iboName;
    this.separator = separator;
    this.shareDate = shareDate;
  }

  public abstract void setIbo(@Nullable SharedIbo ibo);

  @Nullable
  public SharedIbo getIbo() {
    return mIbo;
  }

  @NonNull
  public static UiShareProspectReportSingleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static UiShareProspectReportSingleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root leaves the row unattached, and its layout parameters are not resolved against a
    // parent.
    return ViewDataBinding.<UiShareProspectReportSingleRowBinding>inflateInternal(inflater, R.layout.ui_share_prospect_report_single_row, root, attachToRoot, component);
  }
}

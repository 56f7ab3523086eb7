/*
 * Declares the sort button, list and empty-state text of ui_detail_share_prospects_report along
 * with its adapter variable, leaving setAdapter to a subclass. inflate creates the layout through
 * ViewDataBinding.inflateInternal and returns its binding; the caller then sets the adapter, and
 * getAdapter reads back mAdapter, null until set.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.adapter.DetailShareProspectReportAdapter;
import com.tchadv.ltddys.R;

/**
 * Base binding for the detailed share report: the sort button, the sectioned list fed by the
 * adapter variable, and the text shown when nothing was shared.
 */
public abstract class UiDetailShareProspectsReportBinding extends ViewDataBinding {
  @NonNull
  public final TextView noReportsTv;

  @NonNull
  public final RecyclerView prospectsList;

  /**
   * Only exposed; no listener is attached anywhere in this class.
   */
  @NonNull
  public final Button sortButton;

  /**
   * Assign it through setAdapter so the list is rebound.
   */
  @Bindable
  public DetailShareProspectReportAdapter mAdapter;

  /**
   * Views arrive as noReportsTv, prospectsList, sortButton; a Button is also a TextView, so
   * passing the first and last swapped would compile and store them in the wrong fields.
   */
  public UiDetailShareProspectsReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noReportsTv, RecyclerView prospectsList, Button sortButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noReportsTv = noReportsTv;
    this.prospectsList = prospectsList;
    this.sortButton = sortButton;
  }

  public abstract void setAdapter(@Nullable DetailShareProspectReportAdapter adapter);

  @Nullable
  public DetailShareProspectReportAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static UiDetailShareProspectsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is not used. The overload below receives a null component.
    DataBindingUtil.getDefaultComponent();
    // attachToRoot true adds the inflated root to root, false uses root only for layout
    // parameters; the null passed here is the component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static UiDetailShareProspectsReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while ui_detail_share_prospects_report resolves to this binding type.
    return ViewDataBinding.<UiDetailShareProspectsReportBinding>inflateInternal(inflater, R.layout.ui_detail_share_prospects_report, root, attachToRoot, component);
  }
}

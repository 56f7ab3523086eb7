/*
 * Declares the views and the adapter variable of fragment_share_prospect_report, leaving
 * setAdapter to FragmentShareProspectReportBindingImpl. inflate creates the layout through
 * ViewDataBinding.inflateInternal and returns its binding; the screen then calls setAdapter, and
 * getAdapter just reads back mAdapter, null until set.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.adapter.ShareReportForSingleProspectAdapter;
import com.tchadv.ltddys.R;

/**
 * Base binding for one prospect's share report: the list of IBOs it was shared with, fed by the
 * adapter variable, and the text shown when there is none.
 */
public abstract class FragmentShareProspectReportBinding extends ViewDataBinding {
  /**
   * Nothing in the binding changes this view; its visibility is up to the code holding the
   * binding.
   */
  @NonNull
  public final TextView noReportsTv;

  @NonNull
  public final RecyclerView prospectsList;

  /**
   * Assign it through setAdapter so the list is rebound.
   */
  @Bindable
  public ShareReportForSingleProspectAdapter mAdapter;

  /**
   * FragmentShareProspectReportBindingImpl calls this with views from its slot array and passes 0
   * for _localFieldCount, since no observable fields are watched.
   */
  public FragmentShareProspectReportBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noReportsTv, RecyclerView prospectsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noReportsTv = noReportsTv;
    this.prospectsList = prospectsList;
  }

  /**
   * The implementation stores the value, marks it dirty and schedules a rebind that sets the
   * list's adapter.
   */
  public abstract void setAdapter(@Nullable ShareReportForSingleProspectAdapter adapter);

  @Nullable
  public ShareReportForSingleProspectAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentShareProspectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The result is not used. The overload below receives a null component.
    DataBindingUtil.getDefaultComponent();
    // attachToRoot true adds the inflated root to root; false uses root only for layout
    // parameters, and root may be null.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static FragmentShareProspectReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while fragment_share_prospect_report resolves to this binding type.
    return ViewDataBinding.<FragmentShareProspectReportBinding>inflateInternal(inflater, R.layout.fragment_share_prospect_report, root, attachToRoot, component);
  }
}

/*
 * Declares the quick-add prospects screen's add button, header and prospect RecyclerView, plus the
 * adapter variable for that list. setAdapter is abstract; the subclass stores the adapter and
 * later installs it on prospectsList. The inflate methods inflate ui_quick_add_prospect_fragment
 * through the data binding library.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.fragment.iboprospects.quickaddprospects.QuickAddProspectsAdapter;
import com.tchadv.ltddys.R;

public abstract class UiQuickAddProspectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  @NonNull
  public final RelativeLayout headerBrowseEvents;

  @NonNull
  public final RecyclerView prospectsList;

  /**
   * The adapter last given to setAdapter and returned by getAdapter. It is null until one is set.
   */
  @Bindable
  public QuickAddProspectsAdapter mAdapter;

  public UiQuickAddProspectFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addButton, RelativeLayout headerBrowseEvents,
      RecyclerView prospectsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.headerBrowseEvents = headerBrowseEvents;
    this.prospectsList = prospectsList;
  }

  public abstract void setAdapter(@Nullable QuickAddProspectsAdapter adapter);

  @Nullable
  public QuickAddProspectsAdapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static UiQuickAddProspectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static UiQuickAddProspectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A null root leaves the inflated screen unattached, and its layout parameters are not
    // resolved against a parent.
    return ViewDataBinding.<UiQuickAddProspectFragmentBinding>inflateInternal(inflater, R.layout.ui_quick_add_prospect_fragment, root, attachToRoot, component);
  }
}

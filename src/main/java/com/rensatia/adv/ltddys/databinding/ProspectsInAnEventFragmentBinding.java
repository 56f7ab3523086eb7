/*
 * Declares the header and empty-state text views and the adapter variable of the event's prospects
 * screen; ProspectsInAnEventFragmentBindingImpl supplies setAdapter and owns the list view, which
 * has no field here.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensatia.adv.fragment.moretab.events.report.ProspectsEventAdapter;

/**
 * Fragment layout for the prospects of one event; the adapter variable feeds the list, and the
 * empty-state text is shown when the event has none.
 */
public abstract class ProspectsInAnEventFragmentBinding extends ViewDataBinding {
  /**
   * Only exposed; nothing in the binding shows or hides it.
   */
  @NonNull
  public final TextView noProspect;

  @NonNull
  public final TextView textViewHeader;

  /**
   * Set through setAdapter so that the list is rebound.
   */
  @Bindable
  public ProspectsEventAdapter mAdapter;

  /**
   * noProspect comes before textViewHeader; both are TextViews, so a caller passing them swapped
   * would compile and store them in the wrong fields.
   */
  public ProspectsInAnEventFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView noProspect, TextView textViewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noProspect = noProspect;
    this.textViewHeader = textViewHeader;
  }

  public abstract void setAdapter(@Nullable ProspectsEventAdapter adapter);

  @Nullable
  public ProspectsEventAdapter getAdapter() {
    return mAdapter;
  }
}

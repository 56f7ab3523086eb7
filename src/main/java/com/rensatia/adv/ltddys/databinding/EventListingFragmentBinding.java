/*
 * Abstract data binding for the event list screen, exposing its root ConstraintLayout, header,
 * empty-state text, list and header title, plus an EventsAdapter variable. The subclass installs
 * the adapter on the RecyclerView during a rebind.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.fragment.moretab.events.EventsAdapter;

public abstract class EventListingFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final RelativeLayout headerBrowseEvents;

  /**
   * No binding expression touches this view; it is only found by id.
   */
  @NonNull
  public final TextView noEvents;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewHeader;

  /**
   * Null is accepted. The subclass then passes null to RecyclerView.setAdapter, which detaches any
   * previous adapter.
   */
  @Bindable
  public EventsAdapter mAdapter;

  public EventListingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout frameLayout, RelativeLayout headerBrowseEvents,
      TextView noEvents, RecyclerView recyclerView, TextView textViewHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayout = frameLayout;
    this.headerBrowseEvents = headerBrowseEvents;
    this.noEvents = noEvents;
    this.recyclerView = recyclerView;
    this.textViewHeader = textViewHeader;
  }

  public abstract void setAdapter(@Nullable EventsAdapter adapter);

  @Nullable
  public EventsAdapter getAdapter() {
    return mAdapter;
  }
}

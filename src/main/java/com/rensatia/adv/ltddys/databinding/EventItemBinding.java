/*
 * Abstract data binding for one event row, exposing its date and title views, separator and arrow,
 * plus the Event it displays. The subclass implements setEvent to store the event and schedule a
 * rebind.
 */
package com.rensatia.adv.ltddys.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rensatia.adv.model.events.Event;

public abstract class EventItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView dates;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final LinearLayout eventsSeparator;

  @NonNull
  public final ImageView nextArrow;

  /**
   * Read by getEvent and by the subclass's executeBindings. Null is allowed; the title view then
   * receives null text.
   */
  @Bindable
  public Event mEvent;

  public EventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dates, TextView eventTitle, LinearLayout eventsSeparator, ImageView nextArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dates = dates;
    this.eventTitle = eventTitle;
    this.eventsSeparator = eventsSeparator;
    this.nextArrow = nextArrow;
  }

  public abstract void setEvent(@Nullable Event event);

  @Nullable
  public Event getEvent() {
    return mEvent;
  }
}
